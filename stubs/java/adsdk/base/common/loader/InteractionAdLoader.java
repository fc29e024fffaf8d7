package adsdk.base.common.loader;

import android.app.Activity;
import android.view.ViewGroup;

import adkit.core.engine.base.InteractionAd;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's interstitial loader; the ad and its InteractionListener are
 * InteractionAd's.
 */
public class InteractionAdLoader extends InteractionAd {
    public InteractionAdLoader(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void loadAd(ViewGroup container, InteractionListener listener) {
        show(container, listener);
    }
}
