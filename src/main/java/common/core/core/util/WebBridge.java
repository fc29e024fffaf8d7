/*
 * attach sets the token cookie on the API host each time it is called; release overwrites it with
 * an empty value that expires at once.
 */
package common.core.core.util;

import android.app.Activity;
import android.webkit.CookieManager;

import app.lib.core.user.ApiHost;
import lib.sdk.base.common.manager.AdManager;

/**
 * The session of a common web page: while it is attached the server's pages get the user's
 * _token cookie.
 */
public class WebBridge {
    public static WebBridge attach(Activity activity) {
        CookieManager.getInstance().setCookie(ApiHost.getBaseUrl(), "_token=" + AdManager.getInstance().getToken());
        return new WebBridge();
    }

    public void release() {
        CookieManager.getInstance().setCookie(ApiHost.getBaseUrl(), "_token=; Max-Age=0");
    }
}
