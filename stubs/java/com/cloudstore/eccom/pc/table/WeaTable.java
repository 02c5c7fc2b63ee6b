// Stand-in for the host platform's paged table: keeps the table's definition and, in
// makeDataResult, reads its first page from the database.
package com.cloudstore.eccom.pc.table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;

public class WeaTable {
    private String pageID;
    private String pageUID;
    private String pagesize;
    private String backfields;
    private String sqlform;
    private String sqlwhere;
    private String sqlprimarykey;
    private String sqlorderby;
    private final List<WeaTableColumn> columns = new ArrayList<>();
    private WeaTableOperates operates;

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setBackfields(String backfields) {
        this.backfields = backfields;
    }

    public void setSqlform(String sqlform) {
        this.sqlform = sqlform;
    }

    public void setSqlwhere(String sqlwhere) {
        this.sqlwhere = sqlwhere;
    }

    public void setSqlprimarykey(String sqlprimarykey) {
        this.sqlprimarykey = sqlprimarykey;
    }

    public void setSqlorderby(String sqlorderby) {
        this.sqlorderby = sqlorderby;
    }

    public List<WeaTableColumn> getColumns() {
        return columns;
    }

    public void setOperates(WeaTableOperates operates) {
        this.operates = operates;
    }

    /**
     * The first page of rows as "datas", each row keyed by column; a column with a transmethod
     * shows what that static method returns for the value (and the column's otherpara).
     */
    public Map<String, Object> makeDataResult() {
        RecordSet recordSet = new RecordSet();
        recordSet.executeQuery("select " + backfields + " from " + sqlform + " where " + sqlwhere + " order by " + sqlorderby);
        List<Map<String, String>> datas = new ArrayList<>();
        int pageSize = Util.getIntValue(pagesize, 10);
        while (datas.size() < pageSize && recordSet.next()) {
            Map<String, String> row = new HashMap<>();
            for (WeaTableColumn column : columns) {
                String value = recordSet.getString(column.getColumn());
                row.put(column.getColumn(), column.getTransmethod() == null ? value : transform(column, value));
            }
            datas.add(row);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("datas", datas);
        return result;
    }

    private static String transform(WeaTableColumn column, String value) {
        String transmethod = column.getTransmethod();
        int dot = transmethod.lastIndexOf('.');
        Object[] args = column.getOtherpara() == null ? new Object[]{value} : new Object[]{value, column.getOtherpara()};
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method method = Class.forName(transmethod.substring(0, dot)).getMethod(transmethod.substring(dot + 1), types);
            return Util.null2String(method.invoke(null, args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("transmethod " + transmethod + " failed", e);
        }
    }
}
