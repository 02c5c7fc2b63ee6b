// Stand-in for the host platform's factory of form items.
package com.api.browser.util;

import com.api.browser.bean.SearchConditionItem;

import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class ConditionFactory {
    private final User user;

    public ConditionFactory(User user) {
        this.user = user;
    }

    public SearchConditionItem createCondition(ConditionType type, int label, String key) {
        return new SearchConditionItem(type.name(), SystemEnv.getHtmlLabelName(label, user.getLanguage()), key);
    }
}
