/*
 * Camera scanning screen that works in one of two modes, chosen by the "intent_data" string extra.
 * In "SCAN_MEMBER" mode a decoded code goes to PosApi.parseMemberCode, and a found member opens
 * MemberDetailActivity. In any other mode the decoded text is handed back to the caller as the
 * activity result. The camera, scan frame and spotting are started in onStart and after a camera
 * grant, and stopped in onStop. Each decode stops spotting; only a failed member lookup or the
 * open-camera button starts it again.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import thread.ThreadManager
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.MemberScanRes
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.ZXingView
import scan.BeepManager
import app.api.PosApi
import permission.PermissionHelper
import callback.ApiError
import callback.ResultCallback
import resource.ResourceUtils
import app.util.ClickUtils
import app.util.ToastUtils

/**
 * 扫描预览
 */

class ScanLogisticsActivity : BaseActivity(), QRCodeView.Delegate {
    /**
     * Created in initLayout, closed in onPause and refreshed in onResume; the null-safe calls
     * cover callbacks that arrive before it exists.
     */
    private var beepManager: BeepManager?=null
    /**
     * Set once in initLayout and read on every decode; only the exact text "SCAN_MEMBER" selects
     * member lookup, and any other value, null included, takes the return-result path.
     */
    private var  scanMode: String? = null

    /**
     * Checks only on API 23 and above, where a missing grant shows a toast and requests CAMERA
     * with request code 1, the code onRequestPermissionsResult matches; lower levels return
     * without checking.
     */
    private fun checkCameraPermission(context: Context) { //动态申请摄像头权限（安卓6.0）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermission = PermissionHelper.checkSelfPermission(context, Manifest.permission.CAMERA)
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请打开使用摄像头权限", Toast.LENGTH_SHORT).show()
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
            }
        }
    }

    //查询会员
    private fun queryMember(result: String?) {
        // The scanned text is passed as is, even when null; an error or a response with no model
        // restarts spotting, and a found member leaves this screen.
        PosApi.parseMemberCode(result, transformer, object : ResultCallback<MemberScanRes> {
            public override fun onError(error: ApiError?) {
                ToastUtils.showLongToast(error?.message)
                // Runs on the main thread after 3000 ms, so the error toast shows
                // first; the scan view is looked up again then and skipped if it is gone.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    if (isFinishing) return@Runnable
                    val mQRCodeView = findViewById<ZXingView>(R.id.scanView)
                    mQRCodeView?.startSpot()
                }, 3000L)
            }

            public override fun onSuccess(res: MemberScanRes?) {
                val storeBean = res?.model
                if (storeBean == null) {
                    // A response without a model is handled like an error but with no toast:
                    // spotting resumes after the same 3000 ms delay.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        if (isFinishing) return@Runnable
                        val mQRCodeView = findViewById<ZXingView>(R.id.scanView)
                        mQRCodeView?.startSpot()
                    }, 3000L)
                    return
                }
                val intent = Intent(mActivity, MemberDetailActivity::class.java)
                // The id is stored as an Int extra, so the detail screen has to read it with
                // getIntExtra.
                intent.putExtra("member_id", storeBean.memberId.toInt())
                startActivity(intent)
                // Zero animations make the switch instant, and finishing the scanner means back
                // from the detail screen skips it.
                mActivity.overridePendingTransition(0, 0)
                finish()
            }
        })
    }
    
    /**
     * Feedback comes first, then spotting stops so a second decode cannot fire while the lookup or
     * result hand-off is in progress.
     */
    override fun onScanQRCodeSuccess(result: ScanResult?) {
        beepManager?.playBeepSoundAndVibrate()
        // A separate 200 ms vibration on top of whatever the beep manager plays.
        vibrate2()
        val mQRCodeView = findViewById<ZXingView>(R.id.scanView)
        mQRCodeView?.stopSpot()
        val isScanMember = "SCAN_MEMBER" == scanMode
        if (isScanMember)
            queryMember(result?.result)
        else {
            // The decoded text, possibly null, goes back under "intent_data" with RESULT_OK, and
            // the scanner closes.
            val intent = Intent()
            intent.putExtra("intent_data", result?.result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun vibrate2() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200L)
    }
    
    /**
     * Only a toast is shown; nothing here retries opening the camera.
     */
    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast("打开相机出错")
    }

    override fun requestData() {
    }
    
    override fun onCameraAmbientBrightnessChanged(status: Boolean) {
    }
    
    /**
     * Mode-specific title and hint are set from the extra, camera permission is requested, and
     * this activity is registered as the decode delegate so onScanQRCodeSuccess receives results.
     */
    override fun initLayout() {
        scanMode = intent.getStringExtra("intent_data")
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        if ("SCAN_MEMBER" == scanMode) {
            findViewById<TextView>(R.id.toolbar_title)?.text = "扫一扫"
            findViewById<TextView>(R.id.scanInfoView)?.text = "扫一扫来自惠生活小程序的会员码"
        } else {
            findViewById<TextView>(R.id.toolbar_title)?.text = ResourceUtils.getString(R.string.order_logistics)
            findViewById<TextView>(R.id.scanInfoView)?.text = "将物流二维码放入扫描框内，自动识别物流单号"
        }
        // If the permission is not yet granted, the camera starts later through
        // onRequestPermissionsResult.
        checkCameraPermission(mActivity)

        findViewById<ZXingView>(R.id.scanView)?.setDelegate(this)
        beepManager = BeepManager(mActivity, true, true)
    }
    
    @OnClick(R.id.img_back, R.id.btn_open_camera)
    fun onClick(v: View) {
        // Rapid repeat taps are dropped before either button acts.
        if (ClickUtils.isFastDoubleClick()) return
        when (v.id) {
            R.id.img_back -> finish()
            // Resumes spotting by hand, for example after a failed member lookup left it stopped.
            R.id.btn_open_camera -> findViewById<ZXingView>(R.id.scanView)?.startSpot()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_scan_logistics

    /**
     * The scan view is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        val mQRCodeView = findViewById<ZXingView>(R.id.scanView)
        mQRCodeView?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        beepManager?.close()
    }

    override fun onResume() {
        super.onResume()
        beepManager?.updatePrefs()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only CAMERA is requested, so only the first result is checked; on a grant the same start
        // sequence as onStart runs.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById<ZXingView>(R.id.scanView)?.apply {
                startCamera()
                showScanRect()
                startSpot()
            }
        }
    }

    /**
     * Runs on each return to the foreground, pairing with onStop so scanning resumes after the
     * screen was hidden.
     */
    override fun onStart() {
        super.onStart()
        findViewById<ZXingView>(R.id.scanView)?.apply {
            startCamera()
            showScanRect()
            startSpot()
        }
    }
    
    /**
     * Spotting stops before the camera is released, and both happen before super.onStop.
     */
    override fun onStop() {
        findViewById<ZXingView>(R.id.scanView)?.apply {
            stopSpot()
            stopCamera()
        }
        super.onStop()
    }
}
