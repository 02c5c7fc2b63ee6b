/*
 * Builds the button and right-click menu for the holiday settings of one calendar from the user's
 * add, delete and log rights and from whether the list view is shown. With no calendar selected it
 * returns only an empty btnMenu. Otherwise add gives new and import, plus init outside the list
 * view; delete in the list view adds a buttonSelect pair of delete and sync; log adds log; the
 * list view always adds column customization. For example, a user with add and log rights outside
 * the list view gets new, import, init and log.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.kq.bean.RightMenu;
import com.engine.kq.bean.RightMenuType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

/**
 * 假期设置-右键菜单
 */

public class GetRightMenuWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    public GetRightMenuWithCalendarSetCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        List<Object> rightMenuList = new ArrayList<Object>();
        int languageId = user.getLanguage();
        RightMenu rightMenu = null;
        //判断日历id
        String calendarId = Util.null2String(params.get("calendarId"));
        // An empty or "0" calendar id returns before any rights check, so the map then has no
        // buttonSelect key.
        if ("".equals(calendarId) || calendarId.equals("0")) {
            resultMap.put("btnMenu", rightMenuList);
            return resultMap;
        }
        //判断右键 显示内容
        boolean isList = Util.null2String(params.get("isList")).equals("true");
        //权限判断
        boolean canAdd = HrmUserVarify.checkUserRight("KQHolidaySetAdd:Add", user);
        boolean canDelete = HrmUserVarify.checkUserRight("KQHolidaySetDelete:Delete", user);
        boolean canLog = HrmUserVarify.checkUserRight("KQHolidaySet:Log", user);

        // 新建
        if (canAdd) {
            rightMenu = new RightMenu(languageId, RightMenuType.BTN_Addnew, "new", true);
            rightMenuList.add(rightMenu);
        }
        // 导入
        if (canAdd) {
            rightMenu = new RightMenu(languageId, RightMenuType.BTN_Import, "import", true);
            rightMenuList.add(rightMenu);
        }
        // 初始化
        if (canAdd && !isList) {
            rightMenu = new RightMenu(languageId, RightMenuType.BTN_Init, "init", true);
            rightMenuList.add(rightMenu);
        }
        // 删除与同步
        if (canDelete && isList) {
            // The dropdown goes into its own buttonSelect key, not into btnMenu, and exists only
            // when both the delete right and the list view hold.
            List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
            // 删除
            if (canDelete) {
                Map<String, Object> menuMap = new HashMap<String, Object>();
                menuMap.put("key", "0");
                menuMap.put("show", SystemEnv.getHtmlLabelName(32136, user.getLanguage()));
                // Delete, key "0", is the preselected choice; sync follows as key "1".
                menuMap.put("selected", true);
                menuList.add(menuMap);
                // 同步
                menuMap = new HashMap<String, Object>();
                menuMap.put("key", "1");
                menuMap.put("show", SystemEnv.getHtmlLabelName(19015, user.getLanguage()));
                menuList.add(menuMap);
            }
            resultMap.put("buttonSelect", menuList);
        }
        // 日志
        if (canLog) {
            rightMenu = new RightMenu(languageId, RightMenuType.BTN_log, "log", false);
            rightMenuList.add(rightMenu);
        }
        //自定义右键
        if (isList) {
            rightMenu = new RightMenu(languageId, RightMenuType.BTN_COLUMN, "custom", false);
            rightMenuList.add(rightMenu);
        }
        resultMap.put("btnMenu", rightMenuList);
        return resultMap;
    }

}
