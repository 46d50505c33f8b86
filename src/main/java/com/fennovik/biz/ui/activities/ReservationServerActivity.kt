/*
 * Shows a member's reservations as a paged list in a pull-to-refresh RecyclerView. requestData and
 * pull-to-refresh fetch the first page through MemberDetailModel, which answers in
 * onReservationServeresult. Scrolling near the end calls onLoadMoreRequested, which asks for page
 * pageIndex and gets onMoreReservationServerResult. Both callbacks switch to the UI thread before
 * touching views. pageIndex is the shared cursor: it is reset to 2 on each first-page load and
 * raised by one after each non-null more-result.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.popup.SpacingItemDecoration

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.ReservationServerBean
import com.fennovik.biz.model.MemberDetailModel

import app.adapter.ReservationBinder
import app.config.BaseInfo
import app.util.ToastUtils
import kotlinx.android.synthetic.main.activity_reservation_server.*
import com.chad.library.adapter.base.BaseQuickAdapter
import refresh.RefreshBeginListener
import resource.ResourceUtils

class ReservationServerActivity : BaseActivity(), RefreshBeginListener,
    BaseQuickAdapter.RequestLoadMoreListener, MemberDetailModel.ReservationServerListener {
    private var memberPhone: String? = null
    private var memberId: String? = null
    private var adapter: ReservationBinder? = null
    // Next page to request; the first page comes from the initial load
    private var pageIndex: Int = 2
    private var emptyView: View? = null
    override fun getLayoutId(): Int = R.layout.activity_reservation_server

    @SuppressLint("InflateParams")
    override fun initLayout() {
        // memberPhone comes from the launching intent and may be null, while memberId is read from
        // the store code in BaseInfo.
        memberPhone = intent.getStringExtra("member_phone")
        memberId = BaseInfo.getInstance().storeCode

        toolbar_title?.text = "预约服务"
        toolbar_next?.visibility = View.GONE

        find_pull_refresh_header?.setPtrHandler(this)
        recyclerview?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.item_space), 2))
            // Inside recyclerview.apply the bare name adapter is the RecyclerView's property, so
            // the inner block also stores the same instance in the activity field the callbacks
            // use.
            adapter = ReservationBinder(R.layout.item_reservation).apply {
                bindToRecyclerView(recyclerview)
                setOnLoadMoreListener(this@ReservationServerActivity)
                isEnableLoadMore = true
                // Load more is requested once the list scrolls to within one item of its end.
                setPreLoadNumber(1)
                this@ReservationServerActivity.adapter = this
            }
        }

        // No parent is given because the view is later handed to the adapter as its empty view,
        // and showEmptyView sets its layout params.
        emptyView = layoutInflater.inflate(R.layout.empty_layout, null)
        emptyView?.findViewById<TextView>(R.id.empty_text)?.text =
            ResourceUtils.getString(R.string.no_reservation_info)
    }

    override fun requestData() {
        showDialog()
        MemberDetailModel.doGetReservationServeList(this, memberPhone, memberId)
    }

    override fun onReservationServeresult(result: ReservationServerBean?, msg: String?) {
        runOnUiThread {
            hideDialog()
            // A null result means the request failed, so the toast shows msg and the error layout
            // replaces the list.
            if (null == result) {
                ToastUtils.showShortToast(msg)
                showErrorView()
            } else {
                // After any fresh first page, the next load-more asks for page 2.
                pageIndex = 2
                if (null == result.models || result.models.size == 0) {
                    showEmptyView()
                } else {
                    showListView()
                    adapter!!.setNewData(result?.models)
                    if (null == result.models || result.models.size == 0) {
                        adapter!!.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    override fun onMoreReservationServerResult(result: ReservationServerBean?, msg: String?) {
        runOnUiThread {
            // For example, if pages 2 and 3 return rows, pageIndex becomes 4, and if page 4 comes
            // back empty the footer stops asking.
            result?.let {
                adapter?.let {
                    it.data?.let {
                        adapter?.addData(result.models)
                    }
                }
                adapter?.loadMoreComplete()
                pageIndex++
                if (null == result.models || result.models.size == 0) {
                    adapter?.loadMoreEnd(false)
                }
            }
            // A null result only completes the current load, so pageIndex stays the same and the
            // footer can ask for the same page again.
            if (null == result) {
                adapter?.loadMoreComplete()
            }
        }
    }

    override fun onLoadMoreRequested() {
        recyclerview?.postDelayed({
            // With no rows loaded there is nothing to page after, so the footer is closed instead
            // of sending a request.
            if (adapter!!.data.size == 0) {
                adapter?.loadMoreEnd(false)
            } else {
                MemberDetailModel.doGetMoreReservationServeList(
                    this,
                    memberPhone,
                    memberId,
                    pageIndex
                )
            }
        }, 1000)
    }

    @OnClick(R.id.back, R.id.top_right_op)
    fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            // top_right_op reloads the first page with the loading dialog.
            R.id.top_right_op -> requestData()
        }
    }

    fun showErrorView() {
        find_pull_refresh_header?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    fun showEmptyView() {
        find_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
        adapter?.emptyView = emptyView?.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    fun showListView() {
        find_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        pageIndex = 2
        // After 2000 ms the first page is requested again, and the header closes as soon as the
        // request is sent, not when the result arrives.
        frame.postDelayed({
            MemberDetailModel.doGetReservationServeList(this, memberPhone, memberId)
            frame.refreshComplete()
        }, 2000)
    }
}
