// Stand-in for MPAndroidChart 3.0.x (no registry serves it), copied into this package by the "common" module: the
// point of a pie data set, as the orphan interfaces in chart/data name it.
package com.drabetia.common.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float x, float y) {
        super(x, y);
    }
}
