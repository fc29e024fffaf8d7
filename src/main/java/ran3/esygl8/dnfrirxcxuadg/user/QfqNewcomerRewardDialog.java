/*
 * Shows a newcomer gift screen with the first reward from the home settings, a feed ad and a claim
 * button. Claiming returns the shown amount and its unit to the caller with RESULT_OK. A stored
 * preference marks whether this is the first display. When auto-get video is on, a 3-second
 * countdown claims the reward by itself, and a tap cancels it and claims at once. Back presses are
 * ignored, so the screen closes only by a claim or when the settings are missing.
 */
package ran3.esygl8.dnfrirxcxuadg.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import com.rewards.app.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqHomeSettingModel;

import sense.lib.core.util.PrefsUtil;
import sense.lib.core.SenseTracker;

import app.lib.core.user.UserManager;
import home.sdk.core.util.ImmersiveUtil;
import adapi.base.common.display.ScreenUtils;
import home.sdk.core.ad.SimpleAdListener;

public class QfqNewcomerRewardDialog extends AppCompatActivity {

    /**
     * Carries the one-second countdown ticks. Tapping the claim button removes them.
     */
    public final Handler handler;
    public boolean firstShow;
    public ViewGroup adContainer;
    public QfqHomeSettingModel homeSetting;
    public TextView actionButton;

    public QfqNewcomerRewardDialog() {
        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ImmersiveUtil.apply(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_newcomer_reward);
        homeSetting = (QfqHomeSettingModel) UserManager.getInstance().getSetting().getValue();
        if (homeSetting == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // Reads the flag with a default of true and then clears it, so firstShow is true only on
        // the first display recorded in preferences.
        firstShow = PrefsUtil.getBoolean(this, "is_first_show_newcomer_reward_dialog", true);
        if (firstShow) {
            PrefsUtil.putBoolean(this, "is_first_show_newcomer_reward_dialog", false);
        }

        // Runs after firstShow is set, because recordReward reports it.
        recordReward(homeSetting.getFirstReward(), "新人礼弹窗展示");
        // The feed ad is sized to the screen width minus 76 dp. The container is stored so that
        // onAdShow can reach it.
        QfqAdLoaderUtil.loadFeed(this, adContainer = findViewById(R.id.ad_container), ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 76.0F), 0, "np_feed", new SimpleAdListener() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                // The white background is applied only once an ad shows, so an empty container
                // stays unstyled.
                QfqNewcomerRewardDialog.getAdContainer(QfqNewcomerRewardDialog.this).setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
            }
        });
        TextView inTv = findViewById(R.id.tv_content);
        int firstReward = homeSetting.getFirstReward();
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        float rewardCoin;
        String unit;
        // Amounts above 10000 are shown divided by 10000 with one decimal, so 25000 shows "2.5元".
        // Exactly 10000 stays "10000金币". The unit is drawn at half size.
        if (firstReward > 10000) {
            rewardCoin = firstReward / 10000f;
            unit = "元";
            spannable.append(String.format(Locale.getDefault(), "%.1f", rewardCoin)).append("元", new RelativeSizeSpan(0.5F), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            rewardCoin = firstReward;
            unit = "金币";
            spannable.append(String.format(Locale.getDefault(), "%d", (int) rewardCoin)).append("金币", new RelativeSizeSpan(0.5F), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        inTv.setText(spannable);
        actionButton = findViewById(R.id.tv_action);
        // Passes the displayed amount and unit, for example 2.5 and "元", not the raw setting.
        findViewById(R.id.ll_action).setOnClickListener(v -> onActionClicked(rewardCoin, unit, v));
        if (homeSetting.isAutoGetVideo()) {
            // The auto-claim counts down from 3.
            startCountdown(rewardCoin, unit, 3);
        }
    }

    @Override
    public void onBackPressed() {
        //点击返回无效
    }

    //记录新人礼事件
    public final void recordReward(int gold, String tips) {
        SenseTracker tracker = SenseTracker.event("npWindows");
        // Records whether this was the first display with every event, including the claim events.
        tracker.put("gold_number", gold);
        tracker.put("first_time", firstShow);
        tracker.put("np_event", tips);
        tracker.send();
    }

    private void onActionClicked(float rewardCoin, String rewardUnit, View v) {
        // A claim by tap drops the auto-claim's pending ticks.
        handler.removeCallbacksAndMessages(null);
        finishWithResult(false, rewardCoin, rewardUnit);
    }

    //倒计时
    public final void startCountdown(final float rewardCoin, final String rewardUnit, final int countdown) {
        // Starting from 3, the button shows "(3s)", "(2s)" and "(1s)" one second apart. At 0 it
        // claims automatically, about 3 seconds after start.
        if (countdown == 0) {
            actionButton.setText("领 取 奖 励");
            finishWithResult(true, rewardCoin, rewardUnit);
        } else {
            actionButton.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", countdown));
            // Each tick posts the next one. Removing the handler's callbacks stops the chain.
            handler.postDelayed(() -> onCountdownTick(rewardCoin, rewardUnit, countdown), 1000);
        }
    }

    private void onCountdownTick(float rewardCoin, String rewardUnit, int countdown) {
        startCountdown(rewardCoin, rewardUnit, countdown - 1);
    }

    public final void finishWithResult(boolean auto, float rewardCoin, String rewardUnit) {
        // Logs the raw first-reward setting, tagged as either an automatic claim or a tap.
        recordReward(homeSetting.getFirstReward(), auto ? "按钮自动点击触发" : "新人礼按钮点击");
        Intent intent = new Intent();
        // The caller reads "count" as a float and "unit" as a string.
        intent.putExtra("count", rewardCoin);
        intent.putExtra("unit", rewardUnit);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Static accessor the feed-ad listener uses to reach the container.
     */
    public static ViewGroup getAdContainer(QfqNewcomerRewardDialog dialog) { return dialog.adContainer; }
}
