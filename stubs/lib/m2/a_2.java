// Stand-in for MPAndroidChart 3.0.x, which no registry serves: the obfuscated name of AxisBase, the axis that axis
// label formatters (o2.d_2) receive. Every com.github.mikephil.charting.components.AxisBase is one.
package m2;

public interface a_2 {
}
