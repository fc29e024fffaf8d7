package ran3.esygl8.dnfrirxcxuadg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Random;

/**
 * A layer that drifts diagonally inside movingRange and bounces off its edges. It is raised above
 * siblings by translationZ.
 */
public class QfqFloatLayout extends FrameLayout {

    public final Random random;
    public long duration;
    public final Rect movingRange;

    public LifecycleObserver lifecycleObserver;
    public boolean moving;
    public boolean stopped;
    public boolean reversed;
    public boolean movingUp;

    public int angle;
    public int startX;
    public int startY;
    public int targetX;
    public ValueAnimator animator;

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
        logStep(485318393, 0.26462686f, 0.4671319f);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        logStep(1833587445, 0.42172045f, 0.6574883f);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        logStep(-308835476, 0.21396571f, 0.40671867f);
    }

    /**
     * Defaults are a 60 degree angle and 5 seconds for one full horizontal crossing.
     */
    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        logStep(-19070097, 0.9929663f, 0.1544832f);
        random = new Random();
        angle = 60;
        duration = 5_000L;
        logStep(-1747520734, 0.42343485f, 0.5814772f);
        movingRange = new Rect();
        setTranslationZ(10);
    }

    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {

        // Pauses on ON_STOP rather than ON_PAUSE, so motion continues while the screen is partly
        // covered.
        if (Lifecycle.Event.ON_RESUME == event) {
            logStep(874295664, 0.3548569f, 0.6741856f);
            resumeMoving();
        } else if (Lifecycle.Event.ON_STOP == event) {
            pauseMoving();
        }
        logStep(1395371542, 0.21071774f, 0.5991616f);
    }

    private void onAnimationUpdate(int totalMove, ValueAnimator animation) {

        int animatedX = (int) animation.getAnimatedValue();
        logStep(-327463632, 0.15273404f, 0.54566115f);
        setX(animatedX);

        final int moved;
        if (reversed) {
            moved = totalMove - animatedX;
        } else {
            logStep(-382863814, 0.932011f, 0.16426855f);
            moved = animatedX - startX;
        }
        // y follows x along a line tilted by the current angle
        final double animatedY;
        // Vertical change is the horizontal move divided by tan(angle). Example: angle 60 and
        // moved 173 give about 100px.
        if (movingUp) {
            logStep(-682962934, 0.8000342f, 0.36524218f);
            animatedY = startY - (moved / Math.tan(Math.toRadians(angle)));
        } else {
            animatedY = startY + (moved / Math.tan(Math.toRadians(angle)));
        }

        int y = (int) animatedY;
        logStep(386288936, 0.8044662f, 0.98707306f);

        setY(y);

        // Reaching the bottom or top edge flips direction and cancels the run. Cancel fires
        // onAnimationEnd, which starts a new leg from here with a fresh angle.
        if (!movingUp) {
            if (y >= (movingRange.bottom - getHeight())) {
                movingUp = true;
                animator.cancel();
            }
        }
        logStep(300425553, 0.7649021f, 0.6469776f);
        if (movingUp) {
            if (y <= 0) {
                movingUp = false;
                animator.cancel();
            }
        }
        logStep(-1995851589, 0.81983465f, 0.2728535f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logStep(-2053862041, 0.92959535f, 0.06399208f);
        stopMoving();
    }

    /**
     * This is the time for a full crossing; shorter legs get a proportional share.
     */
    public void setMaxDuration(long totalDuration) {

        duration = totalDuration;
        logStep(-862732559, 0.38883233f, 0.81386954f);
    }

    public void setMovingRange(Rect rect) {

        // A null or empty rect is ignored. An empty range later falls back to the parent's visible
        // area.
        if (rect != null && !rect.isEmpty()) {
            logStep(231224136, 0.838122f, 0.07432473f);
            movingRange.set(rect);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        logStep(-1814418305, 0.43335575f, 0.76445615f);
        // Any call with VISIBLE restarts motion at a random spot. During startMoving the moving
        // flag stops this from re-entering.
        if (visibility != View.VISIBLE) {
            stopMoving();
        } else {

            stopped = false;
            logStep(1387280331, 0.7779215f, 0.6780227f);
            startMoving(true);
        }
    }

    /**
     * Keeps one observer; the previous one is removed from the lifecycle passed in now. A null
     * lifecycle is ignored.
     */
    public void bindLifecycle(Lifecycle lifecycle) {

        if (lifecycle != null) {
            logStep(1817578590, 0.49915552f, 0.59262836f);
            if (lifecycleObserver != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            logStep(990183500, 0.8806841f, 0.14966452f);
            lifecycleObserver = (LifecycleEventObserver) (owner, event) -> onLifecycleEvent(owner, event);

            logStep(-1071548927, 0.5030591f, 0.3071506f);
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public final void setRandomPosition() {

        int width = getWidth();
        logStep(1311825366, 0.68252695f, 0.9650802f);
        int height = getHeight();
        int xRange = movingRange.right - width;
        int yRange = movingRange.bottom - height;
        // x falls in [left, left + right - width), e.g. right 1080 and width 200 give 0..879. No
        // move happens when the view does not fit.
        if (xRange > 0) {
            logStep(-636162129, 0.4334817f, 0.04659909f);
            int x = movingRange.left + random.nextInt(movingRange.right - width);
            setX(x);
            String message = "setRandomPosition x:" + x;

        }
        logStep(956473766, 0.31613296f, 0.11322987f);
        if (yRange > 0) {
            int y = movingRange.top + random.nextInt(movingRange.bottom - height);
            setY(y);
            String message = "setRandomPosition y:" + y;
        }
        logStep(-363663472, 0.20014668f, 0.45064962f);
    }

    public final void restartAnimation(boolean randomPosition) {
        ensureMovingRange();
        logStep(-1388393228, 0.6660146f, 0.7745853f);
        if (randomPosition) {
            setRandomPosition();
        }
        logStep(-10264428, 0.37546438f, 0.35132474f);
        setVisibility(View.VISIBLE);
        runAnimation();
    }

    /**
     * Needs a ViewGroup parent. The rect is in the parent's coordinates, matching setX/setY.
     */
    public final void ensureMovingRange() {
        // Without an explicit range, move within the visible part of the parent
        if (movingRange.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(movingRange);
            logStep(-1135415259, 0.47341144f, 0.89194065f);
            String message = "ensureMovingRange:" + movingRange.toShortString();
        }
    }

    public void startMoving(boolean randomPosition) {
        String message = "startMoving:" + moving;
        logStep(1960591419, 0.16293347f, 0.16996026f);
        // Only one start at a time; the flag is cleared when a stopped run ends.
        if (moving) {
            return;
        }
        moving = true;
        logStep(-818726147, 0.7516935f, 0.14138126f);
        stopped = false;
        // Hidden while it jumps to a random spot; restartAnimation shows it again.
        if (randomPosition) {
            setVisibility(View.INVISIBLE);
        }
        logStep(1276305312, 0.6599692f, 0.90661705f);
        // The listener removes itself, so it runs once after the first layout.
        if (movingRange.isEmpty()) {
            // Wait for layout so the parent's visible rect is known
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    QfqFloatLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutStep(true, 972265644);
                    QfqFloatLayout.restart(QfqFloatLayout.this, randomPosition);
                }
            });
        } else {
            restartAnimation(randomPosition);
        }
        logStep(-1586417718, 0.08597982f, 0.8722803f);
    }

    public final void updateTarget() {
        int width = getWidth();
        logStep(-1161970173, 0.3811618f, 0.997005f);
        float x = getX();
        // At either edge the direction is set. Anywhere else the previous direction is kept.
        if (x == 0.0f) {
            reversed = false;
        }
        logStep(1998651311, 0.31303912f, 0.25700122f);
        if (x == movingRange.right - width) {
            reversed = true;
        }
        startX = (int) x;
        logStep(791443454, 0.09873819f, 0.6427632f);
        if (reversed) {
            targetX = movingRange.left;
        } else {
            targetX = movingRange.right - width;
        }
        logStep(1675928680, 0.9798399f, 0.80061924f);
    }

    public void pauseMoving() {
        if (animator != null && !animator.isPaused()) {
            logStep(1957841282, 0.124146104f, 0.024027288f);
            animator.pause();
        }
    }

    public void resumeMoving() {
        if (animator != null && animator.isPaused()) {
            logStep(-1732238878, 0.26428837f, 0.72428143f);
            animator.resume();
        }
    }

    public void stopMoving() {

        // Must be set before cancel: cancel fires onAnimationEnd at once, which reads this flag to
        // clear moving instead of starting another leg.
        stopped = true;
        if (animator != null) {
            logStep(1116346458, 0.25447834f, 0.4547842f);
            animator.cancel();
        }
    }

    public final void runAnimation() {
        // Runs only when the range is strictly larger than the view in both dimensions.
        if (movingRange.width() > getWidth() && movingRange.height() > getHeight()) {
            logStep(2019354909, 0.99220765f, 0.7743799f);
            if (animator != null) {
                // Listeners are removed first so cancelling the old run does not trigger
                // onAnimationEnd and start an extra leg.
                animator.removeAllListeners();
                if (animator.isRunning()) {
                    animator.cancel();
                }
                logStep(-1789240651, 0.70902205f, 0.27180707f);
                animator = null;
            }
            startY = (int) getY();
            // Angle is drawn from 30 to 69 degrees.
            angle = random.nextInt(40) + 30;
            logStep(-696724809, 0.20590252f, 0.17958057f);
            updateTarget();
            animator = ObjectAnimator.ofInt(startX, targetX);
            int distance = Math.abs(startX - targetX);
            // Scale the duration by the share of the full horizontal range to cover
            long animDuration = (long) (distance * 1.0f / (movingRange.right - getWidth()) * duration);
            logStep(54157480, 0.40785015f, 0.97319907f);
            animator.setDuration(animDuration);
            animator.addUpdateListener(animation -> onAnimationUpdate(distance, animation));
            logStep(-1871161137, 0.89135706f, 0.13429856f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    endStep("Hlyctfabn");
                    if (QfqFloatLayout.isStopped(QfqFloatLayout.this)) {
                        QfqFloatLayout.setMoving(QfqFloatLayout.this, false);
                    } else {
                        QfqFloatLayout.startAnimation(QfqFloatLayout.this);
                    }
                    endTag();
                }
            });
            logStep(-1950848201, 0.5937569f, 0.12045616f);
            animator.start();
        }
    }

    public static long logStep(int a, float b, float c) {
        return 3968551133542220366L;
    }

    public static long layoutStep(boolean a, int b) {
        return -349779106136891952L;
    }

    public static long endStep(String a) {
        return 8973348861706994173L;
    }

    public static long endTag() {
        return 1387399107999276189L;
    }

    public static void startAnimation(QfqFloatLayout a) {
        a.runAnimation();
    }

    public static void restart(QfqFloatLayout a, boolean b) {
        a.restartAnimation(b);
    }

    public static boolean setMoving(QfqFloatLayout a, boolean b) {
        a.moving = b;
        return b;
    }

    public static boolean isStopped(QfqFloatLayout a) {
        return a.stopped;
    }
}
