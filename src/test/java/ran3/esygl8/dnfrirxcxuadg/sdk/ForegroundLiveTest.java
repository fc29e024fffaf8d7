/*
 * Checks that QfqManager's foreground LiveData follows the process lifecycle, reporting true when
 * the first activity starts and false after it stops. The androidx-startup provider attaches the
 * process lifecycle. QfqManager is then initialised and observed. The test drives one activity
 * through setup, pause and stop, and collects every value it delivers.
 */
package ran3.esygl8.dnfrirxcxuadg.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Own sandbox (instrumentedPackages differs): ProcessLifecycleOwner attaches to one Application per sandbox. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.hume")
public class ForegroundLiveTest extends ServerTestBase {
    @Test
    public void foregroundLiveFollowsProcessStartAndStop() {
        // The provider runs the app's androidx-startup initializers, which must happen before
        // QfqManager subscribes to the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, "ran3.esygl8.dnfrirxcxuadg.androidx-startup");
        QfqManager.getInstance().init(app, config("none"));
        List<Object> seen = new ArrayList<>();
        // observeForever would deliver an already-set value at once, so the expected list also
        // shows that nothing was set before the activity started.
        QfqManager.getForegroundLive().observeForever(seen::add);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        // The process lifecycle posts its stop event with a delay; advancing the main looper clock
        // by a second lets that event run before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(true, false), seen);
    }
}
