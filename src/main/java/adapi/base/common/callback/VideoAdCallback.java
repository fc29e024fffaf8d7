/*
 * One callback per video play, reporting its outcome and relation id.
 */
package adapi.base.common.callback;

/**
 * Result of a rewarded or full-screen video: success with the network's relation id, or false.
 */
public interface VideoAdCallback {
    void onResult(boolean success, String relationId);
}
