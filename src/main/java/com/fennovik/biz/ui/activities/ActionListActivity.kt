/*
 * Lists the store's invitation activities in a pull-to-refresh list, using the current store code
 * from BaseInfo as the query id and passing an optional intent_from value to the adapter.
 * requestData shows a dialog and calls ActionModel.doGetActionList; the result is moved to the UI
 * thread, where handleResult chooses between the error layout and the list. The adapter owns its
 * empty view from creation, so an empty or unsuccessful result only needs the list made visible.
 * For an unsuccessful result, a non-blank message replaces the empty text. Pull to refresh
 * re-requests after two seconds and ends the animation at once.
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
import app.adapter.ActionAdapter
import app.config.BaseInfo
import app.popup.SpacingItemDecoration
import resource.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.StoreScheduleBean
import com.fennovik.biz.model.ActionModel
import refresh.RefreshBeginListener

class ActionListActivity : BaseActivity(), ActionModel.ActionListListener, RefreshBeginListener {

    private var adapter: ActionAdapter? = null
    private var actionId: String? = null
    private var fromSource: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_action_list
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        // The query id comes from the stored store code, not from an intent extra.
        actionId = BaseInfo.getInstance().storeCode

        // fromSource stays null when the extra is absent, and the adapter receives it either way.
        if (intent.hasExtra("intent_from")) {
            fromSource = intent.getStringExtra("intent_from")
        }

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle?.text = "邀约活动列表"
        val toolbarNext = findViewById<LinearLayout>(R.id.toolbar_next)
        toolbarNext?.visibility = View.GONE
        val pullRefreshHeader = findViewById<PullHeaderView>(R.id.find_pull_refresh_header)
        pullRefreshHeader?.setPtrHandler(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.dimen(R.dimen.pos_list_divider),
                    2
                )
            )
            val actionAdapter = ActionAdapter(R.layout.item_action)
            actionAdapter.setStoreName(fromSource)
            // A second decoration is added on top of the first one, and RecyclerView sums the
            // offsets of all its decorations for each item.
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.dimen(R.dimen.pos_list_divider),
                    4
                )
            )

            // Inflated without a parent and given match_parent params here, so the empty view
            // fills the list area whenever the adapter shows it.
            val emptyView = layoutInflater.inflate(R.layout.view_empty_content, null)
            emptyView?.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            emptyView?.findViewById<TextView>(R.id.empty_content)
                ?.text = emptyView.resources.getString(R.string.empty_suit_record)

            // Because the empty view is attached once here, showEmptyState only has to toggle
            // visibility.
            actionAdapter.emptyView = emptyView
            adapter = actionAdapter

            recyclerView.adapter = adapter
        }
    }


    override fun requestData() {
        showDialog()
        ActionModel.doGetActionList(this, actionId)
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

    override fun onActionListResult(response: StoreScheduleBean?, message: String?) {
        // The model callback may arrive off the main thread, so handling is posted to the UI
        // thread.
        runOnUiThread { handleResult(this, response, message) }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload runs after 2000 ms; refreshComplete follows the request immediately rather
        // than waiting for the result.
        frame.postDelayed({ reloadData(this, frame) }, 2000)
    }

    private fun reloadData(activity: ActionListActivity, frame: PtrFrameLayout) {
        ActionModel.doGetActionList(activity, actionId)
        frame.refreshComplete()
    }


    private fun handleResult(
        activity: ActionListActivity,
        response: StoreScheduleBean?,
        message: String?
    ) {
        activity.hideDialog()

        if (response == null) {
            ToastUtils.showShortToast(message)

            activity.showErrorState()
        } else {
            // Cases are checked in order, so an unsuccessful response wins even if it carries
            // rows; e.g. success false with three models leaves the adapter data untouched and
            // only changes the empty text.
            when {
                !response.success -> {
                    // A blank message keeps the default empty text set in initLayout.
                    if (!StringUtils.isBlank(message)) {
                        activity.adapter?.emptyView?.findViewById<TextView>(R.id.empty_content)?.text = message
                    }

                    activity.showEmptyState()
                }
                // setNewData is not called here, so rows from an earlier load stay in the adapter.
                response.models == null || response.models.size == 0 -> {
                    activity.showEmptyState()
                }
                else -> {
                    activity.adapter?.setNewData(response.models)
                    // showEmptyState only reveals the list and hides the error layout; the adapter
                    // decides whether rows or its empty view appear.
                    activity.showEmptyState()
                }
            }
        }
    }


    fun showErrorState() {
        // Hiding the refresh header leaves only the error layout, and tapping it reruns
        // requestData.
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    fun showEmptyState() {
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }
}
