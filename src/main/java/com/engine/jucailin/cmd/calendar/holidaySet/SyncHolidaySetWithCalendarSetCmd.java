/*
 * Copies chosen holiday-setting rows into one or more target calendars and replaces whatever each
 * target already holds for the same date. The constructor sets up business logging first, using a
 * snapshot query over the target calendars' rows. execute then runs one delete and one insert for
 * each pair of source row and target calendar. It reports through a sign and message map, where
 * "1" means success and "-1" means failure.
 */
package com.engine.jucailin.cmd.calendar.holidaySet;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.kq.biz.KQHolidaySetComInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class SyncHolidaySetWithCalendarSetCmd extends AbstractCommonCommand<Map<String, Object>> {

    /**
     * Built and primed in the constructor; getLogContexts returns the contexts it has collected.
     */
    private SimpleBizLogger logger;

    public SyncHolidaySetWithCalendarSetCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
        this.logger = new SimpleBizLogger();
        // only ids and separators may reach the concatenated log query
        String syncCalendarIds = Util.null2String(params.get("syncCalendarIds")).replaceAll("[^0-9,]", "");
        BizLogContext bizLogContext = new BizLogContext();
        bizLogContext.setLogType(BizLogType.HRM_ENGINE);
        bizLogContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
        bizLogContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQ_HOLIDAYSET);
        bizLogContext.setParams(params);
        logger.setUser(user);
        // With the filtered ids, for example "12, 15;x" reduced to "12,15", this query reads every
        // holiday row of those calendars, keyed by id, as the logger's view of the data being
        // changed.
        String mainSql = "select * from kq_HolidaySet where calendarId in (" + syncCalendarIds + ")";
        logger.setMainSql(mainSql, "id");
        logger.setMainPrimarykey("id");
        logger.setMainTargetNameMethod("com.engine.kq.util.KQTransMethod.getTargetName4HolidaySet", "column:calendarId+column:holidayDate+" + user.getLanguage());
        // Called in the constructor, so it runs before execute has deleted or inserted anything.
        logger.before(bizLogContext);
    }

    @Override
    public BizLogContext getLogContext() {
        // Returns null; the command reports its logging through getLogContexts instead.
        return null;
    }

    @Override
    public List<BizLogContext> getLogContexts() {
        return logger.getBizLogContexts();
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        String ids = Util.null2String(params.get("ids"));//要同步的节假日数据id
        // Read again without filtering; here the ids travel only as bound statement parameters,
        // not as SQL text.
        String syncCalendarIds = Util.null2String(params.get("syncCalendarIds"));//要同步的目标日历id

        try {
            RecordSet recordSet = new RecordSet();
            KQHolidaySetComInfo kqHolidaySetComInfo = new KQHolidaySetComInfo();

            boolean flag = true;
            String deleteSql = "delete from kq_HolidaySet where calendarId=? and holidayDate=?";
            String insertSql = " insert into kq_HolidaySet(calendarId,holidayDate,changeType,holidayDesc,relatedDay) values(?,?,?,?,?)";

            String[] idArr = ids.split(",");
            String[] calendarIdArr = syncCalendarIds.split(",");
            for (int i = 0; i < idArr.length; i++) {
                String id = idArr[i];
                String sql = "select * from kq_holidaySet where id=?";
                recordSet.executeQuery(sql, new Object[]{id});
                // An id with no matching row is skipped and does not count as a failure. The four
                // fields are copied into locals first, because the inner loop runs updates on this
                // same RecordSet and replaces the result being read.
                if (recordSet.next()) {
                    String holidayDate = recordSet.getString("holidayDate");
                    String holidayDesc = recordSet.getString("holidayDesc");
                    String changeType = recordSet.getString("changeType");
                    String relatedDay = recordSet.getString("relatedDay");
                    for (int j = 0; j < calendarIdArr.length; j++) {
                        String calendarId = calendarIdArr[j];
                        // Deleting first leaves the target calendar with only this copied row for
                        // the date. For ids "5,7" and targets "2,3" this runs four delete-insert
                        // pairs. Only the insert's result is checked.
                        recordSet.executeUpdate(deleteSql, new Object[]{calendarId, holidayDate});
                        flag = recordSet.executeUpdate(insertSql, new Object[]{calendarId, holidayDate, changeType, holidayDesc, relatedDay});
                        // The first failed insert returns at once, so no pair after it is
                        // attempted.
                        if (!flag) {
                            resultMap.put("sign", "-1");
                            resultMap.put("message", SystemEnv.getHtmlLabelName(84544, user.getLanguage()));
                            return resultMap;
                        }
                    }

                }
            }

            // Reached with flag still true whenever no insert failed, including when no id matched
            // a row, so that case also reports success.
            if (flag) {
                resultMap.put("sign", "1");
                resultMap.put("message", SystemEnv.getHtmlLabelName(83551, user.getLanguage()));
                return resultMap;
            } else {
                resultMap.put("sign", "-1");
                resultMap.put("message", SystemEnv.getHtmlLabelName(84544, user.getLanguage()));
                return resultMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("sign", "-1");
            resultMap.put("message", SystemEnv.getHtmlLabelName(84544, user.getLanguage()));
            return resultMap;
        }
    }

}
