/*
 * Binds benefit group rows, each showing benefitFrontName and then either a formatted use time or
 * the not-yet-redeemed label when no positive useTime exists.
 */
package app.adapter

import common.DateFormatUtil
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.MemberPrizeGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MemberPrizeGroupAdapter : BaseQuickAdapter<MemberPrizeGroup.ModelsDTO, BaseViewHolder>(R.layout.layout_prize_group_item) {

    override fun convert(helper: BaseViewHolder?, item: MemberPrizeGroup.ModelsDTO?) {
        if (helper == null) return
        if (item == null) return

        helper.setText(R.id.prizeGroupItemTitleTextView, item.benefitFrontName)

        if (item.useTime != null && item.useTime > 0L) {
            // useTime is multiplied by 1000 before formatting, so a value of 1700000000 reaches
            // formatTime as 1700000000000.
            helper.setText(R.id.prizeGroupItemTimeTextView, DateFormatUtil.formatTime(item.useTime * 1000L))
        } else {
            helper.setText(R.id.prizeGroupItemTimeTextView, "未核销")
        }
    }
}
