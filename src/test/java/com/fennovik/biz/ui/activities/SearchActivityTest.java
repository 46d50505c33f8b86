/*
 * Drives SearchActivity under Robolectric against a StandInServer that setUp starts and tearDown
 * stops for each test, so each test sees the same server data. The "From" extra picks the mode.
 * "love_vip_fragment" searches members into R.id.recyclerview. "POS", with a member id in
 * "intent_data", hides the chooser and searches that member's POS orders into R.id.viewRecycler.
 * Each test types a keyword through search, waits with await for the reply to reach the list, then
 * checks the rows, the intents started from them and, for a pending order, the pay and cancel
 * paths.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.row;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.POSOrderDetailRes;
import com.fennovik.biz.ui.fragment.OrderSearchFragment;
import com.fennovik.biz.ui.activities.pos.POSOrderDetailActivity;
import com.fennovik.biz.ui.activities.pos.POSPayActivity;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Started in setUp and kept only so tearDown can stop the same instance.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /**
     * Sets the keyword and fires the IME search action, as the keyboard's search key would. It
     * then idles so the request goes out; the reply comes later, which is why callers await the
     * list.
     */
    private static void search(SearchActivity screen, String keyword) {
        EditText field = screen.findViewById(R.id.searchET);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EtupPath.idle();
    }

    @Test
    public void membersAreFoundByNameOrMobileAndOpenTheirDetail() throws Exception {
        // The "love_vip_fragment" source opens member mode, whose chooser title is checked next.
        SearchActivity screen = open(SearchActivity.class, intent(SearchActivity.class).putExtra("From", "love_vip_fragment"));
        assertEquals("会员", EtupPath.text(screen, R.id.chooseTitleTV));
        // The mobile of one member, so only that member may be listed and a second known name must
        // be absent.
        search(screen, "13900001001");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> texts(list).contains("李娜"));
        assertFalse(texts(list).contains("王芳"));

        // The first row's link starts MemberDetailActivity with the member id as an int extra;
        // 5002 is expected, and getIntExtra would give 0 if it were missing.
        click(row(list, 0).findViewById(R.id.link));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5002, detail.getIntExtra("member_id", 0));
    }

    @Test
    public void aMemberSearchRecreatedByAndroidShowsTheOrderSearch() {
        // Built with a controller rather than open, so the test can call recreate and later tear
        // the activity down itself.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                intent(SearchActivity.class).putExtra("From", "love_vip_fragment")).setup();
        // Android recreates the screen, as after a rotation, with its fragments restored
        controller.recreate();
        EtupPath.idle();
        // After recreation, the visible restored fragment must be OrderSearchFragment, although
        // the intent still carries love_vip_fragment.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderSearchFragment && f.isVisible()));
        // Walks the lifecycle to destroy so the recreated activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMembersPosOrdersAreSearchedByKeyword() throws Exception {
        // the search field of a member's POS orders tab (MemberOrderActivity)
        SearchActivity screen = open(SearchActivity.class,
                intent(SearchActivity.class).putExtra("From", "POS").putExtra("intent_data", 5001));
        // POS mode hides the chooser layout, since the search is fixed to the orders of member
        // 5001.
        assertEquals(View.GONE, screen.findViewById(R.id.chooseLayout).getVisibility());
        search(screen, "滤芯");
        RecyclerView list = screen.findViewById(R.id.viewRecycler);
        // Waits until one expected order number shows, then checks the joined text: 0001 must
        // appear, 0002 (other goods) and 0006 (another member) must not.
        await(() -> String.join("|", texts(list)).contains("PO3100100003"));
        String shown = String.join("|", texts(list));
        assertTrue(shown.contains("PO3100100001"));
        assertFalse("another goods", shown.contains("PO3100100002"));
        assertFalse("another member", shown.contains("PO3100100006"));
    }

    /** POS-21: a found order opens its detail; the pending one opens the pay screen with its amount, or is cancelled. */
    @Test
    public void aFoundPendingOrderOpensItsDetailThePayScreenOrIsCancelled() throws Exception {
        // Member 5005's orders are searched by PO31, a prefix of the order numbers.
        SearchActivity screen = open(SearchActivity.class,
                intent(SearchActivity.class).putExtra("From", "POS").putExtra("intent_data", 5005));
        search(screen, "PO31");
        RecyclerView list = screen.findViewById(R.id.viewRecycler);
        await(() -> texts(list).contains("订单号：PO3100100010"));
        // Row 1's cancel button is hidden. Row 3 is the pending order used for the detail, pay and
        // cancel steps below.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btnCancel).getVisibility());
        View pending = row(list, 3);
        click(pending);
        // Tapping the row starts POSOrderDetailActivity. Opened with that intent, it loads the
        // order lines from the server; the test waits for exactly one line and checks its product
        // name.
        POSOrderDetailActivity detail = open(POSOrderDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        ViewGroup lines = detail.findViewById(R.id.detailProductLayout);
        await(() -> lines.getChildCount() == 1);
        assertEquals("P3003-保温水壶", ((TextView) lines.getChildAt(0).findViewById(R.id.productNameTV)).getText().toString());

        // The charge button passes the whole order bean as Serializable intent_data; its totalMny
        // of 318 is the amount the pay screen receives.
        click(pending.findViewById(R.id.tvChargeCode));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(POSPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(318f, ((POSOrderDetailRes.ModelBean) pay.getSerializableExtra("intent_data")).totalMny, 0f);

        // Cancel shows POSCancelReasonDialog, found through PosSession. Its spinner is filled from
        // a server reply, so the test waits for more than one entry before confirming.
        click(pending.findViewById(R.id.btnCancel));
        await(() -> PosSession.dialogOf(screen, "POSCancelReasonDialog") != null);
        Dialog dialog = PosSession.dialogOf(screen, "POSCancelReasonDialog");
        await(() -> ((Spinner) dialog.findViewById(R.id.dialogSpinner)).getCount() > 1);
        click(dialog.findViewById(R.id.sureBtn));
        // Once the cancel is accepted, the order leaves the list and the server holds status 3 for
        // it.
        await(() -> !texts(list).contains("订单号：PO3100100010"));
        assertEquals(Integer.valueOf(3), PosSession.order("PO3100100010").orderStatus);
    }
}
