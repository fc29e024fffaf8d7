package adsdk.base.common.loader;

import android.app.Activity;
import android.view.ViewGroup;

import adapi.base.common.callback.FeedAdListenerWrapper;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's feed ad: a placeholder in the container until destroy().
 */
public class FeedAdLoader extends ManagedAdLoader {
    public FeedAdLoader(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void showAd(ViewGroup container, FeedAdListenerWrapper listener) {
        if (!isLive()) {
            listener.onError(-1, "activity is gone");
            return;
        }
        place(container, listener::onAdClicked, null);
        listener.onAdShow();
    }
}
