// Stand-in for the host platform's store of paged-table definitions, kept under a session key
// for the host's list page to render.
package com.cloudstore.dev.api.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Util_TableMap {
    private static final Map<String, String> TABLES = new ConcurrentHashMap<>();

    public static void setVal(String key, String value) {
        TABLES.put(key, value);
    }

    public static String getVal(String key) {
        return TABLES.get(key);
    }
}
