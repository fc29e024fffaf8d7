/*
 * Hosts a web page in a WebView inside an activity and links the page's JavaScript to native
 * features. The page URL and a JSON page config arrive as intent extras or as saved state.
 * onCreate reads them, picks a layout, wires the views and WebView clients, applies the config,
 * registers local broadcast receivers and NotificationCenter observers, then loads the URL. The
 * page calls back through the two JS bridges and the ActivityHost methods at the end of the class;
 * these change pageConfig, open dialogs or run scripts, and most of them hop to the UI thread. On
 * close, finishWebView and onDestroy share the finishRequested flag so that observers are released
 * only once.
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
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ran4.rdplfn4.dwhxr.R;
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
import ran4.rdplfn4.dwhxr.tool.view.QfqBaseWebView;

import widget.drawable.gif.LoadingDrawable;

import app.lib.core.common.ToastUtil;
import sdk.core.support.tool.util.AppLauncher;
import sdk.core.support.tool.util.StringUtils;
import splashkit.lib.core.app.ActivityUtil;
import sdk.core.support.tool.util.UrlDecoder;
import sdk.core.support.tool.helper.WebViewHelper;
import sdk.core.support.tool.helper.DelayedTaskRunner;
import helper.sdk.lib.base.manager.NotificationCenter;
import sdk.core.support.tool.running.RunningInfoHelper;
import sdk.core.support.tool.bridge.JsBridge2019;
import sdk.core.support.tool.bridge.AdJsBridge;
import sdk.core.support.tool.display.StatusBarUtils;
import lib.sdk.base.common.manager.AdManager;
import sdk.core.support.tool.host.page.ActivityHost;

/**
 * 页面容器 activity，WebView 打开网页
 */
public class QfqWebViewActivity extends QfqBaseActivity implements ActivityHost , RunningInfoHelper {

    /**
     * Request code for the image chooser; onActivityResult and onActivityResultAboveL match
     * results against it.
     */
    private static final int REQUEST_SELECT_PICTURE = 10000;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout toolbarLayout;

    public Context context;

    /**
     * Set in initViews; nearly every callback below reads this field without a null check, so they
     * rely on onCreate having got past the empty-URL exit.
     */
    public QfqBaseWebView webView;

    /**
     * Both bridges are built in onCreate before initViews, because addJsInterfaces registers them
     * under the names QFQ and QFQ2019.
     */
    public JsBridge2019 qfq2019Bridge;
    public AdJsBridge qfqBridge;

    public ImageView backView, closeView, refreshView, loadingView;
    public LoadingDrawable loadingDrawable;


    public TextView titleView;

    /**
     * Single-Uri callback used by the legacy openFileChooser overloads; onActivityResult uses it
     * only when fileChooserCallback is null.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Multi-Uri callback from onShowFileChooser; it takes priority in onActivityResult and is
     * cleared after delivery.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Key derived from fromUrl in initNotification; releaseResources must build the same observer
     * keys from it, and onPopWindowRequest passes it on.
     */
    public String pushId;
    public String fromUrl;
    /**
     * Last Referer header seen by shouldInterceptRequest; shouldOverrideUrlLoading replays it on
     * same-origin navigations.
     */
    public String referer;

    public QfqRunningInfo runningInfo;
    /**
     * Runs the delayed loading-hide and video-ad tasks; onDestroy hands it cancel(null) first.
     */
    public DelayedTaskRunner handler;

    public CallbackReceive.DownloadReceiver downloadReceiver;
    public CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    public CallbackReceive.WallpaperReceiver wallpaperReceiver;
    /**
     * Set by the first onPageShow; after that, every onResume also fires the page's onShow().
     */
    public boolean pageShown = false;
    /**
     * Set once by finishWebView so that onDestroy does not call releaseResources a second time.
     */
    public boolean finishRequested = false;
    /**
     * Parsed from JSON in readIntentExtras or onPageConfigReceived; it may be null, and then the
     * back key and back button use their default paths.
     */
    public QfqPageConfig pageConfig;

