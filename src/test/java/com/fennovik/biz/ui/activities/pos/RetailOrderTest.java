/*
 * Robolectric tests for the retail order screens: order detail, order lists, hub, open bills and
 * scanner. The static helpers pendingOrder and paid are package-visible and are also used by
 * RetailAfterSaleTest. pendingOrder fills the cart and submits it, and paid sends a cash
 * modifyOrder with status 1 and returns the server's copy. Tests open screens with intents keyed
 * intent_data, intent_type and intent_from. They wait on asynchronous loads with await, follow
 * navigation through the intents that started() reports, and check the server's state through
 * PosSession.order.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.code;
import static com.fennovik.biz.ui.activities.pos.PosSession.dialogOf;
import static com.fennovik.biz.ui.activities.pos.PosSession.row;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;
import com.fennovik.biz.manager.bean.POSPayReq;
import com.fennovik.biz.model.POSModel;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cart.PosCartManager;
import server.StandInServer;

/** POS-12 to POS-16: the retail order detail, the order lists, the hub, the open bills and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class RetailOrderTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works against its own running
     * instance.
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

    /** A pending order of one line, made through the cart as the app makes it. */
    static POSOrderDetailRes.ModelBean pendingOrder(String pCode, String name, String barCode, float price, int num)
            throws InterruptedException {
        // Makes a single product line; barCode may be null, as with P1002.
        PosSession.addToCart(pCode, name, barCode, price, num);
        return PosSession.submitCart();
    }

    /** The order paid in cash, as the checkout screen pays it. */
    static POSOrderDetailRes.ModelBean paid(POSOrderDetailRes.ModelBean order) throws InterruptedException {
        POSPayReq req = new POSPayReq();
        req.orderCode = order.orderCode;
        // A status of 1 with cash is what turns the order completed;
        // aCompletedOrderOffersAfterSale then finds it shown as paid in cash.
        req.orderstatus = 1;
        req.payType = "cash";
        boolean[] done = new boolean[1];
        // done is set on any reply, success or not, so the returned server copy is what shows
        // whether the payment took effect.
        POSModel.INSTANCE.modifyOrder((res, msg) -> done[0] = true, req);
        await(() -> done[0]);
        // Returns a fresh copy from the server, not the argument.
        return PosSession.order(order.orderCode);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static POSOrderDetailActivity detail(String orderCode) throws InterruptedException {
        POSOrderDetailActivity detail = open(POSOrderDetailActivity.class,
                intent(POSOrderDetailActivity.class).putExtra("intent_data", orderCode));
        // The detail is fetched after create, so the screen counts as loaded once the order id
        // text contains the code.
        await(() -> text(detail.getWindow().getDecorView(), R.id.orderIDTV).contains(orderCode));
        return detail;
    }

    /** POS-12: a pending order's status, items and amount; cancelled with a reason, the screen closes. */
    @Test
    public void thePendingOrderIsShownAndCancelled() throws Exception {
        POSOrderDetailRes.ModelBean order = pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 2);
        POSOrderDetailActivity detail = detail(order.orderCode);
        View screen = detail.getWindow().getDecorView();
        assertEquals("待结账", text(screen, R.id.detailStatusTV));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomHandleBar).getVisibility());
        View item = ((ViewGroup) detail.findViewById(R.id.detailProductLayout)).getChildAt(0);
        assertEquals("P1001-净水器滤芯", text(item, R.id.productNameTV));
        assertEquals("条形码：6901234567892", text(item, R.id.productCodeTV));
        assertEquals("共2件", text(screen, R.id.allNumTV));
        // The per-item after-sale entry is hidden while the order is pending;
        // aCompletedOrderOffersAfterSale taps it on a paid order.
        assertEquals(View.GONE, item.findViewById(R.id.productApplyTV).getVisibility());

        tap(detail.findViewById(R.id.cancelOrderBtn));
        await(() -> dialogOf(detail, "POSCancelReasonDialog") != null);
        Dialog dialog = dialogOf(detail, "POSCancelReasonDialog");
        Spinner reasons = dialog.findViewById(R.id.dialogSpinner);
        // The test waits until the spinner holds more than one entry before confirming.
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        tap(dialog.findViewById(R.id.sureBtn));
        await(detail::isFinishing);
        assertEquals("取消订单成功", PosSession.toast());
        // Status 3 is what the server holds after a cancel; aPendingRowIsPaidOrCancelled expects
        // the same.
        assertEquals(Integer.valueOf(3), PosSession.order(order.orderCode).orderStatus);
    }

    /** POS-13: the reasons fetched again when the screen comes back replace the old ones, so the last still asks for a remark. */
    @Test
    public void theLastCancelReasonAsksForARemarkAfterTheScreenComesBack() throws Exception {
        POSOrderDetailRes.ModelBean order = pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1);
        ActivityController<POSOrderDetailActivity> screen = Robolectric.buildActivity(POSOrderDetailActivity.class,
                intent(POSOrderDetailActivity.class).putExtra("intent_data", order.orderCode)).setup();
        POSOrderDetailActivity detail = screen.get();
        await(() -> text(detail.getWindow().getDecorView(), R.id.orderIDTV).contains(order.orderCode));
        tap(detail.findViewById(R.id.cancelOrderBtn));
        await(() -> dialogOf(detail, "POSCancelReasonDialog") != null);
        Spinner reasons = dialogOf(detail, "POSCancelReasonDialog").findViewById(R.id.dialogSpinner);
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        // The adapter object is kept so that its replacement can be detected by reference.
        Object first = reasons.getAdapter();

        // The full pause-to-resume cycle is what makes the screen fetch the reasons again.
        screen.pause().stop().restart().start().resume();
        await(() -> reasons.getAdapter() != first);
        // The last entry is selected; dialogMaskET becoming visible is the prompt for a remark.
        reasons.setSelection(reasons.getAdapter().getCount() - 1);
        PosSession.idle();
        assertEquals(View.VISIBLE, dialogOf(detail, "POSCancelReasonDialog").findViewById(R.id.dialogMaskET).getVisibility());
    }

    /** POS-12: a completed order offers after-sale per item (with the order and the item) and for the whole order. */
    @Test
    public void aCompletedOrderOffersAfterSale() throws Exception {
        POSOrderDetailRes.ModelBean order = paid(pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1));
        POSOrderDetailActivity detail = detail(order.orderCode);
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.detailStatusTV));
        assertEquals("收款方式：现金收款", text(detail.getWindow().getDecorView(), R.id.getMoneyTypeTV));
        assertEquals(View.GONE, detail.findViewById(R.id.bottomHandleBar).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.allOrderAfterBtn).getVisibility());

        View item = ((ViewGroup) detail.findViewById(R.id.detailProductLayout)).getChildAt(0);
        tap(item.findViewById(R.id.productApplyTV));
        Intent after = started();
        assertEquals(AfterProductActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(order.orderCode, ((POSOrderDetailRes.ModelBean) after.getSerializableExtra("intent_data")).orderCode);
        assertEquals("P1001", ((POSOrderDetailRes.ModelBean.OrderItemSumVo) after.getSerializableExtra("intent_type")).pCode);
    }

    /** POS-13: the pending orders (list 0) show the store's orders; a row opens its detail by order code. */
    @Test
    public void thePendingListOpensAnOrder() throws Exception {
        POSOrderDetailRes.ModelBean order = pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1);
        // A paid order also exists, yet the first row must still be the pending order.
        paid(pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 3));
        // intent_data selects the list: 0 gives the pending orders and 1 the completed ones; the
        // hub sends 2, or no extra at all.
        POSOrderListActivity list = open(POSOrderListActivity.class, intent(POSOrderListActivity.class).putExtra("intent_data", 0));
        assertEquals("待结订单", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView rows = list.findViewById(R.id.viewRecycler);
        View first = row(rows, R.id.order_no_tv, 0);
        assertEquals("订单号：" + order.orderCode, text(first, R.id.order_no_tv));
        assertEquals("待结账", text(first, R.id.cancel_reason_tv));

        tap(first.findViewById(R.id.tagLayout));
        Intent open = started();
        assertEquals(POSOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(order.orderCode, open.getStringExtra("intent_data"));
    }

    /** POS-13: a pending row checks the order's state before checkout, and cancels the order with a reason. */
    @Test
    public void aPendingRowIsPaidOrCancelled() throws Exception {
        POSOrderDetailRes.ModelBean order = pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1);
        POSOrderListActivity list = open(POSOrderListActivity.class, intent(POSOrderListActivity.class).putExtra("intent_data", 0));
        RecyclerView rows = list.findViewById(R.id.viewRecycler);
        View first = row(rows, R.id.order_no_tv, 0);
        // The state check before checkout runs asynchronously, so the test waits until an activity
        // has actually been started.
        tap(first.findViewById(R.id.btn_print));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = started();
        assertEquals(POSPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderCode, ((POSOrderDetailRes.ModelBean) pay.getSerializableExtra("intent_data")).orderCode);

        tap(first.findViewById(R.id.refund_btn));
        await(() -> dialogOf(list, "POSCancelReasonDialog") != null);
        Dialog dialog = dialogOf(list, "POSCancelReasonDialog");
        Spinner reasons = dialog.findViewById(R.id.dialogSpinner);
        await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        tap(dialog.findViewById(R.id.sureBtn));
        // After the cancel, no order rows remain on the pending list.
        await(() -> orders(rows) == 0);
        assertEquals(Integer.valueOf(3), PosSession.order(order.orderCode).orderStatus);
    }

    /** POS-13 with POS-16: on the completed list a scanned product searches the orders holding it. */
    @Test
    public void theCompletedListSearchesByAScannedProduct() throws Exception {
        POSOrderDetailRes.ModelBean filter = paid(pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1));
        // The second product has no bar code, and only the first order should survive the filter.
        paid(pendingOrder("P1002", "净水壶", null, 89f, 1));
        POSOrderListActivity list = open(POSOrderListActivity.class, intent(POSOrderListActivity.class).putExtra("intent_data", 1));
        RecyclerView rows = list.findViewById(R.id.viewRecycler);
        await(() -> orders(rows) > 1);

        tap(list.findViewById(R.id.toolbar_next));
        Intent scan = started();
        assertEquals(RetailScanActivity.class.getName(), scan.getComponent().getClassName());
        ItemInventoryByCodeResponse.ModelBean product = new ItemInventoryByCodeResponse.ModelBean();
        product.pCode = "P1001";
        PosSession.pass(1000);
        // The scanner's result is delivered by hand in the same form RetailScanActivity returns:
        // intent_type 1 and the product, as aScannedBarCodeReturnsTheProduct checks.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("intent_type", 1).putExtra("intent_data", product));
        assertEquals("产品信息", text(list.getWindow().getDecorView(), R.id.chooseTitleTV));
        await(() -> orders(rows) == 1);
        // Only the order holding P1001 is left.
        assertEquals("订单号：" + filter.orderCode, text(rows.getChildAt(0), R.id.order_no_tv));
    }

    /** The order rows the list shows. */
    private static int orders(RecyclerView rows) {
        // The RecyclerView has to be laid out before it creates children; only children carrying
        // an order number view are counted.
        PosSession.layOut(rows);
        int n = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.order_no_tv) != null) n++;
        }
        return n;
    }

    /** POS-14: the hub shows what the pending orders wait for and opens the lists. */
    @Test
    public void theHubShowsTheWaitPayAmount() throws Exception {
        pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, 1);
        pendingOrder("P1002", "净水壶", null, 89.5f, 1);
        RetailOrderActivity hub = open(RetailOrderActivity.class, PosSession.fromHome(RetailOrderActivity.class));
        // 199 + 89.5 = 288.50 from these two orders, plus 318.00 already pending on the server,
        // gives 606.50.
        await(() -> text(hub.getWindow().getDecorView(), R.id.waitPayTV).equals("¥ 606.50")); // with 陈静's earlier 318.00

        tap(hub.findViewById(R.id.accountCV));
        Intent pending = started();
        assertEquals(POSOrderListActivity.class.getName(), pending.getComponent().getClassName());
        // The accountCV card opens the order list with no intent_data at all.
        assertFalse(pending.hasExtra("intent_data"));
        tap(hub.findViewById(R.id.pendingOrderCV));
        assertEquals(2, started().getIntExtra("intent_data", -1));
        tap(hub.findViewById(R.id.pendingAfterSaleCV));
        assertEquals(RetailAfterSaleActivity.class.getName(), started().getComponent().getClassName());
    }

    /** POS-15: an open bill is listed with its count and amount; opening it enters that cart and shows it. */
    @Test
    public void anOpenBillIsEntered() throws Exception {
        PosSession.addToCart("P1001", "净水器滤芯", "6901234567892", 199f, 2);
        // The operateId is remembered and the cached cart is cleared, so entering the bill has to
        // restore that cart.
        String operateId = PosSession.cart().operateId;
        PosCartManager.getInstance().resetCachedModel(null);
        RetailBillActivity bills = open(RetailBillActivity.class, PosSession.fromHome(RetailBillActivity.class));
        RecyclerView rows = bills.findViewById(R.id.listRV);
        View bill = row(rows, R.id.total_money_tv, 1);
        assertEquals("2", text(bill, R.id.goods_num_tv));
        assertEquals("¥ 398.00", text(bill, R.id.total_money_tv));
        assertEquals("无会员信息", text(bill, R.id.tag_name_tv));

        tap(bill.findViewById(R.id.tagLayout));
        // The cart is restored asynchronously, so the test waits until it has an operateId before
        // comparing it.
        await(() -> PosCartManager.getInstance().getCachedModel().operateId != null);
        assertEquals(operateId, PosCartManager.getInstance().getCachedModel().operateId);
        Intent cart = started();
        assertEquals(POSCartActivity.class.getName(), cart.getComponent().getClassName());
        // intent_from tells the cart screen which screen sent the user.
        assertEquals("RetailBillActivity", cart.getStringExtra("intent_from"));
    }

    /** POS-16: a scanned bar code goes back to the caller as the product (intent_type 1). */
    @Test
    public void aScannedBarCodeReturnsTheProduct() throws Exception {
        RetailScanActivity scan = open(RetailScanActivity.class,
                intent(RetailScanActivity.class).putExtra("intent_from", "RetailBillActivity"));
        PosSession.pass(2000);
        // The EAN-13 bar code of P1001's product is decoded, and the matching product comes back.
        assertTrue(((ZXingView) scan.findViewById(R.id.scanView)).decodeFrame(code("6901234567892", BarcodeFormat.EAN_13)));
        await(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        // The default of 0 makes a missing intent_type fail the check instead of matching.
        assertEquals(1, result.getIntExtra("intent_type", 0));
        assertEquals("P1001", ((ItemInventoryByCodeResponse.ModelBean) result.getSerializableExtra("intent_data")).pCode);
    }
}
