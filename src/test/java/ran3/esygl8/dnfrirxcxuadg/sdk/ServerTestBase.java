/*
 * Base for the server-backed Robolectric tests. Before each test it starts a new StandInServer,
 * points the JVM's plain-HTTP proxy at its port, takes the Robolectric Application and clears the
 * stored user. After each test it stops the server. config builds the AppConfig the tests share,
 * and await pumps the main looper, where network answers are delivered, until a condition holds or
 * ten seconds pass.
 */
package ran3.esygl8.dnfrirxcxuadg.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.lib.core.config.AppConfig;
import app.lib.core.user.UserManager;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** Starts the stand-in server per test and points the JVM's HTTP proxy at it. */
public abstract class ServerTestBase {
    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        // Because every plain HTTP request now goes through this proxy, tests can use any host
        // name, and the server answers by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
        // Clearing the user means each test starts logged out whatever an earlier test left
        // behind.
        UserManager.getInstance().setUserData(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Login starts its own v1/getuser refresh, which replaces the user data: waits until it has landed. */
    protected void awaitLoginRefresh() {
        await(() -> server.asked.contains("v1/getuser"));
        // Seeing the request only shows it was sent; the further 300 ms of pumping lets its answer
        // be applied.
        long settle = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settle);
    }

    /**
     * Every call builds a new config, with the demo md5, debug and test mode on and the given app
     * id.
     */
    protected static AppConfig config(String appId) {
        AppConfig config = new AppConfig();
        config.setAppId(appId);
        config.setAppMd5(StandInServer.DEMO_APP_MD5);
        config.setDebug(true);
        config.setTestMode(true);
        return config;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline; fail throws an AssertionError, which ends the loop and the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle runs only tasks already due on the main looper; the short sleep lets background
            // network threads post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // An interrupt is turned into a test failure instead of being swallowed.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
