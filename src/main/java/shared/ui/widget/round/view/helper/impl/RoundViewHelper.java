/*
 * The host view is to call onLayout after each layout and to wrap its children's drawing between
 * beforeDispatchDraw and afterDispatchDraw. One Path, rebuilt whenever size or radius changes,
 * holds the clip shape.
 */
package shared.ui.widget.round.view.helper.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clips a layout's drawing to a rounded rectangle: the radius comes from the layout's corner_radius
 * attribute (styleable and index given by the layout) or setCornerRadius.
 */
public class RoundViewHelper {
    private final View view;
    private final Path path = new Path();
    private float radius;

    public RoundViewHelper(View view, Context context, AttributeSet attrs, int[] styleable, int index) {
        this.view = view;
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        radius = array.getDimension(index, 0);
        array.recycle();
    }

    /**
     * The bounds passed in are ignored; the path is rebuilt from the view's own width and height,
     * which are 0 before its first layout.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updatePath();
    }

    public void beforeDispatchDraw(Canvas canvas) {
        // The save happens even when nothing is clipped, so each call must be paired with
        // afterDispatchDraw to keep the save count balanced; a radius of 0 or less draws
        // unclipped.
        canvas.save();
        if (radius > 0) {
            canvas.clipPath(path);
        }
    }

    public void afterDispatchDraw(Canvas canvas) {
        canvas.restore();
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        updatePath();
        view.invalidate();
    }

    private void updatePath() {
        path.reset();
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
    }
}
