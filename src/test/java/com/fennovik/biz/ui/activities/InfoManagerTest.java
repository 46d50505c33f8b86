/*
 * Opens the information menu and checks the first and last of its four rows. It then taps row 2,
 * which starts the contract menu, and row 1, which starts a web page carrying the "fwi" path in
 * its fms_url extra. AreaSession supplies the server, the list helpers and the started-intent
 * lookup.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.awaitStarted;
import static com.fennovik.biz.ui.activities.AreaSession.click;
import static com.fennovik.biz.ui.activities.AreaSession.intent;
import static com.fennovik.biz.ui.activities.AreaSession.open;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** ME-5: the information menu lists its four entries; 合同 opens the contract menu, the others their pages. */
@RunWith(RobolectricTestRunner.class)
public class InfoManagerTest {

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
    public void theMenuOpensTheContractsAndTheStorePages() throws Exception {
        InfoManagerActivity menu = open(InfoManagerActivity.class, intent(InfoManagerActivity.class));
        RecyclerView list = menu.findViewById(R.id.recyclerview);
        // Rows 0 and 3 are checked by their labels, and rows 1 and 2 by what they open.
        assertEquals("专卖店基本信息", rowText(list, 0, R.id.name));
        assertEquals("结业申请", rowText(list, 3, R.id.name));

        click(row(list, 2));
        // awaitStarted(menu) waits for the intent the menu starts, and the tapped row 2 is
        // expected to lead to ContractMenuActivity.
        assertEquals(ContractMenuActivity.class.getName(), awaitStarted(menu).getComponent().getClassName());
        click(row(list, 1));
        Intent page = awaitStarted(menu);
        // Only the URL extra is checked, not the class the page intent targets.
        assertEquals("mobile-hsy/index.html#/fwi", page.getStringExtra("fms_url"));
    }
}
