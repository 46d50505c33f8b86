package chart.data;

import com.drabetia.common.charting.data.Entry;

/**
 * Data set exposing combined chart data and a line alpha of its own.
 */
public interface ICombinedDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    m4.a_2 getCombinedData();

    float getLineAlphaCombined();
}
