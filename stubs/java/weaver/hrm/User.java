// Stand-in for the host platform's signed-in user: an id and a language.
package weaver.hrm;

public class User {
    private final int uid;
    private final int language;

    public User(int uid, int language) {
        this.uid = uid;
        this.language = language;
    }

    public int getUID() {
        return uid;
    }

    public int getLanguage() {
        return language;
    }
}
