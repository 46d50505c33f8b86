/*
 * Checks GoodsSearchActivity for two kinds of caller, chosen through the intent_from extra. From
 * the POS manual entry, a picked product goes to the cart. As a product picker, the pick is handed
 * back as the activity result. setUp logs in through PosSession and resets the stored search
 * history. search types a key and waits for a laid-out result row, layOut gives a list a size so
 * its children exist, and texts reads titles and product rows as plain strings.
 */
package com.fennovik.biz.ui.activities.logistics;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.inventory.InventoryActivity;
import com.fennovik.biz.ui.activities.pos.POSScanActivity;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PosSession.startAndLogIn();
        // Writes a fixed value to goods_search_history_new before each test, so the history one
        // test records does not carry into another.
        net.CacheStore.getInstance().setString("goods_search_history_new", "");
    }

    @After
    public void tearDown() {
        PosSession.stop(server);
    }

    private static GoodsSearchActivity open(String from) {
        // intent_data is 111 in both tests, while intent_from decides which flow the screen
        // follows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity.class)
                .putExtra("intent_data", 111).putExtra("intent_from", from);
        return Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
    }

    /** Types the search and waits for the result rows; returns the first row laid out. */
    private static View search(GoodsSearchActivity screen, String key) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.nameET)).setText(key);
        RecyclerView results = screen.findViewById(R.id.resultRV);
        // Waits until the first laid-out child is a product row, recognised by its codeTextView.
        // Any other kind of row in first place keeps the wait going.
        await(() -> layOut(results).getChildCount() > 0 && results.getChildAt(0).findViewById(R.id.codeTextView) != null);
        return results.getChildAt(0);
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A plain TextView child is a section title, and any other child is a row whose
            // itemCodeNoTV holds the product code.
            out.add(child instanceof TextView ? ((TextView) child).getText().toString()
                    : ((TextView) child.findViewById(R.id.itemCodeNoTV)).getText().toString());
        }
        return out;
    }

    /** POS-4: the manual-entry hub's product search; the product picked goes on the cart and the app returns to
     *  scanning; the pick is kept in the search history. */
    @Test
    public void aSearchedProductIsAddedToTheCart() throws Exception {
        GoodsSearchActivity screen = open("POSManuallyActivity");
        View row = search(screen, "滤芯");
        assertEquals("P1001", ((TextView) row.findViewById(R.id.codeTextView)).getText().toString());
        // Tapping the P1001 row opens the product dialog. Confirming it adds the product to the
        // cart, finishes the search and starts POSScanActivity.
        tap(row);
        await(() -> PosSession.dialogOf(screen, "POSProductDialog") != null);
        pass(1000);
        Dialog dialog = PosSession.dialogOf(screen, "POSProductDialog");
        tap(dialog.findViewById(R.id.sureBtn));

        await(screen::isFinishing);
        assertEquals(POSScanActivity.class.getName(), PosSession.started().getComponent().getClassName());
        assertEquals("P1001", PosSession.cart().cartItemDataList.get(0).pCode);
        // A fresh search screen lists P1001 first in its local history, which shows the pick was
        // recorded.
        GoodsSearchActivity again = open("POSManuallyActivity");
        assertEquals("P1001", texts(again.findViewById(R.id.localRecordContent)).get(0));
    }

    /** LOG-7: as a product picker (here for the stock dashboard) it shows the recommendation tabs and hands the
     *  picked product's code and name back to the caller. */
    @Test
    public void thePickerShowsRecommendationsAndReturnsTheProduct() throws Exception {
        // With InventoryActivity's canonical name as the caller, the screen shows recommendation
        // tabs, the first headed 最新销售记录. esTabXS switches to the top-ten seller list headed
        // 专卖店销售数量TOP10, with P1003 first.
        GoodsSearchActivity screen = open(InventoryActivity.class.getCanonicalName());
        ViewGroup tabContent = screen.findViewById(R.id.esTabContent);
        await(() -> tabContent.getChildCount() > 0);
        assertEquals("最新销售记录", texts(tabContent).get(0));
        tap(screen.findViewById(R.id.esTabXS));
        await(() -> "专卖店销售数量TOP10".equals(texts(tabContent).get(0)));
        assertEquals("P1003", texts(tabContent).get(1));

        // In picker mode the tap alone finishes the screen, so RESULT_OK with P1002 and 空气净化器 is
        // checked without waiting.
        tap(search(screen, "空气"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("P1002", shadowOf(screen).getResultIntent().getStringExtra("code"));
        assertEquals("空气净化器", shadowOf(screen).getResultIntent().getStringExtra("searchKey"));
    }
}
