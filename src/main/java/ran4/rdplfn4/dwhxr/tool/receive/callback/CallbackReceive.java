/*
 * Three broadcast receivers, inner classes that share the one web view held here, turn SDK
 * broadcasts into calls to the page's script functions through WebViewHelper.runScript, which
 * posts each call onto the view's thread. Each receiver has to be created from a CallbackReceive
 * instance (outer.new DownloadReceiver()), and the caller registers it for the broadcast it
 * expects.
 */
package ran4.rdplfn4.dwhxr.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqDownloadModel;
import ran4.rdplfn4.dwhxr.tool.service.QfqDownloadApkService;
import sdk.core.support.tool.bridge.JsBridge2019;
import sdk.core.support.tool.helper.WebViewHelper;

/**
 * Hands the SDK's local broadcasts to the page of a web view, through the page's QFQ2019.on...
 * functions (the page's side of its QFQ2019 bridge).
 */
public class CallbackReceive {
    public final WebView webView;
    public final JsBridge2019 bridge;

    public CallbackReceive(WebView webView, JsBridge2019 bridge) {
        this.webView = webView;
        this.bridge = bridge;
    }

    /**
     * A download's progress: QFQ2019.onDownloadProgress('pgCallback', percent); 100 is the end,
     * -1 a failure.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The model comes from QfqDownloadApkService's local broadcast, which always attaches
            // one under EXTRA_MODEL; this receiver relies on that extra being there.
            QfqDownloadModel model = intent.getParcelableExtra(QfqDownloadApkService.EXTRA_MODEL);
            // Example: pgCallback "p1" at 42 percent gives the script
            // QFQ2019.onDownloadProgress('p1',42).
            WebViewHelper.runScript(webView, "QFQ2019.onDownloadProgress('" + model.pgCallback + "'," + model.progress + ")");
        }
    }

    /**
     * WeChat's share result (SHARE_RESULT: 1 shared, 0 not): QFQ2019.onShareResult(result).
     */
    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so the page is told the share did not happen.
            WebViewHelper.runScript(webView, "QFQ2019.onShareResult(" + intent.getIntExtra("SHARE_RESULT", 0) + ")");
        }
    }

    /**
     * Every broadcast this receiver gets counts as success, because the intent's content is never
     * read.
     */
    public class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WebViewHelper.runScript(webView, "QFQ2019.onWallpaperSuccess()");
        }
    }
}
