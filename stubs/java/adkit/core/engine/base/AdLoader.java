/*
 * Places a view and reports a show; error -1 when isLive is false.
 */
package adkit.core.engine.base;

import android.app.Activity;
import android.widget.RelativeLayout;

import adsdk.base.common.loader.ManagedAdLoader;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's ad in a pop window's container: a placeholder in the container.
 */
public class AdLoader extends ManagedAdLoader {
    public interface AdListener {
        void onError(int code, String message);

        void onAdShow();

        void onAdClicked();
    }

    public AdLoader(QfqAdSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void show(RelativeLayout container, AdListener listener) {
        if (!isLive()) {
            listener.onError(-1, "activity is gone");
            return;
        }
        place(container, listener::onAdClicked, null);
        listener.onAdShow();
    }
}
