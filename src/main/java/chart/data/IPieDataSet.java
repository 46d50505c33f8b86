/*
 * A pie-chart data set over PieEntry values. It covers selection shift and selected-slice color,
 * slice spacing, and the value-line layout: the two part positions, lengths, offset, width, and
 * whether slice colors are used for the line.
 */
package chart.data;

import com.drabetia.common.charting.data.PieEntry;

import com.github.mikephil.charting.data.PieDataSet;

public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSelectionShift();

    int getSelectedSliceColor();

    boolean isSliceSpaceEnabled();

    float getValueLineVariableLength();

    PieDataSet.ValuePosition getValueLinePart1();

    PieDataSet.ValuePosition getValueLinePart2();

    boolean isUsingSliceColorAsValueLine();

    float getValueLineWidth();

    float getValueLineOffset();

    float getValueLinePartLength();

    float getSliceSpace();
}
