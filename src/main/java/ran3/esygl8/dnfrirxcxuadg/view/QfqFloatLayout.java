/*
 * Drifts this container diagonally inside a rectangle, bouncing off its edges. startMoving settles
 * the range, waiting for a global layout when it is empty and then taking the parent's visible
 * rect, and can place the view at a random spot. runAnimation animates x from startX to targetX
 * while onAnimationUpdate derives y from the distance covered and a random angle. When y hits the
 * top or bottom edge the animator is cancelled, and the end listener starts a new leg unless
 * stopMoving set stopped, in which case it clears moving. Visibility changes, detaching and a
 * bound Lifecycle start, stop, pause or resume this loop.
 */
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

public class QfqFloatLayout extends FrameLayout {

    public final Random random;
    /**
     * Time for a leg across the full horizontal span; shorter legs get a proportional share.
     */
    public long duration;
    /**
     * Empty means no range has been chosen yet; it is filled by setMovingRange or
     * ensureMovingRange.
     */
    public final Rect movingRange;

    public LifecycleObserver lifecycleObserver;
    /**
     * Guards startMoving against restarts; only the end listener clears it, and only after a stop.
     */
    public boolean moving;
    public boolean stopped;
    /**
     * True while heading toward the left edge.
     */
    public boolean reversed;
    public boolean movingUp;

