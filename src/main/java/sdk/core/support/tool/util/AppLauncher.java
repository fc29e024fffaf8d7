/*
 * Small helpers for the page screen: an empty check, the status bar's look set from page values,
 * and whether pre-video tips show. The tip setting is read from the template that ProcessHelper's
 * init stores in EventBus.
 */
package sdk.core.support.tool.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.lib.core.template.EventBus;
import ran4.rdplfn4.dwhxr.tool.model.QfqTemplate;

public class AppLauncher {
    public static boolean isEmpty(String text) {
        // True for null or zero length; spaces count as text here, unlike StringUtils.isBlank.
        return TextUtils.isEmpty(text);
    }

    /**
     * Penetrable: a transparent bar with the page laid out under it; else the bar in color.
     * Dark: dark icons on the bar.
     */
    public static void applyStatusBar(Activity activity, boolean penetrable, String color, boolean dark) {
        Window window = activity.getWindow();
        // A translucent status bar would draw its own scrim over the color, so that flag is
        // cleared, and system bar backgrounds are enabled so that setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color is parsed only when the bar is not penetrable. Example: "#1A1A1A" parses, while a
        // malformed string throws IllegalArgumentException.
        window.setStatusBarColor(penetrable ? Color.TRANSPARENT : Color.parseColor(color));
        View decor = window.getDecorView();
        // The three flags this method controls are cleared first, so a second call fully replaces
        // the first; all other visibility flags are kept.
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (penetrable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (dark) {
            // LIGHT_STATUS_BAR asks for dark icons, which suit a light bar color.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The "video coming" tip of the pre-video dialogs shows when the app's template asks to warn
     * before videos (isWifiWarn "1").
     */
    public static boolean isTipEnabled() {
        QfqTemplate template = EventBus.getInstance().getTemplate();
        // With no template yet (init not finished, or it failed), no tip shows.
        return template != null && "1".equals(template.getIsWifiWarn());
    }
}
