/*
 * The host owns the search field and its clear button, and it hands them over through bindViews
 * before initLayout wires them. Submitting the keyboard's search action, pulling down or tapping
 * the error view loads page 1 through MemberListModel, using one shared MemberListDTO. Load-more
 * sends the same request with page swapped for the next number. Both result callbacks update the
 * adapter on the UI thread.
 */
package com.fennovik.biz.ui.fragment

import android.content.Intent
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

import butterknife.BindView
import butterknife.OnClick

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.member.MemberBean
import com.fennovik.biz.entity.member.MemberListDTO
import com.fennovik.biz.model.MemberListModel
import com.fennovik.biz.ui.activities.MemberDetailActivity

import app.adapter.MemberAdapter2
import app.config.BaseInfo
import app.util.ClickUtils
import app.util.ToastUtils
import refresh.RefreshBeginListener
import resource.ResourceUtils
import utils.KeyboardUtils

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 会员搜索: members of the store whose name, mobile or e-mail holds the keyword typed in the host's
 * search field, page by page; a row opens the member's detail.
 */
class SearchMemberFragment : BaseFragment(), MemberListModel.MemberListListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    @BindView(R.id.find_pull_refresh_header)
    @JvmField
    var mRefreshHeader: PullHeaderView? = null

    @BindView(R.id.error_layout)
    @JvmField
    var mErrorLayout: RelativeLayout? = null

    private var searchEditText: EditText? = null
    private var clearButton: ImageView? = null
    private var adapter: MemberAdapter2? = null
    private var emptyView: View? = null
    /**
     * One request object serves the first page and every load-more, so load-more keeps the keyword
     * and store of the last search.
     */
    private val request = MemberListDTO()

    /** The page the next load-more asks for; the first page is 1. */
    private var page = 2

    override fun getLayoutId() = R.layout.fragment_search_list

    /**
     * Nothing loads when the fragment opens. The list stays empty until a search is submitted.
     */
    override fun requestData() {}

    override fun initLayout() {
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty_content, null)
        emptyView?.findViewById<TextView?>(R.id.tv_content)?.text = "没有找到相关会员"
        mRefreshHeader?.setPtrHandler(this)
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            adapter = MemberAdapter2().apply {
                setOnLoadMoreListener(this@SearchMemberFragment, it)
                // ClickUtils.isFastClick drops rapid repeated taps before any screen is opened.
                setOnItemChildClickListener { baseAdapter, _, position ->
                    if (ClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    val info = baseAdapter.getItem(position) as MemberBean.MemberInfo
                    val intent = Intent(mActivity, MemberDetailActivity::class.java)
                    // A row may carry the id as member_id or as memberId. The first non-null one
                    // is sent, or 0 when both are null.
                    intent.putExtra("member_id", info.member_id ?: info.memberId ?: 0)
                    startActivity(intent)
                }
            }
            it.adapter = adapter
        }

        // If bindViews was not called first, searchEditText is null, and neither the search action
        // nor the clear button is hooked up.
        searchEditText?.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity)
                    // A blank or all-space keyword only shows a hint. The action is consumed and
                    // no request is sent.
                    if (TextUtils.isEmpty(text.toString().trim())) {
                        ToastUtils.show(ResourceUtils.getString(R.string.keywords_member_search))
                        return@setOnEditorActionListener true
                    }
                    showDialog()
                    searchMembers()
                    return@setOnEditorActionListener true
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    clearButton?.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /** The first page for the keyword now in the search field. */
    private fun searchMembers() {
        // Each new search starts over. Page 1 is requested now, so the next load-more asks for 2.
        page = 2
        request.searchKey = searchEditText?.text.toString().trim()
        request.storeId = BaseInfo.getInstance().storeId.toInt()
        request.page = 1
        MemberListModel.doGetMemberList(this, request)
    }

    override fun onLoadMoreRequested() {
        // With no rows yet, for example before any search, load-more is closed instead of asking
        // for page 2 of nothing.
        if (adapter?.getData().isNullOrEmpty()) {
            adapter?.loadMoreEnd(false)
            return
        }
        request.page = page
        MemberListModel.doGetMoreMemberList(this, request)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The search starts 2 seconds after the pull, and the header closes as soon as the request
        // is sent, not when the answer comes.
        frame.postDelayed({
            searchMembers()
            frame.refreshComplete()
        }, 2000)
    }

    @OnClick(R.id.error_layout)
    fun onClick(view: View) {
        showDialog()
        searchMembers()
    }

    override fun onMemberListResult(memberBean: MemberBean?, msg: String?) {
        activity?.runOnUiThread {
            hideDialog()
            // A failed first page hides the pull-to-refresh view and shows the error view, and
            // tapping the error view retries the search.
            if (memberBean == null) {
                ToastUtils.show(msg)
                mRefreshHeader?.visibility = View.GONE
                mErrorLayout?.visibility = View.VISIBLE
                return@runOnUiThread
            }
            mRefreshHeader?.visibility = View.VISIBLE
            mErrorLayout?.visibility = View.GONE
            // A missing page list counts as no members, which shows the empty view.
            val members = memberBean.pageInfo?.list ?: ArrayList()
            adapter?.setNewData(members)
            if (members.isEmpty()) {
                emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                adapter?.setEmptyView(emptyView)
            } else if (members.size < request.size) {
                adapter?.loadMoreEnd(false)
            }
        }
    }

    override fun onMoreMemberListResult(memberBean: MemberBean?, msg: String?) {
        activity?.runOnUiThread {
            // A failed load-more only reopens load-more. page stays the same, so the next try asks
            // for the same page.
            if (memberBean == null) {
                ToastUtils.show(msg)
                adapter?.loadMoreComplete()
                return@runOnUiThread
            }
            page += 1
            val members = memberBean.pageInfo?.list ?: ArrayList()
            adapter?.addData(members)
            adapter?.loadMoreComplete()
            // loadMoreComplete is followed by loadMoreEnd when the page is short, so a full page
            // leaves load-more open and a short one closes it.
            if (members.size < request.size) {
                adapter?.loadMoreEnd(false)
            }
        }
    }

    /**
     * The host's search field and clear button; initLayout wires them, so this runs before the
     * fragment is added.
     */
    fun bindViews(searchET: EditText?, clearSearchIV: ImageView?) {
        searchEditText = searchET
        clearButton = clearSearchIV
    }

    companion object {
        fun newInstance() = SearchMemberFragment()
    }
}
