/*
 * Shows the after-sale form for a retail POS order and submits a whole-order return. initLayout
 * reads the order from the "intent_data" extra, fills the price and order labels, and binds rows
 * layout0 to layout6. requestData loads refund reasons into reasons, and onReasonClick shows their
 * names in a picker that sets selectedReason. On submit the code builds a RefundItemVo from the
 * chosen reason and the text of rows layout2 to layout4, asks for confirmation, and
 * submitAfterOrder posts orderDetail with that refund attached and handles the reply on the main
 * thread.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.model.POSModel

import app.dialog.SimpleDialogBuilder
import app.cart.dialog.ConfirmDialog
import app.util.NumberUtils as MoneyUtils
import app.util.ToastUtils

class AfterOrderActivity : BaseActivity() {
    /**
     * Null when the extra is missing; the copy and submit paths check it before use.
     */
    private var orderDetail: POSOrderDetailRes.ModelBean? = null
    /**
     * Filled by requestData; a picker index maps straight to a position in this list.
     */
    private val reasons = ArrayList<POSCancelReasonRes.ModelsBean>()
    /**
     * Set only by the picker callback; submit stops with a toast while it is null.
     */
    private var selectedReason: POSCancelReasonRes.ModelsBean? = null

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = "零售订单售后"
        // The nullable cast turns a missing extra into null; an extra of another type throws
        // ClassCastException.
        orderDetail = intent?.getSerializableExtra("intent_data") as POSOrderDetailRes.ModelBean?

        var orderNum = 0
        if (orderDetail != null) {
            findViewById<TextView>(R.id.originalPriceTV)?.text = MoneyUtils.format(orderDetail!!.clientOrderPayVo.originalMny ?: 0f)
            findViewById<TextView>(R.id.couponsPriceTV)?.text = MoneyUtils.format(orderDetail!!.clientOrderPayVo.discountMny ?: 0F)
            findViewById<TextView>(R.id.totalPriceTV)?.text = MoneyUtils.format(orderDetail!!.clientOrderPayVo.realMny
                    ?: 0F)

            findViewById<TextView>(R.id.orderTypeTV)?.text = "订单类型：零售订单"
            findViewById<TextView>(R.id.orderIDTV)?.text = "订单号：${orderDetail!!.orderCode}"
            val createTime = orderDetail!!.createTime?.let { common.DateFormatUtil.formatDateTime(it) } ?: ""
            findViewById<TextView>(R.id.createOrderTimeTV)?.text = "开单时间：$createTime"
            findViewById<TextView>(R.id.createOrderMakerTV)?.text = "开单人：${orderDetail!!.maker}"
            // Unknown pay codes fall back to payRemark, or to an empty label when that is null.
            val payType = when (orderDetail!!.clientOrderPayVo.payType) {
                "wxapp" -> "微信收款"
                "alipay" -> "支付宝收款"
                "cash" -> "现金收款"
                "couponA" -> "抖音代金券"
                "wx_mini" -> "eTUP钱包收款"
                "pos" -> "银行卡POS机收款"
                else -> orderDetail!!.clientOrderPayVo.payRemark ?: ""
            }
            findViewById<TextView>(R.id.getMoneyTypeTV)?.text = "收款方式：$payType"
            val payTime = orderDetail!!.payTime?.let { common.DateFormatUtil.formatDateTime(it) } ?: ""
            findViewById<TextView>(R.id.payTimeTV)?.text = "顾客支付时间：$payTime"

            // Sums goodsNum over the items, e.g. items with 2 and 3 give 5; a null or empty list
            // gives 0.
            orderNum = orderDetail!!.orderItemSumVoList?.let { if (it.isNotEmpty()) it.sumBy { item -> item.goodsNum.toInt() } else 0 } ?: 0
        }

        bindRow(findViewById(R.id.layout0), "整单退货", "")
        val tvTitle1 = bindRow(findViewById(R.id.layout1), "退款退货原因", "请选择")
        // Tapping the reason row's content view opens the reason picker.
        tvTitle1?.setOnClickListener(this::onReasonClick)
        // Submit reads the amount back from this row's text, not from orderDetail.
        bindRow(findViewById(R.id.layout2), "退单金额（元）", orderDetail?.clientOrderPayVo?.realMny.toString())
        bindRow(findViewById(R.id.layout3), "退货数量", orderNum.toString())
        // Makes the remark row editable with a 20-character limit; its trimmed text becomes the
        // refund remark.
        val tvTitle4 = bindRow(findViewById(R.id.layout4), "问题说明", "")
        if (tvTitle4 != null) {
            tvTitle4.hint = "非必填，20字以内"
            tvTitle4.filters = arrayOf(InputFilter.LengthFilter(20))
            tvTitle4.isFocusableInTouchMode = true
        }
        bindRow(findViewById(R.id.layout5), "退款方式", "自行将款项退还给顾客")
        bindRow(findViewById(R.id.layout6), "退货方式", "门店退货")

        // Hides the picker arrow on the return-method row, which has no choices to pick.
        findViewById<View>(R.id.layout6)?.findViewById<View>(R.id.openPickerIv)?.visibility = View.INVISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_after_order
    }

    /** Fills a row's title and content views; returns the content view. */
    private fun bindRow(root: View?, title: String?, content: String?): TextView? {
        // Each view is tinted and filled only if found, so a null root gives back null.
        var tv = root?.findViewById<TextView>(R.id.title)
        if (tv != null) {
            tv.setTextColor(Color.parseColor("#43484B"))
            tv.text = title ?: ""
        }

        tv = root?.findViewById<TextView>(R.id.content)
        if (tv != null) {
            tv.setTextColor(Color.parseColor("#43484B"))
            tv.text = content ?: ""
        }

        return tv
    }

    private fun getTrimmedText(root: View?): String {
        // Trims every char at or below a space. A missing content view gives null text, which
        // toString turns into "null".
        return root?.findViewById<TextView>(R.id.content)?.text.toString().trim { it <= ' ' }
    }

    override fun requestData() {
        POSModel.getRefundReasons(object : POSModel.CancelReasonListener {
            override fun onCancelReasonResult(res: POSCancelReasonRes?, msg: String?) {
                // A null or empty reply leaves reasons as it was, and msg is ignored.
                res?.models?.let {
                    if (it.size > 0) {
                        reasons.addAll(it)
                    }
                }
            }
        })
    }

    @OnClick
    fun onClick(view: View) {
        // Dispatches by view id; only the three ids handled here do anything.
        when (view.id) {
            R.id.backIv -> {
                onBackPressed()
            }
            R.id.copyBtn -> {
                if (orderDetail == null) {
                    ToastUtils.showLongToast("订单数据为空，请退出再试")
                    return
                }

                // The order code is copied only when an order was passed in.
                copyToClipboard(orderDetail!!.orderCode)
            }
            R.id.submitBtn -> {
                // The back-way fields and kind are set to fixed codes; orderCode stays null
                // without an order.
                val refundVo = POSOrderDetailRes.ModelBean.RefundItemVo()
                refundVo.goodBackWay = 0
                refundVo.mnyBackWay = 0
                refundVo.orderCode = orderDetail?.orderCode

                // Collects each item's goodsPicUrl in item order, keeping null entries.
                val picUrls = ArrayList<String?>()
                orderDetail?.let {
                    if (!it.orderItemSumVoList.isNullOrEmpty()) {
                        it.orderItemSumVoList.forEach {
                            picUrls.add(it?.goodsPicUrl)
                        }
                    }
                }
                refundVo.picUrls = picUrls
                refundVo.kind = 3

                if (selectedReason == null) {
                    ToastUtils.showLongToast("请选择退款退货原因")
                    return
                }
                refundVo.reason = selectedReason!!.name

                val mny = getTrimmedText(findViewById(R.id.layout2))
                // Parses the amount the layout2 row shows, e.g. "59.9" gives 59.9f. If realMny was
                // null the row reads "null", and the submit stops with a toast.
                val mnyValue = mny.toFloatOrNull()
                if (mnyValue == null) {
                    ToastUtils.showLongToast("退单金额为空，请退出再试")
                    return
                }
                refundVo.mny = mnyValue

                val qua = getTrimmedText(findViewById(R.id.layout3))
                // The quantity row holds orderNum from initLayout, so the full item count is sent.
                refundVo.goodsNum = qua.toInt()

                refundVo.remark = getTrimmedText(findViewById(R.id.layout4))
                // No QR codes are sent with this return.
                refundVo.qrCodes = arrayListOf()

                val dialog = SimpleDialogBuilder(mActivity)
                dialog.setMessage("是否对这笔零售订单进行售后处理？")
                dialog.setSecondButtonText("取消")
                        .setSecondButtonListener { }
                dialog.setFirstButtonText("确认")
                        .setFirstButtonListener {
                            val items = orderDetail?.orderItemSumVoList
                            if (orderDetail != null) {
                                orderDetail!!.refundItemVo = refundVo
                                // The request then carries refundItemVo without the item list.
                                orderDetail!!.orderItemSumVoList = null
                            }
                            submitAfterOrder(this@AfterOrderActivity, it)
                            // The body is written when the request is made, so the list comes back for a retry.
                            orderDetail?.orderItemSumVoList = items
                        }
                dialog.create()
                        .show()
            }
        }
    }

    private fun onReasonClick(v: View) {
        // Names are added in reasons order, so the picker's index lines up with reasons; with no
        // reasons loaded the picker list is empty.
        val items = ArrayList<String>()
        for (bean in reasons) {
            items.add(bean.name)
        }

        val title = findViewById<View>(R.id.layout1).findViewById<TextView>(R.id.content)
        showOptionPicker(title, items, 2)
    }

    /**
     * type selects what a pick updates; only 2, the refund reason, is handled and other values
     * ignore the choice.
     */
    private fun showOptionPicker(title: TextView, options: List<String>, type: Int) {
        // Hides the keyboard first, which the remark row may have opened.
        utils.KeyboardUtils.hideSoftInput(mActivity)

        val pickerView = OptionsPickerBuilder(mActivity) { options1, option2, options3, v ->
            if (type == 2) {
                // options1 is the picked index, e.g. 1 selects reasons[1] and shows its name in
                // the reason row.
                selectedReason = reasons[options1]
                title.text = selectedReason?.name
            }
        }.setCancelColor(0xff343434.toInt()).setSubmitColor(0xff343434.toInt()).build<String>()

        pickerView.setPicker(options)
        pickerView.show()
    }

    /**
     * Shows the loading dialog, then posts a.orderDetail through POSModel.afterAdd; the callback
     * must call hideDialog on every path.
     */
    private fun submitAfterOrder(a: AfterOrderActivity, v: View) {
        a.showDialog()
        POSModel.afterAdd(object : POSModel.AfterAddListener {
            override fun onAddResult(rsp: EmptyRsp?, msg: String?) {
                // UI work in the callback is posted to the main thread.
                AppController.runOnMainThread {
                    a.hideDialog()

                    // Code "1404" shows a dialog without a positive button; its negative button
                    // closes the screen.
                    if (rsp?.code == "1404") {
                        ConfirmDialog(a.mActivity, "该订单已被其他用户操作，请返回刷新页面")
                                .setPositiveVisible(false)
                                .setNegativeListener { finishOnClick(a, it) }
                                .show()
                    } else {
                        // Only a non-null reply with success set closes the screen.
                        if (rsp != null && rsp.success) {
                            ToastUtils.showLongToast("提交成功")
                            a.finish()
                        } else {
                            // The reply's own msg, when not empty, is shown instead of the
                            // listener's msg.
                            var ret = msg
                            if (!TextUtils.isEmpty(rsp?.msg)) {
                                ret = rsp?.msg
                            }
                            ToastUtils.showLongToast(ret.toString())
                        }
                    }
                }
            }

            // Closes the activity when the "1404" dialog's negative button is tapped.
            private fun finishOnClick(a: AfterOrderActivity, v: View) {
                a.finish()
            }
        }, a.orderDetail)
    }
}
