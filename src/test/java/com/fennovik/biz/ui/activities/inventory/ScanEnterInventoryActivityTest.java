/*
 * Checks the barcode scanner in each role its callers give it through intent_from. open builds
 * ScanEnterInventoryActivity with that extra, and scan hands one encoded frame straight to the
 * ZXingView decoder. A known product code finishes the screen with that product's code and
 * searchKey as its RESULT_OK result. An unknown code shows a failure dialog instead, and a suit
 * code under POSSuitProductsActivity opens the suit product dialog.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.pos.PosSession;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanEnterInventoryActivityTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn().login("31001", "123456", "1");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The scanner as the caller starts it (intent_from names the caller). */
    private ScanEnterInventoryActivity open(String from) {
        return Robolectric.buildActivity(ScanEnterInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanEnterInventoryActivity.class)
                        .putExtra("intent_from", from)).setup().get();
    }

    /**
     * Builds a frame for the text in the given format with PosSession.code and decodes it. The
     * assertion requires decodeFrame to report success, so an unreadable frame fails right here.
     */
    private static void scan(ScanEnterInventoryActivity screen, String text, BarcodeFormat format) throws Exception {
        PosSession.pass(2000);
        assertTrue(((ZXingView) screen.findViewById(R.id.scanView)).decodeFrame(PosSession.code(text, format)));
    }

    @Test
    public void aScannedBarCodeGoesBackToTheTransferAsItsProduct() throws Exception {
        ScanEnterInventoryActivity screen = open("CargoActivity");
        scan(screen, "6901234567892", BarcodeFormat.EAN_13);
        // The scanner finishes itself after a match, so waiting for isFinishing means the result
        // is already set.
        StandIn.awaitMain(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("P1001", shadow.getResultIntent().getStringExtra("code"));
        assertEquals("净水器滤芯", shadow.getResultIntent().getStringExtra("searchKey"));
    }

    @Test
    public void aUniqueCodeGivesItsProductToTheStockList() throws Exception {
        ScanEnterInventoryActivity screen = open("InventoryLocalActivity");
        // A QR code carrying a uniqueCode parameter resolves to its product, P1004 in this case.
        scan(screen, "https://code.example/uniqueCode=U1004000001", BarcodeFormat.QR_CODE);
        StandIn.awaitMain(screen::isFinishing);
        assertEquals("P1004", shadowOf(screen).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void anUnknownCodeIsShownAsAFailedScan() throws Exception {
        ScanEnterInventoryActivity screen = open("CargoActivity");
        scan(screen, "6900000000007", BarcodeFormat.EAN_13);
        // An EAN-13 code that matches no product shows a dialog titled 扫码失败 with the not-found
        // message.
        StandIn.awaitMain(() -> StandIn.anyDialogShows("未查询到该条形码对应的产品"));
        StandIn.dialogShowing("扫码失败");
    }

    @Test
    public void aSuitCodeFromTheSuitProductsOpensItsCartDialog() throws Exception {
        ScanEnterInventoryActivity screen = open("POSSuitProductsActivity");
        scan(screen, "6920000000029", BarcodeFormat.EAN_13);
        StandIn.awaitMain(() -> PosSession.dialogOf(screen, "POSSuitProductDialog") != null);
    }
}