    /**
     * 打开 WebView 页面
     * @param activity 发起跳转的页面
     * @param webViewConfig WebView页面跳转配置参数
     */
    public static void startActivity(Activity activity, QfqWebViewConfig webViewConfig) {
        // Starts the page through pageIntent, so only the title and URL of the given config carry
        // over.
        activity.startActivity(pageIntent(activity, webViewConfig));
    }

    /**
     * The Intent that opens a page with the starter's config.
     */
    public static Intent pageIntent(Activity activity, QfqWebViewConfig webViewConfig) {
        // Builds a fresh config with fixed toolbar, orientation and status bar values; a blank
        // title becomes "". The extra keys are the same ones readIntentExtras and
        // onSaveInstanceState use.
        Intent intent = new Intent();
        QfqWebViewConfig newConfig = new QfqWebViewConfig.Builder()
                .title(StringUtils.isBlank(webViewConfig.getTitle()) ? "" : webViewConfig.getTitle())
                .url(webViewConfig.getUrl())
                .orientation(1)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235")
                .build();
        intent.putExtra("ext_webView_pageconfig", newConfig.toPageConfigJson());
        intent.putExtra("ext_webView_from_url", webViewConfig.getUrl());
        intent.setClass(activity, QfqWebViewActivity.class);
        return intent;
    }

    /**
     * Routes chooser results back to the WebView, and rebinds running info for request code 17.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PICTURE) {
            // Nothing is waiting for a file, so the result is dropped.
            if (fileUploadCallback == null && fileChooserCallback == null) {
                return;
            }
            // A cancelled or empty result gives null, which still has to be delivered so the
            // page's file input is released.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // The Lollipop+ callback wins when both are set; otherwise the legacy callback gets
            // the single Uri and is cleared, so a later chooser can set it again.
            if (fileChooserCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else {
                ValueCallback<Uri> callback = fileUploadCallback;
                if (callback != null) {
                    callback.onReceiveValue(result);
                    fileUploadCallback = null;
                }
            }
        } else if (requestCode == 17) {
            // Re-applies the current runningInfo through setRunningInfo, which binds it to this
            // activity again.
            setRunningInfo(runningInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached when onKeyDown does not consume back (no page config or button info); it closes
        // without history navigation or the exit animation.
        finishWebView();
    }

    /**
     * Whether url has the page's origin (scheme, host and port). Only that origin loads in the
     * view, where the JS bridges are; other sites open outside.
     */
    public static boolean isPageOrigin(String url, String pageUrl) {
        Uri uri = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return TextUtils.equals(uri.getScheme(), page.getScheme()) && TextUtils.equals(uri.getAuthority(), page.getAuthority());
    }

