/*
 * Starts QfqWalletDialog with the source in its STATISTICS extra, and can start it without a
 * transition.
 */
package kit.core.core.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ran3.esygl8.dnfrirxcxuadg.reward.QfqWalletDialog;

/**
 * Opens the withdraw page (the wallet) for an entry: the source is what the wallet reports as its
 * withdraw_enter (extra STATISTICS); noAnimation starts it without a transition, as the SDK's
 * dialogs are.
 */
public class WebPages {
    public static void open(Context context, String source, boolean noAnimation) {
        Intent intent = new Intent(context, QfqWalletDialog.class).putExtra("STATISTICS", source);
        // A context that is not an activity has no task, and starting an activity from it without
        // NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }
}
