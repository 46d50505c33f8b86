// Stand-in for MPAndroidChart 3.0.x: only its ValuePosition, named as a type by the orphan interface
// chart/data/IPieDataSet (getValueLinePart1/2); no caller names a value.
package com.github.mikephil.charting.data;

public class PieDataSet {
    /** Whether a slice's value is written inside the slice or outside it, on a value line. */
    public enum ValuePosition { }
}
