/*
 * One shared instance holds the user in a plain field and two LiveData values, the home settings
 * and the base data. refreshAccount chains two requests so the settings are always fetched after
 * the user, and updateExt keeps the base data's ext and the user's coin in step.
 */
package app.lib.core.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kit.core.core.util.HttpRequest;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqBaseDataModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqHomeSettingModel;

/**
 * The account: the logged-in user and the home settings (check-in state, newcomer gift) that the
 * server computes for that user.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    /**
     * Null until set by setUserData or a successful refreshAccount; readers here treat null as 0
     * coins.
     */
    private UserData userData;
    private final MutableLiveData<QfqHomeSettingModel> setting = new MutableLiveData<>();
    /**
     * Starts with an empty model and is only ever set back to that object, so updateExt can write
     * into getValue() directly.
     */
    private final MutableLiveData<QfqBaseDataModel> baseData = new MutableLiveData<>(new QfqBaseDataModel());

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

    public LiveData<QfqHomeSettingModel> getSetting() {
        return setting;
    }

    public int getCoins() {
        return userData == null ? 0 : userData.coin;
    }

    /**
     * Fetches the user (v1/getuser) and then the home settings (Home/Setting) into getSetting();
     * done (may be null) runs once the settings answer is in. type is the caller's tag of the
     * refresh; every type refreshes the same.
     */
    public void refreshAccount(Runnable done, int type) {
        HttpRequest.get(ApiHost.getBaseUrl(), "v1/getuser").enqueue(new HttpRequest.Callback<UserData>(UserData.class) {
            @Override
            public void onSuccess(UserData result) {
                // A failed answer leaves the previous user in place.
                userData = result;
            }

            @Override
            public void onFinish(boolean success) {
                // Chained in onFinish, so the settings request runs whether or not the user
                // request succeeded.
                HttpRequest.get(ApiHost.getBaseUrl(), "Home/Setting").enqueue(new HttpRequest.Callback<QfqHomeSettingModel>(QfqHomeSettingModel.class) {
                    @Override
                    public void onSuccess(QfqHomeSettingModel result) {
                        setting.setValue(result);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // Runs on finish, success or not, so a failed settings request still ends
                        // the refresh.
                        if (done != null) {
                            done.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * The account's last ext (coin and cash balance) from the server's answers.
     */
    public LiveData<QfqBaseDataModel> getBaseData() {
        return baseData;
    }

    /**
     * Keeps the server's new ext; its coin is the user's coin from then on.
     */
    public void updateExt(QfqExtModel ext) {
        QfqBaseDataModel data = baseData.getValue();
        // The model is changed in place and set again so observers are notified with the same
        // object.
        data.ext = ext;
        // setValue requires the main thread, so updateExt must be called there.
        baseData.setValue(data);
        if (userData != null) {
            userData.coin = ext.getCoin();
        }
    }
}
