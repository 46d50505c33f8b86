/*
 * Checks the purchase order detail screen for unpaid, short-balance and shipped orders. setUp logs
 * in through PosSession and points ARouter's static context at this test's Application. open
 * builds the screen for an order number and waits for a product row, and header reads fields from
 * the laid-out list, where status and counts also live. Tests follow paying from the balance, the
 * recharge page, returning an order, a kit's parts and the links to sent and unsent goods.
 */
package com.fennovik.biz.ui.activities.logistics;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.layOut;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

import server.StandInServer;

/** LOG-2: one purchase order, opened from the order list (intent extra orderNo). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // ARouter starts the browser from the Application it was first given: this test's
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    private static OrderDetailActivity open(String orderNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", orderNo);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The list is laid out again on each check, so a product row with name_tex can appear once
        // the order has loaded.
        await(() -> layOut(list).findViewById(R.id.name_tex) != null);
        return screen;
    }

    private static String header(OrderDetailActivity screen, int id) {
        // Status and counts sit inside the list, so they are read from the laid-out list rather
        // than from fixed views.
        return text(layOut(screen.findViewById(R.id.recyclerview)), id);
    }

    @Test
    public void anUnpaidOrderShowsItsProductsAndIsPaidFromTheBalance() throws Exception {
        OrderDetailActivity screen = open("PO2026120001");
        assertEquals("PO2026120001", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("待付款", header(screen, R.id.tv_order_status));
        assertEquals("A1001-蛋白营养粉", header(screen, R.id.name_tex));
        // An unpaid order shows the bottom bar with its ¥1,200.00 total.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("¥1,200.00", text(screen.findViewById(R.id.bottom_layout), R.id.actual_amount));

        tap(screen.findViewById(R.id.bottom_pay_tv));
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.balance_tv) != null);
        Dialog pay = shownDialog();
        // The ¥12,345.00 balance covers the ¥1,200.00 due, so recharge is hidden and pay_btn pays.
        // The status then becomes 待发货 and the bottom bar disappears.
        assertEquals("¥12,345.00", text(pay.getWindow().getDecorView(), R.id.balance_tv));
        assertEquals("¥1,200.00", text(pay.getWindow().getDecorView(), R.id.pay_amount_tv));
        assertEquals(View.GONE, pay.findViewById(R.id.recharge_btn).getVisibility());
        tap(pay.findViewById(R.id.pay_btn));
        await(() -> "待发货".equals(header(screen, R.id.tv_order_status)));
        assertEquals("订单支付成功", toast());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void aBalanceShortOfTheAmountOffersTheRechargePage() throws Exception {
        OrderDetailActivity screen = open("PO2025060007");
        tap(screen.findViewById(R.id.bottom_pay_tv));
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.balance_tv) != null);
        Dialog pay = shownDialog();
        // When the balance is short, only recharge is offered. The opened URL carries the
        // shortfall from the tips, ¥7,655.00, as amount=7655.0 along with the order number.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_btn).getVisibility());
        assertEquals("余额不足，还需充值¥7,655.00", text(pay.getWindow().getDecorView(), R.id.tips_tv));
        tap(pay.findViewById(R.id.recharge_btn));
        Intent browser = PosSession.started();
        assertEquals("mobile-hsy/index.html#/recharge?amount=7655.0&orderNo=PO2025060007", browser.getStringExtra("fms_url"));
    }

    @Test
    public void returningTheOrderFromItsDetailCancelsIt() throws Exception {
        OrderDetailActivity screen = open("PO2026120001");
        // Returning asks for confirmation, and tapping that dialog's dialog_cancel goes ahead,
        // after which the order reads 已取消.
        tap(screen.findViewById(R.id.bottom_return_tv));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        await(() -> "已取消".equals(header(screen, R.id.tv_order_status)));
        assertEquals("退单成功", toast());
    }

    @Test
    public void aKitShowsTheProductsItIsMadeOf() throws Exception {
        OrderDetailActivity screen = open("PO2026120001");
        RecyclerView list = layOut(screen.findViewById(R.id.recyclerview));
        View kitRow = null;
        // Searches the laid-out rows for the one whose name starts with K2001. Its btn_look opens
        // a dialog listing the kit's two parts.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tex);
            if (name != null && name.getText().toString().startsWith("K2001")) kitRow = list.getChildAt(i);
        }
        tap(kitRow.findViewById(R.id.btn_look));
        Dialog kit = shownDialog();
        assertEquals("K2001-家庭护理套装", text(kit.getWindow().getDecorView(), R.id.title));
        RecyclerView parts = layOut(kit.findViewById(R.id.recyclerview));
        assertEquals(2, parts.getChildCount());
        assertEquals("A1003-洗发露", text(parts.getChildAt(0), R.id.name_tex));
    }

    @Test
    public void aShippedOrderCountsItsLinesAndOpensEachList() throws Exception {
        OrderDetailActivity screen = open("PO2026110003");
        // Of the 8 lines applied for, 6 were sent and 2 not yet sent, since 6 + 2 = 8; 1 line was
        // cancelled.
        assertEquals("8", header(screen, R.id.tv_applyCount));
        assertEquals("6", header(screen, R.id.tv_sentCount));
        assertEquals("2", header(screen, R.id.tv_noSendCount));
        assertEquals("1", header(screen, R.id.tv_cancelCount));
        RecyclerView list = screen.findViewById(R.id.recyclerview);

        // The sent link opens SendGoodsDetailActivity and the unsent link opens
        // UndeliveredGoodsActivity with client 31001, both with type 1. tv_undelivered_goods opens
        // a list with type 2.
        tap(layOut(list).findViewById(R.id.ll_sent_info));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendGoodsDetailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("type", 0));

        tap(layOut(list).findViewById(R.id.ll_no_send_info));
        Intent unsent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UndeliveredGoodsActivity.class.getName(), unsent.getComponent().getClassName());
        assertEquals(1, unsent.getIntExtra("type", 0));
        assertEquals("31001", unsent.getStringExtra("client_id"));

        tap(layOut(list).findViewById(R.id.tv_undelivered_goods));
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
        // A shipped order has no visible bottom bar.
        assertTrue(screen.findViewById(R.id.bottom_layout).getVisibility() != View.VISIBLE);
    }
}
