/*
 * Places a view wired to click and dismiss callbacks; error -1 when isLive is false.
 */
package adkit.core.engine.base;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.base.common.loader.ManagedAdLoader;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's interstitial (interaction) ad: a placeholder over the activity, or
 * in the container when one is given; closing it dismisses the ad.
 */
public class InteractionAd extends ManagedAdLoader {
    public interface InteractionListener {
        void onAdClicked();

        void onAdShow();

        void onError(int code, String message);

        void onDismiss();
    }

    public InteractionAd(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void show(ViewGroup container, InteractionListener listener) {
        if (!isLive()) {
            listener.onError(-1, "activity is gone");
            return;
        }
        place(container, listener::onAdClicked, listener::onDismiss);
        listener.onAdShow();
    }
}
