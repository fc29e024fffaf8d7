/*
 * Turns DialogAdLoader's DialogListener into the two-method AdCallback: show gets the activity,
 * type and popup JSON, and each dialog event is passed on unchanged.
 */
package feature.reward.dialog.manager;

import android.app.Activity;

import adsdk.base.common.loader.DialogAdLoader;

/**
 * The reward popup as the check-in dialog uses it: a button reports onReward(data, popup JSON),
 * closing reports onClose.
 */
public class RedPacketAdManager extends DialogAdLoader {
    public interface AdCallback {
        void onReward(String id, String extra);

        void onClose();
    }

    public void showRewardDialog(Activity activity, int type, String json, AdCallback callback) {
        show(activity, type, json, new DialogListener() {
            @Override
            public void onDialogClose() {
                callback.onClose();
            }

            @Override
            public void onDialogButtonClick(String json, String data) {
                // The listener gives (json, data) and AdCallback takes (id, extra), so the
                // arguments are swapped on purpose.
                callback.onReward(data, json);
            }
        });
    }
}
