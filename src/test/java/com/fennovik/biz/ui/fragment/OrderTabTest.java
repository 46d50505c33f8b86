/*
 * Robolectric tests of the order tab's web fragment. They check the shopping page it loads, the
 * bridge object exposed under two names, when the store keeper's login script is injected, and the
 * contract dialog's reading countdown and signature upload. setUp starts a StandInServer and logs
 * in 31001 through WebSession. A tab is reached either by clicking the main screen's order button
 * or by hosting createShoppingFragment in WebSession's host screen, and its web view is read
 * through its Robolectric shadow. The contract test swaps RxJava's computation scheduler for a
 * TestScheduler, so tearDown resets RxJavaPlugins before stopping the server.
 */
package com.fennovik.biz.ui.fragment;

import static com.fennovik.biz.ui.fragment.WebSession.await;
import static com.fennovik.biz.ui.fragment.WebSession.host;
import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.shadowWeb;
import static com.fennovik.biz.ui.fragment.WebSession.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.contract.ContractSignRes;
import com.fennovik.biz.utils.WindowBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.api.PosApi;
import callback.ApiError;
import callback.ResultCallback;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

/** The order tab (订货): the biz site's shopping page in the web view, logged in, and the franchise contract. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WebSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        // Resetting undoes the scheduler handler the contract test installs, so later tests get
        // real computation timing.
        RxJavaPlugins.reset();
        WebSession.stop(server);
    }

    @Test
    public void theOrderTabLoadsTheShoppingPageOfTheBizSiteWithTheBridgeExposed() throws Exception {
        BrowserFragment tab = WebSession.tabOfMain(R.id.orderLayout);

        String page = shadowWeb(tab).getLastLoadedUrl();
        // Only the prefix is compared, because askTime's value follows it. The page must also lie
        // on this test's server.
        assertTrue(page, page.startsWith(server.baseUrl() + "mobile-hsy/index.html#/shopping?askTime="));
        // Fetching the loaded url over HTTP checks that the server serves the page;
        // try-with-resources closes the reply.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            assertEquals(200, reply.code());
            assertTrue(reply.body().string().contains("mobile-hsy/index.html"));
        }
        // Both names must give a WindowBridge, so a script calling either one reaches the app.
        assertTrue(shadowWeb(tab).getJavascriptInterface("bridge") instanceof WindowBridge);
        assertTrue(shadowWeb(tab).getJavascriptInterface("local_method") instanceof WindowBridge);
    }

    @Test
    public void theFirstPageOfTheSiteLogsTheStoreKeeperInOnce() {
        BrowserFragment tab = host(BrowserFragment.Companion.createShoppingFragment());
        String page = shadowWeb(tab).getLastLoadedUrl();

        // onPageFinished is called by hand because the shadow web view runs no page. The first
        // finished page of the site must get the login script, loaded as a javascript: url with
        // the account, the password and "1".
        shadowWeb(tab).getWebViewClient().onPageFinished(webView(tab), page);
        assertEquals("javascript:window.login(\"31001\",\"123456\",\"1\")", shadowWeb(tab).getLastLoadedUrl());

        // the user goes on to another page of the site: it is not logged in again
        String next = server.baseUrl() + "mobile-hsy/index.html#/cart";
        // The navigation goes through shouldOverrideUrlLoading first, as a link would, before the
        // page finishes.
        shadowWeb(tab).getWebViewClient().shouldOverrideUrlLoading(webView(tab), next);
        shadowWeb(tab).getWebViewClient().onPageFinished(webView(tab), next);
        // The last loaded url is still next, so no second login script was loaded.
        assertEquals(next, shadowWeb(tab).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAnotherSiteIsNotGivenTheLogin() {
        BrowserFragment tab = host(BrowserFragment.Companion.createShoppingFragment());

        // A host other than the server's must get no javascript: url when it finishes.
        shadowWeb(tab).getWebViewClient().onPageFinished(webView(tab), "https://elsewhere.example/index.html");
        assertFalse(shadowWeb(tab).getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void theContractIsReadForSixtySecondsThenAgreedAndTheSignatureRecorded() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler timers now run on clock, so the countdown moves only when the test
        // triggers or advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BrowserFragment tab = host(BrowserFragment.Companion.createShoppingFragment());

        tab.openDialog();
        // On each poll, triggerActions runs work due at the current virtual time. This lets the
        // dialog set its first button text without advancing the clock.
        await(() -> {
            clock.triggerActions();
            TextView button = tab.requireView().findViewById(R.id.fmsDialogBtn);
            return button != null && button.getText().length() > 0;
        });
        View overlay = tab.requireView().findViewById(R.id.fmsDialogContainer);
        TextView button = tab.requireView().findViewById(R.id.fmsDialogBtn);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(((TextView) tab.requireView().findViewById(R.id.fmsDialogTitleTV)).getText().length() > 0);
        // Three children are expected in the photo layout.
        assertEquals(3, ((LinearLayout) tab.requireView().findViewById(R.id.fmsDialogPhotoLayout)).getChildCount());
        assertEquals("请认真阅读以上合同(60秒)", button.getText().toString());

        // 30 of the 60 virtual seconds leave 30. idle lets the main thread apply the new text.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals("请认真阅读以上合同(30秒)", button.getText().toString());
        // A click before the countdown ends must leave the overlay shown.
        button.performClick();
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // 31 more seconds makes 61, past the 60, so the button shows the agree text, and a click
        // then must hide the overlay.
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        idle();
        assertEquals("我已阅读并同意以上合同内容", button.getText().toString());
        button.performClick();
        await(() -> overlay.getVisibility() == View.GONE);

        // A one-slot array lets the anonymous callback hand back its reply. uploadContractSignInfo
        // is called with null, and its success reply is expected to carry a model.
        ContractSignRes[] record = new ContractSignRes[1];
        PosApi.INSTANCE.uploadContractSignInfo(null, new ResultCallback<ContractSignRes>() {
            @Override
            public void onSuccess(ContractSignRes data) {
                record[0] = data;
            }

            // Errors and failures are ignored, so a failed call ends with the await timing out
            // after 10 s.
            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onFailure(ApiError error) {
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        await(() -> record[0] != null);
        assertNotNull(record[0].model);
    }
}
