/*
 * Exercises QfqManager against the StandInServer. The calls go init, then addCallback, then start,
 * and each start's Boolean result reaches the callbacks after the main looper is pumped. The tests
 * cover a successful login, an unknown app id, a refused or unreachable login, and callbacks added
 * late. They also cover the state left by a login that stops early, a check that runs only part of
 * init outside the main process, the channel lookup order, and when a clipboard share code is sent
 * to the server.
 */
package ran3.esygl8.dnfrirxcxuadg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;

import app.lib.core.config.AppConfig;
import app.lib.core.user.ApiHost;
import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;
import com.bytedance.hume.readapk.HumeSDK;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import kit.core.core.util.HttpRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sense.lib.core.SenseTracker;
import standin.StandInServer;
import vip.qqf.common.QfqBaseInitializer;

@RunWith(RobolectricTestRunner.class)
public class QfqManagerTest extends ServerTestBase {
    private final QfqManager manager = QfqManager.getInstance();
    /**
     * Receives every result the registered callback is given, in order, so tests can assert both
     * the values and how many arrived.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * The returned config is the object the manager keeps, so a test can change it afterwards and
     * the manager sees the change, as the share-code test does.
     */
    private AppConfig initAndStart(String appId) {
        AppConfig config = config(appId);
        manager.init(app, config);
        manager.addCallback(results::add);
        manager.start(app);
        // The callback is registered before start, so this start's result reaches it; pumping
        // until the first result keeps the network answer from arriving after the test returns.
        await(() -> !results.isEmpty());
        return config;
    }

    @Test
    public void initAndStartLogInAndStoreTheUser() {
        initAndStart(StandInServer.DEMO_APP_ID);
        assertEquals(Collections.singletonList(true), results);
        UserData user = UserManager.getInstance().getUserData();
        assertEquals("u1", user.id);
        assertEquals("wx_demo_app", manager.getWeChatAppId(app));
        assertEquals(StandInServer.DEMO_APP_ID, QfqBaseInitializer.getParams().getAppId());
        // After a full successful start the state reads 4; the other tests show 0 after a failed
        // init and 1 after a login that stops early.
        assertEquals(4, manager.getInitState());
    }

    @Test
    public void failedInitReachesListenersAsFalseAndLaterStartRetries() {
        initAndStart("unknown_app");
        assertEquals(Collections.singletonList(false), results);
        assertEquals(0, manager.getInitState());
        // Giving the unknown id the demo app's server entry makes the same config succeed on the
        // next start, which shows that start retries after a failure.
        server.apps.put("unknown_app", server.apps.get(StandInServer.DEMO_APP_ID));
        manager.start(app);
        await(() -> results.size() == 2);
        assertTrue(results.get(1));
        // Once initialised, start delivers no further result during the call: the list stays at
        // two entries.
        manager.start(app);
        assertEquals(2, results.size());
    }

    @Test
    public void failedOrUnreachableLoginReachesListenersAsFalse() {
        // Every login request is now answered with a failure carrying this message, so init gets
        // through but login does not.
        server.route("v1/login", r -> {
            throw new StandInServer.Failure("账号已封禁");
        });
        initAndStart(StandInServer.DEMO_APP_ID);
        assertEquals(Collections.singletonList(false), results);
        // User data was cleared before the test and a failed login must not set it.
        assertNull(UserManager.getInstance().getUserData());
        // With the server gone the proxy port refuses connections, and an unreachable login must
        // still end in a false result instead of no result.
        server.stop();
        manager.start(app);
        await(() -> results.size() == 2);
        assertFalse(results.get(1));
    }

    @Test
    public void addCallbackAfterAResultHearsItAtOnceAndStaysOnlyAfterFailure() {
        initAndStart("unknown_app");
        List<Boolean> late = new ArrayList<>();
        // A callback added after a result is called at once with the last result, before
        // addCallback returns.
        manager.addCallback(late::add);
        assertEquals(Collections.singletonList(false), late);
        // After a failure both callbacks stay registered, the first one and the late one, so both
        // will hear the retry.
        assertEquals(2, manager.callbacks.size());
        server.apps.put("unknown_app", server.apps.get(StandInServer.DEMO_APP_ID));
        manager.start(app);
        await(() -> late.size() == 2);
        // Trace: late heard false when added, true when the retry succeeded, and now true again at
        // once for this new registration, giving false, true, true.
        manager.addCallback(late::add);
        assertEquals(List.of(false, true, true), late);
        // After a success the registered callbacks are dropped, and a callback added later is only
        // called once and never stored.
        assertTrue(manager.callbacks.isEmpty());
    }

