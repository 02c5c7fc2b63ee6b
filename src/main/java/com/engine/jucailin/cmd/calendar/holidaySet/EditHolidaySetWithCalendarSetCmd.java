/*
 * Updates one kq_HolidaySet row, chosen by id, with a new change type, description, related day,
 * calendar and date. When sync is on, it then copies the same setting onto holidayDate for each
 * sync calendar by deleting and reinserting. The constructor gives SimpleBizLogger a query over
 * the main and sync calendars and calls before() ahead of execute; getLogContexts returns the
 * collected contexts. Sync runs only after the main update succeeds.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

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
 * 编辑考勤日历节假日设置
 */
public class EditHolidaySetWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {
	private static final Logger log = LoggerFactory.getLogger(EditHolidaySetWithCalendarSetCmd.class);
	private SimpleBizLogger logger;

	public EditHolidaySetWithCalendarSetCmd(Map<String, Object> params, User user) {
		this.user = user;
		this.params = params;

		this.logger = new SimpleBizLogger();
		String calendarId = Util.null2String(params.get("calendarId"));
		String syncCalendarIds = Util.null2String(params.get("syncCalendarIds"));
		// Example: calendarId "5" with syncCalendarIds "6,7" yields "5,6,7" for the IN clause
		// below; non-digit tokens are dropped.
		String calendarIds = sanitizeIds(calendarId + (syncCalendarIds.equals("") ? "" : "," + syncCalendarIds));
		BizLogContext bizLogContext = new BizLogContext();
		bizLogContext.setLogType(BizLogType.HRM_ENGINE);
		bizLogContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setParams(params);
		logger.setUser(user);
		String mainSql = "select * from kq_HolidaySet where calendarId in (" + calendarIds + ")";
		logger.setMainSql(mainSql, "id");
		logger.setMainPrimarykey("id");
		logger.setMainTargetNameMethod("com.engine.kq.util.KQTransMethod.getTargetName4HolidaySet",
				"column:calendarId+column:holidayDate+" + user.getLanguage());
		logger.before(bizLogContext);
	}
	
	@Override
	public BizLogContext getLogContext() {
		return null;
	}
	
	public List<BizLogContext> getLogContexts() {
        return logger.getBizLogContexts();
    }

	@Override
	public Map<String, Object> execute(CommandContext commandContext) {
		Map<String, Object> resultMap = new HashMap<>();
		String id = Util.null2String(this.params.get("id"));
		String calendarId = Util.null2String(this.params.get("calendarId"));
		String holidayDate = Util.null2String(this.params.get("holidayDate"));
		String changeType = Util.null2String(this.params.get("changeType"));
		String holidayDesc = Util.null2String(this.params.get("holidayDesc"));
		// A missing or non-numeric relatedDay is written as -1.
		int relatedDay = Util.getIntValue((String)params.get("relatedDay"), -1);
		String isSync = Util.null2String(this.params.get("isSync"));
		String syncCalendarIds = Util.null2String(this.params.get("syncCalendarIds"));
		log.info("EditHolidaySetWithCalendarSetCmd params : [{}]", this.params);
		try {
			// The right is checked before the update, so a denied call changes nothing and returns
			// "status" rather than "sign".
			boolean canEdit = HrmUserVarify.checkUserRight("KQHolidaySetEdit:Edit", this.user);
			if (!canEdit) {
				resultMap.put("status", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(2012, this.user.getLanguage()));
				return resultMap;
			}
			// calendarId and holidayDate are also overwritten, so the row can move to another
			// calendar or day. The row is still found by its id.
			String updateSql = "update kq_HolidaySet set changeType=?,holidayDesc=?,relatedDay=?,calendarId=?,holidayDate=? where id=?";
			RecordSet recordSet = new RecordSet();
			boolean flag = recordSet.executeUpdate(updateSql,
					new Object[] { changeType, holidayDesc, relatedDay, calendarId, holidayDate, id });
			log.info(
					"EditHolidaySetWithCalendarSetCmd flag : {}, changeType : {},holidayDesc : {},relatedDay : {},calendarId : {},holidayDate : {},id : {}",
					flag, changeType, holidayDesc, relatedDay, calendarId, holidayDate, id);
			if (flag) {
				resultMap.put("sign", "1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(83551, this.user.getLanguage()));
				String deleteSql = "delete from kq_HolidaySet where calendarId=? and holidayDate=?";
				String insertSql = " insert into kq_HolidaySet(calendarId,holidayDate,changeType,holidayDesc,relatedDay) values(?,?,?,?,?)";
				// Sync is reached only inside the successful-update branch, and only when isSync
				// is "1" or "true".
				if (isSync.equals("1") || isSync.equals("true")) {
					List<String> syncCalendarIdList = Util.TokenizerString(syncCalendarIds, ",");
					for (int j = 0; j < syncCalendarIdList.size(); j++) {
						String tempCalendarId = syncCalendarIdList.get(j);
						// Any existing row for this sync calendar on holidayDate is removed first,
						// so the insert replaces it. If a sync id equals calendarId, the row just
						// updated is also removed and inserted again as a new row.
						recordSet.executeUpdate(deleteSql,
								new Object[] { tempCalendarId, holidayDate });
						flag = recordSet.executeUpdate(insertSql,
								new Object[] { tempCalendarId, holidayDate, changeType, holidayDesc, relatedDay });
						// Returning here keeps the main update and any sync rows already written.
						if (!flag) {
							resultMap.put("sign", "-1");
							resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
							return resultMap;
						}
					}
				}
				if (flag) {
					resultMap.put("sign", "1");
					resultMap.put("message", SystemEnv.getHtmlLabelName(83551, this.user.getLanguage()));
					return resultMap;
				}
				resultMap.put("sign", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
				return resultMap;
			}
			// Reached only when the main update returns false; no sync is attempted.
			resultMap.put("sign", "-1");
			resultMap.put("message", SystemEnv.getHtmlLabelName(84544, this.user.getLanguage()));
			return resultMap;
		} catch (Exception e) {
			// Any exception gives sign "-1" with label 382661 and is recorded by writeLog.
			resultMap.put("sign", "-1");
			resultMap.put("message", SystemEnv.getHtmlLabelName(382661, this.user.getLanguage()));
			writeLog(e);
			return resultMap;
		}
	}

	// Keeps only numeric ids so the list can be placed in an IN clause
	private static String sanitizeIds(String ids) {
		StringBuilder result = new StringBuilder();
		List<String> tokens = Util.TokenizerString(ids, ",");
		for (String token : tokens) {
			String trimmed = token.trim();
			// Only digit tokens survive, so "5, 6,abc" gives "5,6". If both calendar parameters
			// are empty, the result is "".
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
