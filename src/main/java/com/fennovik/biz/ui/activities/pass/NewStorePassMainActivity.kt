/*
 * Shows six store-pass rounds twice, as a clickable list and as a horizontal step bar, both driven
 * by the status fields of one server response. requestData shows a dialog and asks
 * StorePassMainModel for data. onListResult then rebuilds the step bar and copies each round's
 * status and expiry into passItems, the list the adapter was given. Tapping an unlocked round
 * opens that round's screen for a result, and any returning result calls requestData again so
 * changes made there show up. A Timer also refreshes the list every minute until onDestroy cancels
 * it.
 */
package com.fennovik.biz.ui.activities.pass

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.StorePassItemBean
import com.fennovik.biz.entity.storepass.NewStorePassResponse
import com.fennovik.biz.model.storepass.StorePassMainModel
import com.fennovik.biz.widget.stepview.HorizontalStepView

import app.adapter.MultiTypeAdapter
import resource.ResourceUtils
import app.util.ToastUtils

import step.StepItem

import java.util.Timer
import java.util.TimerTask

class NewStorePassMainActivity : BaseActivity(), StorePassMainModel.StorePassMainListener {
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule again, so it is created once per
     * activity.
     */
    private val refreshTimer = Timer()
    /**
     * The order is fixed: indices 0 to 5 match the click positions in initLayout and the round one
     * to six fields copied in updateRoundStatus, so adding or reordering entries means updating
     * both.
     */
    private val passItems: MutableList<StorePassItemBean> = mutableListOf(
        StorePassItemBean("下首订", "MISSION 1"),
        StorePassItemBean("启动会", "MISSION 2"),
        StorePassItemBean("驻店实习", "MISSION 3"),
        StorePassItemBean("开业帮扶", "MISSION 4"),
        StorePassItemBean("新人必修", "MISSION 5"),
        StorePassItemBean("火红开业", "MISSION 6")
    )

