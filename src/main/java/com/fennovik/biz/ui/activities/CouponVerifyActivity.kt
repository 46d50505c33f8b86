/*
 * Checks a coupon code entered by the user and then redeems it, showing the coupon's details and
 * either a redeem button or a scan prompt. initLayout reads the "isverify" extra: 1 shows cached
 * details for the session code, and 2 shows the failure layout. The verify button sends the typed
 * code to CouponModel.doCheckCoupon. onCouponCheckResult caches a successful bean under
 * "scanCoupon" and then moves to the UI thread, where showCouponInfo renders the details from that
 * cache. Direct redemption goes through useCouponWithoutUniqueCode, and confirming its success
 * dialog closes every activity held in ActivityStack.
 */
package com.fennovik.biz.ui.activities

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.VerifyCoupon
import com.fennovik.biz.entity.login.ResponseBean
import com.fennovik.biz.model.CouponModel

import kotlinx.android.synthetic.main.activity_coupon_verify.*

import app.dialog.ExtendedDialogBuilder

import app.util.ActivityStack
import app.util.JsonUtils
import app.util.ToastUtils

import net.ApiUrls
import net.CacheStore

import app.config.SessionState

import utils.KeyboardUtils
import resource.ResourceUtils

class CouponVerifyActivity : BaseActivity(), CouponModel.CouponCheckListener, CouponModel.CouponUseListener {

