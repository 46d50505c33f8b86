// Stand-in for MPAndroidChart 3.0.x: a y axis of the chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    /** setDrawZeroLine: a solid line at value 0. */
    public void Y(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
