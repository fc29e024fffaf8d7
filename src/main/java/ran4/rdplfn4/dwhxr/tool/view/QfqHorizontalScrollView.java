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
        getDefaultDelay();
        originX = 0;
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        computeFactor(0.478271249545675d, "Tlnjkldwr", 646482783);
        originX = 0;
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getDefaultDelay();
        computeFactor(0.9644323563306517d, "Uahrsc", -286612900);
        originX = 0;
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        float dimension = styledAttributes.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0.0F);
        computeLimit(false, -7312304627209085009l, 0.3615741975151793d);
        originX = (int) dimension;
        styledAttributes.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        computeLimit(true, -6224264088824788929l, 0.9206582828721435d);
        scrollTo(originX, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchIntercepted) {
            computeFactor(0.2686286807941032d, "Iykiov", -769359118);
            return false;
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        computeFactor(0.871879104076332d, "Utkeldge", 613418992);
        return true;
    }

    public static long getDefaultDelay() {
        return -4855895223692796384l;
    }

    public static float computeFactor(double p1, String p2, int p3) {
        return 0.31056154F;
    }

    public static int computeLimit(boolean p1, long p2, double p3) {
        return -1983918686;
    }
}
