package adsdk.base.common.loader;

import android.app.Activity;

import java.util.UUID;

import adapi.base.common.callback.RewardVideoListener;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's rewarded video: a full-screen placeholder; closing it completes the
 * video with a new relation id. When fallbackIds is set (the network's fallback pair), a load with
 * other ids is answered with onFallback(those ids).
 */
public class RewardVideoAdLoader extends ManagedAdLoader {
    public static String[] fallbackIds;

    private final String dataId;
    private final String apiId;

    public RewardVideoAdLoader(QfqAdSlot slot, Activity activity, String dataId, String apiId) {
        super(slot, activity);
        this.dataId = dataId;
        this.apiId = apiId;
    }

    public void loadAd(RewardVideoListener listener) {
        if (!isLive()) {
            listener.onLoadError(-1, "activity is gone");
            return;
        }
        if (fallbackIds != null && !(fallbackIds[0].equals(dataId) && fallbackIds[1].equals(apiId))) {
            listener.onFallback(20001, "no fill", fallbackIds[0], fallbackIds[1]);
            return;
        }
        place(null, null, () -> listener.onComplete(UUID.randomUUID().toString()));
        listener.onAdShow();
    }
}
