/*
 * Checks that a tap on a bar of BarChartView reports that bar's index to the listener. The chart
 * holds twelve values and is measured and laid out at 464 by 160 px so that it has a bar width.
 * The down and up events then land in the middle of the fourth bar.
 */
package com.fennovik.biz.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarChartViewTest {

    @Test
    public void tappingABarSelectsItsMonth() {
        // Twelve values 0 to 11 give twelve bars, with indexes 0 to 11.
        BarChartView chart = new BarChartView(RuntimeEnvironment.getApplication());
        ArrayList<Double> values = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            values.add((double) i);
        }
        chart.setDataList(values, 12);
        List<Integer> selected = new ArrayList<>();
        // Each index the chart reports is appended here, so the final list shows how many taps it
        // reported and which bars they hit.
        chart.setListener(selected::add);
        // Measuring and laying out at an exact size must come before the taps, because getBarWidth
        // and the hit test depend on the laid-out width.
        chart.measure(View.MeasureSpec.makeMeasureSpec(464, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 464, 160);

        // 12 bars of (464 - 13 margins) / 12 px: the fourth starts after four margins and three bars
        int x = chart.BAR_SIDE_MARGIN * 4 + chart.getBarWidth() * 3 + chart.getBarWidth() / 2;
        // The down and up events share the same x, and y 80 is half the 160 px height. The up
        // event comes 50 ms after the down, which makes the pair a single tap on one bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 80, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 80, 0));

        // With a bar width of 30, x is 4 × BAR_SIDE_MARGIN + 90 + 15, which is the middle of the
        // bar at index 3.
        assertEquals(30, chart.getBarWidth());
        assertEquals(List.of(3), selected);
    }
}
