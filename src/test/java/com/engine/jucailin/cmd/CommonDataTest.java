/*
 * Checks the three common save jobs against the database. Insert writes a main row together with
 * its dt1 detail rows, update changes the main row and merges its detail rows, and delete marks
 * rows instead of removing them. Two of the cases check that names which are not plain are
 * refused.
 */
package com.engine.jucailin.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.engine.jucailin.ServiceTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CommonDataTest extends ServiceTestSupport {

    @Test
    public void insertSavesTheMainRowAndItsDetailRows() {
        // Data is parsed here because the test calls the service directly and skips the action's
        // withData.
        Map<String, Object> result = admin().insertData(params("tableName", "kq_persongroup",
                "data", JSON.parseObject("{\"groupname\":\"Night\",\"userfor\":2,\"dt1\":[{\"empid\":\"7\"},{\"empid\":\"8\"}]}")));
        // Success comes back as an empty map.
        assertTrue(result.isEmpty());
        Map<String, String> main = rows("select * from kq_persongroup").get(0);
        assertEquals("Night", main.get("groupname"));
        // creator holds the uid of admin().
        assertEquals("1", main.get("creator"));
        assertFalse(main.get("create_time").isEmpty());
        // Detail rows point to the new main row's id through mainid.
        List<Map<String, String>> details = rows("select * from kq_persongroup_dt1 where mainid=? order by empid", main.get("id"));
        assertEquals(2, details.size());
        assertEquals("7", details.get(0).get("empid"));
    }

    @Test
    public void insertRefusesAColumnNameThatIsNotPlain() {
        Map<String, Object> result = admin().insertData(params("tableName", "kq_persongroup",
                "data", JSON.parseObject("{\"groupname) values('x');--\":\"Night\"}")));
        // A refused write is reported as fail under the table name.
        assertEquals("fail", result.get("kq_persongroup"));
        assertTrue(rows("select * from kq_persongroup").isEmpty());
    }

    @Test
    public void updateChangesDetailRowsWithDtidAndAddsTheOthers() {
        sql("insert into kq_persongroup(id,groupname) values(10,'Night')");
        sql("insert into kq_persongroup_dt1(id,mainid,empid) values(11,10,'7')");
        Map<String, Object> result = admin().updateData(params("tableName", "kq_persongroup", "billid", "10",
                "data", JSON.parseObject("{\"groupname\":\"Day\",\"dt1\":[{\"dtid\":\"11\",\"empid\":\"70\"},{\"empid\":\"8\"}]}")));
        assertTrue(result.isEmpty());
        Map<String, String> main = rows("select * from kq_persongroup").get(0);
        assertEquals("Day", main.get("groupname"));
        assertFalse(main.get("update_time").isEmpty());
        List<Map<String, String>> details = rows("select * from kq_persongroup_dt1 where mainid=10 order by empid");
        assertEquals(2, details.size());
        // The row with dtid 11 keeps its id and takes the new empid, while the entry without a
        // dtid becomes a second row.
        assertEquals("11", details.get(0).get("id"));
        assertEquals("70", details.get(0).get("empid"));
        assertEquals("8", details.get(1).get("empid"));
    }

    @Test
    public void deleteMarksTheRowsDeleted() {
        sql("insert into kq_cycle(id,memo) values(1,'a')");
        sql("insert into kq_cycle(id,memo) values(2,'b')");
        assertEquals(true, admin().deleteData(params("tableName", "kq_cycle", "billids", "1")).get("result"));
        assertEquals("1", rows("select * from kq_cycle where id=1").get(0).get("delete_type"));
        assertFalse(rows("select * from kq_cycle where id=1").get(0).get("update_time").isEmpty());
        // Row 2 was not listed in billids, so its delete_type stays empty.
        assertEquals("", rows("select * from kq_cycle where id=2").get(0).get("delete_type"));

        // A table name with spaces and quotes is refused, so the result is false and row 2 is
        // unchanged.
        assertEquals(false, admin().deleteData(params("tableName", "kq_cycle set memo='x';--", "billids", "2")).get("result"));
        assertEquals("b", rows("select * from kq_cycle where id=2").get(0).get("memo"));
    }
}
