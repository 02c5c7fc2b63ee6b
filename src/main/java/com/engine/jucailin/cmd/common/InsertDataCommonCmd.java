/*
 * Inserts one main record plus any detail records from a single data map, giving every row a
 * freshly generated id and linking detail rows to the main id. Details are written first, each
 * list to a table named after the main table and its key, and the main row comes last. The
 * returned map names only the tables whose insert failed, so an empty map means every insert
 * succeeded.
 */
package com.engine.jucailin.cmd.common;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.genid.IdGenerator;
import com.engine.jucailin.util.CommonUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

public class InsertDataCommonCmd extends AbstractCommonCommand<Map<String, Object>> {
    public InsertDataCommonCmd(Map<String, Object> params, User user) {
        this.params = params;
        this.user = user;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        String tableName = Util.null2String(params.get("tableName"));
        // data must be a map; a missing entry makes the entrySet call below throw
        // NullPointerException.
        Map<String, Object> dataMap = (Map<String, Object>) params.get("data");
        Map<String, Object> mainMap = Maps.newHashMap();
        Map<String, List<Map<String, Object>>> detailMap = Maps.newHashMap();
        
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            // A key such as "dt1" with a list value becomes detail table "<tableName>_dt1"; the
            // same key with a non-list value stays a main field.
            if (key.startsWith("dt") && entry.getValue() instanceof List) {
                detailMap.put(key, (List<Map<String, Object>>) entry.getValue());
            } else {
                mainMap.put(entry.getKey(), entry.getValue());
            }
        }
        // Generated before the detail loop so that each detail row can carry it as mainid.
        long mainid = IdGenerator.generate();
        mainMap.put("id", mainid);
        Map<String, Object> resultMap = Maps.newHashMap();
        for (Map.Entry<String, List<Map<String, Object>>> detail : detailMap.entrySet()) {
            String detailTableName = tableName + "_" + detail.getKey();
            List<Map<String, Object>> dataList = detail.getValue();
            // Empty lists are skipped, so no insert is issued for them.
            if (dataList.size() > 0) {
                List<Long> billids = Lists.newArrayList();
                for (Map<String, Object> data : dataList) {
                    long detailId = IdGenerator.generate();
                    data.put("id", detailId);
                    data.put("mainid", mainid);
                    billids.add(detailId);
                    CommonUtil.fillSaveData(data,user);
                }

                // A failed batch is recorded and the loop goes on, so the other details and the
                // main row are still attempted.
                if (!CommonUtil.insertBatch(dataList, detailTableName)) {
                    resultMap.put(detailTableName, "fail");
                }

            }
        }
        if (!CommonUtil.makeInsertSql(tableName, mainMap,user)) {
            resultMap.put(tableName, "fail");
        }
        return resultMap;
    }
}
