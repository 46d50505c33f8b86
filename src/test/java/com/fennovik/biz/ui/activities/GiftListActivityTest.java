/*
 * Opens the gift list screen with a member_id extra against MemberStandIn. Member 5002 has one
 * gift order, shown with its order number and a courier line. Member 5001 has none, so the list
 * shows a single empty-state row. The list helpers are borrowed from AreaSession.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.RuntimeEnvironment;

/** CPN-7 a member's gift shipments (nothing in the app starts the screen: launched with its member_id). */
@RunWith(RobolectricTestRunner.class)
public class GiftListActivityTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static GiftListActivity open(int memberId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class);
        // The id is put as an int extra under "member_id".
        intent.putExtra("member_id", memberId);
        return Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
    }

    @Test
    public void theMembersGiftOrdersAreListed() throws Exception {
        GiftListActivity gifts = open(5002);
        RecyclerView list = gifts.findViewById(R.id.recyclerview);
        // Waits for the single order row before reading its fields.
        await(() -> AreaSession.items(list) == 1);
        assertEquals("GO500201", AreaSession.rowText(list, 0, R.id.gift_order_number));
        // The courier name and the tracking number are shown together in one text, separated by a
        // space.
        assertEquals("顺丰速运 SF1234567890", AreaSession.rowText(list, 0, R.id.gift_express));
    }

    @Test
    public void aMemberWithoutGiftsSeesTheEmptyText() throws Exception {
        GiftListActivity gifts = open(5001);
        RecyclerView list = gifts.findViewById(R.id.recyclerview);
        // With no gifts the adapter still reports one item, which is the placeholder row that
        // carries find_null_text.
        await(() -> list.getAdapter().getItemCount() == 1);
        TextView empty = AreaSession.row(list, 0).findViewById(R.id.find_null_text);
        assertEquals("暂无数据", empty.getText().toString());
    }
}
