/*
 * Runs a camera scan screen that turns each decoded code into a result for the calling activity.
 * The camera opens in onStart and closes in onStop. Each decode arrives in onScanQRCodeSuccess,
 * which beeps, vibrates and routes the text by the markers it contains: member codes go to
 * PosApi.parseMemberCode, coupon codes raise a dialog that leads to SaleEnterScanCouponActivity,
 * some markers are refused, and the rest are looked up through InventoryModel by QR code or
 * barcode. Inventory answers come back through the two listener methods into
 * handleInventoryResult. A found item or member is returned with setResult and the screen
 * finishes, while a failure shows a dialog whose button restarts spotting after a delay.
 */
package com.fennovik.biz.ui.activities.pos

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.SaleEnterScanCouponActivity
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult

import app.dialog.ExtendedDialogBuilder
import app.api.PosApi
import app.api.ScanEventManager
import app.util.ClickUtils
import app.util.ToastUtils
import scan.BeepManager
import cleaner.ActivityCleaner

import callback.ApiError
import callback.ResultCallback

import kotlinx.android.synthetic.main.activity_scan_new.*

class RetailScanActivity : BaseActivity(), QRCodeView.Delegate,
    InventoryModel.GetInventoryByBarCodeListener, InventoryModel.GetInventoryByQrCodeListener {

    // Created in initLayout and closed in onPause.
    private var beepManager: BeepManager? = null
    // Holds the optional intent_from extra and chooses the last argument of the QR lookup.
    private var intentFrom: String? = null
    override fun requestData() {

    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        toolbar_next?.visibility = View.GONE
        toolbar_title?.text = "扫一扫"

        // When the extra is absent, intentFrom stays null, so the QR lookup takes its else branch.
        if (intent != null && intent.hasExtra("intent_from")) {
            intentFrom = intent?.getStringExtra("intent_from")
        }
        // Setting this activity as the delegate sends each decode to onScanQRCodeSuccess.
        scanView?.setDelegate(this)
        beepManager = BeepManager(this, true, true)
        scanView?.startSpot()
    }

    override fun onCameraAmbientBrightnessChanged(z: Boolean) {

    }

    // The camera opens here and is released in onStop, so each return to the foreground reopens it
    // and resumes spotting.
    override fun onStart() {
        super.onStart()
        scanView?.startCamera()
        scanView?.showScanRect()
        scanView?.startSpot()
    }

    override fun onPause() {
        super.onPause()
        if (beepManager != null) {
            beepManager!!.close()
        }
    }

    override fun onStop() {
        scanView?.stopSpot()
        scanView?.stopCamera()
        super.onStop()
    }

    override fun onScanQRCodeSuccess(result: ScanResult?) {
        if (beepManager != null) {
            beepManager!!.playBeep()
        }

        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)

        // A null result and a null decoded text both end in the same failure dialog, whose button
        // restarts spotting.
        if (result == null) {
            showScanFailure()
            return
        }

        val code = result.result
        if (code == null) {
            showScanFailure()
            return
        }

        when {
            // The checks use contains rather than a prefix test and run in order, so a text
            // holding both 5_ and 4_ is treated as a member code.
            code.contains("5_") -> {
                handleMemberCode(code)
            }
            code.contains("4_") -> { // 优惠卷码
                val dialog = ExtendedDialogBuilder(mActivity)
                dialog.setTitle("提示")
                dialog.setMessage("暂不支持优惠券核销，如需核销请使用券码核销进行操作")
                dialog.setPositiveText("券码核销")
                dialog.setPositiveListener {
                    startActivity(Intent(mActivity, SaleEnterScanCouponActivity::class.java))
                    finish()
                }
                dialog.create().show()
            }
            // Texts that carry 0_, 1_ or 2_ are refused with the generic failure dialog.
            code.contains("0_") || code.contains("1_") || code.contains("2_") -> {
                showScanFailure()
                return
            }
            else -> {
                // Type 1 is parsed as a QR code, and any other type is sent whole to the barcode
                // lookup.
                if (result.type == 1) {
                    // 含 uniqueCode 时取第一个 = 之后的内容，否则取第一个 / 之后的内容
                    val extraChar = if (code.contains("uniqueCode")) "=" else "/"
                    // If extraChar is absent, indexOf gives -1 and substring(0) keeps the whole
                    // text. For example, AB/123? gives subCode 123?, so isMember is 1 and
                    // finalCode is 123.
                    val subCode = code.substring(code.indexOf(extraChar) + 1)
                    val isMember = if (subCode.contains("?")) "1" else "0"
                    val finalCode = subCode.replace("?", "")
                    // The callers named here get a lookup with null as the last argument, and any
                    // other or absent intentFrom passes "1".
                    if (intentFrom == "VerificationRecordActivity"
                        || intentFrom == "RetailBillActivity"
                        || intentFrom == "POSOrderListActivity"
                        || intentFrom == "RetailAfterSaleActivity"
                    ) {
                        InventoryModel.doGetItemInventoryByQrcode(this, finalCode, isMember, null)
                    } else {
                        InventoryModel.doGetItemInventoryByQrcode(this, finalCode, isMember, "1")
                    }
                    // The scan is reported with type "5" as soon as the request is issued, without
                    // waiting for its answer.
                    ScanEventManager.getInstance().reportScan("5", finalCode, isMember)
                } else {
                    InventoryModel.doGetItemInventoryByBarcode(this, code)
                }
                // Spotting stops while the lookup runs. Only the failure dialog's button restarts
                // it, because success finishes the screen.
                scanView?.stopSpot()
            }
        }
    }

    /**
     * 处理扫码成功的会员码
     *
     * @param code 扫码得到的数据
     */
    private fun handleMemberCode(code: String) {
        PosApi.parseMemberCode(code, transformer,
            object : ResultCallback<MemberScanRes> {
                override fun onSuccess(res: MemberScanRes?) {
                    // Only a non-null model produces a result with intent_type 2 and finishes the
                    // screen. A null response or model leaves the screen open, and the delayed
                    // restart below resumes spotting.
                    res?.model?.let {
                        setResult(Activity.RESULT_OK, Intent().also { data ->
                            data.putExtra("intent_data", it)
                            data.putExtra("intent_type", 2)
                        })
                        finish()
                    }
                    // Runs on the main thread after 3000 ms, skipped if finish() was called above.
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            if (!isFinishing) scanView?.startSpot()
                        }, 3000)
                }

                // On error the message is shown as a toast, and spotting resumes after 3000 ms
                // unless the screen is finishing.
                override fun onError(error: ApiError?) {
                    ToastUtils.showLongToast(error?.message)
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            if (!isFinishing) scanView?.startSpot()
                        }, 3000)
                }
            })
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showLongToast("打开相机出错")
    }

    @OnClick
    fun onClick(view: View) {
        // Fast repeated taps are dropped, and only the back button is handled.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
        }
    }

    override fun onGetInventoryByBarcodeResult(
        result: ItemInventoryByCodeResponse?,
        msg: String?
    ) {
        handleInventoryResult(result, msg, 1)
    }

    override fun onGetInventoryByQrcodeResult(
        result: ItemInventoryByCodeResponse?,
        msg: String?
    ) {
        handleInventoryResult(result, msg, 2)
    }

    private fun handleInventoryResult(
        response: ItemInventoryByCodeResponse?,
        msg: String?,
        type: Int
    ) {
        // The body runs on the UI thread and checks isFinishing first, so an answer that arrives
        // after the screen has closed shows no dialog.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            // A null or unsuccessful response shows msg from the lookup, and the dialog's button
            // restarts spotting after 2000 ms.
            if (response == null || !response.success) {

                val dialog = ExtendedDialogBuilder(mActivity)
                dialog.setTitle("扫码失败")
                dialog.setMessage(msg)
                dialog.setPositiveText("确定")
                dialog.setPositiveListener {
                    restartScanDelayed()
                }
                dialog.create().show()
            } else {
                val result = response.model
                // A successful response with a null model sets no result and leaves the screen
                // open.
                if (result != null) {
                    val intent = Intent().apply {
                        putExtra("intent_data", result)
                        // Items are returned with intent_type 1, against 2 for member codes, so
                        // the caller can tell the two apart.
                        putExtra("intent_type", 1)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun restartScanDelayed() {
        // Posts a startSpot call to the main looper 2000 ms later, shorter than the 3000 ms delay
        // used after member-code lookups.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            scanView?.startSpot()
        }, 2000)
    }

    private fun showScanFailure() {
        val dialog = ExtendedDialogBuilder(mActivity)
        dialog.setTitle("提示")
        dialog.setMessage("无法识别,请确认扫描的条形码、唯一码是否正确,或者请使用手工录入")
        dialog.setPositiveText("确定")
        dialog.setPositiveListener {
            restartScanDelayed()
        }
        dialog.create().show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The keep-screen-on flag is added before super.onCreate runs.
        super.onCreate(savedInstanceState)
        // On Android 6.0 and later, camera access is a runtime permission. If it has not been
        // granted, the screen shows a toast and finishes, and this activity does not request the
        // permission itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (androidx.core.content.ContextCompat.checkSelfPermission(mActivity,Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
                ToastUtils.showShortToast("请打开使用摄像头权限")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan view's own teardown runs after super.onDestroy, and then ActivityCleaner.clean
        // receives this activity.
        scanView?.onDestroy()
        ActivityCleaner.clean(this)
    }

    companion object
}
