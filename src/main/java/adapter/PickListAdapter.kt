package adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.GetBoxingResponse.ModelBean.PickListBean

/**
 * Rows of a packing list: the product, its kit, the quantity packed, the carton and the order it
 * belongs to.
 */
class PickListAdapter : BaseQuickAdapter<PickListBean, BaseViewHolder>(R.layout.item_pick_list) {

    /** The page the list starts from; the screen counts its pages from the same number. */
    private var startPage = 1

    fun setCurrentStartPage(page: Int) {
        startPage = page
    }

    override fun convert(helper: BaseViewHolder, item: PickListBean) {
        helper.setText(R.id.name_tex, (item.pCode ?: "") + " " + (item.pName ?: ""))
        helper.setText(R.id.kit_tex, if (TextUtils.isEmpty(item.kitCode)) "" else item.kitCode + "-" + (item.kitName ?: ""))
        helper.setText(R.id.sum_tex, item.sdsoqs.toString())
        helper.setText(R.id.carton_tex, item.carton ?: "")
        helper.setText(R.id.order_tex, item.orderNo ?: "")
        if (!TextUtils.isEmpty(item.pPic)) {
            helper.getView<SimpleDraweeView>(R.id.image_img)?.setImageURI(item.pPic)
        }
    }
}
