/*
 * Opens the older order screens straight from intents built by EtupPath and checks what they show
 * once the server started in setUp has answered. The screens covered are the all-orders list after
 * a pull-to-refresh, the order detail for a shipped order and for one waiting to ship, and the
 * reservation-order page fragment for a given status tab. Each test starts its own server and
 * stops it in tearDown. List contents are read as strings through texts. Every asynchronous load
 * is waited for with await before anything is asserted.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.later;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout;
import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.ResOrderPendingFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The older eTUP order screens, launched directly: nothing in the app starts them (ETUP-11, -12, -13). */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** Drags the list's pull-to-refresh header down past its mark and lets go, as a finger does. */
    private static void pull(PtrFrameLayout frame) {
        // The frame is measured and laid out at 1080 by 1920 first, because a view that was never
        // laid out has no height and the drag below would have nothing to move.
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);
        // All events share the down time t. Ten moves of 80 px each run from y 180 to y 900 at
        // t+10 through t+100, and the up at t+120 also lands on y 900, so the header is let go 800
        // px below where the finger went down.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + 80 * i, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void allOrdersShowsEveryStatusInOneListAfterAPull() throws Exception {
        AllOrderActivity screen = open(AllOrderActivity.class, intent(AllOrderActivity.class));
        assertEquals("全部订单", text(screen, R.id.toolbar_title));
        // The list belongs to the fragment placed in all_orderFrame, so it is looked up in that
        // fragment's view and not in the activity's.
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.all_orderFrame).getView();
        RecyclerView list = page.findViewById(R.id.pending_recyclerview);

        pull(page.findViewById(R.id.find_pull_refresh_header));
        later(2100);
        // The row with this order number appears only after the pulled refresh has loaded, so
        // waiting for it makes the status checks below see the loaded list.
        await(() -> texts(list).contains("普通订单：\nET202405030003"));

        List<String> shown = texts(list);
        assertTrue(shown.contains("待付款"));
        assertTrue(shown.contains("待发货"));
        assertTrue(shown.contains("已发货"));
    }

    @Test
    public void theOlderDetailShowsAShippedOrderAndOpensItsTracking() throws Exception {
        OnlineOrderDetailActivity screen = open(OnlineOrderDetailActivity.class,
                intent(OnlineOrderDetailActivity.class).putExtra("order_id", 1003).putExtra("order_type", 0));
        // The detail is filled in asynchronously; an empty order number means the response has not
        // been applied yet.
        await(() -> !text(screen, R.id.mOrderNumber).isEmpty());

        assertEquals("订单详情", text(screen, R.id.mTitle));
        assertEquals("ET202405030003", text(screen, R.id.mOrderNumber));
        assertEquals("李晓明", text(screen, R.id.mUserName));
        assertEquals("￥399.00", text(screen, R.id.mProductTotalPrice));
        // Order 1003 is shipped, so the shipped title shows and the waiting-for-payment title
        // stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mSendedTitle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mWaitPayTitle).getVisibility());

        click(screen, R.id.check_logistics);
        // The tracking screen gets the courier's number and company from the detail as string
        // extras.
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("SF1234567890", tracking.getStringExtra("logistics_number"));
        assertEquals("顺丰速运", tracking.getStringExtra("order_company"));
    }

    @Test
    public void anOrderWaitingToShipOffersShippingWithItsIds() throws Exception {
        OnlineOrderDetailActivity screen = open(OnlineOrderDetailActivity.class,
                intent(OnlineOrderDetailActivity.class).putExtra("order_id", 1001).putExtra("order_type", 0));
        await(() -> !text(screen, R.id.mOrderNumber).isEmpty());
        // Order 1001 waits to ship, so the tracking row is gone and the action button offers
        // shipping instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mWaitSendTitle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mCheckLogisticsRl).getVisibility());
        assertEquals("发货", text(screen, R.id.express_click));

        click(screen, R.id.express_click);
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputLogisticsActivity.class.getName(), ship.getComponent().getClassName());
        // The defaults 0 and -1 make a missing extra fail; the shipping screen has to receive
        // order 1001 and delivery_type 1.
        assertEquals(1001, ship.getIntExtra("order_id", 0));
        assertEquals(1, ship.getIntExtra("delivery_type", -1));
    }

    /** The reservation-order page of the given status tab, in a bare host (no screen of the app hosts it). */
    private static RecyclerView pendingPage(int position) throws InterruptedException {
        // A plain AppCompatActivity is set up only to give the fragment a resumed host; commitNow
        // adds the page synchronously under android.R.id.content, so its view exists once
        // EtupPath.idle has run.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // POSITION picks the status tab whose orders the page asks for.
        args.putInt("POSITION", position);
        Fragment page = ResOrderPendingFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EtupPath.idle();
        return page.getView().findViewById(R.id.pending_recyclerview);
    }

    @Test
    public void thePendingPageOfATabListsOnlyThatStatus() throws Exception {
        RecyclerView waiting = pendingPage(1);
        // Tab 1 lists order ET202405010001, which waits to ship; the shipped order ET202405030003
        // that the other tests see must not appear.
        await(() -> texts(waiting).contains("普通订单：\nET202405010001"));
        List<String> shown = texts(waiting);
        assertTrue(shown.contains("待发货"));
        assertFalse(shown.contains("已发货"));
        assertFalse(shown.contains("普通订单：\nET202405030003"));
    }

    @Test
    public void tabThreeAsksForStatusFour() throws Exception {
        // tabs 3 and 4 ask for each other's status: tab 3 lists the completed orders (status 4)
        RecyclerView completed = pendingPage(3);
        await(() -> texts(completed).contains("已完成"));
        assertFalse(texts(completed).contains("待发货"));
        assertFalse(texts(completed).contains("已发货"));
    }
}
