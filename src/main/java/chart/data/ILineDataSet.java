/*
 * A line-chart data set over plain Entry values. It covers drawing mode and cubic intensity, line
 * width and dash effect, fill color, alpha and formatter, circle and hole colors, and flags for
 * circles, fill and cubic drawing.
 */
package chart.data;

import android.graphics.DashPathEffect;

import com.drabetia.common.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getFillAlpha();

    DashPathEffect getDashPathEffectForLine();

    float getLineWidth();

    float getCubicIntensity();

    int getFillColor();

    @Deprecated
    boolean isLegacyVisible();

    boolean isDrawCircles();

    IFillFormatter getFillFormatterForLine();

    int getCircleHoleColor();

    int getCircleColor(int index);

    boolean isDrawFilled();

    boolean isDrawCubic();
}
