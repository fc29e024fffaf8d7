package app.lib.core.user;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserData userData;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * The account of the pre-video dialogs (its coin), the same user data.
     */
    public UserData getAccount() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
