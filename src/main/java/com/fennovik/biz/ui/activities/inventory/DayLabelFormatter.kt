/*
 * Turns an x-axis position into a day label by indexing the given date list with the truncated x
 * value and dropping each string's first five characters.
 */
package com.fennovik.biz.ui.activities.inventory

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * X 轴日期标签格式化器
 */
internal
class DayLabelFormatter(private val nameList:ArrayList<String>) : IAxisValueFormatter {


    override fun getFormattedValue(v: Float, axis: AxisBase): String {
        return nameList[v.toInt()].substring(5)
    }

    override fun getDecimalDigits(): Int {
        return 0
    }
}
