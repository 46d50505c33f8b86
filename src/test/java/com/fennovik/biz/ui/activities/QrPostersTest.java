/*
 * Covers three QR poster screens built straight from Intents under native graphics: the eTUP shop
 * poster, the app download QR and the group-buy invitation. setUp calls ShareScreens.freshStart
 * and initialises CacheStore; tearDown calls ShareScreens.settle. Each test decodes the QR view's
 * background with ShareScreens.qrTextOfBackground to compare the encoded link. It then checks
 * saving, by the toast and exactly one photo with the given file prefix, or sharing, by the next
 * started Intent targeting ShareActivity.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.config.BaseInfo;
import net.CacheStore;

/** The QR posters: eTUP shop (SHARE-4), app download (SHARE-5), group-buy invitation (SHARE-7). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrPostersTest {

    /**
     * The Robolectric application, used to build every Intent and passed to the setUp helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShareScreens.freshStart(app);
        CacheStore.init(app);
    }

    @After
    public void tearDown() {
        ShareScreens.settle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 我的 › eTUP微店: MeFragment opens the poster with the store link it was given. */
    private EtupStoreQrActivity openEtupQr(String storeStatus) {
        // The store status is set before the screen is built, because the closed-store test checks
        // the hidden views right after setup with no wait.
        BaseInfo.getInstance().setFmsStoreStatus(storeStatus);
        Intent open = new Intent(app, EtupStoreQrActivity.class)
                .putExtra("etup_store_qr", "https://shop.example/mobile-hsy/shop.html?store=31001")
                .putExtra("etup_store_qr_enable", 1)
                .putExtra("From", "MAIN_ME");
        // setup() runs create, start and resume, so the views can be read as soon as this returns.
        return Robolectric.buildActivity(EtupStoreQrActivity.class, open).setup().get();
    }

    @Test
    public void anOpenStoresPosterCarriesItsShopLinkAndIsSavedAndShared() throws Exception {
        EtupStoreQrActivity poster = openEtupQr("营业中");
        assertEquals("eTUP微店", text(poster, R.id.toolbar_title));
        View qr = poster.findViewById(R.id.etup_qr_icon);
        // The QR is put on the view as its background; wait until it is there before decoding it.
        ShareScreens.await(() -> qr.getBackground() != null);
        assertEquals("https://shop.example/mobile-hsy/shop.html?store=31001", ShareScreens.qrTextOfBackground(qr));

        poster.findViewById(R.id.save_pic).performClick();
        ShareScreens.await(() -> "保存成功，请前往系统相册查阅".equals(ShadowToast.getTextOfLatestToast()));
        // This single save is expected to produce exactly one photo whose name starts with bill_.
        assertEquals(1, ShareScreens.photos("bill_").length);

        // The main looper is idled before the share tap, so anything the save left queued has
        // already run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        poster.findViewById(R.id.toolbar_next).performClick();
        Intent share = shadowOf(poster).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void aClosedStoreGetsNoQrNorSaveOrShare() {
        EtupStoreQrActivity poster = openEtupQr("已闭店");
        // A closed store hides the QR, the save row and the share button, all checked with no
        // wait.
        assertEquals(View.GONE, poster.findViewById(R.id.etup_qr_icon).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.save_rl).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.toolbar_next).getVisibility());
    }

    @Test
    public void theAppDownloadQrLeadsToTheDownloadPageAndIsShared() throws Exception {
        // 设置 › 下载二维码
        DownQrActivity screen = Robolectric.buildActivity(DownQrActivity.class, new Intent(app, DownQrActivity.class)).setup().get();
        assertEquals("V5.10.0", text(screen, R.id.version));
        View qr = screen.findViewById(R.id.app_down);
        ShareScreens.await(() -> qr.getBackground() != null);
        // Nothing on the Intent carries this link, so the screen must supply it during its own
        // setup.
        assertEquals("http://download.example/fms/download-app-test.html", ShareScreens.qrTextOfBackground(qr));

        screen.findViewById(R.id.toolbar_right_image).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // assertNotNull comes first, so a missing share Intent fails as an assertion and not as a
        // NullPointerException on the next line.
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void theGroupBuyInvitationQrHoldsTheGroupLinkAndIsSaved() throws Exception {
        // eTUP order detail › 邀请拼单
        Intent open = new Intent(app, InviteGroupActivity.class)
                .putExtra("invitate_group_qrcode", "https://shop.example/group/G20240101");
        InviteGroupActivity screen = Robolectric.buildActivity(InviteGroupActivity.class, open).setup().get();
        assertEquals("邀请拼单", text(screen, R.id.txt_title));
        assertEquals("保存二维码", text(screen, R.id.txt_next_tx));
        // Unlike the other posters there is no wait here, so the invitation QR must already be on
        // the view when setup returns.
        assertEquals("https://shop.example/group/G20240101", ShareScreens.qrTextOfBackground(screen.findViewById(R.id.img_qr)));

        screen.findViewById(R.id.txt_next).performClick();
        ShareScreens.await(() -> "保存成功，请前往系统相册查阅".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation saves under the prefix qr_, while the shop poster uses bill_.
        assertEquals(1, ShareScreens.photos("qr_").length);
    }
}
