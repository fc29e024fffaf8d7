/*
 * login posts v1/login with openId, the stored device id from StatusBarUtils and any extra params.
 * It passes the parsed QfqUserInfo and the raw response body to the LoginCallback, and both
 * failures and errors go to onFailed. The launcher is only held here; because
 * ProcessHelper.getClient shares one instance, the host app can plug in how mini-programs are
 * opened.
 */
package sdk.lib.core.base;


import org.json.JSONObject;

import app.lib.core.user.ApiHost;
import kit.core.core.util.HttpRequest;
import ran4.rdplfn4.dwhxr.tool.model.QfqUserInfo;
import sdk.lib.core.base.util.StatusBarUtils;

/**
 * Account login against the server, and the launcher for WeChat mini-programs.
 */
public class SdkClient {
    /**
     * Null until the host sets one, so callers of getMiniProgramLauncher must handle null.
     */
    private MiniProgramLauncher miniProgramLauncher;

    public interface LoginCallback {
        void onSuccess(QfqUserInfo userInfo, String json);

        void onFailed(String errorMsg);
    }

    public interface MiniProgramLauncher {
        void launch(String userName, String path);
    }

    /**
     * Logs in with a WeChat openId, or by device when openId is null. The server finds or creates
     * the user; the callback gets it and the whole answer text.
     */
    public void login(String openId, JSONObject params, LoginCallback callback) {
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "v1/login");
        request.addParam("openId", openId);
        // The device id is created and stored on first use, so it stays the same across logins
        // until the app's preferences are cleared.
        request.addParam("deviceId", StatusBarUtils.getDeviceId());
        request.addParams(params);
        request.enqueue(new HttpRequest.Callback<QfqUserInfo>(QfqUserInfo.class) {
            @Override
            public void onSuccess(QfqUserInfo result) {
                // body is inherited from HttpRequest.Callback; this class does not set it.
                callback.onSuccess(result, body);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void setMiniProgramLauncher(MiniProgramLauncher launcher) {
        miniProgramLauncher = launcher;
    }

    public MiniProgramLauncher getMiniProgramLauncher() {
        return miniProgramLauncher;
    }
}
