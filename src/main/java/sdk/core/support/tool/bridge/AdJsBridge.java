/*
 * The page's script calls the @JavascriptInterface methods on a thread other than the UI thread.
 * Each method forwards to the ActivityHost that owns the screen, and the host handles the
 * threading. Only showVideoAdWithType does work of its own: it moves to the UI thread before
 * asking QfqAdLoaderUtil for the ad, then reports the outcome through host.onCallbackResult.
 */
package sdk.core.support.tool.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import sdk.core.support.tool.host.page.ActivityHost;

/**
 * The page's "QFQ" interface: video ads, the pre-video dialogs and the page's settings.
 */
public class AdJsBridge {
    public final ActivityHost host;

    public AdJsBridge(ActivityHost host) {
        this.host = host;
    }

    /**
     * Plays a video ad (type 5 full-screen, else rewarded); the page's callback, if any, gets
     * '1' when the video was watched, else '0'.
     */
    @JavascriptInterface
    public void showVideoAdWithType(int type, String adCode, String callback) {
        Activity activity = host.getHostActivity();
        // The ad call is posted onto the UI thread because bridge calls arrive on another thread;
        // the activity is read once and used for both the post and the ad.
        activity.runOnUiThread(() -> QfqAdLoaderUtil.showVideoAd(activity, type, adCode, (success, relationId) -> {
            // A null or empty callback means the page wants no answer; relationId is never passed
            // on.
            if (!TextUtils.isEmpty(callback)) {
                // Example: callback "cb" after a watched video makes the host call cb('1') in the
                // page.
                host.onCallbackResult(callback, success ? 1 : 0);
            }
        }));
    }

    @JavascriptInterface
    public void showPullVideoDialog(int type, String json) {
        host.onVideoDialogRequest(type, json);
    }

    /**
     * Opens a pop window with the popup JSON; its buttons reach the page through
     * QFQ.onDialogButtonClick, and it closes with the page.
     */
    @JavascriptInterface
    public void showPopWindow(String json) {
        host.onPopWindowRequest(json);
    }

    @JavascriptInterface
    public void setPageConfig(String json) {
        host.onPageConfigReceived(json);
    }
}
