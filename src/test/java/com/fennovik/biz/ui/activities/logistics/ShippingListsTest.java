/*
 * Drives three logistics list screens under Robolectric: shipped orders, unshipped or cancelled
 * products, and packing lists. Each test opens a screen through open, optionally with extras, then
 * waits for rows read through column and rowWith. Both look up a view id in each laid-out row and
 * skip rows that lack it. Taps on rows go through tapRow, which waits for the list to settle
 * first, and the activity each tap starts is read from the screen's shadow. A server that
 * PosSession starts and logs into in setUp answers every request, and one test stops it early to
 * force a failed page.
 */
package com.fennovik.biz.ui.activities.logistics;

import static com.fennovik.biz.ui.activities.pos.PosSession.await;
import static com.fennovik.biz.ui.activities.pos.PosSession.layOut;
import static com.fennovik.biz.ui.activities.pos.PosSession.pass;
import static com.fennovik.biz.ui.activities.pos.PosSession.tap;
import static com.fennovik.biz.ui.activities.pos.PosSession.text;
import static com.fennovik.biz.ui.activities.pos.PosSession.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovik.biz.R;
import com.fennovik.biz.ui.activities.pos.PosSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.StandIn;
import server.StandInServer;

/** LOG-3 shipped order query, LOG-5 unshipped/cancelled lines, LOG-6 packing list, opened as 我的 and the order detail open them. */
@RunWith(RobolectricTestRunner.class)
public class ShippingListsTest {

