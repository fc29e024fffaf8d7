/*
 * Runs a daily check-in dialog as an activity: it binds a seven-day row of views, waits for the
 * user settings value, then paints claimed or available days, two buttons and a next-check-in
 * countdown from that model. onCreate binds views, starts the rotating win broadcast, optionally
 * refreshes the account and observes settings; onSettingLoaded stores the model and calls
 * applySettings, which drives every other screen update and may schedule a five-second auto
 * check-in. The red-packet path hands off to QfqCheckInPacketDialog, while the normal path posts
 * Home/Checkin, shows a reward dialog, and after a verified video posts Charge/MultipleDo with the
 * key saved in code. The handler runnables and the countdown timer are shared state that every
 * path cancels or replaces, and onDestroy clears them. Several methods read settingModel without a
 * null check, so they must only run after a model has been stored.
 */
package ran3.esygl8.dnfrirxcxuadg.user;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.core.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqHomeSettingModel;

import ran4.rdplfn4.dwhxr.tool.view.round.widget.GeneralRoundFrameLayout;

import sense.lib.core.util.JsonUtil;
import sense.lib.core.util.PrefsUtil;
import sense.lib.core.SenseTracker;

import feature.reward.dialog.manager.RedPacketAdManager;
import feature.reward.dialog.manager.net.HttpCallback;
import feature.reward.dialog.manager.net.HttpClient;
import adsdk.base.common.loader.util.StatusBarUtils;

import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import adapi.base.common.display.ScreenUtils;
import home.sdk.core.util.ImmersiveUtil;
import shared.base.support.ui.TimeFormatUtil;
import app.lib.core.common.ToastUtil;

/**
 * 红包签到弹窗。
 */
public class QfqCheckInDialog extends AppCompatActivity {
    /**
     * Kept as a field so anonymous callbacks below can reach the activity, where a bare this would
     * mean the callback object.
     */
    public Context context = this;
    /**
     * Key taken from the mutiple object of the last successful normal check-in;
     * requestMultipleReward sends it, and it stays null until that success.
     */
    public String code;
    /**
     * Delay in seconds before the next broadcast refresh, re-rolled to 2..5 on each call to
     * showRandomWinText.
     */
    public int refreshSeconds = 0;
    public QfqHomeSettingModel settingModel;
    /**
     * Recreated by updateCountdown; the old one is cancelled before replacement and again in
     * onDestroy so two timers never write the same label.
     */
    public CountDownTimer countDownTimer;
    /**
     * Text of the form coins≈cash元 built from the check-in response and passed as coinDesc to the
     * reward dialog.
     */
    public String eventTag;
    /**
     * Built on the thread that constructs the activity, so the broadcast and auto check-in
     * runnables run on that same looper.
     */
    public Handler handler = new Handler();
    /**
     * Pending auto check-in; every button and the close button remove it so it cannot launch a
     * second flow after the user has acted.
     */
    public Runnable autoCheckinRunnable;
    public Runnable refreshRunnable;
    public RedPacketAdManager redPacketAdManager;
    /**
     * Copied from settings before applySettings runs; both button setup methods branch on it.
     */
    public boolean displayRpBtn;
    /**
     * True when the caller says account data is already fresh; it also serves as a one-shot flag
     * for skipping the first settings value in onSettingLoaded.
     */
    public boolean isLatestData = false;

    public TextView tvBroast;
    public ImageButton ivClose;
    
    
    public ImageView ivDay1Bg, ivDay2Bg, ivDay3Bg, ivDay4Bg, ivDay5Bg, ivDay6Bg, ivDay7Bg;
    
    public LottieAnimationView lvDay1, lvDay2, lvDay3, lvDay4, lvDay5, lvDay6, lvDay7;
    
    public TextView tvDay1State, tvDay2State, tvDay3State, tvDay4State, tvDay5State, tvDay6State, tvDay7State;
    
    /**
     * Only five coin labels exist here; updateCoinLabels fills them from list indices 0, 1, 3, 4
     * and 5.
     */
    public TextView tvDay1Coin, tvDay2Coin, tvDay4Coin, tvDay5Coin, tvDay6Coin;
    
    public TextView tvCheckInInfo;
    public ImageButton btnRedPacket;
    public Button btnNormal;
    public GeneralRoundFrameLayout adContainer;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition has no animation; every path that
        // closes this dialog goes through here.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ImmersiveUtil.apply(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        // Must come before showRandomWinText and loadFeed, which use tvBroast and adContainer.
        bindViews();

