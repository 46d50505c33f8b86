package app.adapter

import android.content.Context
import com.fennovik.biz.R
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import w4.b_2
import w4.c_2

/**
 * The cast is unchecked: element types are not verified here, so a wrong element type fails only
 * when a row reads it.
 */
@Suppress("UNCHECKED_CAST")
class ItemInventoryAdapter(context: Context?, layoutId: Int, datas: List<*>?) : b_2<ItemInventoryByCodeResponse.ModelBean, c_2>(layoutId, datas as MutableList<ItemInventoryByCodeResponse.ModelBean>?) {

    override fun R(helper: c_2?, item: ItemInventoryByCodeResponse.ModelBean?) {
        if (null == helper || null == item) {
            return
        }
        // Null fields are set to "" rather than skipped, so a recycled row never shows another
        // item's text.
        helper.Y(R.id.tv_name, if (item.pName == null) "" else item.pName)
        helper.Y(R.id.codeTextView, if (item.pCode == null) "" else item.pCode)
        helper.Y(R.id.tv_remark, if (item.remark == null) "" else item.remark)
    }
}
