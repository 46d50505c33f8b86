package chart.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.drabetia.common.charting.data.Entry;

import java.util.List;

/**
 * Root contract for every chart data set, generic over the entry type it holds.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    List<Integer> getColors();

    int getColor(int index);

    int getColorAt(int index);

    float getValueTextSize();

    Typeface getValueTypeface();

    float getFormSize();

    float getFormLineWidth();

    DashPathEffect getDashPathEffect();

    int getCircleColorCount();

    int getCircleRadius();

    e4.e_2.c_2 getFillFormatter();

    boolean isDrawValues();

    boolean isDrawIcons();

    boolean isVisible();

    T getEntryForIndex(int xIndex);

    int getEntryIndex(T e);

    /**
     * Looks up one entry from both x and y, with an explicit rounding argument.
     */
    T getEntryForXValue(float x, float y, f4.h_2 rounding);

    List<T> getEntriesForXValue(float xValue);

    /**
     * Lookup by screen pixel position, unlike the value-based lookups above.
     */
    T getEntryByPixel(float xPixel, float yPixel);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isHighlightEnabled();

    void setValueFormatter(g4.e_2 f);

    g4.e_2 getValueFormatter();

    n4.e_2 getAxisDependency();

    e4.i_2.a_2 getAxisSide();

    /**
     * Callers can set the y range directly, alongside the min and max getters above.
     */
    void setYRange(float yMin, float yMax);

    boolean isDashedLine();
}