        // 广播
        showRandomWinText();

        //刷新账户数据
        Intent intent = getIntent();
        if (intent != null) {
            // The current field value is the default, so a missing extra leaves it false.
            isLatestData = intent.getBooleanExtra("isLatestData", isLatestData);
        }
        if (!isLatestData) {
            // When a refresh is requested here, onSettingLoaded skips the first settings value it
            // receives and only applies a later one.
            UserManager.getInstance().refreshAccount(null, 0);
        }
        // Bound to this activity's lifecycle; each value delivered reruns the whole screen setup
        // through onSettingLoaded.
        UserManager.getInstance().getSetting().observe(this, this::onSettingLoaded);

        // Ad width is the screen width minus 76 dp converted to pixels.
        QfqAdLoaderUtil.loadFeed(this, adContainer,
                ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 76f),
                0, "checkin_feed", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both pending runnables and stops the timer so none of them touches views after
        // destruction; the ad manager is destroyed only if it was created.
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        if (autoCheckinRunnable != null) {
            handler.removeCallbacks(autoCheckinRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (redPacketAdManager != null) {
            redPacketAdManager.destroy();
        }
    }

    private void onSettingLoaded(QfqHomeSettingModel model) {
        // Flips the flag and drops the first value, so the second and later values are applied; a
        // null model is ignored without closing.
        if (!isLatestData) {
            isLatestData = true;
            return;
        }
        if (model != null) {
            settingModel = model;
            // 签到开关
            if (!model.isCheckinIsOpen()) {
                // Settings with check-in switched off close the dialog before any view is styled.
                finish();
                return;
            }
            // Set before applySettings because setupRedPacketButton and setupNormalButton both
            // read it.
            displayRpBtn = settingModel.isDisplayRPBtn();
            applySettings();
        }
    }

    /**
     * 绑定所有视图控件
     */
    public final void bindViews() {
        tvBroast = findViewById(R.id.broastTv);
        
        // 关闭按钮
        ivClose = findViewById(R.id.iv_close);
        
        // 背景圆圈视图
        ivDay1Bg = findViewById(R.id.iv_day1_bg);
        ivDay2Bg = findViewById(R.id.iv_day2_bg);
        ivDay3Bg = findViewById(R.id.iv_day3_bg);
        ivDay4Bg = findViewById(R.id.iv_day4_bg);
        ivDay5Bg = findViewById(R.id.iv_day5_bg);
        ivDay6Bg = findViewById(R.id.iv_day6_bg);
        ivDay7Bg = findViewById(R.id.iv_day7_bg);
        
        // Lottie动画视图
        lvDay1 = findViewById(R.id.lv_day1);
        lvDay2 = findViewById(R.id.lv_day2);
        lvDay3 = findViewById(R.id.lv_day3);
        lvDay4 = findViewById(R.id.lv_day4);
        lvDay5 = findViewById(R.id.lv_day5);
        lvDay6 = findViewById(R.id.lv_day6);
        lvDay7 = findViewById(R.id.lv_day7);
        
        // 底部状态文字按钮
        tvDay1State = findViewById(R.id.tv_day1_state);
        tvDay2State = findViewById(R.id.tv_day2_state);
        tvDay3State = findViewById(R.id.tv_day3_state);
        tvDay4State = findViewById(R.id.tv_day4_state);
        tvDay5State = findViewById(R.id.tv_day5_state);
        tvDay6State = findViewById(R.id.tv_day6_state);
        tvDay7State = findViewById(R.id.tv_day7_state);
        
        // 顶部金币数文字
        tvDay1Coin = findViewById(R.id.tv_day1_coin);
        tvDay2Coin = findViewById(R.id.tv_day2_coin);
        tvDay4Coin = findViewById(R.id.tv_day4_coin);
        tvDay5Coin = findViewById(R.id.tv_day5_coin);
        tvDay6Coin = findViewById(R.id.tv_day6_coin);
        
        // 签到信息文本
        tvCheckInInfo = findViewById(R.id.tv_check_in_info);
        tvCheckInInfo.setVisibility(View.GONE);
        
        // 按钮
        btnRedPacket = findViewById(R.id.btn_red_packet);
        btnNormal = findViewById(R.id.btn_normal);
        adContainer = findViewById(R.id.ad_container);
    }

    public final void applySettings() {
        // Rerun on every settings value and when the countdown finishes, so listeners and button
        // styles are reassigned each time.
        if (null == settingModel) return;

        // Only the value 1 shows the close button; any other value hides it.
        if (settingModel.getCheckinCloseAble() == 1) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(this::onCloseClick);

        refreshDays(settingModel.getCheckinKeepDays());
        setupRedPacketButton();
        updateCountdown();
        setupNormalButton();

        if (settingModel.isIsautocheckin()){
            // Removing the earlier runnable first means reruns of applySettings never stack two
            // auto check-ins.
            if (autoCheckinRunnable!=null){
                handler.removeCallbacks(autoCheckinRunnable);
            }
            handler.postDelayed(autoCheckinRunnable=() -> autoCheckin(),5 * 1000);//5秒后自动签到
        }
        // Reported on every run, including the rerun after the countdown reaches zero.
        reportEvent(0, "签到弹窗展示");
    }

    /**
     * 刷新 7 天状态
     * @param currentDay  当前应该签到的天数（1-7）
     */
    public final void refreshDays(int currentDay) {
        // currentDay comes from getCheckinKeepDays; a value outside 1..7 matches no case in
        // updateDayStates, so no day is restyled.
        if (settingModel == null) return;
        updateCoinLabels();
        updateDayStates(currentDay);
    }
    
    /**
     * 更新各天顶部金币标签
     */
    public final void updateCoinLabels() {
        // The list must hold exactly 7 entries, or the labels keep the layout's text; entries 2
        // and 6 are never shown.
        if (settingModel.getCheckinCoinList() != null && settingModel.getCheckinCoinList().size() == 7) {
            // 只显示1,2,4,5,6天的金币
            tvDay1Coin.setText(settingModel.getCheckinCoinList().get(0) + "");
            tvDay2Coin.setText(settingModel.getCheckinCoinList().get(1) + "");
            tvDay4Coin.setText(settingModel.getCheckinCoinList().get(3) + "");
            tvDay5Coin.setText(settingModel.getCheckinCoinList().get(4) + "");
            tvDay6Coin.setText(settingModel.getCheckinCoinList().get(5) + "");
        }
    }
    
    /**
     * 根据签到状态更新各天的视觉状态
     * @param currentDay 当前应该签到的天数（1-7）
     */
    public final void updateDayStates(int currentDay) {
        // 可签次数为 0 视为今日已签到
        boolean isTodayCheckedIn = settingModel.getCheckinRemain() == 0;
        
        // Days before currentDay are drawn as claimed; currentDay itself is claimed when no
        // check-ins remain, else available. Example: currentDay 3 with 2 remaining gives days 1
        // and 2 claimed and day 3 showing 可领2次.
        switch (currentDay) {
            case 1:
                // 第1天
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay1Bg, tvDay1State);
                } else {
                    showAvailableDay(lvDay1, tvDay1State);
                }
                break;
                
            case 2:
                // 第1,2天
                showClaimedDay(ivDay1Bg, tvDay1State);
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay2Bg, tvDay2State);
                } else {
                    showAvailableDay(lvDay2, tvDay2State);
                }
                break;
                
            case 3:
                // 第1,2,3天
                showClaimedDay(ivDay1Bg, tvDay1State);
                showClaimedDay(ivDay2Bg, tvDay2State);
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay3Bg, tvDay3State);
                } else {
                    showAvailableDay(lvDay3, tvDay3State);
                }
                break;
                
            case 4:
                // 第1,2,3,4天
                showClaimedDay(ivDay1Bg, tvDay1State);
                showClaimedDay(ivDay2Bg, tvDay2State);
                showClaimedDay(ivDay3Bg, tvDay3State);
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay4Bg, tvDay4State);
                } else {
                    showAvailableDay(lvDay4, tvDay4State);
                }
                break;
                
            case 5:
                // 第1,2,3,4,5天
                showClaimedDay(ivDay1Bg, tvDay1State);
                showClaimedDay(ivDay2Bg, tvDay2State);
                showClaimedDay(ivDay3Bg, tvDay3State);
                showClaimedDay(ivDay4Bg, tvDay4State);
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay5Bg, tvDay5State);
                } else {
                    showAvailableDay(lvDay5, tvDay5State);
                }
                break;
                
            case 6:
                // 第1,2,3,4,5,6天
                showClaimedDay(ivDay1Bg, tvDay1State);
                showClaimedDay(ivDay2Bg, tvDay2State);
                showClaimedDay(ivDay3Bg, tvDay3State);
                showClaimedDay(ivDay4Bg, tvDay4State);
                showClaimedDay(ivDay5Bg, tvDay5State);
                if (isTodayCheckedIn) {
                    showClaimedDay(ivDay6Bg, tvDay6State);
                } else {
                    showAvailableDay(lvDay6, tvDay6State);
                }
                break;
                
            case 7:
                // 第1,2,3,4,5,6,7天
                showClaimedDay(ivDay1Bg, tvDay1State);
                showClaimedDay(ivDay2Bg, tvDay2State);
                showClaimedDay(ivDay3Bg, tvDay3State);
                showClaimedDay(ivDay4Bg, tvDay4State);
                showClaimedDay(ivDay5Bg, tvDay5State);
                showClaimedDay(ivDay6Bg, tvDay6State);
                if (isTodayCheckedIn) {
                    // Day 7 uses its own drawables instead of showClaimedDay or showAvailableDay,
                    // and its animation view is not made visible here.
                    ivDay7Bg.setBackgroundResource(R.drawable.ten_gray);
                    tvDay7State.setBackgroundResource(R.drawable.ten_gray_big);
                    tvDay7State.setText("已领取");
                } else {
                    tvDay7State.setBackgroundResource(R.drawable.ten_green_big);
                    tvDay7State.setText("可领" + settingModel.getCheckinRemain()+ "次");
                    lvDay7.playAnimation();
                    lvDay7.setRepeatCount(ValueAnimator.INFINITE);
                }
                break;
        }
    }
    
    /**
     * 显示已领取的天数样式
     */
    public final void showClaimedDay(ImageView bgView, TextView stateText) {
        // 第3天使用单独的背景资源
        if (bgView == ivDay3Bg) {
            // Compared by identity with ivDay3Bg, so only day 3 gets five_gray; day 7 never passes
            // through this method.
            bgView.setBackgroundResource(R.drawable.five_gray);
        } else {// 其他天数使用默认背景
            bgView.setBackgroundResource(R.drawable.tian_dark);
        }
        
        // 设置底部状态文本为已领取
        stateText.setBackgroundResource(R.drawable.tian_gray_bottom);
        stateText.setText("已领取");
    }
    
    /**
     * 显示可领取的天数样式
     */
    public final void showAvailableDay(LottieAnimationView lvView, TextView stateText) {
        // 设置底部状态文本为可领取样式
        stateText.setBackgroundResource(R.drawable.tian_green_bottom);
        // Shows the remaining count, e.g. 2 remaining gives 可领2次.
        stateText.setText("可领" + settingModel.getCheckinRemain() + "次");
        // 播放Lottie动画
        lvView.setVisibility(View.VISIBLE);
        lvView.playAnimation();
        lvView.setRepeatCount(ValueAnimator.INFINITE);
    }

    public final void setupRedPacketButton() {
        // 是否显示红包按钮 true显示，false不显示
        if (displayRpBtn) {
            if (!canCheckin()) {
                btnRedPacket.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                // 红包按钮呼吸动画效果，缓慢放大缩小
                animScaleIn(btnRedPacket);
                btnRedPacket.setBackgroundResource(R.drawable.sign_red_btn_bg);
            }
        } else {
            btnRedPacket.setVisibility(View.GONE);
        }

        btnRedPacket.setOnClickListener(this::onRedPacketClick);
    }

    public final void setupNormalButton() {
        // 普通签到开关 true打开 false关闭
        if (!settingModel.isIscheckin()) {
            btnNormal.setVisibility(View.GONE);
            return;
        } else {
            // Alongside the red button the normal button becomes a plain text link 2 dp below it,
            // and is hidden when check-in is not possible so it cannot be clicked.
            if (displayRpBtn) { // 是否显示红包按钮
                if (!canCheckin()) {
                    btnNormal.setVisibility(View.GONE);
                } else {
                    btnNormal.setBackground(null);
                    // A positive amount is shown in the label, e.g. 50 gives 普通签到(50金币).
                    if (settingModel.getCheckinFromGeneral() > 0) { // 普通签到金币数
                        btnNormal.setText("普通签到(" + settingModel.getCheckinFromGeneral() + "金币)");
                    } else {
                        btnNormal.setText("普通签到");
                    }
                    btnNormal.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnNormal.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dp2px(this, 2f);
                    btnNormal.setLayoutParams(layoutParams);
                }
            } else {
                // Without the red button this button takes the primary role: image background, 18
                // dp top margin and no text.
                if (!canCheckin()) {
                    btnNormal.setBackgroundResource(R.drawable.sign_more_btn);
                } else {
                    animScaleIn(btnNormal);
                    btnNormal.setBackgroundResource(R.drawable.normal_btn);
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnNormal.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dp2px(this, 18f);
                btnNormal.setLayoutParams(layoutParams);
                btnNormal.setVisibility(View.VISIBLE);
                btnNormal.setText(null);
            }
        }
        btnNormal.setOnClickListener(this::onNormalCheckinClick);
    }

    public static void animScaleIn(View btnRedPacket) {
        // Grows from 100% to 110% around the view's centre over 500 ms, then reverses, endlessly.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, //水平伸缩起始大小，结束大小
                Animation.RELATIVE_TO_SELF, 0.5f,//水平伸缩中心点设置为自身中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直伸缩中心点设置为自身中心点
        scaleAnimation.setDuration(500);//设置执行的时长
        scaleAnimation.setFillAfter(true);//设置动画执行后的状态，是否保持动画结束时的状态，true为不恢复初始状态，false执行完恢复初始状态
        scaleAnimation.setRepeatMode(Animation.REVERSE);//设置动画重复执行方式，与重复的次数一起使用，
        //REVERSE为颠倒动作依次执行，RESTART为从头开始依次执行
        scaleAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复执行的次数
        //组合放大变淡动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.9f);//透明度，0为透明，1为不透明，设置变化前后的透明度
        alphaAnimation.setDuration(500);//执行动画时长
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // This later call replaces the repeat count of 1 set two lines above.
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);//动画结束后保持状态
        //将两个动画效果整合
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (btnRedPacket != null) {
            btnRedPacket.startAnimation(animationSet);
        }
    }

    /**
     * This checks that the countdown has reached zero and check-ins remain today. Otherwise it
     * only reports the event and the dialog stays open.
     */
    private void autoCheckin(){
        if (canCheckin()) {
            reportEvent(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(intent);
            // Finishes only on the hand-off path; otherwise the dialog stays open.
            finish();
        } else {
            reportEvent(0, "赚取更多金币点击");
        }
    }

    private void onRedPacketClick(View view) {
        // Closes without reporting when the countdown is running or nothing remains.
        if (!canCheckin()) {
            finish();
            return;
        }
        // Stops the pending auto check-in so it does not launch the packet dialog a second time.
        if (autoCheckinRunnable!=null){
            handler.removeCallbacks(autoCheckinRunnable);
        }

        if (canCheckin()) {
            reportEvent(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(intent);
        } else {
            reportEvent(0, "赚取更多金币点击");
        }
        finish();
    }
    
    /**
     * 常规签到按钮点击事件
     */
    private void onNormalCheckinClick(View view) {
        // With the red button shown the normal button is hidden whenever check-in is not possible,
        // so only the no-red-button case needs this early close.
        if (!displayRpBtn && !canCheckin()) {
            finish();
            return;
        }
        if (autoCheckinRunnable!=null){
            handler.removeCallbacks(autoCheckinRunnable);
        }

        // Written before the request, so the flag is set even when the check-in fails.
        PrefsUtil.putBoolean(this, "normal_red_package", true);

        reportEvent(0, "普通签到点击");
        JSONObject obj = new JSONObject();
        try {
            // Type 0 marks a normal click.
            obj.put("checkinType", 0);   // 0：普通点击
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().post(ApiHost.getBaseUrl(), "Home/Checkin", obj, new HttpCallback.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // A missing status throws JSONException, which falls to the catch below
                        // with a toast and finish.
                        int status = jsonObject.getInt("status");
                        if (status == 0) { // 成功
                            JSONObject model = jsonObject.optJSONObject("model");
                            int coin = model.optInt("coin");
                            JSONObject mutiple = model.optJSONObject("mutiple");
                            int mutiple1 = mutiple.optInt("mutiple");
                            // Saved for requestMultipleReward, which sends it back after the
                            // doubling video.
                            code = mutiple.optString("key");
                            JSONObject ext = jsonObject.optJSONObject("ext");
                            double cash = ext.optDouble("cash");
                            int coin1 = ext.getInt("coin");
                            // Example: coin1 12000 and cash 1.2 give 12000≈1.2元.
                            eventTag = coin1 + "≈" + cash + "元";
                            reportEvent(coin, "签到成功");

                            // Config for the reward dialog: rewardCount is +coin, coinDesc is
                            // eventTag, and the top 奖励翻倍 button carries multipleCount of mutiple
                            // plus one, e.g. 1 gives 2.
                            getRedPacketAdManager().showRewardDialog(QfqCheckInDialog.this, 0, "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\"" + eventTag + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\",\"multipleCount\":" +(mutiple1+1)+ "},\"bottomButtonInfo\":null,\"topCloseButton\":{\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}", new RedPacketAdManager.AdCallback() {
                                @Override
                                public void onReward(String id, String extra) {
                                    StatusBarUtils.handleDialogClick(id);
                                    // The doubling button starts the rewarded video; the extra
                                    // coins are only requested once the video reports a verified
                                    // reward.
                                    showMultipleRewardAd();
                                    reportEvent(coin, "普通签到-翻倍奖励点击");
                                }

                                @Override
                                public void onClose() {
                                    // Closing the reward dialog without doubling ends the check-in
                                    // dialog.
                                    finish();
                                }
                            });
                        } else {
                            String msg = jsonObject.getString("msg");
                            // Falls back to a fixed failure message when the server sends none.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "签到失败，请稍后再试";
                            }
                           
                            ToastUtil.show(context, msg);
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context, "签到失败，请稍后再试");
                        finish();
                    }
                }
            }

            @Override
            public void onError(String e) {
                ToastUtil.show(context, "签到失败，请稍后再试");
                finish();
            }
        });
    }

    public final void showRandomWinText() {
        Random random = new Random();
        // 中奖人 6 位随机字母
        String str = "";
        for (int i = 0; i < 6; i++) {
            // Math.random times 26 truncates to 0..25, giving letters a..z.
            str += (char) (97 + (Math.random() * 26));
        }
        // nextInt(899) yields 0..898, so money is always three digits, 100..998.
        int money = random.nextInt(899) + 100;
        String coin = "";
        int nextInt = random.nextInt(100);
        // nextInt(100) yields whole numbers 0..99 compared with the decimal thresholds; e.g. 20
        // passes 15 but not 23.75 and picks 5.25, and 81..99 fall to 1.
        if (nextInt <= 15) {
            coin = "6";
        } else if (nextInt <= 23.75) {
            coin = "5.25";
        } else if (nextInt <= 32.5) {
            coin = "4.12";
        } else if (nextInt <= 41.25) {
            coin = "3.88";
        } else if (nextInt <= 61.25) {
            coin = "2.16";
        } else if (nextInt <= 70.0) {
            coin = "2.24";
        } else if (nextInt <= 80.0) {
            coin = "1.88";
        } else {
            coin = "1";
        }

        String s = "趣友" + str + money + " 获得" + coin + "元红包";

        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        // Index 14 is where the amount starts: 2 characters of 趣友, 6 letters, 3 digits and 3
        // characters of space plus 获得; the fixed three-digit money keeps this offset valid.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB821")), 14, coin.length() + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBroast.setText(ssb);

        // nextInt(4) yields 0..3, so the next refresh comes after 2 to 5 seconds.
        refreshSeconds = random.nextInt(4) + 2;

        // Only one refresh is ever pending; the new runnable calls this method again, so the
        // broadcast keeps rotating until onDestroy removes it.
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                showRandomWinText();
            }
        };
        handler.postDelayed(refreshRunnable, refreshSeconds * 1000);
    }

    public final void updateCountdown() {
        if (!canCheckin()) {
            tvCheckInInfo.setVisibility(View.VISIBLE);
            // No remaining check-ins shows the come-back-tomorrow text even if a countdown is also
            // set.
            if (settingModel.getCheckinRemain() == 0) {//可签次数用完
                tvCheckInInfo.setText("明日再来吧");
            } else {//可签但是未到签到倒计时，展示倒计时
                tvCheckInInfo.setText("距离下次签到：" + TimeFormatUtil.of(context).format(settingModel.getCheckinCountdown()));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Countdown is in seconds and the timer takes milliseconds, e.g. 90 seconds
                // becomes 90000 ms ticking each second.
                countDownTimer = new CountDownTimer(settingModel.getCheckinCountdown() * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The cast applies to l before dividing, so milliseconds become whole
                        // seconds for the formatter.
                        tvCheckInInfo.setText("距离下次签到：" + TimeFormatUtil.of(context).format((int) l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing the countdown lets canCheckin pass, and applySettings then
                        // restyles the buttons, reschedules auto check-in and reports the display
                        // event again.
                        settingModel.setCheckinCountdown(0);
                        applySettings();
                    }
                }.start();
            }
        } else {
            tvCheckInInfo.setVisibility(View.GONE);
        }
    }

    public boolean canCheckin() {
        // False before settings load. Example: countdown 0 with 1 remaining gives true; countdown
        // 30 gives false.
        return settingModel != null && settingModel.getCheckinCountdown() == 0 && settingModel.getCheckinRemain() > 0;
    }

    public final void reportEvent(int coin, String message) {
        SenseTracker tracker = SenseTracker.event("checkinWindows");
        tracker.put("checkin_times", settingModel.getCheckinTimes());
        tracker.put("continuous_checkin_days", settingModel.getCheckinKeepDays());
        tracker.put("account_coins", UserManager.getInstance().getCoins());
        // Based on the countdown only, so a zero countdown with no check-ins left is still
        // reported as 可签到.
        tracker.put("windows_type", settingModel.getCheckinCountdown() != 0 ? "不可签到" : "可签到");

        // Zero coins leaves the earned-coins field out of the event.
        if (coin != 0){
            tracker.put("checkin_goldearned_number", coin);
        }

        if (!JsonUtil.isEmpty(message)){
            tracker.put("checkin_event", message);
        }
        tracker.send();
    }

    private void onCloseClick(View v) {
        // Stops a pending auto check-in before closing.
        if (autoCheckinRunnable!=null){
            handler.removeCallbacks(autoCheckinRunnable);
        }
        reportEvent(0, "关闭按钮点击");
        finish();
    }

    public final void showMultipleRewardAd() {
        // The result callback is routed to onMultipleAdResult.
        QfqAdLoaderUtil.showVideoAd(this, 4,
                "checkin_multiple_reward", (isRewardVerify, thirdSourceInfo) -> {
                    onMultipleAdResult(isRewardVerify, thirdSourceInfo);
                });
    }

    private void onMultipleAdResult(boolean isRewardVerify, String thirdSourceInfo) {
        // An unverified result does nothing and the dialog stays open.
        if (isRewardVerify) {
            requestMultipleReward();
        }
    }

    /**
     * This sends the key saved from the last successful normal check-in. An empty answer, a failed
     * status, a missing model, zero coins or a network error close the dialog without a message.
     */
    public final void requestMultipleReward() {
        JSONObject o = new JSONObject();
        try {
            // With no earlier successful check-in, code is null, and org.json's put with a null
            // value leaves the key out of the body.
            o.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().post(ApiHost.getBaseUrl(), "Charge/MultipleDo", o, new HttpCallback.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null || response.optInt("status") != 0) {
                    finish();
                    return;
                }
                JSONObject model = response.optJSONObject("model");
                if (model == null) {
                    finish();
                    return;
                }

                int coin = model.optInt("coin");
                if (coin == 0) {
                    finish();
                    return;
                }

                try {
                    // A missing ext object makes the next line throw, which the broad catch below
                    // swallows without closing the dialog.
                    JSONObject ext = response.optJSONObject("ext");
                    double cash = ext.optDouble("cash");
                    int coin1 = ext.getInt("coin");

                    String coinDesc = coin1 + "≈" + cash + "元";

                    // Uses closeButton instead of topButtonInfo, so this second reward dialog has
                    // no doubling button.
                    getRedPacketAdManager().showRewardDialog(QfqCheckInDialog.this, 0, "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+"+coin+"\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\""+coinDesc+"\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}", new RedPacketAdManager.AdCallback() {
                        @Override
                        public void onReward(String id, String extra) {

                        }

                        @Override
                        public void onClose() {
                            // Closing this reward dialog ends the check-in dialog.
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String e) {
                finish();
            }
        });

    }

    public RedPacketAdManager getRedPacketAdManager() {
        // Created lazily and cached, so onDestroy destroys the same instance both reward dialogs
        // used.
        if (redPacketAdManager == null) {
            redPacketAdManager = StatusBarUtils.getAdManager();
        }
        return redPacketAdManager;
    }
}
