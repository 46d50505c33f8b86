/*
 * Runs order searches from a search box that a host hands in through bindViews, and shows the
 * results in a pull-to-refresh list. The keyboard search action and the pull gesture both call
 * OrderModel.doSearchOrder for page 1 with the current text and the searchType read from the
 * arguments. The answer comes back through onOrderSearchResult, which either flattens the bean for
 * the adapter or swaps in an empty-content view. bindViews has to run before initLayout, since
 * initLayout wires the editor and clear-button listeners only onto a searchEditText that is
 * already set.
 */
package com.fennovik.biz.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.order.OrderBean
import com.fennovik.biz.model.OrderModel
import refresh.RefreshBeginListener
import app.adapter.OrderAdapter
import utils.KeyboardUtils
import resource.ResourceUtils
import app.util.ToastUtils
import provider.OrderItemFlattener

/**
 * 搜索
 */

class OrderSearchFragment : BaseFragment(), OrderModel.OrderSearchListener, RefreshBeginListener {
  /**
   * Read from the "intent_data" argument in onCreate, 0 when absent, and passed unchanged to every
   * search.
   */
  private var searchType = 0

  /**
   * Holds the last searched text; both the keyboard action and a pull refresh overwrite it.
   */
  private var keyword: String? = null
  override fun getLayoutId() = R.layout.fragment_search_list

  private var searchEditText: EditText? = null
  private var clearButton: ImageView? = null

  /**
   * Left empty, so nothing loads until the user searches.
   */
  override fun requestData() {

  }

  override fun initLayout() {
    // Inflated without a parent, then reused as the adapter's empty view by showEmptyState.
    headerView = LayoutInflater.from(activity).inflate(R.layout.view_empty_content, null)
    val content = headerView?.findViewById<TextView?>(R.id.tv_content)?.text
    headerView?.findViewById<TextView?>(R.id.tv_content)?.text = ResourceUtils.getString(R.string.order_search_empty)
    val pullHeader =
      view?.findViewById<PullHeaderView?>(R.id.find_pull_refresh_header)
    pullHeader?.setPtrHandler(this)

    val recyclerView = view?.findViewById<RecyclerView?>(R.id.recyclerview)
    if (recyclerView != null) {
      recyclerView.layoutManager = LinearLayoutManager(mActivity)
      val adapter = OrderAdapter(mActivity).apply {
        openLoadAnimation(1)
      }
      recyclerView.adapter = adapter
      // Kept in the field so the result callback and the empty-state helpers reach the same
      // adapter instance.
      this.adapter = adapter
    }

    searchEditText?.apply {
      setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          KeyboardUtils.hideSoftInput(activity)
          keyword = searchEditText?.text.toString()
          // A blank box only shows a toast: no dialog opens and no request is sent, but the action
          // is still reported as handled.
          if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(ResourceUtils.getString(R.string.search_keyword_empty))
            return@setOnEditorActionListener true
          }
          // The dialog stays up until onOrderSearchResult hides it.
          showDialog()
          OrderModel.doSearchOrder(this@OrderSearchFragment, keyword, searchType, 1)
          return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
      }

      addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
          // Hides the clear button whenever the box becomes empty, including after the host clears
          // it.
          clearButton?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
      })
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      searchType = getInt("intent_data", 0)
    }
  }

  override fun onOrderSearchResult(bean: OrderBean?, errMsg: String?) {
    // The model may call back off the main thread; if the fragment no longer has an activity, the
    // result is dropped.
    activity?.runOnUiThread {
      hideDialog()
      // A null bean is treated as failure: errMsg is toasted and the empty view is shown.
      if (bean == null) {
        ToastUtils.show(errMsg)
        showEmptyState()
      } else {
        // Only a non-null, non-empty models list reaches the adapter; a null or empty one falls
        // through to showEmptyState.
        bean?.models?.run {
          if (size != 0) {
            hideEmptyState()
            val order = OrderItemFlattener.flattenOrder(bean)
            // The adapter is given the flattened item count before the new data is set.
            order.itemInfo?.run { adapter?.reserveTimers(size) }
            adapter?.run { setNewData(order.itemInfo) }
            return@runOnUiThread
          }
        }
        showEmptyState()
      }
    }
  }

  fun showEmptyState() {
    view?.findViewById<ViewGroup?>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
    view?.findViewById<RelativeLayout?>(R.id.error_layout)?.visibility = View.GONE
    // Match-parent params make the empty view fill the whole list area.
    adapter?.setEmptyView(headerView?.apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) })
  }

  /**
   * Leaves the adapter's empty view in place; the adapter shows it only while the list has no
   * items.
   */
  fun hideEmptyState() {
    view?.findViewById<ViewGroup?>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
    view?.findViewById<RelativeLayout?>(R.id.error_layout)?.visibility = View.GONE
  }

  private var adapter: OrderAdapter? = null

  private var headerView: View? = null

  fun bindViews(searchET: EditText?, clearSearchIV: ImageView?) {
    searchEditText = searchET
    clearButton = clearSearchIV
  }

  override fun onRefreshBegin(frame: PtrFrameLayout) {
    // After a 2000 ms delay the current text is searched without the keyboard path's empty check
    // or dialog, and refreshComplete runs as soon as the request is sent, not when its result
    // arrives.
    frame.postDelayed({
      keyword = searchEditText?.text.toString()
      OrderModel.doSearchOrder(this@OrderSearchFragment, keyword, searchType, 1)
      frame.refreshComplete()
    }, 2000)
  }

  companion object Factory {
    fun newInstance(args: Bundle?) = OrderSearchFragment().apply {
      arguments = args
    }
  }
}
