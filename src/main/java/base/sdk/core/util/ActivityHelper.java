/*
 * Two small hooks a screen calls at fixed points of its life.
 */
package base.sdk.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {
    /**
     * Called before super.onCreate: the SDK's screens are portrait.
     */
    public static void setup(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Called as a screen closes at the end of its flow: it closes without an exit animation.
     */
    public static void onFinish(Activity activity) {
        // Zero for both animations means no transition; it must run right after finish() to apply.
        activity.overridePendingTransition(0, 0);
    }
}
