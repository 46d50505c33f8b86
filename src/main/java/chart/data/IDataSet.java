/*
 * The root contract for every chart data-set interface in this package, typed by its Entry
 * subtype. It covers the label, colors, value text and form styling, entry lookup by index, x
 * value or pixel, the x and y bounds, value formatting, and the y axis the set belongs to.
 * setValueFormatter and setYRange are its only setters.
 */
package chart.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.drabetia.common.charting.data.Entry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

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

    IFillFormatter getFillFormatter();

    boolean isDrawValues();

    boolean isDrawIcons();

    boolean isVisible();

    T getEntryForIndex(int xIndex);

    int getEntryIndex(T e);

    /**
     * The Rounding value chooses which neighbouring entry is returned when none lies exactly at x.
     */
    T getEntryForXValue(float x, float y, DataSet.Rounding rounding);

    List<T> getEntriesForXValue(float xValue);

    T getEntryByPixel(float xPixel, float yPixel);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isHighlightEnabled();

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    YAxis.AxisDependency getAxisDependency();

    YAxis.AxisDependency getAxisSide();

    void setYRange(float yMin, float yMax);

    boolean isDashedLine();
}
