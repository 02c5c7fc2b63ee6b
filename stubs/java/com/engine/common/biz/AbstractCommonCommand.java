// Stand-in for the host platform's command base class: the parameters and user a command runs
// with, and its operation-log entries.
package com.engine.common.biz;

import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.hrm.User;

public abstract class AbstractCommonCommand<T> {
    private static final Logger log = LoggerFactory.getLogger(AbstractCommonCommand.class);

    protected Map<String, Object> params;
    protected User user;

    public abstract BizLogContext getLogContext();

    public abstract T execute(CommandContext commandContext);

    public List<BizLogContext> getLogContexts() {
        List<BizLogContext> contexts = new ArrayList<>();
        if (getLogContext() != null) {
            contexts.add(getLogContext());
        }
        return contexts;
    }

    public void writeLog(Object message) {
        if (message instanceof Throwable) {
            log.error("{}", getClass().getName(), (Throwable) message);
        } else {
            log.info("{}", message);
        }
    }
}
