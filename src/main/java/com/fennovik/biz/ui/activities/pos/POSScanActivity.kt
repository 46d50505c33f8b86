/*
 * Runs a camera scanning screen for point-of-sale ordering. Each decoded code, whether from the
 * live camera or from a gallery image routed through onActivityResult, enters onScanQRCodeSuccess,
 * which sorts it by substring into a member lookup, a coupon notice, a rejection or an inventory
 * query. Inventory answers come back through the two listener callbacks, which open
 * AddToCartDialog and refresh the cart badge after an add. Spotting pauses while a result is
 * handled and restarts through delayed startSpot() calls once a dialog closes or a request ends.
 * Camera work follows onStart/onStop, and the badge reloads in onResume.
 */
package com.fennovik.biz.ui.activities.pos

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import app.api.PosApi
import app.api.ScanEventManager
import butterknife.OnClick
import callback.ApiError
import callback.ResultCallback
import cart.PosCartManager
import cleaner.ActivityCleaner
import com.google.zxing.BarcodeFormat
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.SaleEnterScanCouponActivity
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.QRCodeDecoder
import app.dialog.ExtendedDialogBuilder
import app.dialog.SimpleDialogBuilder
import app.cart.dialog.AddToCartDialog
import kotlinx.android.synthetic.main.activity_pos_scan.*
import permission.PermissionHelper
import utils.ScreenUtils
import scan.BeepManager as BeepHelper
import thread.ThreadManager
import app.util.BitmapUtil
import app.util.ClickUtils
import app.util.ToastUtils
import app.util.UriPathUtil
import java.io.File

/**
 * 调起POS扫码界面
 */
class POSScanActivity : BaseActivity(), QRCodeView.Delegate, InventoryModel.GetInventoryByBarCodeListener, InventoryModel.GetInventoryByQrCodeListener {

    companion object

    /**
     * Built in initLayout with both flags true, played on every scan result and closed in onPause.
     */
    private var beepHelper: BeepHelper? = null

