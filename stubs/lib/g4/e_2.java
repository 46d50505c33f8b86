// Stand-in for MPAndroidChart 3.0.x, which no registry serves: the obfuscated name of the value formatter that the
// orphan interface chart/data/IDataSet takes and returns (setValueFormatter/getValueFormatter).
package g4;

import com.github.mikephil.charting.formatter.IValueFormatter;

public interface e_2 extends IValueFormatter {
}
