/*
 * Drives the privacy consent page and the splash page. It covers consent, decline and exit, the ad
 * shown in the splash container, the storage-permission results, the init retry rounds, the load
 * timer and an intercepted splash code. Before each test QfqManager and QfqSplashManager are
 * initialised, the latter with a shared QfqSplashConfig that tests change afterwards; the manager
 * keeps that object, so later setters take effect. listen records each onResult code in results.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import sense.lib.core.util.PrefsUtil;
import splashkit.lib.core.splash.SplashListener;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ServerTestBase {
    /**
     * The two storage permissions the splash asks for; index 1, the read permission, is the one
     * checked in the request.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Passed to QfqSplashManager in initSdk and changed by later tests, which relies on the
     * manager reading this same object.
     */
    private final QfqSplashConfig config = new QfqSplashConfig();
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void initSdk() {
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqSplashManager.getInstance().init(app, config);
    }

    /** A returning user (consent and storage given) opens the splash. */
    private QfqSplashActivity openSplash(String appId, boolean start) {
        PrefsUtil.putBoolean(app, "HAS_SHOW_PRIVACY", true);
        shadowOf(app).grantPermissions(STORAGE);
        // Initialising again replaces the app id set in initSdk, so a test can use an id the
        // server does not know.
        QfqManager.getInstance().init(app, config(appId));
        if (start) {
            QfqManager.getInstance().start(app);
        }
        return Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs every task that falls due, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void listen() {
        QfqSplashManager.getInstance().addListener(new SplashListener() {
            // Shown events are ignored; only the result codes are recorded.
            @Override public void onShown(String code) {
            }

            @Override public void onResult(int result) {
                results.add(result);
            }
        });
    }

    /** The page at the url, fetched through the proxy (the stand-in). */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void privacyLinksOpenTheServersPagesAgreeGivesOkAndTheFlagExitGivesCanceled() throws Exception {
        QfqPrivacyActivity agree = Robolectric.buildActivity(QfqPrivacyActivity.class).setup().get();
        TextView content = agree.findViewById(R.id.tv_content);
        List<String> titles = new ArrayList<>();
        // Each clickable span in the consent text starts a view activity for a URL, and the page
        // at that URL is fetched from the server; the spans are visited in text order.
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            link.onClick(content);
            String page = fetch(shadowOf(agree).getNextStartedActivity().getDataString());
            // Takes the text between the first h1 tags; the + 4 skips the opening tag's four
            // characters.
            titles.add(page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>")));
        }
        assertEquals(List.of("隐私政策", "用户服务协议"), titles);
        // Agreeing sets RESULT_OK and stores the consent flag.
        agree.findViewById(R.id.tv_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());
        assertTrue(QfqPrivacyActivity.isPrivacyShown(app));

        // Resetting the flag makes the next page start without consent.
        PrefsUtil.putBoolean(app, "HAS_SHOW_PRIVACY", false);
        QfqPrivacyActivity exit = Robolectric.buildActivity(QfqPrivacyActivity.class).setup().get();
        // A first decline does not leave; it shows the second panel, and only its exit button
        // cancels and finishes with the flag left unset.
        exit.findViewById(R.id.tv_negative).performClick();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_content_2).getVisibility());
        exit.findViewById(R.id.tv_exit_app).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
        assertFalse(QfqPrivacyActivity.isPrivacyShown(app));
    }

    @Test
    public void declineCountsAsConsentUnlessAgreementIsRequired() {
        // Set after initSdk, and the page still sees it: without required agreement, a decline
        // sets RESULT_OK and stores consent like an agree.
        config.setMustAgreeProtocol(false);
        QfqPrivacyActivity page = Robolectric.buildActivity(QfqPrivacyActivity.class).setup().get();
        page.findViewById(R.id.tv_negative).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(QfqPrivacyActivity.isPrivacyShown(app));
    }

    @Test
    public void splashInitsShowsTheAdInItsContainerAndFinishesAtTheAdsEnd() {
        QfqSplashActivity splash = openSplash(StandInServer.DEMO_APP_ID, true);
        // Pumps until the splash has recorded the permissions granted in openSplash, after which
        // loading and the ad go ahead.
        await(() -> splash.permissionGranted);
        // 600 ms of looper time lets the ad load; the ad view is the container's first child.
        idle(600);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        // The progress row is hidden once the ad shows.
        assertEquals(View.GONE, splash.findViewById(R.id.ll_progress_container).getVisibility());
        assertFalse(splash.isFinishing());
        // After a further 3000 ms the ad has ended and the splash finishes itself.
        idle(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionResultsContinueOrAskAgainByNeedPermission() {
        PrefsUtil.putBoolean(app, "HAS_SHOW_PRIVACY", true);
        QfqSplashActivity lenient = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        // No permissions were granted here, so the splash requests both, the read permission
        // second.
        assertEquals(STORAGE[1], shadowOf(lenient).getLastRequestedPermission().requestedPermissions[1]);
        // Both denied (-1 is PERMISSION_DENIED), answered with the request code the splash uses.
        lenient.onRequestPermissionsResult(70, STORAGE, new int[] {-1, -1});
        // In the default mode the denial is stored in prefs and loading goes on: the progress
        // animator exists and no dialog is shown.
        assertTrue(PrefsUtil.getBoolean(app, "request_storage_permission"));
        assertNotNull(lenient.progressAnimator);
        assertNull(lenient.getSupportFragmentManager().findFragmentByTag("PermissionDialog"));

        // With permission required and a rationale allowed for both, a denial stops loading and
        // shows the permission dialog instead of marking the result as denied.
        config.setNeedPermission(true);
        for (String permission : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        QfqSplashActivity strict = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        strict.onRequestPermissionsResult(70, STORAGE, new int[] {-1, -1});
        // Runs the tasks already queued on the main looper before the dialog is looked up.
        idle(0);
        assertNull(strict.progressAnimator);
        assertFalse(strict.permissionDenied);
        assertNotNull(strict.getSupportFragmentManager().findFragmentByTag("PermissionDialog"));
    }

    /** Robolectric's frames run the progress bar to its end at once: all three rounds end in setup. */
    @Test
    public void failedInitRetriesTwiceThenShowsTheErrorTipAndATapRetriesOnce() {
        QfqSplashActivity splash = openSplash("unknown_app", false);
        TextView status = splash.findViewById(R.id.tv_status);
        View progress = splash.findViewById(R.id.ll_progress_container);
        // Two retries after the first attempt, and then the error tip; the count does not rise
        // past 2.
        assertEquals(2, splash.retryCount);
        assertEquals("加载失败，点击重试", status.getText().toString());
        // A tap removes the click listener, so a second tap during the retry does nothing, and it
        // shows the retry status.
        progress.performClick();
        assertFalse(progress.hasOnClickListeners());
        assertTrue(status.getText().toString().startsWith("正在重试加载第2次"));
        // The single retry fails too, leaving the count at 2 and the error tip back with its text.
        idle(0);
        assertEquals(2, splash.retryCount);
        assertEquals("加载失败，点击重试", status.getText().toString());
    }

    @Test
    public void loadTimerEndsTheSplashWithResult4() {
        // The splash load timer of 100 runs out within the 200 ms idled later, so listeners get 4
        // and the page finishes.
        config.setLoadSplashTimeout(100);
        listen();
        QfqSplashActivity splash = openSplash(StandInServer.DEMO_APP_ID, true);
        await(() -> splash.permissionGranted);
        idle(200);
        assertEquals(List.of(4), results);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedCodeEndsWith3AndOpensNothing() {
        // The intercept returns false for "splash", which refuses that code; the manager is
        // initialised again with the changed config.
        config.setIntercept(code -> !"splash".equals(code));
        QfqSplashManager.getInstance().init(app, config);
        listen();
        QfqSplashManager.startSplash(app, "splash");
        // Refusal reports 3 at once, before any looper pumping, and starts no activity.
        assertEquals(List.of(3), results);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