    /**
     * Comes from the session when isverify is 1, or from the edit text on verify, and is written
     * back to the session only after a successful check.
     */
    private var couponCode: String? = null
    /**
     * Filled by showCouponInfo from the cached model and passed unchanged to the redeem call, so
     * it stays null if no model was found.
     */
    private var usedMemberId: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_verify
    }

    override fun initLayout() {
        // Registered so that finishAll after redemption can close this screen; onBackPressed
        // removes it again.
        ActivityStack.getInstance().pushActivity(this)
        val isVerify = intent.getIntExtra("isverify", 0)
        toolbar_title?.text = ResourceUtils.getString(R.string.yhqyz)
        toolbar_right_text?.text = ResourceUtils.getString(R.string.saomia2)
        couponVerifyImgBtn?.visibility = View.GONE
        // Any other value, including the default 0 when the extra is absent, leaves the initial
        // layout in place for manual entry.
        when (isVerify) {
            1 -> {
                // Relies on "scanCoupon" in CacheStore still holding the bean from an earlier
                // successful check, because showCouponInfo reads details only from there.
                couponCode = SessionState.primary
                couponVerifyCodeTV?.text = couponCode
                showCouponInfo()
            }
            2 -> {
                couponVerify_scan_success_layout?.visibility = View.GONE
                couponVerify_scan_fail_layout?.visibility = View.VISIBLE
                scanUniqueCodeLayout?.visibility = View.GONE
            }
        }
    }

    @OnClick(R.id.couponVerifyRel, R.id.toolbar_back, R.id.toolbar_next, R.id.verify_btn, R.id.couponVerifyImgBtn, R.id.useCouponWithoutUniqueCodeBtn, R.id.scanUniqueCodeBtn)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            // The current visibility of couponVerifyRel decides whether the details collapse or
            // expand, and the arrow animation follows the same direction.
            R.id.couponVerifyRel, R.id.couponVerifyImgBtn -> {
                if (couponVerifyRel?.visibility == View.VISIBLE) {
                    couponVerifyImgBtn?.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.arrow_down))
                    couponVerifyRel?.visibility = View.GONE
                    separation_line?.visibility = View.GONE
                    couponVerify_lin?.visibility = View.GONE
                } else {
                    couponVerifyImgBtn?.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.arrow_up))
                    couponVerifyRel?.visibility = View.VISIBLE
                    separation_line?.visibility = View.VISIBLE
                    couponVerify_lin?.visibility = View.VISIBLE
                }
            }
            R.id.toolbar_next, R.id.scanUniqueCodeBtn -> {
                val intent = Intent(mActivity, ScanCouponActivity::class.java)
                intent.putExtra("From", "product_scan")
                startActivity(intent)
            }
            R.id.verify_btn -> {
                // Typed text replaces any code taken from the session; if the edit text is absent,
                // the previous couponCode is kept.
                couponVerify_code_edit?.text?.let {
                    couponCode = it.toString()
                }
                if (TextUtils.isEmpty(couponCode)) {
                    // The field's hint doubles as the message for empty input.
                    ToastUtils.showShortToast(couponVerify_code_edit?.hint.toString())
                } else {
                    KeyboardUtils.hideKeyboard(mActivity)
                    couponVerifyCodeTV?.text = couponCode
                    // The progress dialog is hidden in showCouponCheckResult once the check
                    // callback arrives.
                    showDialog()
                    CouponModel.doCheckCoupon(this, couponCode)
                }
            }
            R.id.useCouponWithoutUniqueCodeBtn -> {
                // Sends the session code, not couponCode, so it redeems the code last stored after
                // a successful check or passed in on entry.
                CouponModel.useCouponWithoutUniqueCode(this, SessionState.primary, usedMemberId, 0)
            }
        }
    }

    /**
     * Caching happens before the switch to the UI thread, so showCouponInfo reads this bean. A
     * failed result leaves any earlier cached bean in place.
     */
    override fun onCouponCheckResult(bean: VerifyCoupon?, err: String?) {
        bean?.let {
            if (bean.success) {
                CacheStore.getInstance().putString("scanCoupon", JsonUtils.toPrettyJson(bean))
            }
        }
        runOnUiThread { showCouponCheckResult(bean, err) }
    }

    override fun onCouponUseResult(bean: ResponseBean?, err: String?) {
        runOnUiThread { showCouponUseResult(bean, err) }
    }

    private fun showCouponCheckResult(bean: VerifyCoupon?, err: String?) {
        hideDialog()
        // A null bean and success false both take this branch; an empty err falls back to the
        // invalid_coupon text.
        if (bean?.success != true) {
            // Skips the dialog if the activity closed while the request was pending.
            if (!isFinishing && !isDestroyed) {
                var extendedDialogBuilder = ExtendedDialogBuilder(mActivity)
                extendedDialogBuilder.setIconResId(R.drawable.ic_alert_error)
                extendedDialogBuilder.setShowIcon(true)
                extendedDialogBuilder.setMessage(if (TextUtils.isEmpty(err)) ResourceUtils.getString(R.string.invalid_coupon) else err)
                extendedDialogBuilder.setNegativeText(ResourceUtils.getString(R.string.ok_label))
                extendedDialogBuilder.setCancelable(false)
                extendedDialogBuilder.setNegativeListener(View.OnClickListener { view -> onNoOpDialogClick(view) })
                extendedDialogBuilder.create().show()
            }

        } else {
            // A successful result stores the code in the session, which the no-unique-code redeem
            // call and a later isverify=1 entry both read.
            SessionState.primary = couponCode
            showCouponInfo()
            couponVerifyImgBtn?.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.arrow_up))
            toolbar_title?.text = "优惠券验证"
        }
    }

    /**
     * 优惠券不需要扫码核销
     */
    private fun showCouponUseResult(bean: ResponseBean?, err: String?) {
        hideDialog()
        // Any non-null bean counts as a successful redemption whatever its content; a null bean
        // shows err as a toast instead.
        bean?.let {
            showUseSuccessDialog(bean.msg)
        } ?: ToastUtils.showShortToast(err)
    }

    private fun showCouponInfo() {
        couponVerify_scan_success_layout?.visibility = View.VISIBLE
        couponVerify_scan_fail_layout?.visibility = View.GONE
        toolbar_next?.visibility = View.GONE
        couponVerifyImgBtn?.visibility = View.VISIBLE
        scanUniqueCodeLayout?.visibility = View.VISIBLE
        // Reads the cached JSON rather than a passed bean, so both entry paths render the same
        // way. If nothing parses, the layouts are still switched but no details are filled in.
        var coupon = VerifyCoupon.createInstanceByJson(CacheStore.getInstance().getString("scanCoupon"))
        coupon?.let {
            var model = it.model
            model?.let {
                //这里取一下接口返回的memberId
                usedMemberId = it.usedMemberId

                //是否需要扫描优惠券唯一码
                if (null != it.needUniqueCode && it.needUniqueCode == 1) {
                    scanUniqueCodeBtn?.visibility = View.VISIBLE
                    useCouponWithoutUniqueCodeBtn?.visibility = View.GONE
                } else {
                    scanUniqueCodeBtn?.visibility = View.GONE
                    useCouponWithoutUniqueCodeBtn?.visibility = View.VISIBLE
                }

                // An empty description shows a placeholder; otherwise the HTML is rendered with a
                // coloured label prefix.
                couponVerifyMsgTV?.text = if (TextUtils.isEmpty(it.couponWechatDesc)) "暂无" else Html.fromHtml("<font color=#43484b>说明：</font>" + it.couponWechatDesc)
                couponVerify_lin?.visibility = View.VISIBLE
                couponVerifyImg?.let { image ->
                    image.setBackgroundColor(ResourceUtils.getColor(R.color.text_bkcolor))
                    // The image path is resolved through ApiUrls before Glide loads it.
                    Glide.with(mActivity).load(ApiUrls.resolveUrl(it.imageurl)).into(image)
                }
                no_coupon_image_text?.visibility = View.GONE
            }
        }
    }


    private fun showUseSuccessDialog(message: String?) {
        if (!isFinishing && !isDestroyed) {
            var extendedDialogBuilder = ExtendedDialogBuilder(mActivity)
            extendedDialogBuilder.setMessage(if (TextUtils.isEmpty(message)) "核销成功" else message)
            extendedDialogBuilder.setCancelable(false)
            extendedDialogBuilder.setNegativeText("确定")
            extendedDialogBuilder.setNegativeListener(View.OnClickListener { view -> onUseSuccessConfirmed(view) })
            extendedDialogBuilder.create().show()
        }
    }

    private fun onUseSuccessConfirmed(view: View?) {
        // Closes every activity on the stack, including this one, which returns the user past the
        // whole verification flow.
        ActivityStack.getInstance().finishAll()
    }

    private fun onNoOpDialogClick(view: View?) {
    }

    override fun requestData() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Removal keeps ActivityStack from holding this finished screen for a later finishAll.
        ActivityStack.getInstance().removeActivity(this)
        finish()
    }

}
