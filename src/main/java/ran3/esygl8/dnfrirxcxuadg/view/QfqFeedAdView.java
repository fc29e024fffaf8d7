/*
 * Hosts a feed ad inside a card of fixed width, painted as a white rounded rectangle behind the
 * ad's child views. The constructor reads radius, centering, ad code, padding and auto-load from
 * XML attributes, then settles the padding and computes the width before it may call loadAd.
 * loadAd passes this view, the ad code and an adapter to QfqAdLoaderUtil.showFeedAd. The adapter
 * forwards clicks, shows and errors to whichever listener is set when each event fires. onMeasure
 * forces the computed width, and setLayoutParams adds horizontal centering for linear, relative
 * and frame parents.
 */
package ran3.esygl8.dnfrirxcxuadg.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.client.R;
import ran3.esygl8.dnfrirxcxuadg.ad.QfqAdLoaderUtil;

import lib.sdk.base.common.manager.AdManager;
import ad.lib.lib.lib.AdCallbacks;

import adapi.base.common.display.ScreenUtils;
import base.lib.lib.listener.AdListenerAdapter;

public class QfqFeedAdView extends FrameLayout {

    /**
     * Computed once in the constructor and used both to measure the view and to size the painted
     * rectangle, so the width the parent offers is ignored.
     */
    public final int width;
    public final int radius;
    public final boolean centerHorizontal;
    public final Paint paint;
    public String adCode;
    public AdCallbacks.FeedAdListener listener;

    public QfqFeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QfqFeedAdView);
        radius = a.getDimensionPixelSize(R.styleable.QfqFeedAdView_qfq_radius, ScreenUtils.dp2px(context, 6));
        centerHorizontal = a.getBoolean(R.styleable.QfqFeedAdView_qfq_center_horizontal, true);
        adCode = a.getString(R.styleable.QfqFeedAdView_qfq_ad_code);
        // Defaults to 5dp when the attribute is absent; an explicit value of 0 or less keeps the
        // view's own padding instead.
        int padding = a.getDimensionPixelSize(R.styleable.QfqFeedAdView_android_padding, ScreenUtils.dp2px(context, 5));
        boolean autoLoad = a.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_load, true);
        a.recycle();
        // A padding attribute of 8px sets all four sides to 8; in the else branch, start 4 and end
        // 10 both become 10, so the card is symmetric.
        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        } else {
            int hPadding = Math.max(getPaddingStart(), getPaddingEnd());
            int vPadding = Math.max(getPaddingTop(), getPaddingBottom());
            setPadding(hPadding, vPadding, hPadding, vPadding);
        }
        // Fixed width: screen width minus a 76dp margin, plus the horizontal padding
        width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 76) + getPaddingStart() + getPaddingEnd();
        // Loading here happens before any listener can be set; because the adapter reads the
        // listener field only when an event fires, a listener set afterwards still receives later
        // events. Width example: a 1080px screen at density 3 with 15px side padding gives 1080 -
        // 228 + 30 = 882.
        if (autoLoad) {
            loadAd();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int rectHeightWithoutPadding = getHeight() - (getPaddingTop() + getPaddingBottom());
        // While the content area has no height, for example before an ad arrives, only padding
        // remains and nothing is painted.
        if (rectHeightWithoutPadding > 0) {
            // Rounded background behind the ad content
            canvas.drawRoundRect(0, 0, width, getHeight(), radius, radius, paint);
        }
        // Called after the rectangle is drawn so the ad's children paint on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Removes any background, for example one set in XML, so only the rounded rectangle shows;
        // the null check keeps later draws from calling setBackground again.
        if (getBackground() != null) {
            setBackground(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is forced; the height spec passes through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Other params types are left untouched, and with centering off nothing is changed.
        if (centerHorizontal) {
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
                }
            }
        }
    }

    public void setListener(AdCallbacks.FeedAdListener listener) {
        this.listener = listener;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        // Changing the code reloads at once with the new value.
        loadAd();
    }

    public void loadAd() {
        // When the manager isn't ready the call does nothing, and a later loadAd or setAdCode is
        // needed.
        if (!AdManager.getInstance().isReady()) {
            return;
        }
        Context context = getContext();
        // Only an Activity context loads an ad; a context such as a ContextThemeWrapper fails this
        // check and nothing is shown.
        if (context instanceof Activity) {
            QfqAdLoaderUtil.showFeedAd((Activity) context, this, adCode, new AdListenerAdapter() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }
            });
        }
    }
}
