/*
 * init keeps the application context rather than the context it is given, so a passed-in activity
 * is not held; getContext returns null until init runs.
 */
package sdk.support.support.app.lifecycle;

import android.content.Context;

/**
 * Keeps the application context from process start (QfqProcessLifecycleOwnerInitializer).
 */
public class ContextInitializer {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
