// Stand-in for MPAndroidChart 3.0.x: the obfuscated name of Legend, with its enums under their obfuscated names
// (Legend's I/G/H/F take them).
package m2;

import com.github.mikephil.charting.components.Legend;

public class e_2 extends Legend {
    /** LegendVerticalAlignment. */
    public enum g_2 { TOP }

    /** LegendHorizontalAlignment. */
    public enum d_2 { RIGHT }

    /** LegendOrientation. */
    public enum e_3 { HORIZONTAL }

    /** LegendForm. */
    public enum c_2 { CIRCLE }
}
