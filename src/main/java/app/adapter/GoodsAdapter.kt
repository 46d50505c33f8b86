/*
 * Shows goods in several row layouts, each chosen by the item's view type, and convert passes the
 * holder to the binder for the name, price or image layout. Prices can carry a points prefix built
 * from costPoints. The style passed to the constructor decides whether the price layout shows a
 * discounted price. Delete and other child views are registered for child-click callbacks.
 */
package app.adapter

import android.graphics.Paint
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.saleenter.NewGoodsInfo
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GoodsAdapter(private val style: Int) :
    BaseMultiItemQuickAdapter<NewGoodsInfo, BaseViewHolder>(null) {
    /**
     * Each numeric view type maps to an item layout, and the type an item reports selects the
     * layout inflated for its row.
     */
    init {
        // view type -> item layout
        addItemType(
            64771,
            R.layout.item_goods_transfer_name
        )
        addItemType(
            64772,
            R.layout.item_goods_price
        )
        addItemType(
            64773,
            R.layout.item_goods_recycler
        )
        addItemType(
            64774,
            R.layout.item_wholesale_goods
        )
        addItemType(
            64775,
            R.layout.item_own_goods
        )
        addItemType(
            64776,
            R.layout.item_goods_transfer
        )
    }

    override fun convert(holder: BaseViewHolder?, info: NewGoodsInfo?) {
        info ?: return
        holder ?: return

        // Dispatch uses the holder's view type, which matches the layout inflated for this item.
        when (holder.itemViewType) {
            64771 -> {
                bindNameItem(holder, info)
            }
            64772 -> {
                bindPriceItem(holder, info)
            }
            64776 -> {
                bindImageItem(holder, info)
            }
        }
    }

    private fun bindNameItem(holder: BaseViewHolder, info: NewGoodsInfo) {
        // A costPoints value above zero prefixes the price, so 50 points at price 99 reads
        // "50币+¥99", while zero or null leaves just "¥99".
        val points = if ((info.costPoints?.toInt() ?: 0) > 0) {
            info.costPoints.toString() + "币+"
        } else ""
        holder.setText(R.id.goods_name, info.name)
        holder.setText(R.id.goods_des, points + "¥" + info.price)
        holder.addOnClickListener(R.id.hello)
    }

    private fun bindImageItem(holder: BaseViewHolder, info: NewGoodsInfo) {
        val points = if ((info.costPoints?.toInt() ?: 0) > 0) {
            info.costPoints.toString() + "币+"
        } else ""
        val img = holder.getView<SimpleDraweeView>(R.id.goods_image)
        img.setImageURI(info.img)
        holder.setText(R.id.name, info.name)
        holder.setText(R.id.size, info.goodsType)
        holder.setText(R.id.num, "x" + info.num)
        val price = holder.getView<TextView>(R.id.price)
        // Setting the flags this way leaves strike-through as the paint's only flag, so the image
        // row's price is drawn crossed out.
        price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.setText(R.id.price, points + "¥" + info.price)
        holder.addOnClickListener(R.id.goods_delete)
    }

    private fun bindPriceItem(holder: BaseViewHolder, info: NewGoodsInfo) {
        val img = holder.getView<SimpleDraweeView>(R.id.goods_image)
        img.setImageURI(info.img)
        holder.setText(R.id.name, info.name)
        holder.setText(R.id.size, info.goodsType)
        holder.setText(R.id.num, "x" + info.num)
        // Style 1 shows the original price, visible and struck through, with the discount price as
        // the main price. Other styles hide the original price and show the price with its points
        // prefix.
        if (style == 1) {
            val originalPriceTv = holder.getView<TextView>(R.id.original_price)
            holder.setGone(R.id.original_price, true)
            holder.setText(R.id.original_price, "¥" + info.price)
            originalPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.setText(R.id.price, "¥" + info.discountPrice)
        } else {
            val points = if ((info.costPoints?.toInt() ?: 0) > 0) {
                info.costPoints.toString() + "币+"
            } else ""
            holder.setGone(R.id.original_price, false)
            holder.setText(R.id.price, points + "¥" + info.price)
        }
        holder.addOnClickListener(R.id.goods_delete)
    }
}
