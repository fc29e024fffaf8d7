/*
 * A horizontal scroll view that opens at a fixed offset and keeps touches for itself. The
 * two-argument constructor reads origin_x, onLayout scrolls there, and onInterceptTouchEvent
 * decides who gets touches.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.client.core.R;

public class QfqHorizontalScrollView extends HorizontalScrollView {

    public int originX;
    public boolean touchIntercepted;

    public QfqHorizontalScrollView(Context context) {
        super(context);
        originX = 0;
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        originX = 0;
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originX = 0;
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        // Only this constructor reads the attribute. The dimension comes back in pixels and is
        // truncated, with 0 when it is absent.
        float dimension = styledAttributes.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0.0F);
        originX = (int) dimension;
        styledAttributes.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout pass, so any relayout snaps the view back to originX.
        scrollTo(originX, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With touchIntercepted false, its default, the parent is told not to intercept and every
        // touch is taken from the children. When it is true, the touches go to the children.
        if (touchIntercepted) {
            return false;
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
