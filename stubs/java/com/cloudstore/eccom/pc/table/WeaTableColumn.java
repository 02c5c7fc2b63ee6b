// Stand-in for the host platform's column of a paged table.
package com.cloudstore.eccom.pc.table;

import com.cloudstore.eccom.constant.WeaBoolAttr;

public class WeaTableColumn {
    private String width;
    private String text;
    private String column;
    private String orderkey;
    private WeaBoolAttr display = WeaBoolAttr.TRUE;
    private String transmethod;
    private String otherpara;

    public WeaTableColumn(String column) {
        this.column = column;
    }

    public WeaTableColumn(String width, String text, String column) {
        this(width, text, column, null);
    }

    public WeaTableColumn(String width, String text, String column, String orderkey) {
        this.width = width;
        this.text = text;
        this.column = column;
        this.orderkey = orderkey;
    }

    public WeaTableColumn setDisplay(WeaBoolAttr display) {
        this.display = display;
        return this;
    }

    public String getColumn() {
        return column;
    }

    public WeaTableColumn setColumn(String column) {
        this.column = column;
        return this;
    }

    public String getTransmethod() {
        return transmethod;
    }

    public WeaTableColumn setTransmethod(String transmethod) {
        this.transmethod = transmethod;
        return this;
    }

    public String getOtherpara() {
        return otherpara;
    }

    public WeaTableColumn setOtherpara(String otherpara) {
        this.otherpara = otherpara;
        return this;
    }
}
