// Stand-in for the host platform's operation-log subtypes of the HR module.
package com.engine.common.constant;

public enum BizLogSmallType4Hrm {
    HRM_ENGINE_KQ_HOLIDAYSET
}
