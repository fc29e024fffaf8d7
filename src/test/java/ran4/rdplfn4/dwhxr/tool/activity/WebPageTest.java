/*
 * Drives QfqWebViewActivity and QfqCommonWebActivity under Robolectric: starting from a config,
 * the QFQ, QFQ2019 and DRQFQ bridges registered on the WebView, pre-video dialogs, a page's
 * download, error views, link handling, recreation and page config. Pages are built from an intent
 * that carries a JSON page config and the page to load. Bridge answers are read back as the last
 * javascript: URL loaded into ShadowWebView, after idling the main looper, since the page posts
 * its loads. When two loads happen back to back, the UrlLog shadow keeps them both.
 */
package ran4.rdplfn4.dwhxr.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import adsdk.base.common.loader.ManagedAdLoader;
import app.client.core.R;
import app.lib.core.user.UserData;
import app.lib.core.user.UserManager;
import common.core.core.js.JsInterface;
import lib.sdk.base.common.manager.AdManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import ran3.esygl8.dnfrirxcxuadg.web.QfqCommonWebActivity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqVideoDialog1Activity;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqVideoDialog2Activity;
import ran4.rdplfn4.dwhxr.tool.model.QfqWebViewConfig;
import ran4.rdplfn4.dwhxr.tool.service.QfqDownloadApkService;
import ran4.rdplfn4.dwhxr.tool.view.QfqNetErrorView;
import sdk.core.support.tool.bridge.AdJsBridge;
import sdk.core.support.tool.bridge.JsBridge2019;
import sdk.lib.core.base.InitParams;

