// Stand-in for MPAndroidChart 3.0.x (no registry serves it), copied into this package by the "common" module: the
// point of a bubble data set, as the orphan interfaces in chart/data name it.
package com.drabetia.common.charting.data;

public class BubbleEntry extends Entry {
    public BubbleEntry(float x, float y) {
        super(x, y);
    }
}
