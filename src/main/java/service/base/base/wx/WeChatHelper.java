/*
 * Adds no checks of its own: context and appId go to WeChatUtil unchanged, and its answer comes
 * back as is.
 */
package service.base.base.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import base.sdk.core.wechat.WeChatUtil;

/**
 * The wallet's name for WeChatUtil.getWeChatInfo: the IWXAPI of an app id when WeChat is
 * installed, else null.
 */
public class WeChatHelper {
    public static IWXAPI getApi(Context context, String appId) {
        return WeChatUtil.getWeChatInfo(context, appId);
    }
}
