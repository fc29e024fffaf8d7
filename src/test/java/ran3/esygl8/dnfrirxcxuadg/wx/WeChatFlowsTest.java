/*
 * Exercises WeChat login, share, mini-program return, scheme links and the settings screen.
 * WXEntryActivity is built and handed open SDK response objects directly, while StandInServer
 * issues auth codes and keeps users, tokens and events. start initialises QfqManager and waits for
 * its first callback result; each later login attempt appends one more result. The tests set init
 * state 2 before every auth answer they deliver. Outcomes are read from PrefsUtil, toasts, the
 * server's stored users and events, and the manager's init state.
 */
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
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lib.core.config.AppConfig;
import app.module.feature.R;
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
    /**
     * The open id the server is expected to assign, built from the demo app id and the user name.
     */
    private static final String OPEN_ID = "o_" + StandInServer.DEMO_APP_ID + "_alice";
    private final QfqManager manager = QfqManager.getInstance();
    /**
     * One Boolean per init callback: start waits for the first, and logins add more.
     */
    private final List<Boolean> results = new ArrayList<>();

    private void start(boolean wxLogin) {
        AppConfig config = config(StandInServer.DEMO_APP_ID);
        config.setWxLoginEnabled(wxLogin);
        manager.init(app, config);
        manager.addCallback(results::add);
        manager.start(app);
        await(() -> !results.isEmpty());
    }

    /** WeChat hands its answer to WXEntryActivity's IWXAPIEventHandler, as its open SDK does. */
    private WXEntryActivity deliver(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onResp is called directly on a set-up activity, so no intent has to carry the response.
        entry.onResp(resp);
        return entry;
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
        // issueCode returns a code that the server will exchange for this user's profile.
        deliver(auth(BaseResp.ErrCode.ERR_OK, server.weChat.issueCode("alice")));
        // The second result is the login's outcome.
        await(() -> results.size() == 2);
    }

    private String lastProps(String event) {
        String props = null;
        // Iterates over a copy, so events appended during the loop don't disturb it; the props of
        // the last matching event win, and the result is null if none matched.
        for (Map<String, Object> e : new ArrayList<>(server.events)) {
            props = event.equals(e.get("event")) ? (String) e.get("props") : props;
        }
        return props;
    }

    @Test
    public void weChatLoginStoresTheUserLogsInAndBindsTheProfile() {
        logInAlice();
        // The first result is the start without login (false), the second the WeChat login (true).
        assertEquals(List.of(false, true), results);
        assertEquals(OPEN_ID, PrefsUtil.readString(app, "login_wx_openid"));
        assertTrue(PrefsUtil.readString(app, "login_wx_info_detail").contains("\"unionid\":\"u_alice\""));
        // Binding the profile runs on its own request after login, so the flag is waited for.
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        assertEquals(1, server.usersByOpenId.get(OPEN_ID).get("wechatBound"));
        assertEquals("alice", server.usersByOpenId.get(OPEN_ID).get("nickname"));
    }

    @Test
    public void shareResultIsRelayedAsALocalBroadcast() {
        manager.init(app, config(StandInServer.DEMO_APP_ID));
        List<Integer> got = new ArrayList<>();
        // Share results are relayed through LocalBroadcastManager under this action, carrying
        // SHARE_RESULT.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getIntExtra("SHARE_RESULT", -1));
            }
        }, new IntentFilter("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE"));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // A response with the default errCode 0 finishes the entry activity and relays 1.
        assertTrue(deliver(shared).isFinishing());
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(shared);
        // LocalBroadcastManager delivers on the main looper, so idling is needed before both
        // results arrive; a user cancel relays 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), got);
    }

    @Test
    public void miniProgramLauncherNeedsAnAppIdAndItsReturnRefreshesTheUserAndReopensTheApp() {
        SdkClient client = ProcessHelper.getClient();
        client.setMiniProgramLauncher(null);
        // With no launcher preset and weChatAppID removed from the app's server config, start
        // leaves the launcher null.
        server.apps.get(StandInServer.DEMO_APP_ID).remove("weChatAppID");
        start(false);
        assertNull(client.getMiniProgramLauncher());
        // Setting the app id in the local config and calling initWeChat creates the launcher.
        manager.getConfig().setWeChatAppId("wx_host");
        QfqManager.initWeChat(app);
        client.getMiniProgramLauncher().launch("gh_wallet", "pages/bind");

        // Marks the first token's user as bound on the server, so the refresh after the mini
        // program returns sees the binding.
        server.tokens.values().iterator().next().put("wechatBound", 1);
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        assertTrue(deliver(back).isFinishing());
        // The return restarts the app with an intent whose action is the package name, and that
        // intent resolves to the splash activity.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), relaunch.getAction());
        assertEquals(QfqSplashActivity.class.getName(), app.getPackageManager().resolveActivity(relaunch, 0).activityInfo.name);
        // The bind_wechat event is reported after the refresh, on its own request.
        await(() -> lastProps("bind_wechat") != null);
        assertTrue(lastProps("bind_wechat").contains("微信绑定成功"));
    }

    @Test
    public void schemeLinkReachesTheHandedInHandlerOnly() {
        manager.init(app, config(StandInServer.DEMO_APP_ID));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qfq://open?page=wallet"));
        assertEquals(QfqSchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Without a handler set, the scheme activity still finishes, and the link goes nowhere.
        assertTrue(Robolectric.buildActivity(QfqSchemeActivity.class, link).create().get().isFinishing());
        List<Uri> got = new ArrayList<>();
        // Once sdkUserInfo holds a handler, the next launch delivers the link's data exactly once.
        manager.sdkUserInfo = intent -> got.add(intent.getData());
        assertTrue(Robolectric.buildActivity(QfqSchemeActivity.class, link).create().get().isFinishing());
        assertEquals(List.of(link.getData()), got);
    }

    @Test
    public void settingsShowTheVersionAndSwitchTheLightStatusBar() {
        // The settings screen reads versionName from the package info Robolectric keeps and shows
        // it with a v prefix.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.4.5";
        StatusBarUtils.setLightStatusBar(false);
        QfqSettingsActivity settings = Robolectric.buildActivity(QfqSettingsActivity.class).setup().get();
        assertEquals("v3.4.5", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // The checkbox turns the light status bar on from its off state.
        settings.findViewById(R.id.cb_switch).performClick();
        assertTrue(StatusBarUtils.isLightStatusBar());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelledOrDeniedAuthMarksInitFailed() {
        start(true);
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            // The state is reset to 2 before each answer, because every refused answer leaves it
            // at 3.
            manager.updateInitState((byte) 2);
            assertTrue(deliver(auth(errCode, null)).isFinishing());
            assertEquals(3, manager.getInitState());
        }
        // Three false results: the start, then the two refused logins.
        assertEquals(List.of(false, false, false), results);
        assertEquals("登陆被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedExchangeOrAnAnswerWithoutOpenIdMarksInitFailed() {
        start(true);
        manager.updateInitState((byte) 2);
        // A code the server never issued makes the exchange fail.
        deliver(auth(BaseResp.ErrCode.ERR_OK, "never_issued"));
        await(() -> results.size() == 2);
        // Rerouting GetUserInfo returns only a nickname with no open id, so the second login fails
        // too.
        server.route("WeiXin/GetUserInfo", r -> Map.of("nickname", "alice"));
        manager.updateInitState((byte) 2);
        deliver(auth(BaseResp.ErrCode.ERR_OK, "any"));
        await(() -> results.size() == 3);
        assertEquals(List.of(false, false, false), results);
        assertEquals(3, manager.getInitState());
        assertEquals("", PrefsUtil.readString(app, "login_wx_openid"));
    }

    @Test
    public void splashTapWithoutWeChatMarksInitFailed() {
        start(true);
        QfqSplashActivity splash = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        // No WeChat app is present, so the login button fails at once: state 3 and a second false
        // result.
        splash.findViewById(R.id.btn_wx_login).performClick();
        assertEquals(3, manager.getInitState());
        assertEquals(List.of(false, false), results);
        // the click and the cancel events travel on their own requests, in either order
        await(() -> new ArrayList<>(server.events).stream().anyMatch(e -> "wechatLogin".equals(e.get("event"))
                && String.valueOf(e.get("props")).contains("没有微信")));
    }

    @Test
    public void alreadyBoundAnswerCountsAsBound() {
        logInAlice();
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        // Clears the flag and binds again; the server's already-bound answer sets the flag once
        // more and raises no toast.
        PrefsUtil.putBoolean(app, "login_wx_info_detail_bind_success", false);
        manager.bindWeChat(app);
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedBindIsRetriedOnceThenReportedFalse() {
        AtomicInteger tries = new AtomicInteger();
        // Every bind request fails with the given message; tries counts how many arrive.
        server.route("share/bindwechat", r -> {
            tries.incrementAndGet();
            throw new StandInServer.Failure("绑定服务繁忙");
        });
        logInAlice();
        await(() -> "绑定服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Two tries mean one retry after the first failure; after that the message is toasted and
        // the flag stays false.
        assertEquals(2, tries.get());
        assertFalse(PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success"));
    }
}
