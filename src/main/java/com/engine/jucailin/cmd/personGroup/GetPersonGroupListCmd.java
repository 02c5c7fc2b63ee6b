/*
 * Returns one page of person groups from `kq_persongroup` for a list view. Rows whose
 * `delete_type` is `1` are excluded. The optional request parameters `subcompanyid`, `groupname`
 * and `userfor` each narrow the result. `execute` builds the WHERE text, configures a `WeaTable`
 * with page ids, columns from `tableFields` and row actions from `getWeaTableOperates`, then lets
 * `makeDataResult` run the query and copies that result, marked successful, into the returned map.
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

public class GetPersonGroupListCmd extends AbstractCommonCommand<Map<String, Object>> {


    public GetPersonGroupListCmd(Map<String, Object> params, User user) {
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

        // An empty parameter adds no condition, so a request with none of the three lists every
        // row that is not deleted.
        String groupname = Util.null2String(params.get("groupname"));
        String subcompanyId = Util.null2String(params.get("subcompanyid"));
        String userfor = Util.null2String(params.get("userfor"));

        String backFields = "a.id,a.organzation,a.groupname,a.userfor,a.memo";
        String sqlFrom = " kq_persongroup a";
        // A null `delete_type` counts as not deleted, so rows that never had the column set still
        // appear.
        String sqlWhere = " (delete_type is null or  delete_type <> '1') ";

        if (subcompanyId.length() > 0) {
            // The id is converted with `getIntValue`, so only an integer reaches the SQL text, not
            // the raw parameter.
            sqlWhere += " and organzation = " + Util.getIntValue(subcompanyId);
        }

        if (groupname.length() > 0) {
            // Single quotes are doubled so the name stays inside the literal; for example, `O'Ne`
            // becomes `'%O''Ne%'`, matching the text anywhere in `groupname`.
            sqlWhere += " and groupname like '%" + groupname.replace("'", "''") + "%' ";
        }

        if (userfor.length() > 0) {
            sqlWhere += " and userfor = " + Util.getIntValue(userfor);
        }
        // The page id is shared by all users, while `pageUID` and the page size are looked up per
        // user by appending the user's UID.
        String pageId = PageUidFactory.getHrmPageUid("KQPersonGroupList");
        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        table.setPageUID(pageId + "_" + user.getUID());
        String pageSize = PageIdConst.getPageSize(pageId, user.getUID());
        table.setPagesize(pageSize);
        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        // Rows are keyed and ordered by `id`.
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        // Column order follows `tableFields`; `id` is included but hidden so row actions can still
        // refer to it.
        table.getColumns().addAll(tableFields());
        table.setOperates(getWeaTableOperates());
        // The message starts unsuccessful and is marked successful only after the table data has
        // been merged in.
        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());
        return retmap;
    }

    private List<WeaTableColumn> tableFields() {
        return new ArrayList<WeaTableColumn>() {
            {
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(526967, user.getLanguage()), "organzation"));//所属组织
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(129927, user.getLanguage()), "groupname"));//组名
                // The stored `userfor` number is rendered through the named conversion method,
                // with the user's language passed as the extra parameter.
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(546344, user.getLanguage()), "userfor", "userfor")
                        .setTransmethod("com.engine.kq.jucailin.util.ListConversionMethod.getPersonGroupUserFor")
                        .setOtherpara(user.getLanguage() + "")
                        .setColumn("userfor"));
                //人员范围
                add(new WeaTableColumn("20%", SystemEnv.getHtmlLabelName(85, user.getLanguage()), "memo"));//备注
            }
        };
    }

    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        weaTableOperates.setOperate(new ArrayList<WeaTableOperate>() {
            {
                // Each action calls a page-side JavaScript function, `doDel` or `onLog`, and is
                // tagged with index `1` or `2`.
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(91, user.getLanguage()), "javascript:doDel()", "1"));//删除
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(83, user.getLanguage()), "javascript:onLog()", "2"));//日志

            }
        });
        return weaTableOperates;
    }
}
