/*
 * A radar-chart data set over RadarEntry values that adds draw, line and highlight colors, line
 * width and alpha, fill alpha, and a radar highlight-circle flag.
 */
package chart.data;

import com.drabetia.common.charting.data.RadarEntry;

public interface IRadarDataSet extends ILineScatterCandleRadarDataSet<RadarEntry> {

    int getDrawColor();

    boolean isDrawHighlightCircleRadar();

    float getFillAlphaRadar();

    int getHighlightColor();

    float getLineWidthRadar();

    int getLineColor();

    float getLineAlpha();
}
