// Stand-in for MPAndroidChart 3.0.x: the data of a combined chart. Only named as a type by the orphan interface
// chart/data/ICombinedDataSet (getCombinedData); it calls no member of it.
package com.github.mikephil.charting.data;

public class CombinedData {
}
