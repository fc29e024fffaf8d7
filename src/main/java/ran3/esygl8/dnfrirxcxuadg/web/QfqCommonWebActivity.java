package ran3.esygl8.dnfrirxcxuadg.web;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ran4.rdplfn4.dwhxr.tool.activity.QfqWebViewActivity;
import ran4.rdplfn4.dwhxr.tool.model.QfqWebViewConfig;

import common.core.core.util.WebBridge;
import common.core.core.js.JsInterface;

/**
 * Web page activity that adds a WebBridge and a JavaScript interface to the base web view
 * activity.
 */
public class QfqCommonWebActivity extends QfqWebViewActivity {
    public WebBridge bridge;

    /**
     * Opens the common web page with the same config as QfqWebViewActivity.startActivity.
     */
    public static void startActivity(Activity activity, QfqWebViewConfig webViewConfig) {
        activity.startActivity(pageIntent(activity, webViewConfig).setClass(activity, QfqCommonWebActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is attached only after super.onCreate has set the activity up.
        bridge = WebBridge.attach(this);
    }

    @Override
    public void onDestroy() {
        // This may be null if the activity is destroyed before onCreate attached the bridge. The
        // release happens before super.onDestroy tears the activity down.
        if (bridge != null) {
            bridge.release();
        }
        super.onDestroy();
    }

    @Override
    public void addJsInterfaces() {
        super.addJsInterfaces();
        // JavaScript 接口
        // Page scripts reach this object under the global name DRQFQ, so that name must match the
        // web side.
        getWebView().addJavascriptInterface(new JsInterface(this), "DRQFQ");
    }
}
