/*
 * Linear layout that passes its layout bounds and child drawing through a RoundViewHelper set up
 * from the corner_radius attribute of the GeneralRoundLinearLayout styleable. Every constructor
 * runs super before initRoundHelper, so the helper is in place before any layout or draw call uses
 * it.
 */
package ran4.rdplfn4.dwhxr.tool.view.round.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ran4.rdplfn4.dwhxr.R;

import shared.ui.widget.round.view.helper.impl.RoundViewHelper;

public class GeneralRoundLinearLayout extends LinearLayout {

    /**
     * Every constructor creates this helper (with no attributes, the radius starts at 0).
     */
    public RoundViewHelper roundHelper;

    /**
     * Null attributes mean the helper receives no styled value.
     */
    public GeneralRoundLinearLayout(Context context){
        super(context, null);
        initRoundHelper(this, context, null);
    }

    public GeneralRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundHelper(this, context, attrs);
    }

    public GeneralRoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundHelper(this, context, attrs);
    }

    /**
     * Forwards the bounds to the helper after super has placed the children.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        roundHelper.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The before and after helper calls wrap the children's drawing on one canvas, so their order
     * matters.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        roundHelper.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        roundHelper.afterDispatchDraw(canvas);
    }

    /**
     * Sets the radius at runtime through the helper.
     */
    public void setCornerRadius(float radius){
        roundHelper.setCornerRadius(radius);
    }

    /**
     * The styleable array and attribute index point the helper at the XML attribute holding the
     * radius.
     */
    public final void initRoundHelper(View view, Context context, AttributeSet attrs){
        roundHelper = new RoundViewHelper(view, context, attrs, R.styleable.GeneralRoundLinearLayout, R.styleable.GeneralRoundLinearLayout_corner_radius);
    }
}
