/*
 * A check-in reward activity preloads a rewarded video and logs its display. A tap on the reward
 * button plays that video, and a successful view posts a sign-award request carrying the ad code.
 * When the server returns a coin amount, the activity opens QfqRewardV2Dialog with it and finishes
 * itself. The close icon appears after 3000 ms, and only then does the back key work. A failed
 * video shows the close icon at once.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Map;

import app.sdk.core.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import sense.lib.core.SenseTracker;
import helper.lib.core.click.ClickUtils;

import ui.kit.core.common.statusbar.StatusBarUtils;

import app.lib.core.user.UserManager;
import service.lib.core.util.AdLoader;
import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import app.lib.core.user.ApiHost;

public class QfqCheckInRewardV2Dialog extends QfqBaseActivity {
    /**
     * Set true when the close button appears. It is what lets the back key
     * close the dialog.
     */
    public boolean canClose;
    /**
     * Set while the video is playing so repeated taps are ignored, and cleared as soon as the
     * video result arrives.
     */
    public boolean submitting;
    public ImageView closeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);

        setContentView(R.layout.activity_qfq_check_in_reward_v2);

        trackEvent("签到弹窗展示");
        AdLoader.preloadRewardVideo(this, "checkin_RP_reward");

        closeView = findViewById(R.id.iv_close);
        // finish is overridden to drop the exit transition.
        ClickUtils.setOnClick(closeView, this::finish);
        ClickUtils.setOnClick(findViewById(R.id.iv_get_reward), this::onGetRewardClicked);

        // 关闭按钮延时显示
        closeView.postDelayed(this::showCloseButton, 3000);
    }

    /**
     * Runs 3000 ms after onCreate, and also enables the back key through canClose.
     */
    private void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
        canClose = true;
    }

    private void onGetRewardClicked() {
        // 已点击
        if (submitting) {
            return;
        }

        trackEvent("签到弹窗按钮点击");
        loadSignAd();
    }

    public final void loadSignAd() {
        submitting = true;
        // Uses the same ad code that onCreate preloaded.
        QfqAdLoaderUtil.showVideoAd(this, 4, "checkin_RP_reward", this::onSignResult);
    }

    /**
     * On failure the close icon is shown early, but canClose stays false, so back still waits for
     * the 3000 ms timer.
     */
    private void onSignResult(boolean success, String adCode) {
        if (success) {
            requestSignAward(adCode);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        submitting = false;
    }

    /**
     * All events go under event "sign_dlg_n" with key "sign_even_n"; a null or empty name sends
     * nothing.
     */
    public final void trackEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        SenseTracker senseTracker = SenseTracker.event("sign_dlg_n");
        senseTracker.put("sign_even_n", event);
        senseTracker.send();
    }

    public final void requestSignAward(String adCode) {
        HttpRequest okhttpRequest = HttpRequest
                .post(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/sign-award");
        okhttpRequest.addParam("adcode", adCode);
        // The raw Map class is the parse type, so the values are expected to arrive as Double.
        HttpRequest.Callback listener = new HttpRequest.Callback<Map<String, Double>>((Type) Map.class) {
            @Override
            public void onExtModel(QfqExtModel extModel) {
                super.onExtModel(extModel);
                UserManager extManager = UserManager.getInstance();
                // Stores the ext model returned with the response in the shared user data.
                extManager.updateExt(extModel);
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                // Empty error messages are dropped rather than shown as blank toasts.
                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.show(QfqCheckInRewardV2Dialog.this, s);
                }
            }

            @Override
            public void onSuccess(Map<String, Double> map) {
                super.onSuccess(map);
                // Without a "coin" entry nothing follows and this dialog stays open; a value such
                // as 15.8 is truncated to 15 by intValue.
                Double coinCount = map.get("coin");
                if (coinCount == null) {
                    return;
                }
                QfqRewardV2Dialog.launch(QfqCheckInRewardV2Dialog.this, coinCount.intValue(),
                        "checkin_multiple_feed", false, false);
                QfqCheckInRewardV2Dialog.this.finish();
            }
        };
        okhttpRequest.enqueue(listener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (canClose) {
            super.onBackPressed();
        }
    }
}
