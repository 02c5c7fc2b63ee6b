// Stand-in for the host platform's result of a list request.
package com.cloudstore.eccom.result;

import java.util.HashMap;
import java.util.Map;

public class WeaResultMsg {
    private final Map<String, Object> resultMap = new HashMap<>();

    public WeaResultMsg(boolean status) {
        resultMap.put("status", status);
    }

    public void putAll(Map<String, Object> values) {
        resultMap.putAll(values);
    }

    public void success() {
        resultMap.put("status", true);
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }
}
