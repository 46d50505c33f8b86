// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (ILineDataSet.getMode returns it); they call no member of it.
package f4;

public interface j_2 {
}
