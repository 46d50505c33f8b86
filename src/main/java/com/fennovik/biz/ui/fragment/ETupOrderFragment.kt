/*
 * Shows one status tab of a paged order list, hosted by ETupOrderActivity or MemberOrderActivity.
 * onCreate reads the tab position, source and intent data from the arguments, and requestData maps
 * the position to the status code the requests carry. loadOrders fetches the first page through
 * OrderModel. Its callbacks run inside AppController.post and either replace the list or append
 * flattened items, sizing the adapter's timers to match. Pull-to-refresh, a tap on the no-data
 * view and an "etup_status_refresh" event with code 2 all rerun loadOrders. Load-more sends the
 * page counter, which is reset to 2 after every successful first page.
 */
package com.fennovik.biz.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.OrderAdapter
import app.util.StringUtils
import app.util.ToastUtils

import butterknife.OnClick

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.order.OrderBean
import com.fennovik.biz.model.OrderModel
import com.fennovik.biz.ui.activities.ETupOrderActivity
import com.fennovik.biz.ui.activities.MemberOrderActivity

import eventbus.Event
import eventbus.EventBus
import eventbus.EventBusSubscriber
import eventbus.ThreadMode

import kotlinx.android.synthetic.main.fragment_eup_order_detail.*

import provider.OrderItemFlattener

import refresh.RefreshBeginListener

