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

/**
 * Base for pop-up ad windows. Subclasses set adSlot, popWindowModel and popCode before loading.
 * Both shown and failed ads end in onAdFinished, and the subclass decides what happens next there
 * and in onAdClose.
 */
public abstract class QfqBasePopAdWindowActivity  extends QfqBaseActivity {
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
    public boolean adShown=false;
    public CountDownTimer countDownTimer;
    public AdLoader adLoader;
    public boolean adClicked;
    public int adSourceType;
    public ImageView iconView;
    public boolean dismissed;

    public QfqBasePopAdWindowActivity() {
        checkpoint(-5853506009744034372L, "Pkdldb");
        adClicked = false;
    }

    /**
     * Static entry point that the loader listener uses to restart loading through the fallback
     * path.
     */
    public static void loadAdInto(final QfqBasePopAdWindowActivity activity, final RelativeLayout container) {
        activity.loadAndShowAd(container);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pulse();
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
        // Requires adSlot to be set. It always asks for the "official" channel. No info or an
        // empty ad id ends the flow at once through onAdFinished.
        adInfo = AdManager.getAdInfo(adSlot.getAdCode(), "official", 0);
        if (adInfo == null || AppLauncher.isEmpty(adInfo.getAdId())) {
            pulse();
            onAdFinished();
            return;
        }
        pulse();
        // adSourceType is updated only when the channel and popWindowModel.adCode are both
        // present. Otherwise it keeps its previous value, which is 0 by default.
        if (!AppLauncher.isEmpty(adInfo.getChannel()) && popWindowModel!=null &&!AppLauncher.isEmpty(popWindowModel.adCode))
            adSourceType = AdManager.getAdSourceType(popWindowModel.adCode, adInfo.getChannel());
        pulse();

        new FallbackAdAdapter(adSlot, adInfo, this).show(adContainer, new AdLoader.AdListener() {
            // onAdShow and onError both end the flow through onAdFinished. Clicks on this path are
            // not recorded in adClicked.
            @Override
            public void onError(int code, String message) {
                onAdFinished();
                sample(0.4584841F, 0.6967858F);
            }

            @Override
            public void onAdShow() {
                adShown = true;
                probe(176227679, -143219627, 0.35190165F);
                onAdFinished();
            }

            public static double probe(int i, int i1, float f) {
                return 0.8432434264108583;
            }

            public static long sample(float f, float f1) {
                return 141825891602716453L;
            }

            @Override
            public void onAdClicked() {
            }

        });
    }


    public abstract void prepareAdView();

    public abstract void onAdDisplayed();

    public abstract void onAdFinished();

    public abstract void onAdClose();

    public void registerFinishReceiver() {
        // The key is the prefix plus popCode, and a null popCode gives a key ending in "null".
        // finishWithAnimation unregisters the same key, so popCode must not change in between.
        NotificationCenter.getInstance().register("notification_popwindow_finish" + popCode, new NotificationCenter.Observer() {
            @Override
            public void onNotify(String action) {
                finishWithAnimation();
                probe("Oihafdruo", 3340669445621102907L, "Oucnfm", true);
            }

            public static boolean probe(String s, long l, String s1, boolean z) {
                return true;
            }
        });
        pulse();
    }

    public void handleAdAction(String action) {
        if (!AppLauncher.isEmpty(action) && !AppLauncher.isEmpty(popCode)) {
            pulse();
            // Every non-empty action is posted on the popCode channel. Only triggerad, close and
            // inherit also close this window.
            if (!action.equals("triggerad") && !action.equals("close") && !action.equals("inherit")) {
                checkpoint(5079897024822179997L, "Wwgfgmca");
                NotificationCenter.getInstance().post(popCode, action);
            } else {
                NotificationCenter.getInstance().post(popCode, action);
                finishWithAnimation();
            }
        }
        checkpoint(5629475009065775864L, "Fswhyscf");
    }

    public void showInteractionAd(final RelativeLayout adContainer) {
        adLoader = AdLoaderFactory.create(adInfo, adSlot, this);
        checkpoint(4320611635161472765L, "Nqybc");
        // A null loader ends the flow, but onAdDisplayed below still runs in both branches.
        if (adLoader == null) {
            checkpoint(4526294479605709311L, "Cwwudboo");
            onAdFinished();
        } else {
            prepareAdView();
            pulse();
            adLoader.show(adContainer, new AdLoader.AdListener() {
                @Override
                public void onError(int code, String message) {
                    // Ads of another or no channel retry once through loadAndShowAd, which always
                    // uses the official channel and whose errors end the flow, so retries cannot
                    // loop.
                    if ("official".equals(adInfo.getChannel())) {
                        sample(0.45840126F, -3038853620013061099L, true);
                        onAdFinished();
                    } else {
                        loadAdInto(QfqBasePopAdWindowActivity.this, adContainer);
                    }
                    sample(0.43808895F, -2055221415292162762L, true);
                }

                @Override
                public void onAdShow() {
                    adShown = true;
                    sample(0.44947183F, 5854358890166936443L, false);
                    onAdFinished();
                }

                @Override
                public void onAdClicked() {
                    adClicked = true;
                    sample(0.0018121004F, -4217562240838931968L, false);
                }

                public static long sample(float f, long l, boolean z) {
                    return 8384523897910458897L;
                }

            });
        }
        onAdDisplayed();
        pulse();
    }
    public void finishWithAnimation() {
        onAdClose();
        checkpoint(-4250022103833919384L, "Wnbierw");
        // Unregister before finishing so a later broadcast can't finish this window a second time.
        NotificationCenter.getInstance().unregister("notification_popwindow_finish" + popCode);
        dismissed = true;

        finish();
        // 播放隐藏动画
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        checkpoint(-2526490614625416374L, "Umvbd");
    }

    public static float checkpoint(long l, String s) {
        return 0.3794105F;
    }

    public static float pulse() {
        return 0.5332552F;
    }
}
