/*
 * Stores the SystemClock.elapsedRealtime instant of the last reset, which changes to the wall
 * clock do not shift.
 */
package common.sdk.core.util;

import android.os.SystemClock;

/**
 * The start of the current loading round (the splash's progress bar restarts it).
 */
public class TimeoutHelper {
    private static long startedAt;

    public static void reset() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