/** Jobs 12-14: the web page screen with its JS bridges, the pre-video dialogs, a page's download. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ServerTestBase {
    static final String URL = "http://test-api.qfq.example/web/task.html";
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    static <T extends QfqWebViewActivity> T open(Class<T> type, String pageConfig) {
        // ext_webView_pageconfig carries the page config JSON, null in most tests;
        // ext_webView_from_url is the page to load.
        Intent intent = new Intent().putExtra("ext_webView_pageconfig", pageConfig).putExtra("ext_webView_from_url", URL);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ShadowWebView web(QfqWebViewActivity page) {
        return shadowOf(page.webView);
    }

    static String lastUrl(QfqWebViewActivity page) {
        // Idles first because the page posts its loads to the main looper; getLastLoadedUrl shows
        // only the newest one.
        shadowOf(Looper.getMainLooper()).idle();
        return web(page).getLastLoadedUrl();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> T dialog(Class<T> type, QfqWebViewActivity page) {
        // Builds the dialog from the page's next started intent, which getNextStartedActivity
        // removes from the queue.
        return Robolectric.buildActivity(type, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    static View ad(QfqWebViewActivity page) {
        // The ad's close view in the page's window, or null when no ad is on screen.
        return page.getWindow().getDecorView().findViewWithTag(ManagedAdLoader.CLOSE_TAG);
    }

    static final String POP = "{\"title\":\"获得奖励\",\"adCode\":\"page_pop\",\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\"}}";

    static String dialogButton(String data) {
        // The javascript: URL the page loads when a popup button reports back, carrying the
        // button's data and the page URL.
        return "javascript:QFQ.onDialogButtonClick('" + data + "','" + URL + "')";
    }

    static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame matters to the error test: it separates a failure of the page itself
        // from a failure of one of its resources.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return ""; }
        };
    }

    /** The page's WebView, keeping every URL it loads. */
    @Implements(WebView.class)
    public static class UrlLog extends ShadowWebView {
        /**
         * Static, so every WebView in the process appends to one list; it is never cleared, so
         * tests read only its tail.
         */
        static final List<String> urls = new ArrayList<>();

        @Override
        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            // Delegates after recording, so getLastLoadedUrl keeps working under this shadow.
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = UrlLog.class)
    public void startedPageShowsItsConfigAndAnswersItsBridges() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QfqWebViewActivity.startActivity(host, new QfqWebViewConfig.Builder().title("每日任务").url(URL).build());
        // The intent started from the host is replayed into a built page activity.
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("每日任务", page.titleView.getText().toString());
        assertEquals(View.VISIBLE, page.backView.getVisibility());
        // For this config the back button shows and the close button stays invisible.
        assertEquals(View.INVISIBLE, page.closeView.getVisibility());
        assertEquals(URL, lastUrl(page));
        AdJsBridge qfq = (AdJsBridge) web(page).getJavascriptInterface("QFQ");
        JsBridge2019 qfq2019 = (JsBridge2019) web(page).getJavascriptInterface("QFQ2019");

        qfq2019.jsLoaded();
        assertEquals("javascript:onJsLoaded()", lastUrl(page));
        qfq2019.pageShow();
        assertEquals("javascript:onShow()", lastUrl(page));
        // A running-info request for a package that is not installed answers its callback with 0.
        qfq2019.setRunningInfo("{\"pkgName\":\"com.other.game\",\"callback\":\"onApp\"}");
        assertEquals("javascript:onApp('0')", lastUrl(page));
        qfq.showVideoAdWithType(1, "page_video", "onVideo");
        // Idling lets the video ad come up; closing it answers the named callback with 1.
        shadowOf(Looper.getMainLooper()).idle();
        ad(page).performClick();
        assertEquals("javascript:onVideo('1')", lastUrl(page));
        qfq.showPopWindow(POP);
        dialog(QfqPopAdWindowActivity.class, page).findViewById(R.id.qfq_pop_top_button).performClick();
        // The top button makes the page load two callbacks in a row, the button's data and then
        // close, so the shadow's log is read and not just the last URL.
        assertEquals(List.of(dialogButton("double"), dialogButton("close")), UrlLog.urls.subList(UrlLog.urls.size() - 2, UrlLog.urls.size()));

        qfq.showPopWindow(POP);
        QfqPopAdWindowActivity pop = dialog(QfqPopAdWindowActivity.class, page);
        // Back on the page finishes both the page and the popup it opened.
        page.backView.performClick();
        assertTrue(page.isFinishing());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void pageAsksForPreVideoDialogsThenTheVideoPlays() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the dialogs' endless spin
        QfqWebViewActivity page = open(QfqWebViewActivity.class, null);
        UserData user = new UserData();
        user.coin = 520;
        UserManager.getInstance().setUserData(user);
        AdJsBridge qfq = (AdJsBridge) web(page).getJavascriptInterface("QFQ");

        // Type 1 with adConfig time 2 shows the text and the user's 520 coins, stays open for 2 s,
        // then finishes and leaves the pull_video ad up.
        qfq.showPullVideoDialog(1, "{\"accountInfo\":{\"visible\":1},\"adConfig\":{\"time\":2,\"adCode\":\"pull_video\",\"adType\":1},"
                + "\"textInfo\":{\"preDesc\":\"看视频再得\",\"number\":30,\"unit\":\"金币\"}}");
        QfqVideoDialog1Activity dialog1 = dialog(QfqVideoDialog1Activity.class, page);
        assertEquals("看视频再得30金币", dialog1.coinCountText.getText().toString());
        assertEquals("我的金币 520", dialog1.totalCoinText.getText().toString());
        idle(1);
        assertFalse(dialog1.isFinishing());
        idle(1);
        assertTrue(dialog1.isFinishing());
        ad(page).performClick();

        // Type 2 with time 0 has its ad up at 2 s while the dialog stays open; the dialog finishes
        // only at 3 s.
        qfq.showPullVideoDialog(2, "{\"text1\":\"恭喜获得宝箱\",\"text2\":\"看完视频即可打开\",\"adConfig\":{\"time\":0,\"adCode\":\"pull_video2\",\"adType\":5}}");
        QfqVideoDialog2Activity dialog2 = dialog(QfqVideoDialog2Activity.class, page);
        assertEquals("恭喜获得宝箱", dialog2.titleText.getText().toString());
        assertEquals("看完视频即可打开", dialog2.tipText.getText().toString());
        idle(2);
        assertNotNull(ad(page));
        assertFalse(dialog2.isFinishing());
        idle(1);
        assertTrue(dialog2.isFinishing());
    }

    @Test
    public void pageDownloadArrivesAndThePageHearsTheEnd() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class, null);
        String url = "http://test-api.qfq.example/web/game.apk";
        // The download listener is called as the WebView would call it: it toasts and starts
        // QfqDownloadApkService, which the test then creates and runs by hand.
        web(page).getDownloadListener().onDownloadStart(url, "Mozilla", "", "application/vnd.android.package-archive", 0);
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(QfqDownloadApkService.class, shadowOf(page).getNextStartedService()).create().startCommand(0, 1);
        // Progress 100 reported back to the page ends the wait; the file in the app's external
        // Downloads directory must then hold 40 × 1024 = 40960 bytes.
        await(() -> ("javascript:QFQ2019.onDownloadProgress('" + url + "',100)").equals(web(page).getLastLoadedUrl()));
        assertEquals(40 * 1024, new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk").length());
    }

    @Test
    public void commonPageOpensAsItselfAndBackKeyAsksThePageGoesBackOrCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QfqCommonWebActivity.startActivity(host, new QfqWebViewConfig.Builder().url(URL).build());
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Starting the common page targets QfqCommonWebActivity itself, not the base web activity.
        assertEquals(QfqCommonWebActivity.class.getName(), intent.getComponent().getClassName());
        QfqWebViewActivity page = Robolectric.buildActivity(QfqCommonWebActivity.class, intent).setup().get();
        UserData user = new UserData();
        user.coin = 520;
        UserManager.getInstance().setUserData(user);
        // DRQFQ's getUserInfo returns JSON that includes the coins just set on UserManager.
        assertTrue(((JsInterface) web(page).getJavascriptInterface("DRQFQ")).getUserInfo().contains("\"coin\":520"));
        ((AdJsBridge) web(page).getJavascriptInterface("QFQ")).setPageConfig("{\"buttonInfo\":{\"hasBack\":true,\"hasInterceptBackBtn\":true}}");
        // Idling applies the posted config; with hasInterceptBackBtn set, the back key is consumed
        // and handed to the page's onBack.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("javascript:onBack()", lastUrl(page));
        ((AdJsBridge) web(page).getJavascriptInterface("QFQ")).setPageConfig("{\"buttonInfo\":{\"hasBack\":true}}");
        // Without the intercept, back goes back in the WebView when it can and finishes the page
        // when it can't.
        shadowOf(Looper.getMainLooper()).idle();
        web(page).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(1, web(page).getGoBackInvocations());
        web(page).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(page.isFinishing());
    }

    @Test
    public void errorsShowTheirViewAndReload() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class, null);
        QfqNetErrorView error = page.webView.netErrorView;
        // Code -2 with a network present leaves the error view hidden, while -4, -6, -7 and -8
        // each show it.
        page.webView.showNetError(page, -2);
        assertEquals(View.GONE, error.getVisibility());
        for (int code : new int[] {-4, -6, -7, -8}) {
            error.setVisibility(View.GONE);
            page.webView.showNetError(page, code);
            assertEquals(View.VISIBLE, error.getVisibility());
        }
        error.setVisibility(View.GONE);
        // An error on a sub-resource leaves the view hidden; only a main-frame error shows it.
        web(page).getWebViewClient().onReceivedError(page.webView, request(false), error(-6));
        assertEquals(View.GONE, error.getVisibility()); // an image or script of the page
        web(page).getWebViewClient().onReceivedError(page.webView, request(true), error(-6));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("数据加载失败了~", error.titleText.getText().toString());
        assertEquals(R.drawable.qfq_web_404, shadowOf(error.errorImage.getDrawable()).getCreatedFromResId());
        // With no active network, -2 shows the no-network title and image in place of the
        // load-failed ones.
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        page.webView.showNetError(page, -2);
        assertEquals("您的手机网络不太顺畅哦~", error.titleText.getText().toString());
        assertEquals(R.drawable.qfq_web_error, shadowOf(error.errorImage.getDrawable()).getCreatedFromResId());
        error.reloadButton.performClick();
        assertEquals(1, web(page).getReloadInvocations());
    }

    @Test
    public void otherLinksGoToTheirAppOrToast() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class, null);
        WebViewClient client = web(page).getWebViewClient();
        String link = "weixin://dl/business";
        // A non-http link with no app to handle it is consumed, and a toast is shown.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link));
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.tencent.mm";
        app.activityInfo.name = "com.tencent.mm.Main";
        // Once a resolver is registered for the link, the app is started with that link as its
        // data.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
        client.shouldOverrideUrlLoading(page.webView, link);
        assertEquals(Uri.parse(link), shadowOf(page).getNextStartedActivity().getData());
        // A link on the page's own host is loaded in the WebView.
        client.shouldOverrideUrlLoading(page.webView, URL + "?next=1");
        assertEquals(URL + "?next=1", lastUrl(page));
        String otherSite = "http://other.example/page.html";
        // A link to another site that an app resolves is started as an activity, and the WebView
        // keeps its last URL.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(otherSite)), app);
        assertTrue(client.shouldOverrideUrlLoading(page.webView, otherSite));
        assertEquals(Uri.parse(otherSite), shadowOf(page).getNextStartedActivity().getData());
        assertEquals(URL + "?next=1", lastUrl(page));
    }

    @Test
    public void recreatedPageKeepsItsUrlAndConfig() {
        AdManager ads = AdManager.getInstance();
        InitParams before = ads.getConfig();
        // AdManager is reinitialised with default InitParams for this test, and its prior config
        // is restored in finally so later tests keep it.
        ads.init(app, new InitParams.Builder().build(), true);
        try {
            Intent intent = new Intent().putExtra("ext_webView_pageconfig", "{\"toolbar\":{\"title\":\"钱包\"}}").putExtra("ext_webView_from_url", URL);
            ActivityController<QfqWebViewActivity> controller = Robolectric.buildActivity(QfqWebViewActivity.class, intent).setup();
            // recreate destroys the activity and rebuilds it from the same intent, so the title
            // and the URL must survive.
            controller.recreate();
            assertFalse(controller.get().isFinishing());
            assertEquals("钱包", controller.get().titleView.getText().toString());
            assertEquals(URL, lastUrl(controller.get()));
        } finally {
            ads.init(app, before, ads.isPermissionGranted());
        }
    }

    @Test
    public void toolbarlessConfigAppliesItsButtonsAndPullToRefreshOnlyWhenAllowed() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class, "{\"toolbar\":{\"title\":\"钱包\"}}");
        ((AdJsBridge) web(page).getJavascriptInterface("QFQ")).setPageConfig("{\"statusbar\":{\"isPenetrable\":true},\"buttonInfo\":{\"hasPullToRefresh\":true,\"hasRefresh\":true}}");
        // A penetrable status bar with refresh buttons: close hidden, refresh shown,
        // pull-to-refresh enabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.closeView.getVisibility());
        assertEquals(View.VISIBLE, page.refreshView.getVisibility());
        assertTrue(page.swipeRefreshLayout.isEnabled());
        // A config that doesn't ask for pull-to-refresh leaves it disabled.
        page = open(QfqWebViewActivity.class, "{\"buttonInfo\":{\"hasBack\":true}}");
        assertFalse(page.swipeRefreshLayout.isEnabled());
    }
}
