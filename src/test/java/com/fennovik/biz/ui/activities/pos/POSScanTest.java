package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.code;
import static com.fennovik.biz.ui.activities.pos.PosSession.dialogOf;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fennovik.biz.R;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSScanTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** POS-1: a scanned bar code opens the product's add-to-cart dialog; two are added and the cart badge shows 2. */
    @Test
    public void scanningABarCodeAddsTheProductToTheCart() throws Exception {
        POSScanActivity scan = Robolectric.buildActivity(POSScanActivity.class, PosSession.fromHome(POSScanActivity.class)).setup().get();
        View cartNum = scan.findViewById(R.id.cartNumTV);
        await(() -> cartNum.getVisibility() == View.GONE);

        assertTrue(((ZXingView) scan.findViewById(R.id.scanView)).decodeFrame(code("6901234567892", BarcodeFormat.EAN_13)));
        await(() -> dialogOf(scan, "POSProductDialog") != null);
        pass(1000);
        Dialog dialog = dialogOf(scan, "POSProductDialog");
        assertEquals("P1001-净水器滤芯", text(dialog.getWindow().getDecorView(), R.id.pNameTV));
        assertEquals("条形码：6901234567892", text(dialog.getWindow().getDecorView(), R.id.pCodeTV));
        assertEquals("25", text(dialog.getWindow().getDecorView(), R.id.kcNumView));
        tap(dialog.findViewById(R.id.numAddView));
        tap(dialog.findViewById(R.id.sureBtn));

        await(() -> "2".equals(text(scan.getWindow().getDecorView(), R.id.cartNumTV)));
        assertEquals(View.VISIBLE, cartNum.getVisibility());
    }
}
