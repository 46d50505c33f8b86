package app.adapter

import common.DateFormatUtil
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.MemberPrizeGroup
import w4.b_2
import w4.c_2

class MemberPrizeGroupAdapter : b_2<MemberPrizeGroup.ModelsDTO, c_2>(R.layout.layout_prize_group_item) {

    override fun R(helper: c_2?, item: MemberPrizeGroup.ModelsDTO?) {
        if (helper == null) return
        if (item == null) return

        helper.Y(R.id.prizeGroupItemTitleTextView, item.benefitFrontName)

        // useTime is multiplied by 1000 here, so it is read as seconds. A null, zero or negative
        // value shows "未核销".
        if (item.useTime != null && item.useTime > 0L) {
            helper.Y(R.id.prizeGroupItemTimeTextView, DateFormatUtil.formatTime(item.useTime * 1000L))
        } else {
            helper.Y(R.id.prizeGroupItemTimeTextView, "未核销")
        }
    }
}
