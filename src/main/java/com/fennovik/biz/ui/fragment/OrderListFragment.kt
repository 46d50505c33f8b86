/*
 * Shows one tab of a paged order list and lets each row be paid, cancelled or opened in detail.
 * onCreate reads the tab index, and loadData turns it into a status code and fetches a page
 * through OrderShareHelper, together with the keyword and the filter. Replies pass through
 * onOrderDetailLoaded, which replaces the rows for page 1 and appends them for later pages.
 * Pull-to-refresh, onResume, search and filter all reset page to 1, while load-more adds one to
 * it. Row child clicks go through the companion's onItemClick, and a confirmed cancellation
 * reports back through PayOrderListener, which removes the row.
 */
package com.fennovik.biz.ui.fragment

import app.adapter.MultiTypeAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.PosApi
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSPayReq
import com.fennovik.biz.manager.bean.pos.OrderStatusRes
import com.fennovik.biz.model.POSModel
import com.fennovik.biz.ui.activities.pos.POSOrderDetailActivity
import com.fennovik.biz.ui.activities.pos.POSPayActivity
import app.config.BaseInfo
import contract.OrderDetailView
import app.popup.SpacingItemDecoration
import app.cart.dialog.CancelReasonDialog
import app.cart.dialog.ConfirmDialog
import callback.ApiError
import callback.ResultCallback
import app.account.OrderShareHelper
import refresh.RefreshBeginListener
import utils.ScreenUtils
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class OrderListFragment : BaseFragment(), OrderDetailView, RefreshBeginListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        /**
         * An empty list ends load-more instead of asking for page 2; otherwise page goes from,
         * say, 1 to 2 and the next page is requested.
         */
        private fun loadMore(fragment: OrderListFragment) {
            if (fragment.adapter!!.getData().isEmpty()) {
                fragment.adapter!!.loadMoreEnd(false)
            } else {
                fragment.page = fragment.page+1
                fragment.loadData()
            }
        }

        /**
         * refreshComplete runs right after the request starts, so the pull header closes before
         * the reply arrives.
         */
        private fun refreshData(fragment: OrderListFragment, viewPullRefresh: PtrFrameLayout) {
            fragment.page = 1
            fragment.loadData()
            viewPullRefresh.refreshComplete()
        }

        /**
         * The bundle is expected to carry "POSITION"; when it is null, the tab index stays 0.
         */
        fun newInstance(
            bundle: Bundle?
        ): OrderListFragment {
            val fragment =
                OrderListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Rapid repeated clicks are dropped, and the row at index i is cast to the order bean
         * before the clicked view id is checked.
         */
        private fun onItemClick(fragment: OrderListFragment, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            if (ClickUtils.isFastClick()) {
                return
            }
            val item = adapter.getItem(i) as POSOrderDetailRes.ModelBean
            when (view.id) {
                R.id.btn_print -> {
                    // An order without an id is ignored with no dialog and no request.
                    if (item.id == null || TextUtils.isEmpty(item.id)) {
                        return
                    }
                    fragment.showDialog()
                    // The loading dialog shown just before this call is hidden in both callbacks,
                    // and each callback switches to the UI thread through the host activity.
                    PosApi.instance.getOrderStatus(item.id, fragment.getTransformer(),
                        object : ResultCallback<OrderStatusRes> {
                            override fun onError(error: ApiError?) {
                                getHostActivity(fragment).runOnUiThread { this.hideLoading(fragment) }
                            }

                            override fun onSuccess(orderStatusRes: OrderStatusRes?) {
                                getHostActivity(fragment).runOnUiThread { this.handleStatus(fragment, orderStatusRes, item) }
                            }

                            private fun onNegativeClick(view: View?) {}

                            private fun handleStatus(fragment: OrderListFragment, res: OrderStatusRes?, bean: POSOrderDetailRes.ModelBean) {
                                fragment.hideDialog()
                                if (res == null || res.model == null) {
                                    return
                                }
                                // Payment opens only for orderStatus 0 with payStatus not equal to
                                // 1, and a null payStatus counts as unpaid: status 0 with
                                // payStatus null goes to POSPayActivity, while status 0 with
                                // payStatus 1 shows a dialog that has only a confirm button.
                                if (res.model.orderStatus == 0 && (res.model.payStatus == null || res.model.payStatus != 1)) {
                                    val intent = Intent(getHostActivity(fragment), POSPayActivity::class.java)
                                    intent.putExtra(
                                        "intent_data",
                                        bean
                                    )
                                    fragment.startActivity(intent)
                                } else {
                                    ConfirmDialog(
                                        getHostActivity(fragment),
                                        "该订单由其他用户操作，请返回刷新页面"
                                    )
                                        .setPositiveVisible(false).setNegativeText("确定")
                                        .setNegativeListener { this.onNegativeClick(it) }
                                        .show()
                                }
                            }

                            private fun hideLoading(fragment: OrderListFragment) {
                                fragment.hideDialog()
                            }
                        })
                }
                R.id.refund_btn -> {
                    val cancelReasonDialog =
                        CancelReasonDialog.create(object : CancelReasonDialog.Listener {
                            override fun onConfirm(res: POSCancelReasonRes.ModelsBean) {
                                // The listener keeps i, the row index at click time, and removes
                                // that index once the change succeeds.
                                val listener = PayOrderListener(fragment, i)
                                val req = POSPayReq()
                                req.orderCode = item.orderCode
                                // Status 3 is sent together with the code and name of the chosen
                                // cancel reason; item.orderCode identifies the order.
                                req.orderstatus = 3
                                req.cancelId = res?.code
                                req.cancelReason = res?.name
                                POSModel.modifyOrder(listener, req)
                            }

                            override fun onCancel() {

                            }
                        })
                    cancelReasonDialog.show(
                        fragment.activity?.fragmentManager,
                        "POSCancelReasonDialog"
                    )
                }
                R.id.tagLayout -> {
                    val intent = Intent(
                        fragment.mActivity,
                        POSOrderDetailActivity::class.java
                    )
                    // The detail screen gets the order code, not the id used by the print branch.
                    intent.putExtra("intent_data", item.orderCode)
                    fragment.startActivity(intent)
                }
            }
        }

        private fun getHostActivity(fragment: OrderListFragment): Activity {
            return fragment.mActivity
        }
    }

    /**
     * Not private, so that PayOrderListener can remove rows from it.
     */
    internal var adapter: MultiTypeAdapter<POSOrderDetailRes.ModelBean>? = null
    private var headerView: View? = null
    private var titleView: TextView? = null
    /**
     * Tab index from the "POSITION" argument; it decides both the status code and whether a
     * default keyword is set.
     */
    private var position = 0
    private var statusType = 0
    /**
     * One-based page number shared by loadData, loadMore and onOrderDetailLoaded; it is reset to 1
     * before any full reload.
     */
    private var page = 1
    private var keyword: String? = null
    private var filterType: Int? = null
    private var filterValue: String? = null

    private fun loadData() {
        // Tabs 0 and 1 keep their index, tab 2 maps to status 3, and any other index is sent as
        // is, so tabs 2 and 3 both request status 3.
        statusType = when (position) {
            0 -> 0
            1 -> 1
            2 -> 3
            else -> position
        }
        // A reply for a page that is no longer the current one is dropped.
        val requestPage = page
        OrderShareHelper(getTransformer()).loadOrders(object : OrderDetailView {
            override fun onOrderDetailLoaded(res: POSOrderDetailRes?) {
                // For example, if page 2 is pending and a refresh sets page back to 1, the page-2
                // reply fails this check and is dropped; two pending page-1 replies both pass it.
                if (requestPage == page) this@OrderListFragment.onOrderDetailLoaded(res)
            }
        }, statusType, page, keyword, filterType, filterValue)
    }

    /**
     * 筛选
     */
    fun applyFilter(filterType: Int?, filterValue: String?) {
            // Rows are cleared at once, so the list stays empty until page 1 comes back; any
            // keyword already set is kept.
            adapter?.getData()?.clear()
            adapter?.notifyDataSetChanged()
            this.filterType = filterType
            this.filterValue = filterValue
            page = 1
            loadData()
    }

    /**
     * 搜索
     */
    fun applySearch(keyword: String?) {
        adapter?.getData()?.clear()
        adapter?.notifyDataSetChanged()
        // The 全部 choice clears the search, so no keyword is sent.
        this.keyword = if ("全部" == keyword) null else keyword
        page = 1
        loadData()
    }

    /**
     * 当前页下拉刷新
     */
    override fun onRefreshBegin(viewPullRefresh: PtrFrameLayout) {
        // The reload starts 2000 ms after the pull, on the pull view's handler.
        viewPullRefresh.postDelayed({ refreshData(this, viewPullRefresh) }, 2000L)
    }


    /**
     * 初始化布局
     */
    @SuppressLint("InflateParams")
    override fun initLayout() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_order_nav, null)
        titleView = headerView?.findViewById(R.id.viewTitle)
        // Tabs other than 1 and 2 begin with the store contact as the search keyword, which needs
        // position to have been read from the arguments before layout.
        if(position != 1 && position != 2) {
            keyword = BaseInfo.getInstance().getStoreContact()
        }
        val viewPullRefresh = view?.findViewById<PullHeaderView>(R.id.viewPullRefresh)
        viewPullRefresh?.setPtrHandler(this)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.viewRecycler)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            val adapter1 = MultiTypeAdapter<POSOrderDetailRes.ModelBean>(R.layout.item_of_order_list)
            adapter1.setOnLoadMoreListener(this)
            adapter1.isFirstOnly(true)
            adapter1.openLoadAnimation(1)
            adapter1.bindToRecyclerView(requireView().findViewById(R.id.viewRecycler))
            it.addItemDecoration(SpacingItemDecoration(ScreenUtils.dp2px(8f), 2))
            // The empty view is attached to the same RecyclerView, and its count text is blanked.
            adapter1.setEmptyView(R.layout.empty_view, requireView().findViewById(R.id.viewRecycler))
            adapter1.getEmptyView()?.findViewById<TextView>(R.id.viewCount)?.text = ""
            adapter1.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                onItemClick(this, baseQuickAdapter, view, i)
            }
            // The field is set only when the RecyclerView exists, so adapter stays null and every
            // adapter?. call does nothing if the view is missing.
            this.adapter = adapter1
            it.adapter = adapter1
        }
    }


    /**
     * 上拉加载更多
     */
    override fun onLoadMoreRequested() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.viewRecycler)
        // loadMore runs 1000 ms after the adapter asks for more, and only if the RecyclerView is
        // found.
        recyclerView?.postDelayed({
            loadMore(this)
        }, 1000L)
    }


    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            position = arguments!!.getInt("POSITION", 0)
        }
    }


    /**
     * Each time the fragment resumes it reloads from page 1, so returning from the pay or detail
     * screen refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadData()
    }


    /**
     * A null response or a null list changes nothing; loadMoreComplete is called only for pages
     * after the first, and a page of fewer than 20 rows (say 7) ends load-more, while exactly 20
     * leaves it open.
     */
    override fun onOrderDetailLoaded(posOrderDetailRes: POSOrderDetailRes?) {
        if (posOrderDetailRes != null) {
            val list = posOrderDetailRes.models
            if (list != null){
                if (page == 1) {
                    adapter?.setNewData(list)
                } else {
                    adapter?.addData(list)
                    adapter?.loadMoreComplete()
                }
                if (list.size < 20) {
                    adapter?.loadMoreEnd(false)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }
}
