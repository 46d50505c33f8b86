/*
 * Exercises member search opened from the POS manual-entry screen. A mobile number is typed into
 * the search box and submitted with the IME search action; the reply from the local server fills
 * the MemberAdapter2 list. The first test adds the found member, confirms the dialog to go to the
 * cart, then reads the cart again through PosCartManager to show the member reached the server.
 * The second test checks an empty result and its toast.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.pos.POSCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.MemberAdapter2;
import cart.PosCartManager;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;

@RunWith(RobolectricTestRunner.class)
public class MemberSearchActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
        // An empty ModelDTO is cached before each test, so no cart model an earlier test left in
        // the singleton is read here.
        PosCartManager.getInstance().setCachedModel(new CartInfoRes.ModelDTO());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As the POS manual-entry hub's 会员 button opens it. */
    private static MemberSearchActivity openFromPos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSearchActivity.class);
        // The caller name passed as "intent_from" is the one the POS hub sends, so the screen
        // takes its POS path.
        intent.putExtra("intent_from", "POSManuallyActivity");
        return Robolectric.buildActivity(MemberSearchActivity.class, intent).setup().get();
    }

    private static void search(MemberSearchActivity search, String mobile) {
        EditText box = search.findViewById(R.id.search);
        box.setText(mobile);
        // Submitting through onEditorAction with IME_ACTION_SEARCH runs the box's editor-action
        // listener the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aMemberFoundByMobileIsPutOnTheCartAndTheCartOpens() throws Exception {
        MemberSearchActivity search = openFromPos();
        EditText box = search.findViewById(R.id.search);
        assertEquals(InputType.TYPE_CLASS_PHONE, box.getInputType());
        search(search, "13900001004");
        RecyclerView recycler = search.findViewById(R.id.viewRecycler);
        MemberAdapter2 adapter = (MemberAdapter2) recycler.getAdapter();
        // The result arrives off the main thread, so the looper is pumped until exactly one row is
        // in the adapter data.
        await(() -> adapter.getData().size() == 1);
        assertEquals("陈静", adapter.getData().get(0).name);

        // RecyclerView creates view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null.
        recycler.measure(1000, 2000);
        recycler.layout(0, 0, 1000, 2000);
        tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.link));
        // The confirmation dialog appears only after a round trip, so wait until the latest dialog
        // exists and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog added = ShadowDialog.getLatestDialog();
        tap(findText(added, "购物车"));
        Intent cart = shadowOf(search).getNextStartedActivity();
        assertEquals(POSCartActivity.class.getName(), cart.getComponent().getClassName());

        // the next read of the cart carries the member
        PosCartManager.getInstance().setCachedModel(new CartInfoRes.ModelDTO());
        // The cache was emptied just before this call, so the name the wait sees can only come
        // from this fetch. That shows the server holds the member on the cart.
        PosCartManager.getInstance().fetchCartModel(null);
        await(() -> "陈静".equals(PosCartManager.getInstance().getCachedModel().memberName));
        // memberId is kept as a String in the cart model.
        assertEquals("5005", PosCartManager.getInstance().getCachedModel().memberId);
    }

    @Test
    public void aMobileWithNoMemberShowsNoRowsAndSaysSo() throws Exception {
        MemberSearchActivity search = openFromPos();
        search(search, "13700000000");
        await(() -> "没有找到相关会员".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((MemberAdapter2) ((RecyclerView) search.findViewById(R.id.viewRecycler)).getAdapter()).getData().size());
    }

    /**
     * Finds a dialog button by its exact text. findViewsWithText also matches case-insensitive
     * substrings, so each hit is checked again for equality, and each hit is cast to TextView. If
     * nothing matches, it throws AssertionError with the label, which fails the test.
     */
    private static TextView findText(Dialog dialog, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) if (text.equals(((TextView) v).getText().toString())) return (TextView) v;
        throw new AssertionError("no button " + text);
    }
}
