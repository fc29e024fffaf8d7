package base.sdk.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's one toast helper: a short toast on the application context.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
