/*
 * Holds static column converters. Each is called with a stored value and, in most cases, the
 * viewer's language, and returns the text to display, or an empty string when nothing matches.
 */
package com.engine.kq.jucailin.util;

import com.engine.jucailin.util.DbTools;

import weaver.general.Util;
import weaver.systeminfo.SystemEnv;

/**
 * Transmethods of the list columns: each turns a stored value into the text the list shows.
 */
public class ListConversionMethod {
    // labels of GetPersonGroupFormCmd's userfor options 0 to 5
    private static final int[] USER_FOR_LABELS = {128864, 33604, 500502, 546346, 546347, 546348};

    public static String getPersonGroupUserFor(String userfor, String language) {
        int code = Util.getIntValue(userfor);
        // Codes outside 0 to 5 give an empty string instead of indexing past the end of the table.
        if (code < 0 || code >= USER_FOR_LABELS.length) {
            return "";
        }
        // A language that does not parse falls back to 7.
        return SystemEnv.getHtmlLabelName(USER_FOR_LABELS[code], Util.getIntValue(language, 7));
    }

    public static String getCycledetailstate(String state, String language) {
        if ("0".equals(state)) {
            return "开账";
        }
        return "1".equals(state) ? "关账" : "";
    }

    public static String getDepartMentName(String id, String language) {
        // A department id with no row gives an empty string, because get on the empty map returns
        // null.
        return Util.null2String(DbTools.getSqlToMap("select departmentname from hrmdepartment where id=?", id).get("departmentname"));
    }

    public static String getCalendarNameById(String id) {
        return Util.null2String(DbTools.getSqlToMap("select calendar_name from kq_calendar_name where id=?", id).get("calendar_name"));
    }
}
