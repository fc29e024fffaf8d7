/*
 * Shared flow for pop-up ad windows: subclasses supply the views and react through four hooks,
 * while this class shows the ad and owns the close path. showInteractionAd builds a loader from
 * adInfo and adSlot, which must be set first. If it fails on a channel other than official,
 * loadAndShowAd looks up the official ad for the same slot and shows it through a fallback
 * adapter. Each path reaches onAdFinished once the ad shows or the last attempt fails.
 * finishWithAnimation, reached from the finish notification or from handleAdAction, unregisters
 * the observer keyed by popCode and sets dismissed, which onDestroy reads.
 */
package ran4.rdplfn4.dwhxr.tool.activity.base;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reward.sdk.R;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdInfo;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPopWindowModel;

import adkit.core.engine.base.AdLoader;
import helper.sdk.lib.base.manager.NotificationCenter;
import adkit.core.engine.base.loader.FallbackAdAdapter;
import adkit.core.engine.base.util.AdLoaderFactory;
import lib.sdk.base.common.manager.AdManager;
import sdk.core.support.tool.util.AppLauncher;

public abstract class QfqBasePopAdWindowActivity  extends QfqBaseActivity {
    /**
     * loadAndShowAd overwrites this with the official-channel ad, so after a fallback it no longer
     * describes the ad that was tried first.
     */
    public QfqAdInfo adInfo;
    public QfqAdSlot adSlot;
    public QfqPopWindowModel popWindowModel;
    public RelativeLayout adContainer;
    public String popCode;
    public String pageTag;
    public TextView countdownText;
    public ImageView adImageView;
    public ImageView backgroundView;
    public ImageView closeIcon;
    /**
     * Set before onAdFinished is called, so that hook can tell a shown ad from a failure.
     */
    public boolean adShown=false;
    public CountDownTimer countDownTimer;
    public AdLoader adLoader;
    public boolean adClicked;
    /**
     * Only written when the official ad has a channel and the model has an ad code; otherwise it
     * keeps its previous value, starting at 0.
     */
    public int adSourceType;
    public ImageView iconView;
    /**
     * Becomes true once finishWithAnimation has unregistered the observer.
     */
    public boolean dismissed;

    public QfqBasePopAdWindowActivity() {
        adClicked = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the timer and release the loader so no tick or ad callback arrives after destroy,
        // and unregister when another path closed it, so no finish message reaches this window.
        if (!dismissed) {
            NotificationCenter.getInstance().unregister("notification_popwindow_finish" + popCode);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(adLoader!=null){
            adLoader.destroy();
        }
    }

    public final void loadAndShowAd(final RelativeLayout adContainer) {
        // The fallback lookup always asks for the official channel; a null result or an empty ad
        // id ends the flow at once.
        adInfo = AdManager.getAdInfo(adSlot.getAdCode(), "official", 0);
        if (adInfo == null || AppLauncher.isEmpty(adInfo.getAdId())) {
            onAdFinished();
            return;
        }
        if (!AppLauncher.isEmpty(adInfo.getChannel()) && popWindowModel!=null &&!AppLauncher.isEmpty(popWindowModel.adCode))
            adSourceType = AdManager.getAdSourceType(popWindowModel.adCode, adInfo.getChannel());

        // This adapter is not stored in adLoader, so that field still holds the loader from the
        // first attempt.
        new FallbackAdAdapter(adSlot, adInfo, this).show(adContainer, new AdLoader.AdListener() {
            @Override
            public void onError(int code, String message) {
                onAdFinished();
            }

            @Override
            public void onAdShow() {
                adShown = true;
                onAdFinished();
            }

            // Clicks on the fallback ad leave adClicked unchanged.
            @Override
            public void onAdClicked() {
            }

        });
    }


    public abstract void prepareAdView();

    public abstract void onAdDisplayed();

    public abstract void onAdFinished();

    public abstract void onAdClose();

    /**
     * popCode must be set before this runs, because the key is built from it; a null popCode
     * produces a key ending in "null".
     */
    public void registerFinishReceiver() {
        NotificationCenter.getInstance().register("notification_popwindow_finish" + popCode, new NotificationCenter.Observer() {
            @Override
            public void onNotify(String action) {
                finishWithAnimation();
            }
        });
    }

    public void handleAdAction(String action) {
        // Nothing is posted when either the action or popCode is empty.
        if (!AppLauncher.isEmpty(action) && !AppLauncher.isEmpty(popCode)) {
            // Every non-empty action is posted on the popCode channel, but only triggerad, close
            // and inherit also close the window. For example, "close" posts and then finishes,
            // while "share" only posts.
            if (!action.equals("triggerad") && !action.equals("close") && !action.equals("inherit")) {
                NotificationCenter.getInstance().post(popCode, action);
            } else {
                NotificationCenter.getInstance().post(popCode, action);
                finishWithAnimation();
            }
        }
    }

    public void showInteractionAd(final RelativeLayout adContainer) {
        // adInfo and adSlot must already be set; a null loader ends the flow immediately.
        adLoader = AdLoaderFactory.create(adInfo, adSlot, this);
        if (adLoader == null) {
            onAdFinished();
        } else {
            // Called only when a loader exists, and before show starts filling the container.
            prepareAdView();
            adLoader.show(adContainer, new AdLoader.AdListener() {
                @Override
                public void onError(int code, String message) {
                    // Ads of another or no channel retry once through loadAndShowAd, which always
                    // uses the official channel and whose errors end the flow, so retries cannot
                    // loop.
                    if ("official".equals(adInfo.getChannel())) {
                        onAdFinished();
                    } else {
                        loadAndShowAd(adContainer);
                    }
                }

                @Override
                public void onAdShow() {
                    adShown = true;
                    onAdFinished();
                }

                @Override
                public void onAdClicked() {
                    adClicked = true;
                }
            });
        }
        // Runs on both branches, including right after onAdFinished when no loader could be
        // created.
        onAdDisplayed();
    }
    public void finishWithAnimation() {
        // The subclass hook runs first, while the observer is still registered and before finish.
        onAdClose();
        NotificationCenter.getInstance().unregister("notification_popwindow_finish" + popCode);
        // Lets onDestroy skip a second unregister.
        dismissed = true;

        finish();
        // 播放隐藏动画
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }
}
