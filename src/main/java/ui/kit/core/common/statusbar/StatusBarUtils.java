/*
 * The setting is a plain static field: it is not saved, starts false in each new process, and
 * screens already coloured keep their icons until setStatusBar runs again.
 */
package ui.kit.core.common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar colours of the SDK's screens. The light setting (switched on the settings screen)
 * gives every screen coloured afterwards dark icons on its bar.
 */
public class StatusBarUtils {
    private static boolean lightStatusBar;

    public static boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public static void setLightStatusBar(boolean light) {
        lightStatusBar = light;
    }

    /**
     * Paints the bar in colorHex; dark icons when light or the light setting is on; with
     * immersive the content is laid out under the bar.
     */
    public static void setStatusBar(Activity activity, boolean light, String colorHex, boolean immersive) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws bar backgrounds and is not
        // translucent, hence the two flag changes first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // parseColor throws IllegalArgumentException on text it cannot parse.
        window.setStatusBarColor(Color.parseColor(colorHex));
        View decor = window.getDecorView();
        // The light flag is cleared first so a later dark-icon choice never inherits an earlier
        // light one; the immersive flags are only ever added, never removed.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (light || lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
