/*
 * Labels x-axis positions by indexing the list from DateUtil.getLast6Months with the truncated x
 * value, fetching that list again for every label.
 */
package com.fennovik.biz.ui.activities.inventory

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import app.util.DateUtil

/**
 * 月份标签格式化器
 */
internal
class MonthLabelFormatter : IAxisValueFormatter {


    override fun getFormattedValue(v: Float, axis: AxisBase): String {
        return DateUtil.getLast6Months()[v.toInt()]
    }

    override fun getDecimalDigits(): Int {
        return 0
    }
}
