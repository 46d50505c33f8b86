package chart.data;

import android.graphics.DashPathEffect;

import com.drabetia.common.charting.data.Entry;

/**
 * Line data set adding fill, cubic curve and circle drawing options.
 */
public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {

    f4.j_2 getMode();

    float getFillAlpha();

    DashPathEffect getDashPathEffectForLine();

    float getLineWidth();

    float getCubicIntensity();

    int getFillColor();

    /**
     * Deprecated; new code should not depend on this flag.
     */
    @Deprecated
    boolean isLegacyVisible();

    boolean isDrawCircles();

    g4.d_2 getFillFormatterForLine();

    int getCircleHoleColor();

    int getCircleColor(int index);

    boolean isDrawFilled();

    boolean isDrawCubic();
}
