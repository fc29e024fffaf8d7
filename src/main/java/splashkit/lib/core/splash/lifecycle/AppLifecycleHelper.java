/*
 * Counts started activities across the whole app and turns that count into events on one shared
 * LifecycleRegistry, so observers of getInstance() see the app move between foreground and
 * background rather than one screen. attach must run once, before any activity starts: each call
 * registers another callback, and a stop whose start went uncounted would take the count below
 * zero.
 */
package splashkit.lib.core.splash.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The app's process lifecycle: CREATED once attached at process start, STARTED while any activity
 * is started, back to CREATED when the last one stops.
 */
public class AppLifecycleHelper implements LifecycleOwner {
    private static final AppLifecycleHelper INSTANCE = new AppLifecycleHelper();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Number of activities between onStart and onStop; 0 means none is started.
     */
    private int started;

    public static AppLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public static void attach(Context context) {
        INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The post-increment compares the old value, so only the move from 0 to 1 sends
                // ON_START; a second activity starting makes it 2 and sends nothing.
                if (INSTANCE.started++ == 0) {
                    INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (--INSTANCE.started == 0) {
                    INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
