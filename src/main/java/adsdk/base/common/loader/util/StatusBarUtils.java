package adsdk.base.common.loader.util;

import android.app.Activity;
import android.content.Intent;

import adsdk.base.common.loader.DialogAdLoader;
import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqCsjAdDialogActivity;
import sense.lib.core.SenseTracker;

/**
 * The SDK's ad helpers: the user id for ad slots, pop-window loaders, the interaction-ad screen.
 */
public class StatusBarUtils {
    /**
     * The logged-in user's id, or null before login.
     */
    public static String getUserId() {
        UserData user = UserManager.getInstance().getUserData();
        return user == null ? null : user.id;
    }

    public static DialogAdLoader createDialogAdLoader() {
        return new DialogAdLoader();
    }

    /**
     * Reports a pop window's button click (the popup it came from).
     */
    public static void handleDialogClick(String ossUrl) {
        SenseTracker.event("pop_window_click").put("pop", ossUrl).send();
    }

    /**
     * Opens the interaction-ad screen, which shows the ad and closes with it.
     */
    public static void showInteraction(Activity activity, int type, String adCode) {
        activity.startActivity(new Intent(activity, QfqCsjAdDialogActivity.class).putExtra("type", type).putExtra("code", adCode));
    }
}
