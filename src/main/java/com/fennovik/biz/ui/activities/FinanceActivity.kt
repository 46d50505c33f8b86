/*
 * Shows one year's fund records as a list that switches between weekly and monthly grouping.
 * requestData creates the FinancePresenter and asks it for the initial load. Later queries go
 * through queryByYear, which reads the year from the selector view and calls queryWeek or
 * queryMonth depending on which tab is selected. Results return through showWeekMonth, which fills
 * the WeekMonthAdapter or shows an inflated empty view. The selected tab and the year text are
 * shared state: initLayout sets them, and pull-to-refresh, the tabs and the year popup all
 * re-query from them.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.FinancePresenter
import app.account.FinanceView
import app.adapter.WeekMonthAdapter
import app.util.ClickUtils
import app.util.DateUtil
import app.util.StringUtils
import butterknife.OnClick
import com.ruffian.library.widget.RTextView
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.etup.WeekMonthRes
import com.fennovik.biz.manager.bean.FinanceTimeBean
import refresh.RefreshBeginListener
import popup.YearPopupWindow
import com.drabetia.common.widget.pullToRefresh.PtrHandler

/**
 * 资金记录
 */
class FinanceActivity : BaseActivity(), RefreshBeginListener, PtrHandler, FinanceView {
    /**
     * Created only in requestData; until then queryByYear and onYearPicked send nothing because
     * they call through the safe-call operator.
     */
    private var presenter: FinancePresenter? = null
    /**
     * Assigned in initLayout only when the recycler view exists, yet showWeekMonth dereferences it
     * with !!.
     */
    private var adapter: WeekMonthAdapter? = null
    /**
     * Inflated once without a parent and reused as the adapter's empty view for every empty
     * result.
     */
    private var emptyView: View? = null
    /**
     * Holds the default no-data text until a failed response supplies a message, which then stays
     * for later empty states.
     */
    private var emptyTextView: TextView? = null
    private var yearPopup: YearPopupWindow? = null
    /**
     * Rebuilt by builYearList each time the year popup opens and indexed by the popup's click
     * position.
     */
    private var years: ArrayList<String>? = null
    /**
     * Mirrors the selector text; queryByYear overwrites it from the view before each request.
     */
    private var year = ""

    /**
     * Every presenter result ends here: a failed call or an empty or null model list leads to
     * showEmptyState, and any other result replaces the list contents.
     */
    override fun showWeekMonth(weekMonthRes: WeekMonthRes) {
        // Dismiss loading dialog upon data arrival
        hideDialog()
        // Check API result
        if (!weekMonthRes.success) {
            // A blank message leaves whatever text the empty view already shows.
            if (!StringUtils.isBlank(weekMonthRes.msg)) emptyTextView?.text =
                weekMonthRes.msg
            showEmptyState()
            return
        }

        // Ensure response contains valid data
        if (weekMonthRes.models == null || weekMonthRes.models.size == 0) {
            showEmptyState()
            return
        }

        showContentState()
        // setNewData replaces the list instead of appending, so each query shows only its own
        // records.
        adapter!!.setNewData(weekMonthRes.models)

        // if fewer than 10 items, disable load more
        if (weekMonthRes.models.size < 10) {
            adapter!!.setEnableLoadMore(false)
        }
    }

