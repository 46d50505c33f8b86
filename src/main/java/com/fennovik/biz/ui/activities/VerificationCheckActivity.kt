/*
 * Menu screen for verification. The scan entry first requests camera permission and opens
 * SaleEnterScanCouponActivity only from permissionSuccess. The note and record entries open their
 * screens directly, and the write entry only shows a toast. Fast repeated taps are ignored before
 * any branch runs.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
import android.content.Intent
import android.view.View
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import kotlinx.android.synthetic.main.activity_verification_check.*
import app.util.ClickUtils
import app.util.ToastUtils

/**
 * 核销页面
 */
class VerificationCheckActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_verification_check
    }

    override fun initLayout() {
        toolbar_next?.visibility = View.GONE
        toolbar_title?.text = "核销及查询"
    }

    @OnClick(R.id.toolbar_back, R.id.activity_verification_check_saoyisao, R.id.activity_verification_check_note, R.id.activity_verification_check_record, R.id.activity_verification_check_write)
    fun onClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            R.id.activity_verification_check_saoyisao -> {
                requestCameraPermission()
            }
            R.id.activity_verification_check_note -> {
                openActivity(SaleEnterHistoryActivity::class.java)
            }
            R.id.activity_verification_check_record -> {
                openActivity(VerificationRecordActivity::class.java)
            }
            R.id.activity_verification_check_write -> {
                ToastUtils.showLongToast("敬请期待")
            }
        }
    }

    /**
     * Nothing opens here. The scan screen starts only when permissionSuccess receives this request
     * code.
     */
    private fun requestCameraPermission() {
        requestPermission(arrayOf(
                Manifest.permission.CAMERA),
                REQUEST_CODE_PERMISSION_CAMERA)
    }

    private fun openActivity(c: Class<*>) {
        val intent = Intent(mActivity, c)
        startActivity(intent)
    }

    override fun requestData() {
    }

    /**
     * super runs first. Request codes other than the camera one do nothing here.
     */
    override fun permissionSuccess(requestCode: Int) {
        super.permissionSuccess(requestCode)
        when (requestCode) {
            REQUEST_CODE_PERMISSION_CAMERA -> {
                startActivity(Intent(mActivity, SaleEnterScanCouponActivity::class.java))
            }

        }
    }

    companion object {
        /**
         * Ties the camera permission request to its handling in permissionSuccess. Both places use
         * this constant.
         */
        private const val REQUEST_CODE_PERMISSION_CAMERA = 1
    }
}
