/*
 * Robolectric tests of the Me tab. Each test logs in an account through StandIn, opens
 * MainActivity, clicks meLayout and waits until MeFragment is current with its account money view
 * present. The tests check the store header and account amounts, and the eye toggle that masks
 * them. They also check the pages opened by the bill, recharge and after-sale entries, and the
 * opening-application tip that account 31004 is expected to see.
 */
package com.fennovik.biz.ui.fragment;

import static net.StandIn.awaitMain;
import static net.StandIn.nextStarted;
import static net.StandIn.openedPage;
import static net.StandIn.tap;
import static net.StandIn.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.MainActivity;

/** The Me (我的) tab, chosen on the main screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Created per test and stopped in tearDown.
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

    private MainActivity me(String account, String password) throws Exception {
        MainActivity main = standIn.login(account, password, "1").open("/app/Main", MainActivity.class).get();
        main.findViewById(R.id.meLayout).performClick();
        // Both checks are needed: the tab switches after the click, and the tests look up
        // me_account_money right after this returns.
        awaitMain(() -> main.getCurrentFragment() instanceof MeFragment && main.findViewById(R.id.me_account_money) != null);
        // Called once after the tab is shown and before any tap, so the page a test reads is meant
        // to follow its own tap.
        nextStarted();
        return main;
    }

    /** ME-1: the store's header, balance and accounts (cents shown as yuan); the eye hides the amounts. */
    @Test
    public void theAccountSummaryShowsAndHides() throws Exception {
        MainActivity main = me("31001", "123456");
        TextView money = main.findViewById(R.id.me_account_money);
        // The balance is awaited in its formatted form. Since cents are shown as yuan, 1234500
        // cents would read ¥12,345.00, with thousands grouping and two decimals.
        awaitMain(() -> "¥12,345.00".equals(money.getText().toString()));

        assertEquals("城东示范店", ((TextView) main.findViewById(R.id.me_store_title)).getText().toString());
        assertEquals("编号：31001", ((TextView) main.findViewById(R.id.me_store_code)).getText().toString());
        View accounts = main.findViewById(R.id.me_account_recycler_view);
        // The account rows are awaited on their own, because they can fill after the balance.
        awaitMain(() -> textsOf(accounts).contains("6"));
        String shown = textsOf(accounts);
        // Passing shown as the message prints the whole list text when the check fails.
        assertTrue(shown, shown.contains("A类折扣差\n") && shown.contains("¥567.00") && shown.contains("¥20,000.00"));

        tap(main.findViewById(R.id.me_account_switch_iv));
        // The wait is for ¥567.00 to leave the list. The balance is then expected to read as four
        // asterisks, so one tap masks both.
        awaitMain(() -> !textsOf(accounts).contains("¥567.00"));
        assertEquals("****", money.getText().toString());
    }

    /** ME-2, ME-3: the bill, recharge and after-sale entries open their web pages. */
    @Test
    public void theAccountAndAfterSaleEntriesOpenTheirPages() throws Exception {
        MainActivity main = me("31001", "123456");

        // Each tap is checked before the next, so every entry is tied to its own page.
        tap(main.findViewById(R.id.me_account_bill));
        assertEquals("mobile-hsy/index.html#/bill", openedPage());
        tap(main.findViewById(R.id.me_account_recharge));
        assertEquals("mobile-hsy/index.html#/recharge", openedPage());
        tap(main.findViewById(R.id.me_logistics_after));
        assertEquals("mobile-hsy/index.html#/afterSale", openedPage());
    }

    /** ME-4: a store that placed its first order but is not open sees its opening application under review. */
    @Test
    public void aStoreNotYetOpenSeesItsOpeningApplication() throws Exception {
        // The test expects 31004 to have placed a first order without being open.
        MainActivity main = me("31004", "333333");
        View tip = main.findViewById(R.id.organ_apply_tip);
        TextView text = main.findViewById(R.id.organ_apply_text);
        // Visibility alone is not enough, since the text may be set after the tip shows; a
        // non-empty text is awaited too.
        awaitMain(() -> tip.getVisibility() == View.VISIBLE && text.length() > 0);
        assertEquals("申请已提交，审核中", text.getText().toString());

        tap(tip);
        assertEquals("mobile-hsy/index.html#/openApplyProgress", openedPage());
    }
}
