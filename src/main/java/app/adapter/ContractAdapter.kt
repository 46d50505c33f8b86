/*
 * Renders contract cards. The sub-type picks the header background, the title and the label for
 * the client row, and the status picks the status text and the date row. Rows are collected as
 * label/value pairs in a small array and then inflated one by one into the card's info container.
 * formatTime turns epoch-millisecond strings into display text for the deadline and void rows.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.contract.ContractRes
import common.DateFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ContractAdapter(mContex: Context, list: List<ContractRes.ModelBean>) :
    BaseQuickAdapter<ContractRes.ModelBean, BaseViewHolder>(R.layout.item_contract, list) {
    private val context: Context = mContex

    /**
     * Null or empty input gives an empty string, and a value that does not parse as a long is
     * shown unchanged, so "abc" displays as "abc" instead of throwing.
     */
    private fun formatTime(str: String?): String {
        return if (str == null || TextUtils.isEmpty(str)) {
            ""
        } else try {
            DateFormatUtil.timedate(str.toLong())
        } catch (e: Exception) {
            str
        }
    }

    @SuppressLint("InflateParams")
    override fun convert(holder: BaseViewHolder?, bean: ContractRes.ModelBean?) {
        if (holder == null || bean == null) return
        val descList: Array<Array<String>>
        // This default client-row label is used by sub-types 3, 5, 6, 7 and 8. Sub-types 1, 2 and
        // 4, and any unknown value, switch it to the store label below.
        var descY = "乙方代表店："

        when (bean.contractSubType) {
            1 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.dept_bg);
                holder.setText(R.id.contract_title, "专卖店合同  |  新开店");
                descY = "乙方专卖店："
            }

            2 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.dept_bg);
                holder.setText(R.id.contract_title, "专卖店合同  |  续期");
                descY = "乙方专卖店："
            }

            3 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.challenger_bg);
                holder.setText(R.id.contract_title, "挑战者合同  |  新挑战者");
            }

            7 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.challenger_bg);
                holder.setText(R.id.contract_title, "挑战者合同  |  续期");
            }

            4 -> {
                descY = "乙方专卖店："
                holder.setBackgroundRes(R.id.title_card, R.mipmap.transfer_bg);
                holder.setText(R.id.contract_title, "转让店合同");
            }

            5 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.distributor_bg);
                holder.setText(R.id.contract_title, "分销商合同  |  挑战者转分销商");
            }

            6 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.distributor_bg);
                holder.setText(R.id.contract_title, "分销商合同  |  续期");
            }

            8 -> {
                holder.setBackgroundRes(R.id.title_card, R.mipmap.market_channel_bg);
                holder.setText(R.id.contract_title, "城市代理渠道经销合同  |  新签");
            }

            else -> {
                descY = "乙方专卖店："
                holder.setBackgroundRes(R.id.title_card, R.mipmap.default_contract_bg);
                holder.setText(R.id.contract_title, "未知合同类型");
            }

        }
        // With a contract number there are three rows: client, number and an empty slot for the
        // status row. Without a number only the empty slot exists, so the client row is left out
        // as well.
        descList = if (bean.contractNo.isNullOrEmpty().not()) {
            arrayOf(
                arrayOf(descY, bean.clientId.toString() + "  " + bean.clientName),
                arrayOf("合同编号：", bean.contractNo),
                arrayOf<String>()
            )
        } else arrayOf(arrayOf<String>())
        // This points at the empty slot in either shape, index 2 for three rows and index 0 for
        // one, so each status branch below fills the last row.
        val lastIndex = descList.size - 1
        when (bean.contractStatus) {
            1 -> {
                holder.setText(R.id.contract_status, "待提交")
                descList[lastIndex] =
                    arrayOf("签署截止时间：", formatTime(bean.signEndTime))
            }

            2 -> {
                holder.setText(
                    R.id.contract_status,
                    if (bean.isToBe == 1) "待审核" else "审核中"
                )
                descList[lastIndex] = arrayOf("签署截止时间：", formatTime(bean.signEndTime))
            }

            3 -> {
                holder.setText(R.id.contract_status, "待签署")
                descList[lastIndex] = arrayOf("签署截止时间：", formatTime(bean.signEndTime))
            }

            4 -> {
                holder.setText(R.id.contract_status, "签署完成")
                // Signed and terminated contracts show a validity range, the begin and end dates
                // joined by "至", instead of a deadline.
                val beginTime = DateFormatUtil.formatDate(bean.contractBeginTime.toLong())
                val endTime = DateFormatUtil.formatDate(bean.contractEndTime.toLong())
                descList[lastIndex] = arrayOf("合同有效时间：", "${beginTime}至$endTime")
            }

            5 -> {
                holder.setText(R.id.contract_status, "合同终止")
                val beginTime = DateFormatUtil.formatDate(bean.contractBeginTime.toLong())
                val endTime = DateFormatUtil.formatDate(bean.contractEndTime.toLong())
                descList[lastIndex] = arrayOf("合同有效时间：", "${beginTime}至$endTime")
            }

            6 -> {
                holder.setText(R.id.contract_status, "已作废")
                // Voided contracts show the update time as the void time, passed through
                // formatTime so that a blank value gives an empty cell.
                descList[lastIndex] = arrayOf("作废时间：", formatTime(bean.updateTime))
            }

            else -> holder.setText(R.id.contract_status, "未知状态")
        }

        val layout = holder.getView<LinearLayout>(R.id.info)

        // Holders are recycled, so rows left from the previous item are cleared before new ones
        // are added.
        layout.removeAllViews()
        descList.forEach {
            // rows left without a value (unknown status) are skipped
            if (it.size < 2) return@forEach
            // The row is inflated without a parent, which is why InflateParams is suppressed on
            // convert; it gets default layout params when addView adds it to the container.
            val v = LayoutInflater.from(context).inflate(R.layout.layout_contract_desc, null)
            val tvDesc = v.findViewById<TextView>(R.id.contract_des)
            tvDesc?.text = it[0]

            val tvCon = v.findViewById<TextView>(R.id.desCon)
            tvCon?.text = it[1]

            // Deadline rows are drawn in red, and all other rows use a grey label with a dark
            // value colour.
            if (it[0].contains("审核截止") || it[0].contains("签署截止")) {
                tvDesc?.setTextColor(Color.RED)
                tvCon?.setTextColor(Color.RED)
            } else {
                tvDesc?.setTextColor(Color.parseColor("#FF9CA9A9"))
                tvCon?.setTextColor(Color.parseColor("#FF343434"))
            }
            layout.addView(v)
        }
    }
}
