/*
 * Runs each attendance job as a command for the user that the base Service holds. Every public
 * method takes the same two steps: it wraps the caller's parameter map and that user in a new
 * command object, hands the command to the inherited commandExecutor, and returns the command's
 * map unchanged. No method reads or changes the parameters itself, so the keys each job expects
 * are the ones its command reads. Both callers in this document get instances through
 * ServiceUtil.getService with a User rather than through new.
 */
package com.engine.jucailin.service;

import com.engine.core.impl.Service;
import com.engine.jucailin.cmd.calendar.GetCalendarSettingFormCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.AddHolidaySetWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.DeleteHolidaySetWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.EditHolidaySetWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.GetCalendarSettingTreeCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.GetImportFormWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.GetRightMenuWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.GetSearchListWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.HasRepeatDataWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.InitHolidaySetWithCalendarSetCmd;
import com.engine.jucailin.cmd.calendar.holidaySet.SyncHolidaySetWithCalendarSetCmd;
import com.engine.jucailin.cmd.common.DeleteDataCommonCmd;
import com.engine.jucailin.cmd.common.InsertDataCommonCmd;
import com.engine.jucailin.cmd.common.UpdateDataCommonCmd;
import com.engine.jucailin.cmd.cycle.GetCycleFormCmd;
import com.engine.jucailin.cmd.cycle.GetCycledetailFormCmd;
import com.engine.jucailin.cmd.cycle.GetCycledetailListCmd;
import com.engine.jucailin.cmd.personGroup.GetPersonGroupDetailFormCmd;
import com.engine.jucailin.cmd.personGroup.GetPersonGroupDetailListCmd;
import com.engine.jucailin.cmd.personGroup.GetPersonGroupFormCmd;
import com.engine.jucailin.cmd.personGroup.GetPersonGroupListCmd;

import java.util.Map;

/**
 * 考勤日历、节假日设置、考勤周期、人员组: runs each command for the signed-in user.
 */
public class KQJucailinService extends Service {

    public Map<String, Object> getCalendarSettingForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCalendarSettingFormCmd(params, user));
    }

    public Map<String, Object> getCalendarSettingTree(Map<String, Object> params) {
        return commandExecutor.execute(new GetCalendarSettingTreeCmd(params, user));
    }

    public Map<String, Object> getRightMenu(Map<String, Object> params) {
        return commandExecutor.execute(new GetRightMenuWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> getSearchList(Map<String, Object> params) {
        return commandExecutor.execute(new GetSearchListWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> getImportForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetImportFormWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> hasRepeatData(Map<String, Object> params) {
        return commandExecutor.execute(new HasRepeatDataWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> addHolidaySet(Map<String, Object> params) {
        return commandExecutor.execute(new AddHolidaySetWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> editHolidaySet(Map<String, Object> params) {
        return commandExecutor.execute(new EditHolidaySetWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> deleteHolidaySet(Map<String, Object> params) {
        return commandExecutor.execute(new DeleteHolidaySetWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> initHolidaySet(Map<String, Object> params) {
        return commandExecutor.execute(new InitHolidaySetWithCalendarSetCmd(params, user));
    }

    public Map<String, Object> syncHolidaySet(Map<String, Object> params) {
        return commandExecutor.execute(new SyncHolidaySetWithCalendarSetCmd(params, user));
    }

    /**
     * Expects data as an object, not as text. On success the result map is empty. A table or
     * column name that is not plain gives a map holding fail under the table name, and nothing is
     * written.
     */
    public Map<String, Object> insertData(Map<String, Object> params) {
        return commandExecutor.execute(new InsertDataCommonCmd(params, user));
    }

    /**
     * billid names the main row. Each dt1 entry that has a dtid updates that detail row, and each
     * entry without one is added as a new row.
     */
    public Map<String, Object> updateData(Map<String, Object> params) {
        return commandExecutor.execute(new UpdateDataCommonCmd(params, user));
    }

    /**
     * Marks the rows listed in billids with delete_type 1 and a new update_time, and keeps them in
     * the table. result holds true, or false when the table name is refused.
     */
    public Map<String, Object> deleteData(Map<String, Object> params) {
        return commandExecutor.execute(new DeleteDataCommonCmd(params, user));
    }

    /**
     * Expects billid. The form's items hold the kq_cycle row's values, with startdate cut to its
     * date part. The cyclename browser is filled from the matching kq_cycle_setting row unless
     * that row is marked deleted.
     */
    public Map<String, Object> getCycleForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycleFormCmd(params, user));
    }

    /**
     * Expects billid of a kq_cycle_dt1 row; the cyclestate item comes with two options.
     */
    public Map<String, Object> getCycledetailForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycledetailFormCmd(params, user));
    }

    /**
     * Filters by department and by mainid when they are given, leaves out rows with delete_type 1,
     * and shows department and cyclestate as text.
     */
    public Map<String, Object> getCycledetailList(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycledetailListCmd(params, user));
    }

    public Map<String, Object> getPersonGroupForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetPersonGroupFormCmd(params, user));
    }

    public Map<String, Object> getPersonGroupList(Map<String, Object> params) {
        return commandExecutor.execute(new GetPersonGroupListCmd(params, user));
    }

    public Map<String, Object> getPersonGroupDetailForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetPersonGroupDetailFormCmd(params, user));
    }

    public Map<String, Object> getPersonGroupDetailList(Map<String, Object> params) {
        return commandExecutor.execute(new GetPersonGroupDetailListCmd(params, user));
    }
}
