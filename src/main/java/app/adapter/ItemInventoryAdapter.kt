/*
 * Binds one inventory lookup row per entry. convert copies a ModelBean's name, code and remark
 * into three text views. The constructor hands the caller's list to the base adapter through an
 * unchecked cast.
 */
package app.adapter

import android.content.Context
import com.fennovik.biz.R
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Suppress("UNCHECKED_CAST")
class ItemInventoryAdapter(context: Context?, layoutId: Int, datas: List<*>?) : BaseQuickAdapter<ItemInventoryByCodeResponse.ModelBean, BaseViewHolder>(layoutId, datas as MutableList<ItemInventoryByCodeResponse.ModelBean>?) {

    override fun convert(helper: BaseViewHolder?, item: ItemInventoryByCodeResponse.ModelBean?) {
        if (null == helper || null == item) {
            return
        }
        // A null field is written as an empty string, so a recycled row never keeps the previous
        // item's text.
        helper.setText(R.id.tv_name, if (item.pName == null) "" else item.pName)
        helper.setText(R.id.codeTextView, if (item.pCode == null) "" else item.pCode)
        helper.setText(R.id.tv_remark, if (item.remark == null) "" else item.remark)
    }
}
