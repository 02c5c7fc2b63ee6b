// Stand-in for the host platform's page-size settings: every page shows the host's default of 10 rows.
package weaver.general;

public class PageIdConst {
    private static final String PAGE_SIZE = "10";

    public static String getPageSize(String pageId, int userId) {
        return PAGE_SIZE;
    }

    public static String getPageSize(String pageId, int userId, String module) {
        return PAGE_SIZE;
    }
}
