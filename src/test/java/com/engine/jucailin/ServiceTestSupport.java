/*
 * Serves as the base for the command tests. It applies the schemas once per class and deletes
 * every row of the listed tables before each test. It also offers helpers to get a service for a
 * user, build parameter maps, run setup SQL, and pull items and rows out of the returned maps.
 */
package com.engine.jucailin;

import com.api.browser.bean.SearchConditionItem;
import com.engine.common.util.ServiceUtil;
import com.engine.core.HostServer;
import com.engine.jucailin.service.KQJucailinService;
import com.engine.jucailin.util.DbTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;

import weaver.hrm.User;

/**
 * Runs the jobs through the service as the action does, on the in-memory database that the
 * ecology.jdbc.url setting of the build names, emptied before each test.
 */
public abstract class ServiceTestSupport {
    /**
     * A table left out of this list keeps its rows from one test to the next.
     */
    private static final String[] TABLES = {"kq_calendar_name", "kq_HolidaySet", "kq_cycle", "kq_cycle_dt1",
            "kq_cycle_setting", "kq_persongroup", "kq_persongroup_dt1", "hrmdepartment"};

    @BeforeClass
    public static void applySchemas() throws IOException {
        HostServer.applySchemas();
    }

    @Before
    public void emptyTables() {
        for (String table : TABLES) {
            DbTools.update("delete from " + table);
        }
    }

    protected static KQJucailinService admin() {
        // Uses user 1, which is why saved rows read back with creator 1.
        return as(1);
    }

    protected static KQJucailinService as(int uid) {
        // Every test user has language 7.
        return ServiceUtil.getService(KQJucailinService.class, new User(uid, 7));
    }

    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Reads the arguments as key and value pairs: params("billid", "1") gives {billid=1}. An
        // odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    protected static void sql(String sql, Object... values) {
        // Fails the test at once when setup SQL does not run, instead of letting later assertions
        // fail for an unrelated reason.
        if (!DbTools.update(sql, values)) {
            throw new AssertionError("failed: " + sql);
        }
    }

    protected static List<Map<String, String>> rows(String sql, Object... values) {
        return DbTools.getSqlToList(sql, values);
    }

    /** The items of a form's only group. */
    @SuppressWarnings("unchecked")
    protected static List<SearchConditionItem> items(Map<String, Object> form) {
        // Forms put a list of groups under condition; only the first group's items are read.
        List<Map<String, Object>> groups = (List<Map<String, Object>>) form.get("condition");
        return (List<SearchConditionItem>) groups.get(0).get("items");
    }

    protected static SearchConditionItem item(Map<String, Object> form, String key) {
        for (SearchConditionItem item : items(form)) {
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        throw new AssertionError("no item " + key);
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, String>> datas(Map<String, Object> list) {
        return (List<Map<String, String>>) list.get("datas");
    }
}
