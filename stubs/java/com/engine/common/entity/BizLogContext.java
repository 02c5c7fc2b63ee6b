// Stand-in for the host platform's operation-log entry.
package com.engine.common.entity;

import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;

import java.util.Map;

public class BizLogContext {
    private BizLogType logType;
    private BizLogSmallType4Hrm belongType;
    private BizLogSmallType4Hrm logSmallType;
    private Map<String, Object> params;

    public BizLogType getLogType() {
        return logType;
    }

    public void setLogType(BizLogType logType) {
        this.logType = logType;
    }

    public BizLogSmallType4Hrm getBelongType() {
        return belongType;
    }

    public void setBelongType(BizLogSmallType4Hrm belongType) {
        this.belongType = belongType;
    }

    public BizLogSmallType4Hrm getLogSmallType() {
        return logSmallType;
    }

    public void setLogSmallType(BizLogSmallType4Hrm logSmallType) {
        this.logSmallType = logSmallType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
