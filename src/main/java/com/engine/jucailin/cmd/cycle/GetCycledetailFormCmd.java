/*
 * Builds the edit form for one cycle detail row and returns it as a single group of form items
 * under "condition". When billid is given, execute first loads the row from kq_cycle_dt1. It then
 * creates one HrmFieldBean per column and turns each into a SearchConditionItem through
 * HrmFieldSearchConditionComInfo for the current user. Each item gets its validation rule and is
 * appended, so the order is department, cyclestate, close_date, close_time, memo. Without a
 * matching row every field value is blank, giving an empty form.
 */
package com.engine.jucailin.cmd.cycle;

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
 * 操作明细表单
 */

public class GetCycledetailFormCmd extends AbstractCommonCommand<Map<String, Object>> {
    /**
     * Only stores params and user; execute reads billid from params and passes user to each item
     * lookup.
     */
    public GetCycledetailFormCmd(Map<String, Object> params, User user) {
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
        // hasFieldvalue guards every setFieldvalue below, so no field reads from dataMap unless
        // the query actually returned a row.
        boolean hasFieldvalue = false;
        //查询对应的表单
        Map<String, String> dataMap = Maps.newHashMap();
        // An empty billid skips the query, and a billid that matches no row leaves the map empty;
        // in both cases hasFieldvalue stays false.
        if(billid.length()!=0){
            //billid有值则取数据
            dataMap = DbTools.getSqlToMap("select * from kq_cycle_dt1 where id=?",billid);
            if(dataMap.size()>0){
                hasFieldvalue = true;
            }
        }

        //定义hrmFieldBean
        HrmFieldBean hrmFieldBean = null;

        //部门
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("department");
        hrmFieldBean.setFieldlabel("546320");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("4");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        // The stored column value is used as is; for example a row with department 12 presets the
        // browser to 12, while no row gives "".
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("department")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        // Each field shown with viewAttr 3 gets the required|string rule. memo, with viewAttr 2,
        // gets an empty rule below, so it is the only field that may be left blank.
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //状态
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("cyclestate");
        hrmFieldBean.setFieldlabel("602");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.SELECT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("cyclestate")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        // The select offers only two state values, "0" and "1"; the third argument true is passed
        // only for "0".
        optionsList.add(new SearchConditionOption("0", "开账",true));
        optionsList.add(new SearchConditionOption("1", "关账"));
        // optionsList is created once in execute and is used only by this select.
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //关闭日期
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("close_date");
        hrmFieldBean.setFieldlabel("546321");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("close_date")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //关闭时间
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("close_time");
        hrmFieldBean.setFieldlabel("546322");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("19");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("close_time")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //说明
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("memo");
        hrmFieldBean.setFieldlabel("85");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("memo")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        // All five items share one group, so the client receives a list holding a single map whose
        // items list keeps the order they were added.
        groupItem.put("items", itemList);
        groupList.add(groupItem);

        retmap.put("condition", groupList);
        return retmap;
    }

}
