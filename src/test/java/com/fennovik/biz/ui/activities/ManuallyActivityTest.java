/*
 * Drives the manual code entry screen as the POS flow opens it, with a session that PosSession
 * starts and logs in before each test. send types a code, taps the next button and waits for the
 * product dialog tagged POSProductDialog, then calls PosSession.pass(1000) and fetches the dialog
 * again before handing it back. A confirmed product ends up as a line in the session's cart and
 * takes the screen back to POSScanActivity; the tests read the cart's first line to check its code
 * and price.
 */
package com.fennovik.biz.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;
import com.fennovik.biz.ui.activities.pos.POSScanActivity;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ManuallyActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** The intent POSManuallyActivity builds for a row: intent_from, and intent_data 1 for bar codes. */
    private ManuallyActivity open(boolean barCodes) {
        // setup takes the activity through create, start and resume, so the returned screen is
        // ready for input.
        return screen(barCodes).setup().get();
    }

    /**
     * The controller is returned rather than the activity, so the rotation test can recreate the
     * screen later.
     */
    private ActivityController<ManuallyActivity> screen(boolean barCodes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManuallyActivity.class)
                .putExtra("intent_from", "POSManuallyActivity");
        // Without intent_data the screen takes unique codes, as in the exchange-product test.
        if (barCodes) intent.putExtra("intent_data", 1);
        return Robolectric.buildActivity(ManuallyActivity.class, intent);
    }

    private Dialog send(ManuallyActivity screen, String code) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.manuallyET)).setText(code);
        PosSession.tap(screen.findViewById(R.id.toolbar_next));
        PosSession.await(() -> PosSession.dialogOf(screen, "POSProductDialog") != null);
        PosSession.pass(1000);
        // The dialog is looked up again after the pass, so the caller gets the instance shown at
        // that moment.
        return PosSession.dialogOf(screen, "POSProductDialog");
    }

    /** POS-3: a customised product's typed bar code is looked up and added, then the app goes back to scanning. */
    @Test
    public void aTypedBarCodeAddsTheProductAndReturnsToScanning() throws Exception {
        ManuallyActivity screen = open(true);
        // 6901234567809 starts with 69, so bar-code mode accepts it and looks it up.
        Dialog dialog = send(screen, "6901234567809");
        assertEquals("P1002-空气净化器", ((TextView) dialog.findViewById(R.id.pNameTV)).getText().toString());
        PosSession.tap(dialog.findViewById(R.id.sureBtn));

        PosSession.await(screen::isFinishing);
        Intent back = PosSession.started();
        assertEquals(POSScanActivity.class.getName(), back.getComponent().getClassName());
        // The mask check passes whatever other flags are set, as long as FLAG_ACTIVITY_CLEAR_TOP
        // is among them.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        CartInfoRes.SkusBean line = PosSession.cart().cartItemDataList.get(0);
        assertEquals("6901234567809", line.barCode);
        // The price is a float, so it is compared with a tolerance of 0.001.
        assertEquals(1299f, line.price, 0.001);
    }

    /** The screen is rebuilt (a rotation) with the product dialog open: the rebuilt dialog has no product and closes. */
    @Test
    public void theProductDialogClosesWhenTheScreenIsRebuilt() throws Exception {
        ActivityController<ManuallyActivity> controller = screen(true).setup();
        send(controller.get(), "6901234567809");
        // recreate destroys and rebuilds the activity; after the pass, the rebuilt screen's
        // fragment manager must hold no POSProductDialog.
        ManuallyActivity rebuilt = controller.recreate().get();
        PosSession.pass(1000);
        assertNull(rebuilt.getFragmentManager().findFragmentByTag("POSProductDialog"));
    }

    /** An exchange product's unique code with no suggested price: the price must be typed before it is added. */
    @Test
    public void anExchangeProductNeedsAPrice() throws Exception {
        ManuallyActivity screen = open(false);
        Dialog dialog = send(screen, "U1005000001");
        PosSession.tap(dialog.findViewById(R.id.sureBtn));
        // With no price typed, the first confirm only shows this toast and adds nothing to the
        // cart.
        assertEquals("请输入产品单价", PosSession.toast());

        ((EditText) dialog.findViewById(R.id.priceET)).setText("9.9");
        PosSession.tap(dialog.findViewById(R.id.sureBtn));
        PosSession.await(screen::isFinishing);
        CartInfoRes.SkusBean line = PosSession.cart().cartItemDataList.get(0);
        assertEquals("U1005000001", line.qrCodes.get(0).qrCode);
        // The typed 9.9 becomes the line's price, and the unique code becomes its first QR code.
        assertEquals(9.9f, line.price, 0.001);
    }

    /** In bar-code mode only codes starting with 69 are looked up; anything else gets the rule as a toast. */
    @Test
    public void aBarCodeNotStartingWith69IsRefused() throws Exception {
        ManuallyActivity screen = open(true);
        ((EditText) screen.findViewById(R.id.manuallyET)).setText("U1004000001");
        PosSession.tap(screen.findViewById(R.id.toolbar_next));
        assertEquals("请输入69开头的条形码编号", PosSession.toast());
        // Idling the main looper runs any pending work, so a dialog added late would still be
        // caught by the null check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("POSProductDialog"));
    }
}
