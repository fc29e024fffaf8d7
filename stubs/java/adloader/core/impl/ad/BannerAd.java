/*
 * Places a view wired to click and close callbacks; error -1 when isLive is false.
 */
package adloader.core.impl.ad;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.base.common.loader.ManagedAdLoader;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's banner: a placeholder in the container; closing it closes the
 * banner.
 */
public class BannerAd extends ManagedAdLoader {
    public interface AdListener {
        void onAdShow();

        void onError(int code, String msg);

        void onAdClose();

        void onAdClicked();
    }

    public BannerAd(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void show(ViewGroup container, AdListener listener) {
        if (!isLive()) {
            listener.onError(-1, "activity is gone");
            return;
        }
        place(container, listener::onAdClicked, listener::onAdClose);
        listener.onAdShow();
    }
}
