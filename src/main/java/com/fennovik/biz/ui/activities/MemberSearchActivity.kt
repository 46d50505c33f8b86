/*
 * Searches store members by a chosen field and shows the matches in a pull-to-refresh list that
 * loads more pages as it scrolls. The activity sends its own queries: searchMembers fills the
 * shared memberListRequest and passes it to MemberListModel. Results come back through
 * onMemberListResult and onMoreMemberListResult, which run on the UI thread and switch between the
 * content, empty and error states. When the "intent_from" extra names one of the two POS
 * activities, the screen works differently. It shows at most one member, does not page, and
 * picking the member attaches it to the POS cart instead of opening the member's details.
 * initLayout sets storeId and the default search type, and these must be in place before any
 * search runs.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.MemberBean
import com.fennovik.biz.entity.member.MemberListDTO
import com.fennovik.biz.model.MemberListModel
import com.fennovik.biz.ui.activities.pos.POSCartActivity
import com.fennovik.biz.ui.activities.pos.POSScanActivity

import app.dialog.SimpleDialogBuilder
import app.adapter.MemberAdapter2
import app.popup.SpacingItemDecoration
import popup.TopPopupWindow
import refresh.RefreshBeginListener

import utils.KeyboardUtils
import resource.ResourceUtils

import app.util.AnalyticsHelper
import app.util.ClickUtils
import app.util.StringUtils
import app.util.ToastUtils

import app.config.BaseInfo
import cart.PosCartManager

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The activity is its own callback target for the member list model, the pull-to-refresh header
 * and the adapter's load-more trigger.
 */
