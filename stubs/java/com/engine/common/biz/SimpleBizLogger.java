// Stand-in for the host platform's operation logger. The operation log itself is not rebuilt:
// this keeps what it is given and hands back the context taken before the change.
package com.engine.common.biz;

import com.engine.common.entity.BizLogContext;

import java.util.ArrayList;
import java.util.List;

import weaver.hrm.User;

public class SimpleBizLogger {
    private User user;
    private String mainSql;
    private String mainSqlKey;
    private String mainPrimarykey;
    private String targetNameMethod;
    private String targetNameParams;
    private final List<BizLogContext> bizLogContexts = new ArrayList<>();

    public void setUser(User user) {
        this.user = user;
    }

    public void setMainSql(String mainSql, String key) {
        this.mainSql = mainSql;
        this.mainSqlKey = key;
    }

    public void setMainPrimarykey(String mainPrimarykey) {
        this.mainPrimarykey = mainPrimarykey;
    }

    public void setMainTargetNameMethod(String method, String params) {
        this.targetNameMethod = method;
        this.targetNameParams = params;
    }

    public void before(BizLogContext context) {
        bizLogContexts.add(context);
    }

    public List<BizLogContext> getBizLogContexts() {
        return bizLogContexts;
    }
}
