/*
 * Shows a paged list of shipped orders, filtered by typed order code, a product code picked on a
 * search screen, order status and, for test accounts, organ. `requestData` seeds the status
 * filter, loads page 1 and fetches the team list. Every filter change goes through
 * `refreshAfterSearch`, which resets `pageNo` and clears the adapter before `loadOrders` queries
 * `OrderListModel`. Answers come back through `onOrderListResult`, which replaces or appends rows
 * depending on `pageNo`, and through `onMyTeamResult`, which rebuilds the organ choices. The
 * adapter's load-more callback advances `pageNo` after a delay, and a failed page rolls it back.
 */
package com.fennovik.biz.ui.activities.logistics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.popup.MultiSelectPopup

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.logistics.MyTeamListResponse
import com.fennovik.biz.entity.logistics.OrderListResponse
import com.fennovik.biz.model.logistics.OrderListModel

import app.order.adapter.OrderListAdapter as OrderAdapter
import app.config.BaseInfo
import app.util.AnalyticsHelper
import app.util.DateUtil
import app.util.ToastUtils

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Calendar

import utils.KeyboardUtils
import resource.ResourceUtils

/**
 * Acts as the listener for both order-list and team results, and as the adapter's load-more
 * listener.
 */
class ShippedOrderListActivity : BaseActivity(), OrderListModel.OrderListListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var adapter: OrderAdapter
    private lateinit var footerView: View

    private var organPopup: MultiSelectPopup? = null
    private var statusPopup: MultiSelectPopup? = null
    /**
     * Starts with the store's own code from `initLayout`, is rebuilt by `onMyTeamResult` and is
     * replaced by the organ popup's selection; its values become the organ filter.
     */
    private var organList: MutableList<MultiSelectPopup.SelectItem> = mutableListOf()
    private var statusList: MutableList<MultiSelectPopup.SelectItem> = mutableListOf()
    /**
     * Filled only by `onMyTeamResult`; these are the choices offered in the organ popup.
     */
    private val allOrgans: MutableList<MultiSelectPopup.SelectItem> = mutableListOf()
    /**
     * Uses the same two codes that `loadOrders` falls back on when no status is selected.
     */
    private val statusOptions: List<MultiSelectPopup.SelectItem> = listOf(
        MultiSelectPopup.SelectItem("6", "待收货"),
        MultiSelectPopup.SelectItem("8", "已完成")
    )
    /**
     * Set from the product search result's "code" extra and cleared by the product clear icon;
     * null sends no product filter.
     */
    private var searchCode: String? = null
    /**
     * Counts from 1; it is raised before each load-more and lowered again when that page fails.
     */
    private var pageNo: Int = 1

    override fun getLayoutId() = R.layout.activity_shipped_order_list

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun initLayout() {
        findViewById<TextView?>(R.id.toolbar_title)?.text = "订单发货查询"
        findViewById<LinearLayout?>(R.id.toolbar_next)?.visibility = View.GONE

        findViewById<RecyclerView?>(R.id.recyclerview)?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(mActivity)
            adapter = OrderAdapter().apply {
                setOnLoadMoreListener(this@ShippedOrderListActivity)
                setEnableLoadMore(true)
                // Asks the adapter to trigger load-more when one item remains before the end of
                // the list.
                setPreLoadNumber(1)
                // `footerView` is assigned only here, so the time-range label set further down
                // needs this RecyclerView to exist.
                footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_footer, null)
                addFooterView(footerView)
                setOnItemClickListener { baseQuickAdapter, view, i ->
                    val selectedItem = baseQuickAdapter.data[i] as OrderListResponse.ModelsBean
                    Intent(mActivity, SendGoodsDetailActivity::class.java).apply {
                      putExtra("orderNo", selectedItem.orderNo)
                    }.also { startActivity(it) }
                }
            }
            recycler.adapter = adapter
        }

        findViewById<LinearLayout?>(R.id.organ_select_layout)?.apply {
            // Only test accounts see the organ filter, matching the team-order branch in
            // `loadOrders`.
            visibility = if (BaseInfo.getInstance().isTestAccount()) View.VISIBLE else View.GONE
        }

        val calendar = Calendar.getInstance()
        val endDate = DateUtil.formatDateFromMillis(calendar.timeInMillis)
        // The footer label runs from 180 days before today to today, for example a range ending on
        // the current date and starting half a year back; the order queries send no dates.
        calendar.add(Calendar.DAY_OF_YEAR, -180)
        val startDate = DateUtil.formatDateFromMillis(calendar.timeInMillis)
        footerView.findViewById<TextView>(R.id.time_range).text = "查询时间范围：$startDate 至 $endDate"

        findViewById<EditText>(R.id.orderCodeEt)?.apply {
            // The search key restarts from page 1; returning false leaves the editor's own action
            // handling in place.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1
                    adapter.setNewData(mutableListOf())
                    loadOrders()
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    findViewById<ImageView?>(R.id.clear_img)?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            })
        }

        findViewById<TextView>(R.id.goods_name_tv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<ImageView?>(R.id.goods_clear_img)?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })

        // Preselects the store's own organ, labelled as code plus organ name, until
        // `onMyTeamResult` rebuilds the list.
        organList.add(
            MultiSelectPopup.SelectItem(
                BaseInfo.getInstance().getStoreCode(),
                "${BaseInfo.getInstance().getStoreCode()} ${BaseInfo.getInstance().getBaseInfo()?.pOrganName2}"
            )
        )
    }

    override fun onLoadMoreRequested() {
        // Waits one second before asking for the next page.
        findViewById<RecyclerView>(R.id.recyclerview).postDelayed({ loadMoreOrders() }, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 matches the request code used when the product search screen is opened; a successful
        // result is expected to carry an Intent.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            searchCode = data!!.getStringExtra("code")
            findViewById<TextView?>(R.id.goods_name_tv)?.text = data.getStringExtra("searchKey")
            // The refresh runs half a second after the result arrives rather than at once.
            Handler().postDelayed({
                refreshAfterSearch()
            }, 500)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @OnClick(
        R.id.clear_img,
        R.id.search_img,
        R.id.finish_btn,
        R.id.organ_tv,
        R.id.status_tv,
        R.id.goods_clear_img
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.clear_img -> {
                findViewById<EditText>(R.id.orderCodeEt)?.setText("")
                refreshAfterSearch()
            }

            R.id.goods_clear_img -> {
                findViewById<TextView?>(R.id.goods_name_tv)?.text = ""
                searchCode = null
                refreshAfterSearch()
            }

            R.id.search_img -> {
                Intent(mActivity, GoodsSearchActivity::class.java).apply {
                    startActivityForResult(this, 666)
                }
                AnalyticsHelper.onEvent(
                    mActivity,
                    "APP_Click_Search_Prod",
                    AnalyticsHelper.getInstance().createEventMap()
                )
            }

            R.id.finish_btn -> {
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.orderCodeEt))
                finish()
            }

            R.id.organ_tv -> {
                if (organPopup == null) {
                    // The popup is built once, on first tap, from `allOrgans` and the current
                    // `organList`; its callback replaces `organList` and reloads from page 1.
                    organPopup = MultiSelectPopup(mActivity, allOrgans, organList) { _, selectedList ->
                        organList = selectedList
                        refreshAfterSearch()
                    }
                }
                showPopWindow(organPopup!!, findViewById(R.id.organ_tv))
            }

            R.id.status_tv -> {
                if (statusPopup == null) {
                    statusPopup = MultiSelectPopup(mActivity, statusOptions, statusList) { _, selectedList ->
                        statusList = selectedList
                        refreshAfterSearch()
                    }
                }
                showPopWindow(statusPopup!!, findViewById(R.id.status_tv))
            }
        }
    }

    override fun onOrderListResult(
        response: OrderListResponse?,
        errorMessage: String?
    ) {
        runOnUiThread {
            // Drops results that arrive after the activity has begun finishing.
            if (this.isFinishing) return@runOnUiThread

            hideDialog()
            if (response?.success == true) {
                if (response.models != null) {
                    // Appends only when rows already exist and a later page was asked for; page 1
                    // or an empty adapter replaces the data. For example, 10 models for `pageNo` 3
                    // are added below the existing rows.
                    if (adapter.data.size != 0 && pageNo != 1) {
                        adapter.loadMoreComplete()
                        adapter.addData(response.models)
                    } else {
                        adapter.setNewData(response.models)
                    }
                }
                // A null or empty page ends load-more, so the adapter stops asking for more.
                if (response.models == null || response.models.size == 0) {
                    adapter.loadMoreEnd()
                }
            } else {
                // Rolls back a failed later page so the next load-more asks for it again: a
                // failure on `pageNo` 3 sets it to 2, and `loadMoreOrders` raises it back to 3.
                if (pageNo > 1) {
                    pageNo--
                    adapter.loadMoreFail()
                }
                ToastUtils.showShortToast(errorMessage)
            }
        }
    }

    override fun onMyTeamResult(response: MyTeamListResponse?, errorMessage: String?) {
        // Both lists are cleared on the UI thread and even when the request fails. On
        // failure no organ stays selected, and later queries send an empty organ list.
        runOnUiThread {
            if (this.isFinishing) return@runOnUiThread

            allOrgans.clear()
            organList.clear()
            hideDialog()
            if (response?.success == true) {
                response.models?.forEach { organ ->
                    val organItem = MultiSelectPopup.SelectItem(organ.pUid, "${organ.pUid} ${organ.pOrganName2}")
                    allOrgans.add(organItem)
                    // Every returned organ becomes a choice, but only the one whose `pUid` equals
                    // the store code is preselected.
                    if (organItem.value != null && organItem.value == BaseInfo.getInstance().getStoreCode()) {
                        organList.add(organItem)
                    }
                }
            } else {
                ToastUtils.showShortToast(errorMessage)
            }
        }
    }

    override fun requestData() {
        // Starts with both statuses selected, so the status popup opens with both ticked.
        statusList.addAll(statusOptions)
        loadOrders()
        // The team fetch runs alongside the first order query, and each result hides the loading
        // dialog.
        OrderListModel.doGetMyTeam(this)
    }

    private fun refreshAfterSearch() {
        pageNo = 1
        adapter.setNewData(mutableListOf())
        loadOrders()
    }

    private fun loadOrders() {
        showDialog()
        // Trims characters up to and including space; a blank entry becomes null, so no order-code
        // filter is sent.
        val orderCode = findViewById<EditText>(R.id.orderCodeEt)?.text?.toString()?.trim { it <= ' ' }?.takeIf { it.isNotEmpty() }
        val selectedStatus = mutableListOf<String>().apply {
            statusList.forEach { status ->
                add(status.value)
            }
            // An empty status selection is widened to both codes, so the query never carries an
            // empty status list.
            if (isEmpty()) {
                add("6")
                add("8")
            }
        }
        val selectedOrgan = mutableListOf<String>().apply {
            // With no organ selected, the team query receives an empty organ list.
            if (organList.size > 0) {
                organList.forEach { organ ->
                    add(organ.value)
                }
            }
        }
        // Test accounts query team orders with the organ filter; other accounts query their own
        // orders, which take no organ list.
        if (BaseInfo.getInstance().isTestAccount()) {
            OrderListModel.doGetTeamOrderList(this, orderCode, searchCode, selectedOrgan, selectedStatus, pageNo, true)
        } else {
            OrderListModel.doGetMyOrderList(this, orderCode, searchCode, selectedStatus, pageNo, true)
        }
    }

    private fun loadMoreOrders() {
        // With nothing loaded yet, load-more is switched off instead of asking for page 2.
        if (adapter.data.size == 0) {
            adapter.setEnableLoadMore(false)
        } else {
            pageNo++
            loadOrders()
        }
    }

    /**
     * Highlights the tapped filter label with the blue colour and an up arrow, drops the popup
     * below the top bar, and on dismiss restores the describe colour and a down arrow.
     */
    override fun showPopWindow(popupWindow: PopupWindow?, anchorView: TextView?) {
        anchorView!!.setTextColor(ResourceUtils.getColor(R.color.blue2))
        ResourceUtils.getDrawable(R.drawable.arrow_top_selector).let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            anchorView.setCompoundDrawables(null, null, it, null)
        }
        val topBar = findViewById<View>(R.id.fragment_topBar)
        popupWindow!!.showAsDropDown(topBar)
        popupWindow.setOnDismissListener {
            anchorView.setTextColor(ResourceUtils.getColor(R.color.text_color_describe))
            ResourceUtils.getDrawable(R.drawable.arrow_bottom).let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                anchorView.setCompoundDrawables(null, null, it, null)
            }
        }
    }
}
