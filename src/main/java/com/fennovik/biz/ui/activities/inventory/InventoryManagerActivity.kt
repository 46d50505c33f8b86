/*
 * The activity is the inventory home screen: each resume it fills stock counts from two requests
 * and sets the eTUP button's label, colour and clickability from a third. Clicks pass a fast-click
 * guard, then open pages, show read-only rule dialogs or, for store managers, re-fetch the team
 * list before opening the transfer-out page. The shared state is the BaseInfo singleton. Its
 * appEtupStatus and etupWeizhongResultCode drive both the eTUP button's look and requireEtupAuth's
 * gate, so the two checks must stay in step. requestData separately reveals the transfer-out row
 * when the team list's extra count is above 2.
 */
package com.fennovik.biz.ui.activities.inventory

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import app.api.PosApi
import app.cart.dialog.ConfirmDialog
import app.config.BaseInfo
import app.util.ClickUtils
import common.Logger
import resource.ResourceUtils
import app.util.ToastUtils
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.GoodsDataRes
import com.fennovik.biz.manager.bean.StoreETupRes
import com.fennovik.biz.manager.bean.TeamListRes
import com.fennovik.biz.ui.activities.GoodsManageActivity
import callback.ApiError
import callback.ResultCallback

/**
 * 库存管理首页
 */
class InventoryManagerActivity : BaseActivity() {

    /**
     * Only the toolbar is set up here; every number on the screen stays at its layout default
     * until the requests started in onResume return.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initLayout() {

        val toolbarText = findViewById<TextView>(R.id.toolbar_title)
        toolbarText?.text = "库存管理"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE

    }

    /**
     * ButterKnife binds this one handler to the eight listed view ids, and the when below branches
     * on the clicked id.
     */
    @OnClick(R.id.inventory_delivery, R.id.inventory_detail, R.id.inventory_eTUP_set, R.id.inventory_local_key, R.id.inventory_local_key1, R.id.inventory_local_key2, R.id.inventory_local_set, R.id.toolbar_back)
    fun onClick(view: View) {
        // When isFastClick() returns true, the click is dropped entirely, including its analytics
        // event.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.inventory_eTUP_set -> {
                // openPage runs only if requireEtupAuth passes it through, but the analytics event
                // below is sent either way, even when the page is blocked.
                requireEtupAuth {
                    openPage(GoodsManageActivity::class.java)
                }
                eventButtonClick("", "eTUP商品管理")
            }
            R.id.inventory_detail -> {
                // Unlike openPage, this start adds no "From" extra.
                startActivity(Intent(mActivity, InventoryDetailActivity::class.java))
                eventButtonClick("", "进销存明细")
            }
            R.id.inventory_local_set -> {
                openPage(InventoryLocalActivity::class.java)
                eventButtonClick("", "本店产品库存管理")
            }
            R.id.inventory_local_key1 -> {
                // The three key buttons only explain how a figure is counted; the dialog has no
                // positive button, so it is read-only.
                showRuleDialog("专卖店本月零售数统计范围说明", "1、统计来自券码核销、零售订单（已完成）、eTUP订单发货出库所产生销售数量；\n2、不计入零售订单所产生的退货售后数量；\n3、不计入eTUP订单退货数量。")
            }
            R.id.inventory_local_key -> {
                showRuleDialog("专卖店重点产品库存统计范围说明", "1、在专卖店产品库存管理页面可以直接选择“进销存推荐”来筛选过产品明细；\n2、不计入库存数小于0的产品库存数量。")
            }
            R.id.inventory_local_key2 -> {
                showRuleDialog("eTUP订单预占库存数统计范围说明", "1、统计来自已付款但未发货的eTUP订单所产生销售数量，即预占门店产品库存数，但此时不会扣减实际库存；\n2、不计入eTUP订单退货数量；\n3、eTUP订单操作发货后，预占库存数自动更新，同时系统自动扣减门店对应产品库存数；\n4、eTUP订单取消发货，系统自动调整对应产品销售的预占库存数量。")
            }
            R.id.inventory_delivery -> {
                // The team list is fetched again on every click rather than reusing requestData's
                // result, so a stale screen still checks current data.
                if (BaseInfo.getInstance().isStoreManager) {
                    PosApi.instance.getDbTeamList(transformer,
                            object : ResultCallback<TeamListRes> {
                                override fun onSuccess(res: TeamListRes?) {
                                    // extra is converted with toInt() and must exceed 2: extra 3
                                    // opens CargoActivity, extra 2 shows the no-stock toast, and a
                                    // null response or null extra does nothing at all.
                                    res?.let { teamListRes ->
                                        teamListRes.extra?.let { size ->
                                            if (size.toInt() > 2) {
                                                val intent = Intent(mActivity, CargoActivity::class.java)
                                                // The whole TeamListRes travels in the intent under
                                                // "intent_data", and the analytics event is sent
                                                // only when the page actually opens.
                                                intent.putExtra("intent_data", teamListRes)
                                                startActivity(intent)
                                                eventButtonClick("", "调货出库")
                                            } else {
                                                ToastUtils.show("无货可出库")
                                            }
                                        }
                                    }
                                }

                                // A failed team-list request is logged and the user is told it failed.
                                override fun onFailure(error: ApiError?) {
                                    Logger.d(error.toString())
                                    ToastUtils.show("请求失败，请稍后重试")
                                }
                            }
                    )
                } else {
                    // Non-managers never reach the request; they only get the no-permission toast.
                    ToastUtils.show("无店长权限")
                }
            }
            else -> {
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Both loads run on every resume, so returning from a child page such as the local stock
        // page refreshes the counts and the eTUP button.
        loadGoodsStats()
        loadEtupStatus()
    }

