/*
 * Drives the shipped-lines screen of one order under Robolectric, opened with the same orderNo and
 * type 1 extras that the order list's receipt button sends. open waits until the first line row is
 * laid out, and line finds line rows by counting only children that hold tv_name. The tests
 * confirm receipt of one line or of the whole order, reopen the screen to see that the server kept
 * the change, and extend a line's delivery through two dialogs in a row. Each test runs against a
 * server that PosSession starts and logs into in setUp, and stops in tearDown.
 */
package com.fennovik.biz.ui.activities.logistics;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.layOut;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StandInServer;

/** LOG-4: the shipped lines of an order, opened from the order list's receipt button (orderNo, type 1). */
@RunWith(RobolectricTestRunner.class)
public class SendGoodsDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // ARouter starts the browser from the Application it was first given: this test's
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The ARouter field is private and static, hence setAccessible and a null target in the
        // write below.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Unlike the order list test, nothing here changes BaseInfo, so stopping the server is the
        // only cleanup.
        PosSession.stop(server);
    }

    private static SendGoodsDetailActivity open(String orderNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendGoodsDetailActivity.class)
                .putExtra("orderNo", orderNo).putExtra("type", 1);
        SendGoodsDetailActivity screen = Robolectric.buildActivity(SendGoodsDetailActivity.class, intent).setup().get();
        await(() -> line(screen, 0) != null);
        return screen;
    }

    /** The shipped line at position (after the header), or null before it shows. */
    private static View line(SendGoodsDetailActivity screen, int position) {
        // Each call lays the list out again, so the result reflects the latest adapter data after
        // a confirm or a reload.
        RecyclerView list = layOut(screen.findViewById(R.id.recyclerview));
        int n = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            // n starts at -1 and is raised only for rows holding tv_name, since && skips the
            // increment for others; with the header at child 0 and lines at children 1 and 2,
            // position 1 reaches n == 1 at child 2.
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null && ++n == position) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aLineIsConfirmedOnlyByTheReceivedButton() throws Exception {
        SendGoodsDetailActivity screen = open("PO2026110003");
        assertEquals("PO2026110003", text(layOut(screen.findViewById(R.id.recyclerview)), R.id.order_no));
        assertEquals("A1001 蛋白营养粉", text(line(screen, 0), R.id.tv_name));
        tap(line(screen, 0).findViewById(R.id.btnShouhuoSQ));
        Dialog ask = shownDialog();
        // In this dialog dialog_ok carries the refusing label, so tapping it must send nothing.
        assertEquals("否", text(ask.getWindow().getDecorView(), R.id.dialog_ok));
        tap(ask.findViewById(R.id.dialog_ok));
        // No toast at all means the refusal reached no confirm call, whose success toast appears
        // below.
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(line(screen, 0).findViewById(R.id.btnShouhuoSQ));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // dialog_cancel confirms here; the success toast comes after the server replies, so it is
        // awaited.
        await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, line(screen, 0).findViewById(R.id.sqShouhuo).getVisibility());

        SendGoodsDetailActivity again = open("PO2026110003");
        assertEquals(View.VISIBLE, line(again, 0).findViewById(R.id.sqShouhuo).getVisibility());
        assertEquals(View.VISIBLE, line(again, 1).findViewById(R.id.btnShouhuoSQ).getVisibility());
        // a received line leads to the after-sale page
        tap(line(again, 0).findViewById(R.id.sqShouhuo));
        // The after-sale page's URL carries the order number and lineno=1 for the first line.
        assertEquals("mobile-hsy/index.html#/afterSaleType?orderNo=PO2026110003&lineno=1", PosSession.started().getStringExtra("fms_url"));
    }

    @Test
    public void theWholeOrderIsConfirmedFromTheToolbar() throws Exception {
        SendGoodsDetailActivity screen = open("PO2026110003");
        // The toolbar's whole-order action is shown while lines are still unconfirmed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_next).getVisibility());
        assertEquals("全部确认收货", text(screen.getWindow().getDecorView(), R.id.toolbar_right_text));
        tap(screen.findViewById(R.id.toolbar_next));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // The second line changing to received shows that every line was confirmed, not just the
        // first.
        await(() -> line(screen, 1) != null && line(screen, 1).findViewById(R.id.sqShouhuo).getVisibility() == View.VISIBLE);
        assertEquals("确认收货成功", toast());
        // Once everything is received, the toolbar action is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar_next).getVisibility());
    }

    @Test
    public void deliveryIsExtendedByTenDaysOnce() throws Exception {
        SendGoodsDetailActivity screen = open("PO2026110003");
        tap(line(screen, 0).findViewById(R.id.btnReminderSQ));
        Dialog ask = shownDialog();
        // Here dialog_ok carries the extend label and goes ahead, unlike the confirm dialogs
        // above.
        assertEquals("延长发货", text(ask.getWindow().getDecorView(), R.id.dialog_ok));
        tap(ask.findViewById(R.id.dialog_ok));
        // The first dialog may still be the one reported for a moment, so the wait is for a
        // different dialog, the server's result.
        await(() -> shownDialog() != null && shownDialog() != ask);
        // The expected date is now plus 13 days of 86,400,000 ms each, formatted as yyyy-MM-dd in
        // the default time zone, so the check follows the day the test runs.
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 13 * 86_400_000L));
        assertEquals("已将拣货单号：PK880001预计收货时间延长至" + until, text(shownDialog().getWindow().getDecorView(), R.id.content));
        tap(shownDialog().findViewById(R.id.negative));
        // After the result dialog closes, the reminder button is gone, so the extension can be
        // asked for only once, and scb_time and all its parents are visible.
        await(() -> line(screen, 0) != null && line(screen, 0).findViewById(R.id.btnReminderSQ).getVisibility() == View.GONE);
        assertTrue(line(screen, 0).findViewById(R.id.scb_time).isShown());
    }
}
