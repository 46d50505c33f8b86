/*
 * Drives the purchase-order list screen under Robolectric against a server that PosSession starts
 * and logs into before each test and stops after. Each test opens the screen through open, waits
 * with await until rows arrive, then reads them through orderNos and rowOf. Both helpers pick out
 * order rows by their basic_tex text and skip rows that lack it. A tap is checked by the activity
 * it starts, the dialog it shows, or the list after the server answers. The organ tests set an app
 * code on the BaseInfo singleton, and tearDown clears it so later tests start without it.
 */
package com.fennovik.biz.ui.activities.logistics;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.layOut;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** LOG-1: the purchase orders of the store, as 我的 opens them (all, or one status). */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Created fresh in setUp for each test and handed back to PosSession.stop in tearDown, so no
     * test sees another's server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // ARouter starts the browser from the Application it was first given: this test's
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private and static, hence setAccessible before the write and a null target
        // in set.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
        // BaseInfo is reached through getInstance and so outlives a single test; clearing the app
        // code keeps the organ tests' value from leaking into tests that expect no organ selector.
        app.config.BaseInfo.getInstance().setAppCode(null);
    }

    /**
     * A null status adds no order_status extra, which is the case where the screen lists every
     * status. setup() runs the activity through its create, start, resume and visible steps before
     * it is returned.
     */
    static OrderListActivity open(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        if (status != null) intent.putExtra("order_status", status);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The order numbers of the rows shown (the header row has none). */
    static List<String> orderNos(RecyclerView list) {
        // layOut is called first so the RecyclerView's children match what its adapter holds; only
        // rows attached as children are read.
        List<String> out = new ArrayList<>();
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView no = list.getChildAt(i).findViewById(R.id.basic_tex);
            if (no != null) out.add(no.getText().toString());
        }
        return out;
    }

    static View rowOf(RecyclerView list, String orderNo) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView no = list.getChildAt(i).findViewById(R.id.basic_tex);
            if (no != null && orderNo.equals(no.getText().toString())) return list.getChildAt(i);
        }
        // Failing with an AssertionError rather than returning null makes a missing row fail the
        // test and name the order that was sought.
        throw new AssertionError("no row " + orderNo);
    }

    @Test
    public void allOrdersOfTheLast180DaysNewestFirstWithTheirStatus() throws Exception {
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The rows come from the server after the screen opens, so the check waits for the first
        // non-empty list before it compares anything.
        await(() -> !orderNos(list).isEmpty());
        // The assertion fixes both which five orders arrive and their top-to-bottom order.
        assertEquals(Arrays.asList("PO2026120001", "PO2026120002", "PO2026110003", "PO2026100004", "PO2026090005"), orderNos(list));
        View unpaid = rowOf(list, "PO2026120001");
        assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.tips_tex)).getText().toString());
        assertEquals("¥1,200.00", ((TextView) unpaid.findViewById(R.id.price_tex)).getText().toString());
        // The unpaid order shows pay_cancel_btn, and the other order checked below has it gone, so
        // the button depends on the order's status.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_cancel_btn).getVisibility());
        assertEquals(View.GONE, rowOf(list, "PO2026110003").findViewById(R.id.pay_cancel_btn).getVisibility());
    }

    @Test
    public void theStatusShortcutAndTheOrderCodeFilterTheList() throws Exception {
        OrderListActivity screen = open("6");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> !orderNos(list).isEmpty());
        // With status "6" only one of the five orders is listed.
        assertEquals(Arrays.asList("PO2026110003"), orderNos(list));

        screen = open(null);
        RecyclerView all = screen.findViewById(R.id.recyclerview);
        // Waiting for all five rows first means the later one-row result can only come from the
        // code filter, not from a load that is still in progress.
        await(() -> orderNos(all).size() == 5);
        EditText code = screen.findViewById(R.id.orderCodeEt);
        code.setText("0004");
        // The filter runs on the keyboard's search action rather than on each change of text, so
        // the text alone would not change the list.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> orderNos(all).equals(Arrays.asList("PO2026100004")));
    }

    /** LOG-7: the product filter searches the purchase orders' products; the one picked keeps the orders holding it. */
    @Test
    public void aProductPickedFromTheOrdersProductsFiltersTheList() throws Exception {
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        tap(screen.findViewById(R.id.goods_name_tv));
        // The product picker is started for a result, so the test builds GoodsSearchActivity
        // itself from the captured intent and later feeds its result back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.nameET)).setText("维生素");
        RecyclerView found = search.findViewById(R.id.resultRV);
        // Waiting until the first child holds codeTextView makes sure a result row, and not some
        // other kind of row, is laid out before the count is checked.
        await(() -> layOut(found).getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.codeTextView) != null);
        // Only one product matches the typed name, so the tap below picks it.
        assertEquals(1, found.getChildCount());
        tap(found.getChildAt(0));
        // Robolectric does not pass results between activities by itself; the picker's result code
        // and intent are read from its shadow and delivered to the list screen by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        pass(600);
        // Two of the five orders hold the picked product, and they stay in their original order.
        await(() -> orderNos(list).equals(Arrays.asList("PO2026110003", "PO2026100004")));
    }

    @Test
    public void aTappedOrderOpensItsDetailAndItsReceiptButtonItsShippedLines() throws Exception {
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        tap(rowOf(list, "PO2026120002"));
        // A tap on the row body opens the order's detail, keyed by its number in the orderNo
        // extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PO2026120002", detail.getStringExtra("orderNo"));

        tap(rowOf(list, "PO2026110003").findViewById(R.id.btnShouhuo));
        Intent lines = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendGoodsDetailActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals("PO2026110003", lines.getStringExtra("orderNo"));
        // The receipt button passes type 1 together with the order number;
        // SendGoodsDetailActivityTest opens that screen with the same two extras.
        assertEquals(1, lines.getIntExtra("type", 0));

        tap(rowOf(list, "PO2026120002").findViewById(R.id.edit_order_member_tv));
        // This page goes through ARouter, which starts it from the Application set in setUp, so it
        // is read through PosSession.started() rather than from the activity's shadow.
        assertEquals("mobile-hsy/index.html#/restoreFromOrder?orderNo=PO2026120002", PosSession.started().getStringExtra("fms_url"));
    }

    @Test
    public void deletingAnUnpaidOrderAsksFirstThenTakesItOffTheList() throws Exception {
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        tap(rowOf(list, "PO2026120001").findViewById(R.id.pay_cancel_btn));
        Dialog ask = shownDialog();
        // On this dialog dialog_ok carries the dismiss label, so tapping it must leave all five
        // rows, checked at once with no wait.
        assertEquals("取消", ((TextView) ask.findViewById(R.id.dialog_ok)).getText().toString());
        tap(ask.findViewById(R.id.dialog_ok));
        assertEquals(5, orderNos(list).size());

        tap(rowOf(list, "PO2026120001").findViewById(R.id.pay_cancel_btn));
        // dialog_cancel is the button that goes ahead with the deletion here; the row leaves only
        // after the server answers, hence the await.
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        await(() -> orderNos(list).size() == 4);
        assertEquals("删除订单成功", toast());
        assertTrue(!orderNos(list).contains("PO2026120001"));
    }

    @Test
    public void returningAnUnpaidOrderCancelsIt() throws Exception {
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        // Returning uses the same two-button dialog as deleting, with dialog_cancel going ahead.
        tap(rowOf(list, "PO2026120001").findViewById(R.id.return_goods_btn));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // The contains check comes first so that && skips rowOf, which would throw while the row
        // is missing during the reload.
        await(() -> orderNos(list).contains("PO2026120001") // the list is reloading while it has none
                && "已取消".equals(((TextView) rowOf(list, "PO2026120001").findViewById(R.id.tips_tex)).getText().toString()));
        assertEquals("退单成功", toast());
    }

    @Test
    public void anOrganTickedThenLeftWithoutConfirmingIsNotKept() throws Exception {
        // With this app code set, the screen shows the organ selector, as the last test asserts.
        app.config.BaseInfo.getInstance().setAppCode("8796121170011");
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        tap(screen.findViewById(R.id.organ_tv));
        // The popup is kept in a private field of the activity and has no view id on the screen,
        // so reflection is the way to reach it.
        java.lang.reflect.Field field = OrderListActivity.class.getDeclaredField("organPopup");
        field.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field.get(screen);
        tap(organRow(popup, "31002 城西店"));
        assertTrue(organRow(popup, "31002 城西店").findViewById(R.id.btnSelect).isSelected());
        // a tap on the dimmed backdrop closes the popup without 确定
        tap(popup.getContentView().findViewById(R.id.container));
        // Closing from the backdrop is the case under test: the tick made above must not survive
        // it.
        assertEquals(false, popup.isShowing());

        tap(screen.findViewById(R.id.organ_tv));
        // The same popup object is shown again, and the row is no longer ticked, so an unconfirmed
        // tick is dropped.
        assertEquals(false, organRow(popup, "31002 城西店").findViewById(R.id.btnSelect).isSelected());
    }

    private static View organRow(android.widget.PopupWindow popup, String label) {
        // layOut is applied to the popup's own list, which is separate from the order list, so its
        // rows exist before they are searched by their label text.
        RecyclerView organs = layOut(popup.getContentView().findViewById(R.id.list));
        for (int i = 0; i < organs.getChildCount(); i++) {
            TextView text = organs.getChildAt(i).findViewById(R.id.label);
            if (text != null && label.equals(text.getText().toString())) return organs.getChildAt(i);
        }
        throw new AssertionError("no organ " + label);
    }

    @Test
    public void aTestAccountAddsTheTeamsOrdersByOrgan() throws Exception {
        // Setting the app code before open matters, since the selector's visibility is checked
        // straight after the first load.
        app.config.BaseInfo.getInstance().setAppCode("8796121170011");
        OrderListActivity screen = open(null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> orderNos(list).size() == 5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.organ_select_layout).getVisibility());
        tap(screen.findViewById(R.id.organ_tv));
        java.lang.reflect.Field field = OrderListActivity.class.getDeclaredField("organPopup");
        field.setAccessible(true);
        View popup = ((android.widget.PopupWindow) field.get(screen)).getContentView();
        RecyclerView organs = layOut(popup.findViewById(R.id.list));
        View westStore = null;
        for (int i = 0; i < organs.getChildCount(); i++) {
            TextView label = organs.getChildAt(i).findViewById(R.id.label);
            // The loop keeps the last row whose label matches.
            if (label != null && "31002 城西店".equals(label.getText().toString())) westStore = organs.getChildAt(i);
        }
        tap(westStore);
        tap(popup.findViewById(R.id.confirm_button));
        // Confirming the organ adds that organ's orders, so the list grows from five rows to six.
        await(() -> orderNos(list).size() == 6);
        assertTrue(orderNos(list).contains("PO2026120101"));
        // The added order shows no edit_order_member_tv, unlike the store's own orders, which the
        // tap test uses.
        assertEquals(View.GONE, rowOf(list, "PO2026120101").findViewById(R.id.edit_order_member_tv).getVisibility());
    }
}
