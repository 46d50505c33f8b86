/*
 * Exercises the filter-cartridge reminder list and its edit screen against a MemberStandIn that is
 * created fresh for each test and stopped afterwards, so list counts start from four rows every
 * time. openList builds the list the way the home tab opens it and waits for rows. Tests then tap
 * tabs, type a phone number, or open a row's edit screen by building an activity from the intent
 * that the list started. Assertions read the latest toast through ShadowToast. Counts after a save
 * or delete are checked by opening a new list, which loads again from the server.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.MemberStandIn.await;
import static com.fennovik.biz.ui.activities.MemberStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.member.RemindMemberRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MEM-16 filter-cartridge reminders and MEM-17 adding, viewing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class RemindScreensTest {

    private MemberStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new MemberStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** As the home tab's 滤芯提醒 opens it. */
    private static RemindListActivity openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindListActivity.class);
        // Setting the From extra to MAIN_HOME reproduces the launch from the home tab.
        intent.putExtra("From", "MAIN_HOME");
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The helper waits for at least one row, so callers see loaded data rather than an empty
        // adapter.
        await(() -> AreaSession.items(rows) > 0);
        return list;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static TextView field(Activity a, int row) {
        // Each form row is a layout that holds a view with the id content; this returns that inner
        // text view for the given row.
        return a.findViewById(row).findViewById(R.id.content);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null" instead of throwing, so an
        // equals check simply fails, or keeps waiting inside await.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabsAndThePhoneSearchFilterTheReminders() throws Exception {
        RemindListActivity list = openList();
        // With no filter there are four reminders; the tabs then narrow this to one within seven
        // days and three within half a year.
        assertEquals(4, AreaSession.items(rows(list)));
        assertEquals("王芳", AreaSession.rowText(rows(list), 0, R.id.name));

        tap(list.findViewById(R.id.tab7DayTV));
        await(() -> AreaSession.items(rows(list)) == 1);
        tap(list.findViewById(R.id.tabHalfYearTV));
        await(() -> AreaSession.items(rows(list)) == 3);

        tap(list.findViewById(R.id.tabAllTV));
        await(() -> AreaSession.items(rows(list)) == 4);
        // Once the phone number is typed, the cancel-input button appears, and tapping the all tab
        // again applies the search, which leaves one row.
        AreaSession.type(list, R.id.searchET, "13900001003");
        assertEquals(View.VISIBLE, list.findViewById(R.id.cancelInputBtn).getVisibility());
        tap(list.findViewById(R.id.tabAllTV));
        await(() -> AreaSession.items(rows(list)) == 1);
        assertEquals("刘洋", AreaSession.rowText(rows(list), 0, R.id.name));
    }

    @Test
    public void aNewReminderFindsTheMemberByPhoneAndIsListedAfterSaving() throws Exception {
        RemindListActivity list = openList();
        tap(list.findViewById(R.id.addRemindBtn));
        // The add button starts the edit screen, and its intent is rebuilt into a real activity so
        // the form can be filled in.
        Intent next = shadowOf(list).getNextStartedActivity();
        RemindEditActivity edit = Robolectric.buildActivity(RemindEditActivity.class, next).setup().get();
        assertEquals("换滤芯提醒登记", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());

        field(edit, R.id.layout1).setText("13900001004");
        // A full phone number triggers a member lookup; the test waits until the name field is
        // filled in from the server.
        await(() -> field(edit, R.id.layout2).getText().toString().equals("陈静"));
        tap(edit.findViewById(R.id.commitBtn));
        // Saving without an install date is refused with a toast.
        assertEquals("请选择安装日期", toast());

        tap(field(edit, R.id.layout3));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Finishing the picker without turning a wheel still fills the date field, which is enough
        // to pass the check.
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals(false, field(edit, R.id.layout3).getText().toString().isEmpty());
        tap(edit.findViewById(R.id.commitBtn));
        await(() -> "保存成功".equals(toast()));
        assertEquals(true, edit.isFinishing());

        RemindListActivity again = openList();
        // A new list now holds five reminders: the original four plus the saved one.
        assertEquals(5, AreaSession.items(rows(again)));
    }

    @Test
    public void aPhoneOfTenDigitsIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindEditActivity.class);
        RemindEditActivity edit = Robolectric.buildActivity(RemindEditActivity.class, intent).setup().get();
        // Ten digits is one short of a mobile number, so the format toast appears and the screen
        // stays open.
        field(edit, R.id.layout1).setText("1390000100");
        tap(edit.findViewById(R.id.commitBtn));
        assertEquals("手机号格式不对！", toast());
        assertEquals(false, edit.isFinishing());
    }

    @Test
    public void aReminderEnteredInTheAppCanBeDeletedAndOneFromOrdersCannot() throws Exception {
        RemindListActivity list = openList();
        // 刘洋's came from the order system: read only
        tap(AreaSession.row(rows(list), 3).findViewById(R.id.call));
        RemindEditActivity fromOrders = Robolectric.buildActivity(RemindEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("净水器换滤芯详情", ((TextView) fromOrders.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, fromOrders.findViewById(R.id.commitBtn).getVisibility());
        assertEquals(View.GONE, fromOrders.findViewById(R.id.toolbar_next).getVisibility());

        tap(AreaSession.row(rows(list), 0).findViewById(R.id.call));
        RemindEditActivity own = Robolectric.buildActivity(RemindEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("13900001000", field(own, R.id.layout1).getText().toString());
        // Delete goes through a confirm dialog, and tapping its dialog_cancel view is what leads
        // to the delete success toast.
        tap(own.findViewById(R.id.toolbar_right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        await(() -> "删除成功".equals(toast()));

        // A new list shows three rows, one fewer than the original four.
        assertEquals(3, AreaSession.items(rows(openList())));
    }

    @Test
    public void savingAnOwnReminderAgainKeepsItsMemberAndProduct() throws Exception {
        RemindListActivity list = openList();
        tap(AreaSession.row(rows(list), 0).findViewById(R.id.call));
        RemindEditActivity own = Robolectric.buildActivity(RemindEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        tap(own.findViewById(R.id.commitBtn));
        await(() -> "保存成功".equals(toast()));

        // the stand-in keeps the saved copy beside the stored one: both must name the same member and product
        int copies = 0;
        // The adapter data is read directly, so each row is checked by its fields rather than by
        // its displayed text.
        for (Object row : ((BaseQuickAdapter<?, ?>) rows(openList()).getAdapter()).getData()) {
            RemindMemberRsp.ModelDTO saved = (RemindMemberRsp.ModelDTO) row;
            if (!"王芳".equals(saved.memberName)) continue;
            copies++;
            assertEquals("5001", saved.memberId);
            assertEquals("11109233", saved.productCode);
        }
        // Exactly two matching rows must exist; any other count means the save added or dropped a
        // row.
        assertEquals(2, copies);
    }
}
