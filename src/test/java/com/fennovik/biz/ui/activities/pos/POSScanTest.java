/*
 * Robolectric tests of the POS scan screen that feed generated code images straight into the
 * scanner view's decodeFrame, with no camera. They check where each kind of code leads: the
 * add-to-cart dialog, a member on the cart, or a refusal or redirect dialog. setUp opens the
 * screen as the home screen does and waits until PosCartManager's cached cart has an operateId,
 * which lines put on the cart carry, as PosSession.addToCart shows. Cart contents are read back
 * with PosSession.cart, which refetches from the server, so the checks see what the server stored.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.code;
import static com.fennovik.biz.ui.activities.pos.PosSession.dialogOf;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.SaleEnterScanCouponActivity;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cart.PosCartManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSScanTest {

    private StandInServer server;
    /**
     * The scan screen opened in setUp, shared by the helpers below.
     */
    private POSScanActivity scan;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        scan = Robolectric.buildActivity(POSScanActivity.class, PosSession.fromHome(POSScanActivity.class)).setup().get();
        // The cart's operateId arrives in a server reply after the screen starts.
        await(() -> PosCartManager.getInstance().getCachedModel().operateId != null);
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    private void scan(String text, BarcodeFormat format) throws Exception {
        // Two seconds of main-thread time pass first, so delayed work from any earlier scan runs
        // and the double-tap guards reset before the next frame.
        pass(2000);
        // decodeFrame must report success, so an image the scanner cannot read fails here, not in
        // a later wait.
        assertTrue(((ZXingView) scan.findViewById(R.id.scanView)).decodeFrame(code(text, format)));
    }

    private Dialog productDialog() throws InterruptedException {
        // The dialog counts once its fragment is showing; the extra second lets its delayed work
        // fill the fields before their texts are read.
        await(() -> dialogOf(scan, "POSProductDialog") != null);
        pass(1000);
        return dialogOf(scan, "POSProductDialog");
    }

    /** POS-1: a scanned bar code opens the product's add-to-cart dialog; two are added and the cart badge shows 2. */
    @Test
    public void scanningABarCodeAddsTheProductToTheCart() throws Exception {
        View cartNum = scan.findViewById(R.id.cartNumTV);
        // With an empty cart the badge is hidden, not showing 0.
        assertEquals(View.GONE, cartNum.getVisibility());

        scan("6901234567892", BarcodeFormat.EAN_13);
        Dialog dialog = productDialog();
        assertEquals("P1001-净水器滤芯", text(dialog.getWindow().getDecorView(), R.id.pNameTV));
        assertEquals("条形码：6901234567892", text(dialog.getWindow().getDecorView(), R.id.pCodeTV));
        // "25" is the stock the server returns for this product.
        assertEquals("25", text(dialog.getWindow().getDecorView(), R.id.kcNumView));
        // One tap on the plus button, plus the starting quantity, gives the 2 the badge shows
        // later.
        tap(dialog.findViewById(R.id.numAddView));
        tap(dialog.findViewById(R.id.sureBtn));

        // The badge changes only after the cart reply, so its text is awaited.
        await(() -> "2".equals(text(scan.getWindow().getDecorView(), R.id.cartNumTV)));
        assertEquals(View.VISIBLE, cartNum.getVisibility());
    }

    /** A unique code adds one item; the same code a second time is refused before it reaches the cart. */
    @Test
    public void aUniqueCodeGoesOnTheCartOnce() throws Exception {
        scan("uniqueCode=U1004000001", BarcodeFormat.QR_CODE);
        Dialog dialog = productDialog();
        assertEquals("唯一码：U1004000001", text(dialog.getWindow().getDecorView(), R.id.pCodeTV));
        // A unique code stands for a single item, so its quantity field is disabled.
        assertFalse(dialog.findViewById(R.id.numET).isEnabled());
        tap(dialog.findViewById(R.id.sureBtn));
        await(() -> "1".equals(text(scan.getWindow().getDecorView(), R.id.cartNumTV)));

        // The same code again still opens the dialog; the refusal comes only on confirm, and the
        // server's cart keeps one line.
        scan("uniqueCode=U1004000001", BarcodeFormat.QR_CODE);
        Dialog again = productDialog();
        tap(again.findViewById(R.id.sureBtn));
        assertEquals("唯一码关联产品已加入购物车，请问重复添加", PosSession.toast());
        assertEquals(1, PosSession.cart().cartItemDataList.size());
    }

    /** A member code puts the member on the cart; the dialog's 购物车 opens the cart. */
    @Test
    public void aMemberCodePutsTheMemberOnTheCart() throws Exception {
        // A member code shows a success dialog instead of the product dialog; its OK button opens
        // the cart.
        scan("5_0000005001", BarcodeFormat.QR_CODE);
        await(() -> shownDialog() != null);
        Dialog dialog = shownDialog();
        assertEquals("会员信息添加成功", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        tap(dialog.findViewById(R.id.dialog_ok));

        assertEquals(POSCartActivity.class.getName(), started().getComponent().getClassName());
        // The member's name must be on the server's cart, not just in the dialog.
        assertEquals("王芳", PosSession.cart().memberName);
    }

    /** Codes of other kinds: 0_/1_/2_ are not read, an unknown bar code gets the server's answer, a coupon goes to
     *  coupon verification. */
    @Test
    public void codesThatAreNoProductAreTurnedAway() throws Exception {
        // Codes with the 1_ prefix are not read at all; OK closes the dialog so the next scan can
        // run.
        scan("1_20230001", BarcodeFormat.QR_CODE);
        await(() -> shownDialog() != null);
        assertEquals("无法识别,请确认扫描的条形码、唯一码是否正确,或者请使用手工录入",
                text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
        tap(shownDialog().findViewById(R.id.dialog_ok));

        // An unknown EAN-13 code gets the server's message under the scan-failed title.
        scan("6930000000103", BarcodeFormat.EAN_13);
        await(() -> shownDialog() != null);
        assertEquals("扫码失败", text(shownDialog().getWindow().getDecorView(), R.id.title));
        assertEquals("未查询到该条形码对应的产品", text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
        tap(shownDialog().findViewById(R.id.dialog_ok));

        // A 4_ code leads to coupon verification, and the scan screen finishes after starting it.
        scan("4_C88001", BarcodeFormat.QR_CODE);
        await(() -> shownDialog() != null);
        tap(shownDialog().findViewById(R.id.dialog_ok));
        assertEquals(SaleEnterScanCouponActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
