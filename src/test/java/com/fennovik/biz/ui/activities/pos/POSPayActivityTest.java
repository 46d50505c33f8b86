/*
 * Robolectric tests of the POS payment screen, each against an order that setUp makes by logging
 * in, putting one 199.0 item on the cart and submitting it through the app's own order call. The
 * screen is opened with the intent the cart builds. Outcomes are read back from the server with
 * PosSession.order, not only from the screen. cancelElsewhere changes the order through a separate
 * modifyOrder call, so two tests can check how the screen reacts once the order no longer matches
 * what it shows. Replies arrive on network threads, so each wait idles the main looper through
 * PosSession.await for up to 10 s.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.dialogOf;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;
import com.fennovik.biz.manager.bean.POSPayReq;
import com.fennovik.biz.model.POSModel;
import com.uuzuche.lib_zxing.zxing.QRCodeDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSPayActivityTest {

    private StandInServer server;
    /**
     * The order submitted in setUp; its orderCode and id tie the screen texts, the QR contents and
     * the server lookups to one order.
     */
    private POSOrderDetailRes.ModelBean order;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // One item at 199f gives the total that later shows as "199.0" on the screen and as
        // totalMny in the QR code.
        PosSession.addToCart("P1001", "净水器滤芯", "6901234567892", 199f, 1);
        order = PosSession.submitCart();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** The intent the cart builds after submitting: the order, and 1 for the eTUP button or 0 for the other. */
    private POSPayActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POSPayActivity.class)
                .putExtra("intent_data", order).putExtra("intent_type", type).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(POSPayActivity.class, intent).setup().get();
    }

    /** The order cancelled from another device, as its own app would. */
    private void cancelElsewhere() throws InterruptedException {
        POSPayReq req = new POSPayReq();
        req.orderCode = order.orderCode;
        // Status 3 is the value the cancel test reads back after a cancel on this screen, so the
        // order ends in the same cancelled state.
        req.orderstatus = 3;
        req.cancelId = 1;
        req.cancelReason = "顾客不想买了";
        // A one-element array lets the callback set a flag that the await condition reads, since
        // lambdas may only capture effectively final locals.
        boolean[] done = new boolean[1];
        POSModel.INSTANCE.modifyOrder((res, msg) -> done[0] = true, req);
        await(() -> done[0]);
    }

    /** POS-10: paid in cash after the customer's payment is confirmed; "other" first needs its remark. */
    @Test
    public void theOrderIsPaidInCash() throws Exception {
        POSPayActivity pay = open(0);
        assertEquals(order.orderCode, text(pay.getWindow().getDecorView(), R.id.payOrderIdTV));
        assertEquals("199.0", text(pay.getWindow().getDecorView(), R.id.payMoneyTV));
        // Choosing "other" with no remark must be refused with a toast before any payment is
        // attempted.
        tap(pay.findViewById(R.id.payQiTaTV));
        tap(pay.findViewById(R.id.paySureBtn));
        assertEquals("请填写订单收款方式，20字", PosSession.toast());

        tap(pay.findViewById(R.id.payXianJinTV));
        tap(pay.findViewById(R.id.paySureBtn));
        assertEquals("请确认顾客是否完成付款？", text(shownDialog().getWindow().getDecorView(), R.id.dialog_content));
        // On this confirm dialog the dialog_cancel button is the one that goes on to pay; the
        // success layout appears only after it.
        tap(shownDialog().findViewById(R.id.dialog_cancel));

        // The payment reply comes over the network, so the success layout is awaited rather than
        // checked at once.
        await(() -> pay.findViewById(R.id.paySuccessLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payToScan).getVisibility());
        // The server must hold status 1 and pay type cash, not just the screen showing success.
        POSOrderDetailRes.ModelBean paid = PosSession.order(order.orderCode);
        assertEquals(Integer.valueOf(1), paid.orderStatus);
        assertEquals("cash", paid.clientOrderPayVo.payType);
    }

    /** eTUP: the QR code carries the order's id and amount; the screen keeps asking for the order's state and learns
     *  when another device cancelled it. */
    @Test
    public void theETupQrCodeWaitsForTheOrder() throws Exception {
        POSPayActivity pay = open(1);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.eTupPayLayout).getVisibility());
        View qr = pay.findViewById(R.id.qrCodeView);
        // The QR image is set as the view's background later, so the test waits until a background
        // exists before decoding it.
        await(() -> qr.getBackground() != null);
        // Decodes the bitmap with the same zxing library and compares the whole text, so both the
        // order id and the 199.0 amount must be right.
        assertEquals("https://pay.example/posPay?id=" + order.id + "&totalMny=199.0",
                QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) qr.getBackground()).getBitmap()).getText());

        cancelElsewhere();
        // A second of main-looper time lets the screen's delayed state query run; the refusal
        // dialog then comes from its reply.
        PosSession.pass(1000);
        await(() -> shownDialog() != null);
        assertEquals("该订单由其他用户操作，请返回刷新页面", text(shownDialog().getWindow().getDecorView(), R.id.content));
    }

    /** POS-11: cancelled with a reason; the last reason needs a remark, which becomes the order's reason. */
    @Test
    public void theOrderIsCancelledWithARemark() throws Exception {
        POSPayActivity pay = open(0);
        tap(pay.findViewById(R.id.payCancelBtn));
        // The reason dialog is a fragment found by its tag; its spinner fills from a server reply,
        // so the count of 3 is awaited too.
        await(() -> dialogOf(pay, "POSCancelReasonDialog") != null);
        Dialog dialog = dialogOf(pay, "POSCancelReasonDialog");
        Spinner reasons = dialog.findViewById(R.id.dialogSpinner);
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // Index 2 is the last of the three reasons, the one that reveals the remark field; the
        // test waits for that field to show.
        reasons.setSelection(2);
        await(() -> dialog.findViewById(R.id.dialogMaskET).getVisibility() == View.VISIBLE);
        // Confirming with the remark still empty must only toast and send nothing.
        tap(dialog.findViewById(R.id.sureBtn));
        assertEquals("请输入备注理由", PosSession.toast());

        ((EditText) dialog.findViewById(R.id.dialogMaskET)).setText("顾客改天再来");
        tap(dialog.findViewById(R.id.sureBtn));
        await(() -> pay.findViewById(R.id.payToOrderDetail).getVisibility() == View.VISIBLE);
        assertEquals("取消订单成功", PosSession.toast());
        assertEquals(View.GONE, pay.findViewById(R.id.payCancelBtn).getVisibility());
        POSOrderDetailRes.ModelBean cancelled = PosSession.order(order.orderCode);
        assertEquals(Integer.valueOf(3), cancelled.orderStatus);
        // The typed remark, not the spinner's reason text, is what the server stores as
        // cancelReason.
        assertEquals("顾客改天再来", cancelled.cancelReason);

        tap(pay.findViewById(R.id.payToOrderDetail));
        Intent detail = started();
        assertEquals(POSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the orderCode as a string extra, not the order object.
        assertEquals(order.orderCode, detail.getStringExtra("intent_data"));
    }

    /** Paying an order another device has already cancelled: the server refuses (8003) and the screen offers the
     *  order's detail. */
    @Test
    public void anOrderChangedElsewhereIsNotPaid() throws Exception {
        POSPayActivity pay = open(0);
        // The order is cancelled before payment is pressed, so the screen still shows it as
        // payable.
        cancelElsewhere();
        tap(pay.findViewById(R.id.payXianJinTV));
        tap(pay.findViewById(R.id.paySureBtn));
        tap(shownDialog().findViewById(R.id.dialog_cancel));

        // The content id is required as well because the confirm dialog uses dialog_content; only
        // the refusal dialog has a content view.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.content) != null);
        assertEquals("该订单已被其他用户操作，请前往订单详情查看", text(shownDialog().getWindow().getDecorView(), R.id.content));
        // The negative button opens the order's detail, and the success layout must stay hidden.
        tap(shownDialog().findViewById(R.id.negative));
        assertEquals(POSOrderDetailActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, pay.findViewById(R.id.paySuccessLayout).getVisibility());
    }
}
