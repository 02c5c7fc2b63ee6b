/*
 * Serves the paged list of cycle detail rows from kq_cycle_dt1. execute builds the WHERE text from
 * the optional department and mainid parameters and configures a WeaTable with the user's page id
 * and page size. It attaches the columns from tableFields and the row actions from
 * getWeaTableOperates. The map produced by makeDataResult is returned inside a successful
 * WeaResultMsg, and rows whose delete_type is '1' are left out.
 */
package com.engine.jucailin.cmd.cycle;

import com.cloudstore.eccom.constant.WeaBoolAttr;
import com.cloudstore.eccom.pc.table.WeaTable;
import com.cloudstore.eccom.pc.table.WeaTableColumn;
import com.cloudstore.eccom.pc.table.WeaTableOperate;
import com.cloudstore.eccom.pc.table.WeaTableOperates;
import com.cloudstore.eccom.result.WeaResultMsg;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.PageUidFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.PageIdConst;
import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

/**
 * 操作明细列表
 */

public class GetCycledetailListCmd extends AbstractCommonCommand<Map<String, Object>> {

    /**
     * The constructor only stores params and user. execute reads department and mainid (the
     * cycle's id) from params and uses user for the page id and labels.
     */
    public GetCycledetailListCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<String, Object>();
        //接收高级查询传递的值
        String department = Util.null2String(params.get("department"));
        // The cycle's id; only its digits reach the SQL text.
        String mainid = Util.null2String(params.get("mainid")).replaceAll("[^0-9]", "");
        String backFields = "a.id,a.cyclestate,a.memo,a.close_date,a.close_time,a.department";
        String sqlFrom = " kq_cycle_dt1 a";
        // The null test keeps rows whose delete_type was never set, since in SQL null <> '1' is
        // not true.
        String sqlWhere = " (a.delete_type is null or  a.delete_type <> '1') ";
        //拼接查询条件(部门id按整数拼接)
        if(department.length()>0){
            // A non-numeric value such as "abc" becomes -1, giving the clause a.department = -1,
            // so only an integer reaches the SQL text.
            sqlWhere+=" and a.department = "+Util.getIntValue(department, -1);
        }
        if(mainid.length()>0){
            // For example mainid "12a3" is reduced to "123"; when no digits are left, the list is
            // not limited to one cycle.
            sqlWhere+=" and a.mainid = "+mainid;
        }
        String pageId = PageUidFactory.getHrmPageUid("KQCycledetailList");
        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The UID appends the user's id, e.g. user 5 gets "<pageId>_5", and the page size is
        // looked up per page id and user.
        table.setPageUID(pageId+"_"+user.getUID());
        String pageSize= PageIdConst.getPageSize(pageId,user.getUID());
        table.setPagesize(pageSize);

        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        // id serves as both the paging key and the sort column.
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        table.getColumns().addAll(tableFields());
        table.setOperates(getWeaTableOperates());


        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());
        return retmap;
    }
    //表格字段
    private List<WeaTableColumn> tableFields(){
        return new ArrayList<WeaTableColumn>(){
            {
                // The five visible columns take 20% each, adding up to 100%, while the id column
                // is loaded but not displayed.
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                //部门
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(546320,user.getLanguage()),"department","department")
                        .setTransmethod("com.engine.kq.jucailin.util.ListConversionMethod.getDepartMentName")
                        .setOtherpara(user.getLanguage()+"")
                        .setColumn("department"));
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(602,user.getLanguage()),"cyclestate","cyclestate")
                        .setTransmethod("com.engine.kq.jucailin.util.ListConversionMethod.getCycledetailstate")
                        .setOtherpara(user.getLanguage()+"")
                        .setColumn("cyclestate"));
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(546321,user.getLanguage()),"close_date"));
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(546322,user.getLanguage()),"close_time"));
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(85,user.getLanguage()),"memo"));
            }
        };
    }

    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        weaTableOperates.setOperate(new ArrayList<WeaTableOperate>() {
            {
                // Each action pairs a label id with a javascript handler on the page and its own
                // index, "1" to "3".
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(91, user.getLanguage()), "javascript:doDel()", "1"));
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(83, user.getLanguage()), "javascript:onLog()", "2"));
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(93, user.getLanguage()), "javascript:doEdit()", "3"));
            }
        });
        return weaTableOperates;
    }
}
