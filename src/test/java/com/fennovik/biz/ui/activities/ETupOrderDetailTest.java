/*
 * Tests the order detail screen against a server started per test. It covers the header state,
 * prices and buyer of a shipped order, the ship action of an order waiting to ship, marking a
 * message read when the detail is opened from it, and an unknown order. openDetail opens the
 * screen with an order id and type. It returns once the order number is filled or a toast has
 * appeared, so it serves both found and missing orders. unreadMessages asks the server directly
 * over HTTP, so the read mark is checked outside the screen.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennovik.biz.R;

import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ETupOrderDetailTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** A row of the orders list opens the detail with the order's id and type. */
    static ETupOrderDetailActivity openDetail(int id, int type) throws InterruptedException {
        ETupOrderDetailActivity screen = open(ETupOrderDetailActivity.class,
                intent(ETupOrderDetailActivity.class).putExtra("order_id", id).putExtra("order_type", type));
        // Either outcome ends the wait: a missing order leaves the number empty and only shows a
        // toast.
        await(() -> !text(screen, R.id.order_number).isEmpty() || EtupPath.toast() != null);
        return screen;
    }

    @Test
    public void aShippedOrderShowsItsStatePricesAndTracking() throws Exception {
        ETupOrderDetailActivity screen = openDetail(1003, 0);
        assertEquals("店主已发货", text(screen, R.id.headerStateTitle));
        assertEquals("ET202405030003", text(screen, R.id.order_number));
        assertEquals("¥399.00", text(screen, R.id.product_total_price));
        assertEquals("李晓明", text(screen, R.id.user_name));
        // A shipped order hides the row holding the ship action.
        assertEquals(View.GONE, screen.findViewById(R.id.express_click_ll).getVisibility());

        click(screen, R.id.check_logistics_rl);
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("SF1234567890", tracking.getStringExtra("logistics_number"));
        assertEquals("顺丰速运", tracking.getStringExtra("order_company"));
        assertEquals(1, tracking.getIntExtra("goods_num", 0));
        assertTrue(tracking.getStringExtra("url").contains("SF1234567890"));
    }

    @Test
    public void anOrderWaitingToShipOffersShipping() throws Exception {
        ETupOrderDetailActivity screen = openDetail(1001, 0);
        assertEquals("等待店主发货", text(screen, R.id.headerStateTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.express_click_ll).getVisibility());
        assertEquals("我要发货", text(screen, R.id.express_click));

        click(screen, R.id.express_click);
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputLogisticsActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(1001, ship.getIntExtra("order_id", 0));
        // The detail's ship intent carries delivery_type 1 for this order; the list test opens the
        // shipping screen with -1 for a pickup order.
        assertEquals(1, ship.getIntExtra("delivery_type", 0));
    }

    /** The store's unread messages, as the server counts them. */
    private int unreadMessages() throws Exception {
        // Calls the unread-count path with OkHttp outside the app's API layer, using a fixed
        // x_auth_token header.
        Request request = new Request.Builder().url(server.baseUrl() + "front/message/unReadCount")
                .header("x_auth_token", "tk-31001").build();
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            // Reads the count from the model field of the JSON reply; try-with-resources closes
            // the response.
            return JsonParser.parseString(reply.body().string()).getAsJsonObject().get("model").getAsInt();
        }
    }

    @Test
    public void openedFromItsMessageTheOrderMarksTheMessageRead() throws Exception {
        // Counted before the screen opens, so the test can expect a drop of exactly one.
        int before = unreadMessages();
        // The From value msg_notice and msg_id 502 tie this opening to a message; openDetail
        // passes neither.
        ETupOrderDetailActivity screen = open(ETupOrderDetailActivity.class, intent(ETupOrderDetailActivity.class)
                .putExtra("order_id", 1003).putExtra("order_type", 0).putExtra("From", "msg_notice").putExtra("msg_id", 502L));
        await(() -> !text(screen, R.id.order_number).isEmpty());
        // The condition calls unreadMessages, which declares Exception, and is given to awaitReply
        // rather than await.
        EtupPath.awaitReply(() -> unreadMessages() == before - 1);
    }

    @Test
    public void anUnknownOrderIsReported() throws Exception {
        ETupOrderDetailActivity screen = openDetail(4242, 0);
        assertEquals("订单不存在", EtupPath.toast());
        // The number view stays empty, so nothing from the failed reply was shown.
        assertEquals("", text(screen, R.id.order_number));
    }
}
