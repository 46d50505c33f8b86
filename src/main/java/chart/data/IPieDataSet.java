package chart.data;

import com.drabetia.common.charting.data.PieEntry;

import f4.l_2;

/**
 * Pie data set; value lines have two parts, each configured on its own.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSelectionShift();

    int getSelectedSliceColor();

    boolean isSliceSpaceEnabled();

    float getValueLineVariableLength();

    l_2 getValueLinePart1();

    l_2 getValueLinePart2();

    boolean isUsingSliceColorAsValueLine();

    float getValueLineWidth();

    float getValueLineOffset();

    float getValueLinePartLength();

    float getSliceSpace();
}
