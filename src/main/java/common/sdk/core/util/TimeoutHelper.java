package common.sdk.core.util;

import android.os.SystemClock;

/**
 * Measures the splash's load time from its last reset.
 */
public class TimeoutHelper {
    private static long start = SystemClock.elapsedRealtime();

    public static void reset() {
        start = SystemClock.elapsedRealtime();
    }

    public static long elapsed() {
        return SystemClock.elapsedRealtime() - start;
    }
}
