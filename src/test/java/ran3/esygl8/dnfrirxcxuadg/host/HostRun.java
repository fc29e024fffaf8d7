/*
 * Drives the host example end to end under Robolectric. main starts a StandInServer, routes the
 * JVM's HTTP proxy to its port and runs the run test through JUnitCore. It then prints failures
 * and the server's users and exits with the test's outcome. run walks through what a new user
 * sees: application setup, splash, privacy consent, permission grant, SDK init result, splash ad,
 * splash finish, the pager's tabs and a scheme link. Each step uses the state the previous one
 * left, so the calls must keep this order.
 */
package ran3.esygl8.dnfrirxcxuadg.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import android.net.Uri;

import app.lib.core.user.UserManager;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ran3.esygl8.dnfrirxcxuadg.R;
import ran3.esygl8.dnfrirxcxuadg.scheme.QfqSchemeActivity;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.view.QfqPager;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqPrivacyActivity;
import ran3.esygl8.dnfrirxcxuadg.splash.QfqSplashActivity;
import standin.StandInServer;

/**
 * The README's start command: starts the stand-in server on a free port, points the JVM's HTTP
 * proxy at it and runs the host example under Robolectric (JUnitCore on run()).
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        // Both proxy properties are set before any test runs, so HTTP requests made inside the JVM
        // go to the server's port on 127.0.0.1.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(HostRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println("server users: " + new Gson().toJson(server.usersByOpenId));
        server.stop();
        // Exits with 0 only when every test passed, otherwise with 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The host's launcher opens the splash; a new user first sees the privacy screen over it. */
    @Test
    public void run() {
        List<Boolean> results = new ArrayList<>();
        HostApplication.onCreate(RuntimeEnvironment.getApplication());
        // The callback is added after onCreate but before the splash is built, so the init result
        // lands in results. results.get(0) further down throws if nothing ever arrived.
        QfqManager.getInstance().addCallback(results::add);
        QfqSplashActivity splash = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        // The splash started the privacy screen for a result. That same intent builds the privacy
        // activity here and is used again to hand the result back.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        QfqPrivacyActivity privacy = Robolectric.buildActivity(QfqPrivacyActivity.class, intent).setup().get();
        System.out.println("privacy screen:\n" + text(privacy, R.id.tv_content));
        System.out.println("buttons: [" + text(privacy, R.id.tv_negative) + "] [" + text(privacy, R.id.tv_positive) + "]");
        System.out.println("tap [" + text(privacy, R.id.tv_positive) + "]");
        privacy.findViewById(R.id.tv_positive).performClick();
        // Robolectric does not pass results between activities. The privacy screen's result code
        // is therefore delivered to the splash by hand, with the intent it was started with.
        shadowOf(splash).receiveResult(intent, shadowOf(privacy).getResultCode(), null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + Arrays.toString(asked) + " -> allowed");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission is reported as allowed.
        splash.onRequestPermissionsResult(70, asked, new int[asked.length]);
        System.out.println("splash: " + text(splash, R.id.tv_status));
        // The init result is read only after the splash reports its permissions granted.
        ServerTestBase.await(() -> splash.permissionGranted);
        System.out.println("init result: " + results.get(0));
        System.out.println("user: " + new Gson().toJson(UserManager.getInstance().getUserData()));
        // The main looper is advanced in two steps. After one second the first child of the splash
        // container is read; after three more the test checks that the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup container = splash.findViewById(R.id.splash_container);
        System.out.println("splash ad: " + ((TextView) container.getChildAt(0)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("splash finished: " + splash.isFinishing());
        // The pager is hosted in a plain Activity, and each tab's tv_name is printed with the
        // current tab marked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QfqPager pager = new QfqPager(activity);
        activity.setContentView(pager);
        pager.initModules(activity);
        for (int i = 0; i < pager.getPageSize(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) pager.tabView.getChildAt(i).findViewById(R.id.tv_name)).getText()
                    + (i == pager.getCurPageIndex() ? " (current)" : ""));
        }
        Robolectric.buildActivity(QfqSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qfq://open?page=wallet"))).create();
        // Passes only when init reported true and the splash is finishing.
        assertTrue(results.get(0) && splash.isFinishing());
    }
}
