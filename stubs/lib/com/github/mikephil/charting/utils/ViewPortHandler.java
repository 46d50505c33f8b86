// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): the area of the chart view that holds the data,
// inside the axis labels and the legend.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }
}
