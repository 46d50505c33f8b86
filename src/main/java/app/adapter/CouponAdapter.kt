/*
 * Binds member coupons: the title, the benefit value, the usage threshold, the online or offline
 * flag, and the obtain and expiry dates.
 */
package app.adapter

import android.text.TextUtils
import app.util.NumberUtils
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.MemberCoupon
import common.DateFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CouponAdapter : BaseQuickAdapter<MemberCoupon.ModelsDTO, BaseViewHolder>(R.layout.item_coupon) {
    override fun convert(holder: BaseViewHolder?, dto: MemberCoupon.ModelsDTO?) {
        if(holder == null || dto == null) return

        holder.setText(R.id.title,dto.benefitFrontName)
        if (TextUtils.isEmpty(dto.couponBenefitValue)){
            holder.setText(R.id.coupon_price,"")
        }else{
            when (dto.couponBenefitType) {
                // Type 1 is a discount shown with "折", with ".00" removed so that "8.00" becomes
                // "8折". Type 2 is an amount prefixed with "¥".
                1 ->  holder.setText(R.id.coupon_price,(dto.couponBenefitValue+"折").replace(".00","",false))
                2 ->  holder.setText(R.id.coupon_price,"¥"+dto.couponBenefitValue)
            }
        }

        val condition = dto.threshold
        // A threshold above zero reads as a minimum spend formatted to two decimals, and zero or
        // below shows the no-threshold text.
        val desc = if (condition.toDouble() > 0) "满${NumberUtils.formatTwoDecimals(condition.toDouble())}元可用" else "不限门槛"

        holder.setText(R.id.des,desc)

        val isOnline = dto.onlineFlag
        holder.setText(R.id.desOff,if (isOnline == 0)"线下券" else "线上券")

        // Times are taken as seconds and multiplied by 1000L to get milliseconds; the Long literal
        // keeps the product from overflowing Int.
        holder.setText(R.id.startDate,DateFormatUtil.timedate(dto.obtainTime.toInt()*1000L))
        holder.setText(R.id.endDate,DateFormatUtil.timedate(dto.availableEndTime.toInt()*1000L))
    }
}
