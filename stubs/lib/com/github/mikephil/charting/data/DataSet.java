// Stand-in for MPAndroidChart 3.0.x: only its Rounding, named as a type by the orphan interface chart/data/IDataSet
// (the rounding argument of getEntryForXValue); no caller names a value.
package com.github.mikephil.charting.data;

public abstract class DataSet<T extends Entry> {
    /** Which entry an x value that falls between two entries picks. */
    public enum Rounding { }
}
