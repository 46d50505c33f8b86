/*
 * Tests entering a sold quantity by hand for a product found by name. setUp does the path both
 * tests share: open the screen, wait for the recommendation tabs, type a name that matches one
 * product, tap its row and keep the quantity dialog that opens. Each test then types a quantity
 * into that dialog. It checks the outcome twice, in the toast and in the day's sale history
 * fetched through SaleEnterNewModel.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.AreaSession.await;
import static com.fennovik.biz.ui.activities.AreaSession.items;
import static com.fennovik.biz.ui.activities.AreaSession.row;
import static com.fennovik.biz.ui.activities.AreaSession.rowText;
import static com.fennovik.biz.ui.activities.pos.PosSession.shownDialog;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.saleenter.SaleEnterHistoryResponse;
import com.fennovik.biz.model.SaleEnterNewModel;
import com.fennovik.biz.ui.activities.pos.PosSession;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** SALE-6: a sale entered by hand: the recommendation tabs, product search, the sold quantity. */
@RunWith(RobolectricTestRunner.class)
public class EnterSaleValueTest {

    private StandInServer server;
    private EnterSaleValueActivity screen;
    /**
     * The quantity dialog opened in setUp for the found product; both tests type into it.
     */
    private Dialog quantity;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        screen = Robolectric.buildActivity(EnterSaleValueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterSaleValueActivity.class)).setup().get();
        LinearLayout tabs = screen.findViewById(R.id.esTabContent);
        // Typing starts only once the tab bar has children from the screen's first reply.
        await(() -> tabs.getChildCount() > 0);
        ((EditText) screen.findViewById(R.id.name_et)).setText("滤芯");
        RecyclerView results = screen.findViewById(R.id.resultRV);
        // Exactly one result is expected for this name, so row 0 is that product.
        await(() -> items(results) == 1);
        assertEquals("P1001", rowText(results, 0, R.id.codeTextView));
        row(results, 0).performClick();
        PosSession.idle();
        quantity = shownDialog();
        assertEquals("净水器滤芯", text(quantity.getWindow().getDecorView(), R.id.message));
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    private static SaleEnterHistoryResponse today() throws InterruptedException {
        SaleEnterHistoryResponse[] reply = new SaleEnterHistoryResponse[1];
        // The listener ignores the error, so only a reply with a body ends the wait.
        SaleEnterNewModel.SaleHistoryListener listener = (rsp, error) -> reply[0] = rsp;
        // Today's date in the default time zone, so it names the same day the test's entries are
        // made on.
        SaleEnterNewModel.doGetSaleHistory(listener, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** The quantity sold of a found product is entered and shows in the day's entries. */
    @Test
    public void enteredSaleJoinsTheDaysEntries() throws Exception {
        ((EditText) quantity.findViewById(R.id.input_et)).setText("2");
        tap(quantity.findViewById(R.id.sure));
        await(() -> !quantity.isShowing());
        assertEquals("录入成功！", toast());
        SaleEnterHistoryResponse day = today();
        // The server already holds two entries for today, as the refusal test confirms, so this
        // entry makes three; extra reads 5 afterwards.
        assertEquals(3, day.models.size());
        assertEquals("5", day.extra);
    }

    /** More than the stock is refused with the server's message; the dialog stays for another number. */
    @Test
    public void moreThanTheStockIsRefused() throws Exception {
        ((EditText) quantity.findViewById(R.id.input_et)).setText("30");
        tap(quantity.findViewById(R.id.sure));
        // 30 exceeds the stock of 25 named in the server's message, so the server refuses it and
        // the toast carries its text.
        await(() -> "库存不足，当前库存25".equals(toast()));
        assertTrue(quantity.isShowing());
        // The refused quantity was not stored: the day still has only its two entries.
        assertEquals(2, today().models.size());
    }
}
