package adsdk.base.common.loader;

import android.app.Activity;

import java.util.UUID;

import adapi.base.common.callback.FullScreenAdListener;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's full-screen video: a full-screen placeholder; closing it completes
 * the video with a new relation id.
 */
public class FullScreenAdLoader extends ManagedAdLoader {
    public FullScreenAdLoader(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void loadAd(FullScreenAdListener listener) {
        if (!isLive()) {
            listener.onError(-1, "activity is gone");
            return;
        }
        place(null, null, () -> listener.onComplete(UUID.randomUUID().toString()));
        listener.onAdShow();
    }
}
