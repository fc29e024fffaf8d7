/*
 * Both pages open in a viewer at paths under the current API host.
 */
package base.kit.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.lib.core.user.ApiHost;

/**
 * Opens the privacy policy and the user agreement pages of the SDK's server.
 */
public class ProtocolUtil {
    public static void openPrivacyPolicy(Context context) {
        open(context, "page/privacy");
    }

    public static void openUserAgreement(Context context) {
        open(context, "page/agreement");
    }

    private static void open(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiHost.getBaseUrl() + path));
        // Needed because the context may be an application context, which can only start
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