import resource.ResourceUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class ETupOrderFragment : BaseFragment(), OrderModel.OrderListListener,
    RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener, EventBusSubscriber.EventListener {
    private var adapter: OrderAdapter? = null
    private var footerView: View? = null
    /**
     * Tab position taken from the "POSITION" argument; requestData turns it into mappedStatus.
     */
    private var status: Int = 0
    /**
     * When this equals "MemberOrderActivity", initLayout adds the member header and empty view,
     * and showEmptyView does nothing.
     */
    private var source: String? = null
    private var tipView: TextView? = null
    /**
     * Starts at 2 because the first page is fetched without a page number. It is reset to 2 on
     * each first-page success and incremented on each non-null load-more result.
     */
    private var page = 2
    private var intentData = 0
    /**
     * Stays 0 until requestData runs, so a loadOrders call before that sends status 0.
     */
    private var mappedStatus = 0

    companion object {
        fun newInstance(args: Bundle?): ETupOrderFragment {
            val fragment = ETupOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadMoreOrders() {
        // With nothing listed, load-more is closed instead of requesting a page.
        val isListEmpty = adapter?.getData()?.size == 0

        if (isListEmpty) {
            adapter?.loadMoreEnd(false)
        } else {
            OrderModel.doGetMoreOrderList(
                this,
                mapOrderType(),
                mappedStatus,
                intentData,
                page
            )
        }
    }

    /**
     * Maps the host's selectedIndex 0, 1, 2 and 3 to -1, 2, 1 and 3, and any other index to 0. For
     * example, index 1 sends order type 2. Any other host sends -1.
     */
    private fun mapOrderType() = if (activity != null && activity is ETupOrderActivity) {
        (activity as ETupOrderActivity).selectedIndex.let {
            when (it) {
                0 -> -1
                1 -> 2
                2 -> 1
                3 -> 3
                else -> 0
            }
        }
    } else -1


    fun loadOrders() {
        // The dialog is hidden in onOrderListResult, whichever branch runs there.
        showDialog()
        OrderModel.doGetOrderList(this, mapOrderType(), mappedStatus, intentData)
    }

    fun getStatus(): Int = status

    fun showEmptyView() {
        // Clears the list and shows footerView, stretched to full size, as the empty view. tipView
        // inside it may carry the server message set by onOrderListResult.
        if (find_pull_refresh_header != null && "MemberOrderActivity" != source) {
            find_pull_refresh_header?.visibility = View.VISIBLE
            error_layout?.visibility = View.GONE
            footerView?.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            adapter?.setNewData(ArrayList())
            adapter?.setEmptyView(footerView)
        }
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun showErrorView() {
        find_pull_refresh_header?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    fun hideErrorView() {
        find_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
    }

    private fun refreshOrders(frame: PtrFrameLayout) {
        loadOrders()
        // Refresh is marked complete as soon as the request starts, not when its result arrives.
        frame.refreshComplete()
    }


    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload starts 2000 ms after the pull.
        frame.postDelayed({ this.refreshOrders(frame) }, 2000L)
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {

        // Inflated without a parent; showEmptyView gives it layout params later.
        footerView = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_bottom_view_generic, null)
        tipView = footerView?.findViewById<TextView>(R.id.tv_tip)

        find_pull_refresh_header?.setPtrHandler(this)
        pending_recyclerview?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            adapter = OrderAdapter(mActivity)
            adapter?.setOnLoadMoreListener(this)
            adapter?.isFirstOnly(true)
            adapter?.openLoadAnimation(1)

            if ("MemberOrderActivity" == source) {
                val headerView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.header_view_member_order, null)
                headerView.setPadding(
                    0,
                    ResourceUtils.getDimen(R.dimen.dp_32),
                    0,
                    ResourceUtils.getDimen(R.dimen.dp_19)
                )

                headerView.findViewById<TextView>(R.id.tv_order_header).run {
                    text = "仅支持查询会员在本专卖店产生交易的订单记录"
                }

                adapter?.addHeaderView(headerView)
                adapter?.setEmptyView(
                    R.layout.memeber_order_empty_view,
                    pending_recyclerview
                )

                // Blanks the date text in the member empty view.
                adapter?.getEmptyView()?.findViewById<TextView>(R.id.ordre_date_select)?.run {
                    text = ""
                }
            }

            adapter?.let { adapter ->
                it.adapter = adapter
            }
        }
        // The tag and code 2 registered here are the same values onStatusRefresh checks before
        // reloading.
        EventBus.getInstance().register(this, "etup_status_refresh", ThreadMode.MainThread, 2)
    }

    override fun onLoadMoreRequested() {
        // Loads the next page 1000 ms after the adapter asks.
        pending_recyclerview?.postDelayed({ loadMoreOrders() }, 1000L)
    }

    @OnClick(R.id.ll_nodata)
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_nodata -> loadOrders()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            setStatus(getInt("POSITION", 0))
            source = getString("intent_from", "")
            intentData = getInt("intent_data", 0)
        }
    }

    override fun onDestroy() {
        // Adapter timers are cancelled together with the event subscription when the fragment is
        // destroyed.
        adapter?.cancelAllTimers()
        EventBus.getInstance().unregister(this, "etup_status_refresh")
        super.onDestroy()
    }

    override fun onMoreOrderListResult(orderBean: OrderBean?, message: String?) {
        AppController.post {
            if (orderBean != null) {
                // page advances on any non-null result, even one with no models.
                page += 1
                OrderItemFlattener.flattenOrder(orderBean).let { itemInfo ->
                    itemInfo.itemInfo?.run {
                        // Timers are expanded by the number of new items before those items are
                        // appended to the adapter's data list.
                        adapter?.expandTimers(size)
                    }

                    adapter?.getData()?.addAll(itemInfo.itemInfo)
                    adapter?.loadMoreComplete()

                    // An empty models list marks the end, so load-more stops.
                    if (orderBean.models.size == 0) {
                        adapter?.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    override fun onOrderListResult(orderBean: OrderBean?, message: String?) {
        AppController.post {
            hideDialog()
            // A null bean shows a toast and the error view. success false puts a non-blank message
            // into tipView and shows the empty view, as do null or empty models. Any other result
            // resets page, reserves one timer per flattened item and replaces the list.
            if (orderBean == null) {
                ToastUtils.showShortToast(message)
                showErrorView()
            } else if (!orderBean.success) {
                if (!StringUtils.isBlank(message)) {
                    tipView?.text = message
                }
                showEmptyView()
            } else if (orderBean.models.isNullOrEmpty()) {
                showEmptyView()
            } else {
                hideErrorView()
                page = 2
                OrderItemFlattener.flattenOrder(orderBean).let { itemInfo ->
                    itemInfo.itemInfo?.run {
                        adapter?.reserveTimers(size)
                    }
                    adapter?.setNewData(itemInfo.itemInfo)
                }
            }
        }
    }

    override fun onStatusRefresh(event: Event) {
        // Reloads only for this tag with code 2 while the fragment is attached.
        if ("etup_status_refresh" == event.tag.tagName && event.code == 2 && !isDetached) {
            loadOrders()
        }
    }

    override fun requestData() {
        // tab position to the status code sent with the order list request
        mappedStatus = when (status) {
            0 -> -1
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 4
            5 -> 6
            else -> status
        }

        // Only a MemberOrderActivity host loads here. In other hosts the list waits for
        // loadOrders, a refresh or the status event.
        if (activity != null && activity is MemberOrderActivity) {
            loadOrders()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_eup_order_detail
}
