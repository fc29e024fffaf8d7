package adsdk.base.common.loader;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ran4.rdplfn4.dwhxr.tool.model.QfqAdSlot;

/**
 * Stand-in for the ad network SDK's loader base (adsdk / adkit / adloader ad objects). An ad is a
 * plain placeholder marked "AD": a view in the given container, or over the whole activity when
 * there is none. A tap on "AD" is a click; the close mark (tag "ad_close") closes it.
 */
public class ManagedAdLoader {
    public static final String CLOSE_TAG = "ad_close";

    protected final QfqAdSlot slot;
    protected final Activity activity;
    protected View view;

    public ManagedAdLoader(QfqAdSlot slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }

    /**
     * False when there is no activity, or it is finishing or destroyed: the network then answers
     * with an error.
     */
    protected boolean isLive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    protected void place(ViewGroup container, Runnable onClick, Runnable onClose) {
        destroy();
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.LTGRAY);
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(120);
        if (onClick != null) {
            ad.setOnClickListener(v -> onClick.run());
        }
        box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTag(CLOSE_TAG);
            close.setOnClickListener(v -> {
                destroy();
                onClose.run();
            });
            box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        view = box;
        if (container != null) {
            container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            activity.addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The network fetches the slot's ad ahead of its show; the placeholder needs no fetch.
     */
    public void preload() {
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
