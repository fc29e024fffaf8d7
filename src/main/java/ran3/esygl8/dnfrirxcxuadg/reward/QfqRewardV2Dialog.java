/*
 * Shows a full-screen reward dialog that rolls random digits before revealing the reward count,
 * while a five-second progress bar gates closing. The launch extras drive everything: the reward
 * count feeds the rolling text, the feed code goes to the ad view, the newcomer flag picks the
 * tracking event and triggers calendar reminders, and the sign-in flag decides where exit goes.
 * mCanClose starts false and becomes true only when the progress animation ends, which also shows
 * the close button and turns the OK text into a button. Both animators are kept in fields so
 * onDestroy can cancel them.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import qfq.sdk.main.R;
import ran3.esygl8.dnfrirxcxuadg.view.QfqFeedAdView;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import sense.lib.core.SenseTracker;
import helper.lib.core.click.ClickUtils;

import ui.kit.core.common.statusbar.StatusBarUtils;

import util.system.calendar.CalendarHelper;
import base.sdk.core.util.ActivityHelper;
import splashkit.lib.core.app.ActivityUtil;

/**
 * 奖励确认弹框
 */
public class QfqRewardV2Dialog extends QfqBaseActivity {

    public final Random mRandom;
    public ImageView mCloseButton;
    public TextView mOKText;
    public ProgressBar mProgressBar;

    public View mRewardContent;
    public TextView mRewardText;
    // Exclusive upper bound for the random numbers shown while the reward count rolls
    public int mScale;
    public ValueAnimator mRewardAnimator;
    public ValueAnimator mProgressAnimator;
    public boolean mCanClose;

    {
        mRandom = new Random();
    }

