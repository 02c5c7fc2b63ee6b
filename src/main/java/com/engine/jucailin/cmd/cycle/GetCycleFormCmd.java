/*
 * Builds the form description for adding or editing a kq_cycle record: a single group of field
 * items, each made from an HrmFieldBean by HrmFieldSearchConditionComInfo and given validation
 * rules. When billid names an existing row, its column values prefill the fields; otherwise every
 * field starts blank. The cyclename browser also gets its display name from kq_cycle_setting. The
 * result is returned as {"condition": [{"items": [...]}]}, with items in the order they are added.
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

public class GetCycleFormCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetCycleFormCmd(Map<String, Object> params, User user) {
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
        // Only "items" is put into this group.
        Map<String, Object> groupItem = new HashMap<String, Object>();


        List<SearchConditionOption> optionsList = new ArrayList<SearchConditionOption>();
        List<Object> itemList = new ArrayList<Object>();

        // One instance converts every field bean below into its form item.
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        SearchConditionItem searchConditionItem = null;



        String billid = Util.null2String(params.get("billid"));//编辑时传过来的id
        boolean hasFieldvalue = false;
        Map<String, String> dataMap= Maps.newHashMap();
        // An empty billid means no record is being edited, so no query runs and hasFieldvalue
        // stays false.
        if (billid.length() != 0) {
            String sql = "select * from kq_cycle where id=?" ;
            // billid is passed as a bound parameter; the row comes back as a map from column name
            // to string value.
            dataMap=DbTools.getSqlToMap(sql, billid);
            // A billid with no matching row leaves the form blank, just like an empty billid.
            if (dataMap.size() > 0) {
                hasFieldvalue = true;
            }
        }

        // A new bean is created for each field so that settings from the previous field never
        // carry over.
        HrmFieldBean hrmFieldBean = null;

        //组织范围  organzation
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("organzation");
        hrmFieldBean.setFieldlabel("17868");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("164");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        // Each field reads its value only when hasFieldvalue is true, and null2String turns a
        // missing column into "".
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("organzation")) : "");

        // The item is built from the bean's current settings, so each bean is filled in completely
        // before this call.
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        // Fields given viewAttr 3 also get the rule "required|string", except closetime further
        // down, whose rule is empty.
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //考勤周期cyclename
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("cyclename");
        hrmFieldBean.setFieldlabel("388722");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("cycleset");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("cyclename")) : "");

        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);

        // The browser item needs an id and name pair to show the saved choice, so the name is
        // looked up in kq_cycle_setting.
        List<Map<String, Object>> replaceDatas = new ArrayList<Map<String, Object>>();
        Map<String, Object> datas = new HashMap<String, Object>();
        if (hasFieldvalue && !Util.null2String(dataMap.get("cyclename")).equals("")) {
            datas.put("id", dataMap.get("cyclename"));
            // Settings flagged '1' in delete_type are excluded. A saved id that points at such a
            // row, or at no row, leaves replaceDatas empty while the field value still holds the
            // id.
            String sql = "select id,cyclename from kq_cycle_setting where (delete_type is null or  delete_type <> '1') and id=?" ;
            List<Map<String , String>> dataList=DbTools.getSqlToList(sql, dataMap.get("cyclename"));

            if (!dataList.isEmpty()) {
                datas.put("name",dataList.get(0).get("cyclename"));
                replaceDatas.add(datas);
            }
        }
        // Set even when the list is empty, so the browser item always gets a replace list.
        searchConditionItem.getBrowserConditionParam().setReplaceDatas(replaceDatas);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);


        //考勤周期（天） attendcycle
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("attendcycle");
        hrmFieldBean.setFieldlabel("546323");
        // attendcycle, like cyclename, cyclestate, closedate and memo, uses viewAttr 2 and an
        // empty rule.
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("attendcycle")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);


        //年份：yearly
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("yearly");
        hrmFieldBean.setFieldlabel("17138");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("yearly")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);


        //月份：months
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("months");
        hrmFieldBean.setFieldlabel("887");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("months")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);


        //开始日期startdate
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("startdate");
        hrmFieldBean.setFieldlabel("740");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        // Only the text before the first space is kept, so a stored date with a time part shows
        // just the date. An empty value splits to a single "" and stays empty.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("startdate")).split(" ")[0] : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        //结束日期enddate
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("enddate");
        hrmFieldBean.setFieldlabel("1323");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("enddate")).split(" ")[0] : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);


        //周期状态cyclestate
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("cyclestate");
        hrmFieldBean.setFieldlabel("602");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.SELECT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("cyclestate")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);

        // Three fixed states with values "0", "1" and "2"; the first is built with an extra true
        // flag, the others without it.
        optionsList = new ArrayList<SearchConditionOption>();
        optionsList.add(new SearchConditionOption("0","待关账", true));
        optionsList.add(new SearchConditionOption("1","已关账"));
        optionsList.add(new SearchConditionOption("2","已结账"));
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);


        //结账日期 closedate
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("closedate");
        hrmFieldBean.setFieldlabel("546321");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        // closedate is trimmed to its date part in the same way as startdate and enddate.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("closedate")).split(" ")[0] : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        //结账时间 closetime
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("closetime");
        hrmFieldBean.setFieldlabel("546322");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("19");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        // Unlike the date fields, closetime keeps its stored value whole.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("closetime")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);


        //备注memo
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("memo");
        hrmFieldBean.setFieldlabel("454");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("memo")) : "");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean,user);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);








        // The nested shape is condition, then a list of groups, then each group's items.
        groupItem.put("items", itemList);
        groupList.add(groupItem);
        retmap.put("condition", groupList);

        return retmap;
    }
}
