package app.order.adapter

import android.view.View

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.OrderListResponse

import java.util.Date

import app.config.BaseInfo
import app.util.DateUtil
import app.util.NumberUtils
import w4.b_2
import w4.c_2

/**
 * One row per order. orderStatusForClient (1, 2, 6, 7, 8, 9) chooses the status label and the
 * action buttons that apply.
 */
class OrderListAdapter : b_2<OrderListResponse.ModelsBean, c_2>(R.layout.item_order_list) {

    override fun R(helper: c_2?, bean: OrderListResponse.ModelsBean?) {
        if (helper == null || bean == null) return
        helper.Y(R.id.basic_tex, bean.orderNo)
        val time = bean.createtime
        // A createtime of 0 writes nothing to time_tex.
        if (time != 0L) {
            helper.Y(R.id.time_tex, DateUtil.formatDateTimeFromMillis(time))
        }
        // A status code outside this set writes nothing to tips_tex.
        when (bean.orderStatusForClient) {
            1 ->
                helper.Y(R.id.tips_tex, "待付款")
            2 ->
                helper.Y(R.id.tips_tex, "待发货")
            6 ->
                helper.Y(R.id.tips_tex, "待收货")
            7 ->
                helper.Y(R.id.tips_tex, "已取消")
            8 ->
                helper.Y(R.id.tips_tex, "已完成")
            9 ->
                helper.Y(R.id.tips_tex, "取消发货")
        }
        helper.Y(R.id.sum_tex, "共" + bean.orderQty + "（件/套）")
        helper.Y(R.id.price_tex, "¥" + NumberUtils.formatGroupedDecimal(bean.mustPay))

        //是否显示 翻单、续单、收货单、催单
        helper.V(R.id.reasonTv, false)//原因
        // Every optional view gets false first, so the status branch below only has to pass true
        // for the ones it needs.
        helper.V(R.id.timeTv, false)
        helper.V(R.id.text2, false)
        helper.V(R.id.btnCuidan, false)
        helper.V(R.id.btnXudan, false)
        helper.V(R.id.btnFandan, false)
        helper.V(R.id.btnLianxi, false)
        helper.V(R.id.btnShouhuo, false)
        helper.V(R.id.btnReminder, false)
        helper.V(R.id.pay_cancel_btn, bean.orderStatusForClient == 1)
        helper.V(R.id.return_goods_btn, bean.orderStatusForClient == 1 && ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType))
        when (bean.orderStatusForClient) {
            1 -> { //待付款：显示订单失效时间
                helper.V(R.id.reasonTv, true)
                helper.V(R.id.timeTv, true)
                helper.Y(R.id.reasonTv, "订单失效时间")
                helper.Y(R.id.timeTv, bean.autoReturnTime)

                // While awaiting payment, only order types S2, SW and S6 get btnCuidan.
                if ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType) {
                    helper.V(R.id.btnCuidan, true)
                }

                helper.V(R.id.btnLianxi, true)
            }
            2 -> { //待发货
                // While awaiting shipment, btnCuidan also needs orderstatus below 3. For example,
                // orderstatus 3 on an S2 order gets no btnCuidan.
                if (bean.orderstatus < 3 && ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType)) {
                    helper.V(R.id.btnCuidan, true)
                }
            }
            6 -> { //待收货
                helper.V(R.id.text2, true)
                helper.Y(R.id.text2, if ("1" == bean.isAllDeliver) "全部发货" else "部分发货")

                // btnShouhuo applies only when the logged-in store is the order's client.
                if (BaseInfo.instance.storeCode == bean.clientId) {
                    helper.V(R.id.btnShouhuo, true)
                }
            }
            7, 9 -> { //已取消、取消发货
                helper.V(R.id.reasonTv, true)
                helper.V(R.id.timeTv, true)
                helper.Y(R.id.reasonTv, "退回原因")
                helper.Y(R.id.timeTv,  bean.returnReason)

               helper.V(R.id.btnXudan, true)

                if (bean.createtime != 0L) {
                    // Compares today's calendar day with that of createtime. btnFandan applies
                    // only to orders created today, except "超时退回(待确认)" returns and S6 orders.
                    if (DateUtil.formatDate(Date()) == DateUtil.formatDateFromMillis(bean.createtime)) { //当天退回
                        if ("超时退回(待确认)" != bean.returnReason && "S6" != bean.orderType) {
                            helper.V(R.id.btnFandan, true)
                        }
                    }
                }
            }
        }

        // Up to three thumbnails are shown. An empty list puts the default image in the first
        // slot. A null list hides all three.
        if (bean.prdPicList != null) {
            if (bean.prdPicList.size > 0) {
                val imageImgView = helper.R<SimpleDraweeView>(R.id.image_img0)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[0])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                val imageImgView = helper.R<SimpleDraweeView>(R.id.image_img0)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageResource(R.mipmap.icon_default_big)
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            }
            if (bean.prdPicList.size > 1) {
                val imageImgView = helper.R<SimpleDraweeView>(R.id.image_img1)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[1])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                helper.V(R.id.image_img1, false)
            }
            if (bean.prdPicList.size > 2) {
                val imageImgView = helper.R<SimpleDraweeView>(R.id.image_img2)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[2])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                helper.V(R.id.image_img2, false)
            }
        } else {
            helper.V(R.id.image_img0, false)
            helper.V(R.id.image_img1, false)
            helper.V(R.id.image_img2, false)
        }
        // Clicks are registered for every row, whatever the buttons were given above.
        helper.O(R.id.layout)
        helper.O(R.id.btnCuidan)
        helper.O(R.id.btnXudan)
        helper.O(R.id.btnFandan)
        helper.O(R.id.btnLianxi)
        helper.O(R.id.btnShouhuo)
        helper.O(R.id.pay_cancel_btn)
        helper.O(R.id.return_goods_btn)
        helper.O(R.id.edit_order_member_tv)
        // This runs after the status branch so it overrides that branch for other clients' orders.
        // btnShouhuo is already gated on a matching clientId.
        if (BaseInfo.instance.storeCode != bean.clientId) { //不是本人订单，则不允许操作
            helper.V(R.id.btnCuidan, false)
            helper.V(R.id.btnXudan, false)
            helper.V(R.id.btnFandan, false)
            helper.V(R.id.btnLianxi, false)
            helper.V(R.id.pay_cancel_btn, false)
            helper.V(R.id.return_goods_btn, false)
        }
        helper.V(R.id.edit_order_member_tv, BaseInfo.instance.storeCode == bean.clientId)
        // btnReminder got false above, so only isShowDelay == 1 brings it back.
        if (bean.isShowDelay == 1) {
            helper.V(R.id.btnReminder, true)
            helper.O(R.id.btnReminder)
        }

    }

}
