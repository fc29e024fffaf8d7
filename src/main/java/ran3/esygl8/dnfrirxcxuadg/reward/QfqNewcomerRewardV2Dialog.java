/*
 * A newcomer reward activity preloads a full-screen video and starts a five-second countdown in a
 * tips label. A tap on the button plays the video early and cancels the countdown; otherwise the
 * countdown's end plays it automatically. A successful view posts a first-award request, and the
 * returned coin amount opens QfqRewardV2Dialog with a sign-award flag taken from the launch
 * intent. The close icon and the back key are enabled together only when the countdown ends,
 * though a failed video also shows the close icon.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Locale;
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

public class QfqNewcomerRewardV2Dialog extends QfqBaseActivity {
    /**
     * Ignores repeat taps while the video is in progress; onAdResult clears it.
     */
    public boolean clicked;
    public CountDownTimer countDownTimer;

    /**
     * Set only in the timer's onFinish, so after a manual tap cancels the timer it stays false and
     * back remains blocked.
     */
    public boolean canClose;
    public ImageView closeView;
    public TextView tipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);

        setContentView(R.layout.activity_qfq_newcomer_reward_v2);

        AdLoader.preloadFullScreenVideo(this, "np_fullscreen");

        trackEvent("新人弹窗展示");

        tipsView = findViewById(R.id.tv_tips);
        closeView = findViewById(R.id.iv_close);
        ClickUtils.setOnClick(closeView, this::finish);
        ClickUtils.setOnClick(findViewById(R.id.tv_get_reward), this::onOpenClicked);

        // Ticks every 1000 ms for 5000 ms; the label shows l / 1000 + 1, so 4998 ms left reads 5
        // and 998 ms left reads 1.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                tipsView.setText(String.format(Locale.getDefault(),
                        "（%ds后自动打开）", l / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Runs only if no tap happened, because loadRewardAd cancels the timer.
                trackEvent("新人弹窗按钮自动点");
                loadRewardAd();
                closeView.setVisibility(View.VISIBLE);
                canClose = true;
            }
        };
        countDownTimer.start();
    }

    private void onOpenClicked() {
        if (clicked) {
            return;
        }

        trackEvent("新人弹窗按钮点击");
        loadRewardAd();
    }

    public final void trackEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        SenseTracker senseTracker = SenseTracker.event("np_dlg_n");
        senseTracker.put("np_even_n", event);
        senseTracker.send();
    }

    public final void loadRewardAd() {
        // Cancelling here stops onFinish from launching a second video and hides the countdown
        // text.
        clicked = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipsView.setVisibility(View.INVISIBLE);
        }
        // Uses the same ad code that onCreate preloaded.
        QfqAdLoaderUtil.showVideoAd(this, 5, "np_fullscreen", this::onAdResult);
    }

    private void onAdResult(boolean success, String adCode) {
        if (success) {
            requestFirstAward();
        } else {
            // Failure shows the close icon but leaves canClose unchanged.
            closeView.setVisibility(View.VISIBLE);
        }
        clicked = false;
    }

    public final void requestFirstAward() {
        HttpRequest okhttpRequest = HttpRequest
                .post(ApiHost.getBaseUrl(), "api/hong-bao-withdraw/first-award");
        HttpRequest.Callback listener = new HttpRequest.Callback<Map<String, Double>>((Type) Map.class) {
            @Override
            public void onExtModel(QfqExtModel extModel) {
                super.onExtModel(extModel);
                UserManager extManager = UserManager.getInstance();
                extManager.updateExt(extModel);
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.show(QfqNewcomerRewardV2Dialog.this, s);

                }
            }

            @Override
            public void onSuccess(Map<String, Double> map) {
                super.onSuccess(map);
                Double coinCount = map.get("coin");
                if (coinCount == null) {
                    return;
                }

                boolean hasSignAward = false;
                Intent intent = QfqNewcomerRewardV2Dialog.this.getIntent();
                if (intent != null) {
                    // The sign award is offered only when the intent explicitly carries
                    // hasSignAward=false; a missing extra defaults to true and so turns the flag
                    // off.
                    hasSignAward = !intent.getBooleanExtra("hasSignAward", true);

                    // An explicit isSupportSign=false vetoes the flag; for example,
                    // hasSignAward=false with isSupportSign absent gives true.
                    if (!intent.getBooleanExtra("isSupportSign", true)) {
                        hasSignAward = false;
                    }
                }

                // Unlike the check-in dialog, the last argument is true here.
                QfqRewardV2Dialog.launch(QfqNewcomerRewardV2Dialog.this, coinCount.intValue(),
                        "np_feed", hasSignAward, true);
                QfqNewcomerRewardV2Dialog.this.finish();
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
        // 自动点击完成后方可关闭
        if (!canClose) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelled so that no tick or onFinish reaches the views or starts a video after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
