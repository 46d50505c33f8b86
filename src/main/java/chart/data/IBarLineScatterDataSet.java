/*
 * Extends IDataSet with a single group line-width setting for any Entry type.
 */
package chart.data;

import com.drabetia.common.charting.data.Entry;

public interface IBarLineScatterDataSet<T extends Entry> extends IDataSet<T> {

    int getLineWidthGroup();
}
