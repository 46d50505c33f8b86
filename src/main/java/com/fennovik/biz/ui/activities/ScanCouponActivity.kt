/*
 * Scans a product label with a ZXingView, checks the scanned code against the coupon code held in
 * SessionState.primary and, if the check passes, redeems the coupon for that product. The calls
 * form a chain: onScanQRCodeSuccess starts the product check, onVerifyProductCodeResult starts the
 * redemption and onCouponUseResult ends it. A failure at either step toasts and resumes scanning.
 * Success shows a dialog whose button finishes every activity in ActivityStack.
 */
package com.fennovik.biz.ui.activities

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.VerifyCoupon
import com.fennovik.biz.entity.VerifyProduct
import com.fennovik.biz.entity.login.ResponseBean
import com.fennovik.biz.model.CouponModel
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.ZXingView

import app.config.SessionState
import app.dialog.ExtendedDialogBuilder
import app.util.ActivityStack
import app.util.ToastUtils
import net.CacheStore

/**
 * 扫描产品唯一码核销优惠券 (From = product_scan): the product's unique code is checked against the coupon checked in
 * CouponVerifyActivity (its code in SessionState.primary, its details cached under "scanCoupon"), then the coupon
 * is redeemed with that code.
 */
class ScanCouponActivity : BaseActivity(), QRCodeView.Delegate, CouponModel.ProductCodeVerifyListener,
    CouponModel.CouponUseListener {

    /**
     * Holds the code from the last scan for the redemption call that follows the product check;
     * the clear button resets it.
     */
    private var productCode: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_coupon
    }

    override fun initLayout() {
        // Registered so that finishAll in the success dialog also closes this screen;
        // onBackPressed removes it again.
        ActivityStack.getInstance().pushActivity(this)
        // Scan results arrive in onScanQRCodeSuccess through this delegate.
        findViewById<ZXingView>(R.id.scanView)?.setDelegate(this)
    }

    override fun requestData() {
    }

    @OnClick(R.id.tv_return, R.id.clear_record_btn, R.id.scanView)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_return -> onBackPressed()
            R.id.clear_record_btn -> {
                productCode = null
                findViewById<TextView>(R.id.tv_code)?.text = ""
                // Resumes recognition so another label can be scanned after the reset.
                findViewById<ZXingView>(R.id.scanView)?.startSpot()
            }
            R.id.scanView -> findViewById<ZXingView>(R.id.scanView)?.startSpot()
        }
    }

    /**
     * The camera is opened each time the screen becomes visible and released in onStop, so it is
     * not held while another screen is in front.
     */
    override fun onStart() {
        super.onStart()
        findViewById<ZXingView>(R.id.scanView)?.startCamera()
        findViewById<ZXingView>(R.id.scanView)?.showScanRect()
        findViewById<ZXingView>(R.id.scanView)?.startSpot()
    }

    override fun onStop() {
        findViewById<ZXingView>(R.id.scanView)?.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ZXingView>(R.id.scanView)?.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityStack.getInstance().removeActivity(this)
    }

    override fun onScanQRCodeSuccess(result: ScanResult?) {
        // a product label reads uniqueCode=<code>: the code is the part after "=" (a bare code is kept whole)
        val code = result?.result?.substringAfter("=") ?: return
        // Without a checked coupon there is nothing to match the product against, so the scan is
        // dropped with a prompt and productCode is left unchanged.
        if (TextUtils.isEmpty(SessionState.primary)) {
            ToastUtils.showShortToast("请先验证优惠券")
            return
        }
        productCode = code
        findViewById<TextView>(R.id.tv_code)?.text = "产品唯一码：$code"
        showDialog()
        // The progress dialog opened here stays up through both network steps and is hidden only
        // in the callbacks.
        CouponModel.doVerifyProductCode(this, SessionState.primary, code, null)
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast("打开相机出错")
    }

    override fun onCameraAmbientBrightnessChanged(flag: Boolean) {
    }

    override fun onVerifyProductCodeResult(rsp: VerifyProduct?, error: String?) {
        runOnUiThread {
            // A failed check hides the dialog and restarts recognition; productCode keeps the
            // rejected value until the next scan or clear.
            if (rsp == null) {
                hideDialog()
                ToastUtils.showShortToast(error)
                findViewById<ZXingView>(R.id.scanView)?.startSpot()
            } else {
                // The coupon details cached under scanCoupon supply the member id; if they are
                // missing or unreadable, the ?. chain passes null for it.
                val coupon = VerifyCoupon.createInstanceByJson(CacheStore.getInstance().getString("scanCoupon"))
                CouponModel.doUseCoupon(this, SessionState.primary, productCode, null, coupon?.model?.usedMemberId, 0)
            }
        }
    }

    override fun onCouponUseResult(rsp: ResponseBean?, error: String?) {
        runOnUiThread {
            hideDialog()
            if (rsp == null) {
                ToastUtils.showShortToast(error)
                findViewById<ZXingView>(R.id.scanView)?.startSpot()
            } else if (!isFinishing && !isDestroyed) {
                val builder = ExtendedDialogBuilder(mActivity)
                // Falls back to a fixed message when the server's msg is empty.
                builder.setMessage(if (TextUtils.isEmpty(rsp.msg)) "核销成功" else rsp.msg)
                // The dialog cannot be cancelled, so its button is the only way out, and that
                // button closes every activity in the stack, not just this one.
                builder.setCancelable(false)
                builder.setNegativeText("确定")
                builder.setNegativeListener(View.OnClickListener { ActivityStack.getInstance().finishAll() })
                builder.create().show()
            }
        }
    }
}
