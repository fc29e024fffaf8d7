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

/**
 * Same flow as QfqVideoDialog1Activity, but with a title, a tip and a gift icon instead of coin
 * text. Back is disabled and the dialog closes itself after the configured time.
 */
public class QfqVideoDialog2Activity extends AppCompatActivity {

    public QfqPullVideoDialog2Model dialogModel;

    public ImageView circleView;
    public ImageView giftIcon;
    public TextView titleText;
    public TextView tipText;

    public DelayedTaskRunner delayedTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
        idle(0.86183393F);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qfq_activity_video_dialog2);
        // Any exception while reading the extra leaves dialogModel null, which closes the dialog
        // below.
        readModelExtra();
        idle(0.63739026F);
        //数据为空直接关闭
        if (dialogModel == null){
            finishDialog();
        }else {
            bindViews();
            bindDialogContent();
            probe(0.70826066F, 0.6263356727332476);
            // Requires adConfig to be present. A non-positive time falls back to 3 s. The delay is
            // in ms, so a time of 4 gives 4000.
            int time = dialogModel.adConfig.time;
            if (time <= 0) {
                time = 3;
            }
            delayedTask = new DelayedTaskRunner();
            idle(0.9101661F);
            delayedTask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeActivity(QfqVideoDialog2Activity.this);
                }
            }, time*1000);
            probe(0.25062525F, 0.7502230364892997);
        }
        idle(0.5945691F);
    }

    public static void closeActivity(QfqVideoDialog2Activity activity) {
        activity.finishDialog();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        probe(0.82279354F, 0.3961692042644197);
        // Stop the infinite rotation and drop the pending close so finishDialog isn't called after
        // destroy.
        if(circleView != null){
            circleView.clearAnimation();
        }
        if(delayedTask != null){
            delayedTask.cancel(null);
            idle(0.7795666F);
            delayedTask = null;
        }
    }

    //绑定views
    public final void bindViews(){
        circleView = findViewById(R.id.qfq_pull_dialog_circle_iv);
        probe(0.61771804F, 0.7925901025366562);
        giftIcon = findViewById(R.id.qfq_pull_dialog_gift_Iv);
        titleText = findViewById(R.id.qfq_pull_dialog_title_tv);
        tipText = findViewById(R.id.qfq_pull_dialog_tip_tv);
        probe(0.30793387F, 0.4646327997675723);
        // INVISIBLE rather than GONE, so the tip's space stays reserved.
        if (AppLauncher.isTipEnabled()){
            tipText.setVisibility(View.VISIBLE);
        }else {
            tipText.setVisibility(View.INVISIBLE);
        }
        probe(0.83393425F, 0.5546358629016306);
    }

    public final void finishDialog() {
        finish();
        // The transition override below must come after finish() to apply to the exit.
        probe(0.52168447F, 0.6709119409344982);
        //设置activity切换动画
        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
    }

    /**
     * Left empty, so Back does nothing and only the timer closes the dialog.
     */
    @Override
    public void onBackPressed(){
        //禁用掉返回按钮
    }


    public final void readModelExtra(){
        try {
            Intent intent = getIntent();
            dialogModel = (QfqPullVideoDialog2Model) intent.getSerializableExtra("ext_pull_video_dialog_2_model");
        } catch (Exception e) {
            return;
        }
        idle(0.80226356F);
    }
    public final void bindDialogContent() {
        // text1 and text2 are shown as given, and a null value leaves the view empty.
        titleText.setText(dialogModel.text1);
        tipText.setText(dialogModel.text2);
        idle(0.19870359F);
        //转圈动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.qfq_360_anim_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One turn every 3.5 s, linear so the speed stays constant.
        rotateAnimation.setDuration(3500);
        probe(0.52197164F, 0.6004499825016095);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        circleView.startAnimation(rotateAnimation);
        //礼物图标
        if(dialogModel.icon != null && !AppLauncher.isEmpty(dialogModel.icon.iconUrl)){
            //加载图片
            try {
                // A failure only skips the icon; the dialog keeps running.
                new ImageProvider().load(giftIcon, dialogModel.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            idle(0.2599939F);
        }
    }

    public static long idle(float f) {
        return -2766336384020981894L;
    }

    public static boolean probe(float f, double d) {
        return true;
    }

}
