// Stand-in for the host platform's tree node, returned to the page as JSON.
package com.api.hrm.bean;

import java.util.List;

public class TreeNode {
    private String id;
    private String pid;
    private String name;
    private String type;
    private String icon;
    private boolean canClick;
    private boolean isParent;
    private List<TreeNode> subs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public List<TreeNode> getSubs() {
        return subs;
    }

    public void setSubs(List<TreeNode> subs) {
        this.subs = subs;
    }
}
