/*
 * Shows a store's members as a paged list, with a right-side drawer of filters, sort tabs, a tag
 * list and export to a local file or by email. Every filter, tab and sort choice writes into one
 * shared query object, memberQuery. requestData sends that query for page 1, and MemberListModel's
 * callbacks are posted to the UI thread, where they either replace the adapter's data or append to
 * it. pageNo holds the next page to fetch: it is reset to 2 after each first page and advanced
 * after each appended page. When any filter is set, a second request fetches a member count for
 * the banner; the export and email paths post the same query to other endpoints.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MemberAdapter2
import app.adapter.MemberTagAdapter
import app.config.BaseInfo
import app.popup.ChoicePopup
import app.popup.SpacingItemDecoration
import app.util.AnalyticsHelper
import app.util.CalendarPickerHelper
import app.util.ClickUtils
import app.util.DateUtil
import app.util.JsonUtils
import app.util.StorageUtil
import app.util.StringUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.google.android.flexbox.FlexboxLayoutManager
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.IntRsp
import com.fennovik.biz.entity.member.MemberBean
import com.fennovik.biz.entity.member.MemberLabelRsp
import com.fennovik.biz.entity.member.MemberListDTO
import com.fennovik.biz.model.MemberListModel
import kotlinx.android.synthetic.main.activity_member.*
import net.NetWorkHelper
import refresh.RefreshBeginListener
import common.FileUtils
import utils.KeyboardUtils
import common.Logger
import resource.ResourceUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.chad.library.adapter.base.BaseQuickAdapter
import app.cart.dialog.ConfirmDialog
import app.cart.dialog.ExportDialog
import app.cart.dialog.MessageDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Implements the model and refresh listeners so MemberListModel, the pull-to-refresh frame and the
 * adapter's load-more can call back into this activity.
 */
