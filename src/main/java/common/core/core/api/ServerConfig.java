/*
 * Both hosts are chosen per call; the API host simply defers to ApiHost, so the two stay in step.
 */
package common.core.core.api;

import app.lib.core.user.ApiHost;
import lib.sdk.base.common.manager.AdManager;

/**
 * Hosts of WXEntryActivity's requests: the WeChat login server (test host in debug mode) and the
 * SDK's server.
 */
public class ServerConfig {
    public static String getWxHost() {
        return AdManager.getInstance().isDebug() ? "http://test-wx.qfq.example/" : "https://wx.qfq.example/";
    }

    public static String getApiHost() {
        return ApiHost.getBaseUrl();
    }
}
