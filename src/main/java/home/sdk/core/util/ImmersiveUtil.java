/*
 * Sets window flags so that the system draws the status bar's background in the given colour while
 * the layout extends under the bar.
 */
package home.sdk.core.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive dialog screens: the content is laid out behind the status bar, which takes the given
 * colour (0: transparent). Called before super.onCreate.
 */
public class ImmersiveUtil {
    public static void apply(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        // The translucent status flag has to be cleared, because while it is set,
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // LAYOUT_STABLE keeps the reported insets steady while system bars hide and show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
