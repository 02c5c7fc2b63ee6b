// Stand-in for the host platform's boolean attribute of a table column.
package com.cloudstore.eccom.constant;

public enum WeaBoolAttr {
    TRUE, FALSE
}
