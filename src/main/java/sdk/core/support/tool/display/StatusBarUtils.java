/*
 * isNotchScreen and notchHeight both read the cutout from the decor view's root window insets.
 * Those insets exist only once the window is attached, so before that both report no notch and 0.
 * statusBarHeight looks up the system's status_bar_height dimension.
 */
package sdk.core.support.tool.display;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Heights at the top of the screen: the notch (display cutout) and the status bar.
 */
public class StatusBarUtils {
    public static boolean isNotchScreen(Activity activity) {
        return cutout(activity) != null;
    }

    public static int notchHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource was not found, and the height is then 0 rather than an
        // exception.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    private static DisplayCutout cutout(Activity activity) {
        // Display cutouts arrived with API 28 (P), so older devices count as having none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
