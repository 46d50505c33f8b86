/*
 * Shows one member's profile and lets staff act on it. initLayout reads the store id and employee
 * code from BaseInfo and the member id and phone from the intent. requestData sends these values
 * to MemberDetailModel, and the result comes back through onMemberDetailResult. A loaded result is
 * bound into the views, and it replaces memberInfo, memberId and memberPhone with the server's
 * values. It then clicks consumption3Btn, which loads the consumption stats. Clicks open related
 * screens carrying the member id, dial the phone, toggle focus through PosApi and FocusCallback,
 * or list the tag remarks.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.api.PosApi
import butterknife.OnClick
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.member.MemberBean
import com.fennovik.biz.entity.member.MemberBean.MemberInfo
import com.fennovik.biz.entity.member.MemberLabelRsp.MemberTag
import com.fennovik.biz.manager.bean.ConsumptionRes
import com.fennovik.biz.model.MemberDetailModel
import app.config.BaseInfo
import app.cart.dialog.MessageDialog
import kotlinx.android.synthetic.main.activity_member_detail.*
import net.ApiUrls
import resource.ResourceUtils
import app.util.ToastUtils

class MemberDetailActivity : BaseActivity(), MemberDetailModel.MemberDetailListener {
    private var memberId: Int? = null
    private var memberPhone: String? = null
    /**
     * Null until bindMemberInfo runs. Before then the focus toggle does nothing, and the order and
     * coupon screens receive a null name.
     */
    private var memberInfo: MemberInfo? = null
    /**
     * Filled only by bindMemberTags and read by the tag-tip dialog. It is never cleared, so each
     * bind appends to it.
     */
    private val memberTags = ArrayList<MemberTag>()
    private var storeId: Int? = null
    private var accountCode: String? = null

    override fun getLayoutId(): Int {
        // Turns off the opening transition, and it does so while the layout id is being requested.
        mActivity.overridePendingTransition(0, 0)
        return R.layout.activity_member_detail
    }

    override fun initLayout() {
        val holder = BaseInfo
        storeId = holder.instance.storeId.toInt()
        accountCode = holder.instance.employeeCode
        // Falls back to -1 when the extra is missing. The value is replaced once the detail loads.
        memberId= intent.getIntExtra("member_id", -1)
        memberPhone = intent.getStringExtra("dev_member_phone")
        toolbar_title?.text = ResourceUtils.getString(R.string.member_detail_title)
        toolbar_next?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the RemarksActivity launch. Only result code 2 carries new
        // remarks, and for that code data is assumed to be non-null.
        if (requestCode == 0) {
            if (2 == resultCode) {
                gen_remarks?.text = data!!.getStringExtra("remarks_content")
            }
        }
    }

    @OnClick(R.id.toolbar_back, R.id.member_order, R.id.member_coupon, R.id.rewardBtn, R.id.toolbar_right_text, R.id.dev_call_tv,
        R.id.gen_remarks, R.id.consumption3Btn, R.id.consumption6Btn, R.id.member_tags_tip)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> onBackPressed()

            R.id.rewardBtn -> {
                val intent = Intent(mActivity, MemberPrizeActivity::class.java)
                intent.putExtra("member_id", memberId)
                // Each target screen reads intent_data differently. Here it is the phone, for
                // orders it is memberName, and for coupons it is name, with the id sent as a
                // String ("null" if memberId is null).
                intent.putExtra("intent_data", memberPhone)
                startActivity(intent)
            }

            R.id.member_order -> {
                val intent = Intent(mActivity, MemberOrderActivity::class.java)
                intent.putExtra("member_id", memberId)
                intent.putExtra("intent_data", memberInfo?.memberName)
                startActivity(intent)
            }

            R.id.member_coupon -> {
                val intent = Intent(mActivity, MemberCouponActivity::class.java)
                intent.putExtra("member_id", memberId.toString())
                intent.putExtra("intent_data", memberInfo?.name)
                startActivity(intent)
            }

            R.id.dev_call_tv -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$memberPhone"))
                // The catch keeps a device with no dialer from crashing the screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            R.id.toolbar_right_text -> memberInfo?.run {
                // focus == 0 is sent as the requested state, so true means start focusing on the
                // member. The local flag is flipped only in FocusCallback after the server reports
                // success.
                PosApi.instance.setMemberFocus(this@MemberDetailActivity.memberId.toString(), focus == 0, transformer,
                    FocusCallback(this, this@MemberDetailActivity))
            }

            R.id.gen_remarks -> {
                val intent = Intent(mActivity, RemarksActivity::class.java)
                intent.putExtra("member_phone", memberPhone)
                intent.putExtra("member_id", memberId)
                // Passes the current remarks with leading and trailing characters at or below
                // space removed. The edited text comes back through onActivityResult.
                intent.putExtra("remarks_content", gen_remarks?.text.toString().trim { it <= ' ' })
                startActivityForResult(intent, 0)
            }

            R.id.consumption6Btn -> {
                // The two consumption buttons act as tabs. The chosen one turns green and the
                // other turns grey, then stats load with type 2 here and type 1 for
                // consumption3Btn.
                consumption6Btn?.setTextColor(ResourceUtils.getColor(R.color.btn_green))
                consumption6Btn?.helper?.setBorderColorNormal(ResourceUtils.getColor(R.color.btn_green))
                consumption3Btn?.setTextColor(Color.parseColor("#BFBFBF"))
                consumption3Btn?.helper?.setBorderColorNormal(Color.parseColor("#BFBFBF"))
                loadConsumption(2)
            }

            R.id.consumption3Btn -> {
                consumption3Btn?.setTextColor(ResourceUtils.getColor(R.color.btn_green))
                consumption3Btn?.helper?.setBorderColorNormal(ResourceUtils.getColor(R.color.btn_green))
                consumption6Btn?.setTextColor(Color.parseColor("#BFBFBF"))
                consumption6Btn?.helper?.setBorderColorNormal(Color.parseColor("#BFBFBF"))
                loadConsumption(1)
            }

            R.id.member_tags_tip -> {
                if (!memberTags.isEmpty()) {
                    // Builds HTML with a bold tag name, its remark, then a blank line. Tags
                    // without a remark are left out, so the dialog can open with no content.
                    val content = StringBuilder()
                    for (item in memberTags) {
                        if (!TextUtils.isEmpty(item.remark)) {
                            content.append("<b>${item.tagName}</b><br>")
                                .append("${item.remark}<br><br>")
                        }
                    }
                    MessageDialog(mActivity, "会员标签说明", content.toString()).show()
                }
            }
        }
    }

    override fun onMemberDetailResult(bean: MemberBean?, msg: String?) {
        // The model callback may arrive off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread {
            this.hideDialog()
            // A null bean shows the message and closes the screen with no animation.
            if (bean == null) {
                ToastUtils.showShortToast(msg)
                mActivity.overridePendingTransition(0, 0)
                finish()
                return@runOnUiThread
            }
            bindMemberInfo(bean)
            // Goes through the consumption3Btn branch, so every successful load also fetches
            // type-1 stats.
            consumption3Btn?.performClick()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMemberInfo(bean: MemberBean?) {
        bean?.model?.run {
            memberInfo = this
            // Overwrites the intent's id with the server's member_id, which all later clicks and
            // loadConsumption use.
            this@MemberDetailActivity.memberId = member_id
            photo?.setImageURI(ApiUrls.resolveUrl(avatar))
            user_name?.text = name
            // Show member_id when it is positive, otherwise the model's memberId
            memberIdTV?.text = (if (member_id?.toInt() ?: 0 > 0) member_id
            else memberId).toString()
            tel_num?.text = mobile
            this@MemberDetailActivity.memberPhone = mobile
            toolbar_next?.visibility = View.VISIBLE
            toolbar_right_text?.text = "重点关注"
            toolbar_right_text?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ResourceUtils.getDrawable(
                    if (focus == 0) R.drawable.ic_un_focused
                    else R.drawable.ic_focused
                ), null, null
            )
            sex_flag?.visibility = View.GONE
            vip_flag?.visibility = View.GONE
            wechat_flag?.visibility = View.GONE
            // A missing point balance shows "0". Missing coupon and prize counts show empty text.
            coin_balance_num?.text = integral_amount ?: "0"
            coupon_num?.text = member_coupon_total ?: ""
            rewardTimesTV?.text = prizeCount ?: ""
            birthdayTV?.text = member_birthday
            // The level text is always cleared.
            memberLevelTV?.text = ""
            register_store_text?.text = register_store
            owner_store_text?.text = current_store
            gen_remarks?.text = member_remark
            bindMemberTags(bean.extra.memberTags)
            // The referral row appears only when officerFlag is 1. For example, a null childCount
            // shows "0人".
            if (officerFlag == 1) {
                referralsLayout?.visibility = View.VISIBLE
                referralsNumTV?.text = "${childCount ?: 0}人"
            }
        }
    }

    /**
     * A null or empty list hides label_layout. Otherwise the labels are shown, using labelText,
     * and the tags are stored in memberTags.
     */
    private fun bindMemberTags(items: List<MemberTag>?) {
        items?.apply {
            if (!this.isEmpty()) {
                label_layout?.visibility = View.VISIBLE
                labels?.setLabels(this) { label, position, data -> labelText(label, position, data) }
                memberTags.addAll(this)
                member_tags_tip?.visibility = View.GONE
                // The tip icon is shown only when some tag has a remark
                for (item in memberTags) {
                    if (!TextUtils.isEmpty(item.remark)) {
                        member_tags_tip?.visibility = View.VISIBLE
                        break
                    }
                }
                // Returning here skips the hide below, which is only for the null or empty case.
                return
            }
        }
        label_layout?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun loadConsumption(type: Int) {
        // Errors are shown as a toast. Missing fields show 0, 0.0
        // or empty text.
        PosApi.instance.getConsumptionStat(memberId.toString(), type, transformer,
            object : ResultCallback<ConsumptionRes> {
                override fun onSuccess(rsp: ConsumptionRes?) {
                    // A null model leaves the views unchanged. For example, a null orderNum shows
                    // "0" and a null clientMny shows "¥ 0.0".
                    rsp?.model?.apply {
                        orderTimesTV?.text = "${orderNum ?: 0}"
                        moreTimesProductTV?.text = goodName ?: ""
                        perPriceTV?.text = "¥ ${clientMny ?: 0.0}"
                        orderAllMoneyTV?.text = "¥ ${orderMny ?: 0.0}"
                    }
                }

                override fun onError(error: ApiError?) {
                    ToastUtils.showLongToast(error?.message)
                }
            })
    }

    /**
     * Each label's text is just the tag's name.
     */
    private fun labelText(label: TextView, position: Int, item: MemberTag): CharSequence? = item.tagName

    override fun requestData() {
        showDialog()
        // storeId is force-unwrapped, so this throws if initLayout has not set it.
        MemberDetailModel.doGetMemberDetail(this, memberId, memberPhone, storeId!!, accountCode)
    }

    /**
     * Holds the bound MemberInfo and the activity. Only a response with success true flips focus
     * between 0 and 1, swaps the icon and shows a toast. For example, focus 0 becomes 1, which
     * shows ic_focused and the "该会员已被重点关注" toast.
     */
    class FocusCallback(private val info: MemberInfo, private val activity: MemberDetailActivity)
        : ResultCallback<EmptyRsp> {
        override fun onSuccess(rsp: EmptyRsp?) {
            rsp?.apply {
                if (success) {
                    info.focus = if (info.focus == 0) 1 else 0
                    activity.toolbar_right_text?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, ResourceUtils.getDrawable(
                            if (info.focus == 0) R.drawable.ic_un_focused
                            else R.drawable.ic_focused
                        ), null, null
                    )
                    ToastUtils.showShortToast(if (info.focus == 0) "已取消对该会员的重点关注"
                    else "该会员已被重点关注")
                }
            }
        }

        override fun onError(error: ApiError?) {
            // Unlike loadConsumption, the toast shows the whole error's toString rather than its
            // message.
            ToastUtils.showLongToast(error?.toString())
        }
    }
}
