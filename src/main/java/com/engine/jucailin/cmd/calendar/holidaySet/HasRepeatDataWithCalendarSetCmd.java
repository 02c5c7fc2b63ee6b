/*
 * Reports whether a calendar already has a holiday setting on any date from startDate to endDate,
 * for users holding the add right. Without the right it returns status "-1" and a message; on
 * success the map holds only hasRepeatData, with no status key. getDateDel turns each day offset
 * into a yyyy-MM-dd string for the per-date query.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class HasRepeatDataWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {

	@Override
	public BizLogContext getLogContext() {
		return null;
	}

	public HasRepeatDataWithCalendarSetCmd(Map<String, Object> params, User user) {
		this.user = user;
		this.params = params;
	}

	@Override
	public Map<String, Object> execute(CommandContext commandContext) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		String calendarId = Util.null2String(params.get("calendarId"));
		String startDate = Util.null2String(params.get("startDate"));
		String endDate = Util.null2String(params.get("endDate"));

		try {
			boolean canAdd = HrmUserVarify.checkUserRight("KQHolidaySetAdd:Add", this.user);
			// The rights check sits inside the try, so a failure in it also ends in the generic
			// error message below.
			if (!canAdd) {
				resultMap.put("status", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(2012, this.user.getLanguage()));
				return resultMap;
			}

			//判断日期范围内是否已有假期设置
			boolean hasRepeatData = false;
			RecordSet recordSet = new RecordSet();
			int days = Util.dayDiff(startDate, endDate);
			// Runs one query per date for i from 0 to days, from startDate through endDate, and
			// stops at the first hit. If endDate is before startDate, nothing is checked and the
			// result is false.
			for (int i = 0; i <= days; i++) {
				// Offset i is added as whole days, so month and year ends roll over, e.g. the last
				// day of a month plus 1 gives the first of the next.
				String holidayDate = getDateDel(startDate, i);
				String sql = "select * from kq_HolidaySet where calendarId=? and holidayDate=?";
				// The single RecordSet is reused; each executeQuery replaces the previous result
				// before next() is checked.
				recordSet.executeQuery(sql, calendarId, holidayDate);
				if (recordSet.next()) {
					hasRepeatData = true;
					break;
				}
			}

			resultMap.put("hasRepeatData", hasRepeatData);
			return resultMap;
		}catch (Exception e) {
			e.printStackTrace();
			resultMap.put("status", "-1");
			resultMap.put("message", SystemEnv.getHtmlLabelName(382661, this.user.getLanguage()));
		}
		// After an exception, the map holds status "-1" and a message, and no "hasRepeatData".
		return resultMap;
	}

	/**
	 * If the date does not parse, the stack trace is printed and tempDate stays null, so
	 * calendar.setTime throws and the exception reaches the catch in execute.
	 */
	private static String getDateDel(String date,  int num){  
	    SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
	    Calendar calendar = Calendar.getInstance();
	    Date tempDate = null;
	    try {
	        tempDate = simpleDateFormat.parse(date);
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    calendar.setTime(tempDate);
	    calendar.add(Calendar.DATE,num);
	    tempDate = calendar.getTime();
	    date = simpleDateFormat.format(tempDate);
	    return date;
	}
	
}
