/*
 * Adds bar-chart settings for BarEntry values to the shared data-set contract: shadow, spacing,
 * stacking with labels, border color and highlight alpha.
 */
package chart.data;

import com.drabetia.common.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterDataSet<BarEntry> {

    int getBarShadowColor();

    float getBarSpace();

    int getStackSize();

    boolean isStacked();

    String[] getStackLabels();

    int getBarBorderColor();

    int getHighLightAlpha();
}
