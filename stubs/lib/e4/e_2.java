// Stand-in for MPAndroidChart 3.0.x, which no registry serves: an obfuscated type of the chart library that the orphan
// interfaces in chart/data name only as a type (IDataSet.getFillFormatter returns e_2.c_2); they call no member of it.
package e4;

public final class e_2 {
    private e_2() {
    }

    public interface c_2 {
    }
}
