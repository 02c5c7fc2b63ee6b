// Stand-in for the host platform's sign-in and rights check. Sign-in is not rebuilt: a request is
// signed in as the user whose id the "uid" header gives (default 1), in the language of the
// "language" header (default 7). User 1 is the system administrator and holds every right; every
// other user holds none.
package weaver.hrm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weaver.general.Util;

public class HrmUserVarify {

    public static User getUser(HttpServletRequest request, HttpServletResponse response) {
        return new User(Util.getIntValue(request.getHeader("uid"), 1), Util.getIntValue(request.getHeader("language"), 7));
    }

    public static boolean checkUserRight(String right, User user) {
        return user.getUID() == 1;
    }
}
