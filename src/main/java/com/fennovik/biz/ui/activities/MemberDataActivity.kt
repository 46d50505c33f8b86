/*
 * Shows member statistics: a summary of common and VIP member counts for a chosen date range, and
 * two line charts (last seven days and last six months) that compare new common members with new
 * VIP members. The two date fields are the shared state. requestData reads them and starts three
 * model requests, the date picker result writes them back, and each model callback returns on the
 * UI thread to hide the loading dialog and fill its view. setupChart first gives each chart fixed
 * placeholder axes and labels, and the show*Chart methods then reshape those axes around the
 * returned items before setChartData plots them.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.DashPathEffect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import app.util.ToastUtils
import butterknife.OnClick
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.MemberMonthRsp
import com.fennovik.biz.entity.member.MemberMonthRsp.MemberMonthItem
import com.fennovik.biz.entity.member.MemberReportRsp
import com.fennovik.biz.entity.member.MemberWeekRsp
import com.fennovik.biz.entity.member.MemberWeekRsp.MemberWeekItem
import com.fennovik.biz.model.MemberDataModel
import java.text.DecimalFormat

/**
 * The activity is registered as the listener for every MemberDataModel request it starts, so all
 * results come back through the on*Result callbacks below.
 */
class MemberDataActivity : BaseActivity(), MemberDataModel.MemberReportListener,
    MemberDataModel.ReportLastWeekListener {
    /**
     * Type tags that setupChart compares against; they only need to differ from each other.
     */
    private val WEEK_CHAR = 3
    private val MONTH_CHAR = 4
    override fun getLayoutId(): Int {
        return R.layout.activity_member_data
    }

    /**
     * One dialog covers three requests, and each callback hides it, so the first reply to arrive
     * closes it.
     */
    override fun requestData() {
        showDialog()
        // trim { it <= ' ' } strips spaces and control characters; a missing view yields the
        // string "null", which is what gets sent.
        val from =
            findViewById<TextView>(R.id.form_date)?.text.toString().trim { it <= ' ' }
        val to =
            findViewById<TextView>(R.id.to_date)?.text.toString().trim { it <= ' ' }
        MemberDataModel.doGetMemberReportData(this, from, to)
        MemberDataModel.doGetLastWeekReport(this)
        MemberDataModel.doGetSixMonthReport(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        val title = findViewById<TextView>(R.id.toolbar_title)
        title?.text = "会员数据"
        val nextLay = findViewById<LinearLayout>(R.id.toolbar_next)
        nextLay?.visibility = View.GONE
        findViewById<TextView>(R.id.form_date)?.text = DateUtil.getYesterdayDate()
        findViewById<TextView>(R.id.to_date)?.text = DateUtil.getYesterdayDate()
        findViewById<TextView>(R.id.update_date)?.text =
            "数据更新于" + DateUtil.getYesterdayDate()
        // The charts are configured here with placeholder label formatters, so the axes stay
        // labelled before any data arrives.
        setupChart(findViewById(R.id.weekchat), WEEK_CHAR)
        setupChart(findViewById(R.id.monthchat), MONTH_CHAR)
    }

    @OnClick(
        R.id.ripple_back,
        R.id.form_date,
        R.id.to_date
    )
    /**
     * Both date fields open the same picker, prefilled with the current range; request code 1 is
     * the one onActivityResult checks for.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ripple_back -> finish()
            R.id.form_date, R.id.to_date -> {
                val intent =
                    Intent(mActivity, DatePickerActivity::class.java)
                intent.putExtra(
                    "from_date",
                    getTrimmedText(findViewById(R.id.form_date)))
                intent.putExtra(
                    "to_date",
                    getTrimmedText(findViewById(R.id.to_date)))
                startActivityForResult(intent, 1)
            }
        }
    }

    // Text of the view without leading and trailing whitespace; "null" when the view is missing
    private fun getTrimmedText(view: TextView?): String {
        return view?.text.toString().trim { it <= ' ' }
    }

    /**
     * Applies the shared look and interaction settings, then sets week or month x-axis bounds by
     * type; other type values leave the x-axis maximum and formatter unset.
     */
    private fun setupChart(chart: LineChart, type: Int) {
        chart.setDrawGridBackground(false)
        val description = chart.description
        description.isEnabled = false

        chart.setTouchEnabled(true) // 设置是否可以触摸
        chart.setDragEnabled(true) // 是否可以拖拽
        chart.setScaleEnabled(true) // 是否可以缩放
        chart.setPinchZoom(true)

        val x = chart.xAxis
        x.enableGridDashedLine(1f, 1f, 0f)
        x.setAxisMinimum(0f)
        x.position = XAxis.XAxisPosition.BOTTOM

        // Granularity 1 keeps labels on whole positions, because every formatter below turns the
        // axis value into a list index with toInt().
        x.setGranularity(1f)

        if (type == WEEK_CHAR) {
            // Seven points (0..6) for the week chart; the month chart uses six (0..5).
            x.setAxisMaximum(6f)
            x.valueFormatter = WeekdayAxisFormatter()
        } else if (type == MONTH_CHAR) {
            x.setAxisMaximum(5f)
            x.valueFormatter = MonthLabelAxisFormatter()
        }

        val y = chart.axisLeft
        y.removeAllLimitLines()
        // The y-axis shows whole counts, so labels are formatted without decimals.
        y.valueFormatter = IntegerAxisFormatter()
        y.setAxisMinimum(0f)
        y.enableGridDashedLine(10f, 10f, 0f)
        y.setDrawZeroLine(false)
        y.setDrawLimitLinesBehindData(true)

        chart.axisRight.isEnabled = false

        chart.animateX(2500)

        val legend = chart.legend

        // modify the legend ...
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.form = Legend.LegendForm.CIRCLE
    }

    /**
     * Writes the picked dates into the fields so a later picker launch or requestData uses them;
     * only the summary report is re-requested, not the charts.
     */
    private fun requestMemberReportData(from: String?, to: String?) {
        findViewById<TextView>(R.id.form_date)?.text = from
        findViewById<TextView>(R.id.to_date)?.text = to
        showDialog()
        MemberDataModel.doGetMemberReportData(this, from, to)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // Only result code 5 from request 1 triggers a reload; any other result, such as a
            // cancelled picker, is ignored. The !! assumes the picker always returns an intent
            // with that code.
            1 -> if (resultCode == 5) {
                requestMemberReportData(
                    intent!!.getStringExtra("from_date"),
                    intent.getStringExtra("to_date")
                )
            }
        }
    }

    override fun onMemberReportResult(
        rep: MemberReportRsp?,
        message: String?
    ) {
        // Skips UI work when the result arrives after the activity has started closing.
        if (isFinishing) {
            return
        }
        // The UI thread hop lets the callback be invoked from any thread.
        runOnUiThread {
            hideDialog()
            // A null response means the request failed, and the message is shown as a toast; a
            // response with success false only hides the dialog.
            if (rep == null) {
                ToastUtils.showShortToast(message)
                return@runOnUiThread
            }

            val remember = rep.model
            if (rep.success && remember != null) {
                val member =
                    findViewById<TextView>(R.id.member_finished)
                if (member != null) {
                    member.text = remember.commonCount.toString()
                }
                val vipMember =
                    findViewById<TextView>(R.id.vip_finished)
                if (vipMember != null) {
                    vipMember.text = remember.vipCount.toString()
                }
            }
        }
    }

    override fun onReportLastWeekResult(
        rsp: MemberWeekRsp?,
        message: String?
    ) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            hideDialog()
            if (rsp == null) {
                ToastUtils.showShortToast(message)
                return@runOnUiThread
            }
            val models = rsp.models
            // The week chart is drawn only for exactly seven items; with any other count it keeps
            // its placeholder labels and no data.
            if (models != null && models.size == 7) {
                showWeekChart(rsp.models)
            }
        }
    }

    override fun onReportSixMonth(
        rsp: MemberMonthRsp?,
        message: String?
    ) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            hideDialog()
            if (rsp == null) {
                ToastUtils.showShortToast(message)
                return@runOnUiThread
            }
            val models = rsp.models
            // The same guard for the month chart, with exactly six items.
            if (models != null && models.size == 6) {
                showMonthChart(rsp.models)
            }
        }
    }

    /**
     * Replaces the placeholder x labels with the items' own dates and rescales the y-axis to the
     * largest count before plotting both series.
     */
    private fun showWeekChart(mList: List<MemberWeekItem>?) {
        if (mList == null || mList.isEmpty()) {
            return
        }

        val mChart = findViewById<LineChart>(R.id.weekchat)
        val xAxis = mChart.xAxis
        xAxis.setAxisMaximum((mList.size - 1).toFloat())
        xAxis.valueFormatter = WeekItemAxisFormatter(mList)

        // The y maximum starts at 5, so small or zero counts still give a readable axis.
        var maxIndex = 5
        for (i in mList.indices) {
            maxIndex = Math.max(
                maxIndex, Math.max(
                    mList[i].addVipMemberCount,
                    mList[i].addCommonMemberCount
                )
            )
        }

        if (maxIndex > 5) {
            // Rounds up to the next multiple of 5 strictly above the maximum: 12 gives (2+1)*5 =
            // 15, and 10 also gives 15; exactly 5 stays 5.
            maxIndex = (maxIndex / 5 + 1) * 5
        }

        val axisleft =
            findViewById<LineChart>(R.id.weekchat).axisLeft
        axisleft.setAxisMaximum(maxIndex * 1.0f)

        // The first list holds common-member counts and the second holds VIP counts, one entry per
        // day at x = index.
        val xvalues = ArrayList<Entry>()
        val xvalues1 = ArrayList<Entry>()

        for (i in mList.indices) {
            val x = i.toFloat()

            val y = mList[i].addCommonMemberCount.toFloat()

            val y1 = mList[i].addVipMemberCount.toFloat()
            xvalues.add(
                Entry(
                    x, y
                )
            )

            xvalues1.add(
                Entry(
                    x, y1
                )
            )
        }
        setChartData(
            findViewById(R.id.weekchat),
            xvalues,
            xvalues1
        )
    }

    /**
     * 月报表数据
     */
    private fun showMonthChart(monthList: List<MemberMonthItem>?) {
        if (monthList == null || monthList.isEmpty()) {
            return
        }
        // Returns quietly if the layout has no month chart, before any chart access.
        if (findViewById<View?>(R.id.monthchat) == null) {
            return
        }
        val xAxis = findViewById<LineChart>(R.id.monthchat).xAxis
        // The maximum comes from the list size, so it stays within the bounds that
        // MonthItemAxisFormatter can index.
        xAxis.setAxisMaximum((monthList.size - 1).toFloat())
        xAxis.valueFormatter = MonthItemAxisFormatter(monthList)

        var maxIndex = 5
        for (i in monthList.indices) {
            maxIndex = Math.max(
                maxIndex, Math.max(
                    monthList[i].commonMemberSum,
                    monthList[i].vipMemberSum
                )
            )
        }

        if (maxIndex > 5) {
            maxIndex = (maxIndex / 5 + 1) * 5
        }

        val axisleft =
            findViewById<LineChart>(R.id.monthchat).axisLeft
        axisleft.setAxisMaximum(maxIndex * 1.0f)

        val xvalues =
            java.util.ArrayList<Entry>()
        val xvalues1 =
            java.util.ArrayList<Entry>()

        for (i in monthList.indices) {
            val x = i.toFloat()

            // Plots the list in reverse: x = 0 takes item 5 and x = 5 takes item 0. This indexing
            // relies on the six-item guard in onReportSixMonth, and MonthItemAxisFormatter uses
            // the same 5 - x mapping so each label matches its point.
            val y =
                monthList[5 - i].commonMemberSum.toFloat()

            val y1 =
                monthList[5 - i].vipMemberSum.toFloat()
            xvalues.add(
                Entry(
                    x, y
                )
            )
            xvalues1.add(
                Entry(
                    x, y1
                )
            )
        }
        setChartData(
            findViewById(R.id.monthchat),
            xvalues,
            xvalues1
        )
    }

    /**
     * On the first call it builds and styles two datasets, the first list labelled as one series
     * and the second as the other. Later calls reuse dataset 0 and dataset 1 and only swap their
     * values, so styling set here applies once per chart.
     */
    private fun setChartData(
        mLineChart: LineChart,
        xValues: ArrayList<Entry>, yValues: ArrayList<Entry>
    ) {
        if (mLineChart.data == null || (mLineChart.data as LineData).dataSetCount <= 0) {
            val set1 = LineDataSet(xValues, "新粉丝数")
            set1.enableDashedLine(10f, 5f, 0f)
            set1.enableDashedHighlightLine(10f, 5f, 0f)

            set1.color = -145051
            set1.circleColor = -145051
            set1.lineWidth = 1f
            set1.circleRadius = 3f
            set1.setDrawCircleHole(false)
            set1.valueTextSize = 9f
            set1.setDrawFilled(false)
            set1.setFormLineWidth(1f)
            set1.setFormLineDashEffect(
                DashPathEffect(
                    floatArrayOf(10f, 5f),
                    0f
                )
            )
            set1.formSize = 15f
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER

            val set2 = LineDataSet(yValues, "新会员数")

            set2.color = -1014138
            set2.circleColor = -1014138
            set2.lineWidth = 1f

            set2.circleRadius = 3f
            set2.setDrawFilled(false)
            set2.setDrawCircleHole(false)
            set2.valueTextSize = 9f
            set2.setFormLineWidth(1f)
            set2.setFormLineDashEffect(
                DashPathEffect(
                    floatArrayOf(10f, 5f),
                    0f
                )
            )
            set2.formSize = 15f
            set2.mode = LineDataSet.Mode.CUBIC_BEZIER

            // create a data object with the datasets
            val data = LineData(set1, set2)
            // Point labels show the raw float text, so a count of 3 appears as "3.0".
            data.setValueFormatter { value, _, _, _ -> value.toString() }

            // set data
            mLineChart.setData(data)
            // The chart is redrawn right away because the data object was just attached.
            mLineChart.invalidate()
        } else {
            // This branch assumes both datasets already exist, which the first branch guarantees
            // by always adding two.
            val set1 = (mLineChart.data as LineData).getDataSetByIndex(0) as LineDataSet
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            set1.setValues(
                xValues
            )

            val set2 = (mLineChart.data as LineData).getDataSetByIndex(1) as LineDataSet
            set2.mode = LineDataSet.Mode.CUBIC_BEZIER
            set2.setValues(
                yValues
            )

            (mLineChart.data as LineData).notifyDataChanged()
            // Both notifications are needed: the data recalculates its min and max, and the chart
            // then recomputes its axes from them.
            mLineChart.notifyDataSetChanged()
        }
    }


    /**
     * Labels the week chart with each item's date; toInt() truncates the axis value, and the axis
     * maximum of size - 1 keeps the index within the list.
     */
    private class WeekItemAxisFormatter(private val items: List<MemberWeekItem>) :
        IAxisValueFormatter {
        override fun getFormattedValue(
            v: Float,
            axis: AxisBase
        ): String {
            val index = v.toInt()
            val item: MemberWeekItem = items[index]
            return DateUtil.timestampToDay(item.logDate)
        }

        override fun getDecimalDigits(): Int {
            return 0
        }

    }

    /**
     * Labels the month chart from the items, in the same reversed order used when plotting.
     */
    private class MonthItemAxisFormatter(private val items: List<MemberMonthItem>) :
        IAxisValueFormatter {
        override fun getFormattedValue(
            v: Float,
            axis: AxisBase
        ): String {
            //计算坐标位置
            val position = (5 - v.toInt()).coerceAtLeast(0)
            val item: MemberMonthItem = items[position]
            return item.yearMonth.toString()
        }

        override fun getDecimalDigits(): Int {
            return 0
        }

    }

    /**
     * Formats y labels as whole numbers; for example, 12.0 becomes "12".
     */
    private class IntegerAxisFormatter :
        IAxisValueFormatter {
        override fun getFormattedValue(
            v: Float,
            axis: AxisBase
        ): String {
            val fm = DecimalFormat("#")
            return fm.format(v.toDouble())
        }

        override fun getDecimalDigits(): Int {
            return 0
        }

    }

    /**
     * Placeholder month labels used until real data replaces this formatter; the axis bounds from
     * setupChart keep the index between 0 and 5.
     */
    private class MonthLabelAxisFormatter :
        IAxisValueFormatter {
        override fun getFormattedValue(
            v: Float,
            axis: AxisBase
        ): String {
            val index = v.toInt()
            return DateUtil.getLast6Months()[index]
        }

        override fun getDecimalDigits(): Int {
            return 0
        }

    }

    /**
     * Placeholder day labels for the week chart before data arrives; the index runs from 0 to 6
     * under the setupChart bounds.
     */
    private class WeekdayAxisFormatter :
        IAxisValueFormatter {
        override fun getFormattedValue(
            v: Float,
            axis: AxisBase
        ): String {
            val index = v.toInt()
            return DateUtil.getLast7Days()[index]
        }

        override fun getDecimalDigits(): Int {
            return 0
        }

    }

    companion object
}
