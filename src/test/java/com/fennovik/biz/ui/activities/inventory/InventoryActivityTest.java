/*
 * Checks the product sales-and-stock dashboard. setUp logs in, builds InventoryActivity with a
 * plain intent and waits until the first preferred product's stock reads 25, so each test starts
 * with that product loaded. Tests read the figure fields and the last point of the line chart's
 * first data set through lastDay. They also drive the bar chart by measuring, laying out and
 * touching it directly.
 */
package com.fennovik.biz.ui.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.widget.BarChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import net.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    private StandIn standIn;
    private InventoryActivity screen;

    @Before
    public void setUp() throws Exception {
        // Each test logs in afresh, and tearDown stops the session.
        standIn = new StandIn().login("31001", "123456", "1");
        // 生意 › 进销存, as HomeFragment opens it: the first preferred product (净水器滤芯) is shown
        screen = Robolectric.buildActivity(InventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class)).setup().get();
        StandIn.awaitMain(() -> "25".equals(text(R.id.inventoryQty)));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the y value of the last point in the line chart's first data set, which is the most
     * recent day on the chart.
     */
    private float lastDay() {
        LineDataSet set = (LineDataSet) ((LineChart) screen.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0);
        return set.getValues().get(set.getValues().size() - 1).getY();
    }

    @Test
    public void theNumbersAndChartsOfTheProductShowForSevenAndThirtyDays() throws Exception {
        assertEquals("3", text(R.id.saleQty));
        assertEquals("93", text(R.id.year_total));
        // In the seven-day view the product shows 3 sold and 93 for the year, and the chart's last
        // day is 3.
        assertEquals(3f, lastDay(), 0f);

        // Switching to thirty days reloads the figures: the sales count becomes 4 and the line
        // chart holds 30 points.
        StandIn.tap(screen.findViewById(R.id.thirty_tv));
        StandIn.awaitMain(() -> "4".equals(text(R.id.saleQty)));
        assertEquals(30, ((LineDataSet) ((LineChart) screen.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0))
                .getValues().size());
    }

    @Test
    public void aSearchedProductReplacesThePreferredOne() throws Exception {
        StandIn.tap(screen.findViewById(R.id.search_prod_btn));
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The search result arrives directly, and P1002 replaces the shown figures with stock 3,
        // sales 1 and a year total of 12 instead of 93.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("code", "P1002").putExtra("searchKey", "空气净化器"));
        StandIn.awaitMain(() -> "3".equals(text(R.id.inventoryQty)));
        assertEquals("1", text(R.id.saleQty));
        assertEquals("12", text(R.id.year_total));
    }

    @Test
    public void aTappedMonthBarShowsItsCount() throws Exception {
        BarChartView chart = screen.findViewById(R.id.barChart);
        // The chart is measured and laid out at 464 by 160 so it has a real size when the bar
        // position is computed and touched.
        chart.measure(View.MeasureSpec.makeMeasureSpec(464, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 464, 160);
        // the third month's bar (25 sold)
        int x = chart.BAR_SIDE_MARGIN * 3 + chart.getBarWidth() * 2 + chart.getBarWidth() / 2;
        // A down and an up at the same point, 50 ms apart, form a tap, after which count_tv shows
        // that bar's count with two decimals.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 80, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 80, 0));
        assertEquals("25.00", ((TextView) screen.findViewById(R.id.count_tv)).getText().toString());
    }
}
