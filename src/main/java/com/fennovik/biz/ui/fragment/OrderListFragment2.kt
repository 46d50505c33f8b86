/*
 * Shows a paged list of POS orders in a RecyclerView, fetched through PosApi with the fragment's
 * type argument, an optional keyword and the current page number. Every load path sets pageNo
 * first and then calls loadOrders: resume, the keyboard search action, pull-to-refresh and
 * load-more. loadOrders remembers the page each request was started for and applies a response
 * only while pageNo still matches; page 1 replaces the rows and later pages append. Row child
 * clicks copy the row into a POSOrderDetailRes.ModelBean and then open the detail screen or the
 * payment screen, or show a cancel-reason dialog that sends a status change through POSModel. The
 * search field and clear icon come from setSearchViews and are wired in initLayout only if they
 * were set before it runs.
 */
package com.fennovik.biz.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.popup.SpacingItemDecoration
import app.adapter.MultiTypeAdapter
import app.api.PosApi
import app.cart.dialog.CancelReasonDialog
import app.util.ToastUtils

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSOrderListNewRes
import com.fennovik.biz.manager.bean.POSPayReq
import com.fennovik.biz.model.POSModel
import com.fennovik.biz.ui.activities.pos.POSOrderDetailActivity
import com.fennovik.biz.ui.activities.pos.POSPayActivity

import kotlinx.android.synthetic.main.fragment_pos_order.*

import refresh.RefreshBeginListener

import callback.ApiError
import callback.ResultCallback

import common.DateFormatUtil
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * POS 订单列表，支持关键字搜索、下拉刷新与分页加载
 */
