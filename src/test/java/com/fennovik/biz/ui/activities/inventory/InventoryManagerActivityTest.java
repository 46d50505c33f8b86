/*
 * Checks the inventory management home. Each test logs in with its own account, because what the
 * transfer entry does depends on who is logged in, and then builds InventoryManagerActivity
 * through open. Tests read the count fields and follow the intents started by the transfer entry
 * and the two setting links. They also check the clerk refusal and a rule explanation dialog.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.TeamListRes;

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
public class InventoryManagerActivityTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        // No login happens here: each test calls login itself, and the clerk test uses different
        // credentials.
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** 生意 › 库存管理, as HomeFragment opens it. */
    private InventoryManagerActivity open() {
        return Robolectric.buildActivity(InventoryManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryManagerActivity.class)).setup().get();
    }

    private static String text(InventoryManagerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsShowAndTheTransferOpensWithTheTeamStores() throws Exception {
        standIn.login("31001", "123456", "1");
        InventoryManagerActivity screen = open();
        // The local count of 76 and a visible transfer entry together mark a loaded home. The
        // other counts then read 15, 2 and 3.
        StandIn.awaitMain(() -> "76".equals(text(screen, R.id.inventory_local_num))
                && screen.findViewById(R.id.inventory_delivery_layout).getVisibility() == View.VISIBLE);
        assertEquals("15", text(screen, R.id.inventory_eTUP_num1));
        assertEquals("2", text(screen, R.id.inventory_eTUP_num2));
        assertEquals("3", text(screen, R.id.inventory_local_num2));

        // The transfer carries the team as a serializable TeamListRes in intent_data, here 3
        // stores with 城西示范店 赵店长 first.
        StandIn.tap(screen.findViewById(R.id.inventory_delivery));
        Intent[] next = new Intent[1];
        StandIn.awaitMain(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(CargoActivity.class.getName(), next[0].getComponent().getClassName());
        TeamListRes team = (TeamListRes) next[0].getSerializableExtra("intent_data");
        assertEquals("城西示范店 赵店长", team.models.get(0).pOrganName2);
        assertEquals(3, team.models.size());
    }

    @Test
    public void aClerkMayNotTransferStock() throws Exception {
        // With 0 as the third login argument, the transfer entry shows 无店长权限 and starts no
        // activity.
        standIn.login("13800000011", "123456", "0");
        InventoryManagerActivity screen = open();
        StandIn.awaitMain(() -> "76".equals(text(screen, R.id.inventory_local_num)));
        StandIn.tap(screen.findViewById(R.id.inventory_delivery));
        assertEquals("无店长权限", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.nextStarted());
    }

    @Test
    public void theRuleKeysExplainTheCounts() throws Exception {
        standIn.login("31001", "123456", "1");
        InventoryManagerActivity screen = open();
        // Tapping the rule key beside the second local count opens the explanation dialog with
        // that title.
        StandIn.tap(screen.findViewById(R.id.inventory_local_key2));
        StandIn.dialogShowing("eTUP订单预占库存数统计范围说明");
    }

    @Test
    public void theEtupGoodsAndStoreStockLinksOpenTheirScreens() throws Exception {
        standIn.login("31001", "123456", "1");
        InventoryManagerActivity screen = open();
        // The eTUP link reads 设置 once loaded. It opens GoodsManageActivity with From naming this
        // screen, while the local link opens InventoryLocalActivity.
        StandIn.awaitMain(() -> "设置".equals(text(screen, R.id.inventory_eTUP_set)));
        StandIn.tap(screen.findViewById(R.id.inventory_eTUP_set));
        Intent goods = StandIn.nextStarted();
        assertEquals(com.fennovik.biz.ui.activities.GoodsManageActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("InventoryManagerActivity", goods.getStringExtra("From"));
        StandIn.tap(screen.findViewById(R.id.inventory_local_set));
        assertEquals(InventoryLocalActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }
}
