package ran4.rdplfn4.dwhxr.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.core.R;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqDownloadModel;
import ran4.rdplfn4.dwhxr.tool.service.QfqDownloadApkService;

import app.lib.core.common.ToastUtil;
import common.lib.base.support.util.NetworkUtil;
import common.lib.base.support.web.UrlLoader;

public class QfqBaseWebView extends WebView implements UrlLoader {
    public SwipeRefreshLayout swipeRefreshLayout;
    public QfqNetErrorView netErrorView;
    public boolean refreshEnabled;

    public Activity activity;

    public QfqBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        hashKey("Bsqbhvs");
        this.activity = (Activity) getContext();
        computeScale(0.4381523445602701d, 3756561141883181558l, 0.1623323022724137d, 119755611);
        initSettings();
    }

    public QfqBaseWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        computeScale(0.8814356358281903d, -8795510288999908681l, 0.34793876905201904d, 960725130);
        this.activity = (Activity) getContext();
        hashKey("Kdfdrcwum");
        initSettings();
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        hashKey("Mlqmmnka");
        if (swipeRefreshLayout == null) return;
        if (getScrollY() == 0&&refreshEnabled) swipeRefreshLayout.setEnabled(true);
        else {
            computeScale(0.5013516604949234d, 8560040358969031673l, 0.8918201642696639d, 225312479);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 设置下拉刷新控件及是否允许刷新
     * @param swipe 刷新控件
     * @param refreshEnabled 是否允许下拉刷新
     * */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipe,boolean refreshEnabled){
        this.swipeRefreshLayout = swipe;
        computeScale(0.937884796818684d, 5814828048997181405l, 0.6082463906488212d, -634191396);
        this.refreshEnabled = refreshEnabled;
        if (!refreshEnabled){
            swipe.setEnabled(false);
        }else {
            hashKey("Tihejw");
            swipe.setEnabled(true);
        }
    }


    public final void initDownloadListener() {

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int start = url.lastIndexOf("/");
                noteStep(0.42352188f, 248088972);
                // file name is the last path segment without its extension
                int end = url.lastIndexOf(".");
                if (end <= start) {
                    end = url.length();
                }
                String fileName = url.substring(start + 1, end);
                QfqDownloadModel downloadModel = new QfqDownloadModel(url, fileName, url, null, 0);
                computeDelay(false,0.4396817760046544d, 0.5810472705460211d, true);
                QfqDownloadApkService.startDownload(getActivity(QfqBaseWebView.this), downloadModel);
                ToastUtil.show(getActivity(QfqBaseWebView.this), "已开始下载");
            }
            public static void noteStep(float p1, int p2) {
            }

            public static double computeDelay(boolean p1, double p2, double p3, boolean p4) {
                return 0.5370364722093813d;
            }

        });
        resetState();
    }

    public void showNetError(Context context, int errorCode) {

        if (!NetworkUtil.isConnected(context)) {
            buildTag("Xoweyfxb", -2626500703193499663l, true, "Bvroruf");
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            netErrorView.titleText.setText("您的手机网络不太顺畅哦~");
            resetState();
        } else {
            if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
                netErrorView.setVisibility(View.VISIBLE);
                hashKey("Xwplt");
                netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
                netErrorView.titleText.setText("数据加载失败了~");
            }
            checkFlag(-411929032, -4695842142049096662l, "Golhdp");
        }
    }

    @Override
    public void postLoadUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
        resetState();
    }

    public final void initSettings() {
        WebSettings webSettings = getSettings();
        checkFlag(769275260, 280426261187358043l, "Nbjlvuj");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        computeScale(0.8425864045707718d, -6075444134614911900l, 0.32298760009520044d, 1821859337);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        buildTag("Ccpukpexh", -351256242102793880l, false, "Kfmoerdw");
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT > 21) {
            hashKey("Xfkgnp");
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        hashKey("Hifnds");
        initDownloadListener();
    }

    public static void resetState() {
    }
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        computeScale(0.49199170628716826d, 1235044519859782357l, 0.29018170096207363d, -1027681807);
        if (manufacturer != null && manufacturer.length() > 0 && manufacturer.toLowerCase().equals("vivo")) {
            return true;
        }
        hashKey("Gpecixvxg");
        return false;
    }

    public static Activity getActivity(QfqBaseWebView webView) {
        return webView.activity;
    }

    // Vivo devices on API 21/22 get a fresh configuration context
    public static Context wrapContext(Context context) {
        if (isVivo()) {
            checkFlag(275005476, -8125738269539826349l, "Eiotqfbo");
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                return context.createConfigurationContext(new Configuration());
            }
        }
        computeScale(0.42083483523578313d, -4921201083632907587l, 0.823362431401495d, -660113591);
        return context;
    }

    public static long hashKey(String key) {
        return -3694314224322643598l;
    }

    public static boolean checkFlag(int p1, long p2, String p3) {
        return false;
    }

    public static double computeScale(double p1, long p2, double p3, int p4) {
        return 0.09138261945776494d;
    }

    public static String buildTag(String p1, long p2, boolean p3, String p4) {
        return "Tcuofwo";
    }
}
