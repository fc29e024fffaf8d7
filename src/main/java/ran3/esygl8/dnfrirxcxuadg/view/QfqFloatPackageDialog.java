/*
 * Runs a reward dialog activity that shows a feed ad and, when opened, loads a rewarded ad before
 * asking the server to award coins. show stores the caller's RewardCallback in a static field,
 * which finish and onDestroy clear. After a successful ad, awardReward posts its ad code; a
 * failure toasts the message and closes, and a success passes the returned coin to loadRewardAd,
 * whose result sets rewarded and finishes. prepareFinish reports rewarded to the callback while
 * the activity is not yet finishing.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ran3.esygl8.dnfrirxcxuadg.reward.QfqBasePackageDialog;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqRewardModel;

import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import base.lib.lib.listener.RewardResultListener;

public class QfqFloatPackageDialog extends QfqBasePackageDialog {

    /**
     * Static, so a second show replaces the pending callback of the first.
     */
    public static RewardCallback callback;
    public boolean rewarded;

    public static void show(Context context, RewardCallback callback) {

        Intent intent = new Intent(context, QfqFloatPackageDialog.class);
        QfqFloatPackageDialog.callback = callback;
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The callback is dropped right after finishing, so reporting must happen earlier, in
        // prepareFinish.
        super.finish();
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFeedAd("home_envelope_feed");
    }

    @Override
    public void onDestroy() {
        if (callback != null) {
            callback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onOpenClicked() {
        // A failed ad closes the dialog without awarding anything.
        loadAd("home_envelope_reward", (succeeded, adcode) -> handleResult(succeeded, adcode));
    }

    @Override
    public void prepareFinish() {
        if (callback != null) {
            if (!isFinishing()) {
                // Skipped once finishing has begun, so the result is reported at most while the
                // dialog is still open.
                callback.onResult(rewarded);
            }
        }
    }

    private void handleResult(boolean succeeded, String adcode) {
        if (succeeded) {
            awardReward(adcode);
        } else {
            finish();
        }
    }

    public final void awardReward(String adcode) {
        HttpRequest request = HttpRequest.post(getBaseUrl(), "api/hong-bao-withdraw/award-float-hong-bao");
        request.addParam("adcode", adcode);
        request.enqueue(new HttpRequest.Callback<QfqRewardModel>(QfqRewardModel.class) {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(QfqFloatPackageDialog.this, msg);
                }
                QfqFloatPackageDialog.this.finish();
            }

            @Override
            public void onSuccess(QfqRewardModel qfqRewardModel) {
                super.onSuccess(qfqRewardModel);
                // A null model leaves the dialog open with nothing awarded.
                if (qfqRewardModel == null) return;
                requestReward(
                        QfqFloatPackageDialog.this,
                        "home_envelope_feed",
                        qfqRewardModel.coin,
                        adCode -> onRewardGranted(adCode)
                );
            }
        });
    }

    private void onRewardGranted(String adcode) {

        rewarded = true;
        finish();
    }

    public final String getBaseUrl() {
        String baseUrl;
        // Test mode selects the test server; every other case uses the production host.
        if (QfqManager.getInstance().getConfig().isTestMode()) {
            baseUrl = "http://test-server.example/";
        } else {
            baseUrl = "https://api-server.example/";
        }
        return baseUrl;
    }

    public interface RewardCallback {
        void onResult(boolean rewarded);
    }

    /**
     * Static helpers let the callbacks reach the instance's members.
     */
    public static void requestReward(QfqFloatPackageDialog a, String b, int c, RewardResultListener d) {
        a.loadRewardAd(b, c, d);
    }

    public static boolean setRewarded(QfqFloatPackageDialog a, boolean b) {
        a.rewarded = b;
        return b;
    }
}
