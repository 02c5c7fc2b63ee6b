/*
 * Serves the paged list of person group detail rows from kq_persongroup_dt1, limited to one group
 * when mainid has digits. execute writes the WHERE text and configures a WeaTable with the user's
 * page id and size. It adds columns chosen by list_type and two row actions, then returns the map
 * from makeDataResult inside a successful WeaResultMsg. Rows whose delete_type is '1' are left
 * out.
 */
package com.engine.jucailin.cmd.personGroup;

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
 * 人员组明细
 */

public class GetPersonGroupDetailListCmd extends AbstractCommonCommand<Map<String, Object>> {

    /**
     * The constructor only stores params and user. execute reads list_type and
     * mainid (the person group's id) from params.
     */
    public GetPersonGroupDetailListCmd(Map<String, Object> params, User user) {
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
        String backFields = "a.id,a.empid,a.filters,a.bdate,a.edate,a.memo";
        String sqlFrom = " kq_persongroup_dt1 a";
        // The null test keeps rows whose delete_type was never set, because null <> '1' is not
        // true in SQL.
        String sqlWhere = " (delete_type is null or  delete_type <> '1') ";
        //列表类型，决定显示的列
        String list_type = Util.null2String(params.get("list_type"));
        // The person group's id; only its digits reach the SQL text.
        String mainid = Util.null2String(params.get("mainid")).replaceAll("[^0-9]", "");
        // For example mainid "8x" becomes "8" and adds "and a.mainid = 8"; with no digits left,
        // rows of every group are listed.
        if(mainid.length()>0){
            sqlWhere+=" and a.mainid = "+mainid;
        }
        String pageId = PageUidFactory.getHrmPageUid("KQPersonGroupDetailList");
        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The UID appends the user's id to the page id, and the page size is looked up per page id
        // and user.
        table.setPageUID(pageId+"_"+user.getUID());
        String pageSize= PageIdConst.getPageSize(pageId,user.getUID());
        table.setPagesize(pageSize);

        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        // list_type only chooses the columns and does not filter rows, so the same rows come back
        // for either type.
        table.getColumns().addAll(tableFields(list_type));
        table.setOperates(getWeaTableOperates());


        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());
        return retmap;
    }
    //表格字段
    private List<WeaTableColumn> tableFields(String listType){
        // Only "0" yields the empid column; every other value, empty included, yields the filters
        // column. The form command, by contrast, adds neither field for values other than "0" and
        // "1".
        if("0".equals(listType)){
            return new ArrayList<WeaTableColumn>(){
                {
                    // In both layouts the id column is hidden and the four visible columns take
                    // 25% each.
                    add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(1867,user.getLanguage()),"empid"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(508050,user.getLanguage()),"bdate"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(523031,user.getLanguage()),"edate"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(85,user.getLanguage()),"memo"));
                }
            };
        }else{
            return new ArrayList<WeaTableColumn>(){
                {
                    add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(526793,user.getLanguage()),"filters"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(508050,user.getLanguage()),"bdate"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(523031,user.getLanguage()),"edate"));
                    add(new WeaTableColumn("25%", SystemEnv.getHtmlLabelName(85,user.getLanguage()),"memo"));
                }
            };
        }
    }

    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        weaTableOperates.setOperate(new ArrayList<WeaTableOperate>() {
            {
                // Only two actions are offered here, doDel and onLog with indexes "1" and "2"; the
                // cycle detail list also adds doEdit.
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(91, user.getLanguage()), "javascript:doDel()", "1"));
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(83, user.getLanguage()), "javascript:onLog()", "2"));
            }
        });
        return weaTableOperates;
    }
}