class OrderListFragment2 : BaseFragment(), RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned only at the end of initLayout when viewRecycler exists; loadNextPage dereferences
     * it with !!, so load-more relies on that having happened.
     */
    private var adapter: MultiTypeAdapter<POSOrderListNewRes.ModelBean>? = null
    private var searchEdit: EditText? = null
    private var clearIcon: ImageView? = null
    private var headerView: View? = null
    private var headerText: TextView? = null
    /**
     * Null until the first keyboard search; sent unchanged with every later request, including
     * refreshes and load-more.
     */
    private var keyword: String? = null
    /**
     * Read from the "intent_data" int argument in onCreate, default 0; sent as the first request
     * parameter, and a positive value also adds the notice header to the list.
     */
    private var argType = 0
    /**
     * One-based page counter shared by all load paths; loadOrders also uses it to tell whether a
     * response is stale.
     */
    private var pageNo = 1

    private fun loadOrders() {
        // Captured so the callback can compare against pageNo at response time; e.g. page 3 is
        // requested, a pull-to-refresh sets pageNo to 1, then the page 3 response arrives and 3 !=
        // 1, so it is ignored.
        val requestPage = pageNo
        PosApi.getMemberPosOrders(argType, keyword, pageNo, getTransformer<POSOrderListNewRes>(), object : ResultCallback<POSOrderListNewRes> {
            override fun onSuccess(res: POSOrderListNewRes?) {
                // A null response or null models list changes nothing. A response for a page that
                // is no longer the current one is dropped.
                res?.models?.let {
                    if (requestPage != pageNo) return
                    if (requestPage == 1) {
                        adapter?.setNewData(it)
                    } else {
                        adapter?.addData(it)
                        adapter?.loadMoreComplete()
                    }
                    // A batch under 20 items calls loadMoreEnd(false). A full batch of 20 leaves it
                    // uncalled.
                    if (it.size < 20) {
                        adapter?.loadMoreEnd(false)
                    }
                }
            }

            override fun onFailure(error: ApiError?) {
                if (requestPage != pageNo) return
                // A failed later page rolls pageNo back so the next load-more asks for the same
                // page again; e.g. page 3 fails, pageNo returns to 2, and loadNextPage raises it
                // to 3 again. A failed page 1 only shows the toast and keeps the current rows.
                if (requestPage > 1) {
                    pageNo--
                    adapter?.loadMoreFail()
                }
                ToastUtils.showLongToast("请求失败，请重试")
            }
        })
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload starts 2000 ms after the pull gesture begins.
        frame.postDelayed({
            reloadFromFirstPage(frame)
        }, 2000)
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_pos_order_header, null)
        headerText = headerView?.findViewById(R.id.txtHeader)
        // Registers this fragment as the pull-to-refresh handler so onRefreshBegin is called.
        viewPullRefresh?.setPtrHandler(this)
        viewRecycler?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            MultiTypeAdapter<POSOrderListNewRes.ModelBean>(R.layout.item_pos_order).also { adapter ->
                adapter.setOnLoadMoreListener(this)
                adapter.isFirstOnly(true)
                adapter.openLoadAnimation(1)
                adapter.bindToRecyclerView(viewRecycler)
                it.addItemDecoration(SpacingItemDecoration(ScreenUtils.dp2px(10f), 2))

                // The notice header is added only for a positive type argument; with type 0 the
                // list has no header.
                if (argType > 0) {
                    val view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pos_simple_header, null)
                    view.setPadding(0, 0, 0, 0)
                    val title = view.findViewById<TextView>(R.id.headerText)
                    title.text = "仅支持查询会员在本专卖店产生交易的订单记录"
                    adapter.addHeaderView(view)
                }
                // The empty view is shown with its text set to an empty string.
                adapter.setEmptyView(R.layout.layout_pos_order_empty, viewRecycler)
                val emptyView = adapter.getEmptyView()
                val emptyText = emptyView?.findViewById<TextView>(R.id.empty_text)
                emptyText?.text = ""

                adapter.setOnItemChildClickListener { baseAdapter, view, i ->
                    val data = baseAdapter.getItem(i) as POSOrderListNewRes.ModelBean
                    val order = POSOrderDetailRes.ModelBean().apply {
                        cancelReason = data.cancelReason
                        // The row's createTime is converted to milliseconds through DateFormatUtil
                        // before it goes into the detail bean.
                        createTime = DateFormatUtil.toMillis(data.createTime)
                        mobile = data.memberMobile
                        memberName = data.memberName
                        operator = data.operator
                        orderCode = data.orderCode
                        orderStatus = data.orderStatus
                        goodsNum = data.totalQty
                        id = data.id
                        totalMny = data.totalMny
                        // productImgList is a comma-separated string, e.g. "a.jpg,b.jpg" becomes
                        // ["a.jpg", "b.jpg"]; when it is null or empty, the list field is left
                        // unset.
                        if (!TextUtils.isEmpty(data.productImgList)) {
                            productimglistfrorread = data.productImgList.split(",")
                        }
                    }
                    when (view.id) {
                        R.id.viewRoot -> {
                            // The detail screen receives only the order code under "intent_data",
                            // not the bean built above.
                            startActivity(Intent(mActivity, POSOrderDetailActivity::class.java).apply {
                                putExtra("intent_data", order.orderCode)
                            })
                        }
                        R.id.btnCancel -> {
                            // Confirming a reason sends modifyOrder with orderstatus 3 plus the
                            // chosen reason's code and name; dismissing with onCancel does
                            // nothing.
                            val dialog = CancelReasonDialog.create(object : CancelReasonDialog.Listener {
                                override fun onConfirm(bean: POSCancelReasonRes.ModelsBean) {
                                    POSModel.modifyOrder(object : POSModel.POSPayListener {
                                        override fun payOrderResult(rsp: EmptyRsp?, msg: String?) {
                                            // The result is handled on the UI thread because it
                                            // touches the adapter and shows toasts.
                                            AppController.runOnUiThread {
                                                if (rsp != null) {
                                                    if (rsp.success) {
                                                        // On success the row at position i, as captured at
                                                        // click time, is passed to remove.
                                                        this@OrderListFragment2.adapter?.remove(i)
                                                    } else {
                                                        ToastUtils.showLongToast("请求失败：" + rsp.msg)
                                                    }
                                                } else {
                                                    ToastUtils.showLongToast("请求失败，请重试")
                                                }
                                            }
                                        }
                                    }, POSPayReq().also { req ->
                                        req.orderCode = order.orderCode
                                        req.orderstatus = 3
                                        req.cancelId = bean?.code
                                        req.cancelReason = bean?.name
                                    })
                                }

                                override fun onCancel() {}
                            })
                            // Uses the activity's framework fragmentManager; when the fragment is
                            // detached, activity is null and null is passed.
                            dialog.show(activity?.fragmentManager, "POSCancelReasonDialog")
                        }

                        R.id.tvChargeCode -> {
                            // The payment screen receives the whole order bean built from the row
                            // under "intent_data".
                            startActivity(Intent(mActivity, POSPayActivity::class.java).apply {
                                putExtra("intent_data", order)
                            })
                        }
                    }
                }
                this.adapter = adapter
                it.setAdapter(adapter)
            }
        }

        // Runs only if setSearchViews supplied a field before initLayout; otherwise the list has
        // no keyword search.
        searchEdit?.let {
            it.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKeyboard(activity)
                    // keyword is overwritten even when the text turns out to be empty, so later
                    // refreshes and load-more send that empty string.
                    keyword = searchEdit?.text.toString()
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShortToast(ResourceUtils.getString(R.string.INPUT_KEY_WORD))
                        return@setOnEditorActionListener true
                    }
                    // A new search restarts at page 1, so its results replace the current rows.
                    pageNo = 1
                    loadOrders()
                    return@setOnEditorActionListener true
                }
                false
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // The clear icon is visible only while the field holds text.
                    clearIcon?.visibility = if (s.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
        }
    }

    override fun onLoadMoreRequested() {
        // The next page loads 1000 ms after onLoadMoreRequested() fires.
        viewRecycler?.postDelayed({
            loadNextPage()
        }, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // argType is read here, before the layout is built, so initLayout can already see it.
        arguments?.let {
            argType = it.getInt("intent_data", 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a search field, every resume reloads page 1. With one, loading starts only from
        // the search action, a pull-to-refresh or onLoadMoreRequested().
        if (searchEdit == null) {
            pageNo = 1
            loadOrders()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pos_order
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments; its "intent_data" int sets argType in
         * onCreate.
         */
        fun newInstance(bundle: Bundle?): OrderListFragment2 {
            return OrderListFragment2().also {
                it.arguments = bundle
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestData() {}

    private fun loadNextPage() {
        // When the adapter holds no items, pageNo is not advanced and loadMoreEnd(false) is called instead
        // of a request.
        if (adapter!!.getData().size == 0) {
            adapter!!.loadMoreEnd(false)
        } else {
            // pageNo is raised before the request, so loadOrders asks for the new page; the
            // failure branch lowers it again.
            ++pageNo
            loadOrders()
        }
    }

    private fun reloadFromFirstPage(frame: PtrFrameLayout) {
        pageNo = 1
        loadOrders()
        // refreshComplete runs right after the request is sent, not when its response returns.
        frame.refreshComplete()
    }

    /**
     * Must be called before initLayout for the listeners to be attached, and before onResume for
     * it to decide whether resume reloads page 1.
     */
    fun setSearchViews(searchEdit: EditText?, clearIcon: ImageView?) {
        this.searchEdit = searchEdit
        this.clearIcon = clearIcon
    }
}
