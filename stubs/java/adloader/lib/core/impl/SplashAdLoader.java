package adloader.lib.core.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the splash-ad network's loader (an ad SDK that can't be had here). It shows a plain
 * "AD" placeholder in the container FETCH_MS after load (the fetch) and calls back as the network
 * does: shown, clicked on a tap, skipped SHOW_MS later; an error where there is no live activity or
 * container (a primary load names the backup channel "backup", a backup load none).
 */
public class SplashAdLoader {
    public static final long FETCH_MS = 500;
    public static final long SHOW_MS = 3000;

    public interface Listener {
        void onAdClicked();

        void onAdShow();

        void onTimeout();

        void onError(int errorCode, String message, String backupChannel);

        void onSkip();
    }

    private final QfqAdSlot slot;
    private final String channel;
    private final Activity activity;

    public SplashAdLoader(QfqAdSlot slot, String channel, Activity activity) {
        this.slot = slot;
        this.channel = channel;
        this.activity = activity;
    }

    public void load(ViewGroup container, Listener listener, boolean shouldCache) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || container == null) {
            listener.onError(-1, "no live activity for " + slot.getAdCode(), channel == null ? "backup" : null);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            TextView ad = new TextView(activity);
            ad.setText("AD");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> listener.onAdClicked());
            container.removeAllViews();
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            handler.postDelayed(listener::onSkip, SHOW_MS);
        }, FETCH_MS);
    }
}
