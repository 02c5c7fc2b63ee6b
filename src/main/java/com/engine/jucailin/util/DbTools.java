/*
 * Wraps RecordSet so that callers pass SQL and values and get back plain maps and booleans; each
 * call uses a new RecordSet.
 */
package com.engine.jucailin.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;

/**
 * Runs SQL through RecordSet with the values bound as parameters; rows come back keyed by
 * lower-case column name.
 */
public class DbTools {

    public static Map<String, String> getSqlToMap(String sql, Object... params) {
        List<Map<String, String>> list = getSqlToList(sql, params);
        // Gives an empty map, not null, when no row matches, so callers test isEmpty. Any rows
        // after the first are ignored.
        return list.isEmpty() ? Maps.<String, String>newHashMap() : list.get(0);
    }

    public static List<Map<String, String>> getSqlToList(String sql, Object... params) {
        List<Map<String, String>> list = Lists.newArrayList();
        RecordSet recordSet = new RecordSet();
        recordSet.executeQuery(sql, params);
        String[] columns = recordSet.getColumnName();
        while (recordSet.next()) {
            Map<String, String> row = Maps.newHashMap();
            for (String column : columns) {
                // Keys are lower-cased, so callers read holidaydate whatever case the database
                // reports.
                row.put(column.toLowerCase(), recordSet.getString(column));
            }
            list.add(row);
        }
        return list;
    }

    public static boolean update(String sql, Object... params) {
        return new RecordSet().executeUpdate(sql, params);
    }
}
