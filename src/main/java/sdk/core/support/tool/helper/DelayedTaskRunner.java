/*
 * A Handler tied to the main looper, so posted tasks run on the UI thread whichever thread posts
 * them. cancel with a token removes only the callbacks and messages posted with that token.
 */
package sdk.core.support.tool.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on the main thread (postDelayed); cancel(null) drops every pending one.
 */
public class DelayedTaskRunner extends Handler {
    public DelayedTaskRunner() {
        super(Looper.getMainLooper());
    }

    public void cancel(Object token) {
        removeCallbacksAndMessages(token);
    }
}
