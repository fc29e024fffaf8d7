/*
 * Shows one web page in the imported WebView and styles the screen from a page-config JSON that
 * comes from the launch intent, from saved state, or later from the page itself. onCreate reads
 * the config and URL, picks a layout, wires views and WebView clients, applies toolbar and
 * status-bar styling, registers local broadcast receivers and NotificationCenter observers keyed
 * by the decoded URL, and only then loads the URL. Two script bridges, exposed as QFQ and QFQ2019,
 * call back into the ActivityHost methods here, which answer by loading javascript: URLs into the
 * page. Leaving goes through closeSelf, which turns off JavaScript and drops observers once, and
 * onDestroy tears down the WebView and the receivers.
 */
package ran4.rdplfn4.dwhxr.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.adsdk.core.R;
import ran4.rdplfn4.dwhxr.tool.activity.base.QfqBaseActivity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqVideoDialog1Activity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqVideoDialog2Activity;
import ran4.rdplfn4.dwhxr.tool.model.QfqPageConfig;
import ran4.rdplfn4.dwhxr.tool.model.QfqWebViewConfig;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialog2Model;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialogModel;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqRunningInfo;
import ran4.rdplfn4.dwhxr.tool.receive.callback.CallbackReceive;
import ran4.rdplfn4.dwhxr.tool.service.QfqDownloadApkService;
import ran4.rdplfn4.dwhxr.tool.view.QfqBaseX5WebView;
import ran4.rdplfn4.dwhxr.tool.view.QfqNetErrorView;

import widget.drawable.gif.LoadingDrawable;

import lib.sdk.base.common.manager.AdManager;
import sdk.core.support.tool.host.page.ActivityHost;
import sdk.core.support.tool.bridge.AdJsBridge;
import sdk.core.support.tool.bridge.JsBridge2019;
import sdk.core.support.tool.helper.DelayedTaskRunner;
import helper.sdk.lib.base.manager.NotificationCenter;
import sdk.core.support.tool.helper.WebViewHelper;
import sdk.core.support.tool.running.RunningInfoHelper;
import sdk.core.support.tool.display.StatusBarUtils;
import sdk.core.support.tool.util.AppLauncher;
import splashkit.lib.core.app.ActivityUtil;
import app.lib.core.common.ToastUtil;
import sdk.core.support.tool.util.UrlDecoder;

/**
 * Serves as its own ActivityHost, so bridge callbacks land on the methods below and
 * getHostActivity and getCurrentActivity both return this instance.
 */
public class QfqX5WebViewActivity extends QfqBaseActivity implements ActivityHost, RunningInfoHelper {
    /**
     * Becomes true the first time onPageShow runs and is never reset, so every later onResume
     * sends onShow() to the page.
     */
    public boolean pageShown;

    public QfqX5WebViewActivity() {
        pageShown = false;
        closing = false;
    }

    /**
     * Same object as this, set in onCreate and used for the error view and for loading animations.
     */
    public Context context;

    public QfqBaseX5WebView webView;

    public RelativeLayout toolbarLayout;
    public SwipeRefreshLayout swipeRefresh;

    public ImageView backButton, closeButton, refreshButton;
    public ImageView loadingImage;

    public TextView titleView;

    /**
     * Stays null when no config JSON was supplied. onPageConfigReceived replaces it as a whole,
     * and the key handler, the back button and onSaveInstanceState always read the latest value.
     */
    public QfqPageConfig pageConfig;
    public AdJsBridge qfqJsBridge;
    public JsBridge2019 jsBridge;

    /**
     * These stay null until registerReceivers runs, which is why onDestroy checks each one before
     * unregistering.
     */
    public CallbackReceive.WxShareResultReceiver wxShareReceiver;
    public CallbackReceive.DownloadReceiver downloadReceiver;
    public CallbackReceive.WallpaperReceiver wallpaperReceiver;

    public LoadingDrawable loadingDrawable;

    /**
     * Holds the last Referer header seen by shouldInterceptRequest, and shouldOverrideUrlLoading
     * sends it with each in-page navigation.
     */
    public String referer;
    /**
     * Holds the decoded fromUrl, used as the key for this page's NotificationCenter observers. It
     * is set only by subscribeNotifications, and unregisterNotifications removes observers only
     * while it is non-null.
     */
    public String notificationSuffix;

