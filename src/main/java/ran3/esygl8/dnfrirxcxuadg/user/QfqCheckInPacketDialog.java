/*
 * Shows a daily check-in red-packet screen whose headline gives the top reward from the home
 * settings, then plays a rewarded video ad after 1.5 seconds or when the open button is tapped.
 * When the ad reports a reward, the screen posts a check-in to the server with the ad code. A
 * success logs the coins and shows a reward popup, and a failure shows a toast. The shared handler
 * holds the delayed ad load: a tap cancels it and loads at once, and onDestroy clears it. Every
 * finish skips the exit animation.
 */
package ran3.esygl8.dnfrirxcxuadg.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.rewards.app.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;
import ran3.esygl8.dnfrirxcxuadg.storage.QfqHomeSettingModel;

import sense.lib.core.util.JsonUtil;
import sense.lib.core.SenseTracker;

import reward.sdk.core.base.RewardPopup;
import feature.reward.dialog.manager.net.HttpClient;
import feature.reward.dialog.manager.net.HttpCallback;
import adsdk.base.common.loader.util.StatusBarUtils;

import app.lib.core.user.ApiHost;
import app.lib.core.user.UserManager;
import home.sdk.core.util.ImmersiveUtil;
import app.lib.core.common.ToastUtil;

/**
 * 签到红包
 */
public class QfqCheckInPacketDialog extends AppCompatActivity {

    public RewardPopup adInstance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ImmersiveUtil.apply(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);
        // With no setting value the screen closes before any text or ad timer is set up.
        QfqHomeSettingModel model = (QfqHomeSettingModel) UserManager.getInstance().getSetting().getValue();
        if (model == null) {
            finish();
            return;
        }

        SpannableStringBuilder spannable1 = new SpannableStringBuilder();
        int checkinKeepDays = model.getCheckinKeepDays();
        int end1;
        if (checkinKeepDays == 4) {
            spannable1.append("最高5元");
            // end1 is the end of the enlarged span that starts at index 2, after the two-character
            // prefix. In "最高5元" the span 2..3 covers only the "5".
            end1 = 3;
        } else {
            if (checkinKeepDays == 7) {
                spannable1.append("最高15元");
                // In "最高15元" the span 2..4 covers the "15".
                end1 = 4;
            } else {
                // Days 4 and 7 have fixed cash texts and never reach the list. Otherwise the list
                // must hold exactly 7 entries, and checkinKeepDays is used directly as the index,
                // so only 0 to 6 yield a coin amount; other days show "最高1元".
                if (model.getCheckinCoinList() != null && model.getCheckinCoinList().size() == 7) {
                    try {
                        int maxGoldValue = model.getCheckinCoinList().get(checkinKeepDays);
                        String maxGold = String.valueOf(maxGoldValue);
                        spannable1.append("最高" + maxGold + "金币");
                        // The span covers the digits. For example, 300 gives "最高300金币", and end1 =
                        // 3 + 2 = 5, so the span 2..5 covers "300".
                        end1 = maxGold.length() + 2;
                    } catch (Exception e) {
                        spannable1.append("最高1元");
                        end1 = 3;
                    }
                } else {
                    spannable1.append("最高1元");
                    end1 = 3;
                }
            }
        }

        // Enlarges only the number between "最高" and the unit to 1.8 times the text size.
        spannable1.setSpan(new RelativeSizeSpan(1.8F), 2, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(spannable1);
        findViewById(R.id.iv_open).setOnClickListener(v -> onOpenClicked(v));

        // Automatic ad load, which onOpenClicked removes so that an early tap does not also
        // trigger the timed load.
        handler.postDelayed(() -> loadRewardAd(), 1500);
    }

    private void onOpenClicked(View v) {
        handler.removeCallbacksAndMessages(null);
        loadRewardAd();
    }

    public final void loadRewardAd() {
        // Requests ad type 4 for this placement. The callback gets whether the reward was earned
        // and the ad code that is passed on to the server.
        QfqAdLoaderUtil.showVideoAd(this, 4, "checkin_RP_reward", (isReward, data) ->
                handleAdResult(isReward, data));
    }

    /**
     * A skipped or failed ad closes the screen without a check-in request.
     */
    private void handleAdResult(boolean isReward, String adcode) {
        if (isReward) {
            requestCheckIn(adcode);
        } else {
            finish();
        }
    }


