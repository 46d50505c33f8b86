/*
 * Fills one row per order line from a ShippedListBean. The type given at construction decides
 * whether the order number shows and which label the quantity gets.
 */
package app.order.adapter

import android.content.Context
import android.text.TextUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.ShippedListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Lines of purchase orders not shipped yet (type 0: all orders, with the order number; 1: one
 * order) or cancelled before shipping (type 2).
 */
class UndeliveredGoodsAdapter(private val context: Context, private val type: Int) :
    BaseQuickAdapter<ShippedListResponse.ModelBean.ShippedListBean, BaseViewHolder>(R.layout.item_undelivered_goods) {

    override fun convert(helper: BaseViewHolder?, bean: ShippedListResponse.ModelBean.ShippedListBean?) {
        if (helper == null || bean == null) return
        helper.setText(R.id.name_tex, (bean.pCode ?: "") + " " + (bean.pName ?: ""))
        // setGone with true makes the view visible, so the order number shows only for type 0.
        helper.setGone(R.id.order_tex, type == 0)
        helper.setText(R.id.order_tex, "订单号：" + (bean.orderNo ?: ""))
        // The kit line shows only when a kit code exists; its text is set either way.
        helper.setGone(R.id.kit_tex, !TextUtils.isEmpty(bean.kitCode))
        helper.setText(R.id.kit_tex, "所属套装产品：" + bean.kitCode + "-" + (bean.kitName ?: ""))
        // Type 2 labels unsdsoqs as the cancelled quantity; the other types label it unshipped.
        helper.setText(R.id.sum_tex, (if (type == 2) "取消发货数量：" else "未发货数量：") + bean.unsdsoqs)
        // With no picture URL the image view is left as it is.
        if (!TextUtils.isEmpty(bean.pPic)) {
            helper.getView<SimpleDraweeView>(R.id.image_img)?.setImageURI(bean.pPic)
        }
    }
}
