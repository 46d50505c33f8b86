/*
 * Binds the product lines of an order detail. Each ProductsBean's itemType picks the header icon
 * and decides whether the promotion header is filled. All four item types inflate the same
 * item_product_add layout, so one convert fills every row, and only the branches on itemType and
 * promotionType differ. bindPromotion fills the header for types 1 and 3. The rest of convert
 * fills the image, name, price and quantity fields, then the promotion note block, where the
 * values 确认下单 and 指定赠送 change both the labels and which blocks are visible.
 */
package app.order.adapter

import android.content.Context

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.OrderDetailResponse

import resource.ResourceUtils
import app.util.NumberUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The adapter starts with a null list; rows appear once data is set on it.
 */
class ProductDetailAdapter(private val context: Context) : BaseMultiItemQuickAdapter<OrderDetailResponse.ModelBean.ProductsBean, BaseViewHolder>(
    null) {
    /**
     * Registers the four itemType values handled in convert, all mapped to the same layout.
     */
    init {
        addItemType(0, R.layout.item_product_add)
        addItemType(1, R.layout.item_product_add)
        addItemType(2, R.layout.item_product_add)
        addItemType(3, R.layout.item_product_add)
}

    /**
     * Shows the btn_back header. For 确认下单 the type label is hidden and a fixed note is shown in
     * color_999999. For any other promotion, the type and the title are shown, with the title in
     * color_6289FF.
     */
    private fun bindPromotion(helper: BaseViewHolder, bean: OrderDetailResponse.ModelBean.ProductsBean) {
        helper.setGone(R.id.btn_back, true)
        if ("确认下单" == bean.promotionType) {
            helper.setGone(R.id.back_type, false)
            helper.setText(R.id.back_tips,"以下产品为客户确认继续下单后的赠品实际订单成交数量及原因")
            helper.setTextColor(R.id.back_tips,ResourceUtils.getColor(R.color.color_999999))
        } else {
            helper.setGone(R.id.back_type, true)
            helper.setText(R.id.back_type,bean.promotionType)
            helper.setText(R.id.back_tips,bean.promotionTitle)
            helper.setTextColor(R.id.back_tips,ResourceUtils.getColor(R.color.color_6289FF))
        }
    }

    override fun convert(helper: BaseViewHolder?, bean: OrderDetailResponse.ModelBean.ProductsBean?) {
        if (helper == null || bean == null) return
        // Types 0 and 2 hide the header, and types 1 and 3 fill it. Any other itemType leaves
        // btn_back and tipImg as the recycled row had them.
        if (bean.itemType == 0) {
                helper.setGone(R.id.btn_back, false)
                helper.setImageResource(R.id.tipImg, R.drawable.icon_new_product)
        } else if (bean.itemType == 1) {
                bindPromotion(helper,bean)
                helper.setImageResource(R.id.tipImg, R.drawable.icon_added_products)
        } else if (bean.itemType == 2) {
                helper.setGone(R.id.btn_back, false)
                helper.setImageResource(R.id.tipImg, R.drawable.icon_gift)
        } else if (bean.itemType == 3) {
                bindPromotion(helper,bean)
                helper.setImageResource(R.id.tipImg, R.drawable.icon_presentation_order)
        }

        // A null or empty list shows the default picture. A list whose first entry is null leaves
        // the image view unchanged.
        if (bean.pPicLocations == null || bean.pPicLocations.size <= 0) {
            val imageImgView: SimpleDraweeView? = helper.getView(R.id.image_img)
            if (imageImgView != null) {
                imageImgView.setImageResource(R.mipmap.icon_default_big)
                imageImgView.getHierarchy()
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
            }
        } else {
            if (bean.pPicLocations[0] != null) {
                val imageImgView: SimpleDraweeView? = helper.getView(R.id.image_img)
                if (imageImgView != null) {
                    imageImgView.setImageURI(bean.pPicLocations[0])
                    imageImgView.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                }
            }
        }
        helper.setText(R.id.name_tex, bean.pCode + "-" + bean.pName)
        helper.setText(R.id.ct_ytpe, if (bean.isDiscount == 1) "打折" else "不打折")

        // Non-convention items get a tag: an orderRatioPrice of exactly 0.0 reads 赠送, and any
        // other price reads 换购.
        if (!bean.isConvention) {
            helper.setGone(R.id.ct_ytpe1, true)
            helper.setText(R.id.ct_ytpe1, if (bean.orderRatioPrice == 0.0) "赠送" else "换购")
        } else {
            helper.setGone(R.id.ct_ytpe1, false)
        }

        // btn_look and its click exist only when isKitProduct is 1.
        if (bean.isKitProduct == 1) {
            helper.setGone(R.id.btn_look, true)
            helper.addOnClickListener(R.id.btn_look)
        } else {
            helper.setGone(R.id.btn_look, false)
        }
        // Convention items are priced per orderUnit, others per orderSmallUnit. A null unit leaves
        // the text ending in 元/.
        val orderUnit = if(bean.isConvention) bean.orderUnit else bean.orderSmallUnit
        helper.setText(
            R.id.order_price,
            "订购单价(元/套) ${NumberUtils.formatGroupedDecimal(
                bean.orderRatioPrice
            )}元/${if (orderUnit == null) "" else orderUnit}"
        )
        helper.setText(R.id.order_price1, "¥" + NumberUtils.formatGroupedDecimal(bean.orderPrice))

        // For 确认下单 the two counts are shopCartNum and buyNum; otherwise they are buyNum and
        // citQuantity. orderRatio fills conversion_tex in both cases.
        if ("确认下单" == bean.promotionType) {
            helper.setText(R.id.purchase_tex, "购买数量")
            helper.setText(R.id.u_sum_tex, "实际购买数量")
            helper.setText(R.id.conversion_tex, bean.orderRatio.toString())
            helper.setText(R.id.purchase_tex1, bean.shopCartNum.toString())
            helper.setText(R.id.u_sum_tex1, bean.buyNum.toString())
        } else {
            helper.setText(R.id.purchase_tex, "购买套数")
            helper.setText(R.id.u_sum_tex, "购买数量")
            helper.setText(R.id.conversion_tex, bean.orderRatio.toString())
            helper.setText(R.id.purchase_tex1, bean.buyNum.toString())
            helper.setText(R.id.u_sum_tex1, bean.citQuantity.toString())
        }
        // These defaults are reset on every bind, then promotion types override them. 指定赠送 adds
        // the remark note. 确认下单 hides cl_purchase and layout2 and shows remark1 as the reason.
        helper.setGone(R.id.cl_purchase, true)
        helper.setGone(R.id.layout2, true)
        helper.setGone(R.id.ll_assigned_gift, false)
        if ("指定赠送" == bean.promotionType) {
            helper.setGone(R.id.ll_assigned_gift, true)
            helper.setText(R.id.assigned_gift_tex, "指定赠送备注：" + bean.remark)
        } else if ("确认下单" == bean.promotionType) {
            helper.setGone(R.id.cl_purchase, false)
            helper.setGone(R.id.layout2, false)
            helper.setGone(R.id.ll_assigned_gift, true)
            helper.setText(R.id.assigned_gift_tex, "原因：" + bean.remark1)
        }

    }

}
