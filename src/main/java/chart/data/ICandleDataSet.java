/*
 * A candle-chart data set over CandleEntry values. It exposes bar and body spacing, shadow and
 * body paint styles and colors, a neutral color, and flags for showing the candle bar and for
 * using decreasing colors.
 */
package chart.data;

import android.graphics.Paint;

import com.drabetia.common.charting.data.CandleEntry;

public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSet<CandleEntry> {

    float getBarSpace();

    boolean isShowCandleBar();

    Paint.Style getShadowStyle();

    int getNeutralColor();

    int getShadowColor();

    Paint.Style getBodyStyle();

    int getShadowWidth();

    int getBodyColor();

    float getBodySpace();

    boolean isDecreasingColor();
}
