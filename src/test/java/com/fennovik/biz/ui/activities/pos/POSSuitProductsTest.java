/*
 * Robolectric tests of the suit split-sale screen, which lists suit products from the server,
 * opens a suit dialog for a suit that may be sold split, and puts the chosen pieces and whole sets
 * on the cart as one line. Each test opens the screen with a bare intent as the manual-entry hub
 * does. Rows are read through PosSession.row, which lays the RecyclerView out on a phone-sized
 * frame and waits until the row exists. A dialog shown under the tag POSSuitProductDialog means a
 * suit was accepted; a toast, no dialog and an empty cart mean it was refused.
 */
package com.fennovik.biz.ui.activities.pos;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.dialogOf;
import static com.fennovik.biz.ui.activities.pos.PosSession.row;
import static com.fennovik.biz.ui.activities.pos.PosSession.started;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.pos.CartInfoRes;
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
public class POSSuitProductsTest {

    private StandInServer server;
    /**
     * The screen under test, opened in setUp with the intent the hub builds.
     */
    private POSSuitProductsActivity suits;
    /**
     * The suit list, which fills from a server reply, so rows are always read through row().
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // the intent the manual-entry hub builds for 套装产品分拆录入
        suits = Robolectric.buildActivity(POSSuitProductsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), POSSuitProductsActivity.class)).setup().get();
        list = suits.findViewById(R.id.recyclerview);
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    /** Taps a suit row as the list lays it out at the tap: the next page may have come meanwhile. */
    private void tapRow(int position) throws InterruptedException {
        // The wait resets the double-tap guard, and the row is fetched only afterwards, so the
        // click hits whatever row now sits at that position.
        PosSession.pass(1000);
        row(list, R.id.product_title, position).performClick();
        // Runs what the click posted, so a refusal toast is there to read at once.
        PosSession.idle();
    }

    private Dialog suitDialog(Activity screen) throws InterruptedException {
        // Takes the screen because the same dialog opens on the suit screen or on the search
        // screen.
        await(() -> dialogOf(screen, "POSSuitProductDialog") != null);
        return dialogOf(screen, "POSSuitProductDialog");
    }

    /** POS-6: a suit is picked from the list; three pieces and one whole set go on the cart as one suit line. */
    @Test
    public void aSuitIsSoldSplitAndAsAWholeSet() throws Exception {
        assertEquals("P2001-厨具套装", text(row(list, R.id.product_title, 0), R.id.product_title));
        assertEquals("建议零售单价(1套)：¥ 599.00", text(list.getChildAt(0), R.id.unique_code));
        tapRow(0);
        Dialog dialog = suitDialog(suits);
        // The 6 in 1/6 is the pieces per set of P2001, which returns as kitNum 6 on the cart line.
        assertEquals("购买数量（1/6）", text(dialog.getWindow().getDecorView(), R.id.numTitleView));
        ((EditText) dialog.findViewById(R.id.priceET)).setText("100");
        ((EditText) dialog.findViewById(R.id.numET)).setText("3");
        // Tapping the whole-set title adds one whole set beside the 3 pieces typed above.
        tap(dialog.findViewById(R.id.taoTitleView));
        tap(dialog.findViewById(R.id.sureBtn));

        // Confirming finishes the screen and queues the scan screen.
        await(suits::isFinishing);
        assertEquals(POSScanActivity.class.getName(), started().getComponent().getClassName());
        // Read from the server: one line for P2001 holding 3 pieces (goodsNum), 1 whole set
        // (kitPackNum) and 6 pieces per set (kitNum).
        CartInfoRes.SkusBean line = PosSession.cart().cartItemDataList.get(0);
        assertEquals("P2001", line.pCode);
        assertEquals(Integer.valueOf(3), line.goodsNum);
        assertEquals(Integer.valueOf(1), line.kitPackNum);
        assertEquals(Integer.valueOf(6), line.kitNum);
    }

    /** A suit that may not be sold split is refused when tapped, and nothing reaches the cart. */
    @Test
    public void aSuitThatMayNotBeSplitIsRefused() throws Exception {
        // The third row, P2003, is a suit that may not be sold split.
        assertEquals("P2003-节日礼盒套装", text(row(list, R.id.product_title, 2), R.id.product_title));
        tapRow(2);
        assertEquals("该产品不支持进行套装分拆销售录入操作", PosSession.toast());
        // No suit dialog opened and nothing reached the server's cart.
        assertEquals(null, dialogOf(suits, "POSSuitProductDialog"));
        assertTrue(PosSession.cart().cartItemDataList.isEmpty());
    }

    /** The search of the suit screen lists suits only and opens the same suit dialog. */
    @Test
    public void aSearchedSuitOpensTheSuitDialog() throws Exception {
        tap(suits.findViewById(R.id.btn_search_goods));
        Intent intent = started();
        assertEquals(GoodsSearchActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the search screen gets the extras the suit screen
        // sent, which keep it to suits.
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.nameET)).setText("餐具");
        // Results come after the typed name is sent, so row() waits for the first one.
        RecyclerView results = search.findViewById(R.id.resultRV);
        assertEquals("P2002", text(row(results, R.id.codeTextView, 0), R.id.codeTextView));
        // The 4 in 1/4 shows that the dialog loaded P2002's own pieces per set.
        tap(results.getChildAt(0));
        Dialog dialog = suitDialog(search);
        assertEquals("购买数量（1/4）", text(dialog.getWindow().getDecorView(), R.id.numTitleView));
    }
}
