package ad.lib.lib.lib;

/**
 * Listener types of the ad views.
 */
public class AdCallbacks {
    /**
     * What QfqFeedAdView tells its owner: shown, clicked, error.
     */
    public interface FeedAdListener extends adapi.base.common.callback.FeedAdListener {
    }
}
