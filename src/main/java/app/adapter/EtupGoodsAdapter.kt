package app.adapter

import android.content.Context
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.etup.EtupGoodsListRsp
import app.util.StringUtils
import w4.b_2
import w4.c_2

/**
 * eTUP商品管理: one row per goods with its picture, name, kind (拼团 / 秒杀 / 预售), price and the
 * stock of each type. 上架 (btnGrounding) is offered for group goods and reads 已上架 while the group
 * is on sale; 锁库存 (btnLockStock) opens the goods' locked stock. The screen handles both clicks.
 */
class EtupGoodsAdapter(private val context: Context) : b_2<EtupGoodsListRsp.EtupGoodsItem, c_2>(R.layout.item_etup_goods) {

    override fun R(helper: c_2?, item: EtupGoodsListRsp.EtupGoodsItem?) {
        if (helper == null || item == null) {
            return
        }
        helper.R<SimpleDraweeView>(R.id.goods_image)?.setImageURI(item.goodsImg)
        helper.Y(R.id.goods_name, item.goodsName)
        helper.Y(R.id.type_tv, when (item.itemType) {
            1 -> "拼团"
            3 -> "预售"
            else -> "秒杀"
        })
        val price = when {
            item.isGroup && item.groupInfo != null -> item.groupInfo.groupPrice
            item.isPreSale && item.preSaleInfo != null -> item.preSaleInfo.preSalePrice
            else -> item.goodsPrice
        }
        helper.Y(R.id.price, "¥" + (price ?: item.goodsPrice ?: ""))
        helper.Y(R.id.tv_stock, stockText(item))

        val grounding = helper.R<TextView>(R.id.btnGrounding)
        if (item.groupInfo == null) {
            helper.V(R.id.btnGrounding, false)
        } else {
            helper.V(R.id.btnGrounding, true)
            val onSale = item.groupInfo.groupStatus == 1
            grounding.text = if (onSale) "已上架" else "上架"
            grounding.isEnabled = !onSale
        }
        helper.O(R.id.btnGrounding)
        helper.O(R.id.btnLockStock)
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
