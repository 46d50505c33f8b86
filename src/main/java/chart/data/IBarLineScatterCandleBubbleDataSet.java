/*
 * Adds highlight-line settings on top of IBarLineScatterDataSet for any Entry type: dash effect,
 * width, whether the line is enabled and whether it is drawn vertically.
 */
package chart.data;

import android.graphics.DashPathEffect;

import com.drabetia.common.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IBarLineScatterDataSet<T> {

    DashPathEffect getHighlightLine();

    boolean isDrawVerticalHighlight();

    float getHighlightLineWidth();

    boolean isHighlightLineEnabled();
}
