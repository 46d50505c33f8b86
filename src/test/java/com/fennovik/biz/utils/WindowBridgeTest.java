/*
 * Robolectric tests of the script bridge the browser exposes as "bridge". setUp logs in through
 * WebSession and asks BrowserActivity.openBrowser for the recharge page. It builds the activity
 * from the intent that call started, then takes the BrowserFragment in fl_container and the
 * WindowBridge it registered. Each test calls the bridge as the page's script would, then checks
 * the screen started, the url the web view loads, or whether the browser finishes.
 */
package com.fennovik.biz.utils;

import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.nextStarted;
import static com.fennovik.biz.ui.fragment.WebSession.shadowWeb;
import static com.fennovik.biz.ui.fragment.WebSession.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.BrowserActivity;
import com.fennovik.biz.ui.fragment.BrowserFragment;
import com.fennovik.biz.ui.fragment.WebSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The page's script calling the program through the bridge the browser exposes as "bridge". */
@RunWith(RobolectricTestRunner.class)
public class WindowBridgeTest {

    private StandInServer server;
    private BrowserActivity browser;
    private BrowserFragment page;
    private WindowBridge bridge;

    @Before
    public void setUp() throws Exception {
        server = WebSession.startAndLogIn();
        BrowserActivity.openBrowser("mobile-hsy/index.html#/recharge", "充值");
        // Built from the intent openBrowser started, so the url and title extras are the ones the
        // app itself sets.
        browser = Robolectric.buildActivity(BrowserActivity.class, nextStarted()).setup().get();
        idle();
        page = (BrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Taken from the shadow web view's registered interfaces, the same object a page script
        // reaches by that name.
        bridge = (WindowBridge) shadowWeb(page).getJavascriptInterface("bridge");
    }

    @After
    public void tearDown() {
        WebSession.stop(server);
    }

    @Test
    public void thePageOpensAnotherPageInTheBrowserWithItsTitle() {
        // The relative url is expected unchanged as fms_url, with the title as title_name.
        bridge.appOpenUrl("mobile-hsy/index.html#/info", "门店资料");

        Intent opened = nextStarted();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mobile-hsy/index.html#/info", opened.getStringExtra("fms_url"));
        assertEquals("门店资料", opened.getStringExtra("title_name"));
    }

    @Test
    public void thePageDialsANumber() {
        // A dial intent carrying a tel: uri is expected, which opens the dialer rather than
        // placing the call.
        bridge.phoneCall("4008001234");

        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
    }

    @Test
    public void afterARechargeBackGoesToThePageThePageNamedAndThenLeavesTheBrowser() {
        String result = server.baseUrl() + "mobile-hsy/index.html#/rechargeResult";
        // The result page and a status are handed over, so the next back press goes to that page
        // instead of leaving.
        bridge.rechargeResult(result, "success");

        browser.onBackPressed();
        assertEquals(result, shadowWeb(page).getLastLoadedUrl());
        // After the first back the browser only loaded the result page, so it is still open.
        assertFalse(browser.isFinishing());

        browser.onBackPressed();
        // The second back leaves the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void thePageCanReloadItsStartPageAndCloseTheBrowser() {
        String first = shadowWeb(page).getLastLoadedUrl();
        // Navigating elsewhere first shows that action 8 reloads the start page, not the current
        // one, with an askTime query appended.
        shadowWeb(page).getWebViewClient().shouldOverrideUrlLoading(webView(page), server.baseUrl() + "mobile-hsy/index.html#/other");

        bridge.fennovikAppAction(8);
        String reloaded = shadowWeb(page).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.startsWith(server.baseUrl() + "mobile-hsy/index.html#/recharge?askTime="));

        // Action 4 is expected to finish the browser activity.
        bridge.fennovikAppAction(4);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPageThatSaysItIsLoggedInIsNotLoggedInAgain() {
        // After action 7, a finished page of the site must get no javascript: login url, unlike
        // the order tab's first page.
        bridge.fennovikAppAction(7);

        shadowWeb(page).getWebViewClient().onPageFinished(webView(page), shadowWeb(page).getLastLoadedUrl());
        assertFalse(shadowWeb(page).getLastLoadedUrl().startsWith("javascript:"));
    }
}
