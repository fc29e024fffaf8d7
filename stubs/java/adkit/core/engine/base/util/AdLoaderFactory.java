/*
 * Null ad info gives null; otherwise a plain AdLoader.
 */
package adkit.core.engine.base.util;

import android.app.Activity;

import adkit.core.engine.base.AdLoader;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdInfo;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the network's loader factory: an ad for a known ad info, none without one.
 */
public class AdLoaderFactory {
    public static AdLoader create(QfqAdInfo adInfo, QfqAdSlot slot, Activity activity) {
        return adInfo == null ? null : new AdLoader(slot, activity);
    }
}
