/*
 * Shows one after-sale record. requestData reads the record id from the "intent_data" extra and
 * fetches it through CartService. On success, the callback fills in the operator header, adds one
 * inflated row per order item, and fills the info rows layout1–layout8 according to the first
 * item's afterFlag. The response's order code is kept in orderCode so that a click on
 * infoGoOrderDetailTV can open POSOrderDetailActivity with it. bindInfoRow is the shared helper
 * that writes each title/value pair, and a failed request shows a long toast instead.
 */
package com.fennovik.biz.ui.activities.pos

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.pos.AfterSaleListRes

import app.api.CartService
import common.DateFormatUtil
import image.ImageLoader
import app.util.ToastUtils
import callback.ApiError
import callback.ResultCallback
import kotlinx.android.synthetic.main.activity_retail_after_sale_info.*

class RetailAfterSaleInfoActivity : BaseActivity() {

    // Order code from the last successful response. It stays null until then, so a click on
    // infoGoOrderDetailTV before the data arrives sends a null extra.
    private var orderCode: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_retail_after_sale_info
    }

    // The title set here is the refund default; requestData replaces it only when afterFlag is 2.
    override fun initLayout() {
        toolbar_next?.visibility = View.GONE
        toolbar_title?.text = "退款详情"
    }

    @OnClick(R.id.toolbar_back, R.id.infoGoOrderDetailTV)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> onBackPressed()
            R.id.infoGoOrderDetailTV -> {
                val intent = Intent(mActivity, POSOrderDetailActivity::class.java)
                // Passed under the same "intent_data" key that this screen reads its own id from.
                intent.putExtra("intent_data", orderCode)
                startActivity(intent)
            }
        }
    }

    override fun requestData() {
        // A missing extra gives null, which is handed to the service unchanged.
        val aftersaleID = intent?.getStringExtra("intent_data")
        CartService.getAfterSaleInfo(
            aftersaleID,
            transformer,
            object : ResultCallback<AfterSaleListRes> {
                override fun onSuccess(res: AfterSaleListRes?) {
                    // A null response or model skips all binding, so the layout keeps its inflated
                    // content.
                    res?.model?.let { model ->
                        orderCode = model.orderCode
                        infoOperatorTV?.text = "操作人：${model.operator}"
                        // A null operateTime is formatted as 0 rather than skipped.
                        infoOperateTimeTV?.text =
                            "操作时间：${DateFormatUtil.format(model.operateTime ?: 0)}"

                        // Clearing first keeps a repeated successful request from stacking
                        // duplicate item rows.
                        afterProductLayout?.removeAllViews()
                        model.orderItemSumVo.forEach {
                            // Null entries are skipped, so the number of rows added equals the
                            // number of non-null items.
                            it ?: return@forEach
                            afterProductLayout.run {
                                // Inflated with a null parent, then attached by addView, which run
                                // resolves on afterProductLayout.
                                val itemView = LayoutInflater.from(mActivity)
                                    .inflate(R.layout.layout_after_sale_order_info_goods_item, null)
                                ImageLoader.loadFile(
                                    itemView.findViewById<SimpleDraweeView>(R.id.afterGoodsIconSDV),
                                    it.goodsPicUrl
                                )
                                // The name reads as "pCode-goodsName"; for example, pCode P1 and
                                // goodsName Cup give "P1-Cup".
                                itemView.findViewById<TextView>(R.id.afterGoodsNameTV)?.text =
                                    "${it.pCode}-${it.goodsName}"
                                itemView.findViewById<TextView>(R.id.afterGoodsPriceTV)?.text =
                                    "商品订单金额：${it.totalMny}"
                                addView(itemView)
                            }
                        }

                        // Only the first item's afterFlag picks the layout. An empty list, or a
                        // flag other than 1 or 2, runs neither branch, so rows 1–8 keep their
                        // inflated content.
                        when (model.orderItemSumVo?.firstOrNull()?.afterFlag) {
                            // 退款
                            1 -> {
                                toolbar_title?.text = "退款详情"
                                groupTitleTV?.text = "退款信息"
                                bindInfoRow(layout1, "退款原因", model.refundItemVo.reason ?: "")
                                // The template turns a null mny into an empty string instead of
                                // the text "null".
                                bindInfoRow(
                                    layout2,
                                    "退款金额（元）",
                                    "${model.refundItemVo.mny ?: ""}"
                                )
                                bindInfoRow(
                                    layout3,
                                    "问题说明",
                                    model.refundItemVo.remark ?: ""
                                )
                                bindInfoRow(
                                    layout4,
                                    "退款方式",
                                    "自行将款项退还给顾客"
                                )
                                bindInfoRow(
                                    layout5,
                                    "售后编号",
                                    "${model.refundNo}"
                                )
                                // INVISIBLE hides textClipIV in this row but keeps its space in
                                // the layout.
                                layout5?.findViewById<View>(R.id.textClipIV)?.visibility = View.INVISIBLE
                                // The refund case fills five rows, so rows 6–8 are hidden.
                                layout6?.visibility = View.GONE
                                layout7?.visibility = View.GONE
                                layout8?.visibility = View.GONE
                            }
                            // 退货退款
                            2 -> {
                                toolbar_title?.text = "退款退货详情"
                                groupTitleTV?.text = "退款退货信息"
                                bindInfoRow(
                                    layout1,
                                    "退款退货原因",
                                    model.refundItemVo.reason ?: ""
                                )
                                bindInfoRow(
                                    layout2,
                                    "退款金额（元）",
                                    "${model.refundItemVo.mny ?: ""}"
                                )
                                bindInfoRow(
                                    layout3,
                                    "退货数量",
                                    "${model.refundItemVo.goodsNum}"
                                )
                                bindInfoRow(
                                    layout4,
                                    "问题说明",
                                    model.refundItemVo.remark ?: ""
                                )
                                bindInfoRow(
                                    layout5,
                                    "退款方式",
                                    "自行将款项退还给顾客"
                                )
                                bindInfoRow(layout6, "退货方式", "门店退货")
                                // Joins the first item's qrCodes with a full-width comma; for
                                // example, codes A and B give "A，B".
                                val qrCodeBuilder = StringBuilder()
                                if (model.orderItemSumVo?.isNotEmpty() == true) {
                                    val orderItemSumDTO = model.orderItemSumVo[0]
                                    if (orderItemSumDTO.qrCodes?.isNotEmpty() == true) {
                                        for (i in 0 until orderItemSumDTO.qrCodes.size) {
                                            if (i > 0) {
                                                qrCodeBuilder.append("，")
                                            }
                                            qrCodeBuilder.append(orderItemSumDTO.qrCodes[i].qrCode)
                                        }
                                    }
                                }
                                // StringBuilder.append writes "null" for a null qrCode. Removing
                                // that text turns a list holding only [null] into "", which hides
                                // row 7.
                                val qrCodeStr = qrCodeBuilder.toString().replace("null", "")
                                if (TextUtils.isEmpty(qrCodeStr)) {
                                    layout7?.visibility = View.GONE
                                } else {
                                    bindInfoRow(layout7, "产品唯一码", qrCodeStr)
                                }
                                // The after-sale number moves to row 8 in this case, because rows
                                // 6 and 7 hold the return mode and the product codes.
                                bindInfoRow(layout8, "售后编号", "${model.refundNo}")
                                layout8?.findViewById<View>(R.id.textClipIV)?.visibility =
                                    View.INVISIBLE
                            }
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    // toString on a null message shows the text "null" in the toast.
                    ToastUtils.showLongToast(error?.message.toString())
                }
            })
    }

    // Finds the title and value children of the given row and returns the value view. A null row
    // makes every step a no-op and returns null.
    private fun bindInfoRow(view: View?, title: String, value: String): TextView? {
        val bindingTitle = view?.findViewById<TextView>(R.id.title)
        val bindingValue = view?.findViewById<TextView>(R.id.value)
        // Colors are set on every call, so each row gets the same styling whatever its layout
        // default is.
        bindingTitle?.setTextColor(Color.parseColor("#43484B"))
        bindingTitle?.text = title
        bindingValue?.setTextColor(Color.parseColor("#9B9B9B"))
        bindingValue?.text = value
        return bindingValue
    }


}
