// Stand-in for the host platform's command executor: runs a command, then writes its
// operation-log entries to the log (the host's operation log itself is not rebuilt).
package com.engine.core.interceptor;

import com.alibaba.fastjson.JSON;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandExecutor {
    private static final Logger log = LoggerFactory.getLogger(CommandExecutor.class);

    public <T> T execute(AbstractCommonCommand<T> command) {
        T result = command.execute(new CommandContext());
        for (BizLogContext context : command.getLogContexts()) {
            log.info("operation log: {}", JSON.toJSONString(context));
        }
        return result;
    }
}
