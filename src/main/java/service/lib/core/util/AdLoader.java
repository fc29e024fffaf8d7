/*
 * Both preloads build the same kind of slot and pass it, with the activity, to ProcessHelper's
 * loader for that ad kind; nothing is shown or reported back.
 */
package service.lib.core.util;

import android.app.Activity;

import adsdk.base.common.loader.util.StatusBarUtils;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;
import sdk.lib.core.base.ProcessHelper;

/**
 * Asks the ad network to fetch a video ahead of its show, under the code it will be shown with.
 */
public class AdLoader {
    public static void preloadRewardVideo(Activity activity, String adCode) {
        ProcessHelper.getInstance().getRewardVideoLoader(slot(adCode), activity).preload();
    }

    public static void preloadFullScreenVideo(Activity activity, String adCode) {
        ProcessHelper.getInstance().getFullScreenLoader(slot(adCode), activity).preload();
    }

    /**
     * Every slot is vertical, asks for a 1080 by 1920 view and carries the user id read at the
     * time of the call.
     */
    private static QfqAdSlot slot(String adCode) {
        return new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).userId(StatusBarUtils.getUserId())
                .orientation(QfqAdSlot.VIDEO_ORIENTATION_VERTICAL).build();
    }
}
