// Stand-in for MPAndroidChart 3.0.x: says where a line data set's filled area ends. Only named as a type by the orphan
// interfaces in chart/data (IDataSet.getFillFormatter, ILineDataSet.getFillFormatterForLine); they call no member of it.
package com.github.mikephil.charting.formatter;

public interface IFillFormatter {
}
