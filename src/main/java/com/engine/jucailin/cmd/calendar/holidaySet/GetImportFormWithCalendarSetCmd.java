/*
 * Describes the import form for holiday settings keyed by calendar name, returned as a list of two
 * groups under "condition" with status "1". The first group holds a preset field with the template
 * path and a file upload field; the second holds six numbered instruction lines, the first of
 * which links to the template. The path is chosen once from the user's language and reused in both
 * groups, so the preset value and the download link always match.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.api.browser.bean.SearchConditionItem;
import com.api.browser.util.ConditionFactory;
import com.api.browser.util.ConditionType;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetImportFormWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>>{

	@Override
	public BizLogContext getLogContext() {
		return null;
	}
	
	public GetImportFormWithCalendarSetCmd(Map<String,Object> params, User user) {
		this.user = user;
        this.params = params;
	}

	@Override
	public Map<String,Object> execute(CommandContext commandContext) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<Map<String,Object>> groupList = new ArrayList<Map<String,Object>>();
		Map<String,Object> groupItem = new HashMap<String,Object>();
		List<Object> itemList = new ArrayList<Object>();
		SearchConditionItem searchConditionItem = null;
		// Default template path; only language ids 9 and 8 switch to another folder, and every
		// other language keeps this one.
		String filePath = "/hrm/import/templet/KQHolidaySetWithCalendarSet.xls";
        if(user.getLanguage() == 9){//繁体
        	filePath = "/hrm/import/templet/traditional/KQHolidaySetWithCalendarSet.xls";
		}else if(user.getLanguage() == 8){//英文
        	filePath = "/hrm/import/templet/englisgh/KQHolidaySetWithCalendarSet.xls";
		}
		
		//import
		groupItem.put("title", SystemEnv.getHtmlLabelName(384128,user.getLanguage()));//导入
		groupItem.put("defaultshow", true);
		ConditionFactory conditionFactory = new ConditionFactory(user);
		//模板文件
		searchConditionItem = conditionFactory.createCondition(ConditionType.INPUT,28576,"templet");
		searchConditionItem.setValue(filePath);
		itemList.add(searchConditionItem);
		//导入文件
		searchConditionItem = conditionFactory.createCondition(ConditionType.RESOURCEIMG,16630,"excelfile");
		itemList.add(searchConditionItem);
		groupItem.put("items", itemList);
		groupList.add(groupItem);
		
		//explain
		Map<String, Object> itemMap = null;
		// A fresh list and map are used instead of clearing the old ones: the first group still
		// references them, so clearing would also empty the import group.
		itemList = new ArrayList<Object>();
		groupItem = new HashMap<String,Object>();
		groupItem.put("title", SystemEnv.getHtmlLabelName(33803,user.getLanguage()));//模板说明
		groupItem.put("defaultshow", true);
		//下载模板
		itemMap = new HashMap<String,Object>();
		// Indexes 0 to 5 give the display order of the instruction lines; only this first one
		// carries a link.
		itemMap.put("index", 0);
		itemMap.put("value", SystemEnv.getHtmlLabelName(383083,user.getLanguage()));//点击下载模板
		itemMap.put("link", filePath);
		itemList.add(itemMap);
		//请按照模板要求填写数据内容
		itemMap = new HashMap<String,Object>();
		itemMap.put("index", 1);
		itemMap.put("value", SystemEnv.getHtmlLabelName(125452,user.getLanguage()));//请按照模板要求填写数据内容
		itemList.add(itemMap);
		//日历名称为必填
		itemMap = new HashMap<String,Object>();
		itemMap.put("index", 2);
		itemMap.put("value", SystemEnv.getHtmlLabelName(546307,user.getLanguage()));//日历名称为必填
		itemList.add(itemMap);
		//日期格式必须为 yyyy-mm-dd
		itemMap = new HashMap<String,Object>();
		itemMap.put("index", 3);
		itemMap.put("value", SystemEnv.getHtmlLabelName(389753,user.getLanguage()));//日期格式必须为 yyyy-mm-dd
		itemList.add(itemMap);
		//请保证日历名称是真实存在
		itemMap = new HashMap<String,Object>();
		itemMap.put("index", 4);
		itemMap.put("value", SystemEnv.getHtmlLabelName(389754,user.getLanguage()));//请保证日历名称是真实存在
		itemList.add(itemMap);
		//多条数据之间不能有空行
		itemMap = new HashMap<String,Object>();
		itemMap.put("index", 5);
		itemMap.put("value", SystemEnv.getHtmlLabelName(389992,user.getLanguage()));//多条数据之间不能有空行
		itemList.add(itemMap);
		
		groupItem.put("items", itemList);
		groupList.add(groupItem);
		
		// Groups are added in order, import first and explanation second.
		resultMap.put("condition",groupList);
		resultMap.put("status","1");
		return resultMap;
	}
	
}
