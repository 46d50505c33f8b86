// Stand-in for MPAndroidChart 3.0.x: the data sets a line chart draws, their value range and the formatter of the
// values written at the points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Simplified chart data that keeps its data sets and works out one x and y range across all of
 * their entries.
 */
public class LineData {
    private final List<LineDataSet> dataSets;
    private IValueFormatter valueFormatter;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * The formatter is only stored here, whereas MPAndroidChart's LineData also hands it to each
     * of its data sets.
     */
    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Computes the value range again after the sets' values changed. */
    public void notifyDataChanged() {
        boolean first = true;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                if (first) {
                    xMin = xMax = e.getX();
                    yMin = yMax = e.getY();
                    first = false;
                } else {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        // With no entries, the range is all 0 here, whereas MPAndroidChart starts its minimums at
        // Float.MAX_VALUE and its maximums at -Float.MAX_VALUE.
        if (first) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
