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
}
