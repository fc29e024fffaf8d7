package support.kit.core.helper;

import android.view.View;

public class ViewUtil {
    /**
     * Runs the action on every click of the view.
     */
    public static void bindClick(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }
}
