/*
 * Static entry points the SDK's ad code calls; each create or get method returns a new instance,
 * so callers never share a loader, manager or popup.
 */
package adsdk.base.common.loader.util;

import android.app.Activity;
import android.content.Intent;

import adsdk.base.common.loader.DialogAdLoader;
import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;
import feature.reward.dialog.manager.RedPacketAdManager;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqCsjAdDialogActivity;
import reward.sdk.core.base.RewardPopup;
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
        // Also null when the user data itself holds no id.
        return user == null ? null : user.id;
    }

    public static DialogAdLoader createDialogAdLoader() {
        return new DialogAdLoader();
    }

    public static RedPacketAdManager getAdManager() {
        return new RedPacketAdManager();
    }

    public static RewardPopup createRewardPopup() {
        return new RewardPopup();
    }

    /**
     * The ad type code a request names its video by: type 5 is the full-screen video, every other
     * type the rewarded video (as QfqAdLoaderUtil.loadVideoAd plays them).
     */
    public static String getAdTypeCode(int adType) {
        // For example adType 5 gives fullscreen_video, while 0, 1 or any other value gives
        // reward_video.
        return adType == 5 ? "fullscreen_video" : "reward_video";
    }

    /**
     * Reports a pop window's button click (the popup it came from).
     */
    public static void handleDialogClick(String json) {
        // Sends the whole popup JSON as the event's pop property.
        SenseTracker.event("pop_window_click").put("pop", json).send();
    }

    /**
     * Opens the interaction-ad screen, which shows the ad and closes with it.
     */
    public static void showInteraction(Activity activity, int type, String adCode) {
        // The screen finds its ad through the type and code extras.
        activity.startActivity(new Intent(activity, QfqCsjAdDialogActivity.class).putExtra("type", type).putExtra("code", adCode));
    }
}
