/*
 * Deletes kq_HolidaySet rows by a comma-separated list of ids. The constructor filters the ids
 * through sanitizeIds and gives SimpleBizLogger a select over those rows before anything is
 * deleted. execute filters the same parameter again, checks the KQHolidaySetDelete:Delete right,
 * reads the calendar and date of each target row, then deletes every listed id in one statement.
 * getLogContexts returns the contexts the logger gathered.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.util.ArrayList;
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
 * 删除考勤日历节假日设置
 */
public class DeleteHolidaySetWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {
	private static final Logger log = LoggerFactory.getLogger(DeleteHolidaySetWithCalendarSetCmd.class);
	private SimpleBizLogger logger;
	
	public DeleteHolidaySetWithCalendarSetCmd(Map<String, Object> params, User user) {
		this.user = user;
		this.params = params;
		
		this.logger = new SimpleBizLogger();
		// Filtered the same way as in execute, so the logged rows and the deleted rows come from
		// one id set.
		String ids = sanitizeIds(Util.null2String(params.get("ids")));
		BizLogContext bizLogContext = new BizLogContext();
		bizLogContext.setLogType(BizLogType.HRM_ENGINE);
		bizLogContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setParams(params);
		logger.setUser(user);
		String mainSql = "select * from kq_HolidaySet where id in (" + ids + ")";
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
	
	/**
	 * Returns the log contexts collected by the logger primed in the constructor.
	 */
	public List<BizLogContext> getLogContexts() {
        return logger.getBizLogContexts();
    }

	@Override
	public Map<String, Object> execute(CommandContext commandContext) {
		Map<String, Object> resultMap = new HashMap<>();
		// Re-derived from params instead of being kept from the constructor; both derivations give
		// the same string.
		String ids = sanitizeIds(Util.null2String(this.params.get("ids")));
		log.info("DeleteHolidaySetWithCalendarSetCmd params : [{}]", this.params);
		List<Map<String, Object>> list = new ArrayList<>();
		Map<String, Object> map = new HashMap<>();
		try {
			// The right is checked before any query runs, so a denied call neither reads nor
			// deletes.
			boolean canDelete = HrmUserVarify.checkUserRight("KQHolidaySetDelete:Delete", this.user);
			log.info("DeleteHolidaySetWithCalendarSetCmd canDelete : {}", canDelete);
			if (!canDelete) {
				resultMap.put("status", "-1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(2012, this.user.getLanguage()));
				return resultMap;
			}
			String selectSql = "select * from kq_HolidaySet where id in (" + ids + ")";
			RecordSet recordSet = new RecordSet();
			// The target rows are read before the delete runs, while they still exist.
			recordSet.executeQuery(selectSql);
			while (recordSet.next()) {
				String calendarId = recordSet.getString("calendarId");
				String holidayDate = recordSet.getString("holidayDate");
				map = new HashMap<>();
				map.put("calendarId", calendarId);
				map.put("holidayDate", holidayDate);
				list.add(map);
			}
			// One statement removes all listed ids together, so flag reports on the batch as a
			// whole, not on each row.
			String sql = "delete from kq_HolidaySet where id in (" + ids + ")";
			boolean flag = recordSet.executeUpdate(sql);
			log.info("DeleteHolidaySetWithCalendarSetCmd flag : {}, sql : {},ids : {}", flag, sql, ids);
			// Success uses label 20461; a false result falls through to label 20462.
			if (flag) {
				resultMap.put("sign", "1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(20461, this.user.getLanguage()));
				return resultMap;
			}
			resultMap.put("sign", "-1");
			resultMap.put("message", SystemEnv.getHtmlLabelName(20462, this.user.getLanguage()));
			return resultMap;
		} catch (Exception e) {
			// An exception sets "status", not "sign", with label 382661, and writeLog records it.
			resultMap.put("status", "-1");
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
			// Digit-only tokens survive, so "3, 8,x9" gives "3,8". An input with no valid id
			// yields "".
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
