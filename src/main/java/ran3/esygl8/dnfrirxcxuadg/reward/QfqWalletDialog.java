/*
 * Shows a dimmed wallet screen with the user's coin and cash balance, a list of withdrawal tiers,
 * and a daily count of reward-video top-ups. The balance comes from UserManager base data and the
 * tiers from WithdrawListStore, both observed as live data from initView, and onResume and each
 * successful withdrawal reload the list. Tapping an enabled tier checks balance and view count,
 * asks the server whether a verification code is needed, then leads to the verify dialog or video
 * tips; onActivityResult plays a full-screen video before the withdrawal is posted. A two-step
 * guide, stored in MMKV, overlays the screen first.
 */
package ran3.esygl8.dnfrirxcxuadg.reward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.wallet.core.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqBaseDataModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqExtModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawListModel;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqWithdrawModel;

import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;

import helper.lib.core.click.ClickUtils;
import imagekit.core.impl.image.SdkRegistry;
import sense.lib.core.SenseTracker;

import platform.base.base.base.ui.StatusBarUtils;

import app.lib.core.user.UserManager;
import adapi.base.common.display.ScreenUtils;
import kit.core.core.util.HttpRequest;
import app.lib.core.common.ToastUtil;
import common.core.core.withdraw.WithdrawListStore;
import service.base.base.wx.WeChatHelper;

/**
 * 钱包弹窗
 */
public class QfqWalletDialog extends QfqBaseActivity {

    public TextView moneyText;
    public TextView cashText;
    public TextView remainCountText;
    public ImageView supplementIcon;
    public ImageView withdrawButton;
    public ImageView fingerIcon;
    public TextView guideText;
    public TextView okButton;
    public View maskLayer;
    /**
     * Its background is cleared while a guide step shows and restored afterwards, so updateGuide
     * treats a null background as the mark that a guide step is active.
     */
    public View rootView;

    public WithdrawAdapter adapter;
    public String statistics;
    /**
     * True only once updateGuide takes its closing branch; while false, onBackPressed swallows
     * Back, including the time before the first list arrives.
     */
    public boolean guideShowing;
    /**
     * Lets onWithdrawListLoaded start the guide once per activity instance; later list reloads
     * leave the guide step alone.
     */
    public boolean firstLoad = true;
    /**
     * When false, onWithdrawClick opens a mini program instead of running the server withdrawal
     * flow.
     */
    public boolean isWechat;
    /**
     * Coin value of the last tier that passed the status check in onWithdrawClick;
     * requestVerificationCode and showVideoTips read it later, so it must be set before either
     * runs.
     */
    public int coinAmount;

    /**
     * One tier row; the top and bottom money labels carry the same text and only one is visible at
     * a time, chosen by showUnavailable or showAvailable.
     */
    public static class WithdrawViewHolder extends RecyclerView.ViewHolder {

        public TextView moneyTopText;
        public TextView moneyBottomText;
        public TextView moneyCenterText;
        public ImageView packetIcon;
        public ImageView withdrawIcon;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyTopText = itemView.findViewById(R.id.tv_money_top);
            moneyBottomText = itemView.findViewById(R.id.tv_money_bottom);
            moneyCenterText = itemView.findViewById(R.id.tv_money_center);
            packetIcon = itemView.findViewById(R.id.iv_packet);
            withdrawIcon = itemView.findViewById(R.id.iv_withdraw);
        }

        public void showUnavailable() {
            moneyTopText.setVisibility(View.VISIBLE);
            moneyBottomText.setVisibility(View.GONE);
            packetIcon.setImageResource(R.mipmap.bg_packet_withdraw_disabled);
            withdrawIcon.setImageResource(R.mipmap.ic_btn_withdraw_disabled);
        }

