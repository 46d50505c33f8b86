// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (IDataSet.getAxisSide returns i_2.a_2); they call no member of it.
package e4;

public final class i_2 {
    private i_2() {
    }

    public interface a_2 {
    }
}
