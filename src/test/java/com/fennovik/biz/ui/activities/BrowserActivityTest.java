package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.fragment.WebSession.idle;
import static com.fennovik.biz.ui.fragment.WebSession.nextStarted;
import static com.fennovik.biz.ui.fragment.WebSession.shadowWeb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.BrowserFragment;
import com.fennovik.biz.ui.fragment.WebSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennovik.biz.model.MsgModel;

import eventbus.EventObserver;
import eventbus.EventBus;
import eventbus.ThreadMode;
import server.StandInServer;

/** The in-app browser: any page the program opens, with its title, and how it closes. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WebSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        WebSession.stop(server);
    }

    /** Opens the browser with the intent the launcher's route builds. */
    private static ActivityController<BrowserActivity> openRouted() {
        Intent routed = nextStarted();
        assertNotNull("no screen was started", routed);
        assertEquals(BrowserActivity.class.getName(), routed.getComponent().getClassName());
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, routed).setup();
        idle();
        return browser;
    }

    private static BrowserFragment page(BrowserActivity browser) {
        return (BrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void aPageTheProgramOpensIsLoadedFromTheBizSiteUnderItsTitle() {
        BrowserActivity.openBrowser("mobile-hsy/index.html#/bill", "账单");
        BrowserActivity browser = openRouted().get();

        assertEquals(View.VISIBLE, browser.findViewById(R.id.id_toolbar).getVisibility());
        assertEquals("账单", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        String loaded = shadowWeb(page(browser)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "mobile-hsy/index.html#/bill?askTime="));

        browser.findViewById(R.id.toolbar_right_image).performClick();
        // the bound click listener takes the next click once the main thread has run
        idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPageWithoutTitleHasNoTitleBarAndAFullAddressIsLoadedAsGiven() {
        BrowserActivity.openBrowser("https://elsewhere.example/page?id=1");
        BrowserActivity browser = openRouted().get();

        assertEquals(View.GONE, browser.findViewById(R.id.id_toolbar).getVisibility());
        String loaded = shadowWeb(page(browser)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://elsewhere.example/page?id=1&askTime="));
    }

    @Test
    public void closingTheAccountOpeningFormAsksFirstAndThenTellsTheHomeTabToRefresh() {
        List<Integer> refreshes = new ArrayList<>();
        EventObserver.EventListener listener = event -> refreshes.add(event.code);
        EventBus.getInstance().register(listener, "etup_status_refresh", ThreadMode.MainThread, 1);
        BrowserActivity.openUrlWithTitle("mobile-hsy/auth.html?store=31001", "开户认证", "auth_open");
        ActivityController<BrowserActivity> screen = openRouted();
        BrowserActivity browser = screen.get();

        browser.findViewById(R.id.toolbar_right_image).performClick();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(browser.isFinishing());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(browser.isFinishing());
        screen.pause().stop().destroy();
        idle();
        EventBus.getInstance().unregister(listener, "etup_status_refresh");
        assertEquals(1, refreshes.size());
    }

    @Test
    public void aPushedMessageOpenedInTheBrowserIsMarkedRead() throws Exception {
        assertEquals(2, unreadCount());
        // as the push handler opens a message that carries a page
        ARouter.getInstance().build("/app/browser")
                .withString("title_name", "消息详情")
                .withString("fms_url", "mobile-hsy/notice.html?id=502")
                .withString("msg_id", "502")
                .withString("From", "PUSH_MSG")
                .withString("browser_jump_name", "msg_notice")
                .navigation();
        BrowserActivity browser = openRouted().get();

        assertEquals("消息详情", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        while (unreadCount() != 1) {
            assertTrue("the message was not marked read", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void aPictureThePageAsksForIsChosenFromTheAlbumAndHandedToThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowserActivity.openBrowser("mobile-hsy/index.html#/afterSale", "售后");
        BrowserActivity browser = openRouted().get();
        BrowserFragment page = page(browser);
        List<Uri[]> handed = new ArrayList<>();

        // the page's <input type=file> asks for a file
        shadowWeb(page).getWebChromeClient().onShowFileChooser(WebSession.webView(page), handed::add, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.chooser_items)).getChildAt(1).performClick();
        Intent album = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        assertEquals("image/*", ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(browser).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, handed.size());
        assertEquals(List.of(picture), List.of(handed.get(0)));
    }

    private static int unreadCount() throws InterruptedException {
        Object[] count = new Object[1];
        MsgModel.doGetMsgUnReadCount((response, desc) -> count[0] = response.model);
        WebSession.await(() -> count[0] != null);
        return ((Number) count[0]).intValue();
    }
}
