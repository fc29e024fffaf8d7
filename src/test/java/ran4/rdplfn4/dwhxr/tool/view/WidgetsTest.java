/*
 * Draws the round and concave layouts into real bitmaps and drives QfqSlidingLayout with synthetic
 * touch gestures to check what each widget shows or does. Native graphics mode is needed so that
 * draw calls produce pixels that can be read back. layout() gives every view an exact size before
 * drawing. swipe() sends timed touch events and then steps the scroller until the gesture's scroll
 * has settled.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import ran3.esygl8.dnfrirxcxuadg.view.QfqConcaveLayout;
import ran4.rdplfn4.dwhxr.R;
import ran4.rdplfn4.dwhxr.tool.view.round.widget.GeneralRoundFrameLayout;
import ran4.rdplfn4.dwhxr.tool.view.round.widget.GeneralRoundLinearLayout;
import ran4.rdplfn4.dwhxr.tool.view.round.widget.GeneralRoundRelativeLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and lays the view out at the origin, so its size is exactly the
     * given width and height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void roundLayoutClipsItsChildrenWithTheCornerRadius() {
        // The radius is set through the corner_radius attribute, as 30 px.
        GeneralRoundFrameLayout round = new GeneralRoundFrameLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.corner_radius, "30px").build());
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        round.addView(child);
        layout(round, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
        // (2,2) lies outside the 30 px corner arc centered at (30,30), about 39.6 px from its
        // center, so it is left transparent (0). The middle (50,50) and the top edge (50,1) stay
        // red.
        assertEquals(0, bitmap.getPixel(2, 2));
        // made in code, with no attributes
        for (ViewGroup plain : new ViewGroup[] {new GeneralRoundFrameLayout(context), new GeneralRoundLinearLayout(context), new GeneralRoundRelativeLayout(context)}) {
            layout(plain, 100, 100);
            plain.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void concaveLayoutDrawsItsBarWithNoBackground() {
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new QfqConcaveLayout(context));
        layout(parent, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // With no background set, the bar is still painted: a pixel near the bottom-left at
        // (10,90) comes out white.
        assertEquals(Color.WHITE, bitmap.getPixel(10, 90));
    }

    /** A gesture of (action, x) steps 20 ms apart, then the scroll it starts run to its end. */
    private static void swipe(QfqSlidingLayout sliding, int[][] moves) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < moves.length; i++) {
            // Every event shares the down time t and comes 20 ms after the one before it, all at y
            // = 50 with no meta state.
            sliding.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, moves[i][0], moves[i][1], 50, 0));
        }
        // Calls computeScroll 20 times, 20 ms apart, 400 ms in all, so the fling can run to its
        // end.
        for (int i = 0; i < 20; i++) {
            SystemClock.sleep(20);
            sliding.computeScroll();
        }
    }

    @Test
    public void slidingLayoutReportsItsFinishAfterAFlingAndAFlingBackCloses() {
        FrameLayout parent = new FrameLayout(context);
        QfqSlidingLayout sliding = new QfqSlidingLayout(context);
        parent.addView(sliding);
        layout(parent, 1000, 1000);
        int[] finished = {0};
        sliding.setOnSlidingListener(() -> finished[0]++);
        swipe(sliding, new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}});
        assertTrue(sliding.isOpen);
        // A fast right swipe from x = 10 to 300 in 80 ms opens the layout, scrolls its parent to
        // -999 on a 1000 px width, and calls the listener exactly once.
        assertEquals(-999, parent.getScrollX());
        assertEquals(1, finished[0]);

        FrameLayout closing = new FrameLayout(context);
        QfqSlidingLayout back = new QfqSlidingLayout(context);
        closing.addView(back);
        layout(closing, 1000, 1000);
        int[][] rightHoldThenLeft = new int[16][];
        rightHoldThenLeft[0] = new int[] {MotionEvent.ACTION_DOWN, 10};
        rightHoldThenLeft[1] = new int[] {MotionEvent.ACTION_MOVE, 300};
        // Drags right and holds at 600 for ten steps (200 ms), then moves left to 300 in the last
        // 60 ms before lifting.
        for (int i = 2; i < 12; i++) {
            rightHoldThenLeft[i] = new int[] {MotionEvent.ACTION_MOVE, 600};
        }
        rightHoldThenLeft[12] = new int[] {MotionEvent.ACTION_MOVE, 500};
        rightHoldThenLeft[13] = new int[] {MotionEvent.ACTION_MOVE, 400};
        rightHoldThenLeft[14] = new int[] {MotionEvent.ACTION_MOVE, 300};
        rightHoldThenLeft[15] = new int[] {MotionEvent.ACTION_UP, 300};
        swipe(back, rightHoldThenLeft);
        assertFalse(back.isOpen);
        // The finger ends 290 px right of where it went down, yet the final leftward motion leaves
        // the layout closed with its parent's scroll back at 0.
        assertEquals(0, closing.getScrollX());
    }
}
