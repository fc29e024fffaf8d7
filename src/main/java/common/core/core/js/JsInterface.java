/*
 * Each getUserInfo call serialises the current user with Gson afresh, so the page sees the latest
 * coin and profile.
 */
package common.core.core.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import app.lib.core.user.UserManager;

/**
 * The common web page's "DRQFQ" interface: the logged-in user for the page.
 */
public class JsInterface {
    public final Activity activity;

    public JsInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * The user as the server sent it (JSON), "null" before login.
     */
    @JavascriptInterface
    public String getUserInfo() {
        return new Gson().toJson(UserManager.getInstance().getUserData());
    }
}
