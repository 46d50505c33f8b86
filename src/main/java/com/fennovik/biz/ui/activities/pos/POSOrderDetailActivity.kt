/*
 * Shows one retail POS order and lets the user cancel it, open after-sale screens, check out or
 * copy its code. requestData reads the order id from the launching intent, and onResume passes
 * that id to OrderShareHelper. onOrderDetailLoaded caches the delivered model in order, then fills
 * the status header, member bar, totals, payment lines and one inflated row per item. The click
 * handlers read that cached order. Cancel sends orderstatus 3 through POSModel.modifyOrder with a
 * CancelOrderCallback. Checkout first asks PosApi for the current status before opening
 * POSPayActivity.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.util.isVisible

import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSPayReq
import com.fennovik.biz.manager.bean.pos.OrderStatusRes
import com.fennovik.biz.model.POSModel

import kotlinx.android.synthetic.main.activity_pos_order_detail.*

import contract.OrderDetailView

import app.cart.dialog.ConfirmDialog
import app.cart.dialog.CancelReasonDialog

import app.util.ToastUtils
import util.CommonUtils

import app.api.PosApi

import callback.ResultCallback
import callback.ApiError

import app.account.OrderShareHelper

import common.DateFormatUtil

class POSOrderDetailActivity : BaseActivity(), OrderDetailView {
    /**
     * Holds the last non-null model passed to onOrderDetailLoaded and stays null until then. The
     * copy, cancel and checkout handlers show a toast and do nothing while it is null.
     */
    private var order: POSOrderDetailRes.ModelBean? = null
    /**
     * Set only when the intent carries intent_data; while it is null, onResume skips the share
     * call.
     */
    private var orderId: String? = null

    override fun requestData() {
        if (intent.hasExtra("intent_data")) {
            orderId = intent.getStringExtra("intent_data")
        }
    }

    override fun initLayout() {
        toolbar_title?.text = "零售订单详情"
        // The toolbar's secondary action is never used on this screen, so it is hidden.
        toolbar_next?.isVisible = false
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun onOrderDetailLoaded(res: POSOrderDetailRes?) {
        // Every step runs inside runOnUiThread, so this callback may be delivered from any thread.
        // A null response or null model leaves the screen and the cached order unchanged.
        runOnUiThread {
            if (res == null) return@runOnUiThread
            val model = res.model ?: return@runOnUiThread
            order = model
            detailStatusTV?.isVisible = true
            // Status 0 shows the bottom handle bar; 1 and 3 hide it. Status 3 renders HTML: the
            // label, then maker and formatted cancel time separated by four non-breaking spaces,
            // then the reason on a third line. Any other code hides both the status text and the
            // bar.
            when (model.orderStatus) {
                0 -> {
                    detailStatusTV?.text = "待结账"
                    bottomHandleBar?.isVisible = true
                }
                3 -> {
                    detailStatusTV?.text = Html.fromHtml("已取消<br>${model.maker}&nbsp;&nbsp;&nbsp;&nbsp;${DateFormatUtil.format(
                        model.cancelTime)}<br>理由：${model.cancelReason}")
                    bottomHandleBar?.isVisible = false
                }
                1 -> {
                    detailStatusTV?.text = "已完成"
                    bottomHandleBar?.isVisible = false
                }
                else -> {
                    detailStatusTV?.isVisible = false
                    bottomHandleBar?.isVisible = false
                }
            }
            // The member bar is hidden only when both name and mobile are empty. If just one is
            // present, the other TextView still receives its empty or null value.
            if (TextUtils.isEmpty(model.memberName) && TextUtils.isEmpty(model.mobile)) {
                userInfoBar?.isVisible = false
            } else {
                userInfoBar?.isVisible = true
                cartMemNameTV?.text = model.memberName
                cartMemPhoneTV?.text = model.mobile
            }

            // Null amounts are shown as the formatted value of 0f rather than left blank.
            originalPriceTV?.text = CommonUtils.format(model.clientOrderPayVo.originalMny ?: 0f)
            couponsPriceTV?.text = CommonUtils.format(model.clientOrderPayVo.discountMny ?: 0f)
            totalPriceTV?.text = CommonUtils.format(model.clientOrderPayVo.realMny ?: 0f)

            orderTypeTV?.text = "订单类型：零售订单"
            orderIDTV?.text = "订单号：${model.orderCode}"
            createOrderTimeTV?.text = "开单时间：${DateFormatUtil.format(model.createTime ?: 0L)}"
            createOrderMakerTV?.text = "开单人：${model.maker}"
            // Known payType codes map to fixed labels. Any other code falls back to payRemark, and
            // to an empty suffix when that is null as well.
            getMoneyTypeTV?.text = "收款方式：${
                when (model.clientOrderPayVo.payType) {
                    "wxapp" -> "微信收款"
                    "couponA" -> "抖音代金券"
                    "alipay" -> "支付宝收款"
                    "wx_mini" -> "eTUP钱包收款"
                    "cash" -> "现金收款"
                    "pos" -> "银行卡POS机收款"
                    else -> model.clientOrderPayVo.payRemark ?: ""
                }
            }"
            payTimeTV?.text = "顾客支付时间：${
                if (model.payTime == null) "" else DateFormatUtil.format(model.payTime)
            }"

            // Clearing first means a repeated delivery rebuilds the rows instead of appending
            // duplicates. When the item list is null or empty, allNumTV and allOrderAfterBtn keep
            // their earlier state.
            detailProductLayout?.removeAllViews()
            if (!model.orderItemSumVoList.isNullOrEmpty()) {
                // allNum adds up goodsNum across rows. showService becomes false as soon as one
                // row takes the branch without an apply button. For example, with orderStatus 0
                // every row takes that branch, so the whole-order after-sale button is hidden.
                var allNum = 0
                var showService = true
                for (vo in model.orderItemSumVoList) {
                    // With no container, every item is skipped, and its quantity is not counted
                    // either.
                    detailProductLayout ?: continue
                    // 产品条目
                    val productView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.layout_pos_cart_product_item, null)
                    // --- 图片
                    val image = productView.findViewById<View>(R.id.productImageIV) as SimpleDraweeView
                    // Items without a picture URL show the placeholder resource instead.
                    if (!TextUtils.isEmpty(vo.goodsPicUrl)){
                        image.setImageURI(vo.goodsPicUrl)
                    } else {
                        image.setImageResource(R.mipmap.default_placeholder)
                    }
                    // --- 名称
                    productView.findViewById<TextView>(R.id.productNameTV)?.run {
                        text = "${vo.pCode}-${vo.goodsName}"
                    }
                    // --- 价格
                    productView.findViewById<TextView>(R.id.productPriceTV)?.run {
                        text = "¥ ${CommonUtils.format(vo.price ?: 0f)}"
                    }
                    productView.findViewById<TextView>(R.id.productAllPriceTV)?.run {
                        text = "¥ ${CommonUtils.format(vo.totalMny ?: 0f)}"
                    }
                    allNum += vo.goodsNum
                    // --- 条码 & 唯一码
                    if (!TextUtils.isEmpty(vo.barCode)) {
                        productView.findViewById<TextView>(R.id.productCodeTV)?.run {
                            text = "条形码：${vo.barCode}"
                        }
                    } else if (!vo.qrCodes.isNullOrEmpty()) {
                        val sb = StringBuilder()
                        for (index in vo.qrCodes.indices) {
                            if (index > 0) sb.append("，")
                            sb.append(vo.qrCodes[index].qrCode)
                        }
                        productView.findViewById<TextView>(R.id.productCodeTV)?.run {
                            text = "唯一码：$sb"
                        }
                    } else {
                        productView.findViewById<TextView>(R.id.productCodeTV)?.isVisible = false
                    }
                    // --- 套装信息
                    if (vo.kitPack != null && vo.kitPack == 1) {
                        productView.findViewById<View>(R.id.productKitDetailLayout)?.isVisible = true
                        productView.findViewById<TextView>(R.id.productKitNumTV)?.run {
                            text = "分拆  x${vo.goodsNum ?: 0}"
                        }
                        productView.findViewById<TextView>(R.id.productPackNumTV)?.run {
                            text = "套装  x${vo.kitPackSellNum ?: 0}"
                        }
                    } else {
                        productView.findViewById<View>(R.id.productKitDetailLayout)?.isVisible = false
                        productView.findViewById<TextView>(R.id.productKitNumTV)?.run {
                            text = "x${vo.goodsNum ?: 0}"
                        }
                        productView.findViewById<TextView>(R.id.productPackNumTV)?.isVisible = false
                    }
                    // --- 已经退款的信息展示
                    productView.findViewById<View>(R.id.afterProductLayout).isVisible =
                        false
                    // --- 申请退货退款
                    val btnAfterProductTV = productView.findViewById<View>(R.id.productApplyTV)
                    // The per-item apply button appears only on a status-1 order whose item has an
                    // afterFlag other than 1 or 2. Tapping it opens AfterProductActivity with the
                    // full model and this item.
                    if (btnAfterProductTV != null) {
                        if (model.orderStatus == 1 && vo.afterFlag != 1 && vo.afterFlag != 2) {
                            btnAfterProductTV.isVisible = true
                            btnAfterProductTV.setOnClickListener {
                                openAfterProduct(this, res, vo)
                            }
                        } else {
                            btnAfterProductTV.isVisible = false
                            // afterFlag 1 shows the refund row with an empty quantity, and
                            // afterFlag 2 adds "x" plus afterNum. Both show afterMny as a negative
                            // amount. Other flags leave the row hidden but still clear
                            // showService.
                            if (vo.afterFlag == 1) {
                                productView.findViewById<View>(R.id.afterProductLayout).isVisible = true
                                productView.findViewById<TextView>(R.id.dialogAfterTV).text = "退款完成"
                                productView.findViewById<TextView>(R.id.dialogAfterNumTV).text = ""
                                productView.findViewById<TextView>(R.id.dialogAfterMoneyTV).text =
                                    "-¥ ${CommonUtils.format(vo.afterMny ?: 0f)}"
                            } else if (vo.afterFlag == 2) {
                                productView.findViewById<View>(R.id.afterProductLayout).isVisible = true
                                productView.findViewById<TextView>(R.id.dialogAfterTV).text = "退款退货完成"
                                productView.findViewById<TextView>(R.id.dialogAfterNumTV).text =
                                    "x${vo.afterNum}"
                                productView.findViewById<TextView>(R.id.dialogAfterMoneyTV).text =
                                    "-¥ ${CommonUtils.format(vo.afterMny ?: 0f)}"
                            }
                            showService = false
                        }
                    }
                    // 添加控件
                    detailProductLayout.addView(productView)
                }

                // 总数
                allNumTV?.text = "共${allNum}件"
                // 是否隐藏退货退款入口
                allOrderAfterBtn?.isVisible = showService
            }
        }
    }

    /**
     * This runs on every resume, not just the first one, and only when an order id arrived with
     * the intent.
     */
    override fun onResume() {
        super.onResume()
        orderId?.let {
            OrderShareHelper(transformer).share(this, it)
        }
    }

    @OnClick(
        // toolbar
        R.id.toolbarBack,
        // 取消订单
        R.id.cancelOrderBtn,
        // 售后
        R.id.allOrderAfterBtn,
        // 结账
        R.id.cashCheckOutBtn,
        // 复制单号
        R.id.copyOrderCodeTV
    )
    fun onClick(view: View) {
        // Rapid repeated taps are dropped here, before any branch can act twice.
        if (CommonUtils.isFastClick()) return
        when (view.id) {
            R.id.toolbarBack -> finish()
            R.id.copyOrderCodeTV -> {
                if (order == null) {
                    ToastUtils.showLongToast("订单数据为空，请退出再试")
                    return
                }
                copyToClipboard(order?.orderCode)
            }
            R.id.allOrderAfterBtn -> {
                // The cached order is passed under intent_data without checking it first.
                val intent = Intent(mActivity, AfterOrderActivity::class.java)
                intent.putExtra("intent_data", order)
                startActivity(intent)
            }
            R.id.cancelOrderBtn -> {
                if (order == null) {
                    ToastUtils.showLongToast("订单数据为空，请退出再试")
                    return
                }
                // Confirming a reason sends orderstatus 3, the same code the header shows as
                // cancelled, with the reason's code and name. CancelOrderCallback finishes this
                // screen on success, and dismissing the dialog does nothing.
                val dialog = CancelReasonDialog.create(object : CancelReasonDialog.Listener {
                    override fun onConfirm(bean: POSCancelReasonRes.ModelsBean) {
                        POSModel.modifyOrder(
                            CancelOrderCallback(this@POSOrderDetailActivity),
                            POSPayReq().also {
                                it.orderCode = order?.orderCode
                                it.orderstatus = 3
                                it.cancelId = bean?.code
                                it.cancelReason = bean?.name
                            }
                        )
                    }

                    override fun onCancel() {}
                })
                dialog.show(fragmentManager, "POSCancelReasonDialog")
            }
            R.id.cashCheckOutBtn -> {
                if (order == null) {
                    ToastUtils.showLongToast("订单数据为空，请退出再试")
                    return
                }
                // The progress dialog is shown before the status request, and both onError and
                // onSuccess hide it on the UI thread.
                showDialog()
                val realOrderID = order?.id
                // The status request is sent only for a non-null, non-empty id.
                if(realOrderID != null && !TextUtils.isEmpty(realOrderID)){
                    PosApi.getOrderStatus(realOrderID,transformer,object : ResultCallback<OrderStatusRes>{
                        override fun onError(error: ApiError?) {
                            runOnUiThread {
                                hideDialog()
                            }
                        }

                        override fun onSuccess(data: OrderStatusRes?) {
                            runOnUiThread {
                                hideDialog()
                                // A null response or null model just hides the progress dialog and
                                // leaves the screen as it is.
                                if (data == null){
                                    return@runOnUiThread
                                }
                                val model = data.model
                                if(model == null){
                                    return@runOnUiThread
                                }
                                // Checkout goes ahead only if the server still reports status 0
                                // and a payStatus other than 1. It then opens POSPayActivity with
                                // the cached order and closes this screen. For example, status 0
                                // with payStatus 1 shows the notice dialog instead.
                                if (model.orderStatus == 0 && model.payStatus != 1){
                                    val intent = Intent(mActivity, POSPayActivity::class.java)
                                    intent.putExtra("intent_data", order)
                                    startActivity(intent)
                                    finish()
                                }else{
                                    // The notice has only a negative button, and its listener does
                                    // nothing beyond closing the dialog.
                                    ConfirmDialog(mActivity,"该订单由其他用户操作，请返回刷新页面")
                                        .setPositiveVisible(false)
                                        .setNegativeText("确定")
                                        .setNegativeListener{}
                                        .show()
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_pos_order_detail


    companion object {

        /**
         * Only the per-item apply button calls this. It sends the whole order model as intent_data
         * and the tapped item as intent_type.
         */
        private fun openAfterProduct(
            activity: POSOrderDetailActivity,
            res: POSOrderDetailRes,
            model: POSOrderDetailRes.ModelBean.OrderItemSumVo
        ) {
            val intent = Intent(activity.mActivity, AfterProductActivity::class.java)
            intent.putExtra("intent_data", res.model)
            intent.putExtra("intent_type", model)
            activity.startActivity(intent)
        }
    }
}
