/*
 * Adds highlight-circle settings to the highlight-line contract for any Entry type: whether the
 * circle is drawn, its fill and stroke colors, and its stroke width, plus a highlight drawable.
 */
package chart.data;

import android.graphics.drawable.Drawable;

import com.drabetia.common.charting.data.Entry;

public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {

    boolean isDrawHighlightCircle();

    Drawable getHighlightDrawable();

    int getHighlightCircleFillColor();

    int getHighlightCircleStrokeColor();

    float getHighlightCircleStrokeWidth();
}
