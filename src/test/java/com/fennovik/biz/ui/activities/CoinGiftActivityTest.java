/*
 * Opens the coupon-and-coin screen with a Title extra and checks what each pager page lists, using
 * the member server created before and stopped after each test. shownList finds the RecyclerView
 * inside the pager child at the current item index, which relies on the pager's children being in
 * page order. The coin test expects a first page of ten records, three more after scrolling to the
 * last row, and one row on the second tab.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennovik.biz.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CPN-1 exclusive coupons and benefit coins, opened as the Me tab and the web bridge open it. */
@RunWith(RobolectricTestRunner.class)
public class CoinGiftActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static CoinGiftActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinGiftActivity.class);
        // The Title extra selects the content. "benefit" gives two tabs of coin records, and
        // "coupon" gives the used-coupon list under its own toolbar title.
        intent.putExtra("Title", title);
        return Robolectric.buildActivity(CoinGiftActivity.class, intent).setup().get();
    }

    /** The list of the pager's page shown now. */
    private static RecyclerView shownList(CoinGiftActivity screen) {
        ViewPager pager = screen.findViewById(R.id.tab_viewpager);
        View page = pager.getChildAt(pager.getCurrentItem());
        return page.findViewById(R.id.list_gift_coins);
    }

    @Test
    public void theCoinRecordsArePagedAndTheSecondTabKeepsTheBilling() throws Exception {
        CoinGiftActivity screen = open("benefit");
        TabLayout tabs = screen.findViewById(R.id.tab_top_tab);
        assertEquals(2, tabs.getTabCount());
        RecyclerView all = shownList(screen);
        await(() -> AreaSession.items(all) == 10);
        assertEquals("-150", AreaSession.rowText(all, 0, R.id.integral_money));
        assertEquals("+31", AreaSession.rowText(all, 1, R.id.integral_money));
        // the end of the list asks for the next page
        all.scrollToPosition(9);
        // Scrolling to position 9, the tenth and last row, and laying the list out again triggers
        // the next-page load. That load brings the item count from 10 to 13.
        await(() -> AreaSession.items(AreaSession.laidOut(all)) == 13);

        ((ViewPager) screen.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        RecyclerView billing = shownList(screen);
        await(() -> AreaSession.items(billing) == 1);
        assertEquals("货款抵扣", AreaSession.rowText(billing, 0, R.id.goods_name));
    }

    @Test
    public void theCouponTabListsTheCouponsMembersUsed() throws Exception {
        CoinGiftActivity screen = open("coupon");
        assertEquals("专享礼券", ((android.widget.TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView used = shownList(screen);
        await(() -> AreaSession.items(used) == 2);
        assertEquals("张伟", AreaSession.rowText(used, 0, R.id.tv_customer));
    }
}