    /**
     * Held so that one test can stop the server in the middle of a run, not only in tearDown.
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

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // putExtras copies every extra of the given intent onto the one aimed at the screen; null
        // opens the screen with no extras at all.
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the view id in the rows shown, top to bottom. */
    private static List<String> column(Activity screen, int id) {
        // Rows without the id, such as a header or a load footer, give null from findViewById and
        // are left out, so the list's size counts only data rows.
        RecyclerView list = layOut(screen.findViewById(R.id.recyclerview));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static View rowWith(Activity screen, int id, String value) {
        RecyclerView list = layOut(screen.findViewById(R.id.recyclerview));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && value.equals(t.getText().toString())) return list.getChildAt(i);
        }
        // Failing here, rather than returning null, names the value that was missing from the
        // list.
        throw new AssertionError("no row " + value);
    }

    /** Taps the row once the list has settled (a tap on a row of an earlier layout has no position). */
    private static void tapRow(Activity screen, int id, String value) {
        pass(1000);
        // performClick on the row found after the settle; the idle call then runs the work the
        // click posted, so the started activity is recorded before the caller reads it.
        rowWith(screen, id, value).performClick();
        PosSession.idle();
    }

    @Test
    public void shippedOrdersAreFilteredByProductAndOpenTheirLines() throws Exception {
        ShippedOrderListActivity screen = open(ShippedOrderListActivity.class, null);
        // Two shipped orders form the first page.
        await(() -> column(screen, R.id.basic_tex).size() == 2);
        assertEquals(Arrays.asList("PO2026110003", "PO2026100004"), column(screen, R.id.basic_tex));

        tap(screen.findViewById(R.id.search_img));
        // The search screen is started for a result; instead of driving it, the test hands back
        // RESULT_OK with a product code and its name.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("code", "A1003").putExtra("searchKey", "洗发露"));
        pass(600);
        // Only one of the two shipped orders holds product A1003.
        await(() -> column(screen, R.id.basic_tex).equals(Arrays.asList("PO2026110003")));
        // The filter label shows the searchKey extra, not the code.
        assertEquals("洗发露", text(screen.getWindow().getDecorView(), R.id.goods_name_tv));

        tapRow(screen, R.id.basic_tex, "PO2026110003");
        Intent lines = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendGoodsDetailActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals("PO2026110003", lines.getStringExtra("orderNo"));
    }

    @Test
    public void aNextPageThatFailsOffersARetry() throws Exception {
        ShippedOrderListActivity screen = open(ShippedOrderListActivity.class, null);
        await(() -> column(screen, R.id.basic_tex).size() == 2);
        // The first page has already loaded, so stopping the server here makes only the next-page
        // request fail.
        server.stop();
        // the list asks for page 2 a second after its end shows
        pass(1000);
        // The failure shows as retry text inside the list itself, so the texts of the laid-out
        // list are searched rather than a toast.
        await(() -> StandIn.textsOf(layOut(screen.findViewById(R.id.recyclerview))).contains("加载失败，点击重试"));
    }

    @Test
    public void unshippedProductsOfTheStoreOpenTheirOrder() throws Exception {
        UndeliveredGoodsActivity screen = open(UndeliveredGoodsActivity.class, null);
        // With no extras the screen lists the store's unshipped products; three of them come back,
        // in the order asserted below.
        await(() -> column(screen, R.id.name_tex).size() == 3);
        assertEquals("未发货产品查询", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(Arrays.asList("A1003 洗发露", "A1001 蛋白营养粉", "A1004 沐浴露"), column(screen, R.id.name_tex));
        assertEquals("未发货数量：5", text(rowWith(screen, R.id.name_tex, "A1001 蛋白营养粉"), R.id.sum_tex));
        tapRow(screen, R.id.name_tex, "A1004 沐浴露");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row carries its own order number, which the detail screen receives as orderNo.
        assertEquals("PO2026120002", detail.getStringExtra("orderNo"));
    }

    @Test
    public void oneOrdersUnshippedAndCancelledLines() throws Exception {
        // Both screens below get the same order_no and client_id; only the type extra differs.
        Intent extras = new Intent().putExtra("order_no", "PO2026110003").putExtra("client_id", "31001");
        // new Intent(extras) copies the extras, so adding type 1 here leaves the shared intent
        // untouched for the type 2 screen.
        UndeliveredGoodsActivity unsent = open(UndeliveredGoodsActivity.class, new Intent(extras).putExtra("type", 1));
        await(() -> !column(unsent, R.id.name_tex).isEmpty());
        // type 1 gives the unshipped-details title and the one unshipped product of this order.
        assertEquals("未发货产品明细", text(unsent.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(Arrays.asList("A1003 洗发露"), column(unsent, R.id.name_tex));

        UndeliveredGoodsActivity cancelled = open(UndeliveredGoodsActivity.class, new Intent(extras).putExtra("type", 2));
        await(() -> !column(cancelled, R.id.name_tex).isEmpty());
        assertEquals("取消发货产品明细", text(cancelled.getWindow().getDecorView(), R.id.toolbar_title));
        // type 2 gives the cancelled-lines title, and its sum_tex rows state the cancelled amount.
        assertEquals(Arrays.asList("取消发货数量：1"), column(cancelled, R.id.sum_tex));
    }

    @Test
    public void aPackingListIsFoundByItsNumberAndSortedByBoxOrProduct() throws Exception {
        PackingListActivity screen = open(PackingListActivity.class, null);
        ((TextView) screen.findViewById(R.id.search_et)).setText("880001");
        // The lookup runs on the search button; typing the number alone does not start it.
        tap(screen.findViewById(R.id.search_btn_layout));
        await(() -> column(screen, R.id.name_tex).size() == 2);
        // info_layout stays hidden until a packing list is found, as the unknown-number test
        // shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info_layout).getVisibility());
        assertEquals("城东示范店 31001", text(screen.getWindow().getDecorView(), R.id.organ_no));
        // Without a tab tapped, the two lines come in the order the server sends them;
        // tabProductId re-sorts them by product.
        assertEquals(Arrays.asList("A1002 维生素片", "A1001 蛋白营养粉"), column(screen, R.id.name_tex));

        tap(screen.findViewById(R.id.tabProductId));
        await(() -> column(screen, R.id.name_tex).equals(Arrays.asList("A1001 蛋白营养粉", "A1002 维生素片")));

        tapRow(screen, R.id.name_tex, "A1001 蛋白营养粉");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A packing-list line opens the order it was packed for.
        assertEquals("PO2026110003", detail.getStringExtra("orderNo"));
    }

    @Test
    public void aPushedPackingNumberIsLookedUpAtOnceAndAnUnknownOneIsRefused() throws Exception {
        // The packing_code extra starts the lookup as the screen opens, with no tap on the search
        // button.
        PackingListActivity pushed = open(PackingListActivity.class, new Intent().putExtra("packing_code", "880001"));
        await(() -> column(pushed, R.id.name_tex).size() == 2);
        assertEquals("880001", text(pushed.getWindow().getDecorView(), R.id.packing_list_code));

        PackingListActivity unknown = open(PackingListActivity.class, new Intent().putExtra("packing_code", "123"));
        // An unknown number gives a toast and no rows, so the toast is awaited.
        await(() -> "拣货单不存在".equals(toast()));
        assertEquals(View.GONE, unknown.findViewById(R.id.info_layout).getVisibility());
    }
}
