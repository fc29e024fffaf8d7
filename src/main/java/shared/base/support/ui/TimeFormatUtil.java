/*
 * One shared instance serves every caller, and of ignores its context.
 */
package shared.base.support.ui;

import android.content.Context;

import java.util.Locale;

/**
 * Formats a count of seconds as a countdown, HH:mm:ss (3725 -> "01:02:05").
 */
public class TimeFormatUtil {
    private static final TimeFormatUtil INSTANCE = new TimeFormatUtil();

    public static TimeFormatUtil of(Context context) {
        return INSTANCE;
    }

    /**
     * Hours are not wrapped, so 360000 seconds gives "100:00:00" with a third hour digit.
     */
    public String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
