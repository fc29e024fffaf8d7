/*
 * The ad info argument is ignored here.
 */
package adkit.core.engine.base.loader;

import android.app.Activity;

import adkit.core.engine.base.AdLoader;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdInfo;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's fallback ad (the official channel's ad for a slot).
 */
public class FallbackAdAdapter extends AdLoader {
    public FallbackAdAdapter(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, activity);
    }
}
