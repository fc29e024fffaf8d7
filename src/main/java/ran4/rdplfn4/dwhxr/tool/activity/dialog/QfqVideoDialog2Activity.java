/*
 * A second pull-video dialog variant that shows a title, a tip line, a spinning ring and an
 * optional gift icon from a serializable model, then closes after the model's configured seconds.
 * A missing or unreadable model finishes the activity before any view is bound. onDestroy stops
 * both the delayed close and the infinite rotation. Back presses are ignored, so the timer drives
 * the exit.
 */
package ran4.rdplfn4.dwhxr.tool.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reward.sdk.R;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialog2Model;

import app.lib.core.provider.ImageProvider;
import sdk.core.support.tool.helper.DelayedTaskRunner;
import sdk.core.support.tool.util.AppLauncher;

public class QfqVideoDialog2Activity extends AppCompatActivity {

    /**
     * Null when the extra is absent or is not of this model type; onCreate branches on it.
     */
    public QfqPullVideoDialog2Model dialogModel;

    public ImageView circleView;
    public ImageView giftIcon;
    public TextView titleText;
    public TextView tipText;

    public DelayedTaskRunner delayedTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the fade applies to the entry transition.
        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qfq_activity_video_dialog2);
        readModelExtra();
        //数据为空直接关闭
        if (dialogModel == null){
            finishDialog();
        }else {
            bindViews();
            bindDialogContent();
            // adConfig is read without a null check, so any model that reaches here must carry it.
            int time = dialogModel.adConfig.time;
            // Zero or negative values become three seconds. For example, time 4 gives a 4000 ms
            // delay, and time -1 gives 3000 ms.
            if (time <= 0) {
                time = 3;
            }
            delayedTask = new DelayedTaskRunner();
            // The task calls finishDialog, which both finishes the activity and sets the fade for
            // the exit.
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
        // Stops the rotation, which was set to repeat forever.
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
        giftIcon = findViewById(R.id.qfq_pull_dialog_gift_Iv);
        titleText = findViewById(R.id.qfq_pull_dialog_title_tv);
        tipText = findViewById(R.id.qfq_pull_dialog_tip_tv);
        // INVISIBLE rather than GONE, so the tip line keeps its space in the layout.
        if (AppLauncher.isTipEnabled()){
            tipText.setVisibility(View.VISIBLE);
        }else {
            tipText.setVisibility(View.INVISIBLE);
        }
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
            // A failed cast or any other exception leaves dialogModel null, and onCreate then
            // closes the dialog.
            dialogModel = (QfqPullVideoDialog2Model) intent.getSerializableExtra("ext_pull_video_dialog_2_model");
        } catch (Exception e) {
            return;
        }
    }
    public final void bindDialogContent() {
        // Both texts are set directly from the model; a null value leaves that view empty.
        titleText.setText(dialogModel.text1);
        tipText.setText(dialogModel.text2);
        //转圈动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.qfq_360_anim_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Overrides the loaded animation so each cycle lasts 3.5 s at constant speed and repeats
        // forever.
        rotateAnimation.setDuration(3500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        circleView.startAnimation(rotateAnimation);
        //礼物图标
        if(dialogModel.icon != null && !AppLauncher.isEmpty(dialogModel.icon.iconUrl)){
            //加载图片
            try {
                // A load failure only prints its trace, and the return has no further effect
                // because this is the final step.
                new ImageProvider().load(giftIcon, dialogModel.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
