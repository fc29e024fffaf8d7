/*
 * Checks that QfqSplashManager opens QfqSplashActivity with code "splash2" when the app returns
 * from the background after more than the max timeout. It also checks that nothing opens when the
 * top page of the app's task is whitelisted. The process lifecycle provider is set up first,
 * QfqManager is started and awaited, and then the splash manager is initialised with a max timeout
 * of 1.
 */
package ran3.esygl8.dnfrirxcxuadg.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.splash.lifecycle.QfqProcessLifecycleOwnerInitializer;
import standin.StandInServer;

/** Own sandbox (instrumentedPackages differs): the process lifecycle and its observers are process-wide. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "adloader")
public class QfqSplashManagerTest extends ServerTestBase {
    /**
     * Stops the page, waits, and brings it back, which moves the whole process to the background
     * and then to the foreground.
     */
    private void backgroundAndReturn(ActivityController<Activity> page) throws InterruptedException {
        page.pause().stop();
        // The 5 ms sleep is longer than the max timeout of 1 set by the test, so the return counts
        // as late.
        Thread.sleep(5);
        page.restart().resume();
    }

    @Test
    public void returnAfterMaxTimeoutOpensSplash2UnlessTheTopPageIsWhitelisted() throws Exception {
        // This initializer attaches the process lifecycle that the splash manager watches; without
        // it no background or return events fire.
        Robolectric.setupContentProvider(QfqProcessLifecycleOwnerInitializer.class);
        List<Boolean> results = new ArrayList<>();
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().start(app);
        // The manager has finished starting, with its result delivered, before the splash manager
        // is set up.
        await(() -> !results.isEmpty());
        QfqSplashConfig config = new QfqSplashConfig();
        config.setMaxTimeout(1);
        QfqSplashManager.getInstance().init(app, config);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        backgroundAndReturn(page);
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // activities started after this point.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(QfqSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("splash2", splash.getStringExtra("code"));

        // Whitelists the plain Activity class that the page is built from.
        QfqSplashManager.addWhiteList(List.of(Activity.class.getName()));
        // The activity service reports one task whose top activity is this page, so on return the
        // top page matches the whitelist.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo top = new ActivityManager.RecentTaskInfo();
        top.topActivity = page.get().getComponentName();
        shadowOf(task).setTaskInfo(top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));
        backgroundAndReturn(page);
        // The return was late again, yet nothing opened because of the whitelist.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
