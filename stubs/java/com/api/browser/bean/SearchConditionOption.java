// Stand-in for the host platform's option of a select field.
package com.api.browser.bean;

public class SearchConditionOption {
    private final String key;
    private final String showname;
    private final boolean selected;

    public SearchConditionOption(String key, String showname) {
        this(key, showname, false);
    }

    public SearchConditionOption(String key, String showname, boolean selected) {
        this.key = key;
        this.showname = showname;
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public String getShowname() {
        return showname;
    }

    public boolean isSelected() {
        return selected;
    }
}
