/*
 * Tests the goods management screen: the on-sale tab against the out-of-stock tab, the name
 * search, and putting group-buy goods on sale. Goods without stock go through LockStockActivity
 * first, and its result is handed back to the list. setUp opens the screen as the home page does
 * and waits until the first goods name appears. EtupPath's texts lays the list out at full height,
 * so every row's visible TextViews can be compared.
 */
package com.fennovik.biz.ui.activities;

import static com.fennovik.biz.ui.activities.EtupPath.await;
import static com.fennovik.biz.ui.activities.EtupPath.click;
import static com.fennovik.biz.ui.activities.EtupPath.intent;
import static com.fennovik.biz.ui.activities.EtupPath.open;
import static com.fennovik.biz.ui.activities.EtupPath.row;
import static com.fennovik.biz.ui.activities.EtupPath.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsManageTest {

    private StandInServer server;
    private GoodsManageActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = EtupPath.startServer();
        // 生意 › 商品管理, as HomeFragment opens it
        screen = open(GoodsManageActivity.class, intent(GoodsManageActivity.class).putExtra("From", "MAIN_HOME"));
        list = screen.findViewById(R.id.viewRecycler);
        // Waiting for a known goods name ensures that the first page of the on-sale tab has
        // arrived before any test reads the list.
        await(() -> texts(list).contains("便携榨汁杯"));
    }

    @After
    public void tearDown() {
        EtupPath.stopServer(server);
    }

    @Test
    public void theGoodsOnSaleShowAndTheOtherTabTheOnesWithoutStock() throws Exception {
        List<String> onSale = texts(list);
        // Each goods' per-spec stock appears as a single text, here "白色：库存5  粉色：库存0".
        assertTrue(onSale.contains("白色：库存5  粉色：库存0"));
        assertTrue(onSale.contains("拼团"));
        assertFalse(onSale.contains("不粘炒锅"));

        // Child 1 of the tab group is the second tab, which lists goods without stock.
        click(((RadioGroup) screen.findViewById(R.id.tabGroup)).getChildAt(1));
        await(() -> texts(list).contains("不粘炒锅"));
        List<String> noStock = texts(list);
        assertTrue(noStock.contains("硅胶锅铲"));
        assertFalse(noStock.contains("便携榨汁杯"));
    }

    @Test
    public void theSearchKeepsTheGoodsOfThatName() throws Exception {
        EditText search = screen.findViewById(R.id.search_et);
        search.setText("保温杯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs on the keyboard's search action. The wait requires both that the earlier
        // goods are gone and that the match is present, so the size check cannot see the old list.
        await(() -> !texts(list).contains("便携榨汁杯") && texts(list).contains("不锈钢保温杯"));
        // The 6 counts visible TextViews across the filtered rows, not goods.
        assertEquals(6, texts(list).size());
    }

    @Test
    public void groupGoodsWithStockGoOnSale() throws Exception {
        // Row 0 of the on-sale tab carries the on-sale button, which reads "上架" before the tap.
        TextView onShelf = row(list, 0).findViewById(R.id.btnGrounding);
        assertEquals("上架", onShelf.getText().toString());
        click(onShelf);
        await(() -> "成功上架".equals(EtupPath.toast()));
        // After success the button changes to "已上架" and is disabled, so it cannot be tapped twice.
        assertEquals("已上架", onShelf.getText().toString());
        assertFalse(onShelf.isEnabled());

        // the next read says so too
        GoodsManageActivity again = open(GoodsManageActivity.class, intent(GoodsManageActivity.class));
        RecyclerView next = again.findViewById(R.id.viewRecycler);
        await(() -> texts(next).contains("便携榨汁杯"));
        // A freshly opened screen reads the goods from the server again, so this checks that the
        // change was stored and not only redrawn.
        assertEquals("已上架", ((TextView) row(next, 0).findViewById(R.id.btnGrounding)).getText().toString());
    }

    @Test
    public void groupGoodsWithoutStockGetStockFirstAndThenGoOnSale() throws Exception {
        click(((RadioGroup) screen.findViewById(R.id.tabGroup)).getChildAt(1));
        await(() -> texts(list).contains("不粘炒锅"));
        // The two out-of-stock goods are located by text order: if "不粘炒锅" comes before "硅胶锅铲", the
        // pan is row 0, otherwise row 1.
        int pan = texts(list).indexOf("不粘炒锅") < texts(list).indexOf("硅胶锅铲") ? 0 : 1;
        click(row(list, pan).findViewById(R.id.btnGrounding));
        // For goods without stock, the button starts LockStockActivity for a result instead of
        // putting them on sale, and passes goods_id 303.
        ShadowActivity.IntentForResult lockStock = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LockStockActivity.class.getName(), lockStock.intent.getComponent().getClassName());
        assertEquals(303L, lockStock.intent.getLongExtra("goods_id", 0));

        // 锁库存: one more in stock, saved
        LockStockActivity stock = open(LockStockActivity.class, lockStock.intent);
        RecyclerView types = stock.findViewById(R.id.recyclerview);
        await(() -> texts(types).contains("32cm"));
        // One tap on row 0's add button raises the first spec's stock by one.
        click(row(types, 0).findViewById(R.id.add));
        click(stock, R.id.submit);
        await(stock::isFinishing);
        assertEquals(4, shadowOf(stock).getResultCode());
        // Robolectric does not pass results between separately built activities, so the stock
        // screen's result code and intent are delivered to the list by hand.
        shadowOf(screen).receiveResult(lockStock.intent, shadowOf(stock).getResultCode(), shadowOf(stock).getResultIntent());

        // The list shows the new "32cm：库存1" after the result arrives, and only then does the same
        // button put the pan on sale.
        assertTrue(texts(list).contains("32cm：库存1"));
        click(row(list, pan).findViewById(R.id.btnGrounding));
        await(() -> "成功上架".equals(EtupPath.toast()));
    }
}
