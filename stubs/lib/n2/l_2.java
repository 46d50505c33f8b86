// Stand-in for MPAndroidChart 3.0.x: the obfuscated name of LineDataSet, with its Mode as a_2 (LineDataSet.h1 takes
// it).
package n2;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class l_2 extends LineDataSet {
    /** Mode. */
    public enum a_2 { CUBIC_BEZIER }

    public l_2(List<Entry> values, String label) {
        super(values, label);
    }
}
