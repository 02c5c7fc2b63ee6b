/*
 * Builds the paged-table definition for holiday entries in kq_HolidaySet, stores it through
 * Util_TableMap under a new session key and returns only that key as "sessionkey". Filters come
 * from a comma separated calendar id list, a year and a description substring, with rows ordered
 * by calendarId then holidayDate. The table string carries the SQL parts, four operation links
 * with a rights string, and four columns, of which changeType and calendarId are rendered through
 * transmethods.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.cloudstore.dev.api.util.Util_TableMap;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import weaver.general.PageIdConst;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetSearchListWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    public GetSearchListWithCalendarSetCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        //加载列表
        String calendarId = Util.null2String(params.get("calendarId"));
        String currentYear = Util.null2String(params.get("currentYear"));
        String holidayDesc = Util.null2String(params.get("holidayDesc"));
        String isSync = Util.null2String(params.get("isSync"));

        // 权限控制
        boolean canEdit = HrmUserVarify.checkUserRight("KQHolidaySetEdit:Edit", user);
        boolean canDelete = HrmUserVarify.checkUserRight("KQHolidaySetDelete:Delete", user);
        boolean canLog = HrmUserVarify.checkUserRight("KQHolidaySet:Log", user);

        // An empty year becomes the current year; otherwise the trimmed text goes through
        // Util.getIntValue with the current year as its default argument, so currentYear is
        // rebuilt from an int.
        Calendar today = Calendar.getInstance();
        if (currentYear.equals("")) {
            currentYear = "" + today.get(Calendar.YEAR);
        } else {
            currentYear = "" + Util.getIntValue(currentYear.trim(), today.get(Calendar.YEAR));
        }

        String backFields = " * ";
        String sqlFrom = " from kq_HolidaySet ";
        String sqlWhere = " where 1=1 ";
        String orderBy = " calendarId,holidayDate ";
        if (!calendarId.equals("")) {
            // toIdList keeps only integer tokens, so "3, x,5" becomes in (3,5).
            sqlWhere += " and calendarId in (" + toIdList(calendarId) + ")";
        }
        // After the year handling above currentYear is never empty, so this filter always applies;
        // a year Y gives holidayDate from Y-01-01 to Y-12-31, both ends inclusive.
        if (!currentYear.equals("")) {
            String dateFrom = currentYear + "-01-01";
            String dateTo = currentYear + "-12-31";
            sqlWhere += " and holidayDate>='" + dateFrom + "' and holidayDate<='" + dateTo + "'";
        }
        if (!holidayDesc.equals("")) {
            // Quotes in the description are doubled so it stays inside the SQL string literal of
            // the like pattern.
            sqlWhere += " and holidayDesc like '%" + holidayDesc.replace("'", "''") + "%'";
        }

        //表格拼装
        String pageUid = "70efc34c-7a61-da9b-87a7-69a4a4d72859";
        String operateString = "";
        operateString = "<operates width=\"20%\">";
        // otherpara lists canEdit, canDelete, canLog and canEdit again, colon joined, in the same
        // order as the operate entries with index 0 to 3, so the fourth value, beside the sync
        // entry, is the edit right.
        operateString += "<popedom transmethod=\"weaver.hrm.common.SplitPageTagOperate.getBasicOperate\" otherpara=\""
                + canEdit + ":" + canDelete + ":" + canLog + ":" + canEdit + "\"></popedom> ";
        operateString += "  <operate href=\"javascript:openDialog();\" text=\""
                + SystemEnv.getHtmlLabelName(93, user.getLanguage()) + "\" index=\"0\"/>";
        operateString += "  <operate href=\"javascript:doDel()\"   text=\""
                + SystemEnv.getHtmlLabelName(91, user.getLanguage()) + "\"  index=\"1\"/>";
        operateString += "  <operate href=\"javascript:onLog()\"   text=\""
                + SystemEnv.getHtmlLabelName(83, user.getLanguage()) + "\"  index=\"2\"/>";
        operateString += "  <operate href=\"javascript:syns()\"   text=\""
                + SystemEnv.getHtmlLabelName(19015, user.getLanguage()) + "\"  index=\"3\"/>";
        operateString += "</operates>";

        // pagesize comes from PageIdConst for the Hrm:HolidaySet page and the current user;
        // sqlwhere, the only part built from request values, goes through Util.toHtmlForSplitPage
        // before it is placed in the attribute.
        String tableString = "<table pageId=\"Hrm:HolidaySet\" pageUid=\"" + pageUid
                + "\" tabletype=\"checkbox\" pagesize=\"" + PageIdConst.getPageSize("Hrm:HolidaySet", user.getUID(), "Hrm")
                + "\" >" + "   <sql backfields=\"" + backFields + "\" sqlform=\"" + sqlFrom + "\" sqlwhere=\""
                + Util.toHtmlForSplitPage(sqlWhere) + "\"  sqlorderby=\"" + orderBy
                + "\"  sqlprimarykey=\"id\" sqlsortway=\"asc\" sqlisdistinct=\"false\"/>" + operateString + "   <head>"
                + "       <col width=\"20%\" text=\"" + SystemEnv.getHtmlLabelName(97, user.getLanguage())
                + "\" column=\"holidayDate\" orderkey=\"holidayDate\"/>" + "       <col width=\"30%\" text=\""
                + SystemEnv.getHtmlLabelName(85, user.getLanguage()) + "\" column=\"holidayDesc\" orderkey=\"holidayDesc\"/>"
                + "       <col width=\"20%\" text=\"" + SystemEnv.getHtmlLabelName(132033, user.getLanguage())
                + "\" column=\"changeType\" transmethod=\"com.engine.kq.util.KQTransMethod.getChangeTypeName\" otherpara=\""
                + user.getLanguage() + "\" orderkey=\"changeType\"/>"
                + "       <col width=\"30%\" text=\"" + SystemEnv.getHtmlLabelName(546308, user.getLanguage())
                + "\" column=\"calendarId\" transmethod=\"com.engine.kq.jucailin.util.ListConversionMethod.getCalendarNameById\" orderkey=\"calendarId\"/>"
                + "   </head>" + "</table>";

        // The key joins pageUid, an underscore and Util.getEncrypt of a random value, giving each
        // call's table string a key with a per-call random part.
        String sessionKey = pageUid + "_" + Util.getEncrypt(Util.getRandom());
        Util_TableMap.setVal(sessionKey, tableString);
        resultMap.put("sessionkey", sessionKey);
        return resultMap;
    }

    /**
     * Splits on commas, trims each part and keeps only those matching an optional minus sign
     * followed by digits, joined by commas. " 3, x,5 " yields "3,5"; input with no valid id yields
     * "null", making the clause calendarId in (null), which matches no rows.
     */
    private static String toIdList(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String part : ids.split(",")) {
            String id = part.trim();
            if (id.matches("-?\\d+")) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        return sb.length() > 0 ? sb.toString() : "null";
    }

}
