/*
 * Writes one holiday setting for each date from startDate to endDate into kq_HolidaySet, for the
 * main calendar and, when sync is on, for each listed sync calendar. On each calendar and date,
 * any existing row is deleted before the new one is inserted. The constructor hands
 * SimpleBizLogger a query over every affected calendar and calls before() before execute runs;
 * getLogContexts later returns the contexts the logger collected. execute checks the
 * KQHolidaySetAdd:Add right first and stops at the first failed insert. Results carry "sign" and
 * "message", except a denied right, which uses "status".
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

/**
 * 新增考勤日历节假日设置
 */
public class AddHolidaySetWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {
	private static final Logger log = LoggerFactory.getLogger(AddHolidaySetWithCalendarSetCmd.class);
	/**
	 * Created and primed in the constructor, so the logger has its starting state before execute
	 * makes any change.
	 */
	private SimpleBizLogger logger;

	public AddHolidaySetWithCalendarSetCmd(Map<String, Object> params, User user) {
		this.user = user;
		this.params = params;

		this.logger = new SimpleBizLogger();
		String calendarId = Util.null2String(params.get("calendarId"));
		String syncCalendarIds = Util.null2String(params.get("syncCalendarIds"));
		// Example: calendarId "5" with syncCalendarIds "7, x" combines to "5,7, x", which
		// sanitizeIds reduces to "5,7". Only digit tokens ever reach the IN clause below.
		String calendarIds = sanitizeIds(calendarId + (syncCalendarIds.equals("") ? "" : "," + syncCalendarIds));
		BizLogContext bizLogContext = new BizLogContext();
		bizLogContext.setLogType(BizLogType.HRM_ENGINE);
		bizLogContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setParams(params);
		logger.setUser(user);
		String mainSql = "select * from kq_HolidaySet where calendarId in (" + calendarIds + ")";
		// Selects every holiday row of the affected calendars, keyed by id, as the main data set
		// for the logger.
		logger.setMainSql(mainSql, "id");
		logger.setMainPrimarykey("id");
		// Target names are built from the calendarId and holidayDate columns plus the user's
		// language.
		logger.setMainTargetNameMethod("com.engine.kq.util.KQTransMethod.getTargetName4HolidaySet",
				"column:calendarId+column:holidayDate+" + user.getLanguage());
		logger.before(bizLogContext);
	}
	
	@Override
	public BizLogContext getLogContext() {
		// Null here; this command's log contexts come from getLogContexts instead.
		return null;
	}
	
	public List<BizLogContext> getLogContexts() {
        // Returns whatever contexts the SimpleBizLogger collected for the calendars chosen in the
        // constructor.
        return logger.getBizLogContexts();
    }

