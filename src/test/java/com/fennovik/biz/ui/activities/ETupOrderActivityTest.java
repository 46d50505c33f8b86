/*
 * Tests the eTUP order list: a ViewPager of ETupOrderFragment tabs, each with its own
 * RecyclerView, fed by a server started per test. setUp opens the screen as the home page does.
 * list finds a tab's RecyclerView by the fragment's status, and shown waits until that list's
 * texts meet a condition before returning them. Orders are found by their header text, the type
 * and number joined by a newline. footOf walks the laid-out rows to reach one order's action row.
 * Started screens are read from the Robolectric shadow rather than launched.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.later;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.ETupOrderFragment;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ETupOrderActivityTest {

    private StandInServer server;
    /**
     * Opened once per test in setUp; tests switch tabs on its ViewPager.
     */
    private ETupOrderActivity screen;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
        // 生意 › eTUP订单, as HomeFragment opens it
        screen = open(ETupOrderActivity.class, intent(ETupOrderActivity.class).putExtra("From", "MAIN_HOME"));
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** The list of the tab at this position, once the page exists. */
    private RecyclerView list(int position) {
        // Pages are matched by getStatus rather than by their order in the fragment manager, and
        // only once their view exists. The tab position is passed as the status, so the two must
        // agree.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ETupOrderFragment && ((ETupOrderFragment) f).getStatus() == position && f.getView() != null) {
                return f.getView().findViewById(R.id.pending_recyclerview);
            }
        }
        // Fails at once when no created page has that status yet.
        throw new AssertionError("no page " + position);
    }

    private List<String> shown(int position, String awaited) throws InterruptedException {
        // Shorthand for waiting until one exact row text appears.
        return shown(position, texts -> texts.contains(awaited));
    }

    private List<String> shown(int position, Predicate<List<String>> awaited) throws InterruptedException {
        // The later call comes before the lookup, because list fails at once if the page has not
        // been created yet.
        later(600);
        RecyclerView list = list(position);
        // texts is read again on every check, so rows bound after the first look still count.
        await(() -> awaited.test(texts(list)));
        // Returns a fresh read taken after the wait, not the texts that met the condition.
        return texts(list);
    }

    @Test
    public void theOrdersOfEveryStatusShowAndATabShowsOnlyItsOwn() throws Exception {
        // Tab 0 lists orders of every status, so rows awaiting payment and shipped rows appear
        // together.
        List<String> all = shown(0, "普通订单：\nET202405030003");
        assertTrue(all.contains("待付款"));
        assertTrue(all.contains("已发货"));
        assertTrue(all.contains("不粘炒锅"));
        // This order number belongs to another store in the server data and must not reach this
        // store's list.
        assertFalse("another store's order", all.contains("普通订单：\nET202405300001"));

        ((ViewPager) screen.findViewById(R.id.online_viewpager)).setCurrentItem(3);
        // Position 3 is the shipped tab: its rows offer tracking and none is awaiting payment or
        // presale.
        List<String> shipped = shown(3, "普通订单：\nET202405030003");
        assertTrue(shipped.contains("查看物流"));
        assertFalse(shipped.contains("待付款"));
        assertFalse(shipped.contains("预售订单：\nET202405060006"));
    }

    @Test
    public void theTypePickerNarrowsTheTabToGroupOrders() throws Exception {
        shown(0, "普通订单：\nET202405030003");
        // 全部类型 › 团购订单 (the picker's third row)
        EtupPath.click(screen, R.id.toolbar_next);
        EtupPath.pickOption(2);
        // Tab 0 may already hold group orders before filtering. Only the ordinary order's absence
        // proves the filtered reply has been applied.
        List<String> group = shown(0, texts -> !texts.contains("普通订单：\nET202405030003"));
        assertTrue(group.contains("团购订单：\nET202405040004"));
        assertTrue(group.contains("团购订单：\nET202405050005"));
        assertFalse(group.contains("普通订单：\nET202405030003"));
        // The group row also shows how many members are still missing before the group forms.
        assertTrue(group.contains("还差2人成团"));
    }

    /** The foot row of the order with this head: the row after the head's, up to the next head. */
    private static View footOf(RecyclerView list, String head) {
        // The returned texts are dropped; the call is made only for its effect on the list before
        // its children are walked.
        texts(list);
        boolean inOrder = false;
        // Only attached children are walked, so the order must be among the laid-out rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.orderHeaderTitleTextView);
            if (title != null) {
                // Every header row resets inOrder, so a later order's foot is never taken for this
                // one's.
                inOrder = head.contentEquals(title.getText());
            } else if (inOrder && row.findViewById(R.id.orderDeliveryButton) != null) {
                return row;
            }
        }
        throw new AssertionError("no order " + head);
    }

    @Test
    public void aRowOffersShippingAndTrackingButNoShippingForAnIncompleteGroup() throws Exception {
        ((ViewPager) screen.findViewById(R.id.online_viewpager)).setCurrentItem(2);
        shown(2, "普通订单：\nET202405010001");
        RecyclerView list = list(2);
        // Order 1001 on tab 2 is shippable: its foot row starts the shipping screen with that id.
        click(footOf(list, "普通订单：\nET202405010001").findViewById(R.id.orderDeliveryButton));
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputLogisticsActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(1001, ship.getIntExtra("order_id", 0));

        // An incomplete group order refuses shipping with a toast. The null next intent proves
        // nothing was started.
        click(footOf(list, "团购订单：\nET202405050005").findViewById(R.id.orderDeliveryButton));
        assertEquals("该订单未成团，不可操作发货", EtupPath.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((ViewPager) screen.findViewById(R.id.online_viewpager)).setCurrentItem(3);
        shown(3, "普通订单：\nET202405030003");
        // On the shipped tab the same kind of foot row offers tracking, which passes the tracking
        // number in the intent.
        click(footOf(list(3), "普通订单：\nET202405030003").findViewById(R.id.orderLogisticsTextView));
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("SF1234567890", tracking.getStringExtra("logistics_number"));
    }

    @Test
    public void anOrderShippedElsewhereLeavesTheTabOfOrdersToShip() throws Exception {
        ((ViewPager) screen.findViewById(R.id.online_viewpager)).setCurrentItem(2);
        shown(2, "普通订单：\nET202405090009");
        // 我要发货 of that pickup order, confirmed
        InputLogisticsActivity ship = open(InputLogisticsActivity.class, intent(InputLogisticsActivity.class)
                .putExtra("order_id", 1009).putExtra("order_type", 0).putExtra("delivery_type", -1));
        // The shipping screen for order 1009 is opened directly rather than from the list, with
        // delivery_type -1 passed as it stands.
        click(ship, R.id.submit);
        // The list is checked only after the shipping screen finishes, that is, after the server
        // accepted the shipment.
        await(ship::isFinishing);
        RecyclerView list = list(2);
        // Tab 2 drops order 1009 without the test touching the list, while the other orders
        // waiting to ship stay.
        await(() -> !texts(list).contains("普通订单：\nET202405090009"));
        assertTrue(texts(list).contains("普通订单：\nET202405010001"));
    }

    @Test
    public void scrollingToTheEndOfATabBringsItsNextPage() throws Exception {
        ((ViewPager) screen.findViewById(R.id.online_viewpager)).setCurrentItem(2);
        List<String> first = shown(2, "普通订单：\nET202405090009");
        // The first page stops before this older order, so its later appearance proves a second
        // page was fetched.
        assertFalse(first.contains("普通订单：\nET202404200000"));
        // the last row was bound: the page after it is asked for a second later
        later(1100);
        RecyclerView list = list(2);
        await(() -> texts(list).contains("普通订单：\nET202404200000"));
    }
}
