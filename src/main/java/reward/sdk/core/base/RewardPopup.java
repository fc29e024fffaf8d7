/*
 * Adapts DialogAdLoader's DialogListener to the smaller Listener. show passes the activity, type
 * and popup JSON straight through and forwards the close and button-click events, and release
 * calls destroy.
 */
package reward.sdk.core.base;

import android.app.Activity;

import adsdk.base.common.loader.DialogAdLoader;

/**
 * The reward popup as the red-packet check-in uses it: a button reports onAction(data, popup
 * JSON), closing reports onClose.
 */
public class RewardPopup extends DialogAdLoader {
    public interface Listener {
        void onAction(String data, String extra);

        void onClose();
    }

    public void show(Activity activity, int type, String json, Listener listener) {
        show(activity, type, json, new DialogListener() {
            @Override
            public void onDialogClose() {
                listener.onClose();
            }

            @Override
            public void onDialogButtonClick(String json, String data) {
                // The arguments swap places: DialogListener gives (json, data), while Listener
                // takes (data, extra) with the popup JSON as extra.
                listener.onAction(data, json);
            }
        });
    }

    public void release() {
        destroy();
    }
}
