/*
 * Binds one order summary row per OrderListResponse.ModelsBean: order number, creation time, a
 * status label, quantity, amount due, up to three product thumbnails and a set of action buttons.
 * The row is rebuilt in convert on every bind, so each optional view is first hidden and then
 * shown again only by the orderStatusForClient branch that applies. Button visibility is settled
 * in three passes that must stay in this order: the status block, the owner check against
 * BaseInfo.instance.storeCode, and the isShowDelay check. Clicks on the row and its buttons reach
 * the adapter's item-child click listener.
 */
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OrderListAdapter : BaseQuickAdapter<OrderListResponse.ModelsBean, BaseViewHolder>(R.layout.item_order_list) {

    override fun convert(helper: BaseViewHolder?, bean: OrderListResponse.ModelsBean?) {
        // A null holder or item returns at once and leaves the row as it was last bound.
        if (helper == null || bean == null) return
        helper.setText(R.id.basic_tex, bean.orderNo)
        val time = bean.createtime
        // A createtime of 0 counts as no time, and the time text is then not written.
        if (time != 0L) {
            helper.setText(R.id.time_tex, DateUtil.formatDateTimeFromMillis(time))
        }
        // Status codes 1, 2, 6, 7, 8 and 9 each have a label; any other code leaves tips_tex
        // unwritten.
        when (bean.orderStatusForClient) {
            1 ->
                helper.setText(R.id.tips_tex, "待付款")
            2 ->
                helper.setText(R.id.tips_tex, "待发货")
            6 ->
                helper.setText(R.id.tips_tex, "待收货")
            7 ->
                helper.setText(R.id.tips_tex, "已取消")
            8 ->
                helper.setText(R.id.tips_tex, "已完成")
            9 ->
                helper.setText(R.id.tips_tex, "取消发货")
        }
        // For an orderQty of 3 this shows 共3（件/套）. The mustPay amount follows the ¥ sign, grouped
        // by NumberUtils.
        helper.setText(R.id.sum_tex, "共" + bean.orderQty + "（件/套）")
        helper.setText(R.id.price_tex, "¥" + NumberUtils.formatGroupedDecimal(bean.mustPay))

        //是否显示 翻单、续单、收货单、催单
        helper.setGone(R.id.reasonTv, false)//原因
        // In this library setGone(id, false) sets GONE and setGone(id, true) sets VISIBLE. This
        // block resets every optional view before the status branch re-shows the ones it needs, so
        // a recycled holder does not keep buttons from an earlier order.
        helper.setGone(R.id.timeTv, false)
        helper.setGone(R.id.text2, false)
        helper.setGone(R.id.btnCuidan, false)
        helper.setGone(R.id.btnXudan, false)
        helper.setGone(R.id.btnFandan, false)
        helper.setGone(R.id.btnLianxi, false)
        helper.setGone(R.id.btnShouhuo, false)
        helper.setGone(R.id.btnReminder, false)
        // pay_cancel_btn shows only for status 1. return_goods_btn also needs orderType S2, SW or
        // S6, the same type set that is tested for btnCuidan below.
        helper.setGone(R.id.pay_cancel_btn, bean.orderStatusForClient == 1)
        helper.setGone(R.id.return_goods_btn, bean.orderStatusForClient == 1 && ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType))
        when (bean.orderStatusForClient) {
            1 -> { //待付款：显示订单失效时间
                // Every status-1 order shows its autoReturnTime under the fixed caption and gets
                // btnLianxi; btnCuidan depends on the order type.
                helper.setGone(R.id.reasonTv, true)
                helper.setGone(R.id.timeTv, true)
                helper.setText(R.id.reasonTv, "订单失效时间")
                helper.setText(R.id.timeTv, bean.autoReturnTime)

                if ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType) {
                    helper.setGone(R.id.btnCuidan, true)
                }

                helper.setGone(R.id.btnLianxi, true)
            }
            2 -> { //待发货
                // orderstatus is a separate field from orderStatusForClient and must also be below
                // 3. For example, client status 2 with orderstatus 3 shows no btnCuidan.
                if (bean.orderstatus < 3 && ("S2" == bean.orderType || "SW" == bean.orderType || "S6" == bean.orderType)) {
                    helper.setGone(R.id.btnCuidan, true)
                }
            }
            6 -> { //待收货
                helper.setGone(R.id.text2, true)
                helper.setText(R.id.text2, if ("1" == bean.isAllDeliver) "全部发货" else "部分发货")

                // btnShouhuo depends on ownership here. The owner check further down does not
                // touch it.
                if (BaseInfo.instance.storeCode == bean.clientId) {
                    helper.setGone(R.id.btnShouhuo, true)
                }
            }
            7, 9 -> { //已取消、取消发货
                helper.setGone(R.id.reasonTv, true)
                helper.setGone(R.id.timeTv, true)
                helper.setText(R.id.reasonTv, "退回原因")
                helper.setText(R.id.timeTv,  bean.returnReason)

               // Both cancelled statuses show btnXudan. btnFandan needs the extra tests below.
               helper.setGone(R.id.btnXudan, true)

                if (bean.createtime != 0L) {
                    // The same-day test compares formatted date strings, so an order created
                    // earlier today matches and one created yesterday does not. A createtime of 0
                    // skips the test, and btnFandan stays hidden.
                    if (DateUtil.formatDate(Date()) == DateUtil.formatDateFromMillis(bean.createtime)) { //当天退回
                        // Even on the same day, the returnReason 超时退回(待确认) or an orderType of S6
                        // keeps btnFandan hidden.
                        if ("超时退回(待确认)" != bean.returnReason && "S6" != bean.orderType) {
                            helper.setGone(R.id.btnFandan, true)
                        }
                    }
                }
            }
        }

        // Up to three thumbnails are shown. An empty list puts the default image in the first
        // slot. A null list hides all three.
        if (bean.prdPicList != null) {
            if (bean.prdPicList.size > 0) {
                val imageImgView = helper.getView<SimpleDraweeView>(R.id.image_img0)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[0])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                val imageImgView = helper.getView<SimpleDraweeView>(R.id.image_img0)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageResource(R.mipmap.icon_default_big)
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            }
            // With one picture, slots 1 and 2 are hidden. With two pictures, only slot 2 is
            // hidden.
            if (bean.prdPicList.size > 1) {
                val imageImgView = helper.getView<SimpleDraweeView>(R.id.image_img1)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[1])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                helper.setGone(R.id.image_img1, false)
            }
            if (bean.prdPicList.size > 2) {
                val imageImgView = helper.getView<SimpleDraweeView>(R.id.image_img2)
                if (imageImgView != null) {
                    imageImgView.visibility = View.VISIBLE
                    imageImgView.setImageURI(bean.prdPicList[2])
                    imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            } else {
                helper.setGone(R.id.image_img2, false)
            }
        } else {
            helper.setGone(R.id.image_img0, false)
            helper.setGone(R.id.image_img1, false)
            helper.setGone(R.id.image_img2, false)
        }
        // These listeners are registered on every bind. A hidden view receives no taps, so
        // registering ids for hidden buttons is harmless.
        helper.addOnClickListener(R.id.layout)
        helper.addOnClickListener(R.id.btnCuidan)
        helper.addOnClickListener(R.id.btnXudan)
        helper.addOnClickListener(R.id.btnFandan)
        helper.addOnClickListener(R.id.btnLianxi)
        helper.addOnClickListener(R.id.btnShouhuo)
        helper.addOnClickListener(R.id.pay_cancel_btn)
        helper.addOnClickListener(R.id.return_goods_btn)
        helper.addOnClickListener(R.id.edit_order_member_tv)
        // This check runs after the status block so that it overrides it. For another client's
        // order it hides every action button except btnShouhuo and btnReminder, even if a status
        // branch showed it.
        if (BaseInfo.instance.storeCode != bean.clientId) { //不是本人订单，则不允许操作
            helper.setGone(R.id.btnCuidan, false)
            helper.setGone(R.id.btnXudan, false)
            helper.setGone(R.id.btnFandan, false)
            helper.setGone(R.id.btnLianxi, false)
            helper.setGone(R.id.pay_cancel_btn, false)
            helper.setGone(R.id.return_goods_btn, false)
        }
        // The member-edit text is the inverse case: it is visible only for the store's own orders.
        helper.setGone(R.id.edit_order_member_tv, BaseInfo.instance.storeCode == bean.clientId)
        // btnReminder was hidden above. It comes back only when isShowDelay is 1, whoever owns the
        // order, and only then is its click registered.
        if (bean.isShowDelay == 1) {
            helper.setGone(R.id.btnReminder, true)
            helper.addOnClickListener(R.id.btnReminder)
        }

    }

}
