/*
 * Shows the details of one reservation, identified by the "action_member_id" extra. requestData
 * shows a dialog and asks ActionModel for the details, with this activity as the listener.
 * onActionDetailResult hides the dialog, shows msg in a toast when the response is null, and
 * otherwise fills the text fields from its model. Pulling down repeats the same request after 2000
 * ms.
 */
package com.fennovik.biz.ui.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.member.ActionMembersBean
import com.fennovik.biz.model.ActionModel

import app.util.ToastUtils

import refresh.RefreshBeginListener

class ReservationActionActivity : BaseActivity(), ActionModel.ActionDetailListener, RefreshBeginListener {

    override fun getLayoutId() = R.layout.activity_actions_join_register_details
    /**
     * Stays 0 when the extra is missing, and that 0 is what gets requested.
     */
    private var actionMemberId = 0L

    override fun initLayout() {
        actionMemberId = this.intent.getLongExtra("action_member_id", 0L)
        findViewById<TextView>(R.id.toolbar_title)?.text = "预约服务"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE

        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.setPtrHandler(this)
    }

    override fun requestData() {
        showDialog()
        ActionModel.doGetActionDetail(this, actionMemberId)
    }

    override fun onActionDetailResult(actionRsp: ActionMembersBean?, msg: String?) {
        runOnUiThread {
            // The run block lets return@run stop after the toast without filling any fields.
            run {
                hideDialog()
                if (actionRsp == null) {
                    ToastUtils.showShortToast(msg)
                    return@run
                }

                // A response with a null model leaves the fields unchanged.
                actionRsp.model?.let {
                    findViewById<TextView>(R.id.server_title)?.text = it.title
                    findViewById<TextView>(R.id.server_host_name)?.text = it.name
                    findViewById<TextView>(R.id.contact_tel)?.text = it.mobile
                    findViewById<TextView>(R.id.join_num)?.text = it.num.toString()
                    findViewById<TextView>(R.id.delicacy)?.text = it.intention
                    findViewById<TextView>(R.id.play_times)?.text = it.sessionTime
                }
            }
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({ refreshActionDetail(frame) }, 2000)
    }

    private fun refreshActionDetail(frame: PtrFrameLayout) {
        // This request shows no dialog, although its result still calls hideDialog.
        ActionModel.doGetActionDetail(this, actionMemberId)
        // Called as soon as the request starts, so the header closes before the details arrive.
        frame.refreshComplete()
    }

    @OnClick(R.id.cancel)
    fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> finish()
            else -> Unit
        }
    }
}
