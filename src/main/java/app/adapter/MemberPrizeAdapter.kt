/*
 * Binds member prize rows in layout_prize_item_new: the prize name, activity name and formatted
 * creation time go into fixed views. The expire-time view either becomes a blue detail link for
 * prize type 1 or shows the formatted use time. That view is registered as a child click target,
 * so the host's item-child click listener receives its taps.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import common.DateFormatUtil
import resource.ResourceUtils
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.MemberPrize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MemberPrizeAdapter : BaseQuickAdapter<MemberPrize.ModelsDTO, BaseViewHolder>(R.layout.layout_prize_item_new) {

    override fun convert(helper: BaseViewHolder?, item: MemberPrize.ModelsDTO?) {
        if (helper == null) return
        if (item == null) return

        helper.setText(R.id.activeTitleTextView, item.prizeName)
        helper.setText(R.id.prizeItemTitleTextView, item.activityName)
        helper.setText(R.id.prizeItemTimeTextView, DateFormatUtil.formatTime(item.createTime))
        helper.addOnClickListener(R.id.prizeItemExpireTimeTextView)

        val textView = helper.getView<TextView>(R.id.prizeItemExpireTimeTextView)
        if (textView != null)
            // Both branches set text and colour, so a recycled row never keeps another item's
            // style. A null prizeType falls to the use-time branch.
            if (item.prizeType != null && item.prizeType.toInt() == 1) {
                textView.text = "查看明细"
                textView.setTextColor(Color.BLUE)
            } else {
                // A useTime of null, zero or below shows an empty string instead of a formatted
                // time.
                if (item.useTime != null && item.useTime > 0L) {
                    textView.text = DateFormatUtil.formatTime(item.useTime)
                } else {
                    textView.text = ""
                }
                textView.setTextColor(ResourceUtils.getColor(R.color.main_text_color))
            }
    }
}
