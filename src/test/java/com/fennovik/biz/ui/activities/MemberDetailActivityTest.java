/*
 * Checks the member detail screen and the remarks screen it opens: profile fields, tags,
 * consumption totals over three and six months, the focus toggle, a remark's round trip, a failed
 * save, and the referral count. open builds the detail for a member id and returns once its data
 * has loaded; MemberCouponPrizeTest also calls open to reach the coupon and prize buttons. Results
 * from the remarks screen are handed to the detail by hand, because activities that Robolectric
 * builds separately do not exchange them.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As the member list opens a row: member_id as an Int. */
    static MemberDetailActivity open(int memberId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        intent.putExtra("member_id", memberId);
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // The order count field stays empty until the consumption data arrives, so non-empty text
        // marks the screen as loaded, and callers may read any field after this.
        await(() -> text(detail, R.id.orderTimesTV).length() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        // There is no null check, so an id missing from the layout throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheMembersProfileTagsAndConsumptionAndTogglesFocus() throws Exception {
        MemberDetailActivity detail = open(5001);
        assertEquals("王芳", text(detail, R.id.user_name));
        assertEquals("13900001000", text(detail, R.id.tel_num));
        assertEquals("120", text(detail, R.id.coin_balance_num));
        assertEquals("喜欢净水器新品", text(detail, R.id.gen_remarks));
        assertEquals(2, ((LabelsView) detail.findViewById(R.id.labels)).getChildCount());
        // three months: the completed orders of the last 3 months
        assertEquals("2", text(detail, R.id.orderTimesTV));
        // The total is written as a yen sign, a space and the amount as a decimal number.
        assertEquals("¥ 757.0", text(detail, R.id.orderAllMoneyTV));

        // The six-month button reloads the totals; the order count going from 2 to 4 marks that
        // reload as finished.
        tap(detail.findViewById(R.id.consumption6Btn));
        await(() -> text(detail, R.id.orderTimesTV).equals("4"));
        assertEquals("净水器滤芯套装", text(detail, R.id.moreTimesProductTV));

        // The focus state outlives the activity: after this tap cancels focus, a newly opened
        // detail for the same member sees the change, and its tap sets focus again.
        tap(detail.findViewById(R.id.toolbar_right_text));
        await(() -> "已取消对该会员的重点关注".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        MemberDetailActivity again = open(5001);
        tap(again.findViewById(R.id.toolbar_right_text));
        await(() -> "该会员已被重点关注".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRemarkSavedOnTheRemarksScreenComesBackToTheDetailAndIsKept() throws Exception {
        MemberDetailActivity detail = open(5002);
        // Tapping the remarks text starts RemarksActivity for a result.
        tap(detail.findViewById(R.id.gen_remarks));
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RemarksActivity.class.getName(), edit.intent.getComponent().getClassName());

        RemarksActivity remarks = Robolectric.buildActivity(RemarksActivity.class, edit.intent).setup().get();
        EditText box = remarks.findViewById(R.id.et_reamrks);
        box.setText("周末来店试用净水器");
        // The counter shows the characters typed against a limit of 100; the nine-character remark
        // gives 9/100.
        assertEquals("9/100", text(remarks, R.id.remarks_size));
        tap(remarks.findViewById(R.id.right_layout));
        // Saving finishes the screen, so the test waits for that before reading the result.
        await(remarks::isFinishing);
        // Result code 2 is the code that carries the saved remark back to the detail.
        assertEquals(2, shadowOf(remarks).getResultCode());
        Intent result = shadowOf(remarks).getResultIntent();
        shadowOf(detail).receiveResult(edit.intent, shadowOf(remarks).getResultCode(), result);
        assertEquals("周末来店试用净水器", text(detail, R.id.gen_remarks));

        // A new detail loads the member afresh, so this shows the remark was kept beyond the
        // result intent.
        assertEquals("周末来店试用净水器", text(open(5002), R.id.gen_remarks));
    }

    @Test
    public void aRemarkForAMemberTheServerDoesNotKnowStaysOnTheScreenWithTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarksActivity.class);
        // The save for this id fails, so the screen must stay open and show the returned message
        // instead of finishing.
        intent.putExtra("member_id", 9999);
        intent.putExtra("remarks_content", "");
        RemarksActivity remarks = Robolectric.buildActivity(RemarksActivity.class, intent).setup().get();
        ((EditText) remarks.findViewById(R.id.et_reamrks)).setText("新备注");
        tap(remarks.findViewById(R.id.right_layout));
        await(() -> "会员不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(remarks.isFinishing());
    }

    @Test
    public void aReferrerShowsHowManyMembersTheyBroughtIn() throws Exception {
        MemberDetailActivity detail = open(5005);
        // The referrals block is visible for this member, and its count is followed by a unit
        // character.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.referralsLayout).getVisibility());
        assertEquals("11人", text(detail, R.id.referralsNumTV));
        assertTrue(detail.findViewById(R.id.member_tags_tip).getVisibility() == View.VISIBLE);
    }
}
