/*
 * Every helper goes through view.post, so callers on the bridge thread can use them; the work runs
 * later on the UI thread, in posting order.
 */
package sdk.core.support.tool.helper;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Work on a page's web view asked for by the page; each runs on the view's thread.
 */
public class WebViewHelper {
    /**
     * Closes the screen of the web view.
     */
    public static void closeWebView(WebView view) {
        // The view's context has to be an Activity itself; a wrapped context makes this cast fail
        // when the task runs.
        view.post(() -> ((Activity) view.getContext()).finish());
    }

    /**
     * Answers the page's "JS loaded" with its onJsLoaded() function.
     */
    public static void notifyJsLoaded(WebView view) {
        runScript(view, "onJsLoaded()");
    }

    public static void runScript(WebView view, String script) {
        // The script runs by loading a javascript: URL, and its return value is lost. Example:
        // "f(1)" becomes javascript:f(1).
        view.post(() -> view.loadUrl("javascript:" + script));
    }
}
