// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (ICombinedDataSet.getCombinedData returns it); they call no member of
// it.
package m4;

public interface a_2 {
}
