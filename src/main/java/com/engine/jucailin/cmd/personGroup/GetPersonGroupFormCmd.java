/*
 * Builds the form definition used to create or edit a person group. When `billid` names an
 * existing `kq_persongroup` row, that row is loaded once and each field is prefilled from the
 * column of the same name; otherwise every field starts empty. Each of the five fields is
 * described by an `HrmFieldBean`, turned into a `SearchConditionItem` by
 * `HrmFieldSearchConditionComInfo`, then given its options and validation rules. The items are
 * collected into a single group returned under `condition`.
 */
package com.engine.jucailin.cmd.personGroup;

import com.api.browser.bean.SearchConditionItem;
import com.api.browser.bean.SearchConditionOption;
import com.api.hrm.bean.HrmFieldBean;
import com.api.hrm.util.HrmFieldSearchConditionComInfo;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.enums.FieldHtmlTypeEnum;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetPersonGroupFormCmd extends AbstractCommonCommand<Map<String, Object>> {


    /**
     * Both values must be set before `execute` runs, since it reads `billid` from `params` and
     * uses `user` for every label lookup and field conversion.
     */
    public GetPersonGroupFormCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String,Object> retmap=new HashMap<String,Object>();
        //创建返回分组的list
        List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
        //创建分组返回map
        Map<String, Object> groupItem = new HashMap<String, Object>();
        //创建下拉字段的options
        List<SearchConditionOption> optionsList = new ArrayList<SearchConditionOption>();
        //定义放所有filed的list
        List<Object> itemList = new ArrayList<Object>();
        //创建高级搜索字段
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        //创建高级搜索搜索对象
        SearchConditionItem searchConditionItem = null;
        // `null2String` turns a missing parameter into an empty string, so no `billid` means a
        // blank form for a new group.
        String billid = Util.null2String(params.get("billid"));
        boolean hasFieldvalue = false;
        // Starts as an empty map rather than null, so the prefill lookups below are never made on
        // a null map even when no query runs.
        Map<String,String> dataMap = Maps.newHashMap();
        if (billid.length() != 0) {
            // Looks the row up by id; if no row matches, `dataMap` is empty and the form is built
            // exactly as for a new group.
            dataMap = DbTools.getSqlToMap("select * from kq_persongroup where id=?", billid );
            if (dataMap.size() > 0) {
                // Every prefill expression below checks this flag, so fields only carry stored
                // values when a row was actually found.
                hasFieldvalue = true;
            }
        }

        //创建高级搜索字段
        HrmFieldBean hrmFieldBean = null;
        //所属组织
        hrmFieldBean = new HrmFieldBean();
        // The field name is also the kq_persongroup column key read from dataMap, so keep the
        // spelling exactly as the table has it.
        hrmFieldBean.setFieldname("organzation");
        hrmFieldBean.setFieldlabel("17868");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("164");
        hrmFieldBean.setIsFormField(true);
        // All fields that get the `required|string` rule use view attribute 3; `memo`, the only
        // field with no rule, uses 2.
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("organzation")):"");
        // The bean is converted first and the rule is set on the resulting item, so rules are
        // never stored on the bean.
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //组名
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("groupname");
        hrmFieldBean.setFieldlabel("195");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("groupname")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //人员范围
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("userfor");
        hrmFieldBean.setFieldlabel("546344");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.SELECT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("userfor")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        // Values 0 to 5 are what the form submits for `userfor`; only the first option is built
        // with the extra `true` argument.
        optionsList.add(
                new SearchConditionOption("0", SystemEnv.getHtmlLabelName(128864, user.getLanguage()),true));
        optionsList.add(
                new SearchConditionOption("1", SystemEnv.getHtmlLabelName(33604, user.getLanguage())));
        optionsList.add(
                new SearchConditionOption("2", SystemEnv.getHtmlLabelName(500502, user.getLanguage())));
        optionsList.add(
                new SearchConditionOption("3", SystemEnv.getHtmlLabelName(546346, user.getLanguage())));
        optionsList.add(
                new SearchConditionOption("4", SystemEnv.getHtmlLabelName(546347, user.getLanguage())));
        optionsList.add(
                new SearchConditionOption("5", SystemEnv.getHtmlLabelName(546348, user.getLanguage())));
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //列表类型
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("list_type");
        hrmFieldBean.setFieldlabel("63");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.SELECT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("list_type")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);

        // A new list is started so `list_type` gets only its own two options instead of appending
        // to the six already given to `userfor`.
        optionsList = Lists.newArrayList();
        optionsList.add(
                new SearchConditionOption("0", SystemEnv.getHtmlLabelName(546349, user.getLanguage()),true));
        optionsList.add(
                new SearchConditionOption("1", SystemEnv.getHtmlLabelName(546350, user.getLanguage())));

        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);


        //备注
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("memo");
        hrmFieldBean.setFieldlabel("454");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("memo")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        // An empty rule string leaves `memo` optional, unlike the four fields above.
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        // All five items go into one group map, so `condition` is always a one-element list.
        groupItem.put("items", itemList);
        groupList.add(groupItem);
        retmap.put("condition", groupList);
        return retmap;
    }

}
