/*
 * Writes rows into a table chosen at run time, taking the column names from a map's keys.
 * makeInsertSql stamps the creator and the times into the caller's own map before inserting.
 * makeUpdateSql works on a copy and falls back to an insert. Both end in the private insert or in
 * a DbTools.update call, and only after isPlain has passed.
 */
package com.engine.jucailin.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.hrm.User;

/**
 * Saves rows of any table. Values are bound as parameters; table and column names go into the
 * statement only when they are plain names, otherwise the call returns false.
 */
public class CommonUtil {
    private static final Logger log = LoggerFactory.getLogger(CommonUtil.class);

    /**
     * Overwrites any creator, create_time or update_time already in the map; both times get the
     * same text.
     */
    public static void fillSaveData(Map<String, Object> data, User user) {
        String now = KQDateUtil.getUpdateDate();
        data.put("creator", user.getUID());
        data.put("create_time", now);
        data.put("update_time", now);
    }

    public static boolean makeInsertSql(String tableName, Map<String, Object> data, User user) {
        fillSaveData(data, user);
        return insert(tableName, data);
    }

    /**
     * The &= keeps going after a failed row, so every row is tried. The result is true only when
     * all rows succeed, and true for an empty list. These rows get no creator or times.
     */
    public static boolean insertBatch(List<Map<String, Object>> rows, String tableName) {
        boolean result = true;
        for (Map<String, Object> row : rows) {
            result &= insert(tableName, row);
        }
        return result;
    }

    /**
     * Updates the rows that match every condition column with the data and update_time; where no
     * row matches, inserts the data with the condition's columns.
     */
    public static boolean makeUpdateSql(String tableName, Map<String, Object> data, Map<String, Object> condition) {
        // Works on a copy, so the caller's data map gains neither update_time nor the condition's
        // keys.
        Map<String, Object> values = Maps.newLinkedHashMap(data);
        values.put("update_time", KQDateUtil.getUpdateDate());
        if (!isPlain(tableName, values) || !isPlain(tableName, condition)) {
            return false;
        }
        StringBuilder where = new StringBuilder(" where 1=1");
        List<Object> params = Lists.newArrayList();
        // An empty condition leaves only 1=1 in the where clause, which matches every row.
        for (Map.Entry<String, Object> entry : condition.entrySet()) {
            where.append(" and ").append(entry.getKey()).append("=?");
            params.add(entry.getValue());
        }
        if (DbTools.getSqlToList("select * from " + tableName + where, params.toArray()).isEmpty()) {
            values.putAll(condition);
            return insert(tableName, values);
        }
        StringBuilder sql = new StringBuilder("update ").append(tableName).append(" set ");
        List<Object> setParams = Lists.newArrayList();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Example: values {memo=a, update_time=t} with condition {id=1} give update kq_cycle
            // set memo=?,update_time=? where 1=1 and id=?, with the parameters a, t and 1.
            sql.append(setParams.isEmpty() ? "" : ",").append(entry.getKey()).append("=?");
            setParams.add(entry.getValue());
        }
        setParams.addAll(params);
        return DbTools.update(sql.append(where).toString(), setParams.toArray());
    }

    private static boolean insert(String tableName, Map<String, Object> data) {
        if (!isPlain(tableName, data)) {
            return false;
        }
        // The columns and the values come from the same map's keySet and values, which iterate in
        // the same order, so each ? lines up with its column.
        String sql = "insert into " + tableName + "(" + String.join(",", data.keySet()) + ") values("
                + String.join(",", Collections.nCopies(data.size(), "?")) + ")";
        return DbTools.update(sql, data.values().toArray());
    }

    private static boolean isPlain(String tableName, Map<String, Object> data) {
        // Table names may contain dots; column names may hold only letters, digits and
        // underscores.
        boolean plain = tableName.matches("[\\w.]+");
        for (String column : data.keySet()) {
            plain &= column.matches("\\w+");
        }
        if (!plain) {
            log.info("CommonUtil rejected table {} with columns {}", tableName, data.keySet());
        }
        return plain;
    }
}
