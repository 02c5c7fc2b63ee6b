// Stand-in for the host platform's service base class: the signed-in user and the executor that
// runs the service's commands.
package com.engine.core.impl;

import com.engine.core.interceptor.CommandExecutor;

import weaver.hrm.User;

public class Service {
    protected User user;
    protected CommandExecutor commandExecutor = new CommandExecutor();

    public void setUser(User user) {
        this.user = user;
    }
}
