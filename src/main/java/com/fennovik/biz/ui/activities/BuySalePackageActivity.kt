/*
 * Shows a list of purchase/sale rows for package products, filtered by a search keyword and a
 * period code held in selectedPCode (0 = whole year, 1-4 = a quarter, -1 = none chosen).
 * initLayout wires up the views, reads the "quarter" extra and sends the first request. Every
 * later request goes through BuySalePackageModel.doGetPurchaseSaleList with the current keyword
 * and selectedPCode: search, chip taps, the time popup, error reload, pull-to-refresh and
 * load-more all use it. Results come back in onListResult, which chooses the empty, error or
 * content state and, on the first success, builds the period chips from bean.extra.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.adapter.PreferProductAdapter
import app.adapter.PurchaseSaleAdapter
import app.config.BaseInfo
import app.popup.CumulativePopup
import app.util.DateUtil
import app.util.StringUtils
import app.util.ToastUtils

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.home.PurchaseSaleBean
import com.fennovik.biz.entity.inventory.PreferProductResponse.ModelsBean
import com.fennovik.biz.model.BuySalePackageModel

import refresh.RefreshBeginListener

import utils.KeyboardUtils
import resource.ResourceUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class BuySalePackageActivity : BaseActivity(), BuySalePackageModel.BuySalePackageListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var purchaseAdapter: PurchaseSaleAdapter? = null
    private var headerView: View? = null
    private var headerTipView: TextView? = null

    private var searchKeyword: String? = null

    private var modelAdapter: PreferProductAdapter? = null

    private var updateTimeView: View? = null

    private var timeSelectPopup: CumulativePopup? = null

    /**
     * Quarter that the server reports as current, or -1. It marks which of the four quarter chips
     * is selected and is never a request parameter by itself.
     */
    private var selectedQuarter = -1 // 选中的季度
    private var selectedPCode = -1 // 0 年， 1-4 季度 -1 未选中
    /**
     * Stays 0 until a successful response with extra arrives. While it is 0, onListResult rebuilds
     * the chips and the update time.
     */
    private var year = 0 // 年份

    companion object {
        // 季度名称数组
        private val quarterNames = arrayOf("第一季度", "第二季度", "第三季度", "第四季度")
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        // 无数据view
        headerView = layoutInflater.inflate(R.layout.item_collapse, null)
        // This text is shown as the empty view. onListResult replaces it with the server message
        // when the response is not successful and the message is not blank.
        headerTipView = headerView?.findViewById(R.id.tv_header_tip)
        headerTipView?.text = ResourceUtils.getString(R.string.purchase_sale_none_data_tip) // 默认无数据提示文案

        val title = findViewById<TextView>(R.id.toolbar_title)
        title?.text = "订销套装产品跟进"
        val nextView = findViewById<LinearLayout>(R.id.toolbar_next)
        nextView?.visibility = View.GONE

        val refreshHeaderView = findViewById<PullHeaderView?>(R.id.find_pull_refresh_header)
        refreshHeaderView?.setPtrHandler(this)

        val recycler = findViewById<RecyclerView>(R.id.recyclerview)
        if (recycler != null) {
            recycler.layoutManager = LinearLayoutManager(mActivity)
            purchaseAdapter = PurchaseSaleAdapter(mActivity)
            purchaseAdapter?.setOnLoadMoreListener(this)
            purchaseAdapter?.isFirstOnly(false)
            purchaseAdapter?.openLoadAnimation(1)

            // Added as an adapter header so it sits above the rows. onListResult later fills its
            // tv_update_at with the formatted update time.
            updateTimeView = LayoutInflater.from(mActivity).inflate(R.layout.item_update_time, null)
            purchaseAdapter?.addHeaderView(updateTimeView)

            recycler.adapter = purchaseAdapter
        }

        // 数据更新时间
        val updateTime = updateTimeView?.findViewById<TextView>(R.id.tv_update_at)
        updateTime?.text = "数据更新于"


        val search = findViewById<EditText>(R.id.search_et)
        if (search != null) {
            // Only the IME search action hides the keyboard and sends a request; returning true
            // consumes it. Other actions fall through.
            search.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(search)
                    requestPurchaseSaleList()
                    true
                } else false
            }
            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Clearing the box reloads the unfiltered list straight away. Typing non-blank
                // text sends nothing until search is pressed. requestPurchaseSaleList then reads
                // the box again and sets searchKeyword to the trimmed text.
                override fun afterTextChanged(s: Editable) {
                    if (StringUtils.isBlank(s.toString())) {
                        searchKeyword = null
                        requestPurchaseSaleList()
                    }
                }
            })
        }


        val layoutSearch = findViewById<LinearLayout>(R.id.search_layout)
        // The search row is shown only for test accounts.
        layoutSearch?.visibility = if (BaseInfo.getInstance().isTestAccount) View.VISIBLE else View.GONE

        val recyclerView = findViewById<RecyclerView>(R.id.goods_recyclerview)
        if (null != recyclerView) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            modelAdapter = PreferProductAdapter()
            modelAdapter?.isFirstOnly(false)
            modelAdapter?.openLoadAnimation(1)
            // Single-select: every chip is cleared before the tapped one is marked. Its pCode
            // becomes the filter. For example, tapping "第二季度" (pCode "2") sets selectedPCode to 2
            // and requests again.
            modelAdapter?.setOnItemClickListener { adapter, _, position ->
                val w = adapter.getData()
                val item = w[position] as ModelsBean
                val size = w.size
                for (i in 0 until size) {
                    (w[i] as ModelsBean).isSelected = false
                }
                item.isSelected = true
                modelAdapter!!.notifyDataSetChanged()
                selectedPCode = item.pCode.toInt()
                requestPurchaseSaleList()
            }
            recyclerView.adapter = modelAdapter
        }

        val intent = intent
        if (null != intent) {
            // If the extra is missing, the value is -1. The value 0 means year-cumulative, so the
            // time selector label is set to match.
            selectedPCode = intent.getIntExtra("quarter", -1)
            if (0 == selectedPCode) findViewById<TextView>(R.id.time_select)?.text = "年累计"
        }

        requestPurchaseSaleList()
    }

    private fun requestPurchaseSaleList() {
        showDialog()
        val etSearch = findViewById<EditText>(R.id.search_et)
        // The keyword is always taken from the box at request time, not from the field. trim with
        // it <= ' ' strips leading and trailing spaces and control characters.
        val text = etSearch?.text.toString().trim { it <= ' ' }
        searchKeyword = text
        BuySalePackageModel.doGetPurchaseSaleList(this, searchKeyword, selectedPCode)
    }

    /**
     * 选中时间
     */
    private fun populateQuarterItems(selectEs: Int /* 0 年， 1-4 季度 -1 未选中*/) {
        // A selectEs of 0 builds a single selected chip "<year>年" with pCode "0". Any other value
        // builds four quarter chips with pCode "1" to "4", and the one equal to selectedQuarter is
        // selected. Example: with selectedQuarter 3, "第三季度" is highlighted. Passing -1 also resets
        // selectedPCode to -1, so the next onListResult takes extra again.
        selectedPCode = selectEs
        val items = ArrayList<ModelsBean>()
        if (selectedPCode == 0) { // 选中年，不显示季度
            val item = ModelsBean()
            item.pCode = "0"
            item.pName = "$year" + "年"
            item.isSelected = true
            items.add(item)
        } else {
            for (i in 0..3) {
                val item = ModelsBean()
                item.pCode = "${i + 1}"
                item.pName = quarterNames[i]
                if (selectedQuarter == i + 1) {
                    item.isSelected = true
                }
                items.add(item)
            }
        }
        modelAdapter?.setNewData(items)
    }


    /**
     * headerView is made full-size and set as the adapter's empty view, then the rows are cleared
     * so that it shows.
     */
    fun showEmptyState() {
        findViewById<PullHeaderView?>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
        headerView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        purchaseAdapter?.setEmptyView(headerView)
        purchaseAdapter?.setNewData(ArrayList()) // 清空订销数据
        purchaseAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides the list container and shows the error layout, whose reload image sends the request
     * again.
     */
    fun showErrorState() {
        findViewById<PullHeaderView?>(R.id.find_pull_refresh_header)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    fun showContentState() {
        findViewById<PullHeaderView?>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_sale
    }

    /**
     * Left empty because initLayout sends the first request itself.
     */
    override fun requestData() {
    }

    @OnClick(R.id.toolbar_back, R.id.time_select, R.id.image_error_reload)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.search_et))
                finish()
            }
            R.id.image_error_reload -> {
                requestPurchaseSaleList()
            }
            R.id.time_select -> {
                // The popup is created on first tap and then reused. In its callback, es 0
                // switches to quarter chips (selectedPCode -1) and es 1 switches to the year chip
                // (selectedPCode 0), and the list is then requested again.
                if (null == timeSelectPopup) {
                    timeSelectPopup = CumulativePopup(mActivity) { text, es ->
                        val time = findViewById<TextView>(R.id.time_select)
                        time?.text = text
                        when (es) {
                            0 -> populateQuarterItems(-1) // 季度
                            1 -> populateQuarterItems(0) // 年
                        }
                        requestPurchaseSaleList()
                    }
                }
                timeSelectPopup!!.showAsDropDown(findViewById<TextView>(R.id.time_select))
            }
        }
    }


    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // After a 2000 ms delay the list is requested again without the loading dialog.
        // refreshComplete runs right after the call is sent, not when the result arrives.
        frame.postDelayed({
            val etSearch = findViewById<EditText>(R.id.search_et)
            if (null != etSearch) {
                val text = etSearch.text.toString().trim { it <= ' ' }
                searchKeyword = text
                BuySalePackageModel.doGetPurchaseSaleList(this, searchKeyword, selectedPCode)
            }
            frame.refreshComplete()
        }, 2000)
    }

    @SuppressLint("SetTextI18n")
    override fun onListResult(bean: PurchaseSaleBean?, errorMessage: String?) {
        // Posted to the UI thread so that the view changes happen there whatever thread delivers
        // the callback.
        runOnUiThread {
            hideDialog()
            // A null bean means the request failed and shows a toast plus the error layout. An
            // unsuccessful or empty response shows the empty view instead.
            if (null == bean) {
                ToastUtils.showShortToast(errorMessage)
                showErrorState()
            } else {
                if (!bean.success) {
                    if (!StringUtils.isBlank(errorMessage)) {
                        headerTipView?.text = errorMessage
                    }
                    showEmptyState()
                } else {
                    val models = bean.models
                    if (models == null || models.size == 0) {
                        showEmptyState()
                    } else {
                        showContentState()
                        // True on the first load or in quarter mode. In quarter mode
                        // populateQuarterItems(selectedQuarter) sets selectedPCode to the quarter
                        // the server reported, so later requests filter by that quarter. If
                        // extra.quarter is 0, it passes -1 and the check stays true.
                        if (year == 0 || selectedPCode == -1) {
                            // 需要获取年份和季度，以及每次请求的数据更新时间
                            if (bean.extra != null) { // 更新时间
                                // An updateTime of 0 leaves the label as the plain "数据更新于".
                                if (bean.extra.updateTime != 0L) {
                                    val updateTime = updateTimeView!!.findViewById<TextView>(R.id.tv_update_at)
                                    updateTime.text = "数据更新于" + DateUtil.formatDotDate(bean.extra.updateTime)
                                }
                                if (bean.extra.quarter != 0) {
                                    selectedQuarter = bean.extra.quarter // 季度
                                }
                                year = bean.extra.year
                                // 年份、季度名称
                                when (selectedPCode) {
                                    0 -> populateQuarterItems(0)
                                    else -> populateQuarterItems(selectedQuarter)
                                }
                            }
                        }
                        // Replaces all rows. Then loadMoreEnd(false) marks the end of the list and
                        // leaves the end footer visible.
                        purchaseAdapter?.setNewData(bean.models)
                        purchaseAdapter?.loadMoreEnd(false)
                    }
                }
            }
        }
    }


    // 加载更多
    override fun onLoadMoreRequested() {
        // After 1000 ms, an empty list just ends loading. Otherwise the same request is sent again
        // with no page parameter, and its result replaces the rows through setNewData.
        findViewById<RecyclerView>(R.id.recyclerview)!!.postDelayed({
            if (purchaseAdapter!!.getData().size == 0) {
                purchaseAdapter!!.loadMoreEnd(false)
            } else {
                BuySalePackageModel.doGetPurchaseSaleList(this, searchKeyword, selectedPCode)
            }
        }, 1000)
    }
}
