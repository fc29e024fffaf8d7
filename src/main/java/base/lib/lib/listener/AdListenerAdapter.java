/*
 * Lets an anonymous subclass react to one event, for example only onAdClicked, while the others do
 * nothing.
 */
package base.lib.lib.listener;

import adapi.base.common.callback.FeedAdListener;

/**
 * A feed listener with empty methods, to override only what is needed.
 */
public class AdListenerAdapter implements FeedAdListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
