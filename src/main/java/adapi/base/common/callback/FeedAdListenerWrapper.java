/*
 * Forwards each feed event to the wrapped listener, or drops it when that listener is null, so the
 * network side can always call through.
 */
package adapi.base.common.callback;

/**
 * Hands the network's feed events to a caller's listener, which may be null.
 */
public class FeedAdListenerWrapper implements FeedAdListener {
    /**
     * May be null; every method checks it before forwarding.
     */
    private final FeedAdListener listener;

    public FeedAdListenerWrapper(FeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
