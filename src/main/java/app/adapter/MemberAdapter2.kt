/*
 * Binds member rows: the name, gender and role icons, tag labels, phone, join date, coin balance
 * and a birthday-this-month badge. Simple mode, set before binding, reads the join time from a
 * different field and hides the record, tag and diy views.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.donkingliang.labels.LabelsView
import com.fennovik.biz.R
import com.fennovik.biz.entity.member.MemberBean
import app.util.DateUtil
import app.util.StringUtils
import common.DateFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 会员列表
 */
class MemberAdapter2 : BaseQuickAdapter<MemberBean.MemberInfo, BaseViewHolder>(R.layout.item_member) {
    private var simpleMode = false
    override fun convert(holder: BaseViewHolder?, info: MemberBean.MemberInfo?) {
        if (holder == null || info == null) return
        holder.setText(R.id.userName, info.name)

        val imgGender = holder.getView<ImageView>(R.id.gender)
        // A null gender hides the icon, 0 selects the lady icon and 1 selects the man icon.
        when (info.gender) {
            null -> imgGender.visibility = View.GONE
            0 -> {
                imgGender.visibility = View.VISIBLE
                imgGender.setBackgroundResource(R.mipmap.lady)
            }
            1 -> {
                imgGender.visibility = View.VISIBLE
                imgGender.setBackgroundResource(R.mipmap.man)
            }
        }

        val mImgRole = holder.getView<ImageView>(R.id.id_type_img)
        val level = info.group_id
        // group_id 0, 1 and 2 each choose one of three VIP icons, and any other level hides the
        // icon.
        if (0 == level) {
            if (mImgRole.visibility == View.GONE) mImgRole.visibility = View.VISIBLE
            mImgRole.setImageResource(R.mipmap.ic_vip_smart)
        } else if (1 == level) {
            if (mImgRole.visibility == View.GONE) mImgRole.visibility = View.VISIBLE
            mImgRole.setImageResource(R.mipmap.ic_vip_super)
        } else if (2 == level) {
            if (mImgRole.visibility == View.GONE) mImgRole.visibility = View.VISIBLE
            mImgRole.setImageResource(R.mipmap.ic_vip_vip)
        } else {
            if (mImgRole.visibility == View.VISIBLE) mImgRole.visibility = View.GONE
        }

        if (TextUtils.isEmpty(info.tagName)) {
            holder.setGone(R.id.member_label_ll, false)
        } else {
            holder.setGone(R.id.member_label_ll, true)
            val label = StringUtils.splitToList(info.tagName)
            val labelsView = holder.getView<LabelsView>(R.id.member_label_view)
            // The tag string is split into a list, and each label's text is the string itself.
            labelsView.setLabels(label) { labelsView1, position, data -> data }
        }

        holder.setText(R.id.phone, info.mobile)
        // Simple mode reads regTime and other modes read reg_time, and both are formatted by
        // DateUtil.formatDateOnly.
        val regTime = if (simpleMode) info.regTime else info.reg_time
        holder.setText(R.id.joinTime, "入会时间：" + DateUtil.formatDateOnly(regTime))

        val coin = info.integral_amount
        // A null coin balance is shown as "0".
        holder.setText(R.id.honeyGlod, "惠金币：" + (coin ?: "0"))
        holder.addOnClickListener(R.id.link)
        if (simpleMode) {
            holder.setGone(R.id.record, false)
            holder.setGone(R.id.member_label_ll, false)
            holder.setGone(R.id.diy, false)
        }
        // These three views are hidden on every bind, and only the birthday badge can be shown
        // again below.
        holder.setGone(R.id.gender,false)
        holder.setGone(R.id.id_type_img,false)
        holder.setGone(R.id.dateVip,false)
        info.member_birthday?.apply {
            val month = DateFormatUtil.getCurrentMonth()
            // The month is matched between dashes, with or without a leading zero, so for month 3
            // both "-3-" and "-03-" count.
            if (contains("-${month}-") || contains("-0${month}-")) {
                holder.setGone(R.id.dateVip,true)
                holder.setText(R.id.dateVip,"本月生日")
            }
        }
    }

    fun setSimpleMode(simpleMode: Boolean) {
        this.simpleMode = simpleMode
    }
}
