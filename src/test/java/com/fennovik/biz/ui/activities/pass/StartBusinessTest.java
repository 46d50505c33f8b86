/*
 * Runs the grand-opening screen for the default store keeper. The VIP count comes from the server,
 * and the advisor count, activity time and total sales are typed in. After submitting, a reopen
 * shows the entry in review with its fields locked. The second test leaves fields empty and
 * expects a toast naming the activity time, with the progress layout still shown.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** PASS-7: mission 6 grand opening: VIP count shown, advisors, date and total sales entered and submitted. */
@RunWith(RobolectricTestRunner.class)
public class StartBusinessTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PassPath.startAndLogIn();
    }

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    private static StartBusinessActivity open() throws InterruptedException {
        StartBusinessActivity screen = Robolectric.buildActivity(StartBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartBusinessActivity.class)).setup().get();
        // Either layout becoming visible means the reply has been applied; reading fields earlier
        // would race the network.
        await(() -> screen.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static TextView field(Activity screen, int row) {
        // Every input row holds an et_content, so a field is found by narrowing from the row's id.
        return screen.findViewById(row).findViewById(R.id.et_content);
    }

    @Test
    public void submitsTheOpeningAndTheNextVisitShowsItInReview() throws Exception {
        StartBusinessActivity screen = open();
        assertEquals("96", field(screen, R.id.vip_number).getText().toString());

        field(screen, R.id.legal_advisor_item).setText("3");
        field(screen, R.id.activity_time).setText("2026-12-20");
        field(screen, R.id.total_sales).setText("56000");
        PassPath.click(screen.findViewById(R.id.commit));
        // Success is taken as any dialog showing, not a particular message.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        StartBusinessActivity again = open();
        assertEquals("「火红开业」已提交，正在审核中", ((TextView) again.findViewById(R.id.result_text)).getText().toString());
        assertEquals("3", field(again, R.id.legal_advisor_item).getText().toString());
        // The typed 56000 comes back from the server shown as 56,000.00, with a thousands
        // separator and two decimals, so formatting is applied on display and not on entry.
        assertEquals("56,000.00", field(again, R.id.total_sales).getText().toString());
        assertFalse(field(again, R.id.total_sales).isEnabled());
    }

    @Test
    public void anEmptyFieldIsNamedAndNothingIsSent() throws Exception {
        StartBusinessActivity screen = open();
        field(screen, R.id.legal_advisor_item).setText("3");
        PassPath.click(screen.findViewById(R.id.commit));

        // Activity time and total sales are both empty, yet the toast names only the activity
        // time.
        assertEquals("活动时间未填写", ShadowToast.getTextOfLatestToast());
        // The progress layout still showing, rather than the result layout, means the screen's
        // state did not change to submitted.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_layout).getVisibility());
    }
}
