/*
 * Drives the coupon screens under Robolectric against a server that PosSession logs into in setUp
 * and stops in tearDown. A test opens a screen with open, then feeds it either a QR frame through
 * scan or a typed code. Robolectric does not launch the screens the app starts, so next reads the
 * started Intent and the test opens that screen itself. Redemptions are checked twice: once by the
 * dialog text on screen, and once by asking the API for the stored verification records through
 * records.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.code;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.VerificationRecordRes;
import com.fennovik.biz.ui.activities.pos.PosSession;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.PosApi;
import callback.ApiError;
import callback.ResultCallback;
import server.StandInServer;

/** Scanning a coupon or store-order code, checking and redeeming a coupon, redeeming with a product's unique code. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    /**
     * Returned by PosSession.startAndLogIn and handed back to PosSession.stop after each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /**
     * setup takes the activity through create, start and resume, so its views exist and its first
     * requests are sent before the test reads anything.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Built on the Robolectric application context because no activity is running yet to start it
     * from.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Renders the text as a QR image and gives it to the scan view as one camera frame. The assert
     * only proves the frame was decoded; whether the screen accepted the code is checked by the
     * caller.
     */
    private static void scan(Activity screen, String text) throws Exception {
        pass(2000);
        assertTrue(((ZXingView) screen.findViewById(R.id.scanView)).decodeFrame(code(text, BarcodeFormat.QR_CODE)));
    }

    /**
     * A one-slot array lets the lambda store a value despite capturing only effectively final
     * locals. The condition both stores and tests the latest started() result, so the intent that
     * ended the wait is the one returned.
     */
    private static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started()) != null);
        return next[0];
    }

    /** The store's verification records found by the keyword (the next read of what was redeemed). */
    private static VerificationRecordRes records(String keyword) throws InterruptedException {
        // Same one-slot pattern as next, so the callback on another thread can hand the reply
        // back.
        VerificationRecordRes[] reply = new VerificationRecordRes[1];
        // Only onSuccess fills the slot and the three error callbacks do nothing, so a failed
        // request never satisfies the wait below.
        PosApi.INSTANCE.getVerificationRecords(null, null, keyword, 1, null, new ResultCallback<VerificationRecordRes>() {
            @Override
            public void onSuccess(VerificationRecordRes data) {
                reply[0] = data;
            }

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
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** CPN-2 and CPN-3: a scanned coupon is checked and shown; redeeming it closes the verification screens. */
    @Test
    public void scannedCouponIsShownAndRedeemed() throws Exception {
        // Kept so the test can later check that redeeming finishes the scanner as well as the
        // verify screen.
        SaleEnterScanCouponActivity scanner = open(SaleEnterScanCouponActivity.class, intent(SaleEnterScanCouponActivity.class));
        // The 4_ prefix routes the scan to coupon checking: the started intent opens the verify
        // screen, which then shows the code without the prefix (C88001).
        scan(scanner, "4_C88001");
        Intent verifyIntent = next();
        assertEquals(CouponVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());
        // Scanned entry arrives with isverify 1, while the typed-code tests below open the same
        // screen with 2 themselves.
        assertEquals(1, verifyIntent.getIntExtra("isverify", 0));

        // Opened from the scanner's own intent, so the screen gets exactly the extras the scanner
        // set.
        CouponVerifyActivity verify = open(CouponVerifyActivity.class, verifyIntent);
        View screen = verify.getWindow().getDecorView();
        assertEquals("C88001", text(screen, R.id.couponVerifyCodeTV));
        assertEquals("说明：全场满200元可用", text(screen, R.id.couponVerifyMsgTV));
        // This coupon needs no product unique code, so the plain redeem button is visible; for
        // C88002 below the same button is GONE.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.useCouponWithoutUniqueCodeBtn).getVisibility());
        tap(verify.findViewById(R.id.useCouponWithoutUniqueCodeBtn));
        // Waits for the dialog and its content view, because the redemption reply arrives
        // asynchronously.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("核销成功", text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
        // Both finishing checks come only after the success dialog is dismissed.
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        assertTrue(verify.isFinishing());
        assertTrue(scanner.isFinishing());
        // The first record for the keyword is expected to be this redemption, carrying the member
        // the server holds for the coupon.
        assertEquals("王芳", records("C88001").models.get(0).memberName);
    }

    /** CPN-2: a store-order code opens that order's detail; a member code is refused. */
    @Test
    public void orderCodeOpensTheOrderAndMemberCodeIsRefused() throws Exception {
        // Both codes go through one scanner, so it must stay usable after refusing the first.
        SaleEnterScanCouponActivity scanner = open(SaleEnterScanCouponActivity.class, intent(SaleEnterScanCouponActivity.class));
        // A 5_ code is a member code here: the scanner only shows a toast and starts no screen.
        scan(scanner, "5_0000005001");
        assertEquals("当前扫描的二维码是会员码，无法在此处使用", toast());
        pass(3000);
        // The digits after 1_ become the order_id extra of the detail screen, with order_type 1.
        scan(scanner, "1_1001");
        Intent detail = next();
        assertEquals(ETupOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("order_id", 0));
        assertEquals(1, detail.getIntExtra("order_type", -1));
    }

    /** CPN-3: a typed code of a used coupon is refused with the server's message. */
    @Test
    public void typedUsedCouponIsRefused() throws Exception {
        // Opened directly with isverify 2 for a typed code, not through the scanner.
        CouponVerifyActivity verify = open(CouponVerifyActivity.class, intent(CouponVerifyActivity.class).putExtra("isverify", 2));
        ((android.widget.EditText) verify.findViewById(R.id.couponVerify_code_edit)).setText("C88003");
        // The refusal comes back as dialog content with the server's text, not as a toast.
        tap(verify.findViewById(R.id.verify_btn));
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("该优惠券已使用", text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
    }

    /** CPN-4: a coupon that needs the product's unique code is redeemed by scanning the right product. */
    @Test
    public void couponNeedingUniqueCodeIsRedeemedWithTheProductScan() throws Exception {
        // C88002 is a coupon that needs a product unique code, so after the check the screen swaps
        // its buttons.
        CouponVerifyActivity verify = open(CouponVerifyActivity.class, intent(CouponVerifyActivity.class).putExtra("isverify", 2));
        ((android.widget.EditText) verify.findViewById(R.id.couponVerify_code_edit)).setText("C88002");
        tap(verify.findViewById(R.id.verify_btn));
        // The scan button becoming visible is how the test knows the check reply has been applied.
        await(() -> verify.findViewById(R.id.scanUniqueCodeBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, verify.findViewById(R.id.useCouponWithoutUniqueCodeBtn).getVisibility());
        tap(verify.findViewById(R.id.scanUniqueCodeBtn));
        Intent scanIntent = next();
        assertEquals("product_scan", scanIntent.getStringExtra("From"));

        // Opened with the verify screen's intent, so it carries the extras that screen set.
        ScanCouponActivity scanner = open(ScanCouponActivity.class, scanIntent);
        // A product the coupon does not cover: the toast refuses it and the same scanner is fed
        // another frame next.
        scan(scanner, "U1001000001");
        await(() -> "该产品不适用此优惠券".equals(toast()));
        // The same kind of code written as uniqueCode=…; tv_code then shows only the value after
        // the key.
        scan(scanner, "uniqueCode=U1004000001");
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("产品唯一码：U1004000001", text(scanner.getWindow().getDecorView(), R.id.tv_code));
        assertEquals("核销成功", text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        assertTrue(scanner.isFinishing());
        // The stored record for the coupon carries the product unique code that was scanned.
        assertEquals("U1004000001", records("C88002").models.get(0).productUniqueCode);
    }
}
