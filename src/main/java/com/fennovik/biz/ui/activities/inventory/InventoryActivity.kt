/*
 * Shows stock, sales and purchase totals for one chosen product, with a daily sales line chart
 * over 7 or 30 days and a 12-month sales bar chart. requestData fetches the preferred-product list
 * first; its callback preselects the first item and calls selectDefaultProduct, which resets to 7
 * days and, through setDayRange and loadInventory, queries inventory for selectedPCode. The
 * inventory callback then fills the totals and redraws both charts. Both model callbacks move to
 * the UI thread before touching views. The chosen product lives in selectedPCode, selectedProduct
 * and the adapter items' isSelected flags, and a search result or the clear button can replace it.
 */
package com.fennovik.biz.ui.activities.inventory

import app.adapter.MultiTypeAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.DashPathEffect
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.InventoryResponse
import com.fennovik.biz.entity.inventory.PreferProductResponse
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity
import com.fennovik.biz.widget.BarChartView
import resource.ResourceUtils
import utils.ScreenUtils
import app.util.AnalyticsHelper
import app.util.DateUtil
import app.util.NumberUtils
import app.util.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

class InventoryActivity : BaseActivity(), InventoryModel.OrganInventoryResultListener,
    InventoryModel.GetPreferProductResultListener {

    /**
     * Product code sent with every inventory query; when null or empty, selectDefaultProduct falls
     * back to the first list item. Set by the initial load, list clicks and search results, and
     * cleared only by the clear button.
     */
    private var selectedPCode: String? = null
    private var barTooltip: LinearLayout? = null
    /**
     * List item currently highlighted; becomes null once the search box gets text, while
     * selectedPCode may still hold a code.
     */
    private var selectedProduct: PreferProductResponse.ModelsBean? = null
    /**
     * Number of days in the daily trend; it sizes the line chart's arrays and is sent with each
     * query.
     */
    private var dayRange = 7
    private var productAdapter: MultiTypeAdapter<PreferProductResponse.ModelsBean>? = null
    // 保存柱状图数据，用于点击标签查询
    private var barValues: ArrayList<Double>? = null

    @SuppressLint("SetTextI18n")
    override fun onGetOrganInventoryDataResult(response: InventoryResponse?,message: String?) {
        // runOnUiThread posts the handling so the view updates in onOrganInventoryLoaded run on
        // the main thread, whichever thread delivered the result.
        runOnUiThread{onOrganInventoryLoaded(response,message)}
    }

    override fun onGetPreferProductResult(response: PreferProductResponse?,message: String?) {
        runOnUiThread{onPreferProductLoaded(response,message)}
    }

    private fun onOrganInventoryLoaded(response: InventoryResponse?, message: String?) {
        // Skips all view work once the activity is closing; otherwise hideDialog closes the dialog
        // opened in loadInventory.
        if (isFinishing) return
        hideDialog()
        if (null != response && response.success) {
            if(null != response.model){
                findViewById<TextView>(R.id.inventoryQty)?.text = response.model.inventoryQty.toString()
                // Sales are shown as an absolute value, so -35 displays as 35; the charts below
                // use abs the same way.
                findViewById<TextView>(R.id.saleQty)?.text = abs(response.model.saleQty).toString()
                findViewById<TextView>(R.id.purchaseQty)?.text = response.model.purchaseQty.toString()
                // Totals and charts change only for a successful response with a model; success
                // with a null model updates nothing and shows no toast.
                updateSalesTrendChart(response)
                updateBarChart(response)
            }
        }else{
            // A null or failed response only shows the message; the views keep their previous
            // values.
            ToastUtils.show(message)
        }
    }

    private fun onPreferProductLoaded(response: PreferProductResponse?, message: String?) {
        if (isFinishing) return
        if (null != response && response.success) {
           // On a non-empty list the first product is marked and stored before
           // selectDefaultProduct runs, so that call keeps it and just starts the 7-day query. An
           // empty or null list starts no inventory query at all.
           response.models?.let {
               if(it.size>0){
                   response.models[0].isSelected = true
                   productAdapter?.setNewData(response.models)
                   selectedPCode = response.models[0].pCode
                   selectedProduct = response.models[0]
                   selectDefaultProduct()
               }
           }
            // Called after every successful load, so the list never requests a further page.
            productAdapter?.loadMoreEnd()
        }else{
            ToastUtils.show(message)
        }
    }

    override fun getLayoutId(): Int= R.layout.act_inventory
    /**
     * Entry point of the data flow: the product list is fetched first and inventory is loaded only
     * after a product is chosen.
     */
    override fun requestData() = InventoryModel.doGetPreferProduct(this, false)

    @SuppressLint("NotifyDataSetChanged")
    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "进销存"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE

        // 偏好产品列表
        findViewById<RecyclerView>(R.id.recyclerview)?.let {r->
            r.layoutManager = LinearLayoutManager(getMActivity(), LinearLayoutManager.HORIZONTAL, false)
            productAdapter  = MultiTypeAdapter<PreferProductResponse.ModelsBean>(R.layout.item_product_horizontal).apply {
                isFirstOnly(false)
                openLoadAnimation(1)
                // Item taps go to onProductItemClick, which updates highlights and reloads
                // inventory.
                setOnItemClickListener { adapter, view, position ->
                    onProductItemClick(adapter, view, position)
                }
            }
            r.adapter = productAdapter
        }

        // 搜索框监听
        findViewById<TextView>(R.id.goods_name_tv)?.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(editable: Editable) {
                // Empty text only hides the clear icon. Non-empty text removes the list highlight
                // and nulls selectedProduct but leaves selectedPCode as it was. Setting the text
                // from a search result fires this too, which clears the list highlight.
                if(TextUtils.isEmpty(editable.toString())){
                    findViewById<ImageView>(R.id.clear_img)?.visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img)?.visibility = View.VISIBLE
                    selectedProduct?.let {
                        it.isSelected = false
                        productAdapter?.notifyDataSetChanged()
                        selectedProduct = null
                    }
                }
            }
        })

        // The bar chart reports the tapped bar index, which is shown as a tooltip above that bar.
        findViewById<BarChartView>(R.id.barChart)?.setListener { index -> onBarSelected(index) }
        // Axis and style setup happens once here; later data only replaces values through
        // setLineChartData.
        setupLineChart()
    }

   //region 搜索和选择产品返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 666 is the request code used when launching the search screen. The result's "code"
        // becomes the queried product and "searchKey" fills the search box; intent!! throws if
        // RESULT_OK arrives without an intent. The reload is posted 500 ms later on a Handler tied
        // to the current, main, looper.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            selectedPCode = intent!!.getStringExtra("code")
            findViewById<TextView>(R.id.goods_name_tv)?.text = intent.getStringExtra("searchKey")
            val handler = Handler()
            handler.postDelayed({ selectDefaultProduct() }, 500)
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }
    //endregion

    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only items whose pCode equals the clicked one are marked selected and stored. If the
        // clicked pCode is null, every item is deselected and selectedPCode keeps its old value.
        // Clearing the search text fires afterTextChanged with empty text, which just hides the
        // clear icon.
        val model = adapter.data[position] as PreferProductResponse.ModelsBean
        var i = 0
        val size = adapter.data.size
        while (i < size) {
            val item = adapter.data[i] as PreferProductResponse.ModelsBean
            if (null != model.pCode && item.pCode == model.pCode) {
                item.isSelected = true
                selectedPCode = item.pCode
                val nameTv = findViewById<TextView>(R.id.goods_name_tv)
                if (nameTv != null) {
                    nameTv.text = ""
                }
                selectedProduct = item
            } else {
                item.isSelected = false
            }
            i++
        }
        adapter.notifyDataSetChanged()
        // Redraws the highlights first, then reloads inventory for the new code, resetting the
        // range to 7 days.
        selectDefaultProduct()
        val mRecyclerView= findViewById<RecyclerView>(R.id.recyclerview)
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(position)
        }
        // When nothing is selected, the null name becomes the string "null" in the analytics
        // event.
        eventButtonClick("产品选择区域", selectedProduct?.pName.toString())
    }

    @OnClick
    fun onClick(view: View) {
        // Each branch handles one view id; other ids fall through to the empty else.
        when (view.id) {
            R.id.iv_bottom_menu_manager -> {
                startActivity(Intent(getMActivity(), InventoryManagerActivity::class.java))
                eventButtonClick("底部图标按钮", "库存管理")
            }
            R.id.iv_bottom_menu_details -> {
                startActivity(Intent(getMActivity(), InventoryDetailActivity::class.java))
                eventButtonClick("底部图标按钮", "进销存明细")
            }
            R.id.toolbar_back ->{
                finish()
            }
            R.id.seven_tv -> {
                // Keeps the current product and re-queries inventory with the new range.
                setDayRange(7)
                eventButtonClick("销售数据趋势", "7天")
            }

            R.id.thirty_tv -> {
                setDayRange(30)
                eventButtonClick("销售数据趋势", "30天")
            }

            R.id.search_prod_btn ->{
                val searchIntent= Intent(getMActivity(), GoodsSearchActivity::class.java)
                searchIntent.putExtra("intent_data", 111)
                searchIntent.putExtra("intent_from", InventoryActivity::class.java.canonicalName)
                // Starts the search for a result; onActivityResult matches request code 666 when
                // it returns.
                startActivityForResult(searchIntent, 666)
                AnalyticsHelper.onEvent(getMActivity(), "APP_Click_Search_Prod",
                    AnalyticsHelper.getInstance().createEventMap())
            }

            R.id.clear_img->{
                findViewById<TextView>(R.id.goods_name_tv)?.text = ""
                // Nulling the code makes selectDefaultProduct fall back to the first list item and
                // reload it.
                selectedPCode = null
                selectDefaultProduct()
            }

            else -> {}
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectDefaultProduct() {
        // Falls back to the first item only when no code is chosen and the list has data;
        // otherwise the existing choice stays. The query below still runs, with a null code if the
        // list is empty.
        if (TextUtils.isEmpty(selectedPCode) && null != productAdapter && productAdapter!!.data.size > 0) {
            val model = productAdapter!!.data[0] as PreferProductResponse.ModelsBean
            model.isSelected = true
            selectedPCode = model.pCode
            selectedProduct = model
            productAdapter?.notifyDataSetChanged()
        }
        dayRange = 7
        // Every product change resets the view to 7 days, which also restyles the tabs and issues
        // the query.
        setDayRange(7)
    }

    /**
     * 初始化折线图配置（只调用一次）
     */
    private fun setupLineChart() {
        // Touch, drag and zoom are off, so the chart is display-only. The x range 0 to 6 with
        // MonthLabelFormatter is the starting state; updateSalesTrendChart replaces both the
        // maximum and the formatter on each load. The left axis starts at 0 because plotted values
        // are absolute. The legend is disabled, so its alignment and form settings do not draw
        // anything while it stays off.
        findViewById<LineChart>(R.id.line_chart)?.let {lineChart->
            lineChart.setDrawGridBackground(false)
            lineChart.description.isEnabled = false
            lineChart.setTouchEnabled(false)
            lineChart.setDragEnabled(false)
            lineChart.setScaleEnabled(false)
            lineChart.setPinchZoom(false)
            val xAxis = lineChart.xAxis
            xAxis.enableGridDashedLine(1f, 1f, 0f)
            xAxis.setAxisMinimum(0f)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setGranularity(1f)
            xAxis.setAxisMaximum(6f)
            xAxis.valueFormatter = MonthLabelFormatter()
            val leftAxis = lineChart.axisLeft
            leftAxis.removeAllLimitLines()
            leftAxis.valueFormatter = CountAxisFormatter()
            leftAxis.setAxisMinimum(0f)
            leftAxis.enableGridDashedLine(10f, 10f, 0f)
            leftAxis.setDrawZeroLine(false)
            leftAxis.setDrawLimitLinesBehindData(true)
            lineChart.axisRight.isEnabled = false
            lineChart.animateX(2500)
            val legend = lineChart.legend
            legend.isEnabled = false
            legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.form = Legend.LegendForm.CIRCLE
        }
    }

    /**
     * 查询进销存数据
     */
    private fun loadInventory() {
        // The dialog opened here is closed in onOrganInventoryLoaded; the query reads
        // selectedPCode and dayRange as they are at call time.
        showDialog()
        InventoryModel.doGetOrganInventory(this, selectedPCode, dayRange)
    }

    private fun setDayRange(day: Int) {
        dayRange = day
        // Only 7 and 30 restyle the tabs; any other value still sets dayRange and queries, leaving
        // the tabs unchanged.
        if (day == 7) {
            findViewById<TextView>(R.id.seven_tv)?.setTextColor(ResourceUtils.getColor(R.color.app_orange_main))
            findViewById<TextView>(R.id.seven_tv)?.background = ResourceUtils.getDrawable(R.drawable.bg_day_left_select)

            findViewById<TextView>(R.id.thirty_tv)?.setTextColor(ResourceUtils.getColor(R.color.app_gray_color3))
            findViewById<TextView>(R.id.thirty_tv)?.background = ResourceUtils.getDrawable(R.drawable.bg_day_left_unselect)
        } else if (day == 30) {
            findViewById<TextView>(R.id.thirty_tv)?.setTextColor(ResourceUtils.getColor(R.color.app_orange_main))
            findViewById<TextView>(R.id.thirty_tv)?.background = ResourceUtils.getDrawable(R.drawable.bg_day_left_select)

            findViewById<TextView>(R.id.seven_tv)?.setTextColor(ResourceUtils.getColor(R.color.app_gray_color3))
            findViewById<TextView>(R.id.seven_tv)?.background = ResourceUtils.getDrawable(R.drawable.bg_day_left_unselect)
        }
        loadInventory()
    }

    /**
     * 更新销售趋势折线图数据
     */
    private fun updateSalesTrendChart(response: InventoryResponse) {
        val countDateList: MutableList<Int> = ArrayList()
        val dayList = ArrayList<String>()
        // 初始化所有天为0
        for (i in 0 until dayRange) {
            countDateList.add(0)
        }
        // The calendar starts at yesterday and steps back one day at a time, and each date is
        // inserted at index 0, so the list runs oldest first and ends at yesterday. With dayRange
        // 7 and today the 10th, the list covers the 3rd to the 9th, and today is excluded.
        var calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        // 生成日期列表
        for (i in 0 until dayRange) {
            val dateStr = DateUtil.formatDateFromMillis(calendar.timeInMillis)
            dayList.add(0, dateStr)
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        // 填充实际值
        val trendDataArr = response.model.saleDailyTrend
        // Trend rows are matched to slots by exact string equality with the formatted dates. Rows
        // outside the range are ignored, a repeated date keeps the last row's qty, and days with
        // no row stay 0.
        if (trendDataArr != null && trendDataArr.size > 0) {
            for (trendData in trendDataArr) {
                for (j in dayList.indices) {
                    if (dayList[j] == trendData.dt) {
                        countDateList[j] = trendData.qty
                        break
                    }
                }
            }
        }

        // 更新 X 轴标签
        val xAxis = findViewById<LineChart>(R.id.line_chart)!!.xAxis
        // The maximum is size minus one, so the points 0 to 29 for a 30-day range span the full
        // width. The new DayLabelFormatter indexes the same dayList.
        xAxis.setAxisMaximum((countDateList.size - 1).toFloat())
        xAxis.valueFormatter = DayLabelFormatter(dayList)

        // 更新左轴
        var maxCount = 0
        for (i in countDateList.indices) {
            maxCount = maxCount.coerceAtLeast(abs(countDateList[i]))
        }
        val leftAxis = findViewById<LineChart>(R.id.line_chart)!!.axisLeft
        // The top of the axis is 1.2 times the largest absolute count, so a peak of 50 gives 60;
        // all-zero data gives a maximum of 0.
        leftAxis.setAxisMaximum(maxCount * 1.2f)

        // 准备数据点
        val values = ArrayList<Entry>()
        for (i in countDateList.indices) {
            values.add(Entry(i.toFloat(), abs(countDateList[i]).toFloat()))
        }

        setLineChartData(findViewById<LineChart>(R.id.line_chart), values)
    }

    /**
     * 设置折线图数据（复用已有配置）
     */
    private fun setLineChartData(chart: LineChart?, values: ArrayList<Entry>) {
        if (chart == null) return
        var set1: LineDataSet
        // When a data set already exists, only its values are swapped and its styling is kept.
        // notifyDataChanged and notifyDataSetChanged recompute the data bounds before invalidate
        // redraws. The first call builds the styled data set instead.
        if (chart.data != null && (chart.data as LineData).dataSetCount > 0) {
            set1 = (chart.data as LineData).getDataSetByIndex(0) as LineDataSet
            set1.mode = LineDataSet.Mode.LINEAR
            set1.values = values
            (chart.data as LineData).notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            set1 = LineDataSet(values, "销售数据")
            set1.mode = LineDataSet.Mode.LINEAR
            set1.enableDashedLine(10f, 5f, 0f)
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            set1.color = -1014138
            set1.circleColor = -1283992
            set1.lineWidth = 1f
            set1.circleRadius = 3f
            set1.setDrawCircleHole(false)
            set1.valueTextSize = 9f
            set1.setDrawFilled(false)
            set1.setFormLineWidth(1f)
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f
            val dataSets = arrayOf<LineDataSet>(set1)
            val data = LineData(*dataSets)
            // Point labels use Float.toString, so a count of 12 is shown as "12.0".
            data.setValueFormatter(IValueFormatter { value, _, _, _ -> formatFloatLabel(value) })
            chart.data = data
            chart.invalidate()
        }
    }

    /**
     * 折线图数值格式化
     */
    private fun formatFloatLabel(value: Float): String {
        return value.toString()
    }
    /**
     * 更新柱状图数据
     */
    private fun updateBarChart(response: InventoryResponse) {
        // 初始化数据
        barValues = ArrayList()
        val monthLabels =ArrayList<String>()
        // Twelve slots are labelled "1" to "12" and start at 0, so months without data draw empty
        // bars.
        for (i in 1..12) {
            monthLabels.add("" + i)
            barValues!!.add(0.0)
        }
        findViewById<BarChartView>(R.id.barChart)!!.setBottomTextList(monthLabels)

        // 填充数据
        var maxValue = 0
        var yearTotal = 0
        val trendDataArr = response.model.saleMonthlyTrend
        if (trendDataArr != null) {
            for (trendData in trendDataArr) {
                // dt is used as a month number, 1 to 12, mapped to slot dt - 1, so dt 3 fills slot
                // 2. A repeated month overwrites its bar, but both quantities are added to
                // yearTotal.
                barValues!![trendData.dt - 1] = abs(trendData.qty).toDouble()
                yearTotal += abs(trendData.qty)
                if (abs(trendData.qty) > maxValue) {
                    maxValue = abs(trendData.qty)
                }
            }
        }

        // 更新柱状图
        findViewById<BarChartView>(R.id.barChart)?.let {c->
            c.setDataList(barValues, maxValue * 1.2)
        }
        // The year total is the sum of the absolute monthly quantities, formatted by
        // NumberUtils.formatMoney.
        findViewById<TextView>(R.id.year_total)?.text = NumberUtils.formatMoney(yearTotal)
    }

    private fun onBarSelected(index: Int) {
        showBarTooltip(index)
    }

    /**
     * 显示柱状图 tooltip
     */
    @SuppressLint("InflateParams")
    private fun showBarTooltip(index: Int) {
        // Ignores taps before any data has loaded or with an index past the twelve slots.
        if (null == barValues || barValues!!.size == 0 || index >= barValues!!.size) return

        val barChartContainer = findViewById<RelativeLayout>(R.id.barchrt_container)
        // Removes the previous tooltip so only one is shown at a time.
        barChartContainer?.removeView(barTooltip)

        // 使用视图创建
         barTooltip = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_bar_tip, null) as LinearLayout
        val countView = barTooltip!!.findViewById<TextView>(R.id.count_tv)
        val count = barValues!![index]
        countView.text = NumberUtils.formatMoney(count)

        // measure(0, 0) measures with unspecified size, giving the tooltip's natural width used to
        // center it.
        barTooltip!!.measure(0, 0)

        // 计算的 tooltip 位置
        val lp = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Centers the tooltip over the bar: margin × (index + 1) + barWidth × index + barWidth / 2
        // − tooltipWidth / 2. With margin 20, bar width 40, index 2 and tooltip width 60, this
        // gives 60 + 80 + 20 − 30 = 130. A wide tooltip over the first bar can go negative, which
        // is clamped to 0 below.
        val left = (findViewById<BarChartView>(R.id.barChart)!!.BAR_SIDE_MARGIN * (index + 1)
                + findViewById<BarChartView>(R.id.barChart)!!.barWidth * index
                + findViewById<BarChartView>(R.id.barChart)!!.barWidth / 2 - barTooltip!!.measuredWidth / 2)
        lp.leftMargin = left
        if (lp.leftMargin < 0) {
            lp.leftMargin = 0
        }
        // Places the tooltip 10 dp below the container's top edge.
        lp.topMargin = ScreenUtils.dp2px(10f)
        barTooltip?.layoutParams = lp

        barChartContainer?.addView(barTooltip)
    }

}
