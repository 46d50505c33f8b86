/*
 * Lists work orders page by page behind a search box, a type filter and a status filter, and opens
 * the edit screen for a tapped item. Each filter is stored as the selected popup position.
 * loadOrders turns those positions, the search text and pageIndex into a WorkOrderListReq of 20
 * rows per page. Any filter change, text change, clear or pull refresh goes through reloadList,
 * which empties the adapter and restarts from page 1, while load-more raises pageIndex. Results
 * are applied on the UI thread and dropped when their page no longer matches pageIndex, so replies
 * overtaken by a reload do not mix into the list.
 */
package com.fennovik.biz.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import app.popup.StringListPopup
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.manager.bean.workOrder.WorkOrderInfoRes
import com.fennovik.biz.manager.bean.workOrder.WorkOrderListReq
import com.fennovik.biz.manager.bean.workOrder.WorkOrderListRes
import com.fennovik.biz.model.WorkOrderModel
import refresh.RefreshBeginListener
import app.adapter.MultiTypeAdapter
import com.alibaba.android.arouter.launcher.ARouter
import utils.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class WorkOrderMeFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener,
  RefreshBeginListener {
  /**
   * Popup positions: 0 is the first, unfiltered entry and leaves that field off the request, while
   * higher positions are sent as the type or status value.
   */
  private var typeFilter = 0
  private var statusFilter = 0
  private val typeOptions =
    listOf("全部工单", "物流工单", "客服工单")
  private val statusOptions = listOf("全部状态", "待派单", "处理中", "已结束", "已撤销")
  /**
   * 1-based page number, reset by reloadList and raised only by onLoadMoreRequested.
   */
  private var pageIndex = 1
  private var adapter: MultiTypeAdapter<WorkOrderInfoRes.ModelBean>? = null

  override fun getLayoutId() = R.layout.fragment_work_order_me

  override fun initLayout() {
    val pullHeader = view?.findViewById<PullHeaderView?>(R.id.pullRefreshHeader)
    pullHeader?.setPtrHandler(this)
    val mSearchET = view?.findViewById<EditText?>(R.id.topSearchET)
    mSearchET?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(s: Editable?) {
        view?.findViewById<ImageView?>(R.id.topSearchClearBtn)?.setVisibility(if (TextUtils.isEmpty(s?.toString())) {
          View.GONE
        } else{
          View.VISIBLE
        });
        // Every edit, even a single character, restarts the list from page 1.
        reloadList()
      }
    })
    view?.findViewById<RecyclerView?>(R.id.recyclerview)?.run {
      layoutManager = LinearLayoutManager(mActivity)
      val adapter = MultiTypeAdapter<WorkOrderInfoRes.ModelBean>(R.layout.item_work_order)
        .apply {
          setOnLoadMoreListener(this@WorkOrderMeFragment)
          setEnableLoadMore(true)
          openLoadAnimation(1)
          // The adapter shows this layout while its data is empty.
          setEmptyView(R.layout.view_list_empty, this@run)
          setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as WorkOrderInfoRes.ModelBean
            ARouter
              .getInstance()
              .build("/app/WorkOrderEdit")
              .withString("intent_data", data.id.toString())
              .withBoolean("intent_type", false)
              .withTransition(0, 0)
              .navigation(mActivity)
          }
        }
      this@WorkOrderMeFragment.adapter = adapter
      setAdapter(adapter)
    }
  }

  override fun onLoadMoreRequested() {
    // Runs after 1000 ms and expects the adapter created by initLayout.
    view?.findViewById<RecyclerView?>(R.id.recyclerview)?.postDelayed({
      val currentAdapter = adapter
      // With no rows loaded there is nothing to page after, so load-more is closed instead of
      // requesting page 2.
      if (currentAdapter!!.data.size == 0) {
        currentAdapter.loadMoreEnd(false)
      } else {
        pageIndex++
        loadOrders()
      }
    }, 1000)
  }

  override fun requestData() {
    loadOrders()
  }

  @SuppressLint("SetTextI18n")
  @OnClick(R.id.tabOrderTypeTV, R.id.tabStatusTV, R.id.topSearchClearBtn)
  fun onClick(v: View) {
    when (v.id) {
      R.id.topSearchClearBtn -> {
        KeyboardUtils.hideSoftInput(mActivity)
        // Emptying the text fires afterTextChanged, which hides this button and reloads the list.
        view?.findViewById<EditText?>(R.id.topSearchET)?.setText("")
      }
      //工单类型：1-物流工单，2-客服工单
      R.id.tabOrderTypeTV -> StringListPopup(
        mActivity, typeOptions, typeFilter,
        ::onOrderTypeSelected
      )
        .also {
          val tabOrderTypeTV = view?.findViewById<TextView?>(R.id.tabOrderTypeTV)
          // The popup reports the chosen title and position back to onOrderTypeSelected; the
          // tapped tab view goes to showPopWindow.
          showPopWindow(it, tabOrderTypeTV!!)
        }
      R.id.tabStatusTV ->{
        //1-待派单，2-处理中，3-已结束，4-已撤销
        StringListPopup(
          mActivity, statusOptions, statusFilter,
          ::onOrderStatusSelected
        )
          .also {
            val tabStatusTV = view?.findViewById<TextView?>(R.id.tabStatusTV)
            showPopWindow(it, tabStatusTV!!)
          }
      }
    }
  }

  private fun onOrderTypeSelected(title: String, position: Int) {
    // Stores the position directly as the filter value; for example, picking the third entry
    // stores 2, which loadOrders sends as type 2.
    typeFilter = position
    view?.findViewById<TextView?>(R.id.tabOrderTypeTV)?.setText(title)
    reloadList()
  }

  private fun onOrderStatusSelected(title: String, position: Int) {
    statusFilter = position
    view?.findViewById<TextView?>(R.id.tabStatusTV)?.setText(title)
    reloadList()
  }

  override fun onRefreshBegin(frame: PtrFrameLayout) {
    frame.run {
      postDelayed({
        reloadList()
        frame.refreshComplete()
      }, 2000)
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun reloadList() {
    // Clearing first means the empty view shows while the new first page is in flight.
    adapter?.data?.run { clear() }
    adapter?.notifyDataSetChanged()
    pageIndex = 1
    loadOrders()
  }

  private fun loadOrders() {
    val request = WorkOrderListReq().also {
      it.pagingQuery =
        WorkOrderListReq.PagingQueryDTO().apply {
          pageIndex = this@WorkOrderMeFragment.pageIndex
          pageSize = 20
        }
    }
    // Example: typeFilter 0 with statusFilter 3 sends only status 3 and no type.
    if (typeFilter > 0) {
      request.type = typeFilter
    }
    if (statusFilter > 0) {
      request.status = statusFilter
    }
    // The box is read at request time, so load-more pages also use the latest text.
    val search = view?.findViewById<EditText?>(R.id.topSearchET)?.text.toString()
    if (!TextUtils.isEmpty(search)) {
      request.search = search;
    }
    // Example: page 2 is in flight when the user pulls to refresh, so pageIndex becomes 1 and the
    // page-2 reply, seeing 2 != 1, is ignored.
    val requestPage = pageIndex
    WorkOrderModel.getList(object : WorkOrderModel.WorkOrderListListener {
      override fun onListResult(data: WorkOrderListRes?, errMsg: String?) {
        // The list adapter is only updated inside runOnUiThread. A result for a page that is no
        // longer the current one is dropped.
        mActivity.runOnUiThread {
          if (requestPage != pageIndex) return@runOnUiThread
          val list = data?.models

          list?.run {
            if (size > 0) {
              adapter?.loadMoreComplete()
              // Page 1 replaces the rows, and later pages are appended.
              if (pageIndex == 1) {
                adapter?.setNewData(list)
              } else {
                adapter?.addData(list)
              }
              // A full page of 20 leaves load-more open; a shorter, empty or null list ends it, so
              // 7 rows are added and then loadMoreEnd runs.
              if (size == 20) return@runOnUiThread
            }
          }
          adapter?.loadMoreEnd()
        }
      }
    }, request)
  }

  companion object Factory {
    fun newInstance(args: Bundle?) = WorkOrderMeFragment().apply {
      arguments = args
    }
  }
}
