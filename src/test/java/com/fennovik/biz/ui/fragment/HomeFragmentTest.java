/*
 * Robolectric tests of the business tab on the main screen. Each test logs in an account through
 * StandIn, opens MainActivity by its route and checks the menus, banners, open-bill badge, web
 * menu targets or unread reminder. The account chooses the store state the test expects: 31005 a
 * closed store, 31001 an open one. A fresh StandIn is made in setUp and stopped in tearDown. home
 * waits until the eTUP order menu has a click listener and calls nextStarted once before a test's
 * own taps.
 */
package com.fennovik.biz.ui.fragment;

import static net.StandIn.awaitMain;
import static net.StandIn.nextStarted;
import static net.StandIn.openedPage;
import static net.StandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.config.BaseInfo;
import com.fennovik.biz.entity.EmptyRsp;
import com.tmall.ultraviewpager.UltraViewPager;
import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.BrowserActivity;
import com.fennovik.biz.ui.activities.MainActivity;

/** The business (生意) tab as the main screen shows it first, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Made fresh per test and stopped after it; every login and page open in a test goes through
     * it.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private MainActivity home(String account, String password) throws Exception {
        // Logs in with the account, the password and "1", then opens MainActivity by its route
        // path and takes the built activity.
        MainActivity main = standIn.login(account, password, "1").open("/app/Main", MainActivity.class).get();
        // the menus take taps once the store state has been loaded
        awaitMain(() -> main.findViewById(R.id.home_eTUP_order).hasOnClickListeners());
        // Called once after the wait and before any tap, so a later read in a test is meant to
        // come from that test's own action.
        nextStarted();
        return main;
    }

    /** HOME-1: a closed store keeps only the eTUP order and wallet menus, loses the order and classroom tabs. */
    @Test
    public void aClosedStoreKeepsOnlyWhatItNeedsToWindUp() throws Exception {
        // The test expects 31005 to be closed with eTUP enabled, and reads that status back from
        // BaseInfo.
        MainActivity main = home("31005", "444444");

        assertEquals("fmsclosed_etupenable", BaseInfo.getInstance().getAppEtupStatus());
        assertEquals(View.GONE, main.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.classLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_eTUP_order).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_eTUP_money).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_eTUP_goods).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_marketing_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_manage_retail_layout).getVisibility());
    }

    /** HOME-2: the store's banners turn in the pager; a tap opens the banner's page. */
    @Test
    public void theBannersShowAndOpenTheirPage() throws Exception {
        MainActivity main = home("31001", "123456");
        UltraViewPager pager = main.findViewById(R.id.ultra_viewpager);
        // Both the visibility and the adapter are polled, since getAdapter is used next and must
        // not be null.
        awaitMain(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        PagerAdapter banners = pager.getAdapter();
        assertEquals(2, banners.getCount());

        // The page is built directly through instantiateItem into a throwaway FrameLayout, not
        // taken from the pager's children, which are not laid out here. Index 0 is the first
        // banner, expected to open activity id 1.
        View page = (View) banners.instantiateItem(new FrameLayout(main), 0);
        page.findViewById(R.id.image).performClick();
        assertEquals("mobile-hsy/index.html#/activity?id=1", openedPage());
    }

    /** HOME-3: the number of open bills shows on 开单信息. */
    @Test
    public void theOpenBillCountShowsOnTheRetailMenu() throws Exception {
        MainActivity main = home("31001", "123456");
        TextView tip = main.findViewById(R.id.home_retail_bill_tip);
        // The tip's visibility is awaited before its text is read. The test expects 3 open bills
        // for 31001.
        awaitMain(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("3", tip.getText().toString());
    }

    /** HOME-4, HOME-5, HOME-7: customers, stock count and investment planning open their web pages. */
    @Test
    public void theWebMenusOpenTheirPages() throws Exception {
        MainActivity main = home("31001", "123456");

        // Each tap is followed by its own openedPage check, so every menu is matched to its own
        // url.
        tap(main.findViewById(R.id.home_menu_customer));
        assertEquals("mobile-hsy/index.html#/customerIndex", openedPage());
        tap(main.findViewById(R.id.home_menu_inventory));
        assertEquals("mobile-hsy/index.html#/stockList", openedPage());
        tap(main.findViewById(R.id.home_menu_planning));
        assertEquals("mobile-hsy/index.html#/estimateList", openedPage());
    }

    /** HOME-6: the week/month report opens its page with file upload allowed. */
    @Test
    public void theReportMenuOpensThePageThatTakesFiles() throws Exception {
        MainActivity main = home("31001", "123456");

        tap(main.findViewById(R.id.home_menu_report));
        // Read with nextStarted instead of openedPage because the browser_open_file extra must be
        // checked as well as the url.
        Intent intent = nextStarted();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mobile-hsy/index.html#/weekReport", intent.getStringExtra("fms_url"));
        // The default is false, so the assertion fails when the extra is absent.
        assertTrue(intent.getBooleanExtra("browser_open_file", false));
    }

    /** MSG-1: unread messages show the reminder beside the message icon. */
    @Test
    public void unreadMessagesShowTheReminder() throws Exception {
        MainActivity main = home("31001", "123456");
        // After msg_count turns visible, the reminder home_radio is expected to be visible too.
        awaitMain(() -> main.findViewById(R.id.msg_count).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_radio).getVisibility());
    }

    @Test
    public void aCountReplyWithoutACountLeavesTheReminderAsItIs() throws Exception {
        MainActivity main = home("31001", "123456");
        awaitMain(() -> main.findViewById(R.id.msg_count).getVisibility() == View.VISIBLE);
        // Found by scanning the main screen's fragments; the last HomeFragment found is kept. If
        // none is found, business stays null and the call below throws NullPointerException.
        HomeFragment business = null;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) business = (HomeFragment) page;
        }
        // An EmptyRsp carries no count, and null is passed as the second argument. The reminder
        // already shown must stay visible after this reply.
        business.onMsgUnReadCountResult(new EmptyRsp(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_count).getVisibility());
    }
}
