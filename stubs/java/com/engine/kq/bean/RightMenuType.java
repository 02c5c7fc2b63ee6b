// Stand-in for the host platform's kinds of right-click menu entry.
package com.engine.kq.bean;

public enum RightMenuType {
    BTN_Addnew, BTN_Import, BTN_Init, BTN_log, BTN_COLUMN
}
