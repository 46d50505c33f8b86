/*
 * Shows a paged list of reminder members that can be filtered by a time-range tab and a search
 * keyword, with pull-to-refresh and load-more. Resuming, changing a tab, searching, clearing the
 * search and pulling down all go through reloadFromStart. That method empties the adapter, sets
 * page to 1, raises listGeneration and calls loadRemindList. Load-more goes through loadNextPage
 * instead, which raises page. loadRemindList reads the selected tab and the search text when the
 * request is made, so what the widgets show is what gets queried. Its result is dropped if a newer
 * reload has started; otherwise getFilterRemindListResult replaces or extends the list and decides
 * whether more pages may follow.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.popup.SpacingItemDecoration

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.RemindMemberRsp
import com.fennovik.biz.model.RemindModel

import app.adapter.RemindMemberBinder

import refresh.RefreshBeginListener

import utils.KeyboardUtils
import resource.ResourceUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class RemindListActivity : BaseActivity(),
    RemindModel.FilterRemindListener,
    RefreshBeginListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Only compared with the number of models a page returns, never sent with the request: exactly
     * this many keeps load-more open, and fewer ends it.
     */
    private val QUERY_PAGE_SIZE = 20
    private var adapter: RemindMemberBinder? = null
    /**
     * The page number starts at 1. reloadFromStart resets it to 1 and loadNextPage raises it. Page
     * 1 results go through setNewData, later pages through addData.
     */
    private var page = 1
    // Raised by reloadFromStart; results of requests issued before the latest reload are dropped.
    private var listGeneration = 0

    override fun getLayoutId() = R.layout.activity_remind_list
    /**
     * Nothing loads here; the first load comes from onResume.
     */
    override fun requestData() = Unit

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, including a return from RemindEditActivity after
        // adding or editing.
        reloadFromStart()
    }

    @OnClick(
        R.id.cancel,
        R.id.tabAllTV,
        R.id.tabMonthTV,
        R.id.tabHalfYearTV,
        R.id.tab7DayTV,
        R.id.tabYearTV,
        R.id.addRemindBtn,
        R.id.searchBtn,
        R.id.cancelInputBtn
    )
    /**
     * Each tab branch selects its own tab and deselects the other four, so at most one tab is
     * selected. The selection must change before reloadFromStart, because loadRemindList reads
     * isSelected to pick the status.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> finish()
            R.id.cancelInputBtn -> {
                val et: EditText? = findViewById(R.id.searchET)
                // The text is cleared before the reload so the new request carries no keyword.
                et?.setText("")
                reloadFromStart()
            }
            // Only opens the keyboard; the search itself runs from the keyboard's search action.
            R.id.searchBtn -> KeyboardUtils.showSoftInput(findViewById(R.id.searchET))
            R.id.tab7DayTV -> {
                KeyboardUtils.hideSoftInput(mActivity)
                findViewById<TextView>(R.id.tab7DayTV)?.isSelected = true
                findViewById<TextView>(R.id.tabMonthTV)?.isSelected = false
                findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabAllTV)?.isSelected = false

                reloadFromStart()
            }
            R.id.tabMonthTV -> {
                KeyboardUtils.hideSoftInput(mActivity)
                findViewById<TextView>(R.id.tab7DayTV)?.isSelected = false
                findViewById<TextView>(R.id.tabMonthTV)?.isSelected = true
                findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabAllTV)?.isSelected = false

                reloadFromStart()
            }
            R.id.tabHalfYearTV -> {
                KeyboardUtils.hideSoftInput(mActivity)
                findViewById<TextView>(R.id.tab7DayTV)?.isSelected = false
                findViewById<TextView>(R.id.tabMonthTV)?.isSelected = false
                findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected = true
                findViewById<TextView>(R.id.tabYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabAllTV)?.isSelected = false

                reloadFromStart()
            }
            R.id.tabYearTV -> {
                KeyboardUtils.hideSoftInput(mActivity)
                findViewById<TextView>(R.id.tab7DayTV)?.isSelected = false
                findViewById<TextView>(R.id.tabMonthTV)?.isSelected = false
                findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabYearTV)?.isSelected = true
                findViewById<TextView>(R.id.tabAllTV)?.isSelected = false

                reloadFromStart()
            }
            R.id.tabAllTV -> {
                KeyboardUtils.hideSoftInput(mActivity)
                findViewById<TextView>(R.id.tab7DayTV)?.isSelected = false
                findViewById<TextView>(R.id.tabMonthTV)?.isSelected = false
                findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabYearTV)?.isSelected = false
                findViewById<TextView>(R.id.tabAllTV)?.isSelected = true

                reloadFromStart()
            }
            R.id.addRemindBtn -> {
                KeyboardUtils.hideSoftInput(mActivity)
                startActivity(Intent(mActivity, RemindEditActivity::class.java))
            }
            else -> Unit
        }
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        findViewById<View>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = "净水器换滤芯提醒"

        findViewById<EditText>(R.id.searchET)?.apply {
            setOnEditorActionListener { textView, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(mActivity)
                        val et: EditText? = this@RemindListActivity.findViewById(R.id.searchET)
                        // An empty box does not reload, but the action still returns true, so the
                        // event is consumed and the keyboard is hidden.
                        if (!TextUtils.isEmpty(et?.text.toString()))
                            reloadFromStart()
                        true
                    }
                    else -> false
                }
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The clear button shows only while the search text is non-empty, for example
                    // after typing one character, and hides again when the text is emptied.
                    this@RemindListActivity.findViewById<View>(R.id.cancelInputBtn)?.visibility =
                        if (this@RemindListActivity.findViewById<EditText>(R.id.searchET) != null && this@RemindListActivity.findViewById<EditText>(R.id.searchET).text != null && this@RemindListActivity.findViewById<EditText>(
                                R.id.searchET
                            ).text.length > 0
                        ) View.VISIBLE else View.GONE
                }
            })
        }

        // Pulling the header calls onRefreshBegin on this activity.
        findViewById<PullHeaderView>(R.id.members_pull_refresh_header)?.setPtrHandler(this)

        findViewById<RecyclerView>(R.id.recyclerview)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(mActivity)
            rv.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.mine_item_margin), 2))
            adapter = RemindMemberBinder(R.layout.item_filter_night_bean).apply {
                setOnLoadMoreListener(this@RemindListActivity)
                bindToRecyclerView(rv)
                isFirstOnly(true)
                openLoadAnimation(1)
                setEmptyView(R.layout.empty_view2, rv)
                // The tapped row's model is passed to the editor as the "intent_data" extra; a
                // null item opens nothing.
                setOnItemChildClickListener { _, _, pos ->
                    (adapter?.getItem(pos) as RemindMemberRsp.ModelDTO?)?.let {
                        val intent = Intent(mActivity, RemindEditActivity::class.java)
                        intent.putExtra("intent_data", it)
                        startActivity(intent)
                    }
                }
            }

            rv.adapter = adapter
        }

        // With All selected and no other tab set, loadRemindList falls to its else branch and
        // sends a null status.
        findViewById<TextView>(R.id.tabAllTV)?.isSelected = true
    }

    @SuppressLint("SetTextI18n")
    override fun getFilterRemindListResult(rsp: RemindMemberRsp?, msg: String?) {
        mActivity.runOnUiThread {
            // A null response, null models or an empty list skip straight to loadMoreEnd.
            if (rsp != null && rsp.models != null && rsp.models.size > 0) {
                // Resets the load-more footer before deciding below whether the list has ended.
                adapter?.loadMoreComplete()

                // A page 1 result replaces the list, while a result for page 3 is appended after
                // the rows already shown.
                if (page == 1) {
                    adapter?.let { it.setNewData(rsp.models) }
                } else {
                    adapter?.let { it.addData(rsp.models) }
                }

                // A full page returns before loadMoreEnd. For example, 20 models skip loadMoreEnd, while 7 models or
                // none reach it.
                if (rsp.models.size == QUERY_PAGE_SIZE) {
                    return@runOnUiThread
                }
            }

            // Reached for a null or empty response and for any short page, ending load-more for
            // the current list.
            adapter?.loadMoreEnd()
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload starts 2000 ms after the pull begins.
        frame.postDelayed({ refreshAfterDelay(frame) }, 2000)
    }

    private fun refreshAfterDelay(frame: PtrFrameLayout) {
        reloadFromStart()
        // Runs right after the request is issued, not when its result arrives, so the header
        // closes while loading may still be going on.
        frame.refreshComplete()
    }

    override fun onLoadMoreRequested() {
        // loadNextPage runs 1000 ms after the adapter asks for more.
        findViewById<ViewGroup>(R.id.recyclerview)?.postDelayed({ loadNextPage() }, 1000)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reloadFromStart() {
        // Old rows are cleared first so they do not stay on screen while the new first page loads.
        adapter?.let { it.getData()?.clear() }
        adapter?.notifyDataSetChanged()

        page = 1
        // Results captured under an older value are now ignored: a request made at generation 3
        // whose reply arrives after this line has set 4 is dropped.
        listGeneration++
        loadRemindList()
    }

    private fun loadNextPage() {
        // This requires the adapter created in initLayout. While the list is empty, page is not
        // advanced and loadMoreEnd(false) is called instead of a request.
        if (adapter!!.getData().size == 0) {
            adapter!!.loadMoreEnd(false)
            return
        }
        // page is raised before the request, so the request after page 1 asks for page 2.
        page++
        loadRemindList()
    }

    private fun loadRemindList() {
        // Status mapping: 7 days gives 1, month 2, half year 3 and year 4; All, or no selected
        // tab, gives null.
        val status = when {
            findViewById<TextView>(R.id.tab7DayTV)?.isSelected == true -> 1
            findViewById<TextView>(R.id.tabMonthTV)?.isSelected == true -> 2
            findViewById<TextView>(R.id.tabHalfYearTV)?.isSelected == true -> 3
            findViewById<TextView>(R.id.tabYearTV)?.isSelected == true -> 4
            else -> null
        }
        val kw = findViewById<EditText>(R.id.searchET)?.text.toString()
        // Captured now so the reply can be checked against the generation that was current when
        // the request was sent.
        val gen = listGeneration
        RemindModel.getFilterRemindList(object : RemindModel.FilterRemindListener {
            override fun getFilterRemindListResult(rsp: RemindMemberRsp?, msg: String?) {
                mActivity.runOnUiThread {
                    // Forwards only when no reload has happened since the request was made.
                    if (gen == listGeneration) this@RemindListActivity.getFilterRemindListResult(rsp, msg)
                }
            }
        }, status, kw, page)
    }
}
