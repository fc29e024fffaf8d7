/*
 * Window setup for drawing edge to edge behind the status bar.
 */
package base.kit.core.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
    /**
     * Lets the content draw under the status bar, which gets the given colour (0: transparent).
     */
    public static void setStatusBarTransparent(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for the colour to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
