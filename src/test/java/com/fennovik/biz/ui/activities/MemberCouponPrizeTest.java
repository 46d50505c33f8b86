/*
 * Drives the member coupon and prize screens the way the member detail starts them: it opens a
 * detail, taps one of its buttons and builds the activity from the intent that tap produced, so
 * each screen gets exactly the extras the detail sends. Each test waits for the list to fill, then
 * checks header counts, row texts, the coupon group dialog or empty-detail toast, and the dial
 * intent from the toolbar. A new MemberStandIn is built before every test and stopped after it, so
 * no state carries from one test to the next.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CPN-5 member coupons and CPN-6 member prizes, opened from the member detail as the user does. */
@RunWith(RobolectricTestRunner.class)
public class MemberCouponPrizeTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The screen the member detail of memberId starts when the view id is tapped. */
    private static Intent fromDetail(int memberId, int id) throws Exception {
        // MemberDetailActivityTest.open returns only after the detail's order count text is
        // filled, so the tap below acts on a loaded screen.
        MemberDetailActivity detail = MemberDetailActivityTest.open(memberId);
        tap(detail.findViewById(id));
        // Robolectric hands back the first queued started intent, or null when the tap started no
        // activity.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void theMembersCouponsShowTheCountsAndTheUsableOnes() throws Exception {
        Intent intent = fromDetail(5001, R.id.member_coupon);
        MemberCouponActivity coupons = Robolectric.buildActivity(MemberCouponActivity.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(list) == 2);
        await(() -> text(coupons, R.id.usable_text).equals("可使用（2）"));
        assertEquals("王芳", text(coupons, R.id.member_name_txt));
        // The used and expired counters put the label and the number on two lines, joined by a
        // newline.
        assertEquals("已使用\n1", text(coupons, R.id.used_text));
        assertEquals("未使用已过期\n1", text(coupons, R.id.unuse_out_text));
        // row 0 is the header
        assertEquals("净水器滤芯8折券", AreaSession.rowText(list, 1, R.id.title));
        // For this coupon the price column shows a discount rate instead of an amount.
        assertEquals("8折", AreaSession.rowText(list, 1, R.id.coupon_price));
        assertEquals("满500.00元可用", AreaSession.rowText(list, 2, R.id.des));
    }

    @Test
    public void theMembersPrizesListAndAGroupPrizeShowsItsCoupons() throws Exception {
        Intent intent = fromDetail(5001, R.id.rewardBtn);
        MemberPrizeActivity prizes = Robolectric.buildActivity(MemberPrizeActivity.class, intent).setup().get();
        RecyclerView list = prizes.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(list) == 2);
        assertEquals("保温杯", AreaSession.rowText(list, 1, R.id.activeTitleTextView));
        assertEquals("滤芯券组", AreaSession.rowText(list, 2, R.id.activeTitleTextView));

        // The group dialog is opened by tapping the expiry text inside the second prize row, not
        // the row as a whole.
        tap(AreaSession.row(list, 2).findViewById(R.id.prizeItemExpireTimeTextView));
        // The dialog can appear after a load finishes, so the test waits until a latest dialog
        // exists and is showing before reading its title and list.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("滤芯券组", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        RecyclerView group = dialog.findViewById(R.id.list);
        assertEquals(2, AreaSession.items(group));

        // The toolbar's right image starts a dial intent whose number matches the phone number the
        // detail shows for member 5001.
        tap(prizes.findViewById(R.id.toolbar_right_image));
        Intent dial = shadowOf(prizes).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001000", dial.getDataString());
    }

    @Test
    public void aCouponGroupPrizeWithNoCouponsLeftSaysItsDetailIsEmpty() throws Exception {
        Intent intent = fromDetail(5002, R.id.rewardBtn);
        MemberPrizeActivity prizes = Robolectric.buildActivity(MemberPrizeActivity.class, intent).setup().get();
        RecyclerView list = prizes.findViewById(R.id.recyclerview);
        // Member 5002 has one prize, which sits at row 1 after the header, as in the test above.
        await(() -> AreaSession.items(list) == 1);
        tap(AreaSession.row(list, 1).findViewById(R.id.prizeItemExpireTimeTextView));
        // String.valueOf turns a missing toast's null into the text null, which never matches, so
        // await keeps waiting instead of throwing.
        await(() -> "明细为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The cast is unchecked, so an id that does not name a TextView fails with ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
