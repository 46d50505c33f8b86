package app.adapter

import android.content.Context
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.etup.EtupGoodsListRsp
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * eTUP商品管理: one row per goods with its picture, name, kind (拼团 / 秒杀 / 预售), price and the
 * stock of each type. 上架 (btnGrounding) is offered for group goods and reads 已上架 while the group
 * is on sale; 锁库存 (btnLockStock) opens the goods' locked stock. The screen handles both clicks.
 */
class EtupGoodsAdapter(private val context: Context) : BaseQuickAdapter<EtupGoodsListRsp.EtupGoodsItem, BaseViewHolder>(R.layout.item_etup_goods) {

    override fun convert(helper: BaseViewHolder?, item: EtupGoodsListRsp.EtupGoodsItem?) {
        if (helper == null || item == null) {
            return
        }
        helper.getView<SimpleDraweeView>(R.id.goods_image)?.setImageURI(item.goodsImg)
        helper.setText(R.id.goods_name, item.goodsName)
        helper.setText(R.id.type_tv, when (item.itemType) {
            1 -> "拼团"
            3 -> "预售"
            else -> "秒杀"
        })
        val price = when {
            item.isGroup && item.groupInfo != null -> item.groupInfo.groupPrice
            item.isPreSale && item.preSaleInfo != null -> item.preSaleInfo.preSalePrice
            else -> item.goodsPrice
        }
        helper.setText(R.id.price, "¥" + (price ?: item.goodsPrice ?: ""))
        helper.setText(R.id.tv_stock, stockText(item))

        val grounding = helper.getView<TextView>(R.id.btnGrounding)
        if (item.groupInfo == null) {
            helper.setGone(R.id.btnGrounding, false)
        } else {
            helper.setGone(R.id.btnGrounding, true)
            val onSale = item.groupInfo.groupStatus == 1
            grounding.text = if (onSale) "已上架" else "上架"
            grounding.isEnabled = !onSale
        }
        helper.addOnClickListener(R.id.btnGrounding)
        helper.addOnClickListener(R.id.btnLockStock)
    }

    /** "S~红：库存3  M：库存0", one part per type. */
    private fun stockText(item: EtupGoodsListRsp.EtupGoodsItem): String {
        val types = item.typeList ?: return "库存：0"
        return types.joinToString("  ") { type ->
            val name = listOf(type.typeName, type.sizeName, type.customName)
                .filter { !StringUtils.isBlank(it) }
                .joinToString("~")
            (if (name.isEmpty()) "" else "$name：") + "库存" + type.stock
        }
    }
}