    /**
     * Degrees from vertical: y changes by the x distance divided by tan(angle). runAnimation
     * redraws it in 30..69 for each leg.
     */
    public int angle;
    public int startX;
    public int startY;
    public int targetX;
    public ValueAnimator animator;

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        random = new Random();
        angle = 60;
        duration = 5_000L;
        movingRange = new Rect();
        // Raises the view above siblings that have a lower z.
        setTranslationZ(10);
    }

    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {

        // ON_PAUSE is ignored, so the animation keeps running until ON_STOP.
        if (Lifecycle.Event.ON_RESUME == event) {
            resumeMoving();
        } else if (Lifecycle.Event.ON_STOP == event) {
            pauseMoving();
        }
    }

    private void onAnimationUpdate(int totalMove, ValueAnimator animation) {

        int animatedX = (int) animation.getAnimatedValue();
        setX(animatedX);

        final int moved;
        if (reversed) {
            // With left at 0, startX 600 and distance 600, an animated x of 500 gives moved = 100.
            moved = totalMove - animatedX;
        } else {
            moved = animatedX - startX;
        }
        // y follows x along a line tilted by the current angle
        final double animatedY;
        if (movingUp) {
            // At angle 45, tan is 1, so moved 100 shifts y by 100 above or below startY.
            animatedY = startY - (moved / Math.tan(Math.toRadians(angle)));
        } else {
            animatedY = startY + (moved / Math.tan(Math.toRadians(angle)));
        }

        int y = (int) animatedY;

        setY(y);

        if (!movingUp) {
            // Cancelling ends the leg; the end listener then starts a new one from the current
            // position with the flipped vertical direction.
            if (y >= (movingRange.bottom - getHeight())) {
                movingUp = true;
                animator.cancel();
            }
        }
        if (movingUp) {
            if (y <= 0) {
                movingUp = false;
                animator.cancel();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the loop so the animator stops updating a removed view.
        stopMoving();
    }

    public void setMaxDuration(long totalDuration) {

        duration = totalDuration;
    }

    public void setMovingRange(Rect rect) {

        // A null or empty rect is ignored, and the previous range stays.
        if (rect != null && !rect.isEmpty()) {
            movingRange.set(rect);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible clears stopped and restarts at a random spot; any other visibility
        // stops the loop.
        if (visibility != View.VISIBLE) {
            stopMoving();
        } else {

            stopped = false;
            startMoving(true);
        }
    }

    public void bindLifecycle(Lifecycle lifecycle) {

        if (lifecycle != null) {
            // The old observer is removed from the given lifecycle before the new one is added, so
            // binding twice to the same lifecycle doesn't double the events.
            if (lifecycleObserver != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            lifecycleObserver = (LifecycleEventObserver) (owner, event) -> onLifecycleEvent(owner, event);

            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public final void setRandomPosition() {

        int width = getWidth();
        int height = getHeight();
        // With left 0, right 1000 and width 200, x is drawn from 0..799; an axis without room is
        // left as is.
        int xRange = movingRange.right - width;
        int yRange = movingRange.bottom - height;
        if (xRange > 0) {
            int x = movingRange.left + random.nextInt(movingRange.right - width);
            setX(x);
            String message = "setRandomPosition x:" + x;

        }
        if (yRange > 0) {
            int y = movingRange.top + random.nextInt(movingRange.bottom - height);
            setY(y);
            String message = "setRandomPosition y:" + y;
        }
    }

    public final void restartAnimation(boolean randomPosition) {
        // The range must exist before a random position is drawn inside it, and the view is shown
        // before the leg starts.
        ensureMovingRange();
        if (randomPosition) {
            setRandomPosition();
        }
        setVisibility(View.VISIBLE);
        runAnimation();
    }

    /**
     * Needs an attached view, since getParent() is cast to ViewGroup and dereferenced.
     */
    public final void ensureMovingRange() {
        // Without an explicit range, move within the visible part of the parent
        if (movingRange.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(movingRange);
            String message = "ensureMovingRange:" + movingRange.toShortString();
        }
    }

    public void startMoving(boolean randomPosition) {
        String message = "startMoving:" + moving;
        // Repeated calls are ignored while a loop is active.
        if (moving) {
            return;
        }
        moving = true;
        stopped = false;
        if (randomPosition) {
            // This calls stopMoving, which sets stopped; restartAnimation later sets VISIBLE,
            // which clears stopped and calls startMoving, and that call returns at once because
            // moving is already true.
            setVisibility(View.INVISIBLE);
        }
        if (movingRange.isEmpty()) {
            // Wait for layout so the parent's visible rect is known
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the restart runs for a single layout pass only.
                    QfqFloatLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    QfqFloatLayout.restart(QfqFloatLayout.this, randomPosition);
                }
            });
        } else {
            restartAnimation(randomPosition);
        }
    }

    public final void updateTarget() {
        int width = getWidth();
        float x = getX();
        // At the left edge the view heads right, and at the right limit it heads left; anywhere
        // else it keeps its previous direction. With right 1000 and width 200, x = 800 turns it
        // toward left.
        if (x == 0.0f) {
            reversed = false;
        }
        if (x == movingRange.right - width) {
            reversed = true;
        }
        startX = (int) x;
        if (reversed) {
            targetX = movingRange.left;
        } else {
            targetX = movingRange.right - width;
        }
    }

    public void pauseMoving() {
        // Both calls act only when the paused state differs, so repeated lifecycle events are
        // harmless.
        if (animator != null && !animator.isPaused()) {
            animator.pause();
        }
    }

    public void resumeMoving() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void stopMoving() {

        // Set before cancelling so the end listener sees it and clears moving instead of starting
        // a new leg.
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void runAnimation() {
        // No leg starts unless the range is both wider and taller than the view.
        if (movingRange.width() > getWidth() && movingRange.height() > getHeight()) {
            if (animator != null) {
                // Listeners come off before cancelling so the old end listener doesn't start a
                // competing leg.
                animator.removeAllListeners();
                if (animator.isRunning()) {
                    animator.cancel();
                }
                animator = null;
            }
            startY = (int) getY();
            angle = random.nextInt(40) + 30;
            updateTarget();
            animator = ObjectAnimator.ofInt(startX, targetX);
            int distance = Math.abs(startX - targetX);
            // Scale the duration by the share of the full horizontal range to cover
            long animDuration = (long) (distance * 1.0f / (movingRange.right - getWidth()) * duration);
            // Covering 400px of a span of 1000 - 200 = 800 with duration 5000 lasts 2500ms.
            animator.setDuration(animDuration);
            animator.addUpdateListener(animation -> onAnimationUpdate(distance, animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (QfqFloatLayout.isStopped(QfqFloatLayout.this)) {
                        QfqFloatLayout.setMoving(QfqFloatLayout.this, false);
                    } else {
                        QfqFloatLayout.startAnimation(QfqFloatLayout.this);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Static helpers let the anonymous callbacks reach the instance's members.
     */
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
