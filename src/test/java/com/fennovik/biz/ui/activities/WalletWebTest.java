/*
 * Tests WalletWebActivity opened on a wallet page served by the local server. The tests cover the
 * toolbar and web view settings, a back press that finishes the screen and posts one
 * etup_status_refresh event, back on the settlement result page, and the page's file input
 * receiving an album photo once permissions are granted. setUp starts the server through
 * EtupPath.startServer before building walletUrl from its base URL, then opens the screen with the
 * url, title_name, wallet_type and From extras. tearDown stops the server through
 * EtupPath.stopServer. textIn finds a clickable option inside a dialog by its text.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.widget.web.XWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import eventbus.EventBus;
import eventbus.EventBusSubscriber;
import eventbus.ThreadMode;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletWebTest {

    private StandInServer server;
    private String walletUrl;
    private WalletWebActivity screen;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
        // 生意 › 钱包提现: HomeFragment opens the page the server's accountUrl gives
        walletUrl = server.baseUrl() + "mobile-hsy/wallet.html?store=31001";
        // The first and third tests use this screen. The second opens its own with a different
        // URL.
        screen = open(WalletWebActivity.class, intent(WalletWebActivity.class)
                .putExtra("url", walletUrl).putExtra("title_name", "eTUP钱包")
                .putExtra("wallet_type", "ZB").putExtra("From", "wallet_page"));
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    @Test
    public void theWalletPageOpensAndLeavingItRefreshesTheStoresState() {
        assertEquals("eTUP钱包", text(screen, R.id.toolbar_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_click_close).getVisibility());
        // With these extras, the close button shows and the back arrow is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar_back).getVisibility());
        assertEquals(walletUrl, ((XWebView) screen.findViewById(R.id.webView)).getUrl());
        // no plain-http script or frame may reach the page that holds the app's bridge
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((XWebView) screen.findViewById(R.id.webView)).getSettings().getMixedContentMode());

        // Collects the code of each event delivered to the listener, so the test can count the
        // refreshes after leaving.
        List<Integer> refreshes = new ArrayList<>();
        EventBusSubscriber.EventListener home = new EventBusSubscriber.EventListener() {
            @Override
            public void onStatusRefresh(eventbus.Event event) {
                refreshes.add(event.code);
            }
        };
        // The listener joins the shared EventBus under the topic the screen posts on leaving, with
        // delivery on the main thread.
        EventBus.getInstance().register(home, "etup_status_refresh", ThreadMode.MainThread, 1);
        try {
            screen.onBackPressed();
            // Main-thread delivery only reaches the listener once the looper has run. Idling
            // before the checks is what lets the single refresh be counted.
            EtupPath.idle();
            assertTrue(screen.isFinishing());
            assertEquals(1, refreshes.size());
        } finally {
            // Unregisters in finally, so the listener never stays on the shared EventBus for later
            // tests, even if an assertion fails.
            EventBus.getInstance().unregister(home, "etup_status_refresh");
        }
    }

    @Test
    public void backOnTheSettlementResultPageWithNoHistoryLeavesTheWallet() {
        // No title_name extra here, so the title is expected to be empty. The URL ends in the
        // settlement result route, where back with no history closes the screen.
        WalletWebActivity result = open(WalletWebActivity.class, intent(WalletWebActivity.class)
                .putExtra("url", walletUrl + "#/settlement/resultPage").putExtra("wallet_type", "ZB"));
        assertEquals("", text(result, R.id.toolbar_title));
        result.onBackPressed();
        EtupPath.idle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aPhotoFromTheAlbumGoesToThePageOnceThePermissionIsAllowed() {
        // the page's file input
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) screen.findViewById(R.id.webView)).getChildAt(0);
        // A one-slot holder, because the callback lambda cannot assign a local variable. The
        // chooser's callback fills it with the picked URIs.
        Uri[][] picked = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked[0] = uris, null);
        EtupPath.idle();
        click(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));

        // Android asks the user, who allows it
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The permissions are granted on the shadow application first, so later permission checks
        // pass. The result is then delivered by hand, with request code 6, as Android would
        // deliver it after the user allows.
        screen.onRequestPermissionsResult(6, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // The started intent wraps the real request in EXTRA_INTENT, and that inner intent must be
        // a GET_CONTENT.
        Intent choose = album.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the photo's URI must reach the page's callback as an array
        // holding exactly that one URI.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
    }

    private static View textIn(View view, String text) {
        // contentEquals compares against the CharSequence without building a String. Only an exact
        // match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first: a parent is checked before its children, and the first match wins. The
        // result is null when nothing matches, and click would then fail on it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
