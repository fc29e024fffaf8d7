/*
 * Holds one shared session object; login is read live from UserManager, so null user data means
 * logged out.
 */
package account.core.core.core.session;

import app.lib.core.user.UserManager;

/**
 * The login state: logged in once the server's user data is held (v1/login).
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserManager.getInstance().getUserData() != null;
    }
}
