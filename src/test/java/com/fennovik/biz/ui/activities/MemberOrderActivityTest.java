/*
 * Checks the member order screen on its store (POS) tab: the member's orders in ascending order
 * code, the extras the search button sends, and a next page that fails. storeTab starts the screen
 * as the member detail does and selects the second tab; posList and ordersOf then reach the
 * OrderListFragment2 and its adapter through the support fragment manager. The failure test stops
 * the MemberStandIn partway through, so the next page request fails, and the rows already loaded
 * must stay.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.POSOrderListNewRes;
import com.fennovik.biz.ui.fragment.OrderListFragment2;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class MemberOrderActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The member's orders as the member detail's 会员订单记录 opens them, on the store (POS) tab. */
    private static MemberOrderActivity storeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberOrderActivity.class);
        // A boxed Integer lands in the extras as an int, the same as an int extra would.
        intent.putExtra("member_id", Integer.valueOf(5001));
        intent.putExtra("intent_data", "王芳");
        MemberOrderActivity orders = Robolectric.buildActivity(MemberOrderActivity.class, intent).setup().get();
        TabLayout tabs = orders.findViewById(R.id.order_status_tab);
        // Two tabs are expected; the store tab is at index 1, and selecting it moves the pager
        // there.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        ViewPager pager = orders.findViewById(R.id.online_viewpager);
        assertEquals(1, pager.getCurrentItem());
        return orders;
    }

    private static OrderListFragment2 posList(MemberOrderActivity orders) {
        // Keeps the last OrderListFragment2 found, and returns null when the manager holds none,
        // in which case callers fail on getView.
        OrderListFragment2 pos = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment2) pos = (OrderListFragment2) f;
        }
        return pos;
    }

    @SuppressWarnings("unchecked")
    private static MultiTypeAdapter<POSOrderListNewRes.ModelBean> ordersOf(OrderListFragment2 pos) {
        // The recycler is read from the fragment's own view, so the fragment must already be
        // created, which storeTab's setup ensures.
        RecyclerView recycler = pos.getView().findViewById(R.id.viewRecycler);
        return (MultiTypeAdapter<POSOrderListNewRes.ModelBean>) recycler.getAdapter();
    }

    @Test
    public void theStoreTabListsTheMembersPosOrdersNewestFirstAndSearchesThem() throws Exception {
        MemberOrderActivity orders = storeTab();
        MultiTypeAdapter<POSOrderListNewRes.ModelBean> adapter = ordersOf(posList(orders));
        // This member has four store orders, listed with their codes ascending.
        await(() -> adapter.getData().size() == 4);
        List<String> codes = new ArrayList<>();
        for (POSOrderListNewRes.ModelBean o : adapter.getData()) codes.add(o.orderCode);
        assertEquals(List.of("PO3100100001", "PO3100100002", "PO3100100003", "PO3100100004"), codes);
        assertEquals("王芳", adapter.getData().get(0).memberName);

        tap(orders.findViewById(R.id.search_et));
        Intent search = shadowOf(orders).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("POS", search.getStringExtra("From"));
        // The search screen gets the member id as an int under intent_data, while this screen got
        // the member's name under the same key.
        assertEquals(5001, search.getIntExtra("intent_data", 0));
    }

    @Test
    public void aNextPageThatFailsSaysSoAndKeepsTheList() throws Exception {
        OrderListFragment2 pos = posList(storeTab());
        MultiTypeAdapter<POSOrderListNewRes.ModelBean> adapter = ordersOf(pos);
        await(() -> adapter.getData().size() == 4);

        // Stopping standIn before the load makes the next page request fail.
        standIn.stop();
        pos.onLoadMoreRequested();
        // Idling the main looper for a second runs the work the load-more request posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Calling equals on the literal handles a null toast text without throwing, so await keeps
        // waiting until the toast appears.
        await(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The four rows from the first page stay after the failed load.
        assertEquals(4, adapter.getData().size());
    }
}
