/*
 * Builds on the com.tencent.smtt.sdk WebView with the same flow as QfqBaseWebView. The context is
 * wrapped before super, and the view's context is cast to Activity for download callbacks and
 * toasts. initSettings applies fixed settings, then installs a listener that sends downloads to
 * QfqDownloadApkService. Callers attach a SwipeRefreshLayout through setSwipeRefreshLayout so
 * scrolling can gate pull-to-refresh, and assign netErrorView before showNetError uses it.
 */
package ran4.rdplfn4.dwhxr.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import android.webkit.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.client.core.R;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqDownloadModel;
import ran4.rdplfn4.dwhxr.tool.service.QfqDownloadApkService;

import app.lib.core.common.ToastUtil;
import common.lib.base.support.util.NetworkUtil;
import common.lib.base.support.web.UrlLoader;

public class QfqBaseX5WebView extends WebView implements UrlLoader {
    public SwipeRefreshLayout swipeRefreshLayout;
    public QfqNetErrorView netErrorView;
    public boolean refreshEnabled;
    public Activity activity;

    public QfqBaseX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        this.activity = (Activity) getContext();
        initSettings();
    }

    public QfqBaseX5WebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        this.activity = (Activity) getContext();
        initSettings();
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (swipeRefreshLayout == null) return;
        // Refresh is offered only while the page sits at scroll offset 0 and refresh is allowed,
        // and any other offset switches the layout off.
        if (getScrollY() == 0&&refreshEnabled) swipeRefreshLayout.setEnabled(true);
        else swipeRefreshLayout.setEnabled(false);
    }

    /**
     * 设置下拉刷新控件及是否允许刷新
     * @param swipe 刷新控件
     * @param refreshEnabled 是否允许下拉刷新
     * */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipe,boolean refreshEnabled){
        // Both the layout and the flag are stored because onScrollChanged rereads them. swipe
        // cannot be null here, as it is toggled immediately.
        this.swipeRefreshLayout = swipe;
        this.refreshEnabled = refreshEnabled;
        if (!refreshEnabled){
            swipe.setEnabled(false);
        }else {
            swipe.setEnabled(true);
        }
    }



    /**
     * Called from both constructors, and final so no subclass version replaces it there. It
     * finishes by installing the download listener.
     */
    public final void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The mixed-content rule is applied from API 22 upward only.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);

        initDownloadListener();
    }

    public final void initDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int start = url.lastIndexOf("/");
                // file name is the last path segment without its extension
                int end = url.lastIndexOf(".");
                // No dot after the last slash means there is no extension to strip, so /v1.2/setup
                // yields setup and /get/game.apk yields game.
                if (end <= start) {
                    end = url.length();
                }
                String fileName = url.substring(start + 1, end);
                QfqDownloadModel downloadModel = new QfqDownloadModel(url, fileName, url, null, 0);
                // The Activity cast in the constructor is what starts the download service and
                // shows the toast.
                QfqDownloadApkService.startDownload(activity, downloadModel);
                ToastUtil.show(activity, "已开始下载");
            }
        });
    }

    public void showNetError(Context context, int errorCode) {

        // With no connection, the offline message replaces any code-specific handling.
        if (!NetworkUtil.isConnected(context)) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            netErrorView.titleText.setText("您的手机网络不太顺畅哦~");
        } else {
            // When connected with any other code, the error view keeps its current state.
            if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
                netErrorView.setVisibility(View.VISIBLE);
                netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
                netErrorView.titleText.setText("数据加载失败了~");
            }
        }
    }

    @Override
    public void postLoadUrl(final String url) {
        // Deferred through post, so the load happens on the UI thread after current work finishes.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        // Lower-cases the manufacturer before comparing, and a null or empty value yields false.
        if (manufacturer != null && manufacturer.length() > 0 && manufacturer.toLowerCase().equals("vivo")) {
            return true;
        }
        return false;
    }

    // Vivo devices on API 21/22 get a fresh configuration context
    public static Context wrapContext(Context context) {
        // Static because its result is the argument handed to super, before the instance exists.
        // Other devices and API levels get the context unchanged.
        if (isVivo()) {
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                return context.createConfigurationContext(new Configuration());
            }
        }
        return context;
    }
}
