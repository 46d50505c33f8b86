/*
 * Runs a camera scanning screen that turns a scanned or photo-picked code into a stock lookup, a
 * stock edit or an add-to-cart step, chosen by the "intent_from" extra. onScanQRCodeSuccess beeps,
 * vibrates, shows the loading dialog, pauses spotting and sends QR codes (type 1) and barcodes
 * either to InventoryModel or to OrderShareHelper. Replies come back through listener callbacks
 * that hide the dialog on the UI thread and then return a result to the caller, open a quantity
 * input dialog, or show an AddCartDialog. Failure and cancel paths restart spotting, some at once
 * and some after 2000 ms. The camera is started in onStart and stopped in onStop, and permission
 * is requested at creation.
 */
package com.fennovik.biz.ui.activities.inventory

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import android.widget.TextView

import butterknife.OnClick

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.inventory.UpdateItemInventoryResponse
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.pos.POSScanActivity
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.ZXingView

import app.api.ScanEventManager
import app.account.OrderShareHelper
import app.cart.dialog.AddCartDialog
import app.dialog.ExtendedDialogBuilder
import app.dialog.InputDialogBuilder
import app.util.ActivityStack
import app.util.BitmapUtil
import app.util.ToastUtils
import app.util.UriPathUtil

import scan.BeepManager
import loading.LoadingView
import cleaner.ActivityCleaner
import common.DateFormatUtil

import java.io.File

class ScanEnterInventoryActivity : BaseActivity(), QRCodeView.Delegate, InventoryModel.GetInventoryByBarCodeListener, InventoryModel.GetInventoryByQrCodeListener, InventoryModel.UpdateInventoryListener, LoadingView {
    /**
     * Created in initLayout and closed in onPause, so it is null before initLayout runs; every use
     * goes through a safe call.
     */
    private var scanHelper: BeepManager? = null

    /**
     * Holds the quantity input dialog so that onUpdateInventoryResult can dismiss it after a
     * successful update.
     */
    private var dialog: Dialog? = null

