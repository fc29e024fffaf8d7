/*
 * Lets the user drag its parent's content sideways by scrolling that parent, which onLayout
 * captures as contentView along with this view's width. onInterceptTouchEvent records where a
 * gesture starts and claims mostly horizontal moves. onTouchEvent scrolls the parent by each
 * finger step, and on release picks flingToOpen, settleToOpen or settleToClosed from velocity and
 * scroll position. Those start the Scroller, and computeScroll applies its offsets each frame. The
 * touch methods share downX, lastX, isDragging and the velocity tracker, and onLayout has to run
 * before any of them uses contentView.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class QfqSlidingLayout extends RelativeLayout {

    /**
     * Animates the settle; its offsets are applied to contentView, not to this view.
     */
    public Scroller scroller;

    /**
     * The parent view, assigned in onLayout; open means its scrollX is negative, near -viewWidth.
     */
    public ViewGroup contentView;

    public SlidingListener listener;

    /**
     * Pixels a finger must move sideways before a drag starts; vertical drift must stay below the
     * same value.
     */
    public int touchSlop;

    /**
     * Raw screen position of ACTION_DOWN; downX also decides whether the gesture is handled at
     * all.
     */
    public int downX;
    public int downY;

    /**
     * Raw x of the previous event, used to compute per-move deltas.
     */
    public int lastX;

    public int maxFlingVelocity;

    public int xVelocity;

    /**
     * Width of this view, the scroll distance of the fully open state.
     */
    public int viewWidth;

    /**
     * Set when an animation starts, not when it ends.
     */
    public boolean isOpen;

    public boolean isDragging;

    /**
     * Obtained on the first touch event and recycled on ACTION_UP.
     */
    public VelocityTracker velocityTracker;
    public int pointerId;

    public QfqSlidingLayout(Context context) {
        this(context, null);
    }

    public QfqSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public final void initialize(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        maxFlingVelocity = viewConfiguration.getMaximumFlingVelocity();
    }

    /**
     * Runs each frame while the Scroller is active; postInvalidate keeps frames coming until
     * computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // Only open animations notify the listener; closing ends silently.
            if (scroller.isFinished()) {
                if (listener != null && isOpen) {
                    listener.onSlidingFinished();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates stay fixed while the parent scrolls, unlike view-relative ones.
                downX = (int) event.getRawX();
                lastX = downX;
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only gestures that start within 800 px of the left edge are intercepted
                if (downX <= 800) {
                    int currX = (int) event.getRawX();
                    int currY = (int) event.getRawY();

                    // Returning true hands the rest of the gesture to onTouchEvent.
                    if (Math.abs(currX - downX) > touchSlop && Math.abs(currY - downY) < touchSlop) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that started past 800 px get the default handling.
        if (downX > 800) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getRawX();
                // Moving right gives a negative dx: lastX 300 to currentX 320 gives -20, so
                // scrollX drops by 20 and the content shifts right.
                int dx = lastX - currentX;

                // Updated even before dragging begins, so the first drag step is only the latest
                // move, not the whole slop distance.
                lastX = currentX;
                if (Math.abs(currentX - downX) > touchSlop && Math.abs((int) event.getRawY() - downY) < touchSlop) {
                    isDragging = true;
                }
                // Nothing scrolls while the finger is left of where it went down.
                if(currentX - downX >= 0){
                    if (isDragging){
                        // Velocity is only computed here; ACTION_UP reads the value from the last
                        // drag move without recomputing.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        contentView.scrollBy(dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                xVelocity = (int) velocityTracker.getXVelocity(pointerId);

                // Speed is in pixels per second because the units are 1000 ms. Above 300 to the
                // right the panel opens whatever its position; above 300 to the left it closes.
                if (xVelocity > 300) {
                    flingToOpen();
                } else {
                    // With viewWidth 1080, scrollX -600 is past -540 and opens; -400 closes, as
                    // does any speed below -300.
                    if (xVelocity >= -300 && contentView.getScrollX() <= (-viewWidth / 2)) {
                        settleToOpen();
                    } else {
                        settleToClosed();
                    }
                }
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Ends one pixel short of fully open in 200 ms: viewWidth 1080 and scrollX -200 give distance
     * 880, dx -879, end -1079.
     */
    public final void flingToOpen() {
        int distance = viewWidth + contentView.getScrollX();
        if (scroller != null) {
            scroller.startScroll(contentView.getScrollX(), 0, -distance + 1, 0, 200);
            postInvalidate();
        }
        isOpen = true;
    }

    /**
     * Scrolls back to 0 at one millisecond per pixel; at scrollX 0 the duration is zero.
     */
    public final void settleToClosed() {
        int scrollX = contentView.getScrollX();
        int moveToLeftDX = -scrollX;
        if (scroller != null) {
            scroller.startScroll(contentView.getScrollX(), 0, moveToLeftDX, 0, Math.abs(scrollX));
            postInvalidate();
        }
        isOpen = false;
    }

    /**
     * Same end point as flingToOpen, but lasting one millisecond per remaining pixel, so 880 px
     * take 880 ms.
     */
    public final void settleToOpen() {
        int distance = viewWidth + contentView.getScrollX();
        if (scroller != null) {
            scroller.startScroll(contentView.getScrollX(), 0, -distance + 1, 0, Math.abs(distance));
            postInvalidate();
        }
        isOpen = true;
    }

    public void setOnSlidingListener(SlidingListener listener) {
        this.listener = listener;
    }

    /**
     * Called from computeScroll when an open animation finishes.
     */
    public interface SlidingListener {
        void onSlidingFinished();
    }

    /**
     * Only a layout pass that reports a change refreshes contentView and viewWidth.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            contentView = (ViewGroup) getParent();
            viewWidth = getWidth();
            String message = "viewWidth:" + viewWidth;
        }
    }
}
