// Stand-in for MPAndroidChart 3.0.x, which no registry serves: IAxisValueFormatter under its obfuscated name and
// members (b = getFormattedValue, a = getDecimalDigits), so that an axis takes either kind.
package o2;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public interface d_2 extends IAxisValueFormatter {
    String b(float value, m2.a_2 axis);

    int a();

    @Override
    default String getFormattedValue(float value, AxisBase axis) {
        return b(value, axis);
    }

    @Override
    default int getDecimalDigits() {
        return a();
    }
}
