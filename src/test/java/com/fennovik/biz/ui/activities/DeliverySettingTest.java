/*
 * Tests the store's delivery settings screen against a server started per test: loading the saved
 * pickup and express options, saving a change, and the two refusals on save. openSettings opens
 * the screen as the home page does and returns once the first reply has visibly filled it. Saved
 * state is checked by opening a second instance, which loads the settings again, rather than by
 * reading the first screen.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeliverySettingTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    /** 生意 › 快递设置, as HomeFragment opens it. */
    private static DeliverySettingActivity openSettings() throws InterruptedException {
        DeliverySettingActivity screen = open(DeliverySettingActivity.class,
                intent(DeliverySettingActivity.class).putExtra("From", "MAIN_HOME"));
        // Either sign of a loaded reply ends the wait, the pickup option selected or the express
        // fee filled, so a store with pickup turned off still loads.
        await(() -> screen.findViewById(R.id.arrival_store).isSelected() || !text(screen, R.id.express_to_home_tv).isEmpty());
        return screen;
    }

    @Test
    public void theStoresDeliveryTypesAreChangedAndSaved() throws Exception {
        DeliverySettingActivity screen = openSettings();
        assertTrue(screen.findViewById(R.id.arrival_store).isSelected());
        // Fees from the server show with two decimals; the 12 typed later shows as typed ("12")
        // after reopening.
        assertEquals("99.00", text(screen, R.id.free_limit_tv));
        assertEquals("10.00", text(screen, R.id.express_to_home_tv));

        // Toggles pickup, then opens the express fee field for editing before a new fee is typed.
        click(screen, R.id.arrival_store);
        click(screen, R.id.express_edit_and_complete);
        ((EditText) screen.findViewById(R.id.express_to_home_et)).setText("12");
        // toolbar_right_text is the save action; success is reported only by toast, so the test
        // waits for it.
        click(screen, R.id.toolbar_right_text);
        await(() -> "保存成功".equals(EtupPath.toast()));

        DeliverySettingActivity again = openSettings();
        assertFalse(again.findViewById(R.id.arrival_store).isSelected());
        assertTrue(again.findViewById(R.id.free_shipping).isSelected());
        assertEquals("12", text(again, R.id.express_to_home_tv));
    }

    @Test
    public void oneWayToGetTheGoodsIsNeeded() throws Exception {
        DeliverySettingActivity screen = openSettings();
        // Each of the three options is toggled. The refusal toast is read without waiting, so this
        // check happens on the screen before any request.
        click(screen, R.id.arrival_store);
        click(screen, R.id.free_shipping);
        click(screen, R.id.express_to_home);
        click(screen, R.id.toolbar_right_text);
        assertEquals("请至少选择一种取货方式", EtupPath.toast());
    }

    @Test
    public void aFeeThatIsNoAmountIsRefused() throws Exception {
        DeliverySettingActivity screen = openSettings();
        click(screen, R.id.free_edit_and_complete);
        ((EditText) screen.findViewById(R.id.free_limit_et)).setText("abc");
        // A non-numeric fee is refused after the save tap. Reopening still shows 99.00, which
        // proves nothing was stored.
        click(screen, R.id.toolbar_right_text);
        await(() -> "请输入正确的金额".equals(EtupPath.toast()));
        assertEquals("99.00", text(openSettings(), R.id.free_limit_tv));
    }
}
