/*
 * Drives the start-up meeting screen, which derives a discount, a monthly total, a break-even
 * point and a sales target from typed costs. One test fills valid costs, submits and reopens to
 * find the values stored and locked. One enters a material fee below its minimum and expects a
 * naming toast with nothing stored. One logs in as 31004, whose meeting was rejected, changes the
 * rent and resubmits. One clears fields and sees the sums count them as zero. Each test picks its
 * own login, so the server starts inside the test and only tearDown stops it.
 */
package com.fennovik.biz.ui.activities.pass;

import static com.fennovik.biz.ui.activities.pass.PassPath.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.StandIn;
import server.StandInServer;

/** PASS-3: mission 2 start-up meeting: costs entered, break-even and sales target computed, checked and submitted. */
@RunWith(RobolectricTestRunner.class)
public class StartOverTest {

    private StandInServer server;

    @After
    public void tearDown() {
        PassPath.stop(server);
    }

    /** Opened as the hub opens item 1; waits for the meeting's state to show. */
    private static StartOverActivity open() throws InterruptedException {
        StartOverActivity screen = Robolectric.buildActivity(StartOverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartOverActivity.class)).setup().get();
        await(() -> screen.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static TextView value(Activity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fixed values make the expected sums repeatable; only the material fee varies, because the
     * range check tests it. The 10000 in salatargetedittxt feeds the sales target.
     */
    private static void fillCosts(StartOverActivity screen, String materialFee) {
        value(screen, R.id.jp_renovationFurnitureCosts).setText("48000");
        value(screen, R.id.fp_monthRent).setText("8000");
        value(screen, R.id.hp_hccWage).setText("9000");
        value(screen, R.id.tp_materialFee).setText(materialFee);
        value(screen, R.id.ap_utilityFee).setText("800");
        value(screen, R.id.salatargetedittxt).setText("10000");
        value(screen, R.id.targetedittxt).setText("500");
    }

    @Test
    public void computesTheBreakEvenAndSubmitsTheMeeting() throws Exception {
        server = PassPath.startAndLogIn();
        StartOverActivity screen = open();
        fillCosts(screen, "600");
        // The staff count comes from a picker; confirming at once takes the value checked next, 2.
        PassPath.click(value(screen, R.id.sp_hccCount));
        PassPath.tapInDialog("确定");

        assertEquals("2", value(screen, R.id.sp_hccCount).getText().toString());
        assertEquals("2000.00", value(screen, R.id.lp_renovationFurnitureDiscount).getText().toString());
        // 20400.00 is the sum of the 2000 discount, 8000 rent, 9000 wage, 600 material fee and 800
        // utilities; the last test clears the rent and gets 12400.00, confirming it is a plain
        // summand.
        assertEquals("20400.00", value(screen, R.id.nhjine).getText().toString());
        // The break-even 48571.43 is 20400 / 0.42, and the sales target 72380.95 is (20400 +
        // 10000) / 0.42, both rounded to two decimals.
        assertEquals("48571.43", value(screen, R.id.me_breakevenPoint).getText().toString());
        assertEquals("72380.95", value(screen, R.id.saletargetedittxt).getText().toString());

        PassPath.click(screen.findViewById(R.id.commit));
        await(() -> StandIn.anyDialogShows("「启动会」已全部完成提交，\n下一步骤继续加油"));

        StartOverActivity again = open();
        assertEquals("「启动会」已提交，正在审核中", text(again, R.id.result_text));
        assertEquals("48571.43", value(again, R.id.me_breakevenPoint).getText().toString());
        assertEquals("2", value(again, R.id.sp_hccCount).getText().toString());
        // After submission the inputs are disabled while the meeting is in review.
        assertFalse(value(again, R.id.fp_monthRent).isEnabled());
    }

    @Test
    public void aCostOutOfRangeIsNamedAndNothingIsSent() throws Exception {
        server = PassPath.startAndLogIn();
        StartOverActivity screen = open();
        fillCosts(screen, "150");
        // A material fee of 150 is under the 200 minimum named in the toast; the staff count is
        // typed directly, so no picker dialog is involved.
        value(screen, R.id.sp_hccCount).setText("3");
        PassPath.click(screen.findViewById(R.id.commit));

        assertEquals("月均物料费不能低于200", ShadowToast.getTextOfLatestToast());
        // A newly opened screen still in progress shows that the refused submit stored nothing.
        assertEquals(View.VISIBLE, open().findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void aRejectedMeetingShowsWhyAndIsSentAgain() throws Exception {
        server = PassPath.startAndLogIn("31004", "333333");
        StartOverActivity screen = open();
        // For 31004 the screen shows the rejection and its reason, and the inputs are enabled
        // again for change.
        assertEquals("「启动会」提交内容已被驳回，请修改后重新提交", text(screen, R.id.result_text));
        assertEquals("月均租金与合同不符，请按合同填写", text(screen, R.id.reject_tv));
        assertTrue(value(screen, R.id.fp_monthRent).isEnabled());

        value(screen, R.id.fp_monthRent).setText("7500");
        PassPath.click(screen.findViewById(R.id.commit));
        await(() -> StandIn.anyDialogShows("修改内容已成功提交，\n请等待再次审核"));

        StartOverActivity again = open();
        assertEquals("「启动会」已提交，正在审核中", text(again, R.id.result_text));
        assertEquals("7500", value(again, R.id.fp_monthRent).getText().toString());
    }

    @Test
    public void aClearedFeeOrProfitTargetLeavesTheSums() throws Exception {
        server = PassPath.startAndLogIn();
        StartOverActivity screen = open();
        fillCosts(screen, "600");
        // A cleared field counts as zero instead of stopping the calculation: 20400 - 8000 gives
        // 12400.00, and without the 10000 target the sales target is 12400 / 0.42 = 29523.81.
        value(screen, R.id.fp_monthRent).setText("");
        value(screen, R.id.salatargetedittxt).setText("");

        assertEquals("12400.00", value(screen, R.id.nhjine).getText().toString());
        assertEquals("29523.81", value(screen, R.id.saletargetedittxt).getText().toString());
    }
}
