package app.order.adapter

import android.content.Context
import android.text.TextUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.ShippedListResponse
import w4.b_2
import w4.c_2

/**
 * Lines of purchase orders not shipped yet (type 0: all orders, with the order number; 1: one
 * order) or cancelled before shipping (type 2).
 */
class UndeliveredGoodsAdapter(private val context: Context, private val type: Int) :
    b_2<ShippedListResponse.ModelBean.ShippedListBean, c_2>(R.layout.item_undelivered_goods) {

    override fun R(helper: c_2?, bean: ShippedListResponse.ModelBean.ShippedListBean?) {
        if (helper == null || bean == null) return
        helper.Y(R.id.name_tex, (bean.pCode ?: "") + " " + (bean.pName ?: ""))
        helper.V(R.id.order_tex, type == 0)
        helper.Y(R.id.order_tex, "订单号：" + (bean.orderNo ?: ""))
        helper.V(R.id.kit_tex, !TextUtils.isEmpty(bean.kitCode))
        helper.Y(R.id.kit_tex, "所属套装产品：" + bean.kitCode + "-" + (bean.kitName ?: ""))
        helper.Y(R.id.sum_tex, (if (type == 2) "取消发货数量：" else "未发货数量：") + bean.unsdsoqs)
        if (!TextUtils.isEmpty(bean.pPic)) {
            helper.R<SimpleDraweeView>(R.id.image_img)?.setImageURI(bean.pPic)
        }
    }
}
