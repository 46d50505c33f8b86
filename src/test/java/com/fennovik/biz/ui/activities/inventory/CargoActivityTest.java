/*
 * Drives the stock transfer screen under Robolectric. setUp logs in, opens the inventory
 * management home and waits for its transfer entry. It then taps that entry, builds CargoActivity
 * from the intent the tap started, and feeds back P1001 as the product search's result. Every test
 * therefore starts with P1001's counts loaded: 30 in jinNumTV and 25 in curNumTV. submit fills
 * quantity, remark and store, then goes through the confirmation dialog. Tests check toasts,
 * screen fields and queries sent through the StandIn session, whose server one test stops to make
 * the stock query fail.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennovik.biz.R;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CargoActivityTest {

    private StandIn standIn;
    private CargoActivity screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own logged-in StandIn session, and tearDown stops it.
        standIn = new StandIn().login("31001", "123456", "1");
        // 库存管理 › 调货出库: the management home loads the team and opens the transfer with it
        InventoryManagerActivity home = Robolectric.buildActivity(InventoryManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryManagerActivity.class)).setup().get();
        // The test waits for the transfer entry to become visible before tapping it, so the tap
        // comes after the home has finished loading.
        StandIn.awaitMain(() -> home.findViewById(R.id.inventory_delivery_layout).getVisibility() == View.VISIBLE);
        StandIn.tap(home.findViewById(R.id.inventory_delivery));
        // A one-slot array lets the lambda store the started intent, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        StandIn.awaitMain(() -> (next[0] = StandIn.nextStarted()) != null);
        // CargoActivity is built from the exact intent the home started, so it receives the extras
        // the home attached to it.
        screen = Robolectric.buildActivity(CargoActivity.class, next[0]).setup().get();
        // the product picked in the product search
        StandIn.tap(screen.findViewById(R.id.cargoProductET));
        // Tapping the product field starts the search for a result, and the test answers that
        // request directly with RESULT_OK plus the code and searchKey extras of a picked product.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("code", "P1001").putExtra("searchKey", "P1001 净水器滤芯"));
        // No test begins until P1001's stock has arrived with 25 as its current count.
        StandIn.awaitMain(() -> "25".equals(text(R.id.curNumTV)));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Picks the store at spinner position 1, which the confirmation dialog must name as 城南示范店 钱店长.
     * Idling the main looper first lets the posted spinner selection reach the screen before
     * submit is tapped.
     */
    private void submit(String quantity) throws Exception {
        ((TextView) screen.findViewById(R.id.numET)).setText(quantity);
        ((TextView) screen.findViewById(R.id.maskET)).setText("门店补货");
        ((Spinner) screen.findViewById(R.id.spinnerView)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StandIn.tap(screen.findViewById(R.id.submitBtn));
        StandIn.tap(StandIn.dialogShowing("城南示范店 钱店长").findViewById(R.id.dialog_cancel));
    }

    @Test
    public void stockGoesToTheChosenTeamStore() throws Exception {
        assertEquals("30", text(R.id.jinNumTV));
        // Moves 4 of the 25 on hand. After success the server reports [30,21] for P1001, since 25
        // - 4 = 21 while the first figure stays 30, and the movement list holds a -4 entry.
        submit("4");
        StandIn.awaitMain(() -> "调货成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful transfer clears the product field.
        assertEquals("", text(R.id.cargoProductET));
        String left = standIn.ask("manage-psi/productTransfer/inventory?pCode=P1001", "{}").get("models").toString();
        assertEquals("[30,21]", left);
        assertTrue(standIn.ask("manage-psi/fmsItemInventory/detailList", "{\"pCode\":\"P1001\",\"adjustType\":[\"3\"],\"timeRange\":\"1\"}")
                .toString().contains("\"quantity\":-4"));
    }

    @Test
    public void aFailedStockQueryDoesNotKeepTheLastProductsCounts() throws Exception {
        // With the server stopped, the stock query for the next picked product fails.
        standIn.server.stop();
        StandIn.tap(screen.findViewById(R.id.cargoProductET));
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("code", "P1002").putExtra("searchKey", "P1002 空气净化器"));
        StandIn.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("查询库存失败"));
        // After the failure both counts read 0 rather than keeping P1001's 30 and 25.
        assertEquals("0", text(R.id.jinNumTV));
        assertEquals("0", text(R.id.curNumTV));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.numInfoView).getVisibility());
    }

    @Test
    public void moreThanTheStockIsWarnedOfAndRefused() throws Exception {
        // 26 is one more than the 25 on hand, so the warning area shows and the submit ends in the
        // over-stock toast.
        submit("26");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.numInfoView).getVisibility());
        StandIn.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("调货失败"));
        assertEquals("调货失败：调货数量超过当前库存", ShadowToast.getTextOfLatestToast());
    }
}
