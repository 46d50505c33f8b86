// Stand-in for MPAndroidChart 3.0.x, which no registry serves: the obfuscated name of LineData.
package n2;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class k_2 extends LineData {
    public k_2(LineDataSet... dataSets) {
        super(dataSets);
    }
}
