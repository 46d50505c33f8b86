/*
 * Tests the shipping screen opened from an order detail. A courier is chosen from a drop-down, a
 * tracking number is entered and the form is submitted; the test then checks the order-refresh
 * event, the detail's shipped state, and the tracking link's extras. Further cases cover a missing
 * courier, an incomplete group order and a pickup order with no courier section. EtupPath supplies
 * the server, clicks, waits and toasts.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.fennovik.biz.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eventbus.EventBus;
import eventbus.EventBusSubscriber;
import eventbus.ThreadMode;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InputLogisticsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** The shipping screen as the order detail's 我要发货 opens it. */
    private static InputLogisticsActivity openShipping(int id, int type, int deliveryType) {
        // In these tests order_type 0 is a plain order and 1 a group order; delivery_type 1 ships
        // by courier and -1 is pickup.
        return open(InputLogisticsActivity.class, intent(InputLogisticsActivity.class)
                .putExtra("order_id", id).putExtra("order_type", type).putExtra("delivery_type", deliveryType));
    }

    /** Opens the courier drop-down (once the list has come) and picks the courier of this row. */
    private static void chooseCourier(InputLogisticsActivity screen, int row) throws InterruptedException {
        // The list is kept in a one-element array because the lambda cannot assign a local
        // variable.
        ListView[] shown = new ListView[1];
        await(() -> {
            // The drop-down is clicked again on every poll, so a click made before the courier
            // list arrived is retried once it has.
            click(screen, R.id.choose_company_click);
            // the drop-down is a window of its own over the screen
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                // Windows holding a view with android.R.id.list are passed over; in every other
                // window the first ListView found depth-first is taken.
                ListView found = window.findViewById(android.R.id.list) == null ? listIn(window) : null;
                // Only a list that is actually shown counts, and the last such window wins.
                if (found != null && found.isShown()) shown[0] = found;
            }
            return shown[0] != null;
        });
        ListView couriers = shown[0];
        // The row's own view is built from the adapter and passed in, with position and id both
        // set to row.
        couriers.performItemClick(couriers.getAdapter().getView(row, null, couriers), row, row);
        // Lets the selection update the courier field before the caller reads it.
        EtupPath.idle();
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView in child order, or null when the
        // subtree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTrackingNumberShipsTheOrderAndTheDetailThenTracksIt() throws Exception {
        // Records the code of each refresh event the submit sends on the "etup_status_refresh"
        // channel.
        List<Integer> refreshes = new ArrayList<>();
        EventBusSubscriber.EventListener orders = new EventBusSubscriber.EventListener() {
            @Override
            public void onStatusRefresh(eventbus.Event event) {
                refreshes.add(event.code);
            }
        };
        EventBus.getInstance().register(orders, "etup_status_refresh", ThreadMode.MainThread, 2);
        try {
            InputLogisticsActivity screen = openShipping(1001, 0, 1);
            chooseCourier(screen, 1);
            assertEquals("中通快递", text(screen, R.id.logistics_company));
            ((EditText) screen.findViewById(R.id.logistics_no)).setText("ZT0000000001");
            click(screen, R.id.submit);
            await(screen::isFinishing);
            assertTrue(ShadowToast.showedToast("提交成功"));
            // Exactly one refresh is expected for one successful submit.
            assertEquals(1, refreshes.size());
        } finally {
            // Unregistering in finally keeps the listener from receiving events in later tests,
            // even when an assertion fails.
            EventBus.getInstance().unregister(orders, "etup_status_refresh");
        }

        ETupOrderDetailActivity detail = ETupOrderDetailTest.openDetail(1001, 0);
        assertEquals("店主已发货", text(detail, R.id.headerStateTitle));
        // The logistics row starts the tracking screen with the number and courier entered on the
        // shipping screen.
        click(detail, R.id.check_logistics_rl);
        Intent tracking = shadowOf(detail).getNextStartedActivity();
        assertEquals("ZT0000000001", tracking.getStringExtra("logistics_number"));
        assertEquals("中通快递", tracking.getStringExtra("order_company"));
    }

    @Test
    public void aCourierIsNeededBeforeTheNumber() throws Exception {
        InputLogisticsActivity screen = openShipping(1001, 0, 1);
        ((EditText) screen.findViewById(R.id.logistics_no)).setText("ZT0000000001");
        click(screen, R.id.submit);
        // The missing-courier toast is shown right after the click and its idle, without any
        // server reply, so no wait is needed.
        assertEquals("请选择或输入快递公司", EtupPath.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGroupOrderIsNotShippedBeforeItsGroupIsComplete() throws Exception {
        InputLogisticsActivity screen = openShipping(1005, 1, 1);
        chooseCourier(screen, 0);
        ((EditText) screen.findViewById(R.id.logistics_no)).setText("SF0000000002");
        click(screen, R.id.submit);
        // The wait skips the "暂无可选快递公司记录" toast the drop-down can show and stops at the server's
        // answer to the submit.
        await(() -> EtupPath.toast() != null && !"暂无可选快递公司记录".equals(EtupPath.toast()));
        assertEquals("该订单未成团，不可发货", EtupPath.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPickupOrderIsMarkedShippedWithoutCourier() throws Exception {
        InputLogisticsActivity screen = openShipping(1009, 0, -1);
        // A pickup order hides the whole courier section, and the submit needs nothing else.
        assertEquals(View.GONE, screen.findViewById(R.id.expressLayout).getVisibility());
        click(screen, R.id.submit);
        await(screen::isFinishing);
        ETupOrderDetailActivity detail = ETupOrderDetailTest.openDetail(1009, 0);
        assertEquals("店主已发货", text(detail, R.id.headerStateTitle));
        // The shipping time is filled in on the detail with a value that starts with "20".
        assertTrue(text(detail, R.id.send_product_time).startsWith("20"));
    }
}
