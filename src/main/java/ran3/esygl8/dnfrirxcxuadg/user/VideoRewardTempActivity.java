/*
 * Shows the text from the "data" extra while a background image spins one full turn over 2 seconds
 * about its center, then closes when the spin ends. onDestroy cancels the animation if it is still
 * set.
 */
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
        setContentView(R.layout.activit_video_reward);
        Intent intent = getIntent();
        // Without an intent the text view keeps its layout text.
        if(intent!=null) {
            String text = intent.getStringExtra("data");
            ((TextView)findViewById(R.id.tv_content)).setText(text);
        }
        // Pivots at half the view's width and height, which is its center, for one turn from 0 to
        // 360 degrees.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setDuration(2000);
        spinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No repeat is set, so this runs after the single turn and closes the screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.iv_anim_bg).startAnimation(spinAnimation);
    }

    public RotateAnimation spinAnimation;

    @Override
    public void onDestroy() {
        if (spinAnimation != null) {
            // Stops the spin if the screen is destroyed before the turn completes.
            spinAnimation.cancel();
        }
        super.onDestroy();
    }
}
