/*
 * Covers the staff list and edit screens against a StandInServer that AreaSession starts and stops
 * around each test. The server starts with two staff, the first enabled and the second stopped.
 * The list loads asynchronously, so each test waits for the row count before reading rows. The add
 * and edit screens are started for a result with From set to STAFF_ADD or STAFF_EDIT. The test
 * opens them from the recorded intent, saves, then either feeds RESULT_OK back with receiveResult
 * to trigger a reload or opens a fresh list to read the saved state.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.awaitStarted;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static com.fennovik.biz.ui.activities.AreaSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** ME-12 and ME-13: the staff list, adding a member and changing one's employment status. */
@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {

    /**
     * Started in setUp and kept only so tearDown can stop it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AreaSession.start();
    }

    @After
    public void tearDown() {
        AreaSession.stop(server);
    }

    @Test
    public void theListShowsEachMemberWithTheStatusOfTheirAccountAndReloadsAfterAnAddition() throws Exception {
        StaffManagerActivity staff = open(StaffManagerActivity.class, intent(StaffManagerActivity.class));
        RecyclerView list = staff.findViewById(R.id.staff_recyclerview);
        // Two rows from the server: row 0 is enabled and row 1 is stopped.
        await(() -> items(list) == 2);
        assertEquals("李店员", rowText(list, 0, R.id.tv_staff_name));
        assertEquals("编号：E310011", rowText(list, 0, R.id.tv_code));
        assertEquals("启用中", rowText(list, 0, R.id.tv_status));
        assertEquals("已停用", rowText(list, 1, R.id.tv_status));

        // toolbar_next starts the add screen with From set to STAFF_ADD; only a name is typed
        // before saving.
        click(staff, R.id.toolbar_next);
        Intent add = shadowOf(staff).getNextStartedActivityForResult().intent;
        assertEquals("STAFF_ADD", add.getStringExtra("From"));
        StaffEditActivity edit = open(StaffEditActivity.class, add);
        assertEquals("添加员工", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
        type(edit, R.id.staff_name, "周店员");
        click(edit, R.id.safe_btn);
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Returning RESULT_OK makes the list reload; the new member comes back third and enabled.
        shadowOf(staff).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> items(list) == 3);
        assertEquals("周店员", rowText(list, 2, R.id.tv_staff_name));
        assertEquals("启用中", rowText(list, 2, R.id.tv_status));
    }

    @Test
    public void aMemberWhoLeftIsSavedAsStopped() throws Exception {
        StaffManagerActivity staff = open(StaffManagerActivity.class, intent(StaffManagerActivity.class));
        RecyclerView list = staff.findViewById(R.id.staff_recyclerview);
        await(() -> items(list) == 2);
        // Tapping row 0 opens that member in edit mode, with name and status filled in.
        click(row(list, 0));
        Intent editIntent = shadowOf(staff).getNextStartedActivityForResult().intent;
        assertEquals("STAFF_EDIT", editIntent.getStringExtra("From"));
        StaffEditActivity edit = open(StaffEditActivity.class, editIntent);
        assertEquals("李店员", ((TextView) edit.findViewById(R.id.staff_name)).getText().toString());
        assertEquals("在职", ((TextView) edit.findViewById(R.id.tv_staff_edit_staff_status)).getText().toString());

        // The status is picked in StaffInfoSelectActivity. Its result is handed back to the edit
        // screen, which must show the picked option before the save.
        click(edit, R.id.tv_staff_edit_staff_status);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        StaffInfoSelectActivity select = open(StaffInfoSelectActivity.class, pick);
        assertEquals("离职", ((TextView) select.findViewById(R.id.select_two)).getText().toString());
        click(select, R.id.select_two);
        shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("离职", ((TextView) edit.findViewById(R.id.tv_staff_edit_staff_status)).getText().toString());
        click(edit, R.id.safe_btn);
        await(edit::isFinishing);

        // A new list instance reads the saved state from the server: the count stays at 2, and row
        // 0 is now stopped.
        StaffManagerActivity again = open(StaffManagerActivity.class, intent(StaffManagerActivity.class));
        RecyclerView list2 = again.findViewById(R.id.staff_recyclerview);
        await(() -> items(list2) == 2);
        assertEquals("已停用", rowText(list2, 0, R.id.tv_status));
    }

    @Test
    public void aMemberWithoutANameIsNotSent() throws Exception {
        StaffEditActivity edit = open(StaffEditActivity.class, intent(StaffEditActivity.class).putExtra("From", "STAFF_ADD"));
        // Saving with an empty name shows a toast at once, sends no request and keeps the screen
        // open.
        click(edit, R.id.safe_btn);
        assertEquals("请输入员工姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
