// Stand-in for the host platform's row operations of a paged table.
package com.cloudstore.eccom.pc.table;

import java.util.List;

public class WeaTableOperates {
    private List<WeaTableOperate> operate;

    public void setOperate(List<WeaTableOperate> operate) {
        this.operate = operate;
    }
}
