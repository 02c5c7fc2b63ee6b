// Stand-in for the host platform's row operation of a paged table.
package com.cloudstore.eccom.pc.table;

public class WeaTableOperate {
    private final String text;
    private final String href;
    private final String index;

    public WeaTableOperate(String text, String href, String index) {
        this.text = text;
        this.href = href;
        this.index = index;
    }
}
