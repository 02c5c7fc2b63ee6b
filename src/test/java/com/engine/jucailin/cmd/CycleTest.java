/*
 * Checks the cycle form, the cycle detail form and the cycle detail list against rows written
 * straight into the tables, including how deleted rows and filter values are treated.
 */
package com.engine.jucailin.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.engine.jucailin.ServiceTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CycleTest extends ServiceTestSupport {

    @Test
    public void cycleFormShowsTheCycleAndItsSettingsName() {
        sql("insert into kq_cycle_setting(id,cyclename) values(5,'Monthly')");
        // cyclename holds the kq_cycle_setting id as text, 5 in this case.
        sql("insert into kq_cycle(id,cyclename,yearly,startdate) values(1,'5','2026','2026-12-01 00:00:00')");
        Map<String, Object> form = admin().getCycleForm(params("billid", "1"));
        assertEquals("2026", item(form, "yearly").getValue());
        // The form drops the time part of startdate.
        assertEquals("2026-12-01", item(form, "startdate").getValue());
        Map<String, Object> setting = item(form, "cyclename").getBrowserConditionParam().getReplaceDatas().get(0);
        assertEquals("Monthly", setting.get("name"));

        // When the setting is marked deleted, the form still shows the cycle, but the cyclename
        // browser gets no replace data.
        sql("insert into kq_cycle_setting(id,cyclename,delete_type) values(6,'Weekly',1)");
        sql("insert into kq_cycle(id,cyclename,yearly) values(2,'6','2025')");
        form = admin().getCycleForm(params("billid", "2"));
        assertEquals("2025", item(form, "yearly").getValue());
        assertTrue(item(form, "cyclename").getBrowserConditionParam().getReplaceDatas().isEmpty());
    }

    @Test
    public void cycleDetailFormShowsTheDetailRow() {
        sql("insert into kq_cycle_dt1(id,mainid,department,cyclestate,close_date) values(2,1,'4',1,'2026-12-31')");
        Map<String, Object> form = admin().getCycledetailForm(params("billid", "2"));
        assertEquals("4", item(form, "department").getValue());
        assertEquals("1", item(form, "cyclestate").getValue());
        assertEquals("2026-12-31", item(form, "close_date").getValue());
        // cyclestate offers two options.
        assertEquals(2, item(form, "cyclestate").getOptions().size());
    }

    @Test
    public void cycleDetailListShowsTheDepartmentsRowsByName() {
        sql("insert into hrmdepartment(id,departmentname) values(4,'Sales')");
        sql("insert into kq_cycle_dt1(id,mainid,department,cyclestate) values(1,1,'4',1)");
        sql("insert into kq_cycle_dt1(id,mainid,department,cyclestate) values(2,1,'5',0)");
        sql("insert into kq_cycle_dt1(id,mainid,department,cyclestate,delete_type) values(3,1,'4',0,1)");
        List<Map<String, String>> datas = datas(admin().getCycledetailList(params("department", "4")));
        // Of the three rows, row 2 is in department 5 and row 3 is marked deleted, so only row 1
        // remains.
        assertEquals(1, datas.size());
        assertEquals("Sales", datas.get(0).get("department"));
        // Department id 4 reads as its name, and cyclestate 1 reads as 关账.
        assertEquals("关账", datas.get(0).get("cyclestate"));

        // Without filters, both rows that are not marked deleted come back.
        assertEquals(2, datas(admin().getCycledetailList(params())).size());
        // The whole value is compared as a department id, so the extra text matches nothing
        // instead of widening the filter.
        assertTrue(datas(admin().getCycledetailList(params("department", "4 or 1=1"))).isEmpty());

        sql("insert into kq_cycle_dt1(id,mainid,department,cyclestate) values(4,2,'4',0)");
        // Row 4 belongs to main row 2, so mainid 1 keeps rows 1 and 2, and mainid 2 gives only row
        // 4.
        assertEquals(2, datas(admin().getCycledetailList(params("mainid", "1"))).size());
        assertEquals("4", datas(admin().getCycledetailList(params("mainid", "2"))).get(0).get("id"));
    }
}
