/*
 * A bubble-chart data set over BubbleEntry values that adds shape size and border drawing
 * settings.
 */
package chart.data;

import com.drabetia.common.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IBarLineScatterDataSet<BubbleEntry> {

    float getShapeSize();

    boolean isDrawBorder();

    float getBorderWidth();
}