    public final void requestCheckIn(String adcode){
        String log = "codeId:" + adcode;
        JSONObject dataJson=new JSONObject();
        try {
            // checkinType is always 1. The ad fields are added only for a non-empty code, so an
            // empty code posts checkinType alone. adtype 4 and tadc match the ad type that
            // loadRewardAd requested.
            dataJson.put("checkinType",1);
            if (!TextUtils.isEmpty(adcode)) {
                dataJson.put("adcode", adcode);
                dataJson.put("adtype", 4);
                dataJson.put("tadc", StatusBarUtils.getAdTypeCode(4));
                String json ="json:" + dataJson;

            }
        } catch (JSONException e) {
            // The request is still sent after a JSON error, carrying whatever fields were already
            // put.
            e.printStackTrace();
        }
        // Posts to "Home/Checkin" under the base URL. The callbacks below decide whether the
        // screen stays open for the reward popup or closes.
        HttpClient.getInstance().post(ApiHost.getBaseUrl(), "Home/Checkin", dataJson, new HttpCallback.Callback() {
            @Override
            public void onError(String errMsg) {

                // A network failure gets the generic failure toast and closes the screen.
                ToastUtil.show(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                finish();
            }
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Every other path closes the screen; a shown reward closes it from the popup's
                // onClose. The JSON error path finishes and returns early so finish is not reached
                // twice, and a null body falls straight through to finish.
                if (jsonObject != null) {
                    try {
                        // A missing status throws JSONException, which is caught below. Only
                        // status 0 counts as success.
                        int status = jsonObject.getInt("status");

                        if (status == 0) {
                            JSONObject modelJson = jsonObject.optJSONObject("model");
                            int gold = modelJson.optInt("multiple");
                            int coin = modelJson.optInt("coin");

                            // The tracking event records the "coin" value from model, not
                            // "multiple".
                            saveCheckInFor(QfqCheckInPacketDialog.this, coin, "签到成功");

                            JSONObject tipsJson = jsonObject.optJSONObject("ext");
                            double cash = tipsJson.optDouble("cash");
                            int coinInt = tipsJson.getInt("coin");
                            // Builds the popup's coin line from ext. For example, coin 500 and
                            // cash 0.05 give "500≈0.05元". The popup JSON also shows "+" plus the
                            // model coin as the reward count, under the placement
                            // checkin_multiple_feed.
                            String coinDesc = coinInt + "≈" + cash + "元";
                            //展示信息流
                            getAdInstance().show(QfqCheckInPacketDialog.this, 0, "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_multiple_feed\",\"adType\":0,\"coinDesc\":\"" + coinDesc + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"bottomButtonInfo\":null,\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}", new RewardPopup.Listener() {
                                @Override
                                public void onClose() {
                                    finish();
                                }

                                @Override
                                public void onAction(String tip, String extra) {

                                }
                            });
                            return;
                        } else {
                            // getString throws when msg is absent, which takes the catch path with
                            // the generic toast. An empty msg is replaced by the same text, then
                            // the screen closes below.
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "签到失败，请稍后再试";
                            }
                            ToastUtil.show(QfqCheckInPacketDialog.this, msg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                        finish();
                        return;
                    }
                }
                finish();
            }
        });
    }

    /**
     * Static forwarder the HTTP callback uses to log the check-in with the earned coins.
     */
    public static void saveCheckInFor(QfqCheckInPacketDialog dialog, int gold, String tips) {
        dialog.saveCheckIn(gold, tips);
    }

    /**
     * 保存签到信息
     *
     * @param gold  本次签到得到的金币
     * @param tips 签到事件
     */
    public final void saveCheckIn(int gold, String tips) {
        // Sends one "checkinWindows" event. A zero gold amount and empty tips are left out of the
        // payload.
        SenseTracker tracker = SenseTracker.event("checkinWindows");
        if (gold != 0) {
            tracker.put("checkin_goldearned_number", gold);
        }
        if (!JsonUtil.isEmpty(tips)) {
            tracker.put("checkin_event", tips);
        }
        tracker.send();
    }

    /**
     * Created lazily on first use and reused after that. onDestroy releases it only if it was
     * created.
     */
    public RewardPopup getAdInstance() {
        if (adInstance == null) {
            adInstance = StatusBarUtils.createRewardPopup();
        }
        return adInstance;
    }


    public Handler handler;
    public QfqCheckInPacketDialog() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity.
        // It carries the 1.5-second auto-load.
        handler = new Handler();
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the close animation for every finish call, including those in the network and
        // popup callbacks.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Drops a pending auto-load so the ad is not requested after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (adInstance != null) {
            adInstance.release();
        }
        super.onDestroy();
    }
}
