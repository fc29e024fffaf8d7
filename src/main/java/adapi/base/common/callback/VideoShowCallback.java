/*
 * Adds a show event on top of the video result callback.
 */
package adapi.base.common.callback;

/**
 * A video callback that also wants to know when the video is shown.
 */
public interface VideoShowCallback extends VideoAdCallback {
    void onShow();
}
