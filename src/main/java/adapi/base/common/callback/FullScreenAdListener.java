/*
 * Callbacks of a full-screen video, with empty defaults to override selectively.
 */
package adapi.base.common.callback;

public class FullScreenAdListener {
    public void onAdShow() {
    }

    public void onComplete(String relationId) {
    }

    public void onError(int errCode, String errMsg) {
    }
}
