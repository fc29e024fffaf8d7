/*
 * Fetches the withdraw list with a GET to api/hong-bao-withdraw/withdraw-list on ApiHost's base
 * URL, publishes each received model to one shared LiveData and passes it to the caller.
 * HttpRequest runs its callbacks on the main thread, and its deliver handles ext before the
 * status, so UserManager.updateExt runs before onSuccess. The caller's callback runs once per
 * request: with the model after a success envelope, or with null from onFinish after a failure
 * status or a transport error.
 */
package common.core.core.withdraw;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import kit.core.core.util.HttpRequest;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawListModel;

/**
 * The user's withdraw list (items and the videos left today) from the server; the last one
 * received is held in liveData(), and the answer's ext (the balance) goes to the account.
 */
public class WithdrawListStore {
    private static final MutableLiveData<QfqWithdrawListModel> DATA = new MutableLiveData<>();

    public interface Callback {
        /**
         * The list, or null when the server failed or could not be reached.
         */
        void onResult(QfqWithdrawListModel model);
    }

    public static LiveData<QfqWithdrawListModel> liveData() {
        return DATA;
    }

    /**
     * Updates only the LiveData; the result passed to the empty callback is dropped.
     */
    public static void refresh() {
        requestModel(model -> { });
    }

    public static void requestModel(Callback callback) {
        HttpRequest.get(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/withdraw-list")
                .enqueue(new HttpRequest.Callback<QfqWithdrawListModel>(QfqWithdrawListModel.class) {
                    @Override
                    public void onSuccess(QfqWithdrawListModel model) {
                        // Safe to use setValue because the callback runs on the main thread; a
                        // success envelope without a model sets null and passes null on.
                        DATA.setValue(model);
                        callback.onResult(model);
                    }

                    @Override
                    public void onExtModel(QfqExtModel ext) {
                        UserManager.getInstance().updateExt(ext);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        if (!success) {
                            callback.onResult(null);
                        }
                    }
                });
    }
}
