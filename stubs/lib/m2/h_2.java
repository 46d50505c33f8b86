// Stand-in for MPAndroidChart 3.0.x: the obfuscated name of XAxis, with XAxisPosition as a_2 (XAxis.N takes it).
package m2;

import com.github.mikephil.charting.components.XAxis;

public class h_2 extends XAxis {
    /** XAxisPosition. */
    public enum a_2 { BOTTOM }
}
