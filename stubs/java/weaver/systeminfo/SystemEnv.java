// Stand-in for the host platform's label table, which is not rebuilt: a label is shown as its id.
package weaver.systeminfo;

public class SystemEnv {

    public static String getHtmlLabelName(int id, int language) {
        return String.valueOf(id);
    }
}
