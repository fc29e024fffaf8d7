/*
 * Shows a red packet screen that displays a feed ad when created. When the user opens the packet,
 * a rewarded ad loads, and a successful ad result posts its code to the wallet award endpoint. A
 * non-null award bumps the shared static packet counter and shows the coin amount through
 * loadRewardAd. It then loads A/B config to decide whether a full-screen video plays before the
 * screen finishes.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ran3.esygl8.dnfrirxcxuadg.ab.ABTestConfig;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqRewardModel;

import kit.core.core.abtest.ABTestConfigLoader;
import app.lib.core.user.UserManager;
import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import app.lib.core.user.ApiHost;

/**
 * 开这个红包
 */
public class QfqWalletPacketDialog extends QfqBasePackageDialog {
    /**
     * Static, so it is shared by every instance for the life of the process; it counts awards that
     * came back non-null and drives the every-Nth video check in onConfigLoaded.
     */
    public static int packetCount = 0;

    public static void start(Context context) {
        Intent it = new Intent(context, QfqWalletPacketDialog.class);
        // A context that is not an Activity has no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(it);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFeedAd("video_get_feed");
    }

    @Override
    public void onOpenClicked() {
        // Only a successful ad result leads to the award request; a failed or skipped ad does
        // nothing and the screen stays open.
        loadAd("video_get_reward", (r, code) -> {
            if (r) {
                submitWithdraw(code);
            }
        });
    }

    public final void submitWithdraw(String code) {
        HttpRequest request = HttpRequest.post(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/my-wallet-award");
        request.addParam("adcode", code);
        request.enqueue(new HttpRequest.Callback<QfqRewardModel>(QfqRewardModel.class) {
            @Override
            public void onSuccess(QfqRewardModel qfqRewardModel) {
                super.onSuccess(qfqRewardModel);
                // A null model skips the counter, the reward display and the config step, leaving
                // the screen open.
                if (null == qfqRewardModel) {
                    return;
                }
                // Incremented before the config loads, so the modulo check in onConfigLoaded
                // already counts this award.
                QfqWalletPacketDialog.nextPacketIndex();

                QfqWalletPacketDialog.this.loadRewardAd("video_get_feed", qfqRewardModel.coin,
                        openReword -> QfqWalletPacketDialog.loadConfigFor(QfqWalletPacketDialog.this));
            }

            @Override
            public void onExtModel(QfqExtModel qfqExtModel) {
                super.onExtModel(qfqExtModel);
                // Passes the extra data from the response on to the user manager.
                UserManager.getInstance().updateExt(qfqExtModel);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(QfqWalletPacketDialog.this, errMsg);
                }
            }
        });
    }

    @Override
    public void prepareFinish() {
    }

    public final void loadConfig() {
        ABTestConfigLoader.load(this::onConfigLoaded);
    }

    public static void loadConfigFor(QfqWalletPacketDialog dialog) {
        dialog.loadConfig();
    }

    private void onConfigLoaded(ABTestConfig abTestConfig) {
        // Without config there is no video rule, so the screen just closes.
        if (null == abTestConfig) {
            finish();
            return;
        }
        int maxPacketTimes = abTestConfig.getMaxPacketTimes();
        // Example: with maxPacketTimes 3, the first award leaves packetCount at 1, and 1 % 3 is 1,
        // so the screen finishes; the third award gives 3 % 3 = 0, so the video plays. A value of
        // 0 or less turns the video off and avoids dividing by zero.
        if (maxPacketTimes > 0 && packetCount % maxPacketTimes == 0) {
            QfqAdLoaderUtil.showFullScreenVideo(this,
                    "home_bonus_fullscreen",
                    (r, code) -> onAdFinished(r, code));
        } else {
            finish();
        }
    }

    /**
     * The ad outcome is ignored; the screen closes whether or not the video completed.
     */
    private void onAdFinished(boolean r, String code) {
        finish();
    }

    public static int nextPacketIndex() {
        // Post-increment returns the old value; the caller ignores it.
        return packetCount++;
    }
}
