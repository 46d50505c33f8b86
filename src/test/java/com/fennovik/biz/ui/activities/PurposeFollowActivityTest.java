/*
 * Tests the purpose follow-up screen launched straight from an Intent, with a MemberStandIn server
 * and a store 31001 login for each test. The screen has four tabs, each backed by a
 * PurFollowDetailFragment whose "POSITION" argument names its page. The test finds a page's
 * RecyclerView through the fragment manager and waits for its MemberAdapter to hold two members.
 * It then compares their names in order, taps a row and checks the member detail Intent.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.PurFollowDetailBean;
import com.fennovik.biz.ui.fragment.PurFollowDetailFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MemberAdapter;

@RunWith(RobolectricTestRunner.class)
public class PurposeFollowActivityTest {

    /**
     * Created for each test so each test has its own server; tearDown stops it.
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

    /** Nothing starts this screen: it is launched directly. */
    @Test
    public void eachPurposeTabListsItsMembersAndATapOpensTheMember() throws Exception {
        PurposeFollowActivity follow = Robolectric.buildActivity(PurposeFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurposeFollowActivity.class)).setup().get();
        TabLayout tabs = follow.findViewById(R.id.purpose_follow_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("意向 0801", tabs.getTabAt(0).getText().toString());

        RecyclerView first = recyclerOfPage(follow, 0);
        await(() -> ((MemberAdapter) first.getAdapter()).getData().size() == 2);
        assertEquals(List.of("杨帆", "黄丽"), names(first));

        tabs.getTabAt(1).select();
        // The page-1 list is looked up only after the tab is selected; recyclerOfPage throws if no
        // fragment with POSITION 1 is attached.
        RecyclerView second = recyclerOfPage(follow, 1);
        await(() -> ((MemberAdapter) second.getAdapter()).getData().size() == 2);
        assertEquals(List.of("周杰", "朱琳"), names(second));

        // Lays out the list so view holders exist for the tap below, which goes through
        // MemberStandIn's clock step and debounce re-arm.
        second.measure(1000, 2000);
        second.layout(0, 0, 1000, 2000);
        tap(second.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_member));
        Intent detail = shadowOf(follow).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the member's phone number as "dev_member_phone".
        assertEquals("13900001008", detail.getStringExtra("dev_member_phone"));
    }

    /**
     * Scans the attached fragments for the PurFollowDetailFragment whose POSITION argument equals
     * position, and returns its popular_recy_view list. If none matches, the test fails.
     */
    private static RecyclerView recyclerOfPage(PurposeFollowActivity follow, int position) {
        for (Fragment f : follow.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurFollowDetailFragment && f.getArguments().getInt("POSITION") == position) {
                return f.getView().findViewById(R.id.popular_recy_view);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Reads memberName of every item in adapter order, so the comparison also checks the order.
     */
    private static List<String> names(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (PurFollowDetailBean.PageInfo.PurFollowMember m : ((MemberAdapter) recycler.getAdapter()).getData()) names.add(m.memberName);
        return names;
    }
}
