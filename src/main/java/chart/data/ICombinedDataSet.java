/*
 * A combined-chart data set over plain Entry values that exposes a CombinedData and a line alpha.
 */
package chart.data;

import com.drabetia.common.charting.data.Entry;
import com.github.mikephil.charting.data.CombinedData;

public interface ICombinedDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    CombinedData getCombinedData();

    float getLineAlphaCombined();
}
