/*
 * Tests the message centre (MessageActivity) and the message list for one type
 * (MessageListActivity), against the server AreaSession starts in setUp and stops in tearDown.
 * Screens are opened with AreaSession.open. The tests wait on a list's item count and read row
 * texts with rowText. A click that starts a screen is caught with awaitStarted, and its Intent is
 * checked or opened as the next screen. A deleted type or a read message is checked by opening the
 * centre again, so the change must come from the server and not from the first screen's adapter.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.msg.MsgListRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** MSG-2 and MSG-3: the message centre lists the types; a type lists its messages; a tap opens the target. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Returned by AreaSession.start and handed back to AreaSession.stop in tearDown.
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

    /**
     * Collects the msg_title text of the first count rows. Callers pass the item count they just
     * waited for, so every row asked for exists.
     */
    private static List<String> titles(RecyclerView list, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(rowText(list, i, R.id.msg_title));
        return out;
    }

    @Test
    public void theCentreListsTheNewestMessageOfEachTypeAndALongPressDeletesAType() throws Exception {
        MessageActivity centre = open(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView list = centre.findViewById(R.id.viewRecycler);
        // Five types are expected from the server; every later titles(list, 5) call relies on this
        // wait having passed.
        await(() -> items(list) == 5);
        assertEquals("消息中心", ((TextView) centre.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(titles(list, 5).contains("工单已处理"));
        assertTrue(titles(list, 5).contains("合同待签署"));

        // The row is found by its title, because the test does not rely on the order the types
        // come in.
        int contract = titles(list, 5).indexOf("合同待签署");
        // A long press shows a confirmation dialog. Here the button with id dialog_cancel carries
        // out the delete, as the count falling to four proves.
        row(list, contract).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.dialog_cancel));
        await(() -> items(list) == 4);
        assertFalse(titles(list, 4).contains("合同待签署"));

        // the server forgot the type: opening the centre again lists four
        MessageActivity again = open(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView list2 = again.findViewById(R.id.viewRecycler);
        // A new MessageActivity loads the types again, so four here means the delete reached the
        // server.
        await(() -> items(list2) == 4);
    }

    @Test
    public void tappingAWorkOrderNoticeMarksItReadAndOpensTheWorkOrder() throws Exception {
        MessageActivity centre = open(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView types = centre.findViewById(R.id.viewRecycler);
        await(() -> items(types) == 5);
        click(row(types, titles(types, 5).indexOf("工单已处理")));
        Intent listIntent = awaitStarted(centre);
        // The type key, not its title, is what travels as "msg_item_type"; the same Intent then
        // opens the list screen.
        assertEquals("WORK_ORDER", listIntent.getStringExtra("msg_item_type"));

        MessageListActivity messages = open(MessageListActivity.class, listIntent);
        assertEquals("工单通知", ((TextView) messages.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = messages.findViewById(R.id.viewRecycler);
        await(() -> items(list) == 1);
        assertEquals("您的工单 WO1001 已处理完毕。", rowText(list, 0, R.id.msg_content));

        click(row(list, 0).findViewById(R.id.msg_item));
        Intent edit = awaitStarted(messages);
        assertEquals(WorkOrderEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("WO1001", edit.getStringExtra("intent_data"));
        // With default true, this assertion also fails if the extra is missing, so it requires
        // intent_type to be present and false.
        assertFalse(edit.getBooleanExtra("intent_type", true));
        // read on the server: the type is no longer marked unread
        MessageActivity again = open(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView types2 = again.findViewById(R.id.viewRecycler);
        await(() -> items(types2) == 5);
        int at = titles(types2, 5).indexOf("工单已处理");
        MsgListRsp.MsgTypeItem item = ((app.adapter.MsgTypeAdapter) types2.getAdapter()).getData().get(at);
        // In the encoding described on the red-dot test, 1 means the server now counts this type
        // as read.
        assertEquals(1, item.unread);
    }

    /** MSG-3: the red dot marks exactly the unread messages (unread 0, any other value read); a tap clears it. */
    @Test
    public void theRedDotMarksTheUnreadMessagesUntilOneIsTapped() throws Exception {
        MessageActivity centre = open(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView types = centre.findViewById(R.id.viewRecycler);
        await(() -> items(types) == 5);
        click(row(types, titles(types, 5).indexOf("订单已发货")));
        // The Intent awaitStarted returns is opened directly as the list screen.
        MessageListActivity messages = open(MessageListActivity.class, awaitStarted(centre));
        RecyclerView list = messages.findViewById(R.id.viewRecycler);
        await(() -> items(list) == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.msg_update_red_tip).getVisibility());
        // Row 0 is unread and row 1 read; asserting "not VISIBLE" lets GONE or INVISIBLE pass for
        // the read row.
        assertFalse(row(list, 1).findViewById(R.id.msg_update_red_tip).getVisibility() == View.VISIBLE);

        click(row(list, 0).findViewById(R.id.msg_item));
        // This is checked right after the click with no await in between, so the dot must clear as
        // part of handling the click.
        assertFalse(row(list, 0).findViewById(R.id.msg_update_red_tip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aContractNoticeOpensTheElectronicContracts() throws Exception {
        // Opened without going through the centre, passing the type key and title the centre would
        // put on the Intent.
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class)
                .putExtra("msg_item_type", "CONTRACT_NOTICE").putExtra("msg_item_title", "电子合同"));
        RecyclerView list = messages.findViewById(R.id.viewRecycler);
        await(() -> items(list) == 1);

        click(row(list, 0).findViewById(R.id.msg_item));
        Intent contracts = awaitStarted(messages);
        assertEquals(ContractListActivity.class.getName(), contracts.getComponent().getClassName());
        // With default 0, the assertion also fails if the extra is missing.
        assertEquals(1, contracts.getIntExtra("intent_type", 0));
    }
}
