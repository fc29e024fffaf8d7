/*
 * A pull-video reward dialog that shows a coin amount with enlarged digits, the user's coin total,
 * a spinning ring and an optional coin icon, then closes after a configured number of seconds. The
 * model arrives as a serializable intent extra; if it is missing or cannot be read, the dialog
 * finishes without binding any views. Otherwise it binds views, fills in the content and schedules
 * a delayed finish. onDestroy stops the ring and cancels that task so it cannot fire on a
 * destroyed activity. Back presses are swallowed, leaving the timer to close the dialog.
 */
package ran4.rdplfn4.dwhxr.tool.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reward.sdk.R;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialogModel;

import sdk.lib.core.base.ProcessHelper;
import app.lib.core.provider.ImageProvider;
import sdk.core.support.tool.helper.DelayedTaskRunner;
import sdk.core.support.tool.util.AppLauncher;

public class QfqVideoDialog1Activity extends AppCompatActivity {

    /**
     * Null when the extra is absent or the cast fails; onCreate checks this before any view work.
     */
    public QfqPullVideoDialogModel dialogModel;

    public ImageView circleView;
    public ImageView iconView;
    public TextView coinCountText;
    public TextView totalCoinText;
    public TextView videoTipText;

    /**
     * Kept so onDestroy can cancel the pending close.
     */
    public DelayedTaskRunner delayedTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the fade applies to the entry transition.
        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qfq_activity_video_dialog1);

        readModelExtra();
        //数据为空直接关闭
        if (dialogModel == null){
            finishDialog();
        }else {
            bindViews();
            bindDialogContent();

            // adConfig is read without a null check, so any model that reaches this point must
            // carry it.
            int time = dialogModel.adConfig.time;
            // Zero or negative values fall back to three seconds. For example, time 5 closes after
            // 5000 ms, and time 0 closes after 3000 ms.
            if (time <= 0) {
                time = 3;
            }
            //时间之后,关闭自身
            delayedTask = new DelayedTaskRunner();
            delayedTask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishDialog();
                }
            }, time*1000);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the infinite rotation started in bindDialogContent.
        if(circleView != null){
            circleView.clearAnimation();
        }
        if(delayedTask != null){
            delayedTask.cancel(null);
            delayedTask = null;
        }
    }

    //绑定views
    public final void bindViews(){
        circleView = findViewById(R.id.qfq_pull_dialog_circle_iv);
        iconView = findViewById(R.id.qfq_pull_dialog_coin_Iv);
        coinCountText = findViewById(R.id.qfq_pull_dialog_coin_tv);
        totalCoinText = findViewById(R.id.qfq_pull_dialog_total_coin_tv);
        videoTipText = findViewById(R.id.qfq_pull_dialog_video_tip_tv);
        // INVISIBLE rather than GONE, so the tip line keeps its space in the layout.
        if (AppLauncher.isTipEnabled()){
            videoTipText.setVisibility(View.VISIBLE);
        }else {
            videoTipText.setVisibility(View.INVISIBLE);
        }
    }

    //数字放大,前缀缩小
    public final void highlightCoinText() {
        // The three parts are concatenated, so a null part shows up as the text "null".
        String text = dialogModel.textInfo.preDesc + dialogModel.textInfo.number + dialogModel.textInfo.unit;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Each ASCII digit gets its own span at 1.4 times the view's text size. For example, at 40
        // px with prefix "get " and number "88", indices 4 and 5 get 56 px spans.
        for (int i=0;i<text.length();i++) {
            char charAt = text.charAt(i);
            if (charAt>='0'&&charAt<='9') {
                float zoom = 1.4f;
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (coinCountText.getTextSize() * zoom));
                spannableString.setSpan(span, i, i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        //前缀
        if (!AppLauncher.isEmpty(dialogModel.textInfo.preDesc)) {
            float zoom = 0.8f;
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (coinCountText.getTextSize() * zoom));
            spannableString.setSpan(span, 0, dialogModel.textInfo.preDesc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        coinCountText.setText(spannableString);
    }

    public final void finishDialog() {
       finish();
       // The transition override below must come after finish() to apply to the exit.
       //设置activity切换动画
       overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
    }

    @Override
    public void onBackPressed(){
        //禁用掉返回按钮
    }

    public final void readModelExtra(){

        try {
            Intent intent = getIntent();
            // Any exception, such as a failed cast, is swallowed and leaves dialogModel null,
            // which onCreate treats as no data.
            dialogModel = (QfqPullVideoDialogModel) intent.getSerializableExtra("ext_pull_video_dialog_model");
        } catch (Exception e) {
        }
    }
    public final void bindDialogContent() {
        //数字金额
        highlightCoinText();
        //转圈动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.qfq_360_anim_rotate);
        // Overrides the loaded animation so each cycle lasts 3.5 s at constant speed and repeats
        // forever.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        circleView.startAnimation(rotateAnimation);
        // 金币数
        if (dialogModel.accountInfo != null) {
            if (!AppLauncher.isEmpty(dialogModel.accountInfo.accountDesc)) {
                String totalCoin = "我的金币 " + dialogModel.accountInfo.accountDesc;
                totalCoinText.setText(totalCoin);
            } else {
                if ((ProcessHelper.getAccountManager() != null && ProcessHelper.getAccountManager().getAccount() != null)) {
                    String totalCoin = "我的金币 " + ProcessHelper.getAccountManager().getAccount().getCoin();
                    totalCoinText.setText(totalCoin);
                }else {
                    totalCoinText.setVisibility(View.GONE);
                }
            }
        } else {
            totalCoinText.setVisibility(View.GONE);
        }

        //金币图标
        if(dialogModel.icon != null && !AppLauncher.isEmpty(dialogModel.icon.iconUrl)){
            //加载图标
            try {
                // A load failure only prints its trace; returning there changes nothing, since
                // this is the last step.
                new ImageProvider().load(iconView, dialogModel.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
