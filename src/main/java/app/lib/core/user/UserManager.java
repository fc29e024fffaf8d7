package app.lib.core.user;

import ran3.esygl8.dnfrirxcxuadg.storage.QfqBaseDataModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserData userData;
    private final QfqBaseDataModel dataModel = new QfqBaseDataModel();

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

    public QfqBaseDataModel getDataModel() {
        return dataModel;
    }

    public void updateExt(QfqExtModel ext) {
        dataModel.ext = ext;
    }
}