    /**
     * Caller tag read from the extra. It stays empty when the extra is absent, and then neither
     * special caller branch applies: lookups go through InventoryModel and end in the input
     * dialog.
     */
    private var intentFrom: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_inventory
    }

    override fun initLayout() {
        if (intent.hasExtra("intent_from")) {
            intentFrom = intent.getStringExtra("intent_from").toString()
        }
        val toolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        toolbarTitle?.text = "扫码"
        // Registered here so that onBackPressed can remove it again.
        ActivityStack.getInstance().pushActivity(this)
        val rightTextView = findViewById<TextView>(R.id.toolbar_right_text)
        rightTextView?.visibility=View.GONE
        val scanView = findViewById<ZXingView>(R.id.scanView)
        scanView?.setDelegate(this)
        scanHelper = BeepManager(mActivity, true, true)
    }

    override fun requestData() {

    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast("打开相机出错")
    }

    /**
     * Also reached from onActivityResult for picked photos, which map QR_CODE to type 1 and every
     * other format to 0.
     */
    override fun onScanQRCodeSuccess(result: ScanResult?) {
        scanHelper?.playBeepSound()
        vibrateDevice()
        showDialog()
        if (result != null) {
            if (result.type == 1) {
                var code: String? = result.result
                // Keep the part after the first '=' for uniqueCode links, otherwise after the first '/'
                val index = if (code!!.contains("uniqueCode")) {
                    code.indexOf("=")
                } else {
                    code.indexOf("/")
                }
                // Example: "abc/XYZ123" has its '/' at index 3 and keeps "XYZ123". With no '/' at
                // all, indexOf gives -1 and substring(0) keeps the whole string.
                code = code.substring(index + 1)
                // Any '?' left in the code is removed, and its presence raises the quantity from
                // "0" to "1"; both are sent along with the code.
                var quantity = "0"
                if (code.contains("?")) {
                    code = code.replace("?", "")
                    quantity = "1"
                }
                // The POS caller looks the product up through OrderShareHelper with type "2", and
                // the reply arrives in onInventoryLoaded. All other callers use the QR inventory
                // lookup.
                if (intentFrom == "POSSuitProductsActivity") {
                    val orderShareHelper = OrderShareHelper(transformer)
                    orderShareHelper.getProductByCode(
                        this,
                        code,
                        "2", quantity
                    )
                    ScanEventManager.getInstance().reportScan("5", code, quantity)
                } else {
                    InventoryModel.doGetItemInventoryByQrcode(this, code, quantity, null)
                    // Only these two callers report the scan after the inventory lookup; the
                    // default caller reports nothing.
                    if (intentFrom == "CargoActivity"){
                        ScanEventManager.getInstance().reportScan("8", code, quantity)
                    } else if (intentFrom == "InventoryLocalActivity"){
                        ScanEventManager.getInstance().reportScan("7", code, quantity)
                    }
                }
            } else {
                // Barcodes are passed unchanged, with type "1" and no quantity, and no scan report
                // is made for them.
                if (intentFrom == "POSSuitProductsActivity") {
                    val orderShareHelper = OrderShareHelper(transformer)
                    orderShareHelper.getProductByCode(
                        this,
                        result.result,
                        "1",
                        null
                    )
                } else {
                    InventoryModel.doGetItemInventoryByBarcode(this, result.result)
                }
            }
        }
        // Spotting is stopped so no further frames are decoded while the lookup runs; dialogs and
        // callbacks start it again.
        val scanView = findViewById<ZXingView>(R.id.scanView)
        scanView?.stopSpot()
    }

    override fun onCameraAmbientBrightnessChanged(z: Boolean) {

    }

    override fun onGetInventoryByBarcodeResult(resp: ItemInventoryByCodeResponse?, msg: String?) {
        handleInventoryResponse(resp, msg)
    }

    /**
     * Shared by the barcode and QR callbacks. It posts to the UI thread because it touches views,
     * and it drops the reply if the activity is already finishing.
     */
    private fun handleInventoryResponse(resp: ItemInventoryByCodeResponse?, msg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            this.hideDialog()
            if (resp?.success == true) {
                val model = resp.model
                // A successful reply with a null model only hides the loading dialog; spotting
                // stays stopped until the rescan button is pressed.
                if (model != null) {
                    // These callers get the product name as "searchKey" and its code with
                    // RESULT_OK, and the screen closes.
                    if (intentFrom == "CargoActivity" || intentFrom == "InventoryLocalActivity"){
                        val intent = Intent()
                        intent.putExtra("searchKey", model.pName)
                        intent.putExtra("code", model.pCode)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        val builder = InputDialogBuilder(mActivity)
                        if (model.pPicLocations != null && model.pPicLocations.size > 0) {
                            builder.setImageUrl(model.pPicLocations[0])
                        }
                        builder.setContentText(model.pName)
                        // When operatorTime is positive, the time of the custom change is shown
                        // before the system stock line.
                        builder.setFirstHintText(
                            if (model.operatorTime != null && model.operatorTime.toLong() > 0)
                                "自定义修改：${DateFormatUtil.formatTime(model.operatorTime.toLong())}\n\n系统记录当前库存为"
                            else
                                "系统记录当前库存为"
                        )
                        builder.setSecondHintText(model.quantity.toString())
                        builder.setRightButtonText("确定")
                        builder.setLeftButtonText("取消")
                        builder.setCancelable(false)
                        // Sends the entered quantity along with the current system quantity as the
                        // old value; the reply arrives in onUpdateInventoryResult.
                        builder.setInputCallback { quantity ->
                            InventoryModel.updateInventory(
                                this@ScanEnterInventoryActivity,
                                model.pCode,
                                quantity,
                                model.quantity.toString()
                            )
                        }
                        // Cancel restarts spotting at once, without the 2000 ms wait used
                        // elsewhere.
                        builder.setCancelListener(View.OnClickListener {
                            val scanView = findViewById<ZXingView>(R.id.scanView)
                            if (scanView != null) {
                                scanView.startSpot()
                            }
                        })
                        dialog = builder.create()
                        dialog?.show()
                    }
                }
            } else {
                // A failed or null reply shows the server message, and pressing OK restarts
                // spotting.
                val intelliJBuilder = ExtendedDialogBuilder(mActivity)
                intelliJBuilder.setTitle("扫码失败")
                intelliJBuilder.setMessage(msg)
                intelliJBuilder.setPositiveText("确定")
                intelliJBuilder.setPositiveListener {
                    val scanView = findViewById<ZXingView>(R.id.scanView)
                    scanView?.startSpot()
                }
                intelliJBuilder.create().show()
            }
        }
    }

    override fun onGetInventoryByQrcodeResult(resp: ItemInventoryByCodeResponse?, msg: String?) {
        handleInventoryResponse(resp, msg)
    }

    /**
     * Spotting restarts whatever the outcome. The input dialog is dismissed here only on success,
     * and RESULT_OK is set without finishing, so more items can be scanned.
     */
    override fun onUpdateInventoryResult(resp: UpdateItemInventoryResponse?, msg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            this.hideDialog()
            val scanView = findViewById<ZXingView>(R.id.scanView)
            scanView?.startSpot()
            if (resp != null && resp.success) {
                ToastUtils.showShortToast("修改库存成功!")
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                setResult(Activity.RESULT_OK)
            } else {
                ToastUtils.showLongToast(msg)
            }

        }
    }

    /**
     * Handles the POS lookup: a product opens AddCartDialog, while an empty reply shows its msg
     * and resumes scanning after the delay.
     */
    override fun onInventoryLoaded(resp: ItemInventoryByCodeResponse?) {
        runOnUiThread {
            this.hideDialog()
            if (resp?.model != null) {
                val posSuitProductDialog = AddCartDialog
                    .newInstance(resp.model, object : AddCartDialog.AddCartListener {
                        // After adding to the cart, returns to POSScanActivity with CLEAR_TOP,
                        // which clears the activities above an existing instance, and then closes
                        // this screen.
                        override fun onSuccess() {
                            startActivity(
                                Intent(mActivity, POSScanActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                }
                            )
                            finish()
                        }

                        override fun onCancel() {
                            resumeScanDelayed()
                        }
                    })
                posSuitProductDialog.show(fragmentManager, "POSSuitProductDialog")
            } else {
                ToastUtils.showLongToast(resp?.msg.toString())
                resumeScanDelayed()
            }
        }
    }

    /**
     * The cancel, empty-result, failure and unreadable-photo paths all wait 2000 ms on the main
     * looper before calling startSpot().
     */
    private fun resumeScanDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            val scanView = findViewById<ZXingView>(R.id.scanView)
            scanView?.startSpot()
        }, 2000L)
    }

    /**
     * The base class handles the failure tip first, and scanning then resumes after the delay.
     */
    override fun onFailureState(tip: String, b: Boolean) {
        super.onFailureState(tip, b)
        resumeScanDelayed()
    }

    /**
     * Request code 5 matches the photo picker started in onClick. Any exception, including null
     * data, ends in the "cannot recognize" dialog.
     */
    override fun onActivityResult(i: Int, i1: Int, data: Intent?) {
        if (i1 == Activity.RESULT_OK && i == 5) {
            try {
                val path: String = UriPathUtil.getPathFromUri(mActivity, data!!.data)
                val file = File(path)
                // A missing file returns at once without showing any message.
                if (!file.exists()) return
                val options = BitmapFactory.Options()
                // The first decode reads only the dimensions, so the sample size can be chosen
                // before the pixels are loaded.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                val width = 300
                // Integer scaling to a width of 300: a 1200x1600 image gives 300*1600/1200 = 400.
                // If the bounds could not be read, outWidth is 0 and the division throws, which
                // leads to the catch.
                val height = width * options.outHeight / options.outWidth
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, width, height)
                options.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeFile(path, options)
                // A null decode result fails the non-null declaration and also lands in the catch.
                val result: Result = com.uuzuche.lib_zxing.zxing.QRCodeDecoder.syncDecodeQRCode(bitmap)
                if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
                    onScanQRCodeSuccess(ScanResult(result.text, 1))
                } else {
                    onScanQRCodeSuccess(ScanResult(result.text, 0))
                }
            } catch (e: Exception) {
                val builder = ExtendedDialogBuilder(mActivity)
                builder.setTitle("提示")
                builder.setMessage("图片无法识别，请重新选择")
                builder.setPositiveText("确定")
                builder.setPositiveListener {
                    resumeScanDelayed()
                }
                builder.create().show()
            }
        }
        super.onActivityResult(i, i1, data)
    }


    /**
     * One handler for back, pick from photo and rescan, told apart by view id.
     */
    @OnClick(R.id.iv_back, R.id.select_from_photo, R.id.rescan)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.select_from_photo -> {
                try {
                    // The picker's result comes back to onActivityResult under request code 5; the
                    // catch shows a toast if the launch throws.
                    val intent = Intent("android.intent.action.PICK")
                    intent.type = "image/*"
                    startActivityForResult(intent, 5)
                } catch (e: java.lang.Exception) {
                    ToastUtils.showShortToast("无法系统相册")
                }
            }
            R.id.rescan->{
                val scanView = findViewById<ZXingView>(R.id.scanView)
                scanView?.startSpot()
            }
        }
    }

    private fun vibrateDevice() {
        val vibrator: Vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200L)
    }

    /**
     * Balances the pushActivity call in initLayout before the screen closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityStack.getInstance().removeActivity(this)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen stays on while this window is shown, so the display does not sleep during
        // scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        requestCameraPermission(this)
    }

    /**
     * Only on API 23 and above, and only if the camera permission is missing: shows a toast and
     * requests it with code 1. Otherwise it does nothing.
     */
    private fun requestCameraPermission(context: Context) {
        val permission = Manifest.permission.CAMERA
        if (Build.VERSION.SDK_INT >= 23 && androidx.core.content.ContextCompat.checkSelfPermission(
                mActivity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ToastUtils.showShortToast("请打开使用摄像头权限")
            requestPermissions(arrayOf(permission), 1)
        }
    }

    /**
     * onStart has already run, possibly without permission, so the camera, scan rectangle and
     * spotting are started again once the permission is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val scanView = findViewById<ZXingView>(R.id.scanView)
            scanView?.startCamera()
            scanView?.showScanRect()
            scanView?.startSpot()
        }
    }


    override fun onStart() {
        super.onStart()
        val scanView = findViewById<ZXingView>(R.id.scanView)
        scanView?.startCamera()
        scanView?.showScanRect()
        scanView?.startSpot()
    }

    /**
     * Spotting and the camera are stopped before super.onStop, in the reverse order of onStart.
     */
    override fun onStop() {
        val scanView = findViewById<ZXingView>(R.id.scanView)
        scanView?.stopSpot()
        scanView?.stopCamera()
        super.onStop()
    }



    /**
     * Releases the scan view, then passes the activity to ActivityCleaner.
     */
    override fun onDestroy() {
        super.onDestroy()
        val scanView = findViewById<ZXingView>(R.id.scanView)
        scanView?.onDestroy()
        ActivityCleaner.clean(this)
    }

    /**
     * The BeepManager is closed on every pause and is only created again in initLayout.
     */
    override fun onPause() {
        super.onPause()
        scanHelper?.close()
    }

    companion object
}
