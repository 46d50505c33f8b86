/*
 * Shows the split-suit sales records for one selected day, with totals of split pieces and whole
 * suits. The day starts as today and changes through a date picker. A date change, a refresh or
 * requestData all go through resetList, which sets page to 1, clears the list and requests
 * selectedDate's records from OrderShareHelper. Replies arrive in onSuitWaterListLoaded, which
 * fills the list and both totals, then ends load-more.
 */
package com.fennovik.biz.ui.activities.pos

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.account.OrderShareHelper
import app.adapter.MultiTypeAdapter
import app.popup.SpacingItemDecoration
import app.util.CalendarPickerHelper
import app.util.DateUtil

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.SuitWaterListRes

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import callback.SuitRecordCallback

import refresh.RefreshBeginListener

import resource.ResourceUtils

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 套装产品销售流水
 */
class POSSuitRecordActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, RefreshBeginListener,
    SuitRecordCallback {
    private var adapter: MultiTypeAdapter<SuitWaterListRes.ModelsBean>? = null
    private var emptyView: View? = null
    private var emptyTextView: TextView? = null
    private var page = 1
    /**
     * Day sent with each request, always produced by dateFormat in year-month-day form.
     */
    private var selectedDate: String? = null
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private fun requestPage() {
        OrderShareHelper(transformer).getSuitWaterList(this, selectedDate, page)
    }

    private fun resetList() {
        page = 1
        adapter?.setNewData(ArrayList())
        requestPage()
    }

    /**
     * The argument order is suits first, splits second. Each count is shown in red inside its
     * label.
     */
    private fun showTotals(totalSuits: Int, totalSplits: Int) {
        findViewById<TextView>(R.id.totalSplitTV)?.text =
            Html.fromHtml("共计分拆：<font color='#ff0000'>$totalSplits</font> 件")
        findViewById<TextView>(R.id.totalTotalTV)?.text =
            Html.fromHtml("共计整套：<font color='#ff0000'>$totalSuits</font> 套")
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            resetList()
            frame.refreshComplete()
        }, 2000)
    }

    /**
     * Each non-empty reply replaces the whole list rather than appending. extra counts only when
     * it holds exactly two entries: the first is split pieces, the second whole suits, and null
     * reads as 0. For example, extra [5, 2] shows 5 pieces and 2 suits. An empty or null reply
     * sets both totals to 0. Load-more ends after every reply.
     */
    override fun onSuitWaterListLoaded(res: SuitWaterListRes?) {
        if (res?.models != null && res.models.size > 0) {
            runOnUiThread {
                adapter?.setNewData(res.models as MutableList<SuitWaterListRes.ModelsBean>)
                if (res.extra != null && res.extra.size == 2) {
                    showTotals(res.extra[1] ?: 0, res.extra[0] ?: 0)
                }
            }
        } else {
            showTotals(0, 0)
        }
        adapter?.loadMoreEnd()
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "套装产品分拆销售流水"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE

        findViewById<PullHeaderView>(R.id.pull_refresh_header)?.setPtrHandler(this)
        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            adapter = MultiTypeAdapter(R.layout.item_suit_record)
            adapter?.setOnLoadMoreListener(this)
            adapter?.setEnableLoadMore(true)
            it.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimensionPixelSize(R.dimen.pos_list_divider), 4))
            adapter?.openLoadAnimation(1)
            adapter?.setEmptyView(R.layout.view_list_empty, it)
            // Blanks the bottom line of the empty layout for this list.
            adapter?.emptyView?.findViewById<TextView>(R.id.txt_bottom)?.text = ""
            it.adapter = adapter
        }

        // Defaults to today so the first request already has a day.
        selectedDate = dateFormat.format(Date())
        findViewById<TextView>(R.id.timeDayTV)?.text = selectedDate

        emptyView = layoutInflater.inflate(R.layout.view_empty_content, null)
        emptyTextView = emptyView?.findViewById(R.id.txt_hint)
        emptyTextView?.text = ResourceUtils.getString(R.string.empty_suit_record)

        // Shows zero totals until the first reply arrives.
        showTotals(0, 0)
    }

    override fun onLoadMoreRequested() {
        // Waits one second. With no rows loaded, load-more ends instead of requesting page 2.
        findViewById<RecyclerView>(R.id.recyclerview)!!.postDelayed({
            if (adapter!!.data.size == 0) {
                adapter!!.loadMoreEnd(false)
            } else {
                page += 1
                requestPage()
            }
        }, 1000)
    }

    @OnClick(R.id.toolbar_back, R.id.timeDayTV)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.timeDayTV -> {
                val startDate: Calendar = Calendar.getInstance()
                val endDate: Calendar = Calendar.getInstance()
                // The picker receives today and the day 90 days before it. The label is formatted
                // by DateUtil while selectedDate uses dateFormat, so the two texts can differ in
                // form.
                endDate.add(Calendar.DAY_OF_YEAR, -90)
                CalendarPickerHelper.showDatePicker(
                    this,
                    startDate,
                    endDate,
                    startDate
                ) { date: Date, _: View? ->
                    findViewById<TextView>(R.id.timeDayTV)?.text = DateUtil.formatDate(date)
                    this.selectedDate = dateFormat.format(date.time)
                    requestData()
                }
            }
        }
    }

    override fun requestData() {
        resetList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_suit_record
    }
}
