/*
 * Shows one tab of an order list: a pull-to-refresh header around a RecyclerView fed by
 * OrderListAdapter, plus an error layout and an inflated empty view. The tab position comes from
 * the "POSITION" argument and is mapped to a request status in requestData. Refresh, retry,
 * load-more and event-triggered reloads all reuse that status. OrderModel answers through
 * onOrderListResult and onMoreOrderListResult, and both switch to the UI thread before touching
 * views. pageIndex is shared state: a non-empty first-page result resets it to 2, and load-more
 * sends it and then raises it after each non-null page.
 */
package com.fennovik.biz.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import app.util.ToastUtils
import com.drabetia.common.adapter.BaseRecyclerAdapter
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PtrHandler
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.adapter.OrderListAdapter
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.order.OrderBean
import com.fennovik.biz.model.OrderModel
import com.fennovik.biz.utils.DataUtils
import provider.OrderItemFlattener as OrderItemConverter
import eventbus.Event
import eventbus.EventBus
import eventbus.EventListenerHolder
import eventbus.ThreadMode
import java.util.ArrayList

class ResOrderPendingFragment : BaseFragment(), BaseRecyclerAdapter.OnItemClickListener,
    PtrHandler,
    OrderModel.OrderListListener, EventListenerHolder.EventCallback {
    /**
     * Tab index read from arguments; the adapter receives whatever value this holds when
     * initLayout runs.
     */
    private var position: Int = 0
    private var adapter: OrderListAdapter? = null
    /**
     * Status sent with every list request; only requestData sets it, so it stays 0 until
     * requestData has run.
     */
    private var requestType: Int = 0
    /**
     * Page number for the next load-more request; it is reset to 2 after each non-empty first-page
     * result and raised by one after each non-null more-result.
     */
    private var pageIndex: Int = 2;
    private var emptyView: View? = null
    private var emptyText: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_resorder_pending
    }

    private fun hostContext() = mActivity

    override fun initLayout() {
        // Inflated without a parent, so it has no layout params; showEmpty gives it MATCH_PARENT
        // params before handing it to the adapter.
        emptyView = LayoutInflater.from(hostContext()).inflate(R.layout.view_empty_recycleview, null)
        emptyText = emptyView?.findViewById<TextView>(R.id.empty_text)
        (view?.findViewById<PullHeaderView>(R.id.find_pull_refresh_header) as PullHeaderView).setPtrHandler(this)
        val rv = view?.findViewById<RecyclerView>(R.id.pending_recyclerview) as RecyclerView?
        if (rv != null) {
            rv.layoutManager = LinearLayoutManager(hostContext())
            adapter = OrderListAdapter(position, hostContext())
            adapter?.setOnItemClickListener(this)
            adapter?.setLoadMoreEnabled(true)
            adapter?.viewType = 1
            rv.adapter = adapter
        }
        // Subscribes on the main thread to the "etup_status_refresh" tag; onEventReceived also
        // checks code 2, and onDestroy unregisters the same tag.
        EventBus.getInstance()
            .register(this, "etup_status_refresh", ThreadMode.MainThread, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("POSITION", 0)
        }
    }

    /**
     * For example, position 3 sends status 4, position 4 sends status 3, and position 1 sends
     * status 1.
     */
    override fun requestData() {
        // Positions 3 and 4 request each other's status
        requestType = when (position) {
            3 -> 4
            4 -> 3
            else -> position
        }
        showLoading()
        OrderModel.doGetOrderList(this, -1, requestType, 0)
    }


    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload is sent 2000 ms after the pull, and the header's refreshComplete() is called
        // right after the request is sent.
        frame.postDelayed({
            // Uses requestType as it stands, so a pull before requestData has run sends status 0.
            OrderModel.doGetOrderList(this@ResOrderPendingFragment, -1, requestType, 0)
            frame.refreshComplete()
        }, 2000)
    }


    fun showContent() {
        view?.findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }

    fun showError() {
        view?.findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    /**
     * Acts only while the header exists in the view; it replaces the adapter data with an empty
     * list and sets the empty view.
     */
    fun showEmpty() {
        if (view?.findViewById<PullHeaderView>(R.id.find_pull_refresh_header) != null) {
            view?.findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE

            emptyView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            adapter!!.setData(ArrayList())
            adapter!!.setEmptyView(emptyView)
        }
    }

    /**
     * A null bean means the request failed, so s is toasted and the error layout is shown. A bean
     * with success false shows the empty view, using a non-empty s as its text. A successful bean
     * with no models also shows the empty view.
     */
    override fun onOrderListResult(successOne: OrderBean?, s: String?) {
        activity?.runOnUiThread {
            hideLoading()

            if (successOne == null) {
                ToastUtils.show(s)
                showError()
            } else if (!successOne.success) {
                if (!DataUtils.isEmpty(s)) {
                    emptyText?.text = s
                }
                showEmpty()
            } else {
                if (successOne.models != null && successOne.models.size != 0) {
                    showContent()
                    pageIndex = 2
                    // Models are flattened into itemInfo; totalCount becomes the flattened size,
                    // and the adapter data is replaced as a whole.
                    val orderNewItemBen = OrderItemConverter.convert(successOne)

                    if (orderNewItemBen.itemInfo != null) {
                        adapter!!.totalCount = orderNewItemBen.itemInfo.size
                    }

                    adapter!!.data = orderNewItemBen.itemInfo
                } else {
                    showEmpty()
                }
            }
        }
    }

    /**
     * A null bean changes nothing. Otherwise pageIndex is raised even when the page is empty, and
     * a page with null or zero models turns further load-more off.
     */
    override fun onMoreOrderListResult(successOne: OrderBean?, s: String?) {
        activity?.runOnUiThread {
            if (successOne != null) {
                pageIndex++
                val orderItemBen = if (successOne.models != null) OrderItemConverter.convert(successOne) else successOne
                if (orderItemBen.itemInfo != null) {
                    adapter!!.addTotalCount(orderItemBen.itemInfo.size)
                    adapter!!.data.addAll(orderItemBen.itemInfo)
                }
                adapter!!.notifyDataChanged()
                if (successOne.models == null || successOne.models.size == 0) {
                    adapter!!.setHasMoreData(false)
                }
            }
        }
    }

    /**
     * After a 1000 ms delay, load-more is disabled when the adapter holds no data; otherwise the
     * current pageIndex is requested.
     */
    override fun onLoadMore() {
        val recyclerview = view?.findViewById<RecyclerView>(R.id.pending_recyclerview)
        recyclerview?.postDelayed({
            if (adapter!!.data.size == 0)
                adapter!!.setHasMoreData(false)
            else {
                OrderModel.doGetMoreOrderList(this@ResOrderPendingFragment, -1, requestType, 0, pageIndex)

            }
        }, 1000)
    }

    /**
     * Retry from the error view shows loading and reloads the first page with the current status.
     */
    @OnClick(R.id.error_tv)
    fun onClick(v: View) {
        when (v.id) {
            R.id.error_tv -> {
                showLoading()
                OrderModel.doGetOrderList(this, -1, requestType, 0)
            }
        }
    }

    override fun onDestroy() {
        adapter?.release()
        EventBus.getInstance().unregister(this, "etup_status_refresh")
        super.onDestroy()
    }

    /**
     * Reloads only when the tag matches and the code is 2, and only if the fragment is not
     * detached.
     */
    override fun onEventReceived(event: Event) {
        val source = event.source
        when {
            "etup_status_refresh" == source.tag && event.code == 2 -> {
                if (!isDetached) {
                    showLoading()
                    OrderModel.doGetOrderList(this, -1, requestType, 0)
                }
            }

        }
    }

    companion object {

        /**
         * Without a "POSITION" entry in args, the tab position defaults to 0.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): ResOrderPendingFragment {
            val fragment = ResOrderPendingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
