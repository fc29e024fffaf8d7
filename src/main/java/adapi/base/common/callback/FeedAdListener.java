/*
 * The three feed-ad events an ad view reports to its owner.
 */
package adapi.base.common.callback;

public interface FeedAdListener {
    void onAdShow();

    void onAdClicked();

    void onError(int code, String msg);
}