    /**
     * Waits 2000 ms before re-querying, then ends the refresh as soon as the query is sent, not
     * when its result arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            queryByYear()
            frame.refreshComplete()
        }, 2000L)
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        findViewById<View>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = resources.getString(R.string.fund_record)
        emptyView = layoutInflater.inflate(R.layout.find_empty_text_view, null)
        emptyTextView = emptyView?.findViewById(R.id.msg_tv)
        emptyTextView?.text = resources.getString(R.string.null_result_data)
        // The week tab starts selected, so a query made before any tab click asks for weekly data.
        findViewById<TextView>(R.id.week_tv)?.isSelected = true
        findViewById<TextView>(R.id.month_tv)?.isSelected = false

        // The year text written here is what queryByYear later reads back as the query year.
        year = DateUtil.getCurrentYearCode().toString()
        findViewById<RTextView>(R.id.selector_year)?.text = year

        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.setPtrHandler(this)

        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)

            adapter = WeekMonthAdapter(R.layout.find_rvitem_week_month).also { adapter ->
            }
            it.adapter = adapter
        }
    }

    @SuppressLint("SetTextI18n")
    @OnClick(
        R.id.month_tv,
        R.id.week_tv,
        R.id.toolbar_back,
        R.id.selector_year,
        R.id.error_layout
    )
    fun onClick(v: View) {
        // Rapid repeat clicks are dropped before any action is taken.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.error_layout -> {
                // Retries the initial load through the presenter's loadData rather than a year
                // query.
                requestData()
            }
            R.id.month_tv -> {
                // Tapping the tab that is already selected does nothing; otherwise the selection
                // flips, setMode(1) switches the adapter to months, and the same year is
                // re-queried.
                if ((findViewById<View>(R.id.month_tv) as TextView).isSelected) {
                    return
                }
                if ((findViewById<View>(R.id.week_tv) as TextView).isSelected) {
                    findViewById<TextView>(R.id.week_tv)?.isSelected = false
                    findViewById<TextView>(R.id.month_tv)?.isSelected = true
                    adapter?.setMode(1)
                    queryByYear()
                }
            }
            R.id.week_tv -> {
                if ((findViewById<View>(R.id.week_tv) as TextView).isSelected) {
                    return
                }
                if ((findViewById<View>(R.id.month_tv) as TextView).isSelected) {
                    findViewById<TextView>(R.id.week_tv)?.isSelected = true
                    findViewById<TextView>(R.id.month_tv)?.isSelected = false
                    // Mode 0 is set when switching back to weeks.
                    adapter?.setMode(0)
                    queryByYear()
                }
            }
            R.id.selector_year -> {
                // A new popup is built on each click, and builYearList refreshes years at the same
                // time.
                yearPopup = YearPopupWindow(
                    mActivity, AdapterView.OnItemClickListener { _, _, position, _ ->
                    val oldYear = findViewById<RTextView>(R.id.selector_year)?.text.toString().trim()
                    if (findViewById<RTextView>(R.id.selector_year) != null) {
                        // A position greater than the list size falls back to the current year.
                        findViewById<RTextView>(R.id.selector_year)?.text =
                            if (position > years!!.size) DateUtil.getCurrentYearCode()
                                .toString() else years!![position]
                    }
                    year = findViewById<RTextView>(R.id.selector_year)?.text.toString().trim()
                    // Re-queries only when the chosen year differs from the one shown before the
                    // click.
                    if (oldYear != year) {
                        showDialog()
                        queryByYear()
                    }
                }, builYearList(), "right"
                )
                yearPopup?.showAsDropDown(v)
            }
            else -> {
            }
        }
    }

    /**
     * Sets the year and asks for weekly data directly, without the loading dialog and regardless
     * of which tab is selected.
     */
    override fun onYearPicked(modelBean: FinanceTimeBean.ModelBean?) {
        year = modelBean?.financingYear.toString()
        findViewById<RTextView>(R.id.selector_year)?.text =
            year
        presenter?.queryWeek(this, year)
    }

    /**
     * Clears the list before attaching the empty view so the adapter has no rows and displays it;
     * the error layout stays hidden.
     */
    private fun showEmptyState() {
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<View>(R.id.error_layout)?.visibility = View.GONE
        emptyView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter?.setNewData(ArrayList())
        adapter?.setEmptyView(emptyView)
    }

    private fun showContentState() {
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<View>(R.id.error_layout)?.visibility = View.GONE
    }

    /**
     * The presenter is built once with getTransformer() and reused by every later query.
     */
    override fun requestData() {
        showDialog()

        if (presenter == null) {
            presenter = FinancePresenter(this.getTransformer())
        }
        presenter?.loadData(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.find_activity_finance
    }

    private fun queryByYear() {
        showDialog()
        val tvYear = findViewById<RTextView>(R.id.selector_year)
        val yearStr = tvYear?.text.toString().trim()
        year = yearStr
        // queryWeek runs only when the week view exists and is selected; every other case,
        // including a missing view, queries months.
        if (findViewById<TextView>(R.id.week_tv) != null && findViewById<TextView>(R.id.week_tv)!!.isSelected) {
            presenter?.queryWeek(this, year)
        } else {
            presenter?.queryMonth(this, year)
        }
    }

    /**
     * 构建年份列表 - 默认查询 近3年 的数据
     */
    private fun builYearList(): ArrayList<String> {
        // If the current year code is N, the list is N, N-1, N-2, newest first, so popup position
        // 0 is the current year.
        val list = ArrayList<String>()
        val current = DateUtil.getCurrentYearCode()
        for (i in 0..2) {
            list.add((current - i).toString())
        }
        years = list
        return years!!
    }
}
