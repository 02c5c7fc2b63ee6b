// Stand-in for the host platform's browser (picker) settings of a form item.
package com.api.browser.bean;

import java.util.List;
import java.util.Map;

public class BrowserBean {
    private final String type;
    private List<Map<String, Object>> replaceDatas;

    public BrowserBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<Map<String, Object>> getReplaceDatas() {
        return replaceDatas;
    }

    public void setReplaceDatas(List<Map<String, Object>> replaceDatas) {
        this.replaceDatas = replaceDatas;
    }
}
