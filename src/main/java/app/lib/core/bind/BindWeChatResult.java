/*
 * Holds one shared LiveData that observers read for the latest bind outcome.
 */
package app.lib.core.bind;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Outcome of the last WeChat-profile bind (QfqManager.bindWeChat), observable.
 */
public class BindWeChatResult {
    private static final BindWeChatResult INSTANCE = new BindWeChatResult();
    private final MutableLiveData<Boolean> result = new MutableLiveData<>();

    public static BindWeChatResult getInstance() {
        return INSTANCE;
    }

    public void setResult(boolean bound) {
        // postValue lets the bind result arrive from any thread; observers get it on the main
        // thread.
        result.postValue(bound);
    }

    public LiveData<Boolean> getResult() {
        return result;
    }
}
