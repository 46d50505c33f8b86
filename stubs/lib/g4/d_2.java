// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (ILineDataSet.getFillFormatterForLine returns it); they call no member
// of it.
package g4;

public interface d_2 {
}
