/*
 * Returns the screen height and width in pixels, read from the display metrics of the context's
 * resources.
 */
package lib.sdk.base.common.util;

import android.content.Context;

public class DensityUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
