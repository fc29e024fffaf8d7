/*
 * Shows a three-second countdown screen after a withdrawal, displaying the credited amount and
 * preloading a full-screen video ad when an ad code is supplied. The static start method packs the
 * amount and ad code into the intent, and onCreate reads them back. onCreate then drives the
 * progress bar with a linear animator whose end callback returns RESULT_OK to the caller and
 * closes the screen. onDestroy cancels that same animator, and back presses are swallowed so the
 * countdown cannot be left early.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import platform.client.main.R;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import ui.kit.core.common.statusbar.StatusBarUtils;

import service.lib.core.util.AdLoader;

public class QfqWithdrawVideoTipsActivity extends QfqBaseActivity {
    public ProgressBar progressBar;
    public ValueAnimator animator;
    public int coin;

    /**
     * A null activity is silently ignored; the caller receives the outcome in onActivityResult
     * under request code 1234.
     */
    public static void start(Activity activity, int cash, String adCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QfqWithdrawVideoTipsActivity.class);
        intent.putExtra("coin", cash);
        intent.putExtra("adCode", adCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, (1234));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_withdraw_video_tips);
        TextView tvMoney = findViewById(R.id.tv_money);
        Intent intent = getIntent();
        if (intent != null) {
            String adCode = intent.getStringExtra("adCode");
            if (!TextUtils.isEmpty(adCode)) {
                AdLoader.preloadFullScreenVideo(this, adCode);
            }
            // The amount is in ten-thousandths: 15000 gives 1.5 and the label "+1.5元现金", while
            // zero or a missing extra leaves the layout's default text.
            coin = intent.getIntExtra("coin", 0);
            if (coin > 0) {
                String money = String.format(Locale.getDefault(), "%.1f", coin / 10000f);
                tvMoney.setText(String.format(Locale.getDefault(), "+%s元现金", money));
            }
        }

        progressBar = findViewById(R.id.progress);
        // Animates an int up to 100 over 3000 ms at constant speed, so each update sets the bar to
        // the elapsed share of the three seconds.
        animator = ValueAnimator.ofInt(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The launching intent is handed back as the result
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        progressBar.setProgress(progress);
    }

    @Override
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs
    }
}
