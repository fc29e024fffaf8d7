/*
 * Shows a short toast, ignoring null or empty messages.
 */
package app.lib.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The application context keeps the toast from holding on to an activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
