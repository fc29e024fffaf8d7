package adloader.lib.core.impl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Loads a splash ad into a container. No ad network is part of this build: the ad is a placeholder
 * marked "AD"; tapping it counts as a click and closes it (skip). Without a live activity or a
 * container the load fails.
 */
public class SplashAdLoader {
    public interface Listener {
        void onAdClicked();

        void onAdShow();

        void onTimeout();

        void onError(int errorCode, String message, String backupChannel);

        void onSkip();
    }

    private final QfqAdSlot slot;
    private final Activity activity;

    public SplashAdLoader(QfqAdSlot slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }

    public void load(ViewGroup container, Listener listener, boolean shouldCache) {
        if (container == null || activity == null || activity.isFinishing()) {
            listener.onError(-1, "no container or activity for " + slot.getAdCode(), null);
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> {
            listener.onAdClicked();
            listener.onSkip();
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