    /**
     * 记录从哪里进来的标识
     */
    private var fromSource: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_scan
    }

    override fun requestData() {}

    @SuppressLint("SetTextI18n")
    override fun initLayout() {

        // The extra is read only when present, so fromSource stays null when the caller passed
        // nothing, and onClick then forwards nothing to the cart.
        intent.run {
            if (hasExtra("intent_from")) {
                fromSource = getStringExtra("intent_from")
            }
        }
        scanView?.setDelegate(this)
        beepHelper = BeepHelper(this, true, true)
        scanView?.startSpot()
        // Shifts the badge left of the right edge by half the screen width less 80, so it sits
        // near the horizontal centre.
        var params = cartNumTV?.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = ScreenUtils.getScreenWidth() / 2 - 80
    }


    override fun onCameraAmbientBrightnessChanged(loading: Boolean) {

    }

    /**
     * Asks PosCartManager to reload the cart, and updateCartBadge reads its cached model once the
     * reload's Runnable fires.
     */
    private fun refreshCartBadge() {
        PosCartManager.getInstance().fetchCartModel(Runnable { updateCartBadge() })
    }

    /**
     * The badge is hidden first so an empty or null item list leaves it hidden. Otherwise it shows
     * the summed goodsNum, so items with 2 and 3 units show "5", not the count of lines.
     */
    private fun updateCartBadge() {
        cartNumTV?.visibility = View.GONE
        val cartModel = PosCartManager.getInstance().cachedModel
        if (cartModel.cartItemDataList == null || cartModel.cartItemDataList.size <= 0) {
            return
        }
        cartNumTV?.visibility = View.VISIBLE
        var cartNum = 0
        for (cartItemListBean in cartModel.cartItemDataList) {
            cartNum += cartItemListBean.goodsNum
        }
        cartNumTV?.text = "" + cartNum
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 4 matches the gallery pick started from btnImg. Any exception from the
        // picked data through decoding lands in the catch and shows the retry dialog.
        if (resultCode == RESULT_OK && requestCode == 4) {
            try {
                val uri = data!!.data
                val photoPath = UriPathUtil.getPathFromUri(mActivity, uri)
                val file = File(photoPath)
                if (!file.exists()) {
                    return
                }
                // The first decode only reads bounds so the sample size can be chosen before any
                // pixels load.
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(photoPath, opts)
                val limitSize = 300
                // The requested height keeps the aspect ratio at a width of 300. A 3000x4000 photo
                // asks for 300 by 300*4000/3000 = 400, in integer division.
                opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, limitSize, limitSize * opts.outHeight / opts.outWidth)
                opts.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeFile(photoPath, opts)
                val result = QRCodeDecoder.syncDecodeQRCode(bitmap)
                // Passes 1 for QR codes and 0 for other formats, so a picked image goes through
                // the same onScanQRCodeSuccess handling as a live scan.
                onScanQRCodeSuccess(if (result.barcodeFormat == BarcodeFormat.QR_CODE) ScanResult(result.text, 1) else ScanResult(result.text, 0))
            } catch (e: Exception) {
                ExtendedDialogBuilder(mActivity)
                        .setTitle("提示")
                        .setMessage("图片无法识别，请重新选择")
                        .setPositiveText("确定")
                        .setPositiveListener { resumeScanDelayed() }
                        .create().show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showLongToast("打开相机出错")
    }

    override fun onScanQRCodeSuccess(scanResult: ScanResult?) {
        beepHelper?.playBeep()
        // Each result triggers a beep and a 200 ms vibration, even when it later proves
        // unreadable.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
        if (scanResult == null || scanResult.result == null) {
            showUnrecognizedDialog()
            return
        }
        val type = scanResult.result
        // Checks use contains, not a prefix test, and run in order, so text holding both "5_" and
        // "4_" goes to the member lookup.
        when {
            type.contains("5_") -> {
                queryMemberByCode(type)
            }
            type.contains("4_") -> {
                ExtendedDialogBuilder(mActivity)
                        .setTitle("提示")
                        .setMessage("零售扫码暂不支持优惠券核销，如需核销请使用券码核销进行操作")
                        .setPositiveText("券码核销")
                        .setPositiveListener { startActivity(Intent(mActivity, SaleEnterScanCouponActivity::class.java)).run { finish() } }
                        .setOnDismissListener { resumeScanDelayed() }
                        .create().show()
            }
            // Kotlin's Boolean or evaluates all three contains calls, and any match is rejected as
            // unrecognized.
            type.contains("0_") or
                    type.contains("1_") or
                    type.contains("2_") -> {
                showUnrecognizedDialog()
            }
            else -> {
                // A type of 1 marks a QR code, as set in onActivityResult. Other types are treated
                // as barcodes and sent as-is.
                when (scanResult.type) {
                    1 -> {
                        // Takes the text after the first "=" when "uniqueCode" appears, else after
                        // the first "/". For "x/AB12?" this gives "AB12?", then isDirect "1" and
                        // qrCode "AB12". If the key is absent, indexOf gives -1 and the whole text
                        // is kept.
                        val key = if (type.contains("uniqueCode")) "=" else "/"
                        var qrCode = type.substring(type.indexOf(key) + 1)
                        var isDirect = "0"
                        if (qrCode.contains("?")) {
                            isDirect = "1"
                        }
                        qrCode = qrCode.replace("?", "")
                        InventoryModel.doGetItemInventoryByQrcode(this@POSScanActivity, qrCode, isDirect, "1")
                        // The same qrCode and isDirect sent to the query are passed to
                        // ScanEventManager with event type "5".
                        ScanEventManager.getInstance().reportScan("5", qrCode, isDirect)
                    }
                    else -> {
                        InventoryModel.doGetItemInventoryByBarcode(this@POSScanActivity, type)
                    }
                }
                // Spotting stops only on the inventory path. The dialogs in the inventory
                // callbacks restart it through resumeScanDelayed.
                scanView?.stopSpot()
            }
        }
    }

    private fun queryMemberByCode(code: String) {
        // The member result is handled on the callback, and each outcome restarts spotting after 3
        // s instead of the 2 s used in resumeScanDelayed.
        PosApi.parseMemberCode(code,
                transformer,
                object : ResultCallback<MemberScanRes?> {
                    override fun onError(error: ApiError?) {
                        ToastUtils.showLongToast(error?.message)
                        // Calls startSpot() after 3 s on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            run { scanView?.startSpot() }
                        }, 3000)
                    }

                    override fun onSuccess(res: MemberScanRes?) {
                        // The confirmation dialog appears only when a model came back. The delayed
                        // startSpot() below runs in either case.
                        if (res?.model != null) {
                            // The member id is built with a string template, and the dialog only
                            // appears once the cart manager runs its Runnable.
                            PosCartManager.getInstance().updateMember(
                                    "${res?.model?.memberId}",
                                    false,
                                    Runnable {
                                        SimpleDialogBuilder(mActivity)
                                                .setMessage("会员信息添加成功")
                                                .setSecondButtonText("购物车")
                                                .setFirstButtonText("继续扫码开单")
                                                .setSecondButtonListener {
                                                    // CLEAR_TOP reuses an existing cart activity on the
                                                    // back stack, and this scanner finishes so it is not
                                                    // returned to.
                                                    val intent = Intent(mActivity, POSCartActivity::class.java)
                                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    startActivity(intent)
                                                    finish()
                                                }
                                                .setFirstButtonListener {}
                                                .create().show()
                                    }
                            )
                        }
                        Handler(Looper.getMainLooper()).postDelayed(
                                { scanView?.startSpot() }, 3000
                        )
                    }
                })
    }

    /**
     * The camera opens and the scan box shows on every start, so returning from the gallery,
     * manual entry or cart resumes scanning.
     */
    override fun onStart() {
        super.onStart()
        scanView?.startCamera()
        scanView?.showScanRect()
        scanView?.startSpot()
    }

    /**
     * Spotting stops before the camera is released, and both happen before the superclass stop.
     */
    override fun onStop() {
        scanView?.stopSpot()
        scanView?.stopCamera()
        super.onStop()
    }

    @OnClick(R.id.btnImg, R.id.txtManual, R.id.backIV, R.id.cartLL)
    fun onClick(view: View) {
        // Taps close together are dropped, so a double tap cannot start two screens or two gallery
        // picks.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.txtManual -> {
                val intent = Intent(mActivity, POSManuallyActivity::class.java)
                startActivity(intent)
            }
            R.id.btnImg -> try {
                val innerIntent = Intent(Intent.ACTION_PICK)
                innerIntent.type = "image/*"
                startActivityForResult(innerIntent, 4) // 打开相册并选择照片
            } catch (e: Exception) {
                ToastUtils.showShortToast("无法系统相册")
            }
            R.id.backIV -> onBackPressed()
            // The cart opens with CLEAR_TOP and gets the same intent_from extra this screen
            // received, when there was one, but this scanner stays open.
            R.id.cartLL -> {
                val intent = Intent(mActivity, POSCartActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (fromSource != null) {
                    intent.putExtra("intent_from", fromSource)
                }
                startActivity(intent)
            }
        }
    }

    override fun onGetInventoryByBarcodeResult(response: ItemInventoryByCodeResponse?, errorMsg: String?) {
        // The listener may be called off the main thread, so the work is posted to the UI thread
        // and skipped when the activity is finishing.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (response != null && response.success) {
                if (response.model != null) {
                    // Marks the item as barcode-sourced (1) before the dialog uses it. The QR
                    // callback sets 2.
                    response.model.type = 1
                    AddToCartDialog.newInstance(response.model, object : AddToCartDialog.AddToCartListener {
                        override fun onCancel() {
                            resumeScanDelayed()
                        }

                        override fun onAdded() {
                            refreshCartBadge()
                            resumeScanDelayed()
                        }
                    }).show(fragmentManager, "POSProductDialog")
                }
            } else {
                ExtendedDialogBuilder(mActivity)
                        .setTitle("扫码失败")
                        .setMessage(errorMsg)
                        .setPositiveText("确定")
                        .setPositiveListener { resumeScanDelayed() }
                        .create().show()
            }
        }
    }

    /**
     * Same flow as the barcode callback, except the model's type is set to 2.
     */
    override fun onGetInventoryByQrcodeResult(response: ItemInventoryByCodeResponse?, errorMsg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (response != null && response.success) {
                if (response.model != null) {
                    response.model.type = 2
                    AddToCartDialog.newInstance(response.model, object : AddToCartDialog.AddToCartListener {
                        override fun onCancel() {
                            resumeScanDelayed()
                        }

                        override fun onAdded() {
                            refreshCartBadge()
                            resumeScanDelayed()
                        }
                    }).show(fragmentManager, "POSProductDialog")
                }
            } else {
                ExtendedDialogBuilder(mActivity)
                        .setTitle("扫码失败")
                        .setMessage(errorMsg)
                        .setPositiveText("确定")
                        .setPositiveListener { resumeScanDelayed() }
                        .create().show()
            }
        }
    }


    /**
     * Every dialog dismissal here comes back through this method, which calls startSpot() after 2 s on the
     * main looper.
     */
    private fun resumeScanDelayed() {
        // Each call posts its own delayed start, so several dismissals in a row queue several
        // startSpot() calls.
        Handler(Looper.getMainLooper()).postDelayed({
            scanView?.startSpot()
        }, 2000)
    }

    private fun showUnrecognizedDialog() {
        ExtendedDialogBuilder(mActivity)
                .setTitle("提示")
                .setMessage("无法识别,请确认扫描的条形码、唯一码是否正确,或者请使用手工录入")
                .setPositiveText("确定")
                .setPositiveListener { resumeScanDelayed() }
                .create().show()
    }

    override fun onResume() {
        super.onResume()
        // The badge reloads on every resume, which picks up changes made on the cart or
        // manual-entry screens.
        refreshCartBadge()
    }

    override fun onPause() {
        super.onPause()
        if (beepHelper != null) {
            beepHelper!!.close()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
        ActivityCleaner.clear(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is added before super.onCreate so it is set before the window
        // content is built.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // On API 23 and above, a missing camera permission shows a toast and finishes the
        // activity. Here the permission is only checked, not requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionHelper.checkPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("请打开使用摄像头权限")
                finish()
            }
        }
    }
}
