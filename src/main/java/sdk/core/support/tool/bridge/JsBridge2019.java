/*
 * Every page call is forwarded unchanged to the ActivityHost, except setRunningInfo. That one
 * parses the JSON with Gson on the calling bridge thread and hands the result to the host on the
 * UI thread.
 */
package sdk.core.support.tool.bridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqRunningInfo;
import sdk.core.support.tool.host.page.ActivityHost;
import sdk.core.support.tool.running.RunningInfoHelper;

/**
 * The page's "QFQ2019" interface: the page's life (JS loaded, shown, closed), scripts and the
 * running info. The SDK calls the page back through its QFQ2019.on... functions.
 */
public class JsBridge2019 {
    public final ActivityHost host;

    public JsBridge2019(ActivityHost host) {
        this.host = host;
    }

    @JavascriptInterface
    public void closeWebView() {
        host.onWebViewClose();
    }

    @JavascriptInterface
    public void jsLoaded() {
        host.onJsLoaded();
    }

    @JavascriptInterface
    public void pageShow() {
        host.onPageShow();
    }

    @JavascriptInterface
    public void runScript(String script) {
        host.onScriptResult(script);
    }

    @JavascriptInterface
    public void setRunningInfo(String json) {
        // Malformed JSON makes Gson throw here, on the bridge thread, and nothing reaches the
        // host; empty text gives a null info.
        QfqRunningInfo info = new Gson().fromJson(json, QfqRunningInfo.class);
        // The host must also implement RunningInfoHelper; if it does not, the cast throws
        // ClassCastException on the UI thread.
        host.getHostActivity().runOnUiThread(() -> ((RunningInfoHelper) host).setRunningInfo(info));
    }
}
