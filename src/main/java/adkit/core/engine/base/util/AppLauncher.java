package adkit.core.engine.base.util;

import android.text.TextUtils;

public class AppLauncher {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
