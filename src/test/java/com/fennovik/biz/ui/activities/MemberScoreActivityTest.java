/*
 * Tests the member score screen against the local server MemberStandIn starts, with store 31001
 * logged in. Each test gets its own MemberStandIn in setUp, and tearDown stops its server. The
 * test launches the screen straight from an Intent, waits for the score to arrive, checks the
 * figures shown, then taps a recommended coupon and inspects the Intent the screen starts.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.MemberScoreRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberScoreActivityTest {

    /**
     * Recreated for each test; tearDown must stop its server so the next test can start its own.
     */
    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Nothing starts this screen: it is launched directly with a member id. */
    @Test
    public void theScoreShowsThePercentileAndARecommendedCouponOpensTheMembersCoupons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberScoreActivity.class);
        // The id goes in as an int, but the started coupon screen is expected to carry it on as
        // the String "5001".
        intent.putExtra("member_id", 5001);
        MemberScoreActivity score = Robolectric.buildActivity(MemberScoreActivity.class, intent).setup().get();
        TextView points = score.findViewById(R.id.score);
        // The score is filled in from a server reply on another thread, so the main looper runs
        // until the text is non-empty instead of reading it right after setup.
        await(() -> points.getText().length() > 0);
        assertEquals("86", points.getText().toString());
        assertEquals("76%", ((TextView) score.findViewById(R.id.precent)).getText().toString());
        assertEquals(View.VISIBLE, score.findViewById(R.id.coupon_ll).getVisibility());

        // MemberStandIn.tap re-arms the debounce and moves the clock 600 ms before clicking, so
        // guards left from earlier taps do not swallow this one.
        tap(score.findViewById(R.id.ticket2));
        Intent coupons = shadowOf(score).getNextStartedActivity();
        assertEquals(MemberCouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("5001", coupons.getStringExtra("member_id"));
        assertEquals("新会员礼券", ((MemberScoreRsp.TagRecommend) coupons.getSerializableExtra("member_recommend_coupon")).name);
    }
}
