/*
 * Callbacks of a rewarded video with empty bodies, so a caller overrides only the events it needs.
 */
package adapi.base.common.callback;

public class RewardVideoListener {
    public void onAdShow() {
    }

    public void onComplete(String relationId) {
    }

    public void onLoadError(int errCode, String errMsg) {
    }

    /**
     * The network asks for a reload with other ids.
     */
    public void onFallback(int code, String msg, String newDataId, String newApiId) {
    }
}
