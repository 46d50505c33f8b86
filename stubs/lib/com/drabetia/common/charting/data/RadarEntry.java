// Stand-in for MPAndroidChart 3.0.x (no registry serves it), copied into this package by the "common" module: the
// point of a radar data set, as the orphan interfaces in chart/data name it.
package com.drabetia.common.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
