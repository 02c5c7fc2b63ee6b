/*
 * Soft-deletes rows by setting a flag column to 1 and stamping update_time for the given ids in
 * one table. It first checks that each piece spliced into the statement has a plain shape. The
 * result map carries a single "result" entry.
 */
package com.engine.jucailin.cmd.common;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DbTools;
import com.engine.jucailin.util.KQDateUtil;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.general.Util;
import weaver.hrm.User;

public class DeleteDataCommonCmd extends AbstractCommonCommand<Map<String, Object>> {

    private final static Logger log = LoggerFactory.getLogger(DeleteDataCommonCmd.class);

    public DeleteDataCommonCmd(Map<String, Object> params, User user){
        this.params = params;
        this.user = user;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> resultMap = Maps.newHashMap();
        String tableNames = Util.null2String(params.get("tableName"));
        String billids = Util.null2String(params.get("billids"));
        String deleteType = Util.null2String(params.get("deleteType"));
        // An empty deleteType falls back to the delete_type column.
        if ("".equals(deleteType)){
            deleteType = "delete_type";
        }
        // identifiers and ids are concatenated into the statement, so only plain names and numeric ids are accepted
        if (!tableNames.matches("[\\w.]+") || !deleteType.matches("\\w+") || !billids.matches("[0-9,\\s]*")) {
            log.info("DeleteDataCommonCmd rejected invalid parameters");
            // Rejected input returns result false without touching the database.
            resultMap.put("result", false);
            return resultMap;
        }
        // For tableName "kq_cycle", no deleteType and billids "3,4", this yields "update kq_cycle
        // set delete_type=1,update_time=? where id in (3,4)".
        String sql = "update " + tableNames + " set " + deleteType + "=1,update_time=? where id in (" + billids + ")";
        log.info("DeleteDataCommonCmd sql : [{}]",sql);
        // Only update_time is bound; result holds whatever DbTools.update returns.
        resultMap.put("result", DbTools.update(sql, KQDateUtil.getUpdateDate()));
        return resultMap;
    }
}
