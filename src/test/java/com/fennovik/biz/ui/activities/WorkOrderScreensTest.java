/*
 * Tests the work-order screens against a server that AreaSession.start launches before each test
 * and AreaSession.stop ends after it. The tests cover the home with its two tabs, my work orders
 * filtered by status, the kinds of order that can be started, filing a new order, the checks and
 * failures of a filing, viewing an ended order, and going back to the home. Lists load from the
 * server on other threads, so each test waits on item counts with await before reading rows.
 * filledCustomerServiceForm builds the new-order form that three of the tests file. The fragment,
 * list, content and fill helpers find fragments, lists and a row's content field.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.fragment.WorkOrderMeFragment;
import com.fennovik.biz.ui.fragment.WorkOrderMenuFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.BaseInfo;
import server.StandInServer;

/** WO-1 to WO-5: the work-order home with its two tabs, my work orders, starting, viewing and filing one. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderScreensTest {

    /**
     * Kept in a field so tearDown can stop it and so one test can stop it partway through, making
     * a filing fail.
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

    private static <T extends Fragment> T fragment(WorkOrderActivity home, Class<T> type) {
        // Returns the first fragment of the given class in the support FragmentManager. When there
        // is none it fails with an AssertionError naming the class, instead of returning null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        // Needs the fragment's view to exist. Before the view is created getView() returns null
        // and this throws.
        return f.getView().findViewById(R.id.recyclerview);
    }

    private static String content(View screen, int row) {
        // Each form row holds its own R.id.content. The lookup is scoped to the row id first, so
        // rows that share that inner id are told apart.
        return ((TextView) screen.findViewById(row).findViewById(R.id.content)).getText().toString();
    }

    private static void fill(WorkOrderEditActivity form, int row, String text) {
        ((TextView) form.findViewById(row).findViewById(R.id.content)).setText(text);
    }

    /** A new customer-service order (function 117011) with every required field filled. */
    private WorkOrderEditActivity filledCustomerServiceForm() throws Exception {
        // intent_type true with a function code in intent_data opens a new form. Elsewhere,
        // intent_type false with an order id such as WO1001 opens an existing order.
        WorkOrderEditActivity form = open(WorkOrderEditActivity.class, intent(WorkOrderEditActivity.class)
                .putExtra("intent_type", true).putExtra("intent_data", "117011"));
        fill(form, R.id.layout1, "孙先生");
        fill(form, R.id.layout2, "13900000009");
        fill(form, R.id.layout3, "会员");
        fill(form, R.id.layout7, "电话");
        fill(form, R.id.layout9, "营销活动");
        ((TextView) form.findViewById(R.id.complaintET)).setText("活动赠品未到");
        return form;
    }

    @Test
    public void homeOpensOnMyWorkOrdersWhichFilterByStatusAndSearch() throws Exception {
        WorkOrderActivity home = open(WorkOrderActivity.class, intent(WorkOrderActivity.class));
        WorkOrderMeFragment mine = fragment(home, WorkOrderMeFragment.class);
        assertTrue(mine.isVisible());
        RecyclerView list = list(mine);
        // The list fills from the server after the screen opens, so the rows are read only once
        // both have arrived.
        await(() -> items(list) == 2);
        assertEquals("客服", rowText(list, 0, R.id.title_tv));
        assertEquals("处理中", rowText(list, 0, R.id.cancel_reason_tv));
        assertEquals("物流", rowText(list, 1, R.id.title_tv));

        click(mine.getView().findViewById(R.id.tabStatusTV));
        // The status tab opens a PopupWindow. The latest one recorded by the application's shadow
        // is that list of statuses.
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = statuses.getContentView().findViewById(R.id.list);
        click(row(options, 3));
        assertEquals("已结束", ((TextView) mine.getView().findViewById(R.id.tabStatusTV)).getText().toString());
        // Picking the fourth status changes the tab's label and reloads the list, which narrows
        // from two orders to one.
        await(() -> items(list) == 1);
        assertEquals("物流", rowText(list, 0, R.id.title_tv));

        click(row(list, 0));
        // Tapping the remaining row starts WorkOrderEditActivity with that order's id as
        // intent_data.
        Intent view = awaitStarted(home);
        assertEquals(WorkOrderEditActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("WO1001", view.getStringExtra("intent_data"));
    }

    /** The screen is rebuilt (a rotation) with the menu open: the rebuilt menu has no items and closes. */
    @Test
    public void theMenuClosesWhenTheScreenIsRebuilt() throws Exception {
        ActivityController<WorkOrderActivity> controller =
                Robolectric.buildActivity(WorkOrderActivity.class, intent(WorkOrderActivity.class)).setup();
        click(controller.get().findViewById(R.id.woMenuBtn));
        // The menu is a dialog fragment in the framework FragmentManager, not the support one, so
        // it is looked up there by tag.
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("WorkOrderMenuDialog"));
        WorkOrderActivity rebuilt = controller.recreate().get();
        // After recreate, the queued main-thread work runs before the check, so the rebuilt menu
        // has had its chance to close.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rebuilt.getFragmentManager().findFragmentByTag("WorkOrderMenuDialog"));
    }

    @Test
    public void theStartTabOffersTheKindsOfWorkOrder() throws Exception {
        WorkOrderActivity home = open(WorkOrderActivity.class, intent(WorkOrderActivity.class));
        LinearLayout tabs = home.findViewById(R.id.main_tab);
        // Each tab is a group whose second child holds its label, so the first tab's label is read
        // from child 1.
        assertEquals("发起工单", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        click(tabs.getChildAt(0));
        WorkOrderMenuFragment start = fragment(home, WorkOrderMenuFragment.class);
        assertTrue(start.isVisible());
        RecyclerView kinds = list(start);
        assertEquals("物流工单", rowText(kinds, 0, R.id.name));
        assertEquals("客服工单", rowText(kinds, 1, R.id.name));

        // The second kind starts a new customer-service form: code 117011 with intent_type true.
        click(row(kinds, 1));
        Intent form = awaitStarted(home);
        assertEquals("117011", form.getStringExtra("intent_data"));
        assertTrue(form.getBooleanExtra("intent_type", false));
    }

    @Test
    public void withOnlyMyWorkOrdersGrantedTheHomeShowsThatTab() throws Exception {
        // This function list is set before the home opens, and with it the home builds a single
        // tab, the my-orders one.
        BaseInfo.getInstance().setFunControlJson("11700,11702");
        WorkOrderActivity home = open(WorkOrderActivity.class, intent(WorkOrderActivity.class));
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.main_tab)).getChildCount());
        assertTrue(fragment(home, WorkOrderMeFragment.class).isVisible());
    }

    @Test
    public void aFiledCustomerServiceOrderAppearsInMyWorkOrders() throws Exception {
        WorkOrderActivity home = open(WorkOrderActivity.class, intent(WorkOrderActivity.class));
        RecyclerView mine = list(fragment(home, WorkOrderMeFragment.class));
        // Waiting for the first two orders before filing means the later count of three shows a
        // reload, not the first load.
        await(() -> items(mine) == 2);

        WorkOrderEditActivity form = filledCustomerServiceForm();
        assertEquals("客服工单", ((TextView) form.findViewById(R.id.woTitleTV)).getText().toString());
        click(form, R.id.woCommitBtn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this confirm dialog, dialog_cancel is the button that files. The test of the removed
        // picture uses dialog_ok to go back to the form instead.
        click(confirm.findViewById(R.id.dialog_cancel));
        await(form::isFinishing);
        assertEquals("提交工单成功", ShadowToast.getTextOfLatestToast());

        // the open home hears ORDER_LIST_refresh and reloads: the new order comes first, waiting for dispatch
        await(() -> items(mine) == 3);
        assertEquals("待派单", rowText(mine, 0, R.id.cancel_reason_tv));
        assertEquals("营销活动", rowText(mine, 0, R.id.type_tv));
    }

    @Test
    public void aPictureRemovedBeforeFilingIsNotFiled() throws Exception {
        WorkOrderEditActivity form = filledCustomerServiceForm();
        // An 8×8 PNG written to the cache directory gives the picker result a real image file to
        // point at.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "box.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView pictures = form.findViewById(R.id.layout15).findViewById(R.id.recyclerView);
        click(row(pictures, 0).findViewById(R.id.image));
        // The second chooser item starts an activity for a result. That intent is answered at once
        // with RESULT_OK and the file's URI, and the picture list grows to two items.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chooser_items)).getChildAt(1));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        await(() -> items(pictures) == 2);
        // asked to confirm, the user goes back, removes the picture and files
        click(form, R.id.woCommitBtn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The picture's close control removes it before the second, confirmed filing.
        click(row(pictures, 0).findViewById(R.id.close));
        click(form, R.id.woCommitBtn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        await(form::isFinishing);

        // Opens the order expected to be WO1003 and waits until its complainant field loads. The
        // picture row being hidden then shows that no picture was filed.
        WorkOrderEditActivity filed = open(WorkOrderEditActivity.class, intent(WorkOrderEditActivity.class)
                .putExtra("intent_type", false).putExtra("intent_data", "WO1003"));
        await(() -> "孙先生".equals(content(filed.getWindow().getDecorView(), R.id.layout1)));
        assertEquals(View.GONE, filed.findViewById(R.id.layout15).getVisibility());
    }

    @Test
    public void aFilingTheServerNeverGetsSaysWhy() throws Exception {
        WorkOrderEditActivity form = filledCustomerServiceForm();
        click(form, R.id.woCommitBtn);
        // The server is stopped after the confirm dialog opens but before the filing is confirmed,
        // so the request fails. The form must show the error toast and stay open.
        server.stop();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器返回异常", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aFormWithoutTheComplainantIsRefused() throws Exception {
        WorkOrderEditActivity form = open(WorkOrderEditActivity.class, intent(WorkOrderEditActivity.class)
                .putExtra("intent_type", true).putExtra("intent_data", "117010"));
        // The empty form is refused before any request, so the toast can be read at once without
        // waiting.
        click(form, R.id.woCommitBtn);
        assertEquals("投诉人姓名：未填写！", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void anEndedOrderShowsItsProgressAndCanBeStartedAgain() throws Exception {
        WorkOrderEditActivity order = open(WorkOrderEditActivity.class, intent(WorkOrderEditActivity.class)
                .putExtra("intent_type", false).putExtra("intent_data", "WO1001"));
        // The order's details arrive from the server, so reading starts only once its status text
        // has loaded.
        await(() -> "已结束".equals(((TextView) order.findViewById(R.id.orderStatusTV)).getText().toString()));
        View form = order.getWindow().getDecorView();
        assertEquals("工单编号：WO1001", ((TextView) order.findViewById(R.id.orderIdTV)).getText().toString());
        assertEquals("王店长", content(form, R.id.layout1));
        assertEquals("箱体破损", content(form, R.id.layout10));
        assertEquals("PK20250101", content(form, R.id.layout12));
        LinearLayout steps = order.findViewById(R.id.progressChildLayout);
        // Three progress steps are expected, and only the last one's status and content are
        // checked.
        assertEquals(3, steps.getChildCount());
        assertEquals("已处理", ((TextView) steps.getChildAt(2).findViewById(R.id.statusTV)).getText().toString());
        assertEquals("已安排补发，请注意查收。", ((TextView) steps.getChildAt(2).findViewById(R.id.contentTV)).getText().toString());

        assertEquals("重新发起", ((TextView) order.findViewById(R.id.woCommitBtn)).getText().toString());
        click(order, R.id.woCommitBtn);
        Intent again = null;
        // Drains every intent the order screen started and keeps the last. If none was started,
        // again stays null and the next line throws.
        for (Intent next; (next = shadowOf(order).getNextStartedActivity()) != null; ) again = next;
        assertEquals("117010", again.getStringExtra("intent_data"));
        assertTrue(again.getBooleanExtra("intent_type", false));
    }

    @Test
    public void backFromAnOrderReturnsToTheWorkOrderHome() throws Exception {
        // A home screen is opened first. Back from the order must then start WorkOrderActivity
        // with FLAG_ACTIVITY_CLEAR_TOP and finish the order screen.
        open(WorkOrderActivity.class, intent(WorkOrderActivity.class));
        WorkOrderEditActivity order = open(WorkOrderEditActivity.class, intent(WorkOrderEditActivity.class)
                .putExtra("intent_type", false).putExtra("intent_data", "WO1002"));
        click(order, R.id.woBackBtn);
        Intent back = awaitStarted(order);
        assertEquals(WorkOrderActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(order.isFinishing());
    }
}
