package ran3.esygl8.dnfrirxcxuadg.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lib.core.config.AppConfig;
import app.module.feature.R;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import ran3.esygl8.dnfrirxcxuadg.scheme.QfqSchemeActivity;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.settings.QfqSettingsActivity;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqSplashActivity;
import sdk.lib.core.base.ProcessHelper;
import sdk.lib.core.base.SdkClient;
import sense.lib.core.util.PrefsUtil;
import standin.StandInServer;
import ui.kit.core.common.statusbar.StatusBarUtils;

@RunWith(RobolectricTestRunner.class)
public class WeChatFlowsTest extends ServerTestBase {
    private static final String OPEN_ID = "o_" + StandInServer.DEMO_APP_ID + "_alice";
    /** WeChat's signing certificate, which the open SDK checks to see that WeChat is installed. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    private final QfqManager manager = QfqManager.getInstance();
    private final List<Boolean> results = new ArrayList<>();

    private void start(boolean wxLogin) {
        AppConfig config = config(StandInServer.DEMO_APP_ID);
        config.setWxLoginEnabled(wxLogin);
        manager.init(app, config);
        manager.addCallback(results::add);
        manager.start(app);
        await(() -> !results.isEmpty());
    }

    /** Starts WXEntryActivity with the intent WeChat sends back with its answer. */
    private WXEntryActivity deliver(BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Intent intent = new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(null, 0, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** The splash screen, with WeChat installed, after the SDK started with WeChat login on. */
    private QfqSplashActivity splash() {
        start(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        return Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
    }

    /** The request the app sent to WeChat, if any. */
    private Intent sentToWeChat() {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("com.tencent.mm".equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /** WeChat login of the user alice, after the SDK started with WeChat login on. */
    private void logInAlice() {
        start(true);
        manager.updateInitState((byte) 2);
        deliver(auth(BaseResp.ErrCode.ERR_OK, server.weChat.issueCode("alice")));
        await(() -> results.size() == 2);
    }

    private String lastProps(String event) {
        String props = null;
        for (Map<String, Object> e : new ArrayList<>(server.events)) {
            props = event.equals(e.get("event")) ? (String) e.get("props") : props;
        }
        return props;
    }

    @Test
    public void weChatLoginFromTheSplashStoresTheUserLogsInAndBindsTheProfile() {
        QfqSplashActivity splash = splash();
        splash.findViewById(R.id.btn_wx_login).performClick();
        Intent request = sentToWeChat();
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals(2, manager.getInitState());
        deliver(auth(BaseResp.ErrCode.ERR_OK, server.weChat.issueCode("alice")));
        await(() -> results.size() == 2);
        assertEquals(List.of(false, true), results);
        assertEquals(OPEN_ID, PrefsUtil.readString(app, "login_wx_openid"));
        assertTrue(PrefsUtil.readString(app, "login_wx_info_detail").contains("\"unionid\":\"u_alice\""));
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        assertEquals(1, server.usersByOpenId.get(OPEN_ID).get("wechatBound"));
        assertEquals("alice", server.usersByOpenId.get(OPEN_ID).get("nickname"));
    }

    @Test
    public void shareResultIsRelayedAsALocalBroadcast() {
        manager.init(app, config(StandInServer.DEMO_APP_ID));
        List<Integer> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getIntExtra("SHARE_RESULT", -1));
            }
        }, new IntentFilter("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE"));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        assertTrue(deliver(shared).isFinishing());
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(shared);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), got);
    }

    @Test
    public void miniProgramLauncherNeedsAnAppIdAndItsReturnRefreshesTheUserAndReopensTheApp() {
        SdkClient client = ProcessHelper.getClient();
        client.setMiniProgramLauncher(null);
        server.apps.get(StandInServer.DEMO_APP_ID).remove("weChatAppID");
        start(false);
        assertNull(client.getMiniProgramLauncher());
        manager.getConfig().setWeChatAppId("wx_host");
        QfqManager.initWeChat(app);
        client.getMiniProgramLauncher().launch("gh_wallet", "pages/bind");

        server.tokens.values().iterator().next().put("wechatBound", 1);
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        assertTrue(deliver(back).isFinishing());
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getAction());
        await(() -> lastProps("bind_wechat") != null);
        assertTrue(lastProps("bind_wechat").contains("微信绑定成功"));
    }

    @Test
    public void schemeLinkReachesTheHandedInHandlerOnly() {
        manager.init(app, config(StandInServer.DEMO_APP_ID));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qfq://open?page=wallet"));
        assertEquals(QfqSchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(QfqSchemeActivity.class, link).create().get().isFinishing());
        List<Uri> got = new ArrayList<>();
        manager.sdkUserInfo = intent -> got.add(intent.getData());
        assertTrue(Robolectric.buildActivity(QfqSchemeActivity.class, link).create().get().isFinishing());
        assertEquals(List.of(link.getData()), got);
    }

    @Test
    public void settingsShowTheVersionAndSwitchTheLightStatusBar() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.4.5";
        StatusBarUtils.setLightStatusBar(false);
        QfqSettingsActivity settings = Robolectric.buildActivity(QfqSettingsActivity.class).setup().get();
        assertEquals("v3.4.5", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.cb_switch).performClick();
        assertTrue(StatusBarUtils.isLightStatusBar());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelledOrDeniedAuthMarksInitFailed() {
        start(true);
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            manager.updateInitState((byte) 2);
            assertTrue(deliver(auth(errCode, null)).isFinishing());
            assertEquals(3, manager.getInitState());
        }
        assertEquals(List.of(false, false, false), results);
        assertEquals("登陆被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedExchangeOrAnAnswerWithoutOpenIdMarksInitFailed() {
        start(true);
        manager.updateInitState((byte) 2);
        deliver(auth(BaseResp.ErrCode.ERR_OK, "never_issued"));
        await(() -> results.size() == 2);
        server.route("WeiXin/GetUserInfo", r -> Map.of("nickname", "alice"));
        manager.updateInitState((byte) 2);
        deliver(auth(BaseResp.ErrCode.ERR_OK, "any"));
        await(() -> results.size() == 3);
        assertEquals(List.of(false, false, false), results);
        assertEquals(3, manager.getInitState());
        assertEquals("", PrefsUtil.readString(app, "login_wx_openid"));
    }

    @Test
    public void closedAccountBlocksTheLogin() {
        QfqSplashActivity splash = splash();
        PrefsUtil.putBoolean(app, "logout_close_account", true);
        splash.findViewById(R.id.btn_wx_login).performClick();
        assertNull(sentToWeChat());
        assertEquals(splash.getString(R.string.qfq_logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alreadyBoundAnswerCountsAsBound() {
        logInAlice();
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        PrefsUtil.putBoolean(app, "login_wx_info_detail_bind_success", false);
        manager.bindWeChat(app);
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedBindIsRetriedOnceThenReportedFalse() {
        AtomicInteger tries = new AtomicInteger();
        server.route("share/bindwechat", r -> {
            tries.incrementAndGet();
            throw new StandInServer.Failure("绑定服务繁忙");
        });
        logInAlice();
        await(() -> "绑定服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, tries.get());
        assertFalse(PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
    }
}