    private fun loadGoodsStats() {
        // The two requests in this method are independent; each hides the loading dialog on
        // success or failure, and view updates are wrapped in runOnUiThread before touching any
        // TextView.
        PosApi.instance.getGoodsData(transformer, object : ResultCallback<GoodsDataRes> {
            override fun onSuccess(res: GoodsDataRes?) {
                runOnUiThread {
                    hideDialog()
                    res?.run {
                        model?.let { goodsDataBean ->
                            findViewById<TextView>(R.id.inventory_eTUP_num1)?.let {
                                // hasStock and noStock default to 0 when null, so a missing value
                                // shows "0" rather than "null".
                                it.text = (goodsDataBean.hasStock ?: 0).toString()
                            }

                            findViewById<TextView>(R.id.inventory_eTUP_num2)?.let {
                                it.text = (goodsDataBean.noStock ?: 0).toString()
                            }
                        }
                    }
                }
            }

            override fun onFailure(error: ApiError?) {
                runOnUiThread {
                    hideDialog()
                }
            }

        })

        PosApi.instance.getStoreProductStatistics(transformer, object : ResultCallback<GoodsDataRes> {
            override fun onSuccess(res: GoodsDataRes?) {
                runOnUiThread {
                    hideDialog()
                    res?.run {
                        model?.let { goodsDataBean ->
                            findViewById<TextView>(R.id.inventory_local_num)?.let {
                                // These four fields are set as text directly and fall back to the
                                // string "0" when null; a response with a null model leaves the
                                // old text in place.
                                it.text = goodsDataBean.stock ?: "0"
                            }
                            findViewById<TextView>(R.id.inventory_local_num1)?.let {
                                it.text = goodsDataBean.saleCount ?: "0"
                            }
                            findViewById<TextView>(R.id.inventory_local_num2)?.let {
                                it.text = goodsDataBean.etupPreSaleCount ?: "0"
                            }
                            findViewById<TextView>(R.id.inventory_local_num3)?.let {
                                it.text = goodsDataBean.inCount ?: "0"
                            }
                        }
                    }
                }
            }

            override fun onFailure(error: ApiError?) {
                runOnUiThread {
                    hideDialog()
                }
            }

        })
    }

