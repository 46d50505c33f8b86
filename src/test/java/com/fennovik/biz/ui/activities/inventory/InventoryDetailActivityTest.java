/*
 * Checks the stock movement list. setUp logs in, opens InventoryDetailActivity and waits for the
 * six movements of the default range. rows renders each adapter item as name, quantity change and
 * type label, so assertions compare plain strings. One test narrows the list through the type
 * popup and the other through the product search's result.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovik.biz.R;
import com.fennovik.biz.entity.inventory.InventoryDetailResponse;
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity;

import java.util.ArrayList;
import java.util.List;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InventoryDetailActivityTest {

    private StandIn standIn;
    private InventoryDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn().login("31001", "123456", "1");
        // 库存管理 › 进销存明细, as InventoryManagerActivity opens it
        screen = Robolectric.buildActivity(InventoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryDetailActivity.class)).setup().get();
        StandIn.awaitMain(() -> rows().size() == 6);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The movements listed: product, change and type. */
    @SuppressWarnings("unchecked")
    private List<String> rows() {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        // Every adapter item is cast to InventoryDetailResponse.ModelsBean, so an item of any
        // other class would throw ClassCastException.
        for (Object o : ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData()) {
            InventoryDetailResponse.ModelsBean m = (InventoryDetailResponse.ModelsBean) o;
            out.add(m.pName + " " + m.quantity + " " + m.adjustTypeValue);
        }
        return out;
    }

    @Test
    public void theLastSevenDaysShowAndTheTypeFilterKeepsOneType() throws Exception {
        assertEquals("净水器滤芯 30 采购入库", rows().get(0));

        StandIn.tap(screen.findViewById(R.id.type_tv));
        // The type choices appear in a PopupWindow, which Robolectric records as the application's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_list);
        // The option list must be laid out first, because findViewHolderForAdapterPosition returns
        // null for a position with no bound view.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 2000);
        // 全部类型, then the dictionary: 采购入库, 零售出库, ...
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is 零售出库, which leaves 2 of the 6 rows, both negative retail movements.
        StandIn.awaitMain(() -> rows().size() == 2);
        assertEquals("[净水器滤芯 -3 零售出库, 空气净化器 -1 零售出库]", rows().toString());
    }

    @Test
    public void aProductFromTheSearchKeepsItsMovements() throws Exception {
        // The query button starts GoodsSearchActivity for a result. Answering with P1001 cuts the
        // list to that product's purchase of 30 and sale of 3.
        StandIn.tap(screen.findViewById(R.id.query));
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("code", "P1001").putExtra("searchKey", "净水器滤芯"));
        StandIn.awaitMain(() -> rows().size() == 2);
        assertEquals("[净水器滤芯 30 采购入库, 净水器滤芯 -3 零售出库]", rows().toString());
    }
}