    /**
     * Holds the delayed ad and loading-hide runnables. onDestroy passes null to its cancel method
     * before the WebView is torn down.
     */
    public DelayedTaskRunner delayedTasks;
    /**
     * Set by the first closeSelf call so the teardown runs once, and read in onDestroy so
     * observers are not unregistered a second time.
     */
    public boolean closing;

    /**
     * Only the title and URL come from the caller's config. The title defaults to "" when empty,
     * and the other settings are fixed: refresh and close off, back on, and status bar color
     * "#ee4235".
     */
    public static void startActivity(Activity activity, QfqWebViewConfig config) {
        Intent intent = new Intent();
        QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
        QfqWebViewConfig.Builder titledBuilder = builder.title(AppLauncher.isEmpty(config.getTitle()) ? "" : config.getTitle())
                .url(config.getUrl());
        QfqWebViewConfig.Builder qfqBuilder = titledBuilder.orientation(1).hasRefresh(false)
                .hasBack(true).hasClose(false);
        qfqBuilder.toolbarStatus(1)
                .statusBarColor("#ee4235");
        // These two extras are read back by readIntentData under the same keys.
        intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfigJson());
        intent.putExtra("ext_webView_from_url", config.getUrl());
        intent.setClass(activity, QfqX5WebViewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.jsBridge = new JsBridge2019(this);
        this.qfqJsBridge = new AdJsBridge(this);
        this.delayedTasks = new DelayedTaskRunner();
        // Saved state takes priority over the intent, so a recreated activity keeps a config that
        // the page sent later.
        readIntentData(savedInstanceState);

        // Without a URL there is nothing to load, so the activity ends before any view or receiver
        // exists.
        if (AppLauncher.isEmpty(fromUrl)) {
            finish();
            return;
        }

        applyTransition();

        // The order matters: the layout choice needs pageConfig already read, initViews needs that
        // layout inflated, and applyPageConfig needs the views found.
        setContentByConfig();
        initViews();
        applyPageConfig(pageConfig);

        // When the activity is recreated and AdManager has no config, the activity finishes.
        if (savedInstanceState != null) {
            if (AdManager.getInstance().getConfig() == null) {
                finish();
            }
        }

        // CallbackReceive captures webView and jsBridge, so registration must follow initViews.
        // The URL loads last so receivers and observers are ready before page scripts run.
        registerReceivers();
        subscribeNotifications();
        loadPageUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both callbacks are null, no file request is waiting and the result is ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadCallback == null && fileChooserCallback == null) return;
            // This is null when the picker was cancelled or returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes precedence and is answered by handleFileChooserResult. The
            // single-Uri callback gets the one URI here and is then cleared so it is answered only
            // once.
            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == 17) {
            setRunningInfo(runningInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // This always closes the screen and skips WebView history. Stepping back through history
        // happens only in onKeyDown, and only when buttonInfo is present.
        closeSelf();
    }

    @Override
    public void onDestroy() {
        delayedTasks.cancel(null);
        if (webView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        // Each receiver is null-checked because onCreate can finish before registerReceivers runs.
        if (this.downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
        }

        if (wxShareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareReceiver);
        }

        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        // When closeSelf already ran, the observers were unregistered there and the finish
        // notification was already posted.
        if (!closing) {
            unregisterNotifications();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when buttonInfo exists. The intercept flag is checked before
        // history, so with the flag set the page's onBack() gets the key even when history exists,
        // which is the opposite order from the toolbar back button.
        if (pageConfig != null && pageConfig.getButtonInfo() != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                webView.loadUrl("javascript:onBack()");
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeSelf();
                overrideExitAnimation();
                return true;
            }
        }
        // All other keys, and back without buttonInfo, go to the platform default, which for back
        // ends in onBackPressed and so in closeSelf.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            // This waits until the page has reported itself through onPageShow, so onShow() is not
            // sent before the page's script is ready.
            if (pageShown) {
                webView.loadUrl("javascript:onShow()");
            }
        }
    }

    public final void registerReceivers() {
        // One CallbackReceive instance backs all three receivers, and each inner receiver shares
        // its webView and jsBridge.
        CallbackReceive receive = new CallbackReceive(webView, jsBridge);

        downloadReceiver = receive.new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(QfqDownloadApkService.ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        wxShareReceiver = receive.new WxShareResultReceiver();
        IntentFilter wxShareReceiverFilter = new IntentFilter();
        wxShareReceiverFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareReceiver, wxShareReceiverFilter);

        wallpaperReceiver = receive.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }

    @Override
    public void onWebViewClose() {
        WebViewHelper.closeWebView(this.webView);
    }

    @Override
    public void onJsLoaded() {
        WebViewHelper.notifyJsLoaded(this.webView);
    }

    @Override
    public void onVideoDialogRequest(int type, String json) {
        // Types 1 and 2 follow the same steps with different models and dialog activities, and
        // every other type is ignored.
        if (type == 1) {
            if (AppLauncher.isEmpty(json)) return ;
            try{
                JSONObject jsonObject = new JSONObject(json);

                final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(jsonObject);

                if (!AppLauncher.isEmpty(json)) {
                    Intent intent = new Intent();
                    intent.putExtra("ext_pull_video_dialog_model", model);
                    intent.setClass(this, QfqVideoDialog1Activity.class);
                    startActivity(intent);
                }

                // The ad is shown adConfig.time seconds later, for example time 3 gives 3000 ms.
                // It runs through delayedTasks, and the runnable keeps the model.
                this.delayedTasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        qfqJsBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                    }
                }, model.adConfig.time * 1000);
            }catch (Exception e) {
                return ;
            }
        } else {
            if (type == 2) {
                if (AppLauncher.isEmpty(json)) return ;
                try{
                    JSONObject jsonObject = new JSONObject(json);

                    final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(jsonObject);

                    if (!AppLauncher.isEmpty(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }

                    this.delayedTasks.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qfqJsBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);
                }catch (Exception e) {
                    return ;
                }
            }
        }
    }

    @Override
    public void onPopWindowRequest(String json) {
        // The suffix passed in is this page's notification key.
        startActivity(QfqPopAdWindowActivity.intent(this, json, notificationSuffix));
    }

    @Override
    public void onCallbackResult(final String javascript, final int value) {
        // For example, javascript "cb" with value 5 builds "javascript:cb('5')". The value is
        // always passed to the page as a quoted string.
        final String script = "javascript:" + javascript + "('" + value + "')";
        // Bridge callbacks can arrive off the main thread, and the WebView is driven from the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(script);
            }
        });
    }

    @Override
    public void onPageShow() {
        // Only the first call marks the page as shown and sends onShow(), and later calls do
        // nothing.
        if (!pageShown) {
            pageShown = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
    }

    @Override
    public void onPageConfigReceived(final String json) {
        if (AppLauncher.isEmpty(json)) {
            return ;
        }
        // The JSON is parsed on the calling thread, but the views are restyled on the UI thread.
        pageConfig = new Gson().fromJson(json, QfqPageConfig.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(pageConfig);
            }
        });
    }

    @Override
    public void onScriptResult(String url) {
        WebViewHelper.runScript(webView, url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the intent extras so readIntentData restores both, including any config
        // the page sent during this session.
        outState.putString("ext_webView_pageconfig", new Gson().toJson(pageConfig));
        outState.putString("ext_webView_from_url", fromUrl);
    }

    public final void loadPageUrl() {
        webView.loadUrl(fromUrl);
    }

    /**
     * This is null until readIntentData runs. An empty value makes onCreate finish, and a
     * non-empty one keys the notification observers.
     */
    public String fromUrl;

    public final void readIntentData(@Nullable Bundle bundle) {
        String josn;
        // When a bundle exists, both values come only from it, with no fallback to the intent.
        if (bundle != null) {
            josn = bundle.getString("ext_webView_pageconfig");
            fromUrl = bundle.getString("ext_webView_from_url");
        } else {
            josn = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        // An empty JSON leaves pageConfig null, so the default layout is used and applyPageConfig
        // does nothing.
        if (!AppLauncher.isEmpty(josn)) {
            pageConfig = new Gson().fromJson(josn, QfqPageConfig.class);
        }
    }

    /**
     * Only one of the two callbacks is normally set, depending on which chrome-client hook the
     * WebView called. Each is kept until the picker returns and then cleared.
     */
    public ValueCallback<android.net.Uri[]> fileChooserCallback;
    public ValueCallback<android.net.Uri> uploadCallback;
    /**
     * onActivityResult uses this code to recognise picker results.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;

    public final void openImageChooser() {
        // The picker allows only openable image content, whatever the page's file input accepts.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    public final void closeSelf() {
        // Later calls, such as back right after close, only call finish again.
        if (!closing) {
            closing = true;
            webView.getSettings().setJavaScriptEnabled(false);
            unregisterNotifications();
        }
        finish();
    }

    public final void setContentByConfig() {
        // A config with a toolbar object selects the broswer2 layout, and a missing config or
        // missing toolbar selects the default layout.
        if (pageConfig != null && pageConfig.getToolbar() != null) {
            setContentView(R.layout.qfq_activity_broswer2_x5);
        } else {
            setContentView(R.layout.qfq_activity_broswer_x5);
        }
    }

    public final void initViews() {
        toolbarLayout = ((RelativeLayout) findViewById(R.id.toolbar_rl));
        webView = (QfqBaseX5WebView) findViewById(R.id.tbsWebview);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled, and applyPageConfig may turn it on.
        webView.setSwipeRefreshLayout(swipeRefresh, false);

        backButton = (ImageView) findViewById(R.id.back_iv);
        closeButton = (ImageView) findViewById(R.id.close_iv);

        titleView = (TextView) findViewById(R.id.title_tv);
        refreshButton = (ImageView) findViewById(R.id.refresh_iv);
        loadingImage = (ImageView) findViewById(R.id.loadingIv);
        // The error view is stored on the WebView so showNetError can show it, and the reload
        // button wiring below depends on this assignment.
        webView.netErrorView = ((QfqNetErrorView) findViewById(R.id.netErrorView));

        backButton.setOnClickListener(this.createBackClickListener());
        closeButton.setOnClickListener(this.createCloseClickListener());
        refreshButton.setOnClickListener(this.createRefreshButtonListener());
        webView.netErrorView.reloadButton.setOnClickListener(createErrorRetryListener());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // This clears both the loading image and any pull-to-refresh spinner.
                setLoadingVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                setLoadingVisibility(View.VISIBLE);
                // Each new load hides an error view left by an earlier failure.
                QfqX5WebViewActivity.this.webView.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On API 23 and up only main-frame failures show the error view, so a failed image
                // or script leaves the page visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    webView.showNetError(context, error.getErrorCode());
                }
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                request.getUrl().toString();
                Map<String, String> headers = request.getRequestHeaders();
                // This remembers the Referer so shouldOverrideUrlLoading can send it again.
                if (headers.containsKey("Referer")) {
                    referer = headers.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // && binds tighter than ||, so a URL goes to the system when it lacks an http
                // prefix or when isPageOrigin(url, fromUrl) is false. A custom-scheme link, for
                // example, opens the matching app, or a toast appears when none resolves.
                // Returning true means the WebView never loads that URL.
                if (!url.startsWith("http") && !url.startsWith("https") || !QfqWebViewActivity.isPageOrigin(url, fromUrl)) {
                    Uri parse = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                    // A null resolve result means no installed app handles the URL.
                    boolean will = intent.resolveActivity(getPackageManager()) == null;

                    if (will) {
                        ToastUtil.show(QfqX5WebViewActivity.this, "应用未安装");
                    } else {
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        QfqX5WebViewActivity.this.startActivity(intent);
                    }
                    // 处理未知协议
                    return true;
                }
                // Same-origin links are loaded here so that the stored referer can be attached,
                // and when none is stored, an empty header map is sent.
                HashMap<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    extraHeaders.put("referer", referer);
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback covers only devices below API 23, so the same error is not
                // shown twice on newer ones.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.showNetError(context, errorCode);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this activity will answer the callback,
                // which happens in handleFileChooserResult.
                fileChooserCallback = filePathCallback;
                openImageChooser();  // Open Chooser
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadCallback = valueCallback;
                openImageChooser();
            }
        });
        // The bridges are attached before onCreate calls loadPageUrl, so they exist when the first
        // page scripts run.
        addJsInterfaces();
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // This returns without answering when the code differs or no array callback is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || fileChooserCallback == null) {
            return;
        }

        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multiple selections come as ClipData, and every item URI is collected.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A single data string replaces the clip list, so three clip items plus a data string
            // give one URI.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The result is null when the picker was cancelled, and the callback is cleared so it is
        // answered only once.
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    /**
     * 返回按钮
     */
    public final View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is tried first here, then the intercept flag, then closing. With a null
                // pageConfig this button does nothing.
                if (pageConfig != null) {
                    if (pageConfig.getButtonInfo() != null) {
                        if (webView.canGoBack()) {
                            webView.goBack(); // goBack()表示返回WebView的上一页面
                        } else if (pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                            webView.loadUrl("javascript:onBack()");
                        } else {
                            closeSelf();
                            overrideExitAnimation();
                        }
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack(); // goBack()表示返回WebView的上一页面
                        } else {
                            closeSelf();
                            overrideExitAnimation();
                        }
                    }
                }
            }
        };
    }

    /**
     * 重试按钮
     */
    public final View.OnClickListener createErrorRetryListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload goes through onPageStarted, which hides the error view again.
                webView.reload();
            }
        };
    }

    public final View.OnClickListener createRefreshButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The spin is a one-time animation started with the reload and is not tied to when
                // loading ends.
                final Animation rotate_inA = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                view.startAnimation(rotate_inA);
                webView.reload();
            }
        };
    }

    /**
     * 退出按钮
     */
    public final View.OnClickListener createCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button always leaves, ignoring history and the intercept flag.
                closeSelf();
                overrideExitAnimation();
            }
        };
    }

    /**
     * 设置不同样式导航栏
     */
    public void applyPageConfig(QfqPageConfig config) {
        // A null config leaves the views as they are. Only a config with a toolbar object gets the
        // toolbar branch, and the status-bar settings are read only when the toolbar is absent.
        if (config != null) {
            try{
                if (config.getToolbar() != null) {
                    // An empty toolbar color uses the resource color for the toolbar and "#ee4235"
                    // for the status bar. A set color is used for both.
                    if (AppLauncher.isEmpty(config.getToolbar().getToolbarBgColor())) {
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarLayout.setBackgroundColor(Color.parseColor(config.getToolbar().getToolbarBgColor()));
                    }
                    if (!AppLauncher.isEmpty(config.getToolbar().getTitle())) {
                        titleView.setText(config.getToolbar().getTitle());
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    if (AppLauncher.isEmpty(config.getToolbar().getToolbarBgColor()))
                        AppLauncher.applyStatusBar(this, false, "#ee4235", false);
                    else
                        AppLauncher.applyStatusBar(this, false,
                                config.getToolbar().getToolbarBgColor(), false);

                    if (config.getButtonInfo() != null) {
                        if (config.getButtonInfo().isHasBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            // This branch hides buttons with INVISIBLE, which keeps their space in
                            // the toolbar, while the branch without a toolbar uses GONE.
                            backButton.setVisibility(View.INVISIBLE);
                        }
                        if (config.getButtonInfo().isHasClose()) {
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.INVISIBLE);
                        }
                        if (config.getButtonInfo().isHasRefresh()) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.INVISIBLE);
                        }

                        // With a toolbar, pull-to-refresh is always turned off, whatever the
                        // config says.
                        if (this.swipeRefresh != null) {
                            this.webView.setSwipeRefreshLayout(this.swipeRefresh, false);
                        }
                    }
                } else {
                    if (config.getStatusbar() != null) {
                        // A penetrable bar draws content under the status bar. The toolbar is then
                        // pushed down by the notch height on notch screens, or else by the
                        // status-bar height.
                        if (config.getStatusbar().isPenetrable()) {
                            AppLauncher.applyStatusBar(this, true, null, config.getStatusbar().isDark());
                            // The cast assumes the toolbar sits in a FrameLayout in the inflated
                            // layout. A ClassCastException is caught below and ends the styling.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            int px;
                            if (StatusBarUtils.isNotchScreen(this)) {
                                px = StatusBarUtils.notchHeight(this);
                            } else {
                                px = StatusBarUtils.statusBarHeight(this);
                            }
                            layoutParams.topMargin = px;
                            toolbarLayout.setLayoutParams(layoutParams);
                        } else {
                            // When the bar is not penetrable, it is recoloured only if a color is
                            // given, and the toolbar margin is reset to 0.
                            if (!AppLauncher.isEmpty(config.getStatusbar().getStatusbarColor()))
                                AppLauncher.applyStatusBar(this, false, config.getStatusbar().getStatusbarColor(), false);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            layoutParams.topMargin = 0;
                            toolbarLayout.setLayoutParams(layoutParams);
                        }
                    }
                    if (config.getButtonInfo() != null) {
                        if (config.getButtonInfo().isHasBack())
                            backButton.setVisibility(View.VISIBLE);
                        else
                            backButton.setVisibility(View.GONE);

                        if (config.getButtonInfo().isHasClose())
                            closeButton.setVisibility(View.VISIBLE);
                        else
                            closeButton.setVisibility(View.GONE);

                        if (config.getButtonInfo().isHasRefresh())
                            refreshButton.setVisibility(View.VISIBLE);
                        else
                            refreshButton.setVisibility(View.GONE);

                        if (this.swipeRefresh != null) {
                            if (config.getButtonInfo().hasPullToRefresh()) {
                                // When enabled, a pull asks the page to refresh through
                                // QFQ.pullToRefreshWeb(), and the spinner is cleared only in
                                // onPageFinished.
                                this.webView.setSwipeRefreshLayout(this.swipeRefresh, true);
                                this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        getWebView().loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            } else {
                                this.webView.setSwipeRefreshLayout(this.swipeRefresh, false);
                            }
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载菊花盘
     */
    public final void setLoadingVisibility(int visibility) {
        try {
            loadingImage.setVisibility(visibility);

            // The visibility is read back after it is set, and that value decides between starting
            // and stopping the animation.
            if (loadingImage.getVisibility() == View.VISIBLE) {
                // The drawable is created once and reused for later loads.
                if (loadingDrawable == null) {
                    loadingDrawable = new LoadingDrawable(getResources(), R.drawable.qfq_loading);
                }
                loadingImage.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
                // This hides the image after 5000 ms even if onPageFinished never comes. Each show
                // posts another such task.
                delayedTasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                            }
                        });
                    }
                }, 5000);
            } else {
                // If GONE comes before any show, loadingDrawable is still null, and the catch
                // below swallows the exception.
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 取消订阅所有通知
     */
    public final void unregisterNotifications() {
        // The finish notice is always posted, even when no observers were registered.
        NotificationCenter.getInstance().post("notification_popwindow_finish" + notificationSuffix, null);
        // This removes the same two keys that subscribeNotifications registered.
        if (notificationSuffix != null && !AppLauncher.isEmpty(fromUrl)) {
            NotificationCenter.getInstance().unregister(notificationSuffix);
            NotificationCenter.getInstance().unregister("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationSuffix);
        }
    }

    /**
     * 订阅所有通知
     */
    public final void subscribeNotifications() {
        if (!AppLauncher.isEmpty(fromUrl)) {
            // The decoded URL becomes the key that other screens post to.
            notificationSuffix = UrlDecoder.decode(fromUrl);
            NotificationCenter.getInstance().register(notificationSuffix, new NotificationCenter.Observer() {
                @Override
                public void onNotify(String value) {
                    // For example, value "ok" loads
                    // javascript:QFQ.onDialogButtonClick('ok','<fromUrl>'), which passes the page
                    // its own URL.
                    getWebView().loadUrl("javascript:QFQ.onDialogButtonClick('" + value + "','" + fromUrl + "')");
                }
            });
            NotificationCenter.getInstance().register("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationSuffix, new NotificationCenter.Observer() {
                @Override
                public void onNotify(String value) {
                    // This observer relays a background notice to the page through the QFQ2019
                    // global.
                    getWebView().loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    public final void applyTransition() {
        // This pairs the right-side enter animation with an alpha exit for the screen underneath.
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    public void addJsInterfaces() {
        // Links to other sites open outside (shouldOverrideUrlLoading), so only the page's origin
        // reaches these bridges.
        this.webView.addJavascriptInterface(this.qfqJsBridge, "QFQ");
        // QFQ and QFQ2019 are the globals that page scripts call, and the scripts injected above
        // also call into them.
        this.webView.addJavascriptInterface(this.jsBridge, "QFQ2019");
    }

    /**
     * This is stored so that a result with request code 17 can bind it again.
     */
    public QfqRunningInfo runningInfo;

    public void setRunningInfo(QfqRunningInfo ri) {
        this.runningInfo = ri;
        // The new value is saved before it is bound, so a later rebind uses the latest value.
        ActivityUtil.bindRunningInfo(ri, this);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Fragment getHostFragment() {
        // No fragment hosts the page, and getHostActivity supplies the host instead.
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
