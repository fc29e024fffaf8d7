/*
 * An abstract full-screen activity shows a dialog that scales in from its centre. It blocks the
 * back key, and its close icon appears only after 2000 ms. Subclasses supply prepareFinish, which
 * runs at the start of every finish, and onOpenClicked, which is bound to the open button. They
 * also get three ad helpers: a feed ad in the layout, an auto-shown reward pop window that carries
 * the user's coin and cash as extra text, and a rewarded video that a loading flag guards against
 * overlapping requests.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Locale;

import app.sdk.core.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqBaseDataModel;
import ran3.esygl8.dnfrirxcxuadg.view.QfqFeedAdView;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import helper.lib.core.click.ClickUtils;

import ui.kit.core.common.statusbar.StatusBarUtils;

import app.lib.core.user.UserManager;
import service.lib.core.ad.AdRequestOptions;
import adapi.base.common.callback.PopWindowListener;
import service.lib.core.ad.RewardVideoListener;
import service.lib.core.ad.AdResultListener;

/**
 * @description: 基类
 */
public abstract class QfqBasePackageDialog extends QfqBaseActivity {
    /**
     * Assigned in startEntryAnimation; finish clears its animation only if it was set.
     */
    public View rootView;
    public ScaleAnimation animation;

    /**
     * True from the start of loadAd until the video listener's onResult; while it is true, further
     * loadAd calls return without loading.
     */
    public boolean loading;

    public abstract void prepareFinish();

    @Override
    public void finish() {
        // Runs before the animation cleanup and before super.finish, so the subclass still sees
        // the views as they were.
        prepareFinish();
        if (rootView != null) {
            rootView.clearAnimation();
        }

        if (animation != null) {
            animation.cancel();
        }
        super.finish();
    }

    /**
     * Back is swallowed, so the close icon (through finish) is the only way to leave.
     */
    @Override
    public void onBackPressed() {
        // 不可返回
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);

        setContentView(R.layout.view_qfq_float_packet_dialog);

        // Must follow setContentView, because the animation looks up R.id.root in the inflated
        // layout.
        startEntryAnimation();

        ClickUtils.setOnClick(findViewById(R.id.iv_open), this::onOpenClicked);
        // 关闭按钮
        ImageView ivClose = findViewById(R.id.iv_close);
        // Goes through finish so prepareFinish and the animation cleanup run.
        ivClose.setOnClickListener(this::onCloseClicked);

        // 关闭按钮延时显示
        ivClose.postDelayed(() -> ivClose.setVisibility(View.VISIBLE), 2000);
    }

    public abstract void onOpenClicked();

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * The layout must contain R.id.feed_view; the code is only handed to that view.
     */
    public void showFeedAd(String adCode) {
        QfqFeedAdView qfqFeedAdView = findViewById(R.id.feed_view);
        qfqFeedAdView.setAdCode(adCode);
    }

    /**
     * Builds an auto-showing pop window request that names the reward amount, and passes the
     * caller's listener straight to QfqAdLoaderUtil.
     */
    public void loadRewardAd(String adCode, int rewardAmount, PopWindowListener rewardAdRequestListener) {
        AdRequestOptions easyADRequestDTO = new AdRequestOptions();

        easyADRequestDTO.setCodeId(adCode);
        easyADRequestDTO.setClickMode(3);
        easyADRequestDTO.setPopWindowConfig("inherit");
        easyADRequestDTO.setAutoShow(true);
        easyADRequestDTO.setRewardAmount(rewardAmount);
        easyADRequestDTO.setRewardName("金币");

        UserManager extManager = UserManager.getInstance();
        QfqBaseDataModel dataModel = extManager.getBaseData().getValue();
        String textExtra = null;
        // Extra text is built only when both base data and its ext are present; for example, coin
        // 1200 and cash 0.5 give "1200≈0.50元".
        if (!(dataModel == null || dataModel.ext == null)) {
            textExtra = String.format(Locale.getDefault(),
                 "%d≈%.2f元",
                dataModel.ext.getCoin(), dataModel.ext.getCash());
        }
        // When no data was available textExtra stays null, so no extra text is set.
        if (!TextUtils.isEmpty(textExtra)) {
            easyADRequestDTO.setExtraText(textExtra);
        }
        QfqAdLoaderUtil.showPopWindow(this, "float_packet",
                easyADRequestDTO, rewardAdRequestListener);
    }

    public final void startEntryAnimation() {
        rootView = findViewById(R.id.root);

        // Scales both axes from 0 to 1 about the view's centre; fillAfter keeps the full size once
        // the 400 ms linear run ends.
        animation = new ScaleAnimation(0f, 1f,
                0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        rootView.startAnimation(animation);
    }

    public void loadAd(String adCode, AdResultListener rewardAdRequestListener) {
        // 已在加载中...
        if (loading) {
            return;
        }
        loading = true;

        QfqAdLoaderUtil.loadRewardedVideoAd(this, adCode, new RewardVideoListener() {
            @Override
            public void onAdShow() {

                // onAdShow is forwarded only when the caller's listener also implements
                // RewardVideoListener; a plain AdResultListener gets only onResult.
                if (rewardAdRequestListener instanceof RewardVideoListener) {
                    ((RewardVideoListener) rewardAdRequestListener).onAdShow();
                }
            }

            @Override
            public void onResult(boolean success, String info) {
                String message = "success:" + success + ", codeId:" + info;

                // Cleared before the caller is notified, so the caller may start another loadAd
                // from inside its onResult.
                loading = false;

                if (rewardAdRequestListener != null) {
                    rewardAdRequestListener.onResult(success, info);
                }
            }
        });
    }
}