class MemberListActivity :
    BaseActivity(),
    MemberListModel.MemberListListener,
    MemberListModel.MemberLabelListener,
    RefreshBeginListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initLayout; loadMoreMembers dereferences it with !!, so load-more must not run
     * before initLayout.
     */
    private var memberAdapter: MemberAdapter2? = null
    private var labelAdapter: MemberTagAdapter? = null
    private var emptyView: View? = null
    private var emptyText: TextView? = null
    /**
     * Next page for load-more; it starts at 2 because requestData always fetches page 1. After the
     * first page it is 2, and after page 2 is appended it becomes 3.
     */
    private var pageNo = 2
    /**
     * Read once in initLayout and copied into memberQuery before every list, export and email
     * request.
     */
    private var storeId: Int? = null
    /**
     * Single mutable query shared by list, count, export and email requests; drawer values stay in
     * it until filter_reset or the next initLayout reset.
     */
    private val memberQuery = MemberListDTO()
    private var sortPopup: ChoicePopup? = null
    /**
     * Index order must match the cases in applySortOption: 0 is entry time descending, 1 entry
     * time ascending, 2 points ascending, 3 points descending; the list is rebuilt on each call.
     */
    private fun getSortOptions(): ArrayList<String> = arrayListOf(
        ResourceUtils.getString(R.string.member_sort_entry_time_down),
        ResourceUtils.getString(R.string.member_sort_entry_time_up),
        ResourceUtils.getString(R.string.member_sort_integral_up),
        ResourceUtils.getString(R.string.member_sort_integral_down)
    )

    override fun getLayoutId(): Int = R.layout.activity_member

    override fun getToolbarTitle(): String = "我的会员列表页"

    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    override fun initLayout() {
        // Inflated without a parent, so showEmptyState gives it full-size layout params before
        // handing it to the adapter.
        emptyView = layoutInflater.inflate(R.layout.empty_member, null)
        emptyText = emptyView?.findViewById(R.id.text)
        emptyText?.text = resources.getString(R.string.no_member)
        storeId = BaseInfo.getInstance().storeId.toInt()
        // This activity is the refresh handler, so a pull reaches onRefreshBegin.
        viewPullRefresh?.setPtrHandler(this)
        viewRecycler?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.getDimensionPixelSize(R.dimen.dimen_10),
                    2
                )
            )
            // The adapter reports load-more to this activity and is bound to the recycler before
            // being stored in memberAdapter and set as the recycler's adapter.
            val d: MemberAdapter2 = MemberAdapter2()
            d.setOnLoadMoreListener(this@MemberListActivity)
            d.bindToRecyclerView(viewRecycler)
            d.isFirstOnly(true)
            d.openLoadAnimation(1)
            // Child clicks go to the companion's onMemberItemClick, which opens the member detail
            // screen and logs two analytics events.
            d.setOnItemChildClickListener { baseAdapter, itemView, i ->
                onMemberItemClick(this@MemberListActivity, baseAdapter, itemView, i)
            }
            memberAdapter = d
            adapter = d
        }
        // Reset first, so a tagIds extra from the launching intent is the only preset filter.
        memberQuery.reset()
        // tagIds is a comma-separated id string (buildFilterCriteriaText splits on commas); a
        // missing or empty extra leaves the tag filter unset.
        if (intent.hasExtra("tagIds")) {
            val tagIds = intent.getStringExtra("tagIds")
            if (!TextUtils.isEmpty(tagIds)) {
                Logger.d("----------tagIds--------->>>$tagIds")
                memberQuery.tagIds = tagIds
            }
        }
        // Pushes the query into the drawer controls; labelAdapter is still null here, so its
        // notify call is skipped.
        updateFilterViews()
        initLabelList()
        // Any touch on the scroll view hides the keyboard; onScrollTouch returns false so the
        // touch still scrolls.
        scrollview?.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            onScrollTouch(this@MemberListActivity, view, motionEvent)
        }
        // Labels load asynchronously and arrive in onMemberLabelListResult.
        MemberListModel.doGetMemberLabelList(this)
        // The export button is shown only when BaseInfo allows export; otherwise it keeps its
        // layout visibility.
        if (BaseInfo.getInstance().isExportAllowed) {
            exportBtn?.visibility = View.VISIBLE
        }
    }

    /**
     * Waits 2000 ms, then refetches page 1; refreshMembers ends the refresh animation right after
     * sending the request, not when the response arrives.
     */
    override fun onRefreshBegin(view: PtrFrameLayout) {
        view.postDelayed(
            { refreshMembers(this@MemberListActivity, view) },
            2000
        )
    }

    /**
     * Waits 1000 ms before asking for the next page.
     */
    override fun onLoadMoreRequested() {
        viewRecycler?.postDelayed(
            { loadMoreMembers(this@MemberListActivity) },
            1000
        )
    }

    @SuppressLint("RtlHardcoded")
    override fun onBackPressed() {
        // Back closes an open right drawer first and leaves the screen only when the drawer is
        // shut.
        if (mDrawerLayout?.isDrawerOpen(Gravity.RIGHT) == true) {
            mDrawerLayout?.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the progress dialog so it is not left on screen while paused.
        hideDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open calendar picker so it does not outlive the activity.
        CalendarPickerHelper.dismiss()
    }

    /**
     * ButterKnife routes taps on all these ids to this one handler.
     */
    @OnClick(
        R.id.toolbarBack,
        R.id.toolbarSearch,
        R.id.date_select_from,
        R.id.date_select_to,
        R.id.request,
        R.id.send_gift,
        R.id.received,
        R.id.one_month,
        R.id.three_month,
        R.id.six_month,
        R.id.member_tab_focus,
        R.id.member_tab_recently,
        R.id.mFilterBtn,
        R.id.search,
        R.id.filter_reset,
        R.id.error_reload,
        R.id.referralsCheckView,
        R.id.vipCheckView,
        R.id.member_sort_title,
        R.id.mInstructionsBtn,
        R.id.exportBtn,
        R.id.toolbarScan
    )
    @SuppressLint("RtlHardcoded")
    fun onClick(view: View) {
        // Taps arriving too soon after the previous one are dropped, for every id below.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.toolbarBack -> finish()
            R.id.error_reload -> requestData()
            R.id.filter_reset -> {
                // Clears the query and the controls without requesting; the list reloads when
                // search is tapped.
                memberQuery.reset()
                updateFilterViews()
            }
            R.id.exportBtn -> {
                // Type 0 writes a local file, type 1 emails the given address; other types do
                // nothing.
                ExportDialog.create(object : ExportDialog.Callback {
                    override fun onExport(type: Int, email: String?) {
                        when (type) {
                            0 -> exportMemberFile()
                            1 -> sendMemberListByEmail(email)
                        }
                    }
                })
                    .setTitle("请选择导出会员信息的方式")
                    .setTips("请确认邮箱地址正确，以免泄露会员数据")
                    .show(fragmentManager, "ExportMember")
                eventButtonClick("", "导出会员按钮")
            }
            R.id.toolbarSearch -> {
                startActivity(Intent(mActivity, MemberSearchActivity::class.java))
                AnalyticsHelper.onEvent(
                    this,
                    "APP_Click_Search_Mbr",
                    AnalyticsHelper.getInstance().createEventMap()
                )
            }
            R.id.toolbarScan -> {
                val intent = Intent(mActivity, ScanLogisticsActivity::class.java)
                // CLEAR_TOP reuses an existing scanner activity in the back stack, and the
                // intent_data extra is passed as it stands.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("intent_data", "SCAN_MEMBER")
                startActivity(intent)
                eventButtonClick("页面顶部", "扫码按钮")
            }
            R.id.date_select_from -> showDatePicker(date_select_from)
            R.id.date_select_to -> showDatePicker(date_select_to)
            // The order-status chips set orderStatus to "1", "2" or "3" and refresh the chip
            // selection; nothing is sent until search.
            R.id.request -> {
                orderStatusRequest()
            }
            R.id.send_gift -> {
                orderStatusDelivered()
            }
            R.id.received -> {
                orderStatusReceived()
            }
            // Passes codes, not month counts: six_month passes 3.
            R.id.one_month -> {
                monthSelect(1)
            }
            R.id.three_month -> {
                monthSelect(2)
            }
            R.id.six_month -> {
                monthSelect(3)
            }
            R.id.search -> {
                integrationMemberSearch()
            }
            R.id.mFilterBtn -> {
                mDrawerLayout?.openDrawer(Gravity.RIGHT)
                AnalyticsHelper.onEvent(
                    this,
                    "APP_Click_Filter_Mbr",
                    AnalyticsHelper.getInstance().createEventMap()
                )
            }
            // Referral and member choices are exclusive: referral sets officerFlag to 1, while the
            // member choice clears it to null.
            R.id.referralsCheckView -> {
                referralsCheckView?.isSelected = true
                vipCheckView?.isSelected = false
                memberQuery.officerFlag = 1
            }
            R.id.vipCheckView -> {
                referralsCheckView?.isSelected = false
                vipCheckView?.isSelected = true
                memberQuery.officerFlag = null
            }
            R.id.member_sort_title -> {
                showSortPopup(view)
            }
            // Focus tab: greys this tab, sets focus=1 with sort key 0 descending and requests at
            // once; the sort title goes back to its default arrow and colour.
            R.id.member_tab_focus -> {
                member_sort_title?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtils.getDrawable(R.drawable.ic_arrow_down_gray),
                    null
                )
                member_sort_title?.setTextColor(ResourceUtils.getColor(R.color.font_common))
                member_tab_recently?.setTextColor(ResourceUtils.getColor(R.color.font_common))
                member_tab_focus?.setTextColor(ResourceUtils.getColor(R.color.font_grey))
                memberQuery.focus = 1
                memberQuery.sortConditionDTO.ascOrDesc = "desc"
                memberQuery.sortConditionDTO.sortKey = 0
                requestData()
                eventButtonClick("会员筛选项", "重点关注")
            }
            // Recent-shopping tab: focus=0, sort key 4 with an empty direction, then an immediate
            // request.
            R.id.member_tab_recently -> {
                member_sort_title?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtils.getDrawable(R.drawable.ic_arrow_down_gray),
                    null
                )
                member_sort_title?.setTextColor(ResourceUtils.getColor(R.color.font_common))
                member_tab_recently?.setTextColor(ResourceUtils.getColor(R.color.font_grey))
                member_tab_focus?.setTextColor(ResourceUtils.getColor(R.color.font_common))
                memberQuery.focus = 0
                memberQuery.sortConditionDTO.ascOrDesc = ""
                memberQuery.sortConditionDTO.sortKey = 4
                requestData()
                eventButtonClick("会员筛选项", "最近购物")
            }
            // The explanation text uses HTML b and br tags for bold headings and line breaks.
            R.id.mInstructionsBtn -> {
                MessageDialog(
                    getMActivity(),
                    "会员筛选范围说明",
                    "<b>默认排序</b>" +
                        "<br>1、入会时间降序：按照会员最新入会时间排序；" +
                        "<br>2、入会时间升序：按照会员最早入会时间排序；" +
                        "<br>3、积分降序：按照会员积分由多到少排序；" +
                        "<br>4、积分升序：按照会员积分由少到多排序；" +
                        "<br><br><b>最近购物</b>" +
                        "<br>1、按照客户最新购物时间排序；" +
                        "<br>2、购物记录包括惠生活小程序购物，以及专卖店线下零售购物<br>" +
                        "<br><b>重点关注</b><br>" +
                        "1、专卖店在会员详情中对会员操作重点关注；" +
                        "<br>2、点击重点关注，可支持筛选被专卖店标注重点关注的会员数据；<br>" +
                        ""
                ).show()
            }
        }
    }

    /**
     * Opens the picker on today when the field shows the un_limited text, otherwise on the parsed
     * date. The range is 1970 to 2050, and the pick is written back to the same TextView only;
     * memberQuery reads it on search.
     */
    private fun showDatePicker(textView: TextView?) {
        val text = textView?.text.toString().trim { it <= ' ' }
        val calendar = Calendar.getInstance()
        calendar.time = if (text == resources.getString(R.string.un_limited)) {
            Date(System.currentTimeMillis())
        } else {
            DateUtil.parseDate(text)
        }
        CalendarPickerHelper.show(this, 1970, 2050, calendar) { date, _ ->
            applyPickedDate(textView, date)
        }
    }

    private fun orderStatusRequest() {
        memberQuery.orderStatus = "1"
        updateOrderStatusTabs()
    }

    private fun orderStatusDelivered() {
        memberQuery.orderStatus = "2"
        updateOrderStatusTabs()
    }

    private fun orderStatusReceived() {
        memberQuery.orderStatus = "3"
        updateOrderStatusTabs()
    }

    /**
     * Selection changes only the query and tabs; no request is made here.
     */
    private fun monthSelect(type: Int) {
        // 1：一个月内，2：3个月内，3：6个月内
        memberQuery.recentConsumption = type
        updateRecentConsumptionTabs(type)
    }

    /**
     * Copies drawer fields into the query: blank point fields and un_limited date fields become
     * null. For example, points "100" to "" give integralAmountStart "100" and integralAmountEnd
     * null. It then closes the drawer, requests and logs the criteria.
     */
    private fun integrationMemberSearch() {
        val pointsFrom = integrating_select_from?.text.toString().trim { it <= ' ' }
        memberQuery.integralAmountStart = if (pointsFrom.isEmpty()) null else pointsFrom
        val pointsTo = integrating_select_to?.text.toString().trim { it <= ' ' }
        memberQuery.integralAmountEnd = if (pointsTo.isEmpty()) null else pointsTo
        val dateFrom = date_select_from?.text.toString().trim { it <= ' ' }
        memberQuery.registerTimeStart =
            if (dateFrom == resources.getString(R.string.un_limited)) null else dateFrom
        val dateTo = date_select_to?.text.toString().trim { it <= ' ' }
        memberQuery.registerTimeEnd =
            if (dateTo == resources.getString(R.string.un_limited)) null else dateTo
        mDrawerLayout?.closeDrawers()
        requestData()
        val property = AnalyticsHelper.getInstance().createEventMap()
        property["filter_criteria"] = buildFilterCriteriaText()
        AnalyticsHelper.onEvent(mActivity, "APP_Filter_Mbr_Req", property)
    }

    @SuppressLint("SetTextI18n")
    override fun onMemberListResult(memberData: MemberBean?, errorMsg: String?) {
        runOnUiThread {
            applyMemberList(this, memberData, errorMsg)
        }
    }

    override fun onMoreMemberListResult(memberData: MemberBean?, errorMsg: String?) {
        runOnUiThread {
            appendMemberList(memberData, this)
        }
    }

    override fun onMemberLabelListResult(data: MemberLabelRsp?, errorMsg: String?) {
        runOnUiThread {
            applyLabelList(data, this)
        }
    }

    /**
     * A null or empty label response keeps whatever labels are already shown.
     */
    private fun applyLabelList(data: MemberLabelRsp?, activity: MemberListActivity) {
        if (data?.models == null || data.models.size <= 0) {
            return
        }
        activity.labelAdapter?.setNewData(data.models)
    }

    /**
     * Four outcomes: null data shows a toast and the error layout; success=false shows the empty
     * view with errorMsg if not blank; an empty page shows the empty view; otherwise the rows are
     * replaced and pageNo returns to 2. A page of 7 rows ends load-more, while 10 rows leave it
     * open for page 2.
     */
    private fun applyMemberList(
        activity: MemberListActivity,
        memberData: MemberBean?,
        errorMsg: String?,
    ) {
        activity.hideDialog()
        if (memberData == null) {
            ToastUtils.showToast(errorMsg)
            activity.showErrorState()
            return
        }
        if (!memberData.success) {
            if (!StringUtils.isBlank(errorMsg)) {
                activity.emptyText?.text = errorMsg
            }
            activity.showEmptyState()
            return
        }
        val info = memberData.pageInfo
        if (info?.list == null || info.list.size == 0) {
            activity.showEmptyState()
            return
        }
        activity.showListState()
        activity.pageNo = 2
        activity.memberAdapter?.setNewData(memberData.pageInfo.list)
        if (memberData.pageInfo.list.size < 10) {
            (activity.memberAdapter ?: return).loadMoreEnd(false)
        }
    }

    /**
     * 加载
     */
    private fun loadMoreMembers(activity: MemberListActivity) {
        // No rows means no first page, so load-more is ended instead of asking for page 2.
        if (activity.memberAdapter!!.getData().size == 0) {
            activity.memberAdapter?.loadMoreEnd(false)
            return
        }
        // Only storeId and page change; every other field keeps its value from the last
        // requestData, so later pages use the same filters and sort.
        activity.memberQuery.storeId = activity.storeId
        activity.memberQuery.page = activity.pageNo
        MemberListModel.doGetMoreMemberList(activity, activity.memberQuery)
    }

    /**
     * 刷新
     */
    private fun refreshMembers(activity: MemberListActivity, view: PtrFrameLayout) {
        // Same value applyMemberList sets once the first page arrives.
        activity.pageNo = 2
        activity.requestData()
        view.refreshComplete()
    }

    /**
     * A null result or missing pageInfo ends load-more without advancing pageNo. Otherwise pageNo
     * is advanced first, then rows are appended; from pageNo 2, a full page of 10 makes it 3 and
     * keeps load-more open.
     */
    private fun appendMemberList(memberData: MemberBean?, activity: MemberListActivity) {
        if (memberData == null || memberData.pageInfo == null) {
            activity.memberAdapter?.loadMoreEnd(false)
        } else {
            activity.pageNo++
            val d = activity.memberAdapter
            if (d != null) {
                d.addData(memberData.pageInfo.list)
                d.loadMoreComplete()
                // 10 is the page-size threshold: a shorter page takes the same loadMoreEnd(false) call used
                // for an empty list or a failed load-more.
                if (memberData.pageInfo.list.size < 10) {
                    d.loadMoreEnd(false)
                }
            }
        }
    }

    /**
     * 标签
     */
    private fun initLabelList() {
        // Flexbox wraps the tag chips in rows; the tag adapter gets the shared memberQuery.
        label_type?.apply {
            val layoutManager = FlexboxLayoutManager(mActivity)
            layoutManager.flexDirection = 0
            setLayoutManager(layoutManager)
            val d: MemberTagAdapter = MemberTagAdapter(R.layout.item_label_simple, memberQuery)
            d.openLoadAnimation(1)
            labelAdapter = d
            adapter = d
        }
    }

    /**
     * The current sort title is passed as the preselected entry; a pick applies the sort, closes
     * the popup and logs the chosen label.
     */
    private fun showSortPopup(view: View) {
        sortPopup = ChoicePopup(mActivity, { index ->
            applySortOption(index)
            sortPopup?.dismiss()
            eventButtonClick("会员筛选项", getSortOptions()[index])
        }, getSortOptions(), member_sort_title?.text.toString().trim { it <= ' ' })
        sortPopup?.show(view)
    }

    /**
     * The title shows the chosen label with the dark arrow, both tabs return to the normal colour,
     * focus is cleared to 0, and the index picks sortKey and direction before an immediate
     * request.
     */
    private fun applySortOption(index: Int) {
        member_sort_title?.text = getSortOptions()[index]
        member_sort_title?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ResourceUtils.getDrawable(R.drawable.ic_arrow_down_blacke),
            null
        )
        member_sort_title?.setTextColor(ResourceUtils.getColor(R.color.font_grey))
        member_tab_recently?.setTextColor(ResourceUtils.getColor(R.color.font_common))
        member_tab_focus?.setTextColor(ResourceUtils.getColor(R.color.font_common))
        memberQuery.focus = 0
        when (index) {
            0 -> {
                memberQuery.sortConditionDTO.ascOrDesc = "desc"
                memberQuery.sortConditionDTO.sortKey = 0
                requestData()
            }
            1 -> {
                memberQuery.sortConditionDTO.ascOrDesc = "asc"
                memberQuery.sortConditionDTO.sortKey = 0
                requestData()
            }
            2 -> {
                memberQuery.sortConditionDTO.ascOrDesc = "asc"
                memberQuery.sortConditionDTO.sortKey = 1
                requestData()
            }
            3 -> {
                memberQuery.sortConditionDTO.ascOrDesc = "desc"
                memberQuery.sortConditionDTO.sortKey = 1
                requestData()
            }
            4 -> {
                memberQuery.sortConditionDTO.ascOrDesc = "desc"
                memberQuery.sortConditionDTO.sortKey = 2
                requestData()
            }
            5 -> {
                memberQuery.sortConditionDTO.ascOrDesc = ""
                memberQuery.sortConditionDTO.sortKey = 3
                requestData()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateFilterViews() {
        // Only officerFlag 1 selects referral; any other value leaves both choices unselected.
        if (memberQuery.officerFlag == 1) {
            referralsCheckView?.isSelected = true
            vipCheckView?.isSelected = false
        } else {
            referralsCheckView?.isSelected = false
            vipCheckView?.isSelected = false
        }
        setTextOrDefault(memberQuery.registerTimeStart, date_select_from)
        setTextOrDefault(memberQuery.registerTimeEnd, date_select_to)
        setEditTextValue(memberQuery.integralAmountStart, integrating_select_from)
        setEditTextValue(memberQuery.integralAmountEnd, integrating_select_to)
        updateOrderStatusTabs()
        updateRecentConsumptionTabs(memberQuery.recentConsumption)
        labelAdapter?.notifyDataSetChanged()
    }

    /**
     * Null or empty shows the un_limited text, which showDatePicker and integrationMemberSearch
     * treat as "no date".
     */
    private fun setTextOrDefault(value: String?, textView: TextView?) {
        textView?.text =
            if (TextUtils.isEmpty(value)) ResourceUtils.getString(R.string.un_limited) else value
    }

    @SuppressLint("SetTextI18n")
    private fun setEditTextValue(value: String?, editText: EditText?) {
        editText?.setText(value ?: "")
    }

    /**
     * At most one chip is selected; null or any other value clears all three.
     */
    private fun updateOrderStatusTabs() {
        when (memberQuery.orderStatus) {
            "1" -> {
                request?.isSelected = true
                send_gift?.isSelected = false
                received?.isSelected = false
            }
            "2" -> {
                request?.isSelected = false
                send_gift?.isSelected = true
                received?.isSelected = false
            }
            "3" -> {
                request?.isSelected = false
                send_gift?.isSelected = false
                received?.isSelected = true
            }
            else -> {
                request?.isSelected = false
                send_gift?.isSelected = false
                received?.isSelected = false
            }
        }
    }

    /**
     * Same rule for the recent-consumption tabs: codes 1 to 3 select one tab, anything else clears
     * them.
     */
    private fun updateRecentConsumptionTabs(value: Int?) {
        when (value) {
            1 -> {
                one_month?.isSelected = true
                three_month?.isSelected = false
                six_month?.isSelected = false
            }
            2 -> {
                one_month?.isSelected = false
                three_month?.isSelected = true
                six_month?.isSelected = false
            }
            3 -> {
                one_month?.isSelected = false
                three_month?.isSelected = false
                six_month?.isSelected = true
            }
            else -> {
                one_month?.isSelected = false
                three_month?.isSelected = false
                six_month?.isSelected = false
            }
        }
    }

    private fun onScrollTouch(activity: MemberListActivity, view: View?, motionEvent: MotionEvent?): Boolean {
        KeyboardUtils.hideKeyboard(activity.mActivity)
        return false
    }

    /**
     * Clears the rows and installs the full-size empty view while keeping the pull-refresh frame
     * visible, so a pull can retry.
     */
    fun showEmptyState() {
        viewPullRefresh?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
        val list = ArrayList<MemberBean.MemberInfo>()
        memberAdapter?.setNewData(list)
        emptyView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        memberAdapter?.setEmptyView(emptyView)
    }

    /**
     * Hides the list frame; the error_reload button calls requestData.
     */
    fun showErrorState() {
        viewPullRefresh?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    fun showListState() {
        viewPullRefresh?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
    }

    /**
     * Always fetches page 1 with the current filters and sort, and hides the count banner until a
     * count comes back. The count is fetched only when some filter is set: a sort-tab change alone
     * skips it, while a tagIds preset triggers it.
     */
    override fun requestData() {
        showDialog()
        memberQuery.clearSearchCondition()
        memberQuery.storeId = storeId
        memberQuery.page = 1
        // Empties the backing list directly; the displayed rows are replaced when applyMemberList
        // calls setNewData or showEmptyState.
        memberAdapter?.getData()?.clear()
        MemberListModel.doGetMemberList(this, memberQuery)
        export_layout?.visibility = View.GONE
        if (memberQuery.recentConsumption != null || memberQuery.officerFlag == 1 || !TextUtils.isEmpty(memberQuery.registerTimeStart) || !TextUtils.isEmpty(
                memberQuery.registerTimeEnd
            ) || !TextUtils.isEmpty(memberQuery.integralAmountStart) || !TextUtils.isEmpty(
                memberQuery.integralAmountEnd
            ) || !TextUtils.isEmpty(memberQuery.orderStatus) || !TextUtils.isEmpty(
                memberQuery.tagIds
            )
        ) {
            loadMemberCount()
        }
    }

    /**
     * Posts the same query to the count endpoint through OkHttp; callbacks run off the main
     * thread, so view updates go through runOnUiThread.
     */
    private fun loadMemberCount() {
        NetWorkHelper.getInstance().post(
            "front/member/selectCountByCondition",
            memberQuery,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    hideDialog()
                    runOnUiThread {
                        ToastUtils.showLongToast("会员数量查询失败，请稍后重试")
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onResponse(call: Call, response: Response) {
                    hideDialog()
                    if (response.code == 200) {
                        // OkHttp's string() reads the whole body and closes it.
                        val intRsp = JsonUtils.fromJson2(
                            response.body!!.string(),
                            IntRsp::class.java
                        )
                        var num = 0
                        // The banner appears only for a positive count; the analytics event still
                        // logs 0 when the count is missing or zero.
                        if (intRsp?.model != null && intRsp.model > 0) {
                            num = intRsp.model
                            runOnUiThread {
                                member_num?.text = "会员数量：$num"
                                export_layout?.visibility = View.VISIBLE
                            }
                        }
                        // 筛选事件
                        val property = AnalyticsHelper.getInstance().createEventMap()
                        property["filter_criteria"] = buildFilterCriteriaText()
                        property["result_no"] = "" + num
                        AnalyticsHelper.onEvent(
                            mActivity,
                            "APP_Filter_Mbr_Result",
                            property
                        )
                    } else {
                        // A non-200 response is only closed: there is no toast and no event.
                        response.close()
                    }
                }
            }
        )
    }

    /**
     * Builds a comma-terminated summary for analytics. For example, officerFlag null, points "100"
     * to null and orderStatus "2" give "会员,100积分-*积分,已发货,".
     */
    private fun buildFilterCriteriaText(): String {
        val builder = StringBuilder()
        if (memberQuery.officerFlag == 1) { // 推荐官
            builder.append("推荐官,")
        } else {
            builder.append("会员,")
        }
        if (!TextUtils.isEmpty(memberQuery.registerTimeStart) || !TextUtils.isEmpty(memberQuery.registerTimeEnd)) {
            // A null bound prints as '*'; an empty string prints as nothing.
            builder.append("${memberQuery.registerTimeStart ?: '*'}至${memberQuery.registerTimeEnd ?: '*'},") // 入会时间范围
        }
        if (!TextUtils.isEmpty(memberQuery.integralAmountStart) || !TextUtils.isEmpty(memberQuery.integralAmountEnd)) {
            builder.append("${memberQuery.integralAmountStart ?: '*'}积分-${memberQuery.integralAmountEnd ?: '*'}积分,") // 积分范围
        }
        when (memberQuery.orderStatus) { // 申请发件
            "1" -> {
                builder.append("已申请,")
            }
            "2" -> {
                builder.append("已发货,")
            }
            "3" -> {
                builder.append("已收货,")
            }
        }
        when (memberQuery.recentConsumption?.toInt()) { // 最近消费
            1 -> {
                builder.append("一个月,")
            }
            2 -> {
                builder.append("三个月,")
            }
            3 -> {
                builder.append("六个月,")
            }
        }
        if (!TextUtils.isEmpty(memberQuery.tagIds)) { // 标签
            // Each id is compared as text with the loaded labels' tagId, and the first match is
            // used; ids with no loaded label, or no labels at all, add nothing.
            val ids = memberQuery.tagIds.split(",")
            val tags = labelAdapter?.getData()
            tags?.let {
                val count = tags.size
                ids.forEach { id ->
                    for (i in 0 until count) {
                        if (id == tags[i].tagId.toString()) {
                            builder.append(tags[i].tagName + ",")
                            break
                        }
                    }
                }
            }
        }
        return builder.toString()
    }

    // ---------------------- START导出会员明细到本地 ---------------------------

    private fun exportMemberFile() {
        showDialog()
        memberQuery.clearSearchCondition()
        memberQuery.storeId = storeId
        memberQuery.page = 1
        NetWorkHelper.getInstance().post(
            "front/member/selectByConditionExport",
            memberQuery,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    hideDialog()
                    showExportFailed()
                }

                @SuppressLint("SimpleDateFormat")
                override fun onResponse(call: Call, response: Response) {
                    if (response.code == 200) {
                        try {
                            val body = response.body!!
                            // Buffers the entire body in memory before it is copied to the file.
                            body.source().request(Long.MAX_VALUE)
                            val inputStream: InputStream = body.byteStream()
                            val buff = ByteArray(1024)
                            // Second-resolution timestamp, so two exports in the same second share
                            // a name; the old file is deleted first.
                            val fileName = "Member-" + SimpleDateFormat(
                                "yyyyMMddHHmmss"
                            ).format(Calendar.getInstance().time) + ".xlsx"
                            val excelPath =
                                StorageUtil.downloadDir + File.separator + fileName // 文件的路径+类型
                            if (File(excelPath).exists()) {
                                File(excelPath).delete()
                            }
                            val fos = FileOutputStream(excelPath)
                            try {
                                var byteRead = 0
                                // Copies in 1024-byte chunks until read returns -1; the finally
                                // block closes both streams even if a write throws.
                                while (inputStream.read(buff).also { byteRead = it } != -1) {
                                    fos.write(buff, 0, byteRead)
                                }
                            } finally {
                                fos.close()
                                inputStream.close()
                            }
                            // A file under 256 bytes is treated as a failed download, reported and
                            // deleted; the dialog is hidden before the early return.
                            if (FileUtils.length(File(excelPath)) < 256L) {
                                hideDialog()
                                showExportFailed()
                                File(excelPath).delete() // 删除已下载的坏文件
                                return
                            } else {
                                runOnUiThread {
                                    showExportSuccessDialog(mActivity, excelPath)
                                }
                            }
                        } catch (e: Exception) {
                            response.close()
                            showExportFailed()
                        }
                    } else {
                        response.close()
                        showExportFailed()
                    }
                    // Reached on every path except the early return above, which has already
                    // hidden the dialog.
                    hideDialog()
                }
            }
        )
    }

    private fun showExportSuccessDialog(activity: Activity, filePath: String) {
        // Shows the path without the "/storage/emulated/0" prefix.
        val path = filePath.replace("/storage/emulated/0", "")
        ConfirmDialog(activity, "导出路径：$path").setCancelable(false).show()
    }

    private fun showExportFailed() {
        runOnUiThread {
            showDownloadFailedToast()
        }
    }

    /**
     * Sets email on the shared query, then posts it to the email endpoint for page 1.
     */
    private fun sendMemberListByEmail(email: String?) {
        showDialog()
        memberQuery.clearSearchCondition()
        memberQuery.storeId = storeId
        memberQuery.page = 1
        memberQuery.email = email
        NetWorkHelper.getInstance().post(
            "front/member/selectByConditionSendEmail",
            memberQuery,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    hideDialog()
                    runOnUiThread {
                        ToastUtils.showLongToast("导出失败，请稍后重试")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    hideDialog()
                    if (response.code == 200) {
                        val rsp = JsonUtils.fromJson2(
                            response.body!!.string(),
                            EmptyRsp::class.java
                        )
                        // Only model == true counts as sent; any other 200 body, and any non-200,
                        // falls through to the failure toast.
                        if (rsp?.model == true) {
                            runOnUiThread {
                                ToastUtils.showLongToast("会员信息已发送至邮箱")
                            }
                            return
                        }
                    }
                    response.close()
                    runOnUiThread {
                        ToastUtils.showLongToast("导出失败，请稍后重试")
                    }
                }
            }
        )
    }

    /**
     * Static helpers; the ones that need the screen take the activity as a parameter.
     */
    companion object {

        private fun showDownloadFailedToast() {
            ToastUtils.showLongToast("文件下载失败，请重新导出或选择使用邮件发送")
        }

        private fun applyPickedDate(textView: TextView?, date: Date) {
            textView?.text = DateUtil.formatDate(date)
        }

        private fun onMemberItemClick(
            activity: MemberListActivity,
            baseQuickAdapter: BaseQuickAdapter<*, *>?,
            view: View,
            index: Int,
        ) {
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            // The cast assumes every row is a MemberInfo; member_id is passed as an Int under
            // "member_id".
            val item = baseQuickAdapter?.getItem(index) as MemberBean.MemberInfo
            val intent = Intent(view.context, MemberDetailActivity::class.java)
            intent.putExtra("member_id", item.member_id.toInt())
            activity.startActivity(intent)
            // 用户详情打开事件
            val property = AnalyticsHelper.getInstance().createEventMap()
            property["position_no"] = "$index"
            property["member_id"] = "${item.member_id}"
            property["member_name"] = item.memberName
            property["filter_criteria"] = activity.buildFilterCriteriaText()
            AnalyticsHelper.onEvent(
                activity.mActivity,
                "APP_Mbr_Click",
                property
            )
            // 筛选结果点击事件
            val property2 = AnalyticsHelper.getInstance().createEventMap()
            property2["position_no"] = "$index"
            property2["member_id"] = "${item.member_id}"
            property2["member_name"] = item.memberName
            property2["filter_criteria"] = activity.buildFilterCriteriaText()
            AnalyticsHelper.onEvent(
                activity.mActivity,
                "APP_Filter_Mbr_Result_Click",
                property2
            )
        }
    }
}
