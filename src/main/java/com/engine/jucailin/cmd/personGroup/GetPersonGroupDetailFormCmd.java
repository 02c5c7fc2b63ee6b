/*
 * Builds the edit form for one person group detail row, loading it from kq_persongroup_dt1 when
 * billid matches a row. list_type picks the first item: "0" gives an employee browser (empid), "1"
 * gives a filters text area, and any other value adds neither. In that last case the form holds
 * only bdate, edate and memo. Each field is described by an HrmFieldBean, turned into a
 * SearchConditionItem for the current user, given its rules and appended, and the items are
 * returned as one group under "condition".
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
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

/**
 * 人员组明细表单
 */
public class GetPersonGroupDetailFormCmd extends AbstractCommonCommand<Map<String, Object>> {
    /**
     * Only stores params and user; execute reads billid and list_type from params.
     */
    public GetPersonGroupDetailFormCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<String, Object>();
        List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
        Map<String, Object> groupItem = new HashMap<String, Object>();
        List<SearchConditionOption> optionsList = new ArrayList<SearchConditionOption>();
        List<Object> itemList = new ArrayList<Object>();
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        SearchConditionItem searchConditionItem = null;
        //id
        String billid = Util.null2String(params.get("billid"));
        // list_type is compared exactly with "0" and "1" below, so a value such as "00" matches
        // neither branch.
        String list_type = Util.null2String(params.get("list_type"));
        boolean hasFieldvalue = false;
        //查询对应的表单
        Map<String, String> dataMap = Maps.newHashMap();
        // An empty billid skips the query, and a billid with no row leaves dataMap empty; either
        // way hasFieldvalue stays false and every field starts as "".
        if(billid.length()!=0){
            //billid有值则取数据
            dataMap = DbTools.getSqlToMap("select * from kq_persongroup_dt1 where id=?",billid);
            if(dataMap.size()>0){
                hasFieldvalue = true;
            }
        }

        //定义hrmFieldBean
        HrmFieldBean hrmFieldBean = null;

        //list_type为0时显示人员，为1时显示筛选条件
        hrmFieldBean = new HrmFieldBean();
        // One bean is created before the branch and filled only in the branch taken; for any other
        // list_type it is left unused and replaced below.
        if("0".equals(list_type)){
            hrmFieldBean.setFieldname("empid");
            hrmFieldBean.setFieldlabel("1867");
            hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
            hrmFieldBean.setType("1");
            hrmFieldBean.setIsFormField(true);
            hrmFieldBean.setViewAttr(3);
            // With a loaded row, the stored empid is preset as is; for example 7 gives the browser
            // the value 7.
            hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("empid")):"");
            searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
            searchConditionItem.setRules("required|string");
            itemList.add(searchConditionItem);
        }else if("1".equals(list_type)){
            hrmFieldBean.setFieldname("filters");
            hrmFieldBean.setFieldlabel("526793");
            hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
            hrmFieldBean.setType("1");
            hrmFieldBean.setIsFormField(true);
            hrmFieldBean.setViewAttr(3);
            hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("filters")):"");
            searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
            // Both alternatives are mandatory: viewAttr 3 goes with the required|string rule, as
            // for bdate below.
            searchConditionItem.setRules("required|string");
            itemList.add(searchConditionItem);
        }
        //开始日期
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("bdate");
        hrmFieldBean.setFieldlabel("508050");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("bdate")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        // optionsList is never filled in this method, so both date fields receive an empty options
        // list.
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //失效日期
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("edate");
        hrmFieldBean.setFieldlabel("523031");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        // edate and memo use viewAttr 2 with an empty rule, making them the only fields that may
        // stay blank.
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("edate")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        //备注
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("memo");
        hrmFieldBean.setFieldlabel("454");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("memo")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);
        // All items end up in one group, so the result is {condition: [{items: [...]}]} with three
        // or four items depending on list_type.
        groupItem.put("items", itemList);
        groupList.add(groupItem);

        retmap.put("condition", groupList);
        return retmap;
    }
}
