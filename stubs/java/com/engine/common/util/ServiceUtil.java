// Stand-in for the host platform's service factory: a new service for the signed-in user.
package com.engine.common.util;

import com.engine.core.impl.Service;

import weaver.hrm.User;

public class ServiceUtil {

    public static <T extends Service> T getService(Class<T> serviceClass, User user) {
        try {
            T service = serviceClass.getDeclaredConstructor().newInstance();
            service.setUser(user);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
