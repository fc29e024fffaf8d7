/*
 * Hands back the WeChat open SDK's IWXAPI for a context and app id, made by
 * WXAPIFactory.createWXAPI.
 */
package common.core.core.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Creates the WeChat open SDK's IWXAPI for an app id.
 */
public class WxApiFactory {
    public static IWXAPI create(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId);
    }
}
