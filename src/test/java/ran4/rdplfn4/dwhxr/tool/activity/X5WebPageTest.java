/*
 * Drives QfqX5WebViewActivity under Robolectric by firing its WebViewClient callbacks and JS
 * bridge methods by hand, then idling the main looper so the UI work they queue runs before each
 * assertion. The first test starts the page the way an app would, through startActivity on a host.
 * The other two build it with open(), straight from an intent carrying a page config and a URL.
 * The recreate test changes the AdManager singleton's config and puts the saved one back in
 * finally, so later tests see it unchanged.
 */
package ran4.rdplfn4.dwhxr.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import lib.sdk.base.common.manager.AdManager;
import ran4.rdplfn4.dwhxr.tool.activity.dialog.QfqPopAdWindowActivity;
import ran4.rdplfn4.dwhxr.tool.model.QfqWebViewConfig;
import sdk.core.support.tool.bridge.AdJsBridge;
import sdk.core.support.tool.bridge.JsBridge2019;
import sdk.lib.core.base.InitParams;

/** Job 12, its X5 half: the X5 web page screen on the stand-in engine, with the same JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class X5WebPageTest {
    /**
     * Uses the same address as WebPageTest, so same-site and other-site checks match across both
     * page tests.
     */
    static final String URL = WebPageTest.URL;

    @Test
    public void startedX5PageShowsItsConfigAndAnswersItsBridges() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // startActivity only records the intent on the host's shadow, so the page must be built
        // from that intent on the next line for its extras to be what the page reads.
        QfqX5WebViewActivity.startActivity(host, new QfqWebViewConfig.Builder().title("每日任务").url(URL).build());
        ActivityController<QfqX5WebViewActivity> controller = Robolectric.buildActivity(QfqX5WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        QfqX5WebViewActivity page = controller.get();
        assertEquals("每日任务", page.titleView.getText().toString());
        // With no hasClose in the first config the close button starts INVISIBLE, unlike the GONE
        // it takes after a later config without it.
        assertEquals(View.INVISIBLE, page.closeButton.getVisibility());
        ShadowWebView web = shadowOf(page.webView);
        // The last loaded URL is read only after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, web.getLastLoadedUrl());
        // onPageStarted shows the loading image and onPageFinished hides it with GONE, not
        // INVISIBLE.
        web.getWebViewClient().onPageStarted(page.webView, URL, null);
        assertEquals(View.VISIBLE, page.loadingImage.getVisibility());
        web.getWebViewClient().onPageFinished(page.webView, URL);
        assertEquals(View.GONE, page.loadingImage.getVisibility());

        JsBridge2019 qfq2019 = (JsBridge2019) web.getJavascriptInterface("QFQ2019");
        qfq2019.jsLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        // jsLoaded answers by loading javascript:onJsLoaded() into the same web view, which shows
        // up only after the idle above.
        assertEquals("javascript:onJsLoaded()", web.getLastLoadedUrl());
        ((AdJsBridge) web.getJavascriptInterface("QFQ")).setPageConfig("{\"toolbar\":{\"title\":\"钱包\"},\"buttonInfo\":{\"hasClose\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("钱包", page.titleView.getText().toString());
        // A toolbar title and hasClose true in one config change both the title and the close
        // button.
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        ((AdJsBridge) web.getJavascriptInterface("QFQ")).setPageConfig("{\"statusbar\":{\"isPenetrable\":true},\"buttonInfo\":{\"hasRefresh\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        // A config that omits hasClose hides the close button again while hasRefresh shows the
        // refresh button; with no toolbar block, the title is left as it was.
        assertEquals(View.GONE, page.closeButton.getVisibility());
        assertEquals(View.VISIBLE, page.refreshButton.getVisibility());
        ((AdJsBridge) web.getJavascriptInterface("QFQ")).showPopWindow(WebPageTest.POP);
        // showPopWindow starts the pop activity from the page itself, so its intent is taken from
        // the page's shadow.
        QfqPopAdWindowActivity pop = Robolectric.buildActivity(QfqPopAdWindowActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        qfq2019.closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the page's controller also finishes the pop window it opened.
        assertTrue(pop.isFinishing());
    }

    /**
     * Builds the page directly from an intent with the page config and from-url extras, so setup
     * needs no host activity.
     */
    static ActivityController<QfqX5WebViewActivity> open() {
        return Robolectric.buildActivity(QfqX5WebViewActivity.class, new Intent().putExtra("ext_webView_pageconfig", "{\"toolbar\":{\"title\":\"钱包\"}}")
                .putExtra("ext_webView_from_url", URL)).setup();
    }

    @Test
    public void x5PageLoadsOnlyItsOwnSiteAndShowsOnlyItsOwnErrors() {
        QfqX5WebViewActivity page = open().get();
        ShadowWebView web = shadowOf(page.webView);
        String otherSite = "http://other.example/page.html";
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, otherSite);
        // A link to another site is not loaded; the page shows the not-installed toast instead.
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, URL + "?next=1");
        shadowOf(Looper.getMainLooper()).idle();
        // A link on the page's own site, even with a query added, is loaded as given.
        assertEquals(URL + "?next=1", web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(page.webView, WebPageTest.request(false), WebPageTest.error(-6));
        assertEquals(View.GONE, page.webView.netErrorView.getVisibility());
        web.getWebViewClient().onReceivedError(page.webView, WebPageTest.request(true), WebPageTest.error(-6));
        // The same error code -6 shows the net error view only for the request built with true;
        // with false it stays GONE.
        assertEquals(View.VISIBLE, page.webView.netErrorView.getVisibility());
    }

    @Test
    public void x5PageRecreatedKeepsItsUrlAndConfig() {
        AdManager ads = AdManager.getInstance();
        InitParams before = ads.getConfig();
        // The page is recreated with an empty InitParams and the permission flag set to true.
        ads.init(RuntimeEnvironment.getApplication(), new InitParams.Builder().build(), true);
        try {
            ActivityController<QfqX5WebViewActivity> controller = open();
            controller.recreate();
            QfqX5WebViewActivity page = controller.get();
            assertFalse(page.isFinishing());
            // After recreate the title still comes from the intent's page config and the URL is
            // loaded again, so both survive.
            assertEquals("钱包", page.titleView.getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            // Restores the saved config and passes on the current permission flag.
            ads.init(RuntimeEnvironment.getApplication(), before, ads.isPermissionGranted());
        }
    }
}