    @Override
    public void onDestroy() {
        // The runner is handed cancel(null) before the WebView is torn down, because tasks posted
        // on it call into the view and the bridge.
        handler.cancel(null);
        WebView view = webView;
        if (view != null) {
            // The view is detached from its parent before destroy(); JS is disabled and history
            // cleared first so no further script runs during teardown.
            ViewParent parent = view.getParent();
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
        // Each receiver field is null if onCreate exited before registerReceivers, hence the
        // checks.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (wxShareResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareResultReceiver);
        }
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        // When finishWebView already ran, observers are gone; this path covers activities
        // destroyed without it, for example by the system.
        if (!finishRequested) {
            releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when both pageConfig and its button info exist; otherwise it
        // falls through to super and onBackPressed.
        if (pageConfig != null) {
            if (pageConfig.getButtonInfo() != null) {
                // Order matters: the page's onBack() hook wins over history, history over closing.
                // The toolbar back button checks history first instead.
                if (keyCode == KeyEvent.KEYCODE_BACK && pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                    webView.loadUrl("javascript:onBack()");
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishWebView();
                    overrideExitAnimation();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // view.onResume() resumes the WebView after the activity resumes; onShow() goes to the
        // page only once the page has reported being shown.
        super.onResume();
        WebView view = webView;
        if (view != null) {
            view.onResume();
            if (pageShown) {
                webView.loadUrl("javascript:onShow()");
            }
        }
    }

    /**
     * 关闭 JS 并释放通知监听后退出页面
     */
    public final void finishWebView() {
        // The flag makes JS disabling and releaseResources one-time work even if back and close
        // are both tapped; finish() itself still runs on every call.
        if (!finishRequested) {
            finishRequested = true;
            webView.getSettings().setJavaScriptEnabled(false);

            releaseResources();
        }

        this.finish();
    }

    /**
     * Toolbar back button: it does nothing when pageConfig is null; otherwise history goes first,
     * then the page's onBack() hook if configured, then closing.
     */
    public final View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageConfig != null) {
                    if (pageConfig.getButtonInfo() != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if (pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                                webView.loadUrl("javascript:onBack()");
                            } else {
                                finishWebView();
                                overrideExitAnimation();
                            }
                        }
                    } else {
                        // 没有按钮配置时按常规返回
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finishWebView();
                            overrideExitAnimation();
                        }
                    }
                }
            }
        };
    }

    /**
     * Plays the rotate animation on the tapped button and reloads the current page.
     */
    public final View.OnClickListener createRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(operatingAnim);
                webView.reload();
            }
        };
    }

    /**
     * Closes the page at once, ignoring WebView history and the onBack hook.
     */
    public final View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWebView();
                overrideExitAnimation();
            }
        };
    }

    /**
     * Bound to the reload button of the net error view; reload re-triggers onPageStarted, which
     * hides that view.
     */
    public final View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Order is fixed: bridges before initViews (addJsInterfaces), extras before selectLayout
        // (it reads pageConfig), views before applyPageConfig and registerReceivers (both use
        // them), and loadPage last.
        super.onCreate(savedInstanceState);
        context = this;
        qfq2019Bridge = new JsBridge2019(this);
        qfqBridge = new AdJsBridge(this);
        handler = new DelayedTaskRunner();

        readIntentExtras(savedInstanceState);
        // Without a URL there is nothing to show, so the activity finishes before any view or
        // receiver exists.
        if (AppLauncher.isEmpty(fromUrl)) {
            finish();
            return;
        }

        applyTransition();

        selectLayout();

        initViews();

        applyPageConfig(pageConfig);

        // 恢复重建时若配置为空则关闭页面
        if (null != savedInstanceState) {
            // On re-creation with no AdManager config, finish() is requested, but the rest of
            // onCreate still runs and onDestroy undoes it.
            if (AdManager.getInstance().getConfig() == null) {
                finish();
            }
        }

        registerReceivers();

        initNotification();

        loadPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same two keys readIntentExtras reads, so a re-created activity restores the
        // latest pageConfig, including one pushed later by the page.
        super.onSaveInstanceState(outState);
        outState.putString("ext_webView_pageconfig", new Gson().toJson(pageConfig));
        outState.putString("ext_webView_from_url", fromUrl);
    }

    /**
     * 读取传入的参数
     *
     * @param savedInstanceState 入参 bundle
     */
    public final void readIntentExtras(@Nullable Bundle savedInstanceState) {
        String pageConfigJson;

        // Saved state takes priority over the launching intent; both use the same keys.
        if (savedInstanceState != null) {
            pageConfigJson = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            pageConfigJson = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }

        // With empty JSON, pageConfig keeps its current value, which is null on a fresh activity.
        if (!AppLauncher.isEmpty(pageConfigJson)) {
            Gson gson = new Gson();
            pageConfig = gson.fromJson(pageConfigJson, QfqPageConfig.class);
        }
    }

    /**
     * 转场动画
     */
    public final void applyTransition() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    /**
     * 有工具栏配置时使用带工具栏的布局
     */
    public final void selectLayout() {
        // The choice is made once; a config received later only re-styles views of the layout
        // picked here.
        QfqPageConfig config = pageConfig;
        if (config != null && config.getToolbar() != null) {
            setContentView(R.layout.qfq_activity_broswer2);
        } else {
            setContentView(R.layout.qfq_activity_broswer);
        }
    }

    /**
     * 注册下载、分享结果和壁纸广播
     */
    public final void registerReceivers() {
        // All three receivers share one CallbackReceive bound to this webView and the 2019 bridge,
        // so this must run after initViews.
        CallbackReceive callbackReceive = new CallbackReceive(webView, qfq2019Bridge);
        downloadReceiver = callbackReceive.new DownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(QfqDownloadApkService.ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadFilter);

        wxShareResultReceiver = callbackReceive.new WxShareResultReceiver();
        IntentFilter wxShareFilter = new IntentFilter();
        wxShareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareResultReceiver, wxShareFilter);

        wallpaperReceiver = callbackReceive.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }

    /**
     * 注册通知中心监听
     */
    public final void initNotification() {
        // Two observers share the pushId key: the plain one forwards a message to
        // QFQ.onDialogButtonClick along with fromUrl, and the prefixed one tells the page it went
        // to the background.
        if (!AppLauncher.isEmpty(fromUrl)) {
            pushId = UrlDecoder.decode(fromUrl);
            NotificationCenter.getInstance().register(pushId, new NotificationCenter.Observer() {
                @Override
                public void onNotify(String notiMsg) {
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + notiMsg + "','" + fromUrl + "')");
                }
            });
            NotificationCenter.getInstance().register("NOTIFICATION_QFQ_IN_BACKGROUND" + pushId, new NotificationCenter.Observer() {
                @Override
                public void onNotify(String notiMsg) {
                    // 通知前端页面进入后台
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    /**
     * 加载页面
     */
    public final void loadPage() {
        // Loads fromUrl directly; later same-origin navigations go through
        // shouldOverrideUrlLoading instead.
        webView.loadUrl(fromUrl);
    }

    /**
     * 应用 全局页面配置
     *
     * @param pageConfig 页面配置对象
     */
    public void applyPageConfig(@Nullable QfqPageConfig pageConfig) {

        // A null config leaves the layout defaults from initViews in place.
        if (pageConfig == null) {
            return;
        }

        // Any exception, such as Color.parseColor rejecting a malformed color, ends the remaining
        // steps; it is only printed, so part of the config may stay unapplied.
        try {
            // With a toolbar, the status bar takes the toolbar color or "#ee4235" when none is
            // given, and hidden buttons use INVISIBLE so they keep their space; swipe refresh
            // stays off.
            if (pageConfig.getToolbar() != null) {
                if (AppLauncher.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                    toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                } else {
                    toolbarLayout.setBackgroundColor(Color.parseColor(pageConfig.getToolbar().getToolbarBgColor()));
                }

                if (!AppLauncher.isEmpty(pageConfig.getToolbar().getTitle())) {
                    titleView.setText(pageConfig.getToolbar().getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (AppLauncher.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                    AppLauncher.applyStatusBar(this, false, "#ee4235", false);
                } else {
                    AppLauncher.applyStatusBar(this, false, pageConfig.getToolbar().getToolbarBgColor(), false);
                }

                if (pageConfig.getButtonInfo() != null) {
                    if (pageConfig.getButtonInfo().isHasBack()) {
                        backView.setVisibility(View.VISIBLE);
                    } else {
                        backView.setVisibility(View.INVISIBLE);
                    }

                    if (pageConfig.getButtonInfo().isHasClose()) {
                        closeView.setVisibility(View.VISIBLE);
                    } else {
                        closeView.setVisibility(View.INVISIBLE);
                    }

                    if (pageConfig.getButtonInfo().isHasRefresh()) {
                        refreshView.setVisibility(View.VISIBLE);
                    } else {
                        refreshView.setVisibility(View.INVISIBLE);
                    }

                    if (swipeRefreshLayout != null) {
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                    }
                }
            } else {
                // Without a toolbar, the status bar config decides the top margin, and hidden
                // buttons use GONE.
                if (pageConfig.getStatusbar() != null) {
                    // 全屏透明沉浸，工具栏下移状态栏高度
                    if (pageConfig.getStatusbar().isPenetrable()) {
                        // Transparent, content-under-status-bar mode: the toolbar is pushed down
                        // by the notch height on notched screens, else by the status bar height; a
                        // 72 px status bar gives topMargin 72.
                        AppLauncher.applyStatusBar(this, true, null, pageConfig.getStatusbar().isDark());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                        int notchHeight;
                        if (StatusBarUtils.isNotchScreen(this)) {
                            notchHeight = StatusBarUtils.notchHeight(this);
                        } else {
                            notchHeight = StatusBarUtils.statusBarHeight(this);
                        }
                        params.topMargin = notchHeight;
                        toolbarLayout.setLayoutParams(params);
                    } else {
                        // 非全透明，指定状态栏颜色
                        if (!AppLauncher.isEmpty(pageConfig.getStatusbar().getStatusbarColor())) {
                            AppLauncher.applyStatusBar(this, false, pageConfig.getStatusbar().getStatusbarColor(), false);
                        }
                        // Resets any margin left by an earlier penetrable config, since
                        // onPageConfigReceived can apply configs more than once.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                        params.topMargin = 0; // 清除非沉浸到状态栏的头部边距
                        toolbarLayout.setLayoutParams(params);
                    }
                }

                if (pageConfig.getButtonInfo() != null) {
                    if (pageConfig.getButtonInfo().isHasBack()) {
                        backView.setVisibility(View.VISIBLE);
                    } else {
                        backView.setVisibility(View.GONE);
                    }

                    if (pageConfig.getButtonInfo().isHasClose()) {
                        closeView.setVisibility(View.VISIBLE);
                    } else {
                        closeView.setVisibility(View.GONE);
                    }

                    if (pageConfig.getButtonInfo().isHasRefresh()) {
                        refreshView.setVisibility(View.VISIBLE);
                    } else {
                        refreshView.setVisibility(View.GONE);
                    }

                    if (swipeRefreshLayout != null) {
                        // Pull-to-refresh does not reload natively; it calls
                        // QFQ.pullToRefreshWeb() and leaves the refresh to the page.
                        // onPageFinished stops the spinner.
                        if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                }
                            });
                        } else {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public final void releaseResources() {
        // 页面结束前发送通知
        NotificationCenter.getInstance().post("notification_popwindow_finish" + pushId, null);

        // The finish notification above is posted whether or not pushId is set; the observers are
        // removed only under the same condition initNotification registered them, so the keys line
        // up.
        if (pushId != null && !AppLauncher.isEmpty(fromUrl)) {
            // 移除通知中心监听
            NotificationCenter.getInstance().unregister(pushId);
            NotificationCenter.getInstance().unregister("NOTIFICATION_QFQ_IN_BACKGROUND" + pushId);
        }
    }

    /**
     * 显示或隐藏加载动画，显示后 5 秒自动隐藏
     */
    public final void updateLoadingView(int visibility) {

        try {
            // Visibility is set first and then read back, so the branch follows the view's actual
            // state.
            loadingView.setVisibility(visibility);
            if (loadingView.getVisibility() == View.VISIBLE) {
                // The drawable is created on first show and reused, so GONE stops the same
                // instance that VISIBLE started.
                if (loadingDrawable == null) {
                    loadingDrawable = new LoadingDrawable(getResources(), R.drawable.qfq_loading);
                }
                loadingView.setImageDrawable(loadingDrawable);
                loadingDrawable.start();

                // Each VISIBLE call posts its own 5000 ms hide, hopped to the UI thread, so a page
                // that never finishes still loses the spinner.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateLoadingView(View.GONE);
                            }
                        });
                    }
                }, 5 * 1000L);
            } else {
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public final void initViews() {
        toolbarLayout = findViewById(R.id.toolbar_rl);
        // Both layouts must supply these ids, since either may have been chosen by selectLayout.
        webView = findViewById(R.id.tbsWebview);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        // Swipe refresh starts off; applyPageConfig may turn it on.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);

        backView = findViewById(R.id.back_iv);
        closeView = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.title_tv);
        refreshView = (ImageView) findViewById(R.id.refresh_iv);
        loadingView = findViewById(R.id.loadingIv);

        // The error view is stored on the WebView, so showNetError can show it and onPageStarted
        // can hide it.
        webView.netErrorView = findViewById(R.id.netErrorView);

        backView.setOnClickListener(createBackListener());
        closeView.setOnClickListener(createCloseListener());
        refreshView.setOnClickListener(createRefreshListener());
        webView.netErrorView.reloadButton.setOnClickListener(createReloadListener());

        // Web client: shows and hides the loading spinner, shows the error view for main-frame
        // failures, cancels on SSL errors, tracks the Referer and routes navigations.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the pull-to-refresh spinner along with the loading view.
                updateLoadingView(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateLoadingView(View.VISIBLE);
                webView.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            // On API 23+ only main-frame failures show the error view, so a failed image or script
            // leaves the page visible.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23 && request.isForMainFrame()) {
                    webView.showNetError(context, error.getErrorCode());
                }
            }

            @Override
            @TargetApi(21)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                // Cancelling the handler makes the WebView drop the load on any SSL error.
                sslErrorHandler.cancel();
            }

            // WebView calls this off the UI thread; it only stores the Referer and lets the
            // default loading run.
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                request.getUrl().toString();
                Map<String, String> requestHeaders = request.getRequestHeaders();
                if (requestHeaders.containsKey("Referer")) {
                    referer = requestHeaders.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Non-http(s) schemes and URLs outside the page origin go to an ACTION_VIEW intent; a
            // toast shows when no app resolves it. Same-origin URLs load here with the stored
            // referer, if any; returning true means the WebView never navigates by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非网页链接与其他站点的网页交给系统应用打开
                if (!url.startsWith("http") && !url.startsWith("https") || !isPageOrigin(url, fromUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(QfqWebViewActivity.this.getPackageManager()) == null) {
                        ToastUtil.show(QfqWebViewActivity.this, "\u5e94\u7528\u672a\u5b89\u88c5");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        QfqWebViewActivity.this.startActivity(intent);
                    }
                    return true;
                }
                HashMap<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    headers.put("referer", referer);
                    view.loadUrl(url, headers);
                } else {
                    view.loadUrl(url, headers);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The legacy error callback acts only below API 23, so each level shows the error
                // view from just one of the two overloads.
                if (Build.VERSION.SDK_INT < 23) {
                    webView.showNetError(context, errorCode);
                }
            }
        });

        // Every file request from the page, on any API level, stores its callback and opens the
        // same image chooser.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            //for android 5.0+
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits to calling filePathCallback later, which
                // onActivityResultAboveL does even on cancel.
                fileChooserCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            // For Android 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileUploadCallback = valueCallback;
                openImageChooser();
            }

            // openFileChooser for Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileUploadCallback = uploadMsg;
                openImageChooser();
            }

            // openFileChooser for Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileUploadCallback = uploadMsg;
                openImageChooser();
            }
        });


        // Bridges are added after the clients are set and before loadPage, so the first page load
        // can already see QFQ and QFQ2019.
        addJsInterfaces();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Guards a direct call; onActivityResult already filters on the request code.
        if (requestCode != REQUEST_SELECT_PICTURE || fileChooserCallback == null)
            return;

        // Stays null on cancel, and the callback is still invoked so the page's input is released.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // Multi-select results come as ClipData; two picked images give an array of two Uris.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A single data Uri, when present, replaces the ClipData array.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE limits picks to openable images; the result returns under
     * REQUEST_SELECT_PICTURE.
     */
    public final void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_SELECT_PICTURE);
    }

    public WebView getWebView() {
        return webView;
    }

    public void addJsInterfaces() {
        // 注册 JS API
        webView.addJavascriptInterface(qfqBridge, "QFQ");
        webView.addJavascriptInterface(qfq2019Bridge, "QFQ2019");
    }

    //---------------------------Start of web call js callback ----------------------------
    @Override
    public Activity getCurrentActivity() {
        // The hosting activity is returned for both getCurrentActivity and getHostActivity.
        return this;
    }

    /**
     * The page is hosted by this activity, not a fragment, so there is none to return.
     */
    @Override
    public Fragment getHostFragment() {
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Stores the info and binds it to this activity; onActivityResult repeats the binding for
     * request code 17.
     */
    public void setRunningInfo(QfqRunningInfo runningInfo) {
        this.runningInfo = runningInfo;
        ActivityUtil.bindRunningInfo(runningInfo, this);
    }

    @Override
    public void onWebViewClose() {
        WebViewHelper.closeWebView(webView);
    }

    @Override
    public void onJsLoaded() {
        WebViewHelper.notifyJsLoaded(webView);
    }

    /**
     * Only the first report sends onShow() and sets pageShown; later reports are ignored, and
     * onResume sends it from then on. The script runs on the UI thread because bridge calls arrive
     * off it.
     */
    @Override
    public void onPageShow() {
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
    public void onPageConfigReceived(String pageConfigJson) {
        // Empty JSON keeps the current config.
        if (AppLauncher.isEmpty(pageConfigJson)) {
            return;
        }
        Gson gson = new Gson();
        // The field is replaced at once, so onKeyDown and the back button use the new button info
        // even before the UI update runs.
        pageConfig = gson.fromJson(pageConfigJson, QfqPageConfig.class);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(QfqWebViewActivity.this.pageConfig);
            }
        });
    }

    /**
     * Type 1 and type 2 each parse their own model, open their own dialog activity and schedule a
     * video ad; other types and any parse or field error are ignored.
     */
    @Override
    public void onVideoDialogRequest(int pullVideoDialogType, String pullVideoDialogJsonModel) {
        if (pullVideoDialogType == 1) {
            if (!AppLauncher.isEmpty(pullVideoDialogJsonModel)) {
                try {
                    JSONObject jsonObject = new JSONObject(pullVideoDialogJsonModel);
                    QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    model.jsonToObject(jsonObject);

                    if (!AppLauncher.isEmpty(pullVideoDialogJsonModel)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }

                    // The ad is delayed by adConfig.time seconds; a time of 3 posts the task at
                    // 3000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qfqBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);

                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
        } else if (pullVideoDialogType == 2) {
            if (!AppLauncher.isEmpty(pullVideoDialogJsonModel)) {
                try {
                    JSONObject jsonObject = new JSONObject(pullVideoDialogJsonModel);
                    QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(jsonObject);

                    if (!AppLauncher.isEmpty(pullVideoDialogJsonModel)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qfqBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);

                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
        }
    }

    /**
     * Passes pushId, the same value releaseResources appends to the popwindow finish notification
     * key.
     */
    @Override
    public void onPopWindowRequest(String json) {
        startActivity(QfqPopAdWindowActivity.intent(this, json, pushId));
    }

    @Override
    public void onCallbackResult(final String successCallBack, int insertedAppCount){
        // Builds a call of the named JS function with the count as a string: callback "done" and
        // count 3 give "javascript:done('3')".
        final String script = "javascript:" + successCallBack + "('" + insertedAppCount + "')";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(script);
            }
        });
    }

    /**
     * Hands the script to WebViewHelper together with this page's WebView.
     */
    @Override
    public void onScriptResult(String script) {
        WebViewHelper.runScript(webView, script);
    }
    //---------------------------End of web call js callback----------------------------

}
