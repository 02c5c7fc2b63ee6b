// Stand-in for the host platform's operation-log types.
package com.engine.common.constant;

public enum BizLogType {
    HRM_ENGINE
}