    @Test
    public void weChatLoginWithoutOpenIdStopsInStateOneWhichCountsAsInitializing() {
        AppConfig config = config(StandInServer.DEMO_APP_ID);
        // With this flag on, the demo user has no open id, so start reports false and init stops
        // partway.
        config.setWxLoginEnabled(true);
        manager.init(app, config);
        manager.addCallback(results::add);
        manager.start(app);
        await(() -> !results.isEmpty());
        assertFalse(results.get(0));
        // State 1 still counts as initializing; only moving the state on, here to 4, ends
        // isInitializing.
        assertEquals(1, manager.getInitState());
        assertTrue(manager.isInitializing());
        manager.updateInitState((byte) 4);
        assertFalse(manager.isInitializing());
    }

    @Test
    public void initInAnotherProcessOnlySetsTheReporter() {
        // A process entry with the app's package plus ":remote" and this test's pid makes the
        // current process look like a secondary process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
        // Clearing the reporter and the config first means the assertions see only what this init
        // call did: it sets the reporter and leaves the config unset.
        SenseTracker.setReporter(null);
        manager.config = null;
        manager.init(app, config(StandInServer.DEMO_APP_ID));
        assertNotNull(SenseTracker.getReporter());
        assertNull(manager.getConfig());
    }

    @Test
    public void channelComesFromUmengMetaDataAndZeroFallsBackToHume() throws Exception {
        // Lookup order shown here: the channel meta-data entry wins, then HumeSDK.channel, and "0"
        // comes back when neither is set.
        HumeSDK.channel = null;
        assertEquals("0", QfqManager.getChannel(app));
        HumeSDK.channel = "hume_7";
        assertEquals("hume_7", QfqManager.getChannel(app));
        // getInternalMutablePackageInfo changes the installed package record in place, so the
        // app's own meta-data read sees the new entry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "store_3");
        assertEquals("store_3", QfqManager.getChannel(app));
    }

    @Test
    public void shareCodeOfAnotherUserIsBoundOnlyWhenEnabledAllowedAndNotYetBound() {
        // A server user with id u9 makes u9 a share code that exists, unlike u404.
        server.usersByOpenId.put("inviter", new HashMap<>(Map.of("id", "u9")));
        AppConfig config = initAndStart(StandInServer.DEMO_APP_ID);
        // Waiting for the refresh means the user id read next is not replaced while the test runs.
        awaitLoginRefresh();
        List<String> refusals = Collections.synchronizedList(new ArrayList<>());
        // The user's own id and an unknown id are posted straight to the server; both must be
        // refused.
        for (String code : new String[]{UserManager.getInstance().getUserData().id, "u404"}) {
            HttpRequest.post(ApiHost.getBaseUrl(), "v1/bindsharecode").addParam("shareCode", code)
                    .enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
                        @Override
                        public void onFailure(String msg) {
                            refusals.add(msg);
                        }
                    });
        }
        await(() -> refusals.size() == 2);
        // The two failure callbacks can arrive in either order, so the messages are sorted before
        // comparing.
        assertEquals(List.of("不能绑定自己的分享码", "分享码不存在"), refusals.stream().sorted().collect(Collectors.toList()));

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", "来一起赚 qfq_share_code=u9"));
        // The clipboard now holds qfq_share_code=u9; with share codes disabled in the config, this
        // call sends nothing.
        manager.bindShareCode(app);
        // Enabling it on the kept config object takes effect for the next call without init.
        config.setShareCodeEnabled(true);
        manager.bindShareCode(app);
        await(() -> "u9".equals(UserManager.getInstance().getUserData().shareCode));
        // The user already has share code u9, so this call must not send another request.
        manager.bindShareCode(app);
        // The extra 300 ms of pumping gives a request from the last call time to reach the server
        // before counting.
        long settle = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settle);
        // Three posts in all: the two refused ones plus the single bind, counted over a copy of
        // the server's request log.
        assertEquals(3, Collections.frequency(new ArrayList<>(server.asked), "v1/bindsharecode"));
    }
}
