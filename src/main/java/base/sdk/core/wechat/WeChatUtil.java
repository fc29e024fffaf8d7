/*
 * Both methods create a fresh WeChat API object for the given app id; only the second registers it
 * and sends a request.
 */
package base.sdk.core.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login from the splash screen.
 */
public class WeChatUtil {
    /**
     * The WeChat API for the app id, or null when WeChat is not installed.
     */
    public static IWXAPI getWeChatInfo(Context context, String appId) {
        // The true argument asks the SDK to check the app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        return api.isWXAppInstalled() ? api : null;
    }

    /**
     * Asks WeChat for the user's authorisation; the answer reaches WXEntryActivity.
     */
    public static void saveWeChatInfo(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The fixed state comes back with the answer, so the answer can be matched to this login
        // request.
        req.state = "qfq_login";
        api.sendReq(req);
    }
}
