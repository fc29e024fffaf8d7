package shared.ui.widget.round.view.helper.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clips a layout's children to its bounds with round corners; the radius comes from the layout's
 * styleable attribute (dimension) or setCornerRadius.
 */
public class RoundViewHelper {
    private final View view;
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundViewHelper(View view, Context context, AttributeSet attrs, int[] styleable, int radiusIndex) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        radius = a.getDimension(radiusIndex, 0);
        a.recycle();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        bounds.set(0, 0, right - left, bottom - top);
        updatePath();
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        updatePath();
        view.invalidate();
    }

    public void beforeDispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }

    public void afterDispatchDraw(Canvas canvas) {
        canvas.restore();
    }

    private void updatePath() {
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }
}
