/*
 * Formats left-axis chart values as whole numbers with no fraction digits, so 12.0 shows as "12",
 * and reports zero decimal digits to match.
 */
package com.fennovik.biz.ui.activities.inventory

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat

/**
 * 左轴（数量）数值格式化
 */
internal
class CountAxisFormatter : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        return DecimalFormat("#").format(value.toDouble()).toString()
    }

    override fun getDecimalDigits(): Int {
        return 0
    }
}
