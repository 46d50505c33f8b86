// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (the rounding argument of IDataSet.getEntryForXValue); they call no
// member of it.
package f4;

public interface h_2 {
}
