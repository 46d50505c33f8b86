// Stand-in for MPAndroidChart 3.0.x: what the x and y axes share (range, label step, grid style, label formatter).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#.##");

    private IAxisValueFormatter valueFormatter;
    private DashPathEffect gridDashEffect;
    private boolean customMinimum;
    private boolean customMaximum;
    private float minimum;
    private float maximum;
    private float granularity;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Grid lines drawn as dashes of lineLength, gaps of spaceLength. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        maximum = max;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** This stand-in takes no limit lines (none of the callers adds one), so none are kept. */
    public void removeAllLimitLines() {
    }

    /** Without limit lines there is nothing to order. */
    public void setDrawLimitLinesBehindData(boolean behind) {
    }

    public DashPathEffect getGridDashEffect() {
        return gridDashEffect;
    }

    /** The lowest value the axis shows: the one set, else the data's. */
    public float minimumFor(float dataMin) {
        return customMinimum ? minimum : dataMin;
    }

    /** The highest value the axis shows: the one set, else the data's. */
    public float maximumFor(float dataMax) {
        return customMaximum ? maximum : dataMax;
    }

    /** The step between labels over a range: a round step giving about six labels, at least the granularity. */
    public float labelStep(float range) {
        double raw = range / 6.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double factor : new double[]{1, 2, 5, 10}) {
            step = factor * magnitude;
            if (step >= raw) {
                break;
            }
        }
        return (float) Math.max(step, granularity);
    }

    /** The label text of a value, through the formatter if one is set. */
    public String formatLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : DEFAULT_FORMAT.format(value);
    }
}
