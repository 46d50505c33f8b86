/*
 * Shows verification records for a chosen time window and optional search text, loading them page
 * by page from PosApi. The window comes from the top strip (a month or a year) or from a custom
 * date picker. In each case startTime and endTime are set first, then performSearch resets page to
 * 1 and loadRecords fetches the data. Load-more raises page, and requestSeq makes sure only the
 * newest request's callback changes the list. Search text is typed by the user or filled from a
 * scan result (request 333); a custom range comes back from the picker (request 1, result 5) and
 * may not exceed 366 days.
 */
package com.fennovik.biz.ui.activities

import app.adapter.MultiTypeAdapter
import app.adapter.TabAdapter
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.PosApi
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.manager.bean.VerificationRecordRes
import com.fennovik.biz.manager.bean.pos.CarListRes
import com.fennovik.biz.ui.activities.pos.RetailScanActivity
import app.popup.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_verification_record.*
import callback.ApiError
import callback.ResultCallback
import popup.TopPopupWindow
import app.util.ClickUtils
import app.util.ToastUtils
import common.DateFormatUtil
import utils.KeyboardUtils
import common.Logger
import resource.ResourceUtils
import utils.ScreenUtils

class VerificationRecordActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    private var popupWindow: TopPopupWindow? = null
    /**
     * Range mode: 0 is month, 1 is year, and any other value is custom. Only selectTab sets it,
     * and the strip's click handler reads it to decide how to parse the clicked label.
     */
    private var tabIndex = 0
    private var adapter: MultiTypeAdapter<VerificationRecordRes.ModelDTO>? = null
    /**
     * Millisecond bounds from DateFormatUtil.toMillis, sent with every request and used to prefill
     * the date picker; both start at 0 until a tab or range is chosen.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var topAdapter: TabAdapter? = null
    /**
     * One-based page number: performSearch resets it, onLoadMoreRequested increments it, and a
     * failed later page rolls it back.
     */
    private var page = 1
    /**
     * Raised on every loadRecords call; each callback compares it with the value it captured, so
     * responses from superseded requests are ignored.
     */
    private var requestSeq = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_verification_record
    }

    /**
     * The first load is not started here but by the delayed selectFirstTab posted from initLayout.
     */
    override fun requestData() {

    }

    override fun initLayout() {
        toolbar_right_text?.text = ""
        toolbar_right_image?.run {
            setImageResource(R.drawable.ic_search_word)
            setPadding(0, ScreenUtils.dp2px(15f), 0, ScreenUtils.dp2px(15f))
            visibility = View.VISIBLE
        }

        toolbar_title?.text = "专卖店核销记录"

        //顶部年月选择 本月/本年/自定义
        topRabRV?.run {

            // Refuses user horizontal scrolling, so the strip only moves through
            // scrollToPositionWithOffset calls.
            layoutManager = object : LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

            topAdapter = TabAdapter(mActivity, R.layout.model_top_tab_item).apply {

                openLoadAnimation(1)
                setOnItemClickListener { _, _, position ->
                    topAdapter?.selectedPosition = position
                    // Places the tapped item one slot from the left edge, so its left neighbour
                    // stays visible; position 0 is clamped to 0.
                    var scrollPosition = (position - 1).coerceAtLeast(0)
                    (this@run.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollPosition, 0)

                    when (tabIndex) {

                        0 -> {
                            //月
                            val monthStr = topAdapter?.getItem(position) as String?
                            val year: Int? = monthStr?.substring(0, 4)?.toInt()
                            // Label "2023.05" gives year 2023 from the first four characters;
                            // replacing ".0" gives "2023.5", whose text after index 5 is "5".
                            // "2023.12" has no ".0" and gives 12.
                            val month: Int? = monthStr?.replace(".0", ".")?.substring(5)?.toInt()
                            if (year != null && month != null) {
                                val daysInMonth = getDaysInMonth(year, month)
                                // Month and day are not zero-padded, for example "2023-5-1
                                // 00:00:00" to "2023-5-31 23:59:59", so the window covers the
                                // whole month.
                                startTime = DateFormatUtil.toMillis("$year-${month}-1 00:00:00")
                                endTime = DateFormatUtil.toMillis("$year-${month}-$daysInMonth 23:59:59")
                                performSearch()
                            }
                        }

                        1 -> {
                            //年
                            val stYear = position + 2021
                            startTime = DateFormatUtil.toMillis("$stYear-1-1 00:00:00")
                            endTime = DateFormatUtil.toMillis("$stYear-12-31 23:59:59")
                            performSearch()
                        }

                    }

                }

            }
            adapter = topAdapter
        }

        //主列表部分
        listRV?.run {

            layoutManager = LinearLayoutManager(mActivity)
            // Adds spacing between rows using the dp_10 dimension.
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.dp_10), 2))

            this@VerificationRecordActivity.adapter =
                MultiTypeAdapter<VerificationRecordRes.ModelDTO>(R.layout.item_verification_record).apply {
                    // This activity is the load-more listener, so scrolling to the end calls
                    // onLoadMoreRequested.
                    setOnLoadMoreListener(this@VerificationRecordActivity)
                    bindToRecyclerView(listRV)
                    isFirstOnly(true)
                    openLoadAnimation(1)

                    var infoTV = View.inflate(mActivity, R.layout.cy_footer_text, null).apply {
                        setPadding(0, 0, 0, 0)
                        findViewById<TextView>(R.id.footer_text).text = "仅支持查询会员在本专卖店核销的记录"
                    }
                    // Header row telling the user that only records verified at this store can be
                    // queried.
                    this.addHeaderView(infoTV)

                    // 空数据部分
                    setEmptyView(R.layout.view_empty, listRV)
                    getEmptyView()?.findViewById<TextView>(R.id.empty_tv)?.text = ""

                    setOnItemChildClickListener { adapter, view, position ->
                        if (ClickUtils.isFastClick()) {
                            return@setOnItemChildClickListener
                        }
                        val model = adapter?.getItem(position) as VerificationRecordRes.ModelDTO
                        view.id
                    }
                }
            // After the adapter is attached, a delayed selectFirstTab opens month mode and
            // triggers the first search.
            adapter = this@VerificationRecordActivity.adapter

            //默认刷新一下跳转到第一页
            postDelayed({ selectFirstTab() }, 200)

        }

        //搜索
        searchET?.apply {
            setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                val isEnterKey = actionId == EditorInfo.IME_ACTION_SEARCH
                if (isEnterKey) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(mActivity)
                    performSearch()
                    return@OnEditorActionListener true
                }
                false
            })
        }

    }

    /**
     * Builds a new list on every read; its index matches tabIndex (0 month, 1 year, 2 custom) and
     * is used for the chooser popup and the title.
     */
    private val rangeOptions: ArrayList<String>
        get() = arrayListOf(
            "本月",
            "本年",
            "自定义"
        )

    /**
     * Leap rule: 2024 and 2000 give 29, and 1900 gives 28. Months 4, 6, 9 and 11, and any value
     * outside 1–12, give 30.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            else -> 30
        }
    }

    private fun selectFirstTab() {
        selectTab(0)
    }

    @OnClick(
        R.id.toolbar_back_image,
        R.id.chooseLayout,
        R.id.timeRangeTV,
        R.id.toolbar_right_image,
        R.id.scanTV
    )
    fun onClick(view: View) {
        when (view.id) {


            // Toggles between the search box and the time strip. Closing the search clears the
            // text and searches again, so the list goes back to filtering by time only.
            R.id.toolbar_right_image -> {
                (searchLayout?.visibility == View.VISIBLE).let {
                    if (it) {
                        toolbar_right_image?.setImageResource(R.drawable.ic_search_word)
                        searchLayout?.visibility = View.GONE
                        timePeriodLayout?.visibility = View.VISIBLE
                        searchET?.setText("")
                        performSearch()
                    } else {
                        toolbar_right_image?.setImageResource(R.drawable.ic_cancel_reason)
                        searchLayout?.visibility = View.VISIBLE
                        timePeriodLayout?.visibility = View.GONE
                    }
                }

            }

            R.id.timeRangeTV -> {
                //选择时间段

                val intent = Intent(mActivity, DatePickerActivity::class.java)
                // Prefills the picker with the current range. The answer is handled in
                // onActivityResult only when request code 1 comes back with result code 5.
                intent.putExtra("from_date", DateFormatUtil.toDateString(startTime))
                intent.putExtra("to_date", DateFormatUtil.toDateString(endTime))
                intent.putExtra("RANGE_START", 2021)
                intent.putExtra("RANGE_END", 2030)
                startActivityForResult(intent, 1)

            }

            // Popup listing rangeOptions; the tapped index goes straight to selectTab.
            R.id.chooseLayout -> {
                //筛选 本月 本年 自定义
                popupWindow =
                    TopPopupWindow(
                        view.context,
                        view.layoutParams.width,
                        0,
                        { parent, view1, position, id ->
                            selectTab(position)
                            popupWindow!!.dismiss()
                        },
                        rangeOptions,
                        3
                    )
                popupWindow!!.showAt(chooseLayout)
            }

            R.id.scanTV -> {
                // Opens the scanner with request code 333; its result type 1 (product) or 2
                // (member) fills the search box.
                val intent1 = Intent(mActivity, RetailScanActivity::class.java)
                intent1.putExtra("intent_from", "VerificationRecordActivity")
                startActivityForResult(intent1, 333)
            }

            R.id.toolbar_back_image -> {
                onBackPressed()
            }

        }
    }

    /**
     * Kept separate from scrollToYear, though the logic is the same: the selected index is shown
     * one slot from the left edge.
     */
    private fun scrollToMonth(position: Int) {
        var rv = topRabRV
        var scrollPosition = (position - 1).coerceAtLeast(0)
        (rv?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollPosition, 0)
    }

    private fun scrollToYear(position: Int) {
        var rv = topRabRV
        var scrollPosition = (position - 1).coerceAtLeast(0)
        (rv?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollPosition, 0)
    }

    /**
     * 选择一个 TAB
     */
    private fun selectTab(index: Int) {
        // Every branch except custom rebuilds the strip, selects the current period, sets the time
        // bounds and searches from page 1.
        tabIndex = index
        chooseTitleTV?.text = rangeOptions[index]
        when (tabIndex) {
            0 -> {
                topRabRV?.visibility = View.VISIBLE
                timeRangeTV?.visibility = View.GONE
                val mYear = DateFormatUtil.getYear().toInt()
                val mMonth = DateFormatUtil.getMonth().toInt()
                topAdapter?.run {
                    val list = arrayListOf<String>()
                    // Labels use the form "YYYY.MM" with a zero-padded month, for every month from
                    // 2021 through the current year, including months of this year that have not
                    // yet come.
                    for (i in 2021..mYear) {
                        for (j in 1..12) {
                            if (j < 10) {
                                list.add("$i.0$j")
                            } else {
                                list.add("$i.$j")
                            }
                        }
                    }
                    setNewData(list)
                }
                // Index of the current month in that list: May 2023 gives (2023-2021)*12 + (5-1) =
                // 28.
                val primitivePosition = (mYear - 2021) * 12 + (mMonth - 1)
                topAdapter?.selectedPosition = primitivePosition
                var scrollPosition = primitivePosition
                var rv = topRabRV
                // The scroll is delayed 100 ms so it runs after setNewData has refreshed the
                // strip.
                rv?.postDelayed({ scrollToMonth(scrollPosition) }, 100)

                // Sets the window to the whole current month, such as 2023-5-1 00:00:00 to
                // 2023-5-31 23:59:59.
                val day = getDaysInMonth(mYear, mMonth)
                startTime = DateFormatUtil.toMillis("$mYear-${mMonth}-1 00:00:00")
                endTime = DateFormatUtil.toMillis("$mYear-${mMonth}-$day 23:59:59")
                performSearch()
            }
            1 -> {
                topRabRV?.visibility = View.VISIBLE
                timeRangeTV?.visibility = View.GONE
                val mYear = DateFormatUtil.getYear().toInt()
                topAdapter?.run {
                    val list = arrayListOf<String>()
                    for (i in 2021..mYear) {
                        list.add("${i}年")
                    }
                    setNewData(list)
                }
                // The current year is the last label, at index mYear - 2021.
                topAdapter?.selectedPosition = mYear - 2021
                var scrollPosition = mYear - 2021
                var rv = topRabRV
                rv?.postDelayed({ scrollToYear(scrollPosition) }, 100)

                startTime = DateFormatUtil.toMillis("$mYear-1-1 00:00:00")
                endTime = DateFormatUtil.toMillis("$mYear-12-31 23:59:59")
                performSearch()
            }
            else -> {
                // Custom mode shows the existing range and opens the picker at once; no search
                // runs until the picker returns a valid range.
                topRabRV?.visibility = View.GONE
                timeRangeTV?.visibility = View.VISIBLE
                timeRangeTV?.text =
                    "${DateFormatUtil.toDisplayString(startTime)} ~ ${DateFormatUtil.toDisplayString(endTime)}"
                timeRangeTV?.performClick()
            }
        }
    }

    override fun onLoadMoreRequested() {
        // The fetch starts after a 1000 ms delay. An empty list ends load-more without a request,
        // and otherwise the next page is fetched.
        listRV?.postDelayed({
            adapter!!.run {
                if (data.size == 0) {
                    loadMoreEnd(false)
                } else {
                    page++
                    loadRecords()
                }
            }
        }, 1000)
    }

    /**
     * The single entry point for a new query: it resets page to 1 so loadRecords clears the list
     * and replaces the data.
     */
    private fun performSearch() {
        Logger.d("-----------------performSearch----------------------")
        page = 1
        loadRecords()

    }

    private fun loadRecords() {
        var searchCon = searchET?.text.toString().trim()
        // Captured because page can change before the callback runs, for example through a
        // rollback or a new search.
        val requestPage = page
        val seq = ++requestSeq
        if (page == 1) {
            // Clears rows at once on a new search, so old results do not stay visible while the
            // request is in flight.
            adapter?.getData()?.clear()
            adapter?.notifyDataSetChanged()
        }
        PosApi.instance
            .getVerificationRecords(startTime, endTime, searchCon, page,
                getTransformer(), object : ResultCallback<VerificationRecordRes> {
                    override fun onSuccess(data: VerificationRecordRes?) {
                        // A newer loadRecords call has started since this one, so its result is
                        // dropped.
                        if (seq != requestSeq) return
                        data?.run {
                            this.models?.let {
                                if (requestPage == 1) {
                                    // The first page replaces the data; later pages are appended
                                    // and the load-more spinner is stopped.
                                    adapter?.setNewData(it)
                                } else {
                                    adapter?.addData(it)
                                    adapter?.loadMoreComplete()
                                }
                                // A page with fewer than 20 rows is treated as the last page, so
                                // load-more stops offering more.
                                if (it.size < 20) {
                                    //没有后续页了
                                    adapter?.loadMoreEnd(false)
                                }
                            }
                        }
                    }

                    override fun onFailure(error: ApiError?) {
                        if (seq != requestSeq) return
                        ToastUtils.show("加载失败，请重试")
                        // Steps page back so the next load-more asks for the same page again; a
                        // failed first page only shows the toast.
                        if (requestPage > 1) {
                            page = requestPage - 1
                            adapter?.loadMoreComplete()
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A scan result fills the search box and searches again; an unknown type or null data
        // leaves the box unchanged.
        if (requestCode == 333) {
            if (data != null) {
                val type = data.getIntExtra("intent_type", 0)
                var searchKeyword = ""
                when (type) {
                    1 -> {
                        var bean  = data.getSerializableExtra("intent_data")
                            as ItemInventoryByCodeResponse.ModelBean
                        // A product name of null becomes an empty search, which matches the time
                        // window only.
                        searchKeyword = bean.pName ?: ""
                        searchET?.setText(searchKeyword)
                        performSearch()
                    }
                    2 -> {
                        var bean  = data.getSerializableExtra("intent_data")
                                as MemberScanRes.ModelDTO
                        // The member id is searched as text, and a null id gives an empty search.
                        searchET?.setText("" + (bean.memberId ?: ""))
                        performSearch()
                    }
                }

            }
        } else if (requestCode == 1 && resultCode == 5) {
            //选择自定义时间段的日期
            //验证不得超过12个月否则提示
            val from = data!!.getStringExtra("from_date")
            val to = data.getStringExtra("to_date")
            // The picker returns date strings only, so start and end times are added to cover both
            // days fully.
            val newStart = DateFormatUtil.toMillis("$from 00:00:00")
            val newEnd = DateFormatUtil.toMillis("$to 23:59:59")

            val timeRange = newEnd - newStart
            //因年可能会闰年 取一个稍微大点的值保证实际值一定小于这个
            val year = (86400 * 1000L) * 366
            if (timeRange > year) {
                ToastUtils.show("日期范围不能超过一年")
                // Reopens the picker so another range can be chosen. startTime and endTime still
                // hold the previous range, so the picker is prefilled with it.
                timeRangeTV?.performClick()
                return
            }
            // The stored range changes only after validation, so a rejected choice keeps the old
            // bounds.
            startTime = newStart
            endTime = newEnd

            timeRangeTV?.text =
                "${DateFormatUtil.toDisplayString(startTime)} ~ ${DateFormatUtil.toDisplayString(endTime)}"
            performSearch()
        }
    }

    companion object

}
