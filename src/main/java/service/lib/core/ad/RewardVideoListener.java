/*
 * Subclasses implement only the result; onAdShow is an empty hook, and onShow forwards to it.
 */
package service.lib.core.ad;

import adapi.base.common.callback.VideoShowCallback;

/**
 * A video result callback that is also told when the video shows (onAdShow).
 */
public abstract class RewardVideoListener implements AdResultListener, VideoShowCallback {
    public void onAdShow() {
    }

    @Override
    public void onShow() {
        onAdShow();
    }
}