    /**
     * Returns without launching for a null context or a count of zero or less, so the dialog never
     * shows an empty reward. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts,
     * because Android requires it when starting an activity from outside an activity.
     */
    public static void launch(Context context, int rewardCount, String feedCode, boolean needOpenSignInDialog, boolean isFromNewUser) {
        if (context == null || rewardCount <= 0) {
            return;
        }

        Intent intent = new Intent(context, QfqRewardV2Dialog.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("REWARD_COUNT", rewardCount);
        intent.putExtra("FEED_CODE", feedCode);
        intent.putExtra("NEED_OPEN_SIGN_IN_DIALOG", needOpenSignInDialog);
        intent.putExtra("IS_FROM_NEWCOMER", isFromNewUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the progress animation has finished, so the user cannot leave
        // during the first five seconds.
        if (mCanClose) {
            exitDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_reward_v2);

        boolean isNewcomer = false;
        String feedCode = null;
        Intent intent = getIntent();
        if (intent != null) {
            isNewcomer = intent.getBooleanExtra("IS_FROM_NEWCOMER", false);
            feedCode = intent.getStringExtra("FEED_CODE");
        }

        // Reports the shown event before any view setup, using the newcomer flag read above, which
        // defaults to false when there is no intent.
        reportShownEvent(isNewcomer);

        mCloseButton = findViewById(R.id.iv_close);
        ClickUtils.setOnClick(mCloseButton, this::exitDialog);

        mProgressBar = findViewById(R.id.progress);
        mOKText = findViewById(R.id.tv_ok);
        mRewardContent = findViewById(R.id.ll_reward_content);
        mRewardText = findViewById(R.id.tv_reward);

        QfqFeedAdView feedAdView = findViewById(R.id.feed_view);
        feedAdView.setAdCode(feedCode);

        // The reward roll starts half a second after creation, while the progress bar starts at
        // once, so the two animations overlap.
        mRewardContent.postDelayed(this::showRewardCount, 500);
        startProgressAnimation();

        // Only newcomers get reminders; with permission they are written at once, otherwise the
        // request uses code 123, which onRequestPermissionsResult matches before retrying.
        if (isNewcomer) {
            if (CalendarHelper.hasPermission(this)) {
                addRemindersAsync();
            } else {
                SenseTracker tracker = SenseTracker.event("calendar");
                tracker.put("calendar_per", "请求");
                tracker.send();
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                }, 123);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Running animators are cancelled so their update listeners stop changing the views of a
        // destroyed activity.
        if (mRewardAnimator != null && mRewardAnimator.isRunning()) {
            mRewardAnimator.cancel();
        }
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again rather than read from grantResults, so reminders are added
        // only when calendar access is actually held.
        if (requestCode == 123 && CalendarHelper.hasPermission(this)) {
            SenseTracker tracker = SenseTracker.event("calendar");
            tracker.put("calendar_per", "允许");
            tracker.send();
            addRemindersAsync();
        }
    }

    public final void exitDialog() {
        Intent currentIntent = getIntent();
        // With the sign-in flag set, exit opens the check-in dialog before finishing; otherwise
        // ActivityHelper.onFinish runs first.
        if (currentIntent != null && currentIntent.getBooleanExtra("NEED_OPEN_SIGN_IN_DIALOG", false)) {
            ActivityUtil.startActivity(this, new Intent(this, QfqCheckInRewardV2Dialog.class));
            finish();
        } else {
            ActivityHelper.onFinish(this);
            finish();
        }
    }

    public final void reportShownEvent(boolean isFromNewUser) {
        String eventName;
        String eventDesc;

        String moduleName;
        // Newcomer and sign-in shows use different module names, keys and descriptions, so the two
        // cases are counted as separate events.
        if (isFromNewUser) {
            moduleName = "np_dlg_n";
            eventName = "np_even_n";
            eventDesc = "新人奖励弹窗展示";
        } else {
            moduleName = "sign_dlg_n";
            eventName = "sign_even_n";
            eventDesc = "签到成功弹窗展示";
        }
        SenseTracker tracker = SenseTracker.event(moduleName);
        tracker.put(eventName, eventDesc);
        tracker.send();
    }

    public final void showRewardCount() {
        // If the content is already visible the method returns, so a second call cannot restart
        // the roll.
        if (mRewardContent.getVisibility() == View.VISIBLE) {
            return;
        }
        mRewardContent.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int rewardCount = intent.getIntExtra("REWARD_COUNT", 0);
        if (rewardCount <= 0) {
            return;
        }
        String coinCount = String.valueOf(rewardCount);

        // The width is fixed from the final count's text plus 10 px, so the random numbers shown
        // during the roll do not resize the view.
        float width = mRewardText.getPaint().measureText(coinCount);
        int realWidth = (int) (width + 10);

        int length = coinCount.length();
        // mScale becomes 10 raised to the digit count; for 250 it is 1000, so the roll shows
        // values from 0 to 999, never more digits than the real count.
        mScale = 1;
        for (int i = 0; i < length; i++) {
            mScale = mScale * 10;
        }
        mRewardText.setWidth(realWidth);

        mRewardAnimator = ValueAnimator.ofFloat(0, 1);
        mRewardAnimator.setDuration(3000);
        mRewardAnimator.addUpdateListener(valueAnimator -> animateRewardText(coinCount, valueAnimator));
        mRewardAnimator.start();
    }

    private void animateRewardText(String coinCount, ValueAnimator valueAnimator) {
        // Every frame shows a fresh random value; on the last frame, where the fraction is exactly
        // 1, the real count replaces it, so the roll always ends on the true reward.
        int value = mRandom.nextInt(mScale);
        mRewardText.setText(String.valueOf(value));
        if (Float.compare(valueAnimator.getAnimatedFraction(), 1f) == 0) {
            mRewardText.setText(coinCount);
        }
    }

    // Adds one reminder per day for the next seven days, around 21:00
    private void addCalendarReminders() {
        String[] es = {
                "紧急：【%s】今天记得提现1元，别浪费哦",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "提醒：【%s】今天签到可领现金红包",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "紧急：【%s】今天签到可领现金红包",
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Random random = new Random();
        String appName = getString(R.string.app_name);
        for (int i = 0; i < es.length; i++) {
            // Hour and minute are reset on every pass, so the random offset does not build up,
            // while the date keeps moving forward. Each reminder therefore lands one day after the
            // previous one, starting tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);

            // nextInt(21) - 10 gives an offset from -10 to +10 minutes, so a start of 21:00 moves
            // to any time from 20:50 to 21:10.
            calendar.add(Calendar.MINUTE, random.nextInt(21) - 10);
            calendar.add(Calendar.DATE, 1);

            String title = String.format(Locale.getDefault(), es[i], appName);
            String desc = title;
            long startTimeMillis = calendar.getTimeInMillis();
            // Each event lasts 59 minutes (3,540,000 ms), ending before the next hour.
            long endTimeMillils = startTimeMillis + 59 * 60 * 1000;

            CalendarHelper.addEvent(this,
                    title,
                    desc,
                    startTimeMillis,
                    endTimeMillils,
                    appName);
        }
    }

    public final void startProgressAnimation() {
        // The bar fills up to 100 over five seconds. The interpolator makes it move slowly at both
        // ends.
        mProgressAnimator = ValueAnimator.ofInt(100);
        mProgressAnimator.setDuration(5 * 1000);
        mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressAnimator.addUpdateListener(valueAnimator -> updateProgress(valueAnimator));
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ending the progress is what unlocks closing: back starts working, the close
                // button appears, and the OK text becomes a clickable exit.
                mCanClose = true;

                mCloseButton.setVisibility(View.VISIBLE);
                mOKText.setText("领红包奖励");
                mOKText.setTextSize(20);
                ClickUtils.setOnClick(mOKText, QfqRewardV2Dialog.this::exitDialog);
            }
        });
        mProgressAnimator.start();
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        // The cast to int is valid because the animator was built with ofInt.
        int value = ((int) valueAnimator.getAnimatedValue());

        mProgressBar.setProgress(value);
    }

    public final void addRemindersAsync() {
        // Calendar writes run on a new background thread so the dialog's UI thread is not blocked,
        // and each call starts its own thread.
        Thread thread = new Thread(this::addCalendarReminders);
        thread.start();
    }
}