        public void showAvailable() {
            moneyTopText.setVisibility(View.GONE);
            moneyBottomText.setVisibility(View.VISIBLE);
            packetIcon.setImageResource(R.mipmap.bg_packet_withdraw);
            withdrawIcon.setImageResource(R.mipmap.ic_btn_withdraw);
        }
    }

    public static class WithdrawAdapter extends RecyclerView.Adapter<WithdrawViewHolder> {

        public interface WithdrawClickListener {
            void onItemClick(QfqWithdrawModel model);
        }

        /**
         * Owned by the adapter and replaced as a whole by setModels; row positions index straight
         * into it.
         */
        public final List<QfqWithdrawModel> models = new ArrayList<>();
        public final WithdrawClickListener listener;

        public WithdrawAdapter(WithdrawClickListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener makes withdraw taps do nothing.
         */
        private void emitItemClick(QfqWithdrawModel model) {
            if (listener != null) {
                listener.onItemClick(model);
            }
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @NonNull
        @Override
        public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qfq_wallet_withdraw, parent, false);
            return new WithdrawViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
            final QfqWithdrawModel model = models.get(position);
            String moneyStr;
            // Below 10000 coins the amount keeps one decimal, e.g. 3000 coins gives 0.3元; from
            // 10000 up integer division is used, so 25000 gives 2元.
            if (model.coin < 10000) {
                moneyStr = String.format(Locale.getDefault(), "%.1f元", model.coin / 10000f);
            } else {
                moneyStr = String.format(Locale.getDefault(), "%d元", model.coin / 10000);
            }
            holder.moneyTopText.setText(moneyStr);
            holder.moneyBottomText.setText(moneyStr);
            // The centre label shows the raw coin count, e.g. 25000.
            holder.moneyCenterText.setText(String.valueOf(model.coin));
            // Status 1 marks a tier that cannot be withdrawn; onWithdrawClick also returns early
            // for it, so the disabled look and the ignored tap agree.
            if (model.status == 1) {
                holder.showUnavailable();
            } else {
                holder.showAvailable();
            }
            // The lambda captures the model bound at this position, so a recycled holder sends the
            // tier it was last bound to.
            ClickUtils.setOnClick(holder.withdrawIcon, () -> {
                emitItemClick(model);
            });
        }

        /**
         * A null list leaves the adapter empty; notifyDataSetChanged redraws every row because no
         * diff is computed.
         */
        public void setModels(List<QfqWithdrawModel> newModels) {
            models.clear();
            if (newModels != null) {
                models.addAll(newModels);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null outside the list, which lets handleFirstWithdraw do nothing while the list
         * is empty.
         */
        public QfqWithdrawModel getItem(int index) {
            if (index >= 0 && index < models.size()) {
                return models.get(index);
            }
            return null;
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. The adapter is
     * attached before the observers are registered because onWithdrawListLoaded writes into it.
     */
    private void initView() {
        rootView = findViewById(R.id.root);
        moneyText = findViewById(R.id.tv_money);
        cashText = findViewById(R.id.tv_cash);
        remainCountText = findViewById(R.id.tv_remain_count);

        maskLayer = findViewById(R.id.mask_layer);
        fingerIcon = findViewById(R.id.iv_finger);
        guideText = findViewById(R.id.tv_guide_text);
        okButton = findViewById(R.id.tv_ok);

        supplementIcon = findViewById(R.id.iv_supplement);
        withdrawButton = findViewById(R.id.iv_withdraw);

        // 相关点击
        ClickUtils.setOnClick(findViewById(R.id.iv_help), this::openHelp);
        // The OK button advances the guide one step.
        ClickUtils.setOnClick(okButton, this::updateGuide);
        ClickUtils.setOnClick(supplementIcon, this::onSupplementClick);
        ClickUtils.setOnClick(findViewById(R.id.iv_close), this::finish);
        ClickUtils.setOnClick(findViewById(R.id.iv_detail), this::openWithdrawDetail);
        // withdrawButton is only made visible in guide step 1, where it acts as a tap on the first
        // tier.
        ClickUtils.setOnClick(withdrawButton, this::handleFirstWithdraw);

        // 提现内容列表
        adapter = new WithdrawAdapter(this::onWithdrawClick);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        // 监听余额
        UserManager.getInstance().getBaseData().observe(this, this::updateMoney);
        // Each new list goes to onWithdrawListLoaded; onResume and successful withdrawals trigger
        // the reloads.
        WithdrawListStore.liveData().observe(this, this::onWithdrawListLoaded);
    }

    /**
     * With an empty list nothing happens and the guide stays on its step; otherwise the first tier
     * runs the full withdraw checks before the guide moves on.
     */
    private void handleFirstWithdraw() {
        final QfqWithdrawModel model = adapter.getItem(0);
        if (model != null) {
            onWithdrawClick(model);
            // 进入下一步引导
            updateGuide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the dark status bar before the layout; updateGuide later switches between two tints
        // as the guide shows or ends.
        ui.kit.core.common.statusbar.StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_wallet);

        Intent intent = getIntent();
        if (intent != null) {
            statistics = intent.getStringExtra("STATISTICS");
        }
        // An absent or empty extra falls back to a fixed label, so trackWithdrawEvent, which drops
        // events with an empty source, still reports.
        if (TextUtils.isEmpty(statistics)) {
            statistics = "未知来源";
        }
        // Runs after statistics is set; called earlier, the event would be dropped by the
        // empty-source check.
        trackEvent("弹窗展示");

        initView();
    }

    /**
     * 更新用户余额
     */
    private void updateMoney(QfqBaseDataModel baseModel) {
        // Null data or a null ext leaves the previous values on screen.
        if (baseModel != null && baseModel.ext != null) {
            moneyText.setText(String.valueOf(baseModel.ext.getCoin()));
            cashText.setText(String.valueOf(baseModel.ext.getCash()));
        }
    }

    private void onWithdrawListLoaded(QfqWithdrawListModel dataModel) {
        if (dataModel == null) {
            return;
        }
        // Only the value 1 counts as true; any other value sends taps down the mini program path.
        isWechat = dataModel.wechat == 1;
        adapter.setModels(dataModel.list);
        // Copied before refreshSupplementUi, which reads it, so every list reload also updates the
        // remaining video count.
        todayVideoCount = dataModel.todayVideoTime;
        refreshSupplementUi();
        // The guide starts on the first list delivery only.
        if (firstLoad) {
            firstLoad = false;
            updateGuide();
        }
    }

    /**
     * Remaining reward videos for today, taken from the list response; refreshSupplementUi keeps
     * it at zero or above.
     */
    public int todayVideoCount;

    public final void refreshSupplementUi() {
        // A negative server value is clamped to 0, so the label never shows a negative count and
        // the icon shows its disabled image.
        if (todayVideoCount < 0) {
            todayVideoCount = 0;
        }
        SdkRegistry.setImage(supplementIcon,
                todayVideoCount > 0 ? R.mipmap.ic_qfq_wallet_supplement :
                        R.mipmap.ic_qfq_wallet_supplement_disabled);
        remainCountText.setText(String.format(Locale.getDefault(),
                "今天剩余观看次数:%d", todayVideoCount));
    }

    private void onSupplementClick() {
        // With none left, a toast shows and the tap neither tracks nor advances the guide.
        if (todayVideoCount <= 0) {
            ToastUtil.show(this, "今天次数已用完，请明天再来");
            return;
        }
        trackEvent("补充");
        // Opens the packet dialog and advances the guide, so tapping the supplement icon during
        // step 2 moves on to step 1.
        QfqWalletPacketDialog.start(this);
        updateGuide();
    }

    public final void openWithdrawDetail() {
        Intent intent = new Intent(this, QfqWithdrawDetailActivity.class);
        startActivity(intent);
    }

    private void openHelp() {
        Intent intent = new Intent(this, QfqWithdrawHelpDialog.class);
        startActivity(intent);
    }

    /**
     * 点击提现
     */
    public final void onWithdrawClick(QfqWithdrawModel model) {
        // Disabled tiers return before coinAmount changes or any tracking fires.
        if (model.status == 1) {
            return;
        }
        coinAmount = model.coin;
        trackWithdraw("提现点击", model.coin);
        // This path needs WeChatHelper.getApi to return an api for the configured app id, then
        // opens a mini program with the user's token and skips the balance and verification
        // checks.
        if (!isWechat) {
            // 带着TOKEN跳转
            final String originId = QfqManager.getInstance().getWeChatAppId(QfqWalletDialog.this);
            // 非微信渠道，打开小程序
            if (WeChatHelper.getApi(QfqWalletDialog.this, originId) == null) {
                return;
            }
            StatusBarUtils.openMiniProgram(
                    "MINI_PROGRAM_ORIGINAL_ID",
                    String.format(Locale.getDefault(), "pages/xnkad2/a?a=1&_token=%s", StatusBarUtils.getToken()));
            return;
        }
        final UserManager accountManager = UserManager.getInstance();
        // On too few coins the toast text is also sent as the tracked failure reason.
        if (accountManager.getCoins() < coinAmount) {
            ToastUtil.show(QfqWalletDialog.this, "您账户金币余额不足");
            trackWithdrawEvent("提现失败", coinAmount, "您账户金币余额不足");
            return;
        }
        // When the tier's view-count condition is unmet, the server-supplied message is shown and
        // tracked.
        if (!model.isMeetViewCount) {
            ToastUtil.show(QfqWalletDialog.this, model.message);
            trackWithdrawEvent("提现失败", coinAmount, model.message);
            return;
        }
        // 询问是否需要验证码校验
        requestVerificationCode();
    }

    /**
     * Clears needVerification first, so a failed request or unreadable reply leaves it false.
     * Sends a GET with coinAmount; the reply's isNeedVerificationCode chooses between the verify
     * dialog and the video tips.
     */
    public final void requestVerificationCode() {
        needVerification = false;
        final String baseUrl;
        // The debug flag picks a separate host; the release host here differs from the one
        // getBaseUrl returns.
        if (QfqManager.getInstance().getConfig().isDebug()) {
            baseUrl = "http://beta.api-service.example/";
        } else {
            baseUrl = "https://withdraw.api-service.example/";
        }
        HttpRequest netUtil = HttpRequest.get(baseUrl, "api/hong-bao-withdraw/verification-code");
        netUtil.addParam("coin", coinAmount);

        netUtil.enqueue(new HttpRequest.Callback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                // Empty failure text shows no toast.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.show(QfqWalletDialog.this, result);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    // A missing or non-boolean key throws JSONException, which is only printed, so
                    // the flow stops without a message and needVerification stays false.
                    needVerification = data.getBoolean("isNeedVerificationCode");
                    if (needVerification) {
                        QfqWithdrawVerifyDialog.launch(QfqWalletDialog.this);
                    } else {
                        showVideoTips();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set by requestVerificationCode and reachable from outside through the static getter and
     * setter.
     */
    public boolean needVerification;

    /**
     * Runs after the full-screen video; only a success with a result intent whose coin extra is
     * above 0 posts the withdrawal, so any other outcome ends silently.
     */
    private void onTempoAdResult(Intent intent, boolean success, String error) {
        if (success && intent != null) {
            int coin = intent.getIntExtra("coin", 0);
            if (coin > 0) {
                requestWithdraw(coin);
            }
        }
    }

    /**
     * The coin comes from the finished activity's result intent, not from coinAmount, and the
     * request goes to getBaseUrl's host.
     */
    public final void requestWithdraw(final int coin) {
        HttpRequest netUtil = HttpRequest.post(getBaseUrl(), "Withdraw/Withdraw");
        netUtil.addParam("coin", coin);
        netUtil.enqueue(new HttpRequest.Callback<Object>(Object.class) {
            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                // The failure is tracked with the server text before the optional toast.
                trackWithdrawFailedFor(QfqWalletDialog.this, "提现失败", coin, result);
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.show(QfqWalletDialog.this, result);
                }
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // A withdrawal answers no model.
                if (data == null) {
                    // The list is reloaded so tier states update, and the toast converts coins as
                    // the list rows do: 5000 gives 0.5元, 30000 gives 3元.
                    trackWithdrawFor(QfqWalletDialog.this, "提现成功", coin);
                    WithdrawListStore.refresh();
                    String tip;
                    if (coin < 10000) {
                        tip = String.format(Locale.getDefault(), "提现%.1f元成功，微信稍后到账", coin / 10000f);
                    } else {
                        tip = String.format(Locale.getDefault(),
                                "提现%d元成功，微信稍后到账", coin / 10000);
                    }
                    ToastUtil.show(QfqWalletDialog.this, tip);
                }
            }

            @Override
            public void onExtModel(QfqExtModel ext) {
                // Passes the server's new ext to UserManager, whose base-data observer then
                // redraws the balance through updateMoney.
                super.onExtModel(ext);
                UserManager.getInstance().updateExt(ext);
            }
        });
    }

    /**
     * 显示视频播放tips
     */
    public final void showVideoTips() {
        QfqWithdrawVideoTipsActivity.start(QfqWalletDialog.this, coinAmount, "home_tempo_fullscreen");
    }

    /**
     * Static bridges let other code reach the tracking, needVerification and video-tips members
     * through an instance; setNeedVerification returns the value it stored.
     */
    public static void trackWithdrawFor(QfqWalletDialog activity, String event, int coin) {
        activity.trackWithdraw(event, coin);
    }

    public static void trackWithdrawFailedFor(QfqWalletDialog activity, String event, int coin, String errorMsg) {
        activity.trackWithdrawEvent(event, coin, errorMsg);
    }

    public static boolean getNeedVerification(QfqWalletDialog activity) {
        return activity.needVerification;
    }

    public static boolean setNeedVerification(QfqWalletDialog activity, boolean value) {
        activity.needVerification = value;
        return value;
    }

    public static void showVideoTipsFor(QfqWalletDialog activity) {
        activity.showVideoTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1234 plays the full-screen video whatever the resultCode and hands the returned
        // intent to onTempoAdResult; code 4321 shows the video tips only on RESULT_OK.
        if (requestCode == 1234) {
            QfqAdLoaderUtil.showFullScreenVideo(QfqWalletDialog.this, "home_tempo_fullscreen",
                    (success, errMsg) -> onTempoAdResult(data, success, errMsg));
        } else if (requestCode == 4321) {
            if (resultCode == RESULT_OK) {
                showVideoTips();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources drop the exit transition; it follows super.finish so it applies
        // to this closing.
        overridePendingTransition(0, 0);
    }

    /**
     * Picks the host for requestWithdraw by the config debug flag.
     */
    public final String getBaseUrl() {
        return QfqManager.getInstance().getConfig().isDebug() ?
                "http://beta.api-service.example/" :
                "https://api-service.example/v2/";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes tier states after other screens close; the guide is
        // not restarted because firstLoad is already false.
        WithdrawListStore.refresh();
    }

    /**
     * Steps count down from the stored value, 2 when unset: the first call shows step 2 (finger on
     * the supplement icon) and stores 1, the next shows step 1 (finger on the list, withdrawButton
     * visible) and stores 0, and any later call, or any stored value other than 1 or 2, hides the
     * overlay. The stored count survives restarts, so the guide only appears until both steps have
     * passed.
     */
    public final void updateGuide() {
        int step = MMKV.defaultMMKV().decodeInt("GUIDE_STEP_COUNT", 2);
        if (step == 1 || step == 2) {
            guideShowing = false;
            // The null checks mean the status bar and background change only on entering or
            // leaving guide mode, not on each step.
            if (rootView.getBackground() != null) {
                ui.kit.core.common.statusbar.StatusBarUtils.setStatusBar(this, false, "#99000000", true);
                rootView.setBackground(null);
            }
            if (step == 2) {
                ViewGroup.LayoutParams lp = fingerIcon.getLayoutParams();
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) lp;
                    cl.topToTop = R.id.iv_header;
                    cl.endToEnd = R.id.iv_supplement;
                    cl.topMargin = ScreenUtils.dp2px(this, 38);
                    cl.rightMargin = ScreenUtils.dp2px(this, 34);
                    fingerIcon.setLayoutParams(cl);
                }
                // Raising the icon's z keeps it above the mask while step 2 points at it; step 1
                // sets it back to 0.
                supplementIcon.setTranslationZ(1);
                guideText.setText("看视频即可补充金币");
                withdrawButton.setVisibility(View.GONE);
            }
            if (step == 1) {
                ViewGroup.LayoutParams lp = fingerIcon.getLayoutParams();
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) lp;
                    cl.topToTop = R.id.rv_list;
                    cl.endToEnd = R.id.rv_list;
                    cl.topMargin = ScreenUtils.dp2px(this, 32);
                    cl.rightMargin = ScreenUtils.dp2px(this, 57);
                    fingerIcon.setLayoutParams(cl);
                }
                supplementIcon.setTranslationZ(0);
                guideText.setText("金币足够即可提现");
                withdrawButton.setVisibility(View.VISIBLE);
            }
            maskLayer.setVisibility(View.VISIBLE);
            fingerIcon.setVisibility(View.VISIBLE);
            guideText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            // Written after the views change, so the step just shown is not repeated on the next
            // call.
            MMKV.defaultMMKV().encode("GUIDE_STEP_COUNT", step - 1);
        } else {
            guideShowing = true;
            if (rootView.getBackground() == null) {
                ui.kit.core.common.statusbar.StatusBarUtils.setStatusBar(this, false, "#B3000000", true);
                rootView.setBackgroundColor(Color.parseColor("#B3000000"));
            }
            maskLayer.setVisibility(View.GONE);
            fingerIcon.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            // withdrawButton is hidden too, since it only serves step 1.
            withdrawButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while guideShowing is false, that is during a guide step and before the
        // first updateGuide call.
        if (!guideShowing) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both helpers go through trackWithdrawEvent; trackEvent's coin of 0 leaves out the count
     * field.
     */
    public final void trackWithdraw(String event, int coin) {
        trackWithdrawEvent(event, coin, null);
    }

    public final void trackEvent(String event) {
        trackWithdrawEvent(event, 0, null);
    }

    public final void trackWithdrawEvent(String event, int coin, String errorMsg) {
        // Events are dropped when either the source label or the event name is empty.
        if (TextUtils.isEmpty(statistics) || TextUtils.isEmpty(event)) {
            return;
        }
        SenseTracker senseTracker = SenseTracker.event("withdrawDlg");
        senseTracker.put("withdraw_enter", statistics);
        senseTracker.put("withdraw_event", event);

        // Only positive coins and non-empty error texts are attached, so ("提现点击", 5000, null)
        // sends source, event and count but no failure field.
        if (coin > 0) {
            senseTracker.put("withdraw_count", coin);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            senseTracker.put("withdraw_fail", errorMsg);
        }
        senseTracker.send();
    }
}
