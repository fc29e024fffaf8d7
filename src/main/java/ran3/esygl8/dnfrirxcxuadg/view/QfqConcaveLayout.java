/*
 * Draws a white bar with a raised white circle centered on its top edge, behind its children. The
 * top edge is outlined by a light grey half-dp stroke. The radius and the bar's top offset are
 * fixed in dp at construction, and onMeasure caches the measured size that onDraw reads. Example:
 * if dp2px scales by 2, the radius is 84 / 2 + 10 = 52 px and the bar starts 46 px down.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import adapi.base.common.display.ScreenUtils;

public class QfqConcaveLayout extends RelativeLayout {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final int strokeWidth;
    public final int rectTop;
    public final int circleRadius;
    public int measuredWidth;
    public int measuredHeight;

    public QfqConcaveLayout(Context context) {
        this(context, null);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A layout skips onDraw by default, so without this none of the shape would be drawn.
        setWillNotDraw(false);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = ScreenUtils.dp2px(context, 0.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#d8d8d8"));

        int topContentHeight = ScreenUtils.dp2px(context, 5.0f);
        int contentHeight = ScreenUtils.dp2px(context, 42.0f);

        // Half the 42dp content plus 5dp; drawing the circle with its center at this height makes
        // its top touch y = 0.
        circleRadius = contentHeight / 2 + topContentHeight;
        rectTop = ScreenUtils.dp2px(context, 23.0f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerX = measuredWidth / 2.0f;

        // 画圆形ITEM
        canvas.drawCircle(centerX, circleRadius, circleRadius, fillPaint);
        // The circle is stroked before the bar is filled, so the bar covers the lower part of the
        // outline and only the arc above the bar keeps its grey edge.
        canvas.drawCircle(centerX, circleRadius, circleRadius, strokePaint);

        // 画View
        canvas.drawRect(0, rectTop, measuredWidth, measuredHeight, fillPaint);

        // 画分割线
        canvas.drawLine(0, rectTop + strokeWidth / 2.0f, centerX - circleRadius, rectTop + strokeWidth / 2.0f, strokePaint);
        // Both dividers sit half a stroke below the bar top so the full stroke width stays inside
        // the bar, and they stop at the circle's full width, leaving a gap where the arc rises.
        canvas.drawLine(centerX + circleRadius, rectTop + strokeWidth / 2.0f, measuredWidth, rectTop + strokeWidth / 2.0f, strokePaint);
    }
}
