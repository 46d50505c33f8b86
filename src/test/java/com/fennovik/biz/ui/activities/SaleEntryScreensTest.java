/*
 * Covers the verification hub, the day's sale entries with revoke, the revoke result screen and
 * the verification records. Each test runs against a server that PosSession starts and logs in to,
 * and tearDown stops it. Screens are built under Robolectric from explicit intents; started()
 * reads the intent a tap launched and shownDialog() reads the dialog on screen. Some steps reach
 * past the UI: reflection reads a private popupWindow field and NumberPicker's private listener.
 * One test also revokes an entry through PosApi first, so the later revoke in the UI gets the
 * server's refusal. Dates are built from today's Calendar, so the range checks hold on any day the
 * tests run.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.fromHome;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.UndoResultRsp;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The verification hub, the day's sale entries with revoke, the revoke result and the verification records. */
@RunWith(RobolectricTestRunner.class)
public class SaleEntryScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** SALE-1: the hub opens the scanner (camera allowed), the entry records and the verification records. */
    @Test
    public void hubOpensScannerAndRecords() {
        VerificationCheckActivity hub = Robolectric.buildActivity(VerificationCheckActivity.class,
                fromHome(VerificationCheckActivity.class)).setup().get();
        assertEquals("核销及查询", text(hub.getWindow().getDecorView(), R.id.toolbar_title));
        // Each tile is tapped and the started intent is checked in turn.
        tap(hub.findViewById(R.id.activity_verification_check_saoyisao));
        assertEquals(SaleEnterScanCouponActivity.class.getName(), started().getComponent().getClassName());
        tap(hub.findViewById(R.id.activity_verification_check_note));
        assertEquals(SaleEnterHistoryActivity.class.getName(), started().getComponent().getClassName());
        tap(hub.findViewById(R.id.activity_verification_check_record));
        assertEquals(VerificationRecordActivity.class.getName(), started().getComponent().getClassName());
    }

    /** SALE-2 and SALE-3: today's entries and total; a long-press revokes one, the result shows the stock given back. */
    @Test
    public void revokingAnEntryShowsTheResultAndLeavesTheList() throws Exception {
        SaleEnterHistoryActivity history = Robolectric.buildActivity(SaleEnterHistoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SaleEnterHistoryActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // Today has two entries, and the amount field totals 3.
        await(() -> items(list) == 2);
        assertEquals("3", text(history.getWindow().getDecorView(), R.id.amount));
        assertEquals("P1001-净水器滤芯", rowText(list, 0, R.id.phone_tv));

        // A long-press opens a confirm dialog that names the barcode; idle runs the posted work so
        // the dialog exists before it is read.
        row(list, 0).performLongClick();
        PosSession.idle();
        assertTrue(text(shownDialog().getWindow().getDecorView(), R.id.dialog_content).startsWith("条形码：6901234567892"));
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // A one-element array lets the lambda store the intent it found, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started()) != null);
        assertEquals(UndoResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The revoked entry leaves the list, so one of the two remains.
        assertEquals(1, items(list));

        UndoResultActivity result = Robolectric.buildActivity(UndoResultActivity.class, next[0]).setup().get();
        View screen = result.getWindow().getDecorView();
        assertEquals("产品名称：净水器滤芯", text(screen, R.id.undoTitle));
        assertEquals("产品条形码：6901234567892", text(screen, R.id.undoDescTV));
        // The result screen shows the stock count after the units came back.
        assertEquals("产品库存数：27", text(screen, R.id.undoKCTV));
        tap(result.findViewById(R.id.undo_sure));
        Intent again = started();
        assertEquals(SaleEnterScanCouponActivity.class.getName(), again.getComponent().getClassName());
        // The flags are masked with FLAG_ACTIVITY_CLEAR_TOP, so the scanner is reached by clearing
        // the screens above it rather than stacking a new one.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** SALE-2: a load that failed for want of the network, then 重新加载, shows the entries in place of the error. */
    @Test
    public void reloadingAfterAFailedLoadShowsTheEntries() throws Exception {
        // The port is kept so the server can restart on the same address the app already uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        // Stopping the server first makes the initial load fail, which brings up the error layout.
        server.stop();
        SaleEnterHistoryActivity history = Robolectric.buildActivity(SaleEnterHistoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SaleEnterHistoryActivity.class)).setup().get();
        await(() -> history.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        server.start(port);
        // After the restart, reload fetches the list, hides the error and shows the pull-refresh
        // header again.
        tap(history.findViewById(R.id.reload));
        RecyclerView list = history.findViewById(R.id.recyclerview);
        await(() -> items(list) == 2);
        assertEquals(View.GONE, history.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.pull_refresh_header).getVisibility());
    }

    /** SALE-2: an entry already revoked elsewhere is refused with the server's message and stays listed. */
    @Test
    public void revokingAGoneEntryShowsTheRefusal() throws Exception {
        SaleEnterHistoryActivity history = Robolectric.buildActivity(SaleEnterHistoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SaleEnterHistoryActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        await(() -> items(list) == 2);
        // An array is used here too, so the callback can set a flag that the await lambda reads.
        boolean[] done = new boolean[1];
        // SE1 is revoked directly through the API first, so the entry is already gone when the UI
        // revokes it; every callback sets the flag, so the test goes on whatever the outcome.
        app.api.PosApi.INSTANCE.revokeSalesEntry("SE1", null, new callback.ResultCallback<UndoResultRsp>() {
            @Override
            public void onSuccess(UndoResultRsp data) {
                done[0] = true;
            }

            @Override
            public void onError(callback.ApiError error) {
                done[0] = true;
            }

            @Override
            public void onFailure(callback.ApiError error) {
                done[0] = true;
            }

            @Override
            public void onFail(callback.ApiError error) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        row(list, 0).performLongClick();
        PosSession.idle();
        tap(shownDialog().findViewById(R.id.dialog_cancel));
        // The refusal dialog is told apart from the confirm dialog by its content view, whereas
        // the confirm dialog uses dialog_content.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.content) != null);
        assertEquals("该录入记录不存在或已撤销", text(shownDialog().getWindow().getDecorView(), R.id.content));
        // Both entries stay listed after a refused revoke.
        assertEquals(2, items(list));
    }

    /** SALE-4: this month's records of the store; a keyword finds a record of an earlier year. */
    @Test
    public void recordsOfTheMonthAndByKeyword() throws Exception {
        VerificationRecordActivity records = Robolectric.buildActivity(VerificationRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VerificationRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.listRV);
        await(() -> items(list) == 2);
        assertEquals("王芳", rowText(list, 1, R.id.tag_name_tv));
        assertEquals("非本店会员", rowText(list, 2, R.id.tv_member_no_tupp_tag));

        tap(records.findViewById(R.id.toolbar_right_image));
        android.widget.EditText search = records.findViewById(R.id.searchET);
        // Setting the text and firing IME_ACTION_SEARCH imitates the keyboard's search key, which
        // runs the query for member number 5002.
        search.setText("5002");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> items(list) == 1);
        assertEquals("C77002", rowText(list, 1, R.id.tv_shopping_code));
    }

    private static String daysAgo(int days) {
        // Returns the date the given number of days before today as yyyy-MM-dd, in the default
        // time zone; for example, 0 gives today.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, -days);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** SALE-4: a custom range comes from the date picker; over a year is refused, an earlier range lists its records. */
    @Test
    public void customRangeFromTheDatePicker() throws Exception {
        VerificationRecordActivity records = Robolectric.buildActivity(VerificationRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VerificationRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.listRV);
        await(() -> items(list) == 2);
        tap(records.findViewById(R.id.chooseLayout));
        // popupWindow is private, so reflection reaches its list in order to click position 2, the
        // custom-range option.
        java.lang.reflect.Field popup = VerificationRecordActivity.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        android.widget.ListView options = ((android.widget.PopupWindow) popup.get(records)).getContentView().findViewById(R.id.popup_lv);
        options.performItemClick(null, 2, 2);
        PosSession.idle();
        Intent picker = org.robolectric.Shadows.shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(DatePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives 2021 as RANGE_START.
        assertEquals(2021, picker.getIntExtra("RANGE_START", 0));

        // The from_date and to_date extras come back with result code 5; a span of 800 days is
        // more than a year, so the range is refused by toast and the screen opens the picker
        // again.
        org.robolectric.Shadows.shadowOf(records).receiveResult(picker, 5,
                new Intent().putExtra("from_date", daysAgo(800)).putExtra("to_date", daysAgo(0)));
        assertEquals("日期范围不能超过一年", PosSession.toast());
        picker = org.robolectric.Shadows.shadowOf(records).getNextStartedActivityForResult().intent;
        // The span from 420 to 380 days ago is 40 days, which is within a year, and it lists one
        // record.
        org.robolectric.Shadows.shadowOf(records).receiveResult(picker, 5,
                new Intent().putExtra("from_date", daysAgo(420)).putExtra("to_date", daysAgo(380)));
        await(() -> items(list) == 1);
        assertEquals("C77002", rowText(list, 1, R.id.tv_shopping_code));
    }

    /** Turns a wheel of the picker on screen to the value, as a finger does (its listener hears the change). */
    private static void turn(android.widget.NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        // NumberPicker.setValue does not notify the value-change listener, so the private listener
        // field is read by reflection and called with the old and new values.
        wheel.setValue(value);
        java.lang.reflect.Field listener = android.widget.NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((android.widget.NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
    }

    private static void wheels(View view, java.util.List<android.widget.NumberPicker> out) {
        // Collects the NumberPickers under the view depth-first in child order; the day test
        // relies on that order being year, month, day.
        if (view instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                wheels(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** SALE-2: another day picked in the title lists that day's entries. */
    @Test
    public void anotherDayListsItsEntries() throws Exception {
        SaleEnterHistoryActivity history = Robolectric.buildActivity(SaleEnterHistoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SaleEnterHistoryActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        await(() -> items(list) == 2);
        tap(history.findViewById(R.id.toolbar_title));
        View picker = shownDialog().getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        wheels(picker, wheels);
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DATE, -1);
        turn(wheels.get(0), yesterday.get(java.util.Calendar.YEAR));
        // Calendar months count from 0, so 1 is added for the month wheel.
        turn(wheels.get(1), yesterday.get(java.util.Calendar.MONTH) + 1);
        turn(wheels.get(2), yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        // Finishing the picker loads yesterday, which has one entry of one unit.
        tap(picker.findViewById(R.id.tv_finish));
        await(() -> items(list) == 1);
        assertEquals("P1002-空气净化器", rowText(list, 0, R.id.phone_tv));
        assertEquals("1", text(history.getWindow().getDecorView(), R.id.amount));
    }
}
