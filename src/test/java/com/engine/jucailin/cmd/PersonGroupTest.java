/*
 * Exercises the person-group commands of the same service: the group form and list, and the detail
 * form and list. Each test inserts the kq_persongroup or kq_persongroup_dt1 rows it needs with
 * sql(), since there is no @Before. It then reads the returned form items or list rows.
 */
package com.engine.jucailin.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.engine.jucailin.ServiceTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PersonGroupTest extends ServiceTestSupport {

    @Test
    public void groupFormShowsTheGroup() {
        sql("insert into kq_persongroup(id,groupname,userfor,list_type) values(1,'Night',2,1)");
        Map<String, Object> form = admin().getPersonGroupForm(params("billid", "1"));
        assertEquals("Night", item(form, "groupname").getValue());
        assertEquals("2", item(form, "userfor").getValue());
        // The userfor select is expected to offer six options and list_type two.
        assertEquals(6, item(form, "userfor").getOptions().size());
        assertEquals(2, item(form, "list_type").getOptions().size());
    }

    @Test
    public void groupListFiltersAndShowsTheUserRangesLabel() {
        sql("insert into kq_persongroup(id,organzation,groupname,userfor) values(1,'3','Night shift',2)");
        sql("insert into kq_persongroup(id,organzation,groupname,userfor) values(2,'3','Day shift',2)");
        sql("insert into kq_persongroup(id,organzation,groupname,userfor,delete_type) values(3,'3','Night owls',2,1)");
        // "night" matches "Night shift" regardless of case. Day shift is left out by its name, and
        // row 3 is left out because delete_type is 1.
        List<Map<String, String>> datas = datas(admin().getPersonGroupList(params("groupname", "night", "userfor", "2", "subcompanyid", "3")));
        assertEquals(1, datas.size());
        assertEquals("Night shift", datas.get(0).get("groupname"));
        // userfor is shown as the label "500502" rather than the stored 2.
        assertEquals("500502", datas.get(0).get("userfor"));

        // A quote in the group name returns an empty list instead of failing.
        assertTrue(datas(admin().getPersonGroupList(params("groupname", "o'brien"))).isEmpty());
    }

    @Test
    public void detailFormShowsPersonsOrFiltersByListType() {
        sql("insert into kq_persongroup_dt1(id,mainid,empid,filters,bdate) values(2,1,'7','sex=1','2026-01-01')");
        // list_type 0 makes empid the first item; with list_type 1 the same row shows its filters
        // instead.
        Map<String, Object> form = admin().getPersonGroupDetailForm(params("billid", "2", "list_type", "0"));
        assertEquals("empid", items(form).get(0).getKey());
        assertEquals("7", items(form).get(0).getValue());
        assertEquals("2026-01-01", item(form, "bdate").getValue());
        form = admin().getPersonGroupDetailForm(params("billid", "2", "list_type", "1"));
        assertEquals("sex=1", item(form, "filters").getValue());
    }

    @Test
    public void detailListShowsTheRowsThatAreNotDeleted() {
        sql("insert into kq_persongroup_dt1(id,mainid,empid,filters) values(1,1,'7','sex=1')");
        sql("insert into kq_persongroup_dt1(id,mainid,empid,delete_type) values(2,1,'8',1)");
        // Without a mainid, only the row whose delete_type is unset is listed.
        List<Map<String, String>> datas = datas(admin().getPersonGroupDetailList(params("list_type", "0")));
        assertEquals(1, datas.size());
        assertEquals("7", datas.get(0).get("empid"));
        assertEquals("sex=1", datas(admin().getPersonGroupDetailList(params("list_type", "1"))).get(0).get("filters"));

        sql("insert into kq_persongroup_dt1(id,mainid,empid) values(3,2,'9')");
        // With mainid 2, only the row of group 2 is listed.
        datas = datas(admin().getPersonGroupDetailList(params("list_type", "0", "mainid", "2")));
        assertEquals(1, datas.size());
        assertEquals("9", datas.get(0).get("empid"));
    }
}
