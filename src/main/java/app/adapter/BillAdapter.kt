/*
 * Binds bill items to cards that show a title and a QR code image loaded from the item's URL, and
 * sizes each card from the screen width.
 */
package app.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.bill.BillListRsp
import utils.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BillAdapter(
    layoutResId: Int,
    private val context: Context
) :
    BaseQuickAdapter<BillListRsp.BillItem, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder?, item: BillListRsp.BillItem?) {
        if (holder == null || item == null) return
        val cardView = holder.getView<CardView>(R.id.bill_card)
        cardView?.apply {
            val screenWidth = ScreenUtils.getScreenWidth()
            // The width fills the parent and the height is 60% of the screen width, truncated to
            // an int: a 1080-pixel-wide screen gives 648-pixel-tall cards.
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 0.6).toInt())
        }
        val codeImage = holder.getView<SimpleDraweeView>(R.id.imageCode)
        codeImage?.setImageURI(item.qrcodeImg)

        holder.setText(R.id.title, item.title)
    }
}