class MemberSearchActivity : BaseActivity(), MemberListModel.MemberListListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var emptyView: View? = null
    private var adapter: MemberAdapter2? = null
    private var emptyTextView: TextView? = null
    /**
     * Holds the last trimmed query, and each analytics event sent later in the result callbacks
     * and item clicks reuses it.
     */
    private var searchText: String? = null
    /**
     * Filled from BaseInfo in initLayout and copied into every request.
     */
    private var storeId: Int? = null
    private var searchTypePopup: TopPopupWindow? = null
    /**
     * Page 1 is always requested as searchMembers(1). currentPage holds the next page that
     * load-more in onLoadMoreRequested() asks for, so it starts at 2 and goes back to 2 after every refresh or fresh
     * first-page result.
     */
    private var currentPage = 2

    /**
     * The getter builds a new list on each access. Its order must match the positions that
     * selectSearchType maps to request codes, and the popup and the title label both index into
     * it.
     */
    private val searchTypes
        private get() = arrayListOf(
            "手机号码", "会员编号", "姓名", "注册唯一码", "礼品订单号"
        )

    /**
     * Reads the current text into the shared request each time, so a load-more request uses
     * whatever is in the field at that moment. It also uses the search type last chosen.
     */
    private fun searchMembers(page: Int) {
        if (findViewById<EditText>(R.id.search) == null) {
            return
        }
        val `is` = findViewById<View>(
            R.id.search
        ) as EditText?
        searchText = `is`?.text.toString().trim { it <= ' ' }
        memberListRequest.searchKey = searchText
        memberListRequest.storeId = storeId
        // A first-page request resets the page to 1 and picks the POS or the regular endpoint.
        // Only first-page requests log the "APP_Search_Mbr_Req" event.
        if (page == 1) {
            memberListRequest.page = 1
            if (isFromPos) {
                MemberListModel.doGetMemberListPOS(this, memberListRequest)
            } else {
                MemberListModel.doGetMemberList(this, memberListRequest)
            }
            val clp = AnalyticsHelper.getInstance().createEventMap()
            val `is1` = findViewById<View>(
                R.id.search_choose_title
            ) as TextView?
            clp["search_type"] = (`is1`?.text ?: "").toString()
            clp["search_content"] = searchText
            AnalyticsHelper.onEvent(this, "APP_Search_Mbr_Req", clp)
        } else {
            // Later pages ignore the page argument and use currentPage. In POS mode no request is
            // sent.
            memberListRequest.page = currentPage
            if (!isFromPos) {
                MemberListModel.doGetMoreMemberList(this, memberListRequest)
            }
        }
    }

    /**
     * Runs from the adapter's item-child click listener, and repeated quick taps are dropped by
     * ClickUtils.isFastClick.
     */
    private fun onMemberItemClick(
        baseAdapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // The cast assumes every adapter item is a MemberInfo.
        val info = baseAdapter?.getItem(position) as MemberBean.MemberInfo
        if (isFromPos) {
            val model = PosCartManager.getInstance().cachedModel
            // A confirmation dialog is shown only when the cached cart already has both a member
            // name and a mobile number. Choosing "否" closes the dialog without changing the cart.
            if (!TextUtils.isEmpty(model.memberName) && !TextUtils.isEmpty(model.mobile)) {
                SimpleDialogBuilder(mActivity)
                    .setMessage("当前购物车已有会员信息，是否更换为当前会员")
                    .setSecondButtonText("否")
                    .setFirstButtonText("是")
                    .setSecondButtonListener(View.OnClickListener { })
                    .setFirstButtonListener(View.OnClickListener { addMemberToCart(info) })
                    .create()
                    .show()
            } else {
                addMemberToCart(info)
            }
        } else {
            val intent = Intent(view.context, MemberDetailActivity::class.java)
            // The detail screen receives member_id as an Int extra.
            intent.putExtra("member_id", info.member_id.toInt())
            startActivity(intent)
        }

        // This event is logged in both branches, even while the replace-member dialog is still
        // open.
        val clp = AnalyticsHelper.getInstance().createEventMap()
        clp["position_no"] = position.toString()
        clp["member_id"] = info.member_id.toString()
        clp["member_name"] = info.memberName
        val `is` = findViewById<View>(
            R.id.search_choose_title
        ) as TextView?
        clp["search_type"] = (`is`?.text ?: "").toString()
        clp["search_content"] = searchText
        AnalyticsHelper.onEvent(mActivity, "APP_Search_Mbr_Result_Click", clp)
    }

    private fun addMemberToCart(info: MemberBean.MemberInfo) {
        // Uses member_id when it is present and positive, and otherwise falls back to memberId.
        // For example, member_id 0 with memberId 57 sends "57".
        val memberId = if (info.member_id != null && info.member_id!! > 0) info.member_id else info.memberId
        // The success dialog is built only inside the updateMember callback. Both of its buttons
        // open their screen with FLAG_ACTIVITY_CLEAR_TOP and then close this activity.
        PosCartManager.getInstance().updateMember(memberId.toString() + "", false) {
            val dialog = SimpleDialogBuilder(mActivity)
                .setMessage("会员信息添加成功")
                .setSecondButtonText("购物车")
                .setFirstButtonText("继续扫码开单")
                .setSecondButtonListener {
                    val intent = Intent(mActivity, POSCartActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
                .setFirstButtonListener {
                    val intent = Intent(mActivity, POSScanActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Hides the keyboard of the search field before the normal finish, so it does not stay open
     * over the next screen.
     */
    override fun finish() {
        KeyboardUtils.hideKeyboardFrom(
            findViewById<EditText>(
                R.id.search
            )
        )
        super.finish()
    }

    /**
     * The refresh waits 2000 ms, resets paging and sends a first-page request. refreshComplete is
     * called as soon as the request is sent, not when results arrive.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            currentPage = 2
            searchMembers(1)
            frame.refreshComplete()
        }, 2000)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_search_2
    }

    override fun requestData() {}
    override fun getToolbarTitle(): String {
        return "会员搜索页面"
    }

    private var sourceActivity = ""
    /**
     * Clears the list and shows the shared empty view. The text of that view may have been
     * replaced by a server message in onMemberListResult.
     */
    fun showEmptyState() {
        val pullRefresh = findViewById<View>(
            R.id.viewPullRefresh
        ) as PullHeaderView?
        pullRefresh?.visibility = View.VISIBLE
        val errorLayout = findViewById<View>(
            R.id.error_layout
        ) as RelativeLayout?
        errorLayout?.visibility = View.GONE
        // emptyView was inflated without a parent, so it gets match-parent layout params here
        // before being handed to the adapter.
        emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter?.setNewData(ArrayList())
        adapter?.setEmptyView(emptyView)
        if (isFromPos) {
            ToastUtils.showNotice("没有找到相关会员")
        }
    }

    /**
     * Hides the list container and shows the error layout, whose reload_layout calls
     * searchMembers(1) through onClick.
     */
    fun showErrorState() {
        val pullRefresh = findViewById<View>(
            R.id.viewPullRefresh
        ) as PullHeaderView?
        pullRefresh?.visibility = View.GONE
        val errorLayout = findViewById<View>(
            R.id.error_layout
        ) as RelativeLayout?
        errorLayout?.visibility = View.VISIBLE
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun initLayout() {
        // This extra sets sourceActivity, which isFromPos checks everywhere else.
        if (this.intent.hasExtra("intent_from")) {
            sourceActivity = intent.getStringExtra("intent_from").toString()
        }
        emptyView = layoutInflater.inflate(R.layout.view_empty_default, null)
        // emptyTextView keeps a reference into emptyView so onMemberListResult can swap in a
        // server message.
        emptyTextView = if (emptyView == null) null else emptyView!!.findViewById<View?>(R.id.text) as TextView?
        emptyTextView?.setText(resources.getString(R.string.no_match_member))
        storeId = BaseInfo.getInstance().storeId.toInt()
        val pullRefresh = findViewById<View>(
            R.id.viewPullRefresh
        ) as PullHeaderView?
        pullRefresh?.setPtrHandler(this)
        val viewRecycler = findViewById<View>(
            R.id.viewRecycler
        ) as RecyclerView?
        if (viewRecycler != null) {
            viewRecycler.layoutManager = LinearLayoutManager(mActivity)
            viewRecycler.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimensionPixelSize(R.dimen.dp20), 2))
            // Registers this activity for load more, binds the adapter to the list and turns on
            // simple mode in POS mode.
            adapter = MemberAdapter2().apply {
                setOnLoadMoreListener(this@MemberSearchActivity)
                bindToRecyclerView(
                    findViewById<View>(
                        R.id.viewRecycler
                    ) as RecyclerView?
                )
                isFirstOnly(true)
                setSimpleMode(isFromPos)
                openLoadAnimation(1)
                setOnItemChildClickListener { baseAdapter, view, position ->
                    this@MemberSearchActivity.onMemberItemClick(baseAdapter, view, position)
                }
            }
            viewRecycler.setAdapter(adapter)
            // 触摸列表时隐藏键盘
            viewRecycler.setOnTouchListener { v: View?, event: MotionEvent? ->
                KeyboardUtils.hideKeyboard(mActivity)
                false
            }
        }
        val search = findViewById<View>(R.id.search) as EditText?
        if (search != null) {
            // Only the IME search action starts a first-page search, with a loading dialog shown
            // first. Other actions return false and keep their default handling.
            search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    KeyboardUtils.hideKeyboard(mActivity)
                    showDialog()
                    searchMembers(1)
                    return@OnEditorActionListener true
                }
                false
            })
            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // The clear icon is visible only while the field has text.
                override fun afterTextChanged(s: Editable) {
                    val `is` = findViewById<View>(
                        R.id.cancel_input_text
                    ) as ImageView?
                    `is`?.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                }
            })
            if (isFromPos) {
                // In POS mode the field opens a phone keypad. The type popup is also disabled
                // there (see onClick), so the search stays on position 0, the phone-number type.
                search.inputType = InputType.TYPE_CLASS_PHONE
            }
        }
        val iv = findViewById<View>(
            R.id.cancel_input_text
        ) as ImageView?
        iv?.setOnClickListener {
            val v = findViewById<View>(
                R.id.search
            ) as EditText?
            v?.setText("")
            val sc = findViewById<View>(
                R.id.search
            ) as EditText?
            sc?.setHint(
                "请输入" + (findViewById<View>(
                    R.id.search_choose_title
                ) as TextView?)?.text + "进行搜索"
            )
        }
        // Starts on position 0, which sets the request's searchType to 3 along with its title and
        // hint.
        selectSearchType(0)
    }

    fun showContentState() {
        val pullRefresh = findViewById<View>(
            R.id.viewPullRefresh
        ) as PullHeaderView?
        pullRefresh?.visibility = View.VISIBLE
        val errorLayout = findViewById<View>(
            R.id.error_layout
        ) as RelativeLayout?
        errorLayout?.visibility = View.GONE
    }

    /**
     * POS mode is true only when intent_from equals "POSManuallyActivity" or "POSCartActivity".
     */
    private val isFromPos: Boolean
        get() = "POSManuallyActivity" == sourceActivity ||
                "POSCartActivity" == sourceActivity

    /**
     * Positions outside the list are ignored. A valid position maps to the request code, and the
     * title and hint are updated. For example, position 2 sets searchType 4, shows searchTypes[2]
     * as the title and builds the hint "请输入" + that label + "进行搜索".
     */
    private fun selectSearchType(position: Int) {
        if (position < 0 || position >= searchTypes.size) {
            return
        }
        // 将选项位置映射为接口使用的搜索类型
        when (position) {
            0 -> memberListRequest.searchType = 3
            1 -> memberListRequest.searchType = 5
            2 -> memberListRequest.searchType = 4
            3 -> memberListRequest.searchType = 2
            4 -> memberListRequest.searchType = 1
        }
        val tv = findViewById<View>(
            R.id.search_choose_title
        ) as TextView?
        tv?.text = searchTypes[position]
        val sc = findViewById<View>(R.id.search) as EditText?
        sc?.setHint(
            "请输入" + (findViewById<View>(
                R.id.search_choose_title
            ) as TextView?)?.text + "进行搜索"
        )
    }

    /**
     * Runs 1000 ms after the adapter asks for more. It reads adapter with !!, so it depends on
     * initLayout having created the adapter.
     */
    override fun onLoadMoreRequested() {
        val viewRecycler = findViewById<View>(
            R.id.viewRecycler
        ) as RecyclerView?
        viewRecycler?.postDelayed({
            // With no items loaded there is nothing to page after, so loadMoreEnd(false) is called instead
            // of sending a request.
            if (adapter!!.getData().size == 0) {
                adapter!!.loadMoreEnd(false)
            } else {
                searchMembers(currentPage)
            }
        }, 1000)
    }

    @OnClick(
        R.id.left_back, R.id.return_layout, R.id.reload_layout,
        R.id.search_choose, R.id.clear_search
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.reload_layout -> { showDialog(); searchMembers(1) }
            R.id.search_choose -> {
                if (isFromPos) {
                    return
                }
                // The popup takes its width from the tapped view's layout params. Picking an entry
                // applies that search type and closes the popup.
                searchTypePopup = TopPopupWindow(view.context, view.layoutParams.width, 0, AdapterView.OnItemClickListener { parent, view, position, id ->
                    selectSearchType(
                        position
                    )
                    searchTypePopup?.dismiss()
                }, searchTypes, 3).also { it.showAt(findViewById<TextView>(R.id.search_choose_title)) }
            }
            // clear_search does not clear text. It only puts focus on the search field and shows
            // the keyboard.
            R.id.clear_search -> KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.search))
            R.id.return_layout, R.id.left_back -> finish()
            else -> {}
        }
    }

    /**
     * Null data is an error in regular mode, shown as a toast and the error layout. In POS mode it
     * is just an empty result. When success is false, a non-empty message replaces the empty-view
     * text.
     */
    override fun onMemberListResult(data: MemberBean?, msg: String?) {
        runOnUiThread {
            hideDialog()
            if (data == null) {
                if (isFromPos) {
                    showEmptyState()
                } else {
                    ToastUtils.showMessage(msg)
                    showErrorState()
                }
                return@runOnUiThread
            } else {
                if (!data.success) {
                    if (!StringUtils.isEmpty(msg)) {
                        emptyTextView?.text = msg
                    }
                    showEmptyState()
                } else if (data.model == null && (data.pageInfo == null || data.pageInfo.list == null || data.pageInfo.list.size == 0)) {
                    showEmptyState()
                } else {
                    showContentState()
                    if (isFromPos) {
                        if (null != adapter) {
                            val list: MutableList<MemberBean.MemberInfo> = mutableListOf()
                            // POS results hold one member in data.model. Its memberName and
                            // memberMobile are copied into name and mobile before it is shown as
                            // the only row, and load-more is ended.
                            data.model.name = data.model.memberName
                            data.model.mobile = data.model.memberMobile
                            list.add(data.model)
                            adapter!!.setNewData(list)
                        }
                        adapter?.loadMoreEnd(false)
                    } else {
                        currentPage = 2
                        adapter?.setNewData(data.pageInfo.list)
                        // Fewer than 10 items is taken as the last page. For example, 7 results
                        // end load-more at once, while 10 leave it open for page 2.
                        if (data.pageInfo.list.size < 10) {
                            adapter?.loadMoreEnd(false)
                        }
                    }
                }
            }

            // Logs the result event for every non-null response. result_no is the adapter's item
            // count after the update, and null data returns before reaching this point.
            val clp = AnalyticsHelper.getInstance().createEventMap()
            val `is` = this@MemberSearchActivity.findViewById<View>(
                R.id.search_choose_title
            ) as TextView?
            clp["search_type"] = (`is`?.text ?: "").toString()
            clp["search_content"] = searchText
            val sc = adapter
            val `is1` = if (sc == null) null else sc.getData()
            clp["result_no"] = (`is1`?.size ?: 0).toString()
            AnalyticsHelper.onEvent(this@MemberSearchActivity, "APP_Search_Mbr_Result", clp)
        }
    }

    /**
     * A null response or a missing pageInfo ends load-more and leaves currentPage as it is.
     * Otherwise the page is appended to the adapter data, and the next page number moves up by
     * one.
     */
    override fun onMoreMemberListResult(data: MemberBean?, msg: String?) {
        runOnUiThread {
            if (data == null || data.pageInfo == null) {
                adapter?.loadMoreEnd(false)
            } else {
                currentPage++
                adapter?.getData()?.addAll(data.pageInfo.list)
                adapter?.loadMoreComplete()
                // A short page ends paging. For example, if page 2 returns 7 items, currentPage
                // becomes 3 but no further request is made.
                if (data.pageInfo.list.size < 10) {
                    adapter?.loadMoreEnd(false)
                }
            }
        }
    }

    /**
     * One request object is reused and changed by every search, type change and page request, so
     * its fields always reflect the latest settings.
     */
    private val memberListRequest: MemberListDTO = MemberListDTO()
}
