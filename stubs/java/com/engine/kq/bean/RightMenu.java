// Stand-in for the host platform's right-click menu entry, returned to the page as JSON.
package com.engine.kq.bean;

public class RightMenu {
    private final int languageId;
    private final RightMenuType type;
    private final String menuFun;
    private final boolean isTop;

    public RightMenu(int languageId, RightMenuType type, String menuFun, boolean isTop) {
        this.languageId = languageId;
        this.type = type;
        this.menuFun = menuFun;
        this.isTop = isTop;
    }

    public RightMenuType getType() {
        return type;
    }

    public String getMenuFun() {
        return menuFun;
    }

    public boolean getIsTop() {
        return isTop;
    }
}
