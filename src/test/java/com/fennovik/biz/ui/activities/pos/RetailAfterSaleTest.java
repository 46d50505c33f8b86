/*
 * Robolectric tests for the after-sale screens of the retail point of sale. Each test starts a
 * server and logs in through PosSession, builds a completed order with the cart and cash-payment
 * helpers of RetailOrderTest, and opens the screen under test with the order or item in its
 * intent. It then drives the screen's pickers and buttons and reads the order back from the server
 * to check what was recorded. The field order is set by completed, so completed must run before
 * item, afterProduct or afterOrder. refundElsewhere posts an after-sale through POSModel directly,
 * which changes the server's order under a screen that is already open.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.row;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.RetailOrderTest.paid;
import static com.fennovik.biz.ui.activities.pos.RetailOrderTest.pendingOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fennovik.biz.ui.activities.pos.PosSession.code;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/** POS-17 to POS-20: the after-sale records and their detail, the whole-order and the per-item after-sale. */
@RunWith(RobolectricTestRunner.class)
public class RetailAfterSaleTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works against its own running
     * instance.
     */
    private StandInServer server;
    /**
     * Written only by completed; item() dereferences it, so calling item or afterProduct before
     * completed throws NullPointerException.
     */
    private POSOrderDetailRes.ModelBean order;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** A completed order of n filter cartridges at 199, as the detail screen holds it. */
    private POSOrderDetailRes.ModelBean completed(int n) throws InterruptedException {
        // pendingOrder puts n cartridges in the cart and submits it, and paid pays in cash and
        // returns the server's copy; with n = 2 the order totals 398 (2 × 199).
        order = paid(pendingOrder("P1001", "净水器滤芯", "6901234567892", 199f, n));
        return order;
    }

    private POSOrderDetailRes.ModelBean.OrderItemSumVo item() {
        // Every order built here has a single product line, so the first entry is the item.
        return order.orderItemSumVoList.get(0);
    }

    /** The per-item screen as the order detail opens it: the order and the item. */
    private AfterProductActivity afterProduct() {
        // The keys intent_data for the order and intent_type for the item match what the order
        // detail screen sends, as RetailOrderTest.aCompletedOrderOffersAfterSale checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterProductActivity.class)
                .putExtra("intent_data", order).putExtra("intent_type", item());
        // setup() takes the activity through create, start and resume, so its views can be queried
        // straight away.
        return Robolectric.buildActivity(AfterProductActivity.class, intent).setup().get();
    }

    private AfterOrderActivity afterOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterOrderActivity.class).putExtra("intent_data", order);
        return Robolectric.buildActivity(AfterOrderActivity.class, intent).setup().get();
    }

    private static TextView content(Activity screen, int row) {
        // Each row carries its own view with id content, so the row id is resolved first to pick
        // which content view is meant.
        return screen.findViewById(row).findViewById(R.id.content);
    }

    /** Waits until the screen's reason list (a private field filled by the server's reply) holds reasons. */
    private static void reasonsLoaded(Activity screen, String field) throws Exception {
        // getDeclaredField looks only at the screen's own class and not its superclasses; a
        // misspelt name throws NoSuchFieldException.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        await(() -> {
            try {
                // The field is read again on every poll, and a null list would throw here, so the
                // screen must already hold a list when the reply fills it.
                return !((List<?>) f.get(screen)).isEmpty();
            } catch (IllegalAccessException e) {
                // The access failure is rethrown unchecked so that the polled lambda does not have
                // to declare it.
                throw new AssertionError(e);
            }
        });
    }

    /** Picks the option at index in the picker the row opened, and confirms. */
    private static void pick(View row, int index) {
        tap(row);
        Dialog picker = shownDialog();
        // The first NumberPicker in the dialog is used; setValue sets the value, so value and
        // index agree only while the wheel's minimum is 0.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        wheel.setValue(index);
        // The confirm button is found by its label, not by an id.
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        PosSession.idle();
    }

    private static <T extends View> T find(View root, Class<T> type, String label) {
        // A label is compared only when one is given, and that comparison casts to TextView, so a
        // label may be passed only with TextView or a subclass as the type.
        if (type.isInstance(root) && (label == null || label.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Depth-first in child order: the first match wins, and null comes back when nothing
        // matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Confirms the "是否对这笔零售订单进行售后处理？" question and waits for the screen to close. */
    private static void confirmAndWait(Activity screen) throws InterruptedException {
        Dialog ask = shownDialog();
        // The content is checked first, so the test fails if some other dialog is showing.
        assertEquals("是否对这笔零售订单进行售后处理？", text(ask.getWindow().getDecorView(), R.id.dialog_content));
        // On this dialog it is the dialog_cancel button that lets the submission go ahead: the
        // waits below expect the screen to finish and the success toast to appear.
        tap(ask.findViewById(R.id.dialog_cancel));
        await(screen::isFinishing);
        assertEquals("提交成功", PosSession.toast());
    }

    /** An item refunded from another device (kind 1, 50 yuan). */
    private void refundElsewhere() throws InterruptedException {
        // The server's copy is reshaped into the body afterAdd takes: refundItemVo carries the
        // refund, and the first item moves from orderItemSumVoList into orderItemSumVo.
        POSOrderDetailRes.ModelBean body = PosSession.order(order.orderCode);
        POSOrderDetailRes.ModelBean.RefundItemVo refund = new POSOrderDetailRes.ModelBean.RefundItemVo();
        // Kind 1 carries a money amount; the records list later shows it as a refund of 50.0.
        refund.kind = 1;
        refund.orderCode = order.orderCode;
        refund.reason = "价格录入错误";
        refund.mny = 50f;
        body.refundItemVo = refund;
        body.orderItemSumVo = new ArrayList<>(Collections.singletonList(body.orderItemSumVoList.get(0)));
        // Clearing the list leaves orderItemSumVo as the body's only carrier of the item.
        body.orderItemSumVoList = null;
        // A one-element array serves as a flag the callback can set; it turns true only on a
        // non-null, successful reply.
        boolean[] done = new boolean[1];
        POSModel.INSTANCE.afterAdd((rsp, msg) -> done[0] = rsp != null && rsp.success, body);
        await(() -> done[0]);
    }

    /** POS-19: the whole order returned with a reason and a remark; every item is marked returned. */
    @Test
    public void theWholeOrderIsReturned() throws Exception {
        completed(2);
        AfterOrderActivity after = afterOrder();
        // 398.0 is 199 × 2, and layout3 shows the quantity of 2.
        assertEquals("398.0", content(after, R.id.layout2).getText().toString());
        assertEquals("2", content(after, R.id.layout3).getText().toString());
        // Submitting before a reason is chosen is refused with a toast, even before the reasons
        // have loaded.
        tap(after.findViewById(R.id.submitBtn));
        assertEquals("请选择退款退货原因", PosSession.toast());

        reasonsLoaded(after, "reasons");
        // Index 1 is the second reason, read back on the next line.
        pick(content(after, R.id.layout1), 1);
        assertEquals("产品质量问题", content(after, R.id.layout1).getText().toString());
        content(after, R.id.layout4).setText("滤芯漏水");
        tap(after.findViewById(R.id.submitBtn));
        confirmAndWait(after);

        // afterNum 2 covers both cartridges; afterFlag 2 is the same value the return-and-refund
        // test gets, while a refund only gives 1.
        POSOrderDetailRes.ModelBean.OrderItemSumVo returned = PosSession.order(order.orderCode).orderItemSumVoList.get(0);
        assertEquals(Integer.valueOf(2), returned.afterFlag);
        assertEquals(Integer.valueOf(2), returned.afterNum);
    }

    /** POS-19: an order without a paid amount is not sent; the screen says why instead of closing. */
    @Test
    public void anOrderWithoutAnAmountIsNotSent() throws Exception {
        // Only the local copy loses realMny, and it reaches the screen through the intent, so the
        // server's order keeps its amount.
        completed(1).clientOrderPayVo.realMny = null;
        AfterOrderActivity after = afterOrder();
        reasonsLoaded(after, "reasons");
        pick(content(after, R.id.layout1), 0);
        tap(after.findViewById(R.id.submitBtn));
        assertEquals("退单金额为空，请退出再试", PosSession.toast());
        // No confirm question appears, so nothing was submitted.
        assertNull(shownDialog());
    }

    /** POS-19: an order after-sold from another device meanwhile is refused (1404) and the screen offers to close. */
    @Test
    public void anOrderChangedElsewhereIsRefused() throws Exception {
        completed(1);
        AfterOrderActivity after = afterOrder();
        reasonsLoaded(after, "reasons");
        pick(content(after, R.id.layout1), 0);
        // The refund is sent after the screen has taken its copy of the order, so the screen
        // submits against a stale order.
        refundElsewhere();
        tap(after.findViewById(R.id.submitBtn));
        // This tap answers the confirm question; the refusal follows as a second dialog.
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // The check for a content view tells the refusal dialog apart from the question dialog,
        // which uses dialog_content.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.content) != null);
        assertEquals("该订单已被其他用户操作，请返回刷新页面", text(shownDialog().getWindow().getDecorView(), R.id.content));
        tap(shownDialog().findViewById(R.id.negative));
        assertEquals(true, after.isFinishing());
    }

    /** POS-20: refund only; an amount above price × quantity is refused on the screen, a smaller one is sent. */
    @Test
    public void anItemIsRefunded() throws Exception {
        completed(1);
        AfterProductActivity after = afterProduct();
        // The product line joins pCode and name with a dash.
        assertEquals("P1001-净水器滤芯", text(after.getWindow().getDecorView(), R.id.productInfo));
        // Refund only uses the moneyReasons list; return and refund, in the next test, uses
        // goodsReasons.
        reasonsLoaded(after, "moneyReasons");
        pick(content(after, R.id.layout1), 0);
        // 250 is above 199 × 1, the item's total price.
        content(after, R.id.layout2).setText("250");
        tap(after.findViewById(R.id.btnCommit));
        assertEquals("退款金额不可超过商品总价", PosSession.toast());
        assertNull(shownDialog());

        // 50.5 is within 199 and is sent; afterMny is compared within 0.001 because it is a float.
        content(after, R.id.layout2).setText("50.5");
        tap(after.findViewById(R.id.btnCommit));
        confirmAndWait(after);
        POSOrderDetailRes.ModelBean.OrderItemSumVo refunded = PosSession.order(order.orderCode).orderItemSumVoList.get(0);
        assertEquals(Integer.valueOf(1), refunded.afterFlag);
        assertEquals(50.5f, refunded.afterMny, 0.001f);
    }

    /** POS-20: return and refund; the quantity stepper stays within 1 and the bought quantity. */
    @Test
    public void itemsAreReturnedWithTheStepper() throws Exception {
        completed(3);
        AfterProductActivity after = afterProduct();
        reasonsLoaded(after, "goodsReasons");
        // layout0 picks the after-sale type; option 1 reveals tab1Layout, which holds the quantity
        // stepper.
        pick(content(after, R.id.layout0), 1);
        assertEquals(View.VISIBLE, after.findViewById(R.id.tab1Layout).getVisibility());
        // The quantity starts at the 3 bought; adding one more is refused and the value stays 3,
        // while btnNum lowers it to 2.
        assertEquals("3", content(after, R.id.layout12).getText().toString());
        tap(after.findViewById(R.id.btnAddNum));
        assertEquals("退货数量不能大于商品数量", PosSession.toast());
        assertEquals("3", content(after, R.id.layout12).getText().toString());
        tap(after.findViewById(R.id.btnNum));
        assertEquals("2", content(after, R.id.layout12).getText().toString());

        // The reason for this type is chosen from layout11.
        pick(content(after, R.id.layout11), 2);
        tap(after.findViewById(R.id.btnCommit));
        confirmAndWait(after);
        POSOrderDetailRes.ModelBean.OrderItemSumVo returned = PosSession.order(order.orderCode).orderItemSumVoList.get(0);
        assertEquals(Integer.valueOf(2), returned.afterFlag);
        assertEquals(Integer.valueOf(2), returned.afterNum);
        // 398 is 2 × 199, so the amount follows the quantity returned.
        assertEquals(398f, returned.afterMny, 0.001f);
    }

    /** POS-20: unique codes typed by hand come back as the order's own code records; a repeat is refused. */
    @Test
    public void uniqueCodesAreTypedByHand() throws Exception {
        // The item knows two codes: one with recordType 1 and a second with no recordType.
        POSOrderDetailRes.ModelBean.OrderItemSumVo item = new POSOrderDetailRes.ModelBean.OrderItemSumVo();
        POSOrderDetailRes.ModelBean.CodeInfo sold = new POSOrderDetailRes.ModelBean.CodeInfo();
        sold.qrCode = "U1001000001";
        sold.recordType = 1;
        item.qrCodes = new ArrayList<>(Collections.singletonList(sold));
        POSOrderDetailRes.ModelBean.CodeInfo second = new POSOrderDetailRes.ModelBean.CodeInfo();
        second.qrCode = "U1001000002";
        item.qrCodes.add(second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterManuallyActivity.class).putExtra("intent_data", item);
        AfterManuallyActivity manual = Robolectric.buildActivity(AfterManuallyActivity.class, intent).setup().get();
        ViewGroup rows = manual.findViewById(R.id.itemLayout);

        tap(manual.findViewById(R.id.ib_add_code));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_codes)).setText("U1001000001");
        tap(manual.findViewById(R.id.ib_add_code));
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_item_codes)).setText("U1001000001");
        tap(manual.findViewById(R.id.toolbar_right_text));
        assertEquals("唯一码不可重复输入", PosSession.toast());

        ((EditText) rows.getChildAt(1).findViewById(R.id.et_item_codes)).setText("U9999");
        tap(manual.findViewById(R.id.toolbar_right_text));
        POSOrderDetailRes.ModelBean.RefundItemVo result =
                (POSOrderDetailRes.ModelBean.RefundItemVo) shadowOf(manual).getResultIntent().getSerializableExtra("intent_data");
        assertEquals(2, result.qrCodes.size());
        assertEquals(Integer.valueOf(1), result.qrCodes.get(0).recordType);
        assertEquals("U9999", result.qrCodes.get(1).qrCode);
        assertEquals(Integer.valueOf(6), result.qrCodes.get(1).recordType);
    }

    /** POS-20: a scanned unique code of the item comes back as the item's own code record. */
    @Test
    public void aUniqueCodeIsScanned() throws Exception {
        POSOrderDetailRes.ModelBean.OrderItemSumVo item = new POSOrderDetailRes.ModelBean.OrderItemSumVo();
        POSOrderDetailRes.ModelBean.CodeInfo sold = new POSOrderDetailRes.ModelBean.CodeInfo();
        sold.qrCode = "U1001000001";
        sold.recordType = 1;
        item.qrCodes = new ArrayList<>(Collections.singletonList(sold));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterScanActivity.class).putExtra("intent_data", item);
        AfterScanActivity scan = Robolectric.buildActivity(AfterScanActivity.class, intent).setup().get();
        PosSession.pass(2000);
        // code renders the text as a QR image; the result holds the bare code, so the screen takes
        // the part after the uniqueCode= prefix and matches it to the item's record.
        assertTrue(((ZXingView) scan.findViewById(R.id.scanView)).decodeFrame(code("uniqueCode=U1001000001", BarcodeFormat.QR_CODE)));
        await(scan::isFinishing);
        POSOrderDetailRes.ModelBean.RefundItemVo result =
                (POSOrderDetailRes.ModelBean.RefundItemVo) shadowOf(scan).getResultIntent().getSerializableExtra("intent_data");
        assertEquals("U1001000001", result.qrCodes.get(0).qrCode);
        assertEquals(Integer.valueOf(1), result.qrCodes.get(0).recordType);
    }

    /** POS-17 and POS-18: the after-sale records list the refund; a record shows its facts and opens its order. */
    @Test
    public void anAfterSaleRecordIsListedAndShown() throws Exception {
        completed(1);
        // The refund sent here is the after-sale record that the list shows.
        refundElsewhere();
        RetailAfterSaleActivity list = Robolectric.buildActivity(RetailAfterSaleActivity.class,
                PosSession.fromHome(RetailAfterSaleActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.listRV);
        View record = row(rows, R.id.after_type_tv, 0);
        assertEquals("退款", text(record, R.id.after_type_tv));
        View product = ((ViewGroup) record.findViewById(R.id.ll_product)).getChildAt(0);
        assertEquals("P1001-净水器滤芯", text(product, R.id.product_code_tv));
        // 50.0 is the mny of 50 that refundElsewhere set.
        assertEquals("退款：50.0", text(product, R.id.money_2));

        tap(record.findViewById(R.id.tagLayout));
        // Robolectric only records the intent that is started, so the info screen is built from it
        // by hand.
        Intent open = started();
        assertEquals(RetailAfterSaleInfoActivity.class.getName(), open.getComponent().getClassName());
        RetailAfterSaleInfoActivity info = Robolectric.buildActivity(RetailAfterSaleInfoActivity.class, open).setup().get();
        View screen = info.getWindow().getDecorView();
        // The detail loads after create, so the test waits for the group title before reading
        // values.
        await(() -> text(screen, R.id.groupTitleTV).equals("退款信息"));
        assertEquals("退款详情", text(screen, R.id.toolbar_title));
        assertEquals("价格录入错误", text(info.findViewById(R.id.layout1), R.id.value));
        assertEquals("50.0", text(info.findViewById(R.id.layout2), R.id.value));
        // layout6 stays hidden for this refund record.
        assertEquals(View.GONE, info.findViewById(R.id.layout6).getVisibility());

        tap(info.findViewById(R.id.infoGoOrderDetailTV));
        Intent detail = started();
        assertEquals(POSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order detail opens by order code, the same way RetailOrderTest.detail opens it.
        assertEquals(order.orderCode, detail.getStringExtra("intent_data"));
    }
}
