/*
 * Robolectric test of the POS manual-entry hub: it opens the hub the way the scan screen's
 * manual-entry button does, then taps each row and checks the intent that tap queued. Every test
 * logs in against a fresh StandInServer in setUp and stops it in tearDown. Taps go through
 * PosSession.tap, which first lets a second pass so the app's double-tap guard does not swallow
 * back-to-back clicks. started() then takes one intent off the queue, so each check reads the
 * intent of the tap just made.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.ManuallyActivity;
import com.fennovik.biz.ui.activities.MemberSearchActivity;
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class POSManuallyTest {

    /**
     * Kept only so tearDown can stop the server and clear the host properties PosSession set for
     * it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** POS-2: the scan screen's 手工录入 opens the hub, whose five rows open member search, product search, the
     *  customised-product entry (bar codes), the exchange-product entry (unique codes) and the suit split entry. */
    @Test
    public void theHubOpensEachManualEntry() throws Exception {
        // Built from the intent the home screen builds (extra From = MAIN_HOME), and setup() runs
        // create, start and resume, so the screen is live before the tap.
        POSScanActivity scan = Robolectric.buildActivity(POSScanActivity.class, PosSession.fromHome(POSScanActivity.class)).setup().get();
        tap(scan.findViewById(R.id.txtManual));
        // started() removes the intent from Robolectric's queue, so later calls see the intents of
        // later taps.
        Intent hub = started();
        assertEquals(POSManuallyActivity.class.getName(), hub.getComponent().getClassName());
        // Built from the captured intent itself, so the hub gets exactly the extras the scan
        // screen sent.
        POSManuallyActivity manual = Robolectric.buildActivity(POSManuallyActivity.class, hub).setup().get();
        assertEquals("POS手工录入", ((android.widget.TextView) manual.findViewById(R.id.toolbar_title)).getText().toString());

        tap(manual.findViewById(R.id.member_promotion));
        Intent member = started();
        assertEquals(MemberSearchActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("POSManuallyActivity", member.getStringExtra("intent_from"));

        tap(manual.findViewById(R.id.add_product));
        Intent search = started();
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        // Pins the exact int code the hub sends to product search, alongside the intent_from tag
        // that names the caller.
        assertEquals(111, search.getIntExtra("intent_data", 0));
        assertEquals("POSManuallyActivity", search.getStringExtra("intent_from"));

        tap(manual.findViewById(R.id.customization_product));
        Intent customised = started();
        assertEquals(ManuallyActivity.class.getName(), customised.getComponent().getClassName());
        // The two ManuallyActivity entries differ only in intent_data: the bar-code entry carries
        // 1 and the unique-code entry carries none.
        assertEquals(1, customised.getIntExtra("intent_data", 0));

        tap(manual.findViewById(R.id.exchange_product));
        Intent exchange = started();
        assertEquals(ManuallyActivity.class.getName(), exchange.getComponent().getClassName());
        assertFalse(exchange.hasExtra("intent_data"));

        tap(manual.findViewById(R.id.suit_product));
        assertEquals(POSSuitProductsActivity.class.getName(), started().getComponent().getClassName());

        // Back only finishes the hub; no further intent is expected.
        tap(manual.findViewById(R.id.toolbar_back));
        assertEquals(true, manual.isFinishing());
    }
}
