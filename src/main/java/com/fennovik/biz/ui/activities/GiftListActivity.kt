/*
 * Shows a member's gift list in a pull-to-refresh RecyclerView with paged load-more. requestData
 * reads member_id from the intent and asks MemberDetailModel for the first page. Results come back
 * through onMemberGiftListResult and onMoreMemberGiftListResult, which move to the UI thread
 * before touching views. The first-page handler replaces the adapter data and resets pageIndex,
 * while the load-more handler appends rows and advances pageIndex. Both handlers work on the
 * adapter and footerView that initLayout creates.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MemberGiftAdapter
import app.popup.SpacingItemDecoration
import resource.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.GiftBean
import com.fennovik.biz.model.MemberDetailModel
import refresh.RefreshBeginListener
import com.chad.library.adapter.base.BaseQuickAdapter

class GiftListActivity: BaseActivity(), MemberDetailModel.MemberGiftListListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set from the intent in requestData; a missing extra gives 0 rather than null.
     */
    private var memberId: Int? = null


    private var adapter: MemberGiftAdapter? = null
    // Next page to request; page 1 comes with the initial load
    private var pageIndex = 2
    /**
     * Inflated in initLayout and used as the adapter's empty view. Its text holds the data_null
     * string, or the server's message after an unsuccessful reply.
     */
    private var footerView: View? = null
    override fun getLayoutId(): Int = R.layout.activity_gift_list

    override fun requestData() {
       memberId = intent.getIntExtra("member_id",0)
        showDialog()
        MemberDetailModel.doGetMemberGiftList(this,memberId)
    }

    /**
     * Sets footerView as the empty view at full size, so an adapter with no rows shows the "no
     * data" text instead of a blank list.
     */
    fun showContent() {
        (findViewById<View>(R.id.find_pull_refresh_header) as? PullHeaderView)?.setVisibility(View.VISIBLE)
        (findViewById<View>(R.id.error_layout) as? RelativeLayout)?.setVisibility(View.GONE)
        adapter?.apply {
            footerView?.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setEmptyView(footerView)
        }
    }

    fun showError() {
        (findViewById<View>(R.id.find_pull_refresh_header) as? PullHeaderView)?.setVisibility(View.GONE)
        (findViewById<View>(R.id.error_layout) as? RelativeLayout)?.setVisibility(View.VISIBLE)
    }

    /**
     * Pull-to-refresh restarts paging and refetches page 1 after a 2 s delay. frame.refreshComplete()
     * runs right after the request is issued, not when its result arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        pageIndex = 2
        frame.postDelayed({
            MemberDetailModel.doGetMemberGiftList(this, memberId)
            frame.refreshComplete()
        }, 2000L)

    }


    @SuppressLint("InflateParams")
    override fun initLayout() {
        (findViewById<View>(R.id.toolbar_title) as? TextView)?.setText("礼品寄送列表")
        (findViewById<View>(R.id.toolbar_next) as? LinearLayout)?.setVisibility(View.GONE)
        (findViewById<View>(R.id.find_pull_refresh_header) as? PullHeaderView)?.setPtrHandler(this)
        (findViewById<View>(R.id.recyclerview) as? RecyclerView)?.let { recyclerview ->
            recyclerview?.layoutManager =  LinearLayoutManager(mActivity)
            recyclerview?.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.divider_height_10), 2))
            // Paging is driven by the load-more listener set here. isFirstOnly(true) animates each
            // row only the first time it appears.
            adapter = MemberGiftAdapter(R.layout.item_member_gift).apply {
                bindToRecyclerView(recyclerview as RecyclerView)
                setOnLoadMoreListener(this@GiftListActivity)
                isFirstOnly(true)
                openLoadAnimation(1)
            }
            adapter?.let {
                recyclerview?.setAdapter(it)
            }

        }
        // run returns the TextView found inside the footer, or null. let then sets that view's
        // text, while footerView keeps the whole inflated layout.
        layoutInflater.inflate(R.layout.face_foot_null, null)?.run {
            footerView = this


            findViewById<View>(R.id.find_null_text) as? TextView
        }.let {
            it?.setText(ResourceUtils.getString(R.string.data_null))
        }
    }

    /**
     * Waits 1 s before fetching the next page.
     */
    override fun onLoadMoreRequested() {
        (findViewById<View>(R.id.recyclerview) as? View)?.postDelayed({ kotlin.run { loadMoreGifts() }}, 1000L)
    }

    private fun loadMoreGifts() {
        // With no rows loaded there is nothing to page after, so paging ends without a request.
        if(adapter!!.getData().size == 0) {
            adapter!!.loadMoreEnd(false)
        } else {
            MemberDetailModel.doGetMoreMemberGiftList(this, memberId, pageIndex)
        }
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_refresh)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.toolbar_refresh -> requestData()

        }
    }

    /**
     * View work is posted with runOnUiThread, so the result can arrive on any thread.
     */
    override fun onMemberGiftListResult(bean: GiftBean?, errMsg: String?) {
        this.runOnUiThread { showGiftList(this,bean, errMsg) }
    }

    private fun showGiftList(it:GiftListActivity,bean: GiftBean?, errMsg: String?) {
        it.hideDialog()
        // A null bean means no usable reply, so errMsg is toasted and the error layout replaces
        // the list.
        if (bean == null) {
            ToastUtils.showShortToast(errMsg)
            showError()
        } else {
            // A fresh first page means the next load-more asks for page 2 again.
            pageIndex = 2
            // For an unsuccessful reply, a non-blank errMsg becomes the empty view's text, so the
            // empty list explains itself.
            if (!bean.success) {
                if (!StringUtils.isBlank(errMsg)) {
                    (footerView?.findViewById<View>(R.id.find_null_text) as? TextView)?.setText(errMsg)
                }
                showContent()
            } else if (bean.pageInfo == null || bean.pageInfo.list == null || bean.pageInfo.list?.size == 0) {
                showContent()
            } else {
                (findViewById<View>(R.id.find_pull_refresh_header) as? PullHeaderView)?.setVisibility(View.VISIBLE)
                (findViewById<View>(R.id.error_layout) as? RelativeLayout)?.setVisibility(View.GONE)
                adapter?.setNewData(bean.pageInfo.list)
                // The cutoff is 10 rows. A null list counts as 0 through the elvis, so it also
                // leads to loadMoreEnd(false).
                if (bean.pageInfo.list?.size?:0 < 10) {
                    // For example, 7 rows is fewer than 10, so load-more ends. With exactly 10
                    // rows the adapter keeps asking for more.
                    adapter?.loadMoreEnd(false)
                }

            }

        }
    }

    override fun onMoreMemberGiftListResult(bean: GiftBean?, errMsg: String?) {
        this.runOnUiThread { appendGiftList(bean, this) }
    }

    private fun appendGiftList(bean: GiftBean?, it:GiftListActivity) {
        // If the bean or the adapter is null, the else branch only clears the loading state.
        if (bean != null && it.adapter != null) {
            if (bean.pageInfo == null || bean.pageInfo.list == null || bean.pageInfo.list?.size == 0) {
                adapter!!.loadMoreEnd(false)
                return
            }
            it.adapter!!.addData(bean.pageInfo.list)
            it.adapter!!.loadMoreComplete()
            // Advanced only after rows are added: appending page 2 makes the next request ask for
            // page 3.
            it.pageIndex++
            if (bean.pageInfo.list?.size?:0 < 10) {
                // A short page, such as 4 rows, is treated as the last page.
                adapter!!.loadMoreEnd(false)
            }
        } else {
            it.adapter?.loadMoreComplete()
        }
    }
}