    override fun getLayoutId(): Int {
        return R.layout.new_store_pass_main_activity
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "新店成长打卡通关"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<RecyclerView?>(R.id.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            val passAdapter = MultiTypeAdapter<StorePassItemBean>(R.layout.new_pass_main_item_layout).apply {
                isFirstOnly(false)
                openLoadAnimation(1)
                // Only a status of exactly "0" locks a round. A null bean, or any other status
                // including null, opens the matching screen. For example, status "1" at position 2
                // opens StorePracticeActivity, while "0" there only shows the unlock hint as a
                // toast.
                setOnItemClickListener { adapter, _, position ->
                    val bean = adapter.getItem(position) as StorePassItemBean?
                    if (bean == null || "0" != bean.status) {
                        when (position) {
                            0 -> {
                                // Every round uses request code 999; onActivityResult ignores the
                                // code and reloads anyway.
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, FirstOrderActivity::class.java),
                                    999
                                )
                            }
                            1 -> {
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, StartOverActivity::class.java),
                                    999
                                )
                            }
                            2 -> {
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, StorePracticeActivity::class.java),
                                    999
                                )
                            }
                            3 -> {
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, StoreStartHelpActivity::class.java),
                                    999
                                )
                            }
                            4 -> {
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, NewEmployeeStudyActivity::class.java),
                                    999
                                )
                            }
                            5 -> {
                                this@NewStorePassMainActivity.startActivityForResult(
                                    Intent(mActivity, StartBusinessActivity::class.java),
                                    999
                                )
                            }
                        }
                    } else {
                        when (position) {
                            0 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请完成下首订后进行通关打卡操作")
                            }
                            1 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请先完成打卡上一关【下首订】")
                            }
                            2 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请先完成打卡上一关【启动会】")
                            }
                            3 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请先完成打卡上一关【驻店实习】并完成开业申请")
                            }
                            4 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请先完成打卡上一关【开业帮扶】")
                            }
                            5 -> {
                                ToastUtils.showShortToast("暂不符合解锁本关的条件，请在开业3个月内达到VIP数90人解锁")
                            }
                        }
                    }
                }
            }
            // Inside apply, a bare adapter means RecyclerView.adapter, so the activity field must
            // be set through the qualified this; the next line attaches the same instance to the
            // list.
            this@NewStorePassMainActivity.adapter = passAdapter
            adapter = passAdapter
        }
        // This resolves to the activity field assigned above. It stays null if the recyclerview id
        // is missing, and then neither setNewData nor the later refreshes do anything.
        adapter?.setNewData(passItems)

        // Redraws the list once a minute
        refreshTimer.schedule(object : TimerTask() {
            // Runs on the Timer's own thread, hence the hop to the UI thread before touching the
            // adapter. The first run fires at once because the delay is 0, and the period is
            // 60,000 ms.
            override fun run() {
                if (!isFinishing) {
                    this@NewStorePassMainActivity.runOnUiThread {
                        this@NewStorePassMainActivity.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }, 0, 1 * 60 * 1000)
    }

    override fun requestData() {
        showDialog()
        StorePassMainModel.doGetStorePassData(this)
    }

    /**
     * Set only in initLayout; every update path reaches it through safe calls, so a missing list
     * view just skips redraws.
     */
    private var adapter: MultiTypeAdapter<StorePassItemBean>? = null
    /**
     * Both updaters get the same non-null model, since it equals result.model here. updateStepView
     * runs first and builds its own items, while updateRoundStatus changes passItems in place and
     * redraws the list.
     */
    override fun onListResult(result: NewStorePassResponse?, error: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (result != null && result.success) {
                result.model?.let {
                    updateStepView(it)
                    updateRoundStatus(result.model)
                }
            } else {
                ToastUtils.showShortToast(error)
            }
        }
    }

    /**
     * Round one has no expiry field, so passItems[0].expiredtime keeps whatever it already held;
     * the indices assume passItems still holds six entries.
     */
    private fun updateRoundStatus(bean: NewStorePassResponse.ModelBean?) {
        bean?.let { bean ->
            this.passItems[0].status = bean.roundoneStatus
            this.passItems[1].status = bean.roundtwoStatus
            this.passItems[1].expiredtime = bean.roundtwoExpiredtime
            this.passItems[2].status = bean.roundthreeStatus
            this.passItems[2].expiredtime = bean.roundthreeExpiredtime
            this.passItems[3].status = bean.roundfourStatus
            this.passItems[3].expiredtime = bean.roundfourExpiredtime
            this.passItems[4].status = bean.roundfiveStatus
            this.passItems[4].expiredtime = bean.roundfiveExpiredtime
            this.passItems[5].status = bean.roundsixStatus
            this.passItems[5].expiredtime = bean.roundsixExpiredtime
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each call starts from six fresh items in state -1 and sets state 1 wherever the status is
     * not "0", including a null status. For example, roundone "1" with the rest "0" marks only the
     * first step. The checks are independent, so their reverse order does not matter.
     */
    private fun updateStepView(bean: NewStorePassResponse.ModelBean?) {
        val stepsBeanList: MutableList<StepItem> = mutableListOf(
            StepItem("下首订", -1),
            StepItem("启动会", -1),
            StepItem("驻店实习", -1),
            StepItem("开业帮扶", -1),
            StepItem("新人必修", -1),
            StepItem("火红开业", -1)
        )
        bean?.let { bean ->
            if ("0" != bean.roundsixStatus){
                stepsBeanList[5].state = 1
            }
            if ("0" != bean.roundfiveStatus){
                stepsBeanList[4].state = 1
            }
            if ("0" != bean.roundfourStatus){
                stepsBeanList[3].state = 1
            }
            if ("0" != bean.roundthreeStatus){
                stepsBeanList[2].state = 1
            }
            if ("0" != bean.roundtwoStatus){
                stepsBeanList[1].state = 1
            }
            if ("0" != bean.roundoneStatus){
                stepsBeanList[0].state = 1
            }
        }
        // The result is assigned to a non-null type, so a layout without step_view throws here
        // instead of skipping like the other lookups.
        val horizontalStepView: HorizontalStepView = findViewById(R.id.step_view)
        horizontalStepView
            .setStepItems(stepsBeanList)
            .setTextSize(10)
            .setUncompletedLineColor(ResourceUtils.getColor(R.color.stepview_default))
            .setCompletedLineColor(ResourceUtils.getColor(R.color.stepview_selected))
            .setCompletedTextColor(ResourceUtils.getColor(R.color.red_f7))
            .setUncompletedTextColor(ResourceUtils.getColor(R.color.red_c9))
            .setCompleteIcon(ResourceUtils.getDrawable(R.mipmap.ic_complete))
            .setDefaultIcon(ResourceUtils.getDrawable(R.mipmap.ic_current))
            .setAttentionIcon(ResourceUtils.getDrawable(R.mipmap.ic_current))
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
        }
    }

    /**
     * Runs for every request code and result code, so returning from any round screen, including
     * through its back button, reloads the statuses and the step bar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh thread; without this, ticks would keep firing after destruction,
        // guarded only by isFinishing.
        refreshTimer.cancel()
    }
}
