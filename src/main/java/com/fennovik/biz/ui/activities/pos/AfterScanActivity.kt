/*
 * Scans a product code with the camera and returns it to the calling screen as the activity
 * result. initLayout reads the order summary from the intent, binds this activity as the scanner
 * delegate and creates the beep player. onStart and onStop start and stop the camera, and
 * onScanQRCodeSuccess checks each decoded string. A usable code is matched against the summary's
 * known codes and sent back under "intent_data". Rejected scans show an error dialog that restarts
 * scanning; the manual button instead opens AfterManuallyActivity with request code 1, and
 * onActivityResult passes its answer straight back.
 */
package com.fennovik.biz.ui.activities.pos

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
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cleaner.ActivityCleaner
import app.dialog.ExtendedDialogBuilder
import permission.PermissionHelper as PermissionChecker
import scan.BeepManager
import app.util.ClickUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.ZXingView

class AfterScanActivity : BaseActivity(), QRCodeView.Delegate {

    /**
     * Order summary from the launching intent; its qrCodes list is searched for each scanned code
     * and it is passed on to manual entry.
     */
    private var orderSum: POSOrderDetailRes.ModelBean.OrderItemSumVo? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_after_scan
    }
    private var beepManager: BeepManager? = null

    private fun resumeScanning() {
        val activity = this
        // The callback runs on the main thread 2000 ms after the dialog is confirmed, so the
        // scanner does not fire again at once.
        Handler(Looper.getMainLooper()).postDelayed({
            restartScanner(activity)
        }, 2000)
    }

    private fun restartScanner(activity: AfterScanActivity) {
        (activity.findViewById<View>(R.id.scanView) as? ZXingView)?.startSpot()
    }



    // 显示扫描错误弹窗
    private fun showScanError() {
        val dialogBuilder = ExtendedDialogBuilder(mActivity)
        dialogBuilder.setTitle("提示")
        dialogBuilder.setMessage("无法识别,请确认扫描的产品唯一码是否正确,或者请使用手工录入")
        dialogBuilder.setPositiveText("确定")
        // Confirming the dialog is the only path that resumes scanning after a rejected code.
        dialogBuilder.setPositiveListener { view ->
            retryScan(this, view)
        }

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun retryScan(activity: AfterScanActivity, view: View) {
        activity.resumeScanning()
    }

    override fun onScanQRCodeSuccess(result: ScanResult?) {
        // 播放提示音
        beepManager?.playBeep()

        // 震动
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)

        // A null result or null text counts as a failed scan.
        if (result != null && result.result != null) {
            val data = result.result

            // 带这些前缀的码视为无法识别
            if (data.contains("5_")) {
                showScanError()
                return
            }

            if (data.contains("4_")) {
                showScanError()
                return
            }

            if (data.contains("0_") || data.contains("1_") || data.contains("2_")) {
                showScanError()
                return
            }

            // Only results of type 1 are parsed; any other type is rejected.
            if (result.type == 1) {
                // 取 '=' 或 '/' 之后的部分作为唯一码，带 '?' 时码类型为 "1"
                val startIndex = if (data!!.contains("uniqueCode")) {
                    data.indexOf("=")
                } else {
                    data.indexOf("/")
                }

                var qrCode = data.substring(startIndex + 1)
                var codeType = if (qrCode.contains("?")) {
                    "1"
                } else {
                    "0"
                }
                qrCode = qrCode.replace("?", "")
                if (!TextUtils.isEmpty(qrCode)) {


                    //将已经存在的codeinfo放入新的数组
                    val codeInfos = arrayListOf<POSOrderDetailRes.ModelBean.CodeInfo>()
                    var exist = false
                    // The first equal code wins, so its stored codeType and recordType are kept
                    // rather than the ones just parsed.
                    for (codeInfo in orderSum?.qrCodes!!) {
                        if (qrCode == codeInfo.qrCode) {
                            exist = true
                            codeInfos.add(codeInfo)
                            break
                        }
                    }

                    if (!exist) {
                        val codeInfo = POSOrderDetailRes.ModelBean.CodeInfo()
                        codeInfo.codeType = codeType
                        codeInfo.qrCode = qrCode
                        codeInfo.recordType = 1

                        codeInfos.add(codeInfo)
                    }

                    // The local value hides the field and has another type; the caller receives a
                    // RefundItemVo that carries only the one scanned code.
                    val orderSum = POSOrderDetailRes.ModelBean.RefundItemVo()
                    orderSum.qrCodes = codeInfos
                    val intent = Intent()
                    intent.putExtra("intent_data", orderSum)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    showScanError()
                }
            } else {
                showScanError()
            }

            (findViewById<View>(R.id.scanView) as? ZXingView)?.stopSpot()
        } else {
            showScanError()
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showLongToast("打开相机出错")
    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = "扫一扫"
        // The cast allows a missing extra, so orderSum can be null here.
        orderSum = intent?.getSerializableExtra("intent_data") as POSOrderDetailRes.ModelBean.OrderItemSumVo?

        val scanView = findViewById<View>(R.id.scanView) as? ZXingView
        scanView?.setDelegate(this)
        beepManager = BeepManager(this, true, true)

        (findViewById<View>(R.id.scanView) as? ZXingView)?.startSpot()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the manual-entry screen started from onClick; its result extra is
        // forwarded as is, and resultCode is not checked.
        if (requestCode == 1 && data != null) {
            val intent = Intent()
            intent.putExtra("intent_data", data.getSerializableExtra("intent_data"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun requestData() {
    }

    @OnClick(R.id.toolbar_back, R.id.manual)
    fun onClick(v: View) {
        // Repeated taps within the ClickUtils window are dropped, so the manual screen is not
        // opened twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            R.id.manual -> {
                val intent = Intent(mActivity, AfterManuallyActivity::class.java)
                intent.putExtra("intent_data", orderSum)
                startActivityForResult(intent, 1)
            }
        }
    }


    override fun onCameraAmbientBrightnessChanged(value: Boolean) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen is kept on while scanning; the flag is set before super.onCreate builds the
        // layout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cameraPermission = PermissionChecker.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA)
            // Without camera permission the activity closes at once and sends no result.
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("请打开使用摄像头权限")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (findViewById<View>(R.id.scanView) as? ZXingView)?.onDestroy()
        ActivityCleaner.clear(this)
    }

    override fun onPause() {
        super.onPause()
        beepManager?.close()
    }

    override fun onStart() {
        super.onStart()
        (findViewById<View>(R.id.scanView) as? ZXingView)?.startCamera()
        (findViewById<View>(R.id.scanView) as? ZXingView)?.showScanRect()
        (findViewById<View>(R.id.scanView) as? ZXingView)?.startSpot()

    }

    /**
     * Scanning and camera stop before super.onStop, the reverse of the order used in onStart.
     */
    override fun onStop() {
        (findViewById<View>(R.id.scanView) as? ZXingView)?.stopSpot()
        (findViewById<View>(R.id.scanView) as? ZXingView)?.stopCamera()

        super.onStop()
    }

    companion object
}
