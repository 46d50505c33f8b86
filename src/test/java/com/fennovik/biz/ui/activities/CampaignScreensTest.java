/*
 * Walks through the campaign list, a campaign's enrolments, one enrolment's detail and a member's
 * reservations against the member server. That server is created before each test and stopped
 * after it. Screens are built from intents, and rows are counted and read through AreaSession's
 * adapter and layout helpers. Taps go through MemberStandIn.tap, and each next screen is built
 * from the intent the previous activity started. The retry test stops the server, restarts it on
 * the same port, and switches the login token to check both the error view and an emptied reload.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import java.time.Duration;

import app.config.BaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MEM-12 campaigns, MEM-13 their enrolments, MEM-14 one enrolment, MEM-15 a member's reservations. */
@RunWith(RobolectricTestRunner.class)
public class CampaignScreensTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aCampaignLeadsToItsEnrolmentsAndAnEnrolmentToItsDetail() throws Exception {
        // as the Me tab's 邀约名单 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionListActivity.class);
        ActionListActivity campaigns = Robolectric.buildActivity(ActionListActivity.class, intent).setup().get();
        RecyclerView list = campaigns.findViewById(R.id.recyclerview);
        // Two campaigns are expected. The first row's number view shows its enrolment count, and
        // the second row is an ended campaign.
        await(() -> AreaSession.items(list) == 2);
        assertEquals("净水器以旧换新", AreaSession.rowText(list, 0, R.id.title));
        assertEquals("2", AreaSession.rowText(list, 0, R.id.number));
        assertEquals("已结束", AreaSession.rowText(list, 1, R.id.status));

        tap(AreaSession.row(list, 0));
        Intent next = shadowOf(campaigns).getNextStartedActivity();
        // The enrolment screen is built from the exact intent the row tap started, so whatever
        // extras the list passes reach it.
        ActionInvitationActivity enrolled = Robolectric.buildActivity(ActionInvitationActivity.class, next).setup().get();
        assertEquals("活动邀约名单", text(enrolled, R.id.toolbar_title));
        RecyclerView members = enrolled.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(members) == 2);
        assertEquals("李娜", AreaSession.rowText(members, 1, R.id.user_name));

        tap(AreaSession.row(members, 1));
        next = shadowOf(enrolled).getNextStartedActivity();
        ReservationActionActivity detail = Robolectric.buildActivity(ReservationActionActivity.class, next).setup().get();
        // The detail fills its views only when its request returns, so a non-empty title is the
        // signal to check every field.
        await(() -> text(detail, R.id.server_title).length() > 0);
        assertEquals("净水器以旧换新", text(detail, R.id.server_title));
        assertEquals("李娜", text(detail, R.id.server_host_name));
        assertEquals("13900001001", text(detail, R.id.contact_tel));
        assertEquals("1", text(detail, R.id.join_num));
        assertEquals("了解软水机", text(detail, R.id.delicacy));
        assertEquals("2026-12-20 14:00-16:00", text(detail, R.id.play_times));
    }

    @Test
    public void aCampaignWithoutEnrolmentsShowsTheEmptyView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionInvitationActivity.class);
        intent.putExtra("intent_data", "703");
        ActionInvitationActivity enrolled = Robolectric.buildActivity(ActionInvitationActivity.class, intent).setup().get();
        RecyclerView members = enrolled.findViewById(R.id.recyclerview);
        // another store's campaign: none of its enrolments are this store's
        await(() -> members.getAdapter().getItemCount() == 1);
        // The single adapter item awaited above is the empty view; the data list itself holds 0
        // rows. The error layout stays hidden because the request succeeded.
        assertEquals(0, AreaSession.items(members));
        assertEquals(View.GONE, enrolled.findViewById(R.id.error_layout).getVisibility());
    }

    /** A load that failed comes back from the error view; a reload that finds no rows left empties the list. */
    @Test
    public void enrolmentsComeBackOnRetryAndAReloadWithoutRowsEmptiesTheList() throws Exception {
        // The port is kept so the server can come back at the same address the app's hosts already
        // point to.
        int port = java.net.URI.create(standIn.server.baseUrl()).getPort();
        standIn.stop();   // the network is down as the screen opens
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionInvitationActivity.class);
        intent.putExtra("intent_data", "701");
        ActionInvitationActivity enrolled = Robolectric.buildActivity(ActionInvitationActivity.class, intent).setup().get();
        await(() -> enrolled.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        // After restarting on the saved port, tapping the error layout retries the load.
        standIn.server.start(port);
        tap(enrolled.findViewById(R.id.error_layout));
        RecyclerView members = enrolled.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(members) == 2);
        assertEquals(View.GONE, enrolled.findViewById(R.id.error_layout).getVisibility());
        // Once the retry succeeds, the error view is hidden and the pull-to-refresh header is
        // visible again.
        assertEquals(View.VISIBLE, enrolled.findViewById(R.id.find_pull_refresh_header).getVisibility());

        // pulled again by a store that has none of the campaign's enrolments
        BaseInfo.getInstance().setLoginToken("tk-31002");
        // The refresh is started by calling the handler directly. Idling the main looper two
        // seconds ahead lets delayed refresh work run before the test waits for zero data rows.
        enrolled.onRefreshBegin(enrolled.findViewById(R.id.find_pull_refresh_header));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> AreaSession.items(members) == 0);
        assertEquals(1, members.getAdapter().getItemCount());   // the empty view
    }

    @Test
    public void aMembersReservationsListForTheirPhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationServerActivity.class);
        // Reservations are requested for this phone. Two rows are expected, and the second row's
        // topic and reservation info are read.
        intent.putExtra("member_phone", "13900001000");
        ReservationServerActivity reservations = Robolectric.buildActivity(ReservationServerActivity.class, intent).setup().get();
        RecyclerView list = reservations.findViewById(R.id.recyclerview);
        await(() -> AreaSession.items(list) == 2);
        assertEquals("滤芯免费检测日", AreaSession.rowText(list, 1, R.id.topic));
        assertEquals("检测滤芯寿命", AreaSession.rowText(list, 1, R.id.reserveInfo));
    }
}
