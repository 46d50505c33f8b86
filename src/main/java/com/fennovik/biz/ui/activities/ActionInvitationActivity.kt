/*
 * Shows the members invited to one activity in a pull-to-refresh list, fetched by the id passed in
 * the intent_data extra. initLayout wires the toolbar, refresh header, list and a detached empty
 * view. requestData shows a loading dialog and asks ActionModel for members; the callback is moved
 * to the UI thread and routed through handleResult, which switches between the error layout, the
 * empty view and the populated list. A pull to refresh waits two seconds, re-requests without a
 * dialog, and ends the refresh animation as soon as the request is sent.
 */
package com.fennovik.biz.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReservationAdapter
import app.popup.SpacingItemDecoration
import resource.ResourceUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.ActionMembersBean
import com.fennovik.biz.model.ActionModel
import refresh.RefreshBeginListener

class ActionInvitationActivity : BaseActivity(), ActionModel.ActionInvitateListener,
    RefreshBeginListener {

    private var actionId: String? = null
    private var adapter: ReservationAdapter? = null
    private var emptyView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_action_invitation
    }

    override fun initLayout() {

        // This may be null if the extra is missing, and it is passed to ActionModel unchanged.
        actionId = intent.getStringExtra("intent_data")

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle?.text = "活动邀约名单"

        val toolbarNext = findViewById<LinearLayout>(R.id.toolbar_next)
        toolbarNext?.visibility = View.GONE

        val pullRefreshHeader = findViewById<PullHeaderView>(R.id.find_pull_refresh_header)
        pullRefreshHeader?.setPtrHandler(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // The adapter is created only when the list view exists; otherwise adapter stays null and
        // every later adapter call is skipped through ?..
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.dimen(R.dimen.action_member_space), 2
                )
            )
            adapter = ReservationAdapter(R.layout.item_action_member)
            recyclerView.adapter = adapter
        }

        // The view is inflated without a parent, so showEmptyState assigns its layout params
        // before handing it to the adapter.
        emptyView = layoutInflater.inflate(R.layout.view_empty_content, null)
        emptyView?.findViewById<TextView>(R.id.empty_content)?.text =
            resources.getString(R.string.empty_suit_record)
    }

    override fun requestData() {
        showDialog()
        ActionModel.doGetMemberByAction(this, actionId)
    }

    @OnClick(R.id.toolbar_back, R.id.error_layout)
    fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.error_layout -> {
                requestData()
            }
        }
    }

    override fun onActionInvitateResult(response: ActionMembersBean?, message: String?) {
        // The model callback may arrive off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread { handleResult(this, response, message) }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload runs after a 2000 ms delay.
        frame.postDelayed({ reloadData(this, frame) }, 2000)
    }

    private fun reloadData(activity: ActionInvitationActivity, frame: PtrFrameLayout) {
        ActionModel.doGetMemberByAction(activity, actionId)
        // The refresh ends right after the request is issued, not when its result arrives.
        frame.refreshComplete()
    }

    private fun handleResult(
        activity: ActionInvitationActivity, response: ActionMembersBean?, message: String?
    ) {
        // The dialog is hidden on every result, including refresh results where no dialog was
        // shown.
        activity.hideDialog()

        // A null response is treated as a failure: the message is toasted and the error layout
        // replaces the list.
        if (response == null) {
            ToastUtils.showShortToast(message)
            activity.showErrorState()
        } else {
            // With no rows, the adapter data is cleared and the empty view is attached.
            if (response.models == null || response.models.size == 0) {
                activity.adapter?.setNewData(null)
                activity.showEmptyState()
            } else {
                activity.adapter?.setNewData(response.models)
                // The list is shown again and the error layout hidden, in case an earlier failure
                // had shown it.
                activity.findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the list visible and gives the adapter the full-size empty view to show in place of
     * rows.
     */
    fun showEmptyState() {
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE

        emptyView?.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter?.setEmptyView(this.emptyView)
    }


    /**
     * Hides the whole refresh area so that only the error layout is visible; tapping it reruns
     * requestData.
     */
    fun showErrorState() {
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

}