    /**
     * Only store managers trigger the request, and it only ever makes the transfer-out row
     * visible; when extra is 2 or less, null, or the call fails, the row keeps its layout
     * visibility.
     */
    override fun requestData() {
        if (BaseInfo.getInstance().isStoreManager) {
            PosApi.instance.getDbTeamList(transformer,
                    object : ResultCallback<TeamListRes> {
                        override fun onSuccess(res: TeamListRes?) {
                            res?.let { teamListRes ->

                                teamListRes.extra?.let { size ->
                                    if (size.toInt() > 2) {
                                        val deliveryLayout = findViewById<LinearLayout>(R.id.inventory_delivery_layout)
                                        deliveryLayout?.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: ApiError?) {}
                    }
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_inventory_manager

    private fun loadEtupStatus() {
        // Only the first entry of models is read; a null or empty list leaves the button as it
        // was. The view work is posted with postDelayed, 50 ms, which runs it on the UI thread
        // even though this callback does not use runOnUiThread.
        PosApi.instance.getGraduatingEtupStatus(transformer, object : ResultCallback<StoreETupRes?> {
            override fun onFailure(error: ApiError?) {
                Logger.d(error.toString())
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(res: StoreETupRes?) {
                res?.run {
                    models?.let { storeEtupAccountBizResponses ->

                        if (storeEtupAccountBizResponses.size > 0) {
                            Logger.d("***************graduatingEtupStatus***********************")
                            // A null status falls back to "1", which takes the non-"0" branch
                            // below.
                            val eTup_Status = storeEtupAccountBizResponses[0].pEtupStauts
                                    ?: "1"

                            findViewById<TextView>(R.id.inventory_eTUP_set)?.postDelayed({
                                // Status "0" greys the button out and disables it, with the label
                                // picked from appEtupStatus; unlisted statuses get the same label
                                // as the stopped ones.
                                if (eTup_Status == "0") {

                                    findViewById<TextView>(R.id.inventory_eTUP_set)?.setTextColor(ResourceUtils.getColor(R.color.color_999999))

                                    when (BaseInfo.getInstance().appEtupStatus) {
                                        "fmsopen_etupenable" -> {

                                            findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "eTUP暂停使用"
                                        }

                                        "fmsopen_etupdisable_depositno", "fmsopen_etupdisable_depositok", "fmsopen_etup_stop_auth_no", "fmsopen_etup_openning" -> {

                                            findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "未认证"
                                        }
                                        "fmsopen_etup_stop_auth_success", "fmsclosed_etupenable", "fmsclosed_etupdisable" -> {

                                            findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "eTUP已停用"
                                        }
                                        else -> {

                                            findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "eTUP已停用"
                                        }
                                    }
                                    // Turning off clickable stops touch clicks on this view from
                                    // reaching onClick, so requireEtupAuth is not consulted while
                                    // the button is disabled.
                                    findViewById<TextView>(R.id.inventory_eTUP_set)?.isClickable = false
                                } else {

                                    val appEtupStatus = BaseInfo.getInstance().appEtupStatus
                                    val etupWeizhongResultCode = BaseInfo.getInstance().etupWeizhongResultCode

                                    // Code "9100" wins over appEtupStatus: with "9100" and status
                                    // "fmsopen_etup_openning" the button still reads "设置" and is
                                    // clickable. Without "9100", the four listed statuses disable
                                    // it, which mirrors the needAuth test in requireEtupAuth.
                                    if (etupWeizhongResultCode == "9100") {
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.setTextColor(ResourceUtils.getColor(R.color.inventory_etup_set))
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "设置"
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.isClickable = true
                                    } else if (appEtupStatus == "fmsopen_etupdisable_depositok" || appEtupStatus == "fmsopen_etupdisable_depositno" || appEtupStatus == "fmsopen_etup_openning" || appEtupStatus == "fmsopen_etup_stop_auth_no") {
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.setTextColor(ResourceUtils.getColor(R.color.color_999999))
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "未开户"
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.isClickable = false
                                    } else {
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.setTextColor(ResourceUtils.getColor(R.color.inventory_etup_set))
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.text = "设置"
                                        findViewById<TextView>(R.id.inventory_eTUP_set)?.isClickable = true
                                    }
                                }
                            }, 50)
                        }
                    }
                }
            }
        })
    }

    /**
     * needAuth is true only when the code is not "9100" and the status is one of four values. For
     * example, code "0000" with "fmsopen_etup_openning" blocks the action, while code "9100" with
     * the same status runs it.
     */
    private fun requireEtupAuth(action: (() -> Unit)?) {
        val baseInfo = BaseInfo.getInstance()
        val appEtupStatus = baseInfo.appEtupStatus
        val etupWeizhongResultCode = baseInfo.etupWeizhongResultCode
        val needAuth = etupWeizhongResultCode != "9100" &&
                (appEtupStatus == "fmsopen_etupdisable_depositok" || appEtupStatus == "fmsopen_etupdisable_depositno" ||
                        appEtupStatus == "fmsopen_etup_openning" || appEtupStatus == "fmsopen_etup_stop_auth_no")
        // When no authorisation is needed, the action runs at once. When it is needed, the user
        // is told why and the action does not run.
        if (!needAuth) {
            // A null action is allowed and simply does nothing.
            action?.invoke()
            return
        }
        // When authorisation is needed, only this toast is shown and the action is never invoked.
        ToastUtils.show("当前门店尚未开通eTUP线上购物，如需开通，请联系相关负责人")
        if (!baseInfo.isStoreManager) {
            when (baseInfo.appEtupStatus) {
                "fmsopen_etup_stop_auth_no",
                "fmsopen_etupdisable_depositno",
                "fmsopen_etupdisable_depositok",
                "fmsopen_etup_openning" -> {
                    return
                }
                else -> {
                }
            }
        }
    }

    /**
     * Every page opened this way gets the extra "From" = "InventoryManagerActivity".
     */
    private fun openPage(clazz: Class<*>) {
        val intent = Intent(mActivity, clazz)
        intent.putExtra("From", "InventoryManagerActivity")
        startActivity(intent)
    }

    /**
     * The content goes to the ConfirmDialog constructor and the title is set afterwards; with the
     * positive button hidden, the dialog only informs.
     */
    private fun showRuleDialog(title: String, content: String) {
        ConfirmDialog(mActivity, content)
                .setTitle(title)
                .setPositiveVisible(false)
                .show()
    }
}
