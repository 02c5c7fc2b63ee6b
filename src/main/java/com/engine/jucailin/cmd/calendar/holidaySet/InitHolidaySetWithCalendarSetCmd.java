/*
 * Regenerates the holiday settings of one calendar for one year through
 * KQHolidaySetWithCalendarSetBiz.initHolidaySet and records the change with SimpleBizLogger. The
 * constructor configures the logger on the calendar's kq_HolidaySet rows and calls before, so that
 * step runs when the command is built, ahead of execute; getLogContexts then returns the logger's
 * contexts.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.bean.KQHolidaySetWithCalendarSetBiz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class InitHolidaySetWithCalendarSetCmd extends AbstractCommonCommand<Map<String,Object>>{
	
	/**
	 * Created in the constructor and never null after it; getLogContexts depends on that.
	 */
	private SimpleBizLogger logger;
	
	@Override
	public BizLogContext getLogContext() {
		return null;
	}

	public List<BizLogContext> getLogContexts() {
		return this.logger.getBizLogContexts();
	}
	
	public InitHolidaySetWithCalendarSetCmd(Map<String,Object> params, User user) {
		this.user = user;
        this.params = params;
        //======================start 操作日志记录 start ==============================================
        logger = new SimpleBizLogger();
        String calendarId = Util.null2String(params.get("calendarId"));//日历id
        BizLogContext bizLogContext = new BizLogContext();
		bizLogContext.setLogType(BizLogType.HRM_ENGINE);
		bizLogContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
		bizLogContext.setParams(params);
		logger.setUser(user);
		// The integer form of calendarId from Util.getIntValue is joined into the SQL, not the raw
		// text.
		String mainSql = "select * from kq_HolidaySet where calendarId=" + Util.getIntValue(calendarId);
		logger.setMainSql(mainSql, "id");
		logger.setMainPrimarykey("id");
		// Each logged row is named from its calendarId and holidayDate columns plus the user's
		// language id.
		logger.setMainTargetNameMethod("com.engine.kq.util.KQTransMethod.getTargetName4HolidaySet", "column:calendarId+column:holidayDate+" + user.getLanguage());
		//----初始化---
		logger.before(bizLogContext);
		//======================end 操作日志记录 end ==============================================
	}

	@Override
	public Map<String,Object> execute(CommandContext commandContext) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		String calendarId = Util.null2String(params.get("calendarId"));//日历id
		String currentYear = Util.null2String(params.get("currentYear"));//年度
		try {
			Map<String,Object> tempMap = KQHolidaySetWithCalendarSetBiz.initHolidaySet(calendarId, currentYear, user);
			// Only status "0" from the biz call counts as failure, reported as -1 with its sketch
			// text; any other status, even a missing one, is reported as saved.
			if("0".equals(tempMap.get("status"))) {
				resultMap.put("status", "-1");
				resultMap.put("message", tempMap.get("sketch"));
			}else {
				resultMap.put("status", "1");
				resultMap.put("message", SystemEnv.getHtmlLabelName(20196,user.getLanguage()));//保存成功
			}
		}catch (Exception e) {
			// Exceptions go to writeLog and return -1 with a fixed failure label instead of
			// propagating.
			writeLog(e);
			resultMap.put("status", "-1");
            resultMap.put("message", SystemEnv.getHtmlLabelName(125960,user.getLanguage()));//更新失败
		}
		return resultMap;
	}
}
