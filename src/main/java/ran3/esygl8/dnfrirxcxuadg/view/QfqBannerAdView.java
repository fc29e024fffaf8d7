/*
 * Shows a banner ad inside this layout and reloads it on a timer while its FragmentActivity is
 * resumed. loadAd builds the ad once from the styled ad code and the screen width, then shows it
 * into this view. It also records the load time and queues the next loadAd after intervalMillis on
 * the main-thread handler. A lifecycle observer, added on each show, calls loadAd on resume and
 * clears queued reloads on pause. Detaching from the window clears those reloads, destroys the ad
 * and removes the observer. The optional callback gets true when the ad is shown and false on a
 * failed load, an error or a close.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.sdk.core.R;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

import adloader.core.impl.ad.BannerAd;
import sdk.lib.core.base.ProcessHelper;
import adsdk.base.common.loader.util.StatusBarUtils;

import adapi.base.common.display.ScreenUtils;

/**
 * Banner广告View
 */
public class QfqBannerAdView extends RelativeLayout {
    /**
     * Holds at most one queued loadAd at a time, because every post is preceded by
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created by the first loadAd that reaches the FragmentActivity branch, then reused by every
     * later refresh.
     */
    public BannerAd bannerAd;
    public final String adCode;
    /**
     * Uptime in ms of the last show; 0 means nothing has been shown yet, and then the interval
     * check is skipped.
     */
    public long lastLoadTime;
    /**
     * Both the minimum gap between loads and the refresh period, in ms; it is 30000 when
     * qfq_interval is not set.
     */
    public long intervalMillis;
    public LoadCallback callback;
    /**
     * Created together with bannerAd but added to the activity lifecycle only once a show begins.
     */
    public LifecycleEventObserver lifecycleObserver;

    public QfqBannerAdView(Context context) {
        this(context, null);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the interval, ad code and auto-load flag from the styled attributes; with
     * qfq_auto_load_banner true, loading starts here, before the view is attached.
     */
    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QfqBannerAdView);

        intervalMillis = typedArray.getInteger(R.styleable.QfqBannerAdView_qfq_interval, 30 * 1000);

        adCode = typedArray.getString(R.styleable.QfqBannerAdView_qfq_banner_ad_code);

        final boolean autoLoadBanner = typedArray.getBoolean(R.styleable.QfqBannerAdView_qfq_auto_load_banner, false);
        typedArray.recycle();

        if (autoLoadBanner) {
            loadAd();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the refresh loop before destroying the ad, so no queued reload fires after detach,
        // and drops the lifecycle observer, so no resume reloads it.
        handler.removeCallbacksAndMessages(null);

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (lifecycleObserver != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
        super.onDetachedFromWindow();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void loadAd() {
        long now = SystemClock.uptimeMillis();
        // 距上次加载未满间隔时，推迟到间隔结束后再加载
        if (lastLoadTime != 0L && now - lastLoadTime < intervalMillis) {
            handler.removeCallbacksAndMessages(null);
            // Example: with intervalMillis 30000 and a show at uptime 100000, a call at 110000
            // finds 10000 elapsed and reposts itself for 30000 - 110000 + 100000 = 20000 ms later.
            handler.postDelayed(this::loadAd, intervalMillis - now + lastLoadTime);
            return;
        }

        Context context = getContext();
        // Any other context makes the call a no-op, because both the ad load and the lifecycle
        // need a FragmentActivity; a finishing or destroyed activity also ends the call.
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            if (bannerAd == null) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;

                // The ad is requested at full screen width, with 0 passed as the accepted height.
                final int size = ScreenUtils.getScreenWidth(fragmentActivity.getApplicationContext());
                QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(size, 0);
                final QfqAdSlot adSlot = builder.userId(StatusBarUtils.getUserId()).build();

                bannerAd = ProcessHelper.getInstance().loadBannerAd(adSlot, fragmentActivity);

                if (lifecycleObserver == null) {
                    lifecycleObserver = (source, event) -> {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            loadAd();
                        } else if (event == Lifecycle.Event.ON_PAUSE) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    };
                }
            }

            // A null from loadBannerAd reports failure and returns before lastLoadTime is set,
            // with no refresh queued, so only a new call retries.
            if (bannerAd == null) {
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }

            lastLoadTime = SystemClock.uptimeMillis();
            // Added once the load time is set, so the ON_RESUME that the lifecycle replays at once
            // only defers the next load; adding it again does nothing.
            ((FragmentActivity) context).getLifecycle().addObserver(lifecycleObserver);
            bannerAd.destroy();
            bannerAd.show(this, new BannerAd.AdListener() {
                @Override
                public void onAdShow() {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onAdClose() {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onAdClicked() {

                }
            });
            // Replaces any deferred load with one a full interval from now, which keeps the
            // refresh loop going while the view is attached and the activity is resumed.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, intervalMillis);
        }
    }

    public interface LoadCallback {
        void onResult(boolean success);
    }
}
