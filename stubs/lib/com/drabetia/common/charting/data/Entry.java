// Stand-in for MPAndroidChart 3.0.x (no registry serves it), copied into this package by the "common" module: the
// point type of the orphan interfaces in chart/data. It is the chart library's Entry.
package com.drabetia.common.charting.data;

public class Entry extends com.github.mikephil.charting.data.Entry {
    public Entry(float x, float y) {
        super(x, y);
    }
}
