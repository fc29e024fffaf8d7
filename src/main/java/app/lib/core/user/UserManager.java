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

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
