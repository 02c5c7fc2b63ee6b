/*
 * Builds the field layout for a calendar settings form and fills it from the kq_calendar_name row
 * whose id equals the billid parameter, if one exists. Each field is described on an HrmFieldBean
 * and converted to a SearchConditionItem by HrmFieldSearchConditionComInfo for the current user.
 * The converted items are collected into a single group and returned under "condition". When
 * billid is absent or matches no row, every field value is empty, so the same form serves for a
 * new calendar.
 */
package com.engine.jucailin.cmd.calendar;

import com.api.browser.bean.SearchConditionItem;
import com.api.browser.bean.SearchConditionOption;
import com.api.hrm.bean.HrmFieldBean;
import com.api.hrm.util.HrmFieldSearchConditionComInfo;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.enums.FieldHtmlTypeEnum;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

/**
 * 获取考勤日历设置表单
 */
public class GetCalendarSettingFormCmd extends AbstractCommonCommand<Map<String, Object>> {

    /**
     * Stores the request parameters and user that execute reads; a missing billid is tolerated
     * later because it is read through Util.null2String.
     */
    public GetCalendarSettingFormCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        // Null means no business log context is supplied; execute only runs a select and never
        // writes.
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<>();
        List<Map<String, Object>> groupList = new ArrayList<>();
        Map<String, Object> groupItem = new HashMap<>();
        // One empty options list is shared by every item, and no field here adds options to it.
        List<SearchConditionOption> optionsList = new ArrayList<>();
        List<Object> itemList = new ArrayList<>();
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        // Reassigned for each field, so each item must be added to itemList before the next field
        // is built.
        SearchConditionItem searchConditionItem = null;
        HrmFieldBean hrmFieldBean = null;

        // A missing billid becomes "", which skips the lookup and leaves every field blank.
        String billid = Util.null2String(params.get("billid"));
        boolean hasFieldvalue = false;
        Map<String, String> dataMap = Maps.newHashMap();
        if (billid.length() != 0) {
            // The id is bound as a parameter, and the whole row is loaded so each field can pick
            // its own column by name.
            dataMap = DbTools.getSqlToMap("select * from kq_calendar_name where id=?", billid);
            if (dataMap.size() > 0) {
                // This flag gates every setFieldvalue call below; an empty result keeps all values
                // at "".
                hasFieldvalue = true;
            }
        }
        //归属
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("affiliation");
        hrmFieldBean.setFieldlabel("17868");//归属
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("164");
        hrmFieldBean.setIsFormField(true);
        // View attribute 3 appears only on the two fields that also get the "required|string"
        // rule; the other three fields use 2.
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("affiliation")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);
        //日历名称
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("calendar_name");
        hrmFieldBean.setFieldlabel("531231");//日历名称
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("calendar_name")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);
        //默认日历
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("default_calendar");
        hrmFieldBean.setFieldlabel("546298");//默认日历
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.CHECKBOX.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("default_calendar")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        // An empty rules string gives this checkbox no validation.
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);
        //考勤组织
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("attendance_organization");
        hrmFieldBean.setFieldlabel("511548");//考勤组织
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("attendance_organization")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        // No setRules call here, so this field keeps whatever rules getSearchConditionItem
        // produced.
        itemList.add(searchConditionItem);
        //备注
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("calendar_desc");
        hrmFieldBean.setFieldlabel("546299");//备注
        // The value is set before the html type here, but the bean is read only at
        // getSearchConditionItem, so the order of these setters does not matter.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("calendar_desc")) : "");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        // Result shape is {"condition": [{"items": [affiliation, calendar_name, default_calendar,
        // attendance_organization, calendar_desc]}]}.
        groupItem.put("items", itemList);
        groupList.add(groupItem);
        retmap.put("condition", groupList);
        return retmap;
    }
}
