// Stand-in for the host platform's converter from a field description to a form item.
package com.api.hrm.util;

import com.api.browser.bean.BrowserBean;
import com.api.browser.bean.SearchConditionItem;
import com.api.hrm.bean.HrmFieldBean;

import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class HrmFieldSearchConditionComInfo {
    private static final String BROWSER = "3";

    public SearchConditionItem getSearchConditionItem(HrmFieldBean bean, User user) {
        SearchConditionItem item = new SearchConditionItem(bean.getFieldhtmltype(),
                SystemEnv.getHtmlLabelName(Util.getIntValue(bean.getFieldlabel()), user.getLanguage()), bean.getFieldname());
        item.setValue(bean.getFieldvalue());
        item.setViewAttr(bean.getViewAttr());
        if (BROWSER.equals(bean.getFieldhtmltype())) {
            item.setBrowserConditionParam(new BrowserBean(bean.getType()));
        }
        return item;
    }
}
