package service.base.base.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import common.core.core.wechat.WxApiFactory;

/**
 * The IWXAPI of an app id when WeChat is installed, else null.
 */
public class WeChatHelper {
    public static IWXAPI getApi(Context context, String appId) {
        IWXAPI api = WxApiFactory.create(context, appId);
        return api.isWXAppInstalled() ? api : null;
    }
}
