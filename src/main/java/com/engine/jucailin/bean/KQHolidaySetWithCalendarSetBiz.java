package com.engine.jucailin.bean;

import com.engine.jucailin.util.DbTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.hrm.User;

/**
 * 考勤日历节假日设置
 */
public class KQHolidaySetWithCalendarSetBiz {

    /**
     * Initialises a calendar's holidays for a year from the default calendar: each of its holidays
     * dated in that year replaces what the calendar has for that date. An empty year means the
     * current year. Status "0" with a sketch when the calendar doesn't exist, when no other calendar
     * is the default, or when a row fails to be written; "1" otherwise.
     */
    public static Map<String, Object> initHolidaySet(String calendarId, String currentYear, User user) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        if (currentYear.equals("")) {
            currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
        }
        if (DbTools.getSqlToMap("select id from kq_calendar_name where id=?", calendarId).isEmpty()) {
            resultMap.put("status", "0");
            resultMap.put("sketch", "日历不存在");
            return resultMap;
        }
        Map<String, String> defaultCalendar = DbTools.getSqlToMap(
                "select id from kq_calendar_name where default_calendar=1 and id<>? order by id", calendarId);
        if (defaultCalendar.isEmpty()) {
            resultMap.put("status", "0");
            resultMap.put("sketch", "没有其他默认日历");
            return resultMap;
        }
        List<Map<String, String>> holidays = DbTools.getSqlToList(
                "select * from kq_HolidaySet where calendarId=? and holidayDate>=? and holidayDate<=? order by holidayDate",
                defaultCalendar.get("id"), currentYear + "-01-01", currentYear + "-12-31");
        String deleteSql = "delete from kq_HolidaySet where calendarId=? and holidayDate=?";
        String insertSql = " insert into kq_HolidaySet(calendarId,holidayDate,changeType,holidayDesc,relatedDay) values(?,?,?,?,?)";
        for (Map<String, String> holiday : holidays) {
            DbTools.update(deleteSql, calendarId, holiday.get("holidaydate"));
            if (!DbTools.update(insertSql, calendarId, holiday.get("holidaydate"), holiday.get("changetype"),
                    holiday.get("holidaydesc"), holiday.get("relatedday"))) {
                resultMap.put("status", "0");
                resultMap.put("sketch", "节假日写入失败");
                return resultMap;
            }
        }
        resultMap.put("status", "1");
        return resultMap;
    }
}
