/*
 * Receives WeChat SDK callbacks: on create and on each new intent, an API instance is built and
 * handed the intent, which dispatches to onReq or onResp. An OK auth response sends the returned
 * code to the server for user info. A reply with an openid stores it with the raw info and starts
 * auto-login. Cancel, denial, request failure or a missing openid mark init as failed and log a
 * wechatLogin event. Share replies are rebroadcast locally as 1 or 0. A mini-program return
 * records the binding state and relaunches the app.
 */
package ran3.esygl8.dnfrirxcxuadg.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;

import sense.lib.core.util.PrefsUtil;
import sense.lib.core.SenseTracker;

import common.core.core.api.ServerConfig;
import common.core.core.api.UserInfoResp;
import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import common.core.core.wechat.WxApiFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取IWXAPI的实例
        IWXAPI wxApi = WxApiFactory.create(this, QfqManager.getInstance().getWeChatAppId(this));

            /*
             * 此处需要调用IWXAPI的handleIntent方法，
             * 然后IWXAPI对象就可以在onReq和onResp两个回调方法中收到消息
             * */
            if (wxApi != null) {
                // handleIntent calls back onReq or onResp on this activity; those callbacks close
                // it.
                wxApi.handleIntent(getIntent(), this);
            }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent below return the new delivery, not the one
        // that first started the activity.
        this.setIntent(intent);
        IWXAPI wxApi = WxApiFactory.create(this, QfqManager.getInstance().getWeChatAppId(this));
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    /*
    • 微信发送的请求将回调到onReq方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    // 微信返回的响应回调
    @Override
    public void onResp(BaseResp baseResp) {
        String result;
         String sb = "rsp type:" + baseResp.getType() +
                 " rsp errCode:" + baseResp.errCode +
                 " rsp msg:" + baseResp.errStr;

        int type = baseResp.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // An empty result means no toast. finish below runs before the user-info
                        // request returns, and its callbacks still run on this instance
                        // afterwards.
                        result = "";
                        // A response of another class with this type sends no request, so no login
                        // or failure handling follows.
                        if (baseResp instanceof SendAuth.Resp
                                ) {
                            String code = ((SendAuth.Resp) baseResp).code; // 微信服务器返回的code
                            HttpRequest request = HttpRequest
                                    .get(ServerConfig.getWxHost(), "WeiXin/GetUserInfo");
                            request.addParam("code", code);
                            // This app id comes from the manager's config, a different call from
                            // the WeChat app id passed to the factory.
                            request.addParam("appId", QfqManager.getInstance().getConfig().getAppId());
                            request.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
                                @Override
                                public void onSuccess(JSONObject userInfo) {
                                    handleUserInfo(userInfo);
                                }

                                @Override
                                public void onFailure(String error) {
                                    super.onFailure(error);
                                    // Both failure and error reach onLoginFailed, so each marks
                                    // init failed and logs the error text.
                                    onLoginFailed(error);
                                }

                                @Override
                                public void onError(String error) {
                                    onLoginFailed(error);
                                }
                            });
                        }


                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "登陆取消";
                        onLoginCancelled();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "登陆被拒绝";
                        // 这种情况是在微信登录过程中用户拒绝了授权
                        onLoginRejected();
                        break;
                    default:
                        // Other error codes give no toast, no tracking event and no markInitFailed
                        // call; the activity just finishes.
                        result = "";
                        break;
                }
                // 在这里显示或处理结果
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.show(getApplicationContext(), result);
                }
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // ERR_OK maps to 1; every other code, including a user cancel, maps to 0
                        // below.
                        sendShareResult(1);
                        finish();
                        break;
                    default:
                        sendShareResult(0);
                        finish();
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // finish only schedules closing, so the request and relaunch below still run.
                finish();

                // Fetches the user again to learn whether the binding took effect. Only onSuccess
                // is overridden, so a failed request logs no bind_wechat event.
                HttpRequest.get(ServerConfig.getApiHost(), "v1/getuser")
                        .enqueue(new HttpRequest.Callback<UserInfoResp>(UserInfoResp.class) {
                            @Override
                            public void onSuccess(UserInfoResp userInfo) {
                                super.onSuccess(userInfo);
                                SenseTracker tracker = SenseTracker.event("bind_wechat");

                                if (userInfo.isSuccess()){
                                    tracker.put("bind_state", "微信绑定成功");
                                }else {
                                    tracker.put("bind_state", "微信绑定失败");
                                    // The failure reason comes from the WeChat response captured
                                    // from onResp, not from the user-info reply.
                                    tracker.put("bind_fail", baseResp.errStr);
                                }
                                tracker.send();
                            }
                        });

                // The action is the package name, which the launch screen (QfqSplashActivity)
                // declares in its intent filter.
                Intent intent = new Intent(getPackageName());
                // NEW_TASK and RESET_TASK_IF_NEEDED bring the app's task forward in a cleaned
                // state instead of stacking the launch screen on this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);

                break;

            default:
                finish();
        }
    }
    public void onLoginRejected() {
        // 登陆被拒绝
        QfqManager.getInstance().markInitFailed();

        SenseTracker tracker = SenseTracker.event("wechatLogin");
        tracker.put("login_state","登陆拒绝");
        tracker.send();
    }

    public final void sendShareResult(int result){
        // 发送本地广播,微信
        Intent localIntent = new Intent();
        // Receivers must register for this exact action and read the SHARE_RESULT extra to get 1
        // or 0.
        localIntent.setAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        localIntent.putExtra("SHARE_RESULT", result);


        LocalBroadcastManager.getInstance(this).
                sendBroadcast(localIntent);
    }

    public void onLoginFailed(String error) {
        // 登陆失败处理
        SenseTracker tracker = SenseTracker.event("wechatLogin");
        // The error text is appended directly after the state label with no separator.
        tracker.put("login_state","登陆失败"+error);
        tracker.send();

        QfqManager.getInstance().markInitFailed();
    }

    public void onLoginCancelled() {
        // 登陆操作被用户取消处理
        QfqManager.getInstance().markInitFailed();


        SenseTracker tracker = SenseTracker.event("wechatLogin");
        tracker.put("login_state","登陆取消");
        tracker.send();
    }

    public void handleUserInfo(JSONObject userInfo) {
        // 处理用户信息
        // 解析用户信息并进行相应的处理
         String openId = userInfo.optString("openid");
        if (TextUtils.isEmpty(openId)){
            SenseTracker tracker = SenseTracker.event("wechatLogin");
            tracker.put("login_state","登陆失败,缺少openid");
            tracker.send();
            QfqManager.getInstance().markInitFailed();
            return;
        }
        SenseTracker tracker = SenseTracker.event("wechatLogin");
        tracker.put("login_state","登陆成功");
        tracker.send();
        // Both values are written under these keys before autoLogin is called.
        PrefsUtil.put(getApplicationContext(),"login_wx_openid",openId);
        PrefsUtil.put(getApplicationContext(),"login_wx_info_detail",userInfo.toString());
        QfqManager.getInstance().autoLogin(getApplicationContext());

    }
}
