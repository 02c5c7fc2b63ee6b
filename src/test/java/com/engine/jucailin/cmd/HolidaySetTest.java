/*
 * Exercises the holiday-set commands of the calendar service against the database. Each test seeds
 * kq_calendar_name and kq_HolidaySet with sql(), then calls a service method from admin() or as(5)
 * with a params(...) map. It checks both the returned map and the rows left behind. Results are
 * read by key: "sign" or "status" hold the strings "1" or "-1", and "message" holds a label
 * number. The helpers holiday, dates and holidayId insert, list and look up holiday rows of one
 * calendar, so assertions can compare a whole calendar as one string.
 */
package com.engine.jucailin.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.api.hrm.bean.TreeNode;
import com.cloudstore.dev.api.util.Util_TableMap;
import com.engine.jucailin.ServiceTestSupport;
import com.engine.kq.bean.RightMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class HolidaySetTest extends ServiceTestSupport {

    /**
     * Runs before every test, so calendars 1 to 3 always exist and only calendar 1 has
     * default_calendar=1; the init tests expect holidays to be copied from that default calendar.
     */
    @Before
    public void calendars() {
        sql("insert into kq_calendar_name(id,calendar_name,default_calendar) values(1,'Shanghai',1)");
        sql("insert into kq_calendar_name(id,calendar_name,default_calendar) values(2,'Beijing',0)");
        sql("insert into kq_calendar_name(id,calendar_name,default_calendar) values(3,'Shenzhen',0)");
    }

    /**
     * Inserts one holiday row with changeType 1, description National and relatedDay -1; the date
     * must be a yyyy-MM-dd string so that ordering by holidayDate matches date order.
     */
    private static void holiday(long calendarId, String date) {
        sql("insert into kq_HolidaySet(calendarId,holidayDate,changeType,holidayDesc,relatedDay) values(?,?,1,'National',-1)",
                calendarId, date);
    }

    /**
     * Lists one calendar's dates in ascending order, so a test can check the full set and its
     * order with one toString, for example "[2026-10-01, 2026-10-02]".
     */
    private static List<String> dates(long calendarId) {
        List<String> dates = new ArrayList<>();
        for (Map<String, String> row : rows("select holidayDate from kq_HolidaySet where calendarId=? order by holidayDate", calendarId)) {
            // The value is read under the lower-case key holidaydate, as every row lookup in these
            // tests does.
            dates.add(row.get("holidaydate"));
        }
        return dates;
    }

    private static String holidayId(long calendarId, String date) {
        // Takes the id of the first matching row; with no row for that calendar and date, get(0)
        // throws, so call this only after the row has been written.
        return rows("select id from kq_HolidaySet where calendarId=? and holidayDate=?", calendarId, date).get(0).get("id");
    }

    @Test
    public void calendarFormShowsTheCalendarsColumns() {
        Map<String, Object> form = admin().getCalendarSettingForm(params("billid", "1"));
        assertEquals("Shanghai", item(form, "calendar_name").getValue());
        assertEquals("1", item(form, "default_calendar").getValue());
        // An unknown billid still yields the calendar_name item, with an empty string rather than
        // null as its value.
        assertEquals("", item(admin().getCalendarSettingForm(params("billid", "99")), "calendar_name").getValue());
    }

    @Test
    public void treeListsTheCalendarsThatMatchTheKeyword() {
        // The keyword has spaces around it and is upper case, yet Shanghai is found, so the tree
        // is expected to trim the keyword and match it regardless of case.
        TreeNode root = root(admin().getCalendarSettingTree(params("keyword", " SHANG ")));
        assertTrue(root.getIsParent());
        assertEquals(1, root.getSubs().size());
        assertEquals("1", root.getSubs().get(0).getId());
        assertEquals("Shanghai", root.getSubs().get(0).getName());

        // A keyword containing a quote must not break the query; it matches nothing, and the root
        // then has isParent false and an empty, not null, subs list.
        root = root(admin().getCalendarSettingTree(params("keyword", "o'brien")));
        assertFalse(root.getIsParent());
        assertTrue(root.getSubs().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static TreeNode root(Map<String, Object> tree) {
        // The tree sits under datas.rootCompany; a change in the result's shape makes these casts
        // throw ClassCastException.
        return (TreeNode) ((Map<String, Object>) tree.get("datas")).get("rootCompany");
    }

    @Test
    public void rightMenuFollowsRightsAndListFlag() {
        // With isList the admin menu lists new, import, log and custom, in that order, plus two
        // buttonSelect entries.
        Map<String, Object> menu = admin().getRightMenu(params("calendarId", "1", "isList", "true"));
        assertEquals("[new, import, log, custom]", menuFuns(menu).toString());
        assertEquals(2, ((List<?>) menu.get("buttonSelect")).size());

        // Without isList, init takes the place of custom and no buttonSelect key is present at
        // all.
        menu = admin().getRightMenu(params("calendarId", "1"));
        assertEquals("[new, import, init, log]", menuFuns(menu).toString());
        assertFalse(menu.containsKey("buttonSelect"));

        // calendarId 0 gives an empty menu even for admin(), while as(5) is expected to get custom
        // only.
        assertTrue(menuFuns(admin().getRightMenu(params("calendarId", "0", "isList", "true"))).isEmpty());
        assertEquals("[custom]", menuFuns(as(5).getRightMenu(params("calendarId", "1", "isList", "true"))).toString());
    }

    private static List<String> menuFuns(Map<String, Object> menu) {
        List<String> funs = new ArrayList<>();
        // Keeps the order of btnMenu, so the string comparisons above also check menu order.
        for (Object entry : (List<?>) menu.get("btnMenu")) {
            funs.add(((RightMenu) entry).getMenuFun());
        }
        return funs;
    }

    @Test
    public void searchListStoresTheTableOfTheCalendarsYear() {
        // The stored table definition is checked as text. From "1, x,2", the non-numeric x is
        // dropped, giving "in (1,2)". currentYear 2025 becomes the range 2025-01-01 to 2025-12-31,
        // written with &gt;= and &lt;=. The quote in o'k is doubled to o''k inside the like
        // clause.
        String table = table(admin().getSearchList(params("calendarId", "1, x,2", "currentYear", "2025", "holidayDesc", "o'k")));
        assertTrue(table, table.contains("calendarId in (1,2)"));
        assertTrue(table, table.contains("holidayDate&gt;='2025-01-01' and holidayDate&lt;='2025-12-31'"));
        assertTrue(table, table.contains("holidayDesc like '%o''k%'"));
        assertTrue(table, table.contains("pagesize=\"10\""));

        // With no numeric id left, the condition becomes "in (null)", which matches no row.
        assertTrue(table(admin().getSearchList(params("calendarId", "x"))).contains("calendarId in (null)"));
    }

    private static String table(Map<String, Object> result) {
        // The search list returns only a sessionkey, and the table definition is fetched as a
        // string from Util_TableMap under that key.
        return Util_TableMap.getVal((String) result.get("sessionkey"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void importFormGivesTheTemplateAndItsInstructions() {
        Map<String, Object> form = admin().getImportForm(params());
        List<Map<String, Object>> groups = (List<Map<String, Object>>) form.get("condition");
        assertEquals("1", form.get("status"));
        assertEquals("/hrm/import/templet/KQHolidaySetWithCalendarSet.xls", items(form).get(0).getValue());
        // The second condition group is expected to hold six items.
        assertEquals(6, ((List<?>) groups.get(1).get("items")).size());
    }

    @Test
    public void repeatCheckCoversTheWholeRange() {
        holiday(1, "2026-10-03");
        // The range 10-01 to 10-03 includes its end date, so the seeded 10-03 counts as a repeat;
        // a one-day range on 10-03 counts as well.
        assertEquals(true, admin().hasRepeatData(params("calendarId", "1", "startDate", "2026-10-01", "endDate", "2026-10-03")).get("hasRepeatData"));
        assertEquals(true, admin().hasRepeatData(params("calendarId", "1", "startDate", "2026-10-03", "endDate", "2026-10-03")).get("hasRepeatData"));
        assertEquals(false, admin().hasRepeatData(params("calendarId", "1", "startDate", "2026-10-04", "endDate", "2026-10-09")).get("hasRepeatData"));
        // The same dates in calendar 2 give false, so the check is limited to the given calendar.
        assertEquals(false, admin().hasRepeatData(params("calendarId", "2", "startDate", "2026-10-01", "endDate", "2026-10-03")).get("hasRepeatData"));
    }

    @Test
    public void addWritesEveryDayOfTheRangeAndSyncsIt() {
        // Calendar 2 already holds 10-02 before the add, which checks that syncing does not
        // duplicate it.
        holiday(2, "2026-10-02");
        // The range 09-30 to 10-02 crosses a month end and yields three days. isSync "1" copies
        // them to calendar 2, which ends with three dates, not four.
        Map<String, Object> result = admin().addHolidaySet(params("calendarId", "1", "startDate", "2026-09-30", "endDate", "2026-10-02",
                "changeType", "1", "holidayDesc", "National", "isSync", "1", "syncCalendarIds", "2"));
        assertEquals("1", result.get("sign"));
        assertEquals("[2026-09-30, 2026-10-01, 2026-10-02]", dates(1).toString());
        assertEquals("[2026-09-30, 2026-10-01, 2026-10-02]", dates(2).toString());
        // relatedDay was not passed, yet the stored row holds -1.
        assertEquals("-1", rows("select relatedDay from kq_HolidaySet where calendarId=1").get(0).get("relatedday"));
    }

    @Test
    public void addSyncsOnlyWhenAsked() {
        // isSync "0" writes to calendar 1 only, while isSync "true" also writes to calendar 3, so
        // both "1" and "true" count as a request to sync.
        admin().addHolidaySet(params("calendarId", "1", "startDate", "2026-10-01", "endDate", "2026-10-01",
                "changeType", "1", "isSync", "0", "syncCalendarIds", "2"));
        admin().addHolidaySet(params("calendarId", "1", "startDate", "2026-10-02", "endDate", "2026-10-02",
                "changeType", "1", "isSync", "true", "syncCalendarIds", "3"));
        assertEquals("[2026-10-01, 2026-10-02]", dates(1).toString());
        assertTrue(dates(2).isEmpty());
        assertEquals("[2026-10-02]", dates(3).toString());
    }

    @Test
    public void addRejectsBadRanges() {
        // A start date after the end date still reports sign "1", although the final check shows
        // that no row is written.
        Map<String, Object> result = admin().addHolidaySet(params("calendarId", "1", "startDate", "2026-10-05", "endDate", "2026-10-01", "changeType", "1"));
        assertEquals("1", result.get("sign"));
        // An end date that cannot be parsed gives sign "-1" and message "382661".
        result = admin().addHolidaySet(params("calendarId", "1", "startDate", "2026-10-05", "endDate", "next week", "changeType", "1"));
        assertEquals("-1", result.get("sign"));
        assertEquals("382661", result.get("message"));
        assertTrue(dates(1).isEmpty());
    }

    @Test
    public void jobsThatChangeHolidaysNeedTheRight() {
        holiday(1, "2026-10-01");
        String id = holidayId(1, "2026-10-01");
        List<Map<String, Object>> results = new ArrayList<>();
        // Each call through as(5) changes holidays or checks for them, and each is expected to be
        // refused.
        results.add(as(5).addHolidaySet(params("calendarId", "1", "startDate", "2026-10-02", "endDate", "2026-10-02", "changeType", "1")));
        results.add(as(5).editHolidaySet(params("id", id, "calendarId", "1", "holidayDate", "2026-10-09", "changeType", "2")));
        results.add(as(5).deleteHolidaySet(params("ids", id)));
        results.add(as(5).hasRepeatData(params("calendarId", "1", "startDate", "2026-10-01", "endDate", "2026-10-01")));
        // Each refusal has status "-1" and message "2012" and carries no hasRepeatData key, so the
        // check for repeats is refused too.
        for (Map<String, Object> result : results) {
            assertEquals("-1", result.get("status"));
            assertEquals("2012", result.get("message"));
            assertFalse(result.containsKey("hasRepeatData"));
        }
        // The seeded row is unchanged, so neither the edit nor the delete touched it.
        assertEquals("[2026-10-01]", dates(1).toString());
    }

    @Test
    public void editChangesTheRowAndSyncsOnlyWhenAsked() {
        holiday(1, "2026-10-01");
        holiday(1, "2026-10-02");
        // Moves 10-01 to 10-08 with a new description and syncs it to calendar 2, which then holds
        // a row with the new date and description.
        Map<String, Object> result = admin().editHolidaySet(params("id", holidayId(1, "2026-10-01"), "calendarId", "1",
                "holidayDate", "2026-10-08", "changeType", "2", "holidayDesc", "Moved", "relatedDay", "0", "isSync", "true", "syncCalendarIds", "2"));
        assertEquals("1", result.get("sign"));
        assertEquals("[2026-10-02, 2026-10-08]", dates(1).toString());
        Map<String, String> synced = rows("select * from kq_HolidaySet where calendarId=2").get(0);
        assertEquals("2026-10-08", synced.get("holidaydate"));
        assertEquals("Moved", synced.get("holidaydesc"));

        // isSync "0" updates calendar 1 only, so calendar 3 stays empty.
        admin().editHolidaySet(params("id", holidayId(1, "2026-10-02"), "calendarId", "1",
                "holidayDate", "2026-10-09", "changeType", "2", "isSync", "0", "syncCalendarIds", "3"));
        assertEquals("[2026-10-08, 2026-10-09]", dates(1).toString());
        assertTrue(dates(3).isEmpty());
    }

    @Test
    public void deleteRemovesOnlyTheNumericIds() {
        holiday(1, "2026-10-01");
        holiday(1, "2026-10-02");
        // Spaces, the non-numeric x and the trailing comma are ignored; only the numeric id is
        // deleted, and sign is "1".
        Map<String, Object> result = admin().deleteHolidaySet(params("ids", " " + holidayId(1, "2026-10-01") + ", x,"));
        assertEquals("1", result.get("sign"));
        assertEquals("[2026-10-02]", dates(1).toString());

        // An ids value with no number at all gives sign "-1" and deletes nothing.
        assertEquals("-1", admin().deleteHolidaySet(params("ids", "x or 1=1")).get("sign"));
        assertEquals("[2026-10-02]", dates(1).toString());
    }

    @Test
    public void initCopiesTheDefaultCalendarsYear() {
        holiday(1, "2025-12-31");
        holiday(1, "2026-01-01");
        holiday(1, "2026-10-01");
        holiday(2, "2026-10-01");
        // Only the 2026 holidays of default calendar 1 are copied: 2025-12-31 is left out.
        // Calendar 2's own 10-01 ends up once, not twice.
        Map<String, Object> result = admin().initHolidaySet(params("calendarId", "2", "currentYear", "2026"));
        assertEquals("1", result.get("status"));
        assertEquals("[2026-01-01, 2026-10-01]", dates(2).toString());
        // Calendar 1 keeps both of its 2026 rows after the copy.
        assertEquals(2, rows("select * from kq_HolidaySet where calendarId=1 and holidayDate like '2026%'").size());
    }

    @Test
    public void initFailsWithoutAnotherDefaultCalendar() {
        holiday(2, "2026-10-01");
        // Initializing the default calendar itself fails, and so does calendar 9, which does not
        // exist.
        assertEquals("-1", admin().initHolidaySet(params("calendarId", "1", "currentYear", "2026")).get("status"));
        assertEquals("-1", admin().initHolidaySet(params("calendarId", "9", "currentYear", "2026")).get("status"));
        // With no default calendar left, init of calendar 3 fails with a non-empty message and
        // writes nothing.
        sql("update kq_calendar_name set default_calendar=0");
        Map<String, Object> result = admin().initHolidaySet(params("calendarId", "3", "currentYear", "2026"));
        assertEquals("-1", result.get("status"));
        assertFalse(((String) result.get("message")).isEmpty());
        assertTrue(dates(3).isEmpty());
    }

    @Test
    public void syncCopiesTheChosenHolidaysToEachCalendar() {
        holiday(1, "2026-10-01");
        holiday(1, "2026-10-02");
        holiday(3, "2026-10-01");
        // Only the chosen 10-01 row is copied to calendars 2 and 3; calendar 3 already had 10-01
        // and still ends with one row, and 10-02 is not copied.
        Map<String, Object> result = admin().syncHolidaySet(params("ids", holidayId(1, "2026-10-01"), "syncCalendarIds", "2,3"));
        assertEquals("1", result.get("sign"));
        assertEquals("[2026-10-01]", dates(2).toString());
        assertEquals("[2026-10-01]", dates(3).toString());
    }
}
