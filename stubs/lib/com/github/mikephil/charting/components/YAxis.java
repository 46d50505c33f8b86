// Stand-in for MPAndroidChart 3.0.x: a y axis of the chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The side (left or right axis) a data set is drawn against. Only named as a type by the orphan interface
     * chart/data/IDataSet (getAxisDependency, getAxisSide); no caller names a value. */
    public enum AxisDependency { }

    private boolean drawZeroLine;

    /** A solid line at value 0. */
    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