	@Override
	public Map<String, Object> execute(CommandContext commandContext) {
		Map<String, Object> resultMap = new HashMap<>();
		String calendarId = Util.null2String(this.params.get("calendarId"));
		String startDate = Util.null2String(this.params.get("startDate"));
		String endDate = Util.null2String(this.params.get("endDate"));
		String changeType = Util.null2String(this.params.get("changeType"));
		String holidayDesc = Util.null2String(this.params.get("holidayDesc"));
		// A missing or non-numeric relatedDay is stored as -1.
		int relatedDay = Util.getIntValue((String)params.get("relatedDay"), -1);
		String isSync = Util.null2String(this.params.get("isSync"));
		String syncCalendarIds = Util.null2String(this.params.get("syncCalendarIds"));
		log.info("AddHolidaySetWithCalendarSetCmd params : [{}]", this.params);
		try {
			// The permission is checked before any row is touched, so a denied call changes
			// nothing.
			boolean canAdd = HrmUserVarify.checkUserRight("KQHolidaySetAdd:Add", this.user);
			if (!canAdd) {
				// The denied case sets "status", not "sign" as every other outcome does.
				resultMap.put("status", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(2012, this.user.getLanguage()));
				return resultMap;
			}
			boolean flag = true;
			// Delete followed by insert on the same calendarId and holidayDate replaces any
			// earlier setting for that day instead of adding a second row.
			String deleteSql = "delete from kq_HolidaySet where calendarId=? and holidayDate=?";
			String insertSql = " insert into kq_HolidaySet(calendarId,holidayDate,changeType,holidayDesc,relatedDay) values(?,?,?,?,?)";
			RecordSet recordSet = new RecordSet();
			// Dates written are startDate plus 0 through days, so endDate is included; with days 2
			// that is startDate, +1 and +2. If endDate is before startDate, nothing is written, and
			// the success result is returned because flag starts true.
			int days = Util.dayDiff(startDate, endDate);
			log.info("AddHolidaySetWithCalendarSetCmd days : {}, startDate : {},endDate : {},calendarId : {}", days,
					startDate, endDate, calendarId);
			for (int i = 0; i <= days; i++) {
				String holidayDate = getDateDel(startDate, i);
				// The delete result is ignored; only the insert result sets flag.
				recordSet.executeUpdate(deleteSql, new Object[] { calendarId, holidayDate });
				flag = recordSet.executeUpdate(insertSql,
						new Object[] { calendarId, holidayDate, changeType, holidayDesc, relatedDay });
				log.info(
						"AddHolidaySetWithCalendarSetCmd flag : {}, changeType : {},holidayDesc : {},relatedDay : {},calendarId : {},holidayDate : {}",
						flag, changeType, holidayDesc, relatedDay, calendarId, holidayDate);
				// Returning here leaves every date already written in place.
				if (!flag) {
					resultMap.put("sign", "-1");
					resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
					return resultMap;
				}
				// Success is set again on each pass, so a range that finishes without a failure
				// ends with sign "1".
				resultMap.put("sign", "1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(83551, this.user.getLanguage()));
				// Only "1" or "true" turns sync on; any other value ignores syncCalendarIds.
				if (isSync.equals("1") || isSync.equals("true")) {
					// These ids are bound as statement parameters, so they are not passed through
					// sanitizeIds. Each sync calendar gets the same delete-then-insert for the
					// current date.
					List<String> syncCalendarIdList = Util.TokenizerString(syncCalendarIds, ",");
					for (int j = 0; j < syncCalendarIdList.size(); j++) {
						String tempCalendarId = syncCalendarIdList.get(j);
						recordSet.executeUpdate(deleteSql, new Object[] { tempCalendarId, holidayDate });
						flag = recordSet.executeUpdate(insertSql,
								new Object[] { tempCalendarId, holidayDate, changeType, holidayDesc, relatedDay });
						if (!flag) {
							resultMap.put("sign", "-1");
							resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
							return resultMap;
						}
					}
				}
			}
			if (flag) {
				resultMap.put("sign", "1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(83551, this.user.getLanguage()));
				return resultMap;
			} else {
				resultMap.put("sign", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
				return resultMap;
			}
		} catch (Exception e) {
			// Any exception, including a startDate or endDate that fails to parse in getDateDel,
			// gives sign "-1" with label 382661 and is recorded by writeLog.
			resultMap.put("sign", "-1");
			resultMap.put("message", SystemEnv.getHtmlLabelName(382661, this.user.getLanguage()));
			writeLog(e);
			return resultMap;
		}
	}

	/**
	 * Shifts a yyyy-MM-dd date by num days; month and year ends roll over, as Jan 31 plus 1 gives
	 * Feb 1. A date that fails to parse leaves tempDate null, so
	 * setTime throws and the caller's catch handles it.
	 */
	private static String getDateDel(String date, int num) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date tempDate = null;
		try {
			tempDate = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(tempDate);
		calendar.add(Calendar.DATE, num);
		tempDate = calendar.getTime();
		date = simpleDateFormat.format(tempDate);
		return date;
	}

	// Keeps only numeric ids so the list can be placed in an IN clause
	private static String sanitizeIds(String ids) {
		StringBuilder result = new StringBuilder();
		List<String> tokens = Util.TokenizerString(ids, ",");
		for (String token : tokens) {
			String trimmed = token.trim();
			// Only tokens made entirely of digits pass, so " 12,a3,-4,7" gives "12,7". If none
			// pass, the result is "".
			if (trimmed.matches("\\d+")) {
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(trimmed);
			}
		}
		return result.toString();
	}

}
