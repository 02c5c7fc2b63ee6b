/*
 * Builds a one-level tree for choosing a calendar: a fixed root node with id "0" and one child per
 * row of kq_calendar_name, optionally narrowed by a case-insensitive substring of the calendar
 * name. The tree is returned under datas.rootCompany together with status "1"; there is no failure
 * status.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.api.hrm.bean.TreeNode;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DbTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetCalendarSettingTreeCmd extends AbstractCommonCommand<Map<String, Object>> {

    private static final Logger log = LoggerFactory.getLogger(GetCalendarSettingTreeCmd.class);

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    public GetCalendarSettingTreeCmd(Map<String, Object> params, User user){
        this.user = user;
        this.params = params;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<>();
        TreeNode root = new TreeNode();
        // The keyword is lowercased because the SQL compares it against lower(calendar_name), so
        // "AB" and "ab" match the same names.
        String keyword = Util.null2String(params.get("keyword")).trim().toLowerCase();
        /*根节点Start*/
        root.setId("0");
        root.setName(SystemEnv.getHtmlLabelName(546308,user.getLanguage()));
        root.setType("0");
        root.setIcon("icon-coms-LargeArea");
        /*根节点End*/
        /*日历Start*/
        List<TreeNode> groups = new ArrayList<>();
        String sql = "select id,calendar_name from kq_calendar_name where 1=1";
        if (keyword.length() > 0){
            // Single quotes are doubled so the keyword stays inside the SQL string literal; a
            // keyword "ab" yields like '%ab%'.
            sql += " and lower(calendar_name) like '%"+ keyword.replace("'", "''")+ "%' ";
        }
        List<Map<String,String>> dataList = DbTools.getSqlToList(sql);
        log.info("GetCalendarSettingTreeCmd dataList : [{}]",dataList);
        for (Map<String, String> data : dataList) {
            TreeNode group = new TreeNode();
            group.setId(data.get("id"));
            group.setName(data.get("calendar_name"));
            // Pid "0" ties each calendar to the root node's id.
            group.setPid("0");//父级节点
            group.setType("1");// 1 中间节点
            group.setCanClick(true);
            group.setIcon("icon-coms-LargeArea");
            groups.add(group);

        }
        /*日历End*/
        root.setIsParent(groups.size() > 0);
        root.setSubs(groups);
        Map<String, Object> treeObj = new HashMap<>();
        treeObj.put("rootCompany",root);
        retmap.put("datas",treeObj);
        retmap.put("status", "1");
        return retmap;
    }
}
