// Stand-in for the X5 engine's WebChromeClient (Tencent TBS): the callbacks the
// SDK overrides, called by the stand-in WebView from the system view's chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    /**
     * Empty here, while X5's FileChooserParams gives accept types, mode and capture.
     */
    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    }
}
