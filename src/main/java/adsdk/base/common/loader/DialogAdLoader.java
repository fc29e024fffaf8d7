/*
 * Each show() clears the previous registration and opens a new bus key, so reports from an earlier
 * popup cannot reach the newer listener.
 */
package adsdk.base.common.loader;

import android.app.Activity;

import helper.sdk.lib.base.manager.NotificationCenter;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;

/**
 * Shows a popup JSON (QfqPopWindowModel's keys) in the pop-window screen. The screen reports on
 * the bus under this loader's key: a button's data, or "close" when it closes; the listener gets
 * the first report only. destroy() drops the reports; a shown screen stays up.
 */
public class DialogAdLoader {
    /**
     * Static, so keys differ across loaders: the first show anywhere uses pop_window_1, the next
     * pop_window_2.
     */
    private static int count;
    private String key;

    public interface DialogListener {
        void onDialogClose();

        void onDialogButtonClick(String json, String data);
    }

    public void show(Activity activity, int templateType, String json, DialogListener listener) {
        destroy();
        // Copied to a local so the lambda unregisters its own key, even after a later show changes
        // the field.
        String popKey = key = "pop_window_" + (++count);
        NotificationCenter.getInstance().register(popKey, msg -> {
            NotificationCenter.getInstance().unregister(popKey);
            if (QfqPopAdWindowActivity.CLOSE.equals(msg)) {
                listener.onDialogClose();
            } else {
                listener.onDialogButtonClick(json, msg);
            }
        });
        // The key travels with the intent so the screen reports under it.
        activity.startActivity(QfqPopAdWindowActivity.intent(activity, json, popKey));
    }

    public void destroy() {
        if (key != null) {
            NotificationCenter.getInstance().unregister(key);
        }
    }
}
