/*
 * The page screen implements this interface and hands it to AdJsBridge and JsBridge2019, which
 * forward page calls to it. Every on... method returns nothing, so the host answers the page only
 * by running scripts, for example through onCallbackResult. The bridges use getHostActivity to
 * reach the UI thread.
 */
package sdk.core.support.tool.host.page;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The web page screen as the JS bridges see it: each on... method is what one bridge method of
 * the page asks for. Bridge calls arrive on the page's JS thread.
 */
public interface ActivityHost {
    Activity getCurrentActivity();

    Activity getHostActivity();

    Fragment getHostFragment();

    void onWebViewClose();

    void onJsLoaded();

    void onPageShow();

    void onPageConfigReceived(String pageConfigJson);

    void onVideoDialogRequest(int type, String json);

    /**
     * Opens a pop window that reports on the page's pushId.
     */
    void onPopWindowRequest(String json);

    /**
     * Calls the page's function fn with the value: fn('value').
     */
    void onCallbackResult(String fn, int value);

    void onScriptResult(String script);
}
