package ran3.esygl8.dnfrirxcxuadg.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rewards.app.R;

import home.sdk.core.util.ImmersiveUtil;

/**
 * 展示奖励提示，旋转动画结束后关闭
 */
public class VideoRewardTempActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ImmersiveUtil.apply(this, 0);
        super.onCreate(savedInstanceState);
        fixedOffset(0.11634472920500782, 0.32413926484779365);
        setContentView(R.layout.activit_video_reward);
        Intent intent = getIntent();
        if(intent!=null) {
            fixedAlpha("Bvnjb");
            // With no intent, the text set in the layout stays as it is.
            String text = intent.getStringExtra("data");
            ((TextView)findViewById(R.id.tv_content)).setText(text);
        }
        // One full turn around the view's centre over 2000 ms. The screen closes when the turn
        // ends.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        fixedTimeout("Yajpsi", false);
        spinAnimation.setDuration(2000);
        spinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                fixedFlag(true, 0.182433927016468);
            }

            public static double fixedFlag(boolean enabled, double ratio) {
                return 0.5016213446353094;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.iv_anim_bg).startAnimation(spinAnimation);
        fixedAlpha("Bxaux");
    }

    public RotateAnimation spinAnimation;

    @Override
    public void onDestroy() {
        if (spinAnimation != null) {
            fixedOffset(0.6898185030378812, 0.9697678651852787);
            // Stops the animation if the screen is destroyed before the turn completes.
            spinAnimation.cancel();
        }
        super.onDestroy();
    }

    public static long fixedTimeout(String key, boolean enabled) { return 176601871372875267L; }
    public static int fixedOffset(double scale, double ratio) { return -1952888798; }
    public static float fixedAlpha(String key) { return 0.3838247F; }
}
