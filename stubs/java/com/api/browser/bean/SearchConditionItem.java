// Stand-in for the host platform's form item, returned to the page as JSON.
package com.api.browser.bean;

import java.util.List;

public class SearchConditionItem {
    private final String conditionType;
    private final String label;
    private final String key;
    private String value;
    private int viewAttr;
    private String rules;
    private List<SearchConditionOption> options;
    private BrowserBean browserConditionParam;

    public SearchConditionItem(String conditionType, String label, String key) {
        this.conditionType = conditionType;
        this.label = label;
        this.key = key;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getViewAttr() {
        return viewAttr;
    }

    public void setViewAttr(int viewAttr) {
        this.viewAttr = viewAttr;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<SearchConditionOption> getOptions() {
        return options;
    }

    public void setOptions(List<SearchConditionOption> options) {
        this.options = options;
    }

    public BrowserBean getBrowserConditionParam() {
        return browserConditionParam;
    }

    public void setBrowserConditionParam(BrowserBean browserConditionParam) {
        this.browserConditionParam = browserConditionParam;
    }
}
