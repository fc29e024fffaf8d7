/*
 * A full-screen ad popup. onCreate parses the popup JSON into the base class's QfqPopWindowModel,
 * fills the title, reward and description texts, wires the top and close buttons, sets the ad slot
 * and ad info, and then calls showInteractionAd. The overridden hooks handle the base class's ad
 * events: prepareAdView shows the container, onAdDisplayed starts the close countdown,
 * onAdFinished hides an ad that never showed, and onAdClose posts "close" to NotificationCenter
 * under the pop code. Back presses are ignored, so only the buttons end the screen.
 */
package ran4.rdplfn4.dwhxr.tool.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.sdk.R;
import helper.sdk.lib.base.manager.NotificationCenter;
import lib.sdk.base.common.manager.AdManager;
import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBasePopAdWindowActivity;
import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPopWindowModel;

/**
 * The pop window: shows a popup JSON (extra "json") with its ad, and reports on the bus under its
 * code (extra "code"): the top button posts its data, closing posts "close". The close button
 * shows after its time.
 */
public class QfqPopAdWindowActivity extends QfqBasePopAdWindowActivity {
    public static final String EXTRA_JSON = "json";
    public static final String EXTRA_CODE = "code";
    public static final String CLOSE = "close";

    /**
     * Opens the pop window with the popup JSON; it reports under code.
     */
    public static Intent intent(Context context, String json, String code) {
        // The caller's NotificationCenter observer must be registered under this code to get the
        // top button's data and the "close" message.
        return new Intent(context, QfqPopAdWindowActivity.class).putExtra(EXTRA_JSON, json).putExtra(EXTRA_CODE, code);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_pop_ad_window);
        popCode = getIntent().getStringExtra(EXTRA_CODE);
        registerFinishReceiver();
        popWindowModel = new QfqPopWindowModel();
        try {
            // Malformed JSON closes the screen before any view is filled or any ad is asked for.
            popWindowModel.jsonToObject(new JSONObject(getIntent().getStringExtra(EXTRA_JSON)));
        } catch (JSONException e) {
            finishWithAnimation();
            return;
        }
        QfqPopWindowModel model = popWindowModel;
        ((TextView) findViewById(R.id.qfq_pop_title)).setText(model.title);
        ((TextView) findViewById(R.id.qfq_pop_reward_count)).setText(model.rewardCount);
        ((TextView) findViewById(R.id.qfq_pop_reward_unit)).setText(model.rewardUnit);
        ((TextView) findViewById(R.id.qfq_pop_coin_desc)).setText(model.coinDesc);
        // Without topButtonInfo, the button keeps its layout visibility and gets no listener.
        if (model.topButtonInfo != null) {
            TextView topButton = findViewById(R.id.qfq_pop_top_button);
            topButton.setVisibility(View.VISIBLE);
            // A multiple above 1 is added as a suffix: text "Get" with multipleCount 3 shows "Get
            // x3", and 0 or 1 shows the text alone.
            topButton.setText(model.topButtonInfo.multipleCount > 1 ? model.topButtonInfo.text + " x" + model.topButtonInfo.multipleCount : model.topButtonInfo.text);
            topButton.setOnClickListener(v -> {
                handleAdAction(model.topButtonInfo.data);
                // The isFinishing check stops a second finish when handleAdAction has already
                // ended the screen.
                if (!isFinishing()) {
                    finishWithAnimation();
                }
            });
        }
        countdownText = findViewById(R.id.qfq_pop_countdown);
        closeIcon = findViewById(R.id.qfq_pop_close);
        // The close icon finishes the screen at once; onAdDisplayed's countdown makes it visible.
        closeIcon.setOnClickListener(v -> finishWithAnimation());
        adContainer = findViewById(R.id.qfq_pop_ad_container);
        // Sets the base class's slot and ad info from the model before showInteractionAd runs.
        adSlot = new QfqAdSlot.Builder().adCode(model.adCode).taskId(model.taskId).actionId(model.actionId).build();
        // An empty channel falls back to "official", which AdManager.getAdSourceType counts as 1;
        // an empty adCode gives a null adInfo.
        adInfo = AdManager.getAdInfo(model.adCode, TextUtils.isEmpty(model.channel) ? "official" : model.channel, model.adType);
        showInteractionAd(adContainer);
    }

    @Override
    public void onBackPressed() {
        // closed by its buttons only
    }

    @Override
    public void prepareAdView() {
        // Shows the container; onAdFinished hides it again if no ad was shown.
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the close button's countdown (closeButton's time, else topCloseButton's).
     */
    @Override
    public void onAdDisplayed() {
        QfqPopWindowModel model = popWindowModel;
        // closeButton's time takes precedence; with neither button the time is 0, the timer
        // finishes at once, and the icon shows straight away.
        int seconds = model.closeButton != null ? model.closeButton.time : model.topCloseButton != null ? model.topCloseButton.time : 0;
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 while time remains: 4001 ms shows 5, and
                // 3000 ms shows 3.
                countdownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // When the time is up, the close icon takes the number's place.
                countdownText.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onAdFinished() {
        // adShown comes from the base class; if the ad never showed, the container is hidden so no
        // empty box is left.
        if (!adShown) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClose() {
        // If no observer is registered under popCode, this post is dropped.
        NotificationCenter.getInstance().post(popCode, CLOSE);
    }
}
