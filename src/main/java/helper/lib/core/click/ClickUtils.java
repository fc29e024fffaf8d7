/*
 * Sets the view's click listener, replacing any earlier one, to run the action and ignore the
 * clicked view.
 */
package helper.lib.core.click;

import android.view.View;

/**
 * The SDK's click helper: runs an action on every click of a view.
 */
public class ClickUtils {
    public static void setOnClick(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }
}
