/*
 * Runs the scan screen for offline sales entry: a camera view reads codes, and onScanQRCodeSuccess
 * sends each one down a path chosen by its prefix. A "4_" code is stored in SessionState.primary
 * and checked by CouponModel, and onCouponCheckResult then opens the entry page or shows the
 * full-screen popup. A "0_", "1_" or "2_" code is split into orderType and orderId, which are kept
 * in fields because onOrderItemResult reads them back when it opens the order detail page.
 * Recognition is paused while a request runs and restarted by startSpot() after toasts, popup taps
 * or dialog buttons. onStart starts the camera, onStop stops it, and onDestroy destroys the scan
 * view.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import cleaner.ActivityCleaner
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.VerifyCoupon
import com.fennovik.biz.entity.order.OrderItemBean
import com.fennovik.biz.entity.saleenter.SaleByBarCodeResponse
import com.fennovik.biz.entity.saleenter.SaleEnterResponse
import com.fennovik.biz.model.CouponModel
import com.fennovik.biz.model.OrderModel
import com.fennovik.biz.model.SaleEnterNewModel
import com.uuzuche.lib_zxing.core.QRCodeView
import com.uuzuche.lib_zxing.core.ScanResult
import com.uuzuche.lib_zxing.zxing.ZXingView
import app.config.SessionState
import app.dialog.ConfirmDialogBuilder
import app.dialog.ExtendedDialogBuilder
import utils.ScreenUtils
import net.CacheStore
import permission.PermissionHelper as PermissionChecker
import app.popup.CouponPopup
import scan.BeepManager
import app.util.ActivityStack
import app.util.ClickUtils
import app.util.JsonUtils
import app.util.StringUtils
import app.util.ToastUtils

/**
 * 线下销售页面--扫码录入--扫描优惠券二维码
 */
class SaleEnterScanCouponActivity : BaseActivity(), QRCodeView.Delegate, CouponModel.CouponCheckListener,
    SaleEnterNewModel.SaleScanListener,
    SaleEnterNewModel.SaleByBarCodeListener, OrderModel.OrderDetailListener, View.OnClickListener {

    /**
     * Built once in initPopupWindow and shown only by showPopupMessage, after a coupon check
     * fails.
     */
    private var popupWindow: PopupWindow? = null  //弹框
    /**
     * Created in initLayout, used to beep on each scan callback and closed in onPause.
     */
    private var captureHelper: BeepManager? = null  //响声
    /**
     * Text view inside the popup; showPopupMessage writes the failure message here before showing
     * it.
     */
    private var popupMessage: TextView? = null  //提示框消息

    override fun getLayoutId(): Int {
        return R.layout.activity_sale_enter_scan_coupon
    }

    /**
     * Set only when an order code parses, then read by onOrderItemResult for the detail intent;
     * both keep the last parsed values and start at 0.
     */
    private var orderId: Int = 0
    private var orderType: Int = 0

    /**
     * Besides wiring clicks, this registers the page with ActivityStack, which onBackPressed
     * undoes, and starts recognition on the scan view right away.
     */
    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        if (intent.hasExtra("intent_from")) {
            // intentFrom stays null when the extra is absent.
            this.intentFrom = intent.getStringExtra("intent_from")
        }
        findViewById<View>(R.id.title_back).setOnClickListener { finish() }
        ActivityStack.getInstance().pushActivity(this)
        findViewById<ZXingView>(R.id.scanView)?.setDelegate(this)
        captureHelper = BeepManager(this, true, true)
        findViewById<ZXingView>(R.id.scanView)?.startSpot()
        initPopupWindow()
        findViewById<TextView>(R.id.scan_info_top)?.text =
            "1.专享礼券码：\n位置：会员微信小程序\n作用：支持会员使用线下券的优惠进行购买或兑换\n\n" +
                    "2.门店订单码：\n位置：会员微信小程序，礼品卡等\n作用：支持门店扫码进行查询订单或进行发货操作\n\n"
        findViewById<TextView>(R.id.scan_info_bottom)?.text =
            "当码被遮挡或破损残缺的情况下，可能导致识别失败\n解决办法：可以使用手工录入编号的方法"
        //返回
        mHolder.setOnClickListener(R.id.title_back, this)
        //扫码详情
        mHolder.setOnClickListener(R.id.scan_info_open, this)
        // Opens the CouponPopup drop-down handled in onClick.
        mHolder.setOnClickListener(R.id.off_line, this)
        //关闭扫码详情
        mHolder.setOnClickListener(R.id.scan_info_close_bottom, this)
        mHolder.setOnClickListener(R.id.scan_info_close, this)
        //手工录入
        mHolder.setOnClickListener(R.id.manual_enter, this)
    }

    /**
     * 初始化扫码提示弹框
     */
    @SuppressLint("InflateParams")
    private fun initPopupWindow() {
        // Inflated without a parent because the popup's width and height are set explicitly below.
        val popupView = layoutInflater.inflate(R.layout.popup_coupon_scan_success, null, false)
        popupMessage = popupView.findViewById(R.id.popup_message)
        popupWindow = PopupWindow()
        popupWindow?.contentView = popupView

        // The popup covers the whole screen. Tapping coupon_popup_detail is the way to close it,
        // and it also calls startSpot() on the scan view.
        popupWindow?.width = ScreenUtils.getScreenWidth()
        popupWindow?.height = ScreenUtils.getScreenHeight()
        // Tapping the detail area is the only shown way to dismiss the popup, and it resumes
        // scanning, which the coupon path stopped.
        popupView.findViewById<View>(R.id.coupon_popup_detail).setOnClickListener {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                findViewById<ZXingView>(R.id.scanView)?.startSpot()
            }
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View) {
        // Taps that come too soon after the previous one are dropped, so one tap can't open the
        // entry page twice.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.title_back -> {
                onBackPressed()
            }
            R.id.scan_info_open -> {
                //扫码信息--打开
                findViewById<ScrollView>(R.id.scan_info_detail_layout)?.visibility = View.VISIBLE
            }
            R.id.scan_info_close_bottom -> {
                //扫码信息--隐藏
                findViewById<ScrollView>(R.id.scan_info_detail_layout)?.visibility = View.GONE
            }
            R.id.scan_info_close -> {
                //扫码信息--关闭
                findViewById<ScrollView>(R.id.scan_info_detail_layout)?.visibility = View.GONE
            }
            R.id.off_line -> {
                // Only position 0 is handled; selecting any other entry does nothing. If
                // dp2px(50.0f) returns 150, the offsets are -337 and -375 px, since toInt()
                // truncates -337.5 toward zero.
                CouponPopup(mActivity, { _, position ->
                    when (position) {
                        0 -> startEnterActivity(CouponVerifyActivity::class.java, 2)
                    }
                }).showAsDropDown(
                    view,
                    (-ScreenUtils.dp2px(50.0f) * 2.25f).toInt(),
                    (-ScreenUtils.dp2px(50.0f) * 2.5f).toInt()
                )
            }
            // Same target and "isverify" value 2 as the drop-down's first entry.
            R.id.manual_enter -> {
                //在线录入
                startEnterActivity(CouponVerifyActivity::class.java, 2)
            }
            // Restarts recognition without changing any stored scan state.
            R.id.scan_continue -> {
                //继续扫码
                findViewById<ZXingView>(R.id.scanView)?.startSpot()
            }
        }
    }

    /**
     * 跳转录入页面
     * @param pClass Class<*>
     * @param type Int
     */
    private fun startEnterActivity(pClass: Class<*>, type: Int) {
        // The "isverify" extra tells the entry page how it was reached: 2 for manual entry here, 1
        // after a successful coupon check.
        val intent = Intent(mActivity, pClass)
        intent.putExtra("isverify", type)
        startActivity(intent)
    }

    /**
     * Nothing is loaded up front; all data comes from scan-triggered requests.
     */
    override fun requestData() {

    }

    /**
     * 相机打开出错回调
     */
    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast("打开相机出错")
    }

    /**
     * 销毁动作
     */
    override fun onDestroy() {
        super.onDestroy()
        // The scan view's onDestroy() runs after super.onDestroy, before ActivityCleaner releases this
        // activity.
        findViewById<ZXingView>(R.id.scanView)?.onDestroy()
        ActivityCleaner.release(this)
    }

    /**
     * 扫码结果回调
     */
    override fun onScanQRCodeSuccess(result: ScanResult?) {
        // The beep and a 200 ms vibration happen on every callback, before the result is checked.
        captureHelper?.playBeep()
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
        // A null result does nothing more, and recognition is not restarted from here.
        if (result?.result != null) {
            val scanResult = result.result ?: ""
            //匹配扫码结果
            when {
                // Codes starting with "5_" are rejected here, and the scan view's startSpot() is called
                // again after 3000 ms while the toast is showing.
                scanResult.startsWith("5_") -> {
                    ToastUtils.showShortToast("当前扫描的二维码是会员码，无法在此处使用")
                    // Recognition resumes after 3000 ms so the same member code is not read again
                    // while the toast is showing.
                    findViewById<ZXingView>(R.id.scanView)?.postDelayed({
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }, 3000)
                }
                scanResult.startsWith("4_") -> {
                    // replace removes every "4_" in the text, not just the prefix, so "4_ab4_c"
                    // becomes "abc".
                    SessionState.primary = scanResult.replace("4_", "")
                    showDialog()
                    // The check result arrives in onCouponCheckResult, which hides the loading
                    // dialog.
                    CouponModel.doCheckCoupon(this, SessionState.primary)
                    // Recognition stops so no further code is read while the coupon is being
                    // checked.
                    findViewById<ZXingView>(R.id.scanView)?.stopSpot()
                }
                scanResult.startsWith("0_") || scanResult.startsWith("1_") || scanResult.startsWith("2_") -> {
                    // "1_123" splits into ["1", "123"], so orderType is 1 and orderId is 123;
                    // "1_12_3" gives three parts and falls to the rejection toast.
                    val resultString = scanResult.split("_").toTypedArray()
                    if (resultString.size == 2 && StringUtils.isNumeric(resultString[0])
                        && StringUtils.isNumeric(resultString[1])
                    ) {
                        orderType = StringUtils.toInt(resultString[0])
                        orderId = StringUtils.toInt(resultString[1])
                        if (orderType < 4) {
                            showDialog()
                            // The result comes back in onOrderItemResult, which uses the orderId
                            // and orderType fields set just above.
                            OrderModel.doGetOrderDetail(this, orderId, orderType)
                        } else {
                            ToastUtils.showShortToast("当前扫描的二维码并非订单二维码，请重试")
                            findViewById<ZXingView>(R.id.scanView)?.postDelayed({
                                findViewById<ZXingView>(R.id.scanView)?.startSpot()
                            }, 3000)
                        }
                    } else {
                        ToastUtils.showShortToast("当前扫描的二维码并非订单二维码，请重试")
                        findViewById<ZXingView>(R.id.scanView)?.postDelayed({
                            findViewById<ZXingView>(R.id.scanView)?.startSpot()
                        }, 3000)
                    }
                }
                else -> {
                    // Any other prefix gets a long toast, and scanning resumes after 3000 ms.
                    ToastUtils.showLongToast("请扫优惠券码")
                    findViewById<ZXingView>(R.id.scanView)?.postDelayed({
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }, 3000)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open info panel, and only a second press leaves the page.
        if (findViewById<ScrollView>(R.id.scan_info_detail_layout)?.visibility == View.VISIBLE) {
            findViewById<ScrollView>(R.id.scan_info_detail_layout)?.visibility = View.GONE
        } else {
            super.onBackPressed()
            // Undoes the pushActivity call from initLayout.
            ActivityStack.getInstance().removeActivity(mActivity)
            finish()
        }
    }

    override fun onCameraAmbientBrightnessChanged(flag: Boolean) {

    }

    /**
     * 打开相机启动预览
     */
    override fun onStart() {
        // Camera start, scan frame and recognition are all started on each onStart, which pairs
        // with the stop calls in onStop.
        super.onStart()
        findViewById<ZXingView>(R.id.scanView)?.startCamera()
        findViewById<ZXingView>(R.id.scanView)?.showScanRect()
        findViewById<ZXingView>(R.id.scanView)?.startSpot()
    }

    /**
     * 暂停播放
     */
    override fun onPause() {
        super.onPause()
        // The beep helper is released whenever the page is paused.
        captureHelper?.close()
    }

    /**
     * 关闭相机预览摄像头
     */
    override fun onStop() {
        // stopSpot() and stopCamera() run before super.onStop.
        findViewById<ZXingView>(R.id.scanView)?.stopSpot()
        // The camera is released on every onStop, so returning from the entry or detail page
        // reopens it in onStart.
        findViewById<ZXingView>(R.id.scanView)?.stopCamera()
        super.onStop()
    }

    /**
     * 对优惠券码进行录入
     * @param coupon1 VerifyCoupon?
     * @param message String?
     */
    override fun onCouponCheckResult(coupon1: VerifyCoupon?, message: String?) {
        // Only a successful coupon is cached under "scanCoupon", and only a successful coupon
        // opens the entry page with type 1.
        if (coupon1 != null && coupon1.success) {
            // This write happens on the calling thread, before the UI work is posted.
            CacheStore.getInstance().putString("scanCoupon", JsonUtils.toJson(coupon1))
        }
        // The callback may not run on the main thread, so the dialog and navigation are posted to
        // it.
        runOnUiThread {
            hideDialog()
            if (coupon1 != null && coupon1.success) {
               startEnterActivity(CouponVerifyActivity::class.java, 1)
            } else {
                // A null or unsuccessful coupon shows the popup, with an empty message when none is given.
                val content = message ?: ""
                // Scanning stays stopped until the popup's detail area is tapped.
                showPopupMessage(content)
            }
        }
    }

    /**
     * 展示优惠券校验失败的提示弹框
     * @param message String?
     */
    private fun showPopupMessage(message: String?) {
        // The text is set even when the popup is then not shown.
        popupMessage?.text = message ?: ""
        try {
            // The popup is shown only when the capture container exists, the page is not finishing
            // and the popup was built. It is centred over the container at full screen size, and
            // any exception while showing it is caught and ignored.
            if (findViewById<RelativeLayout>(R.id.capture_container) != null) {
                if (!isFinishing) {
                    if (popupWindow != null) {
                        popupWindow!!.animationStyle = R.style.take_photo_anim
                        popupWindow!!.showAtLocation(
                            findViewById<RelativeLayout>(R.id.capture_container),
                            Gravity.CENTER, 0, 0
                        )
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }


    /**
     * onCreate
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The keep-screen-on flag is added before super.onCreate, and the camera check runs after
        // it.
        super.onCreate(savedInstanceState)
        // Below API 23 no runtime check is made. Without the camera permission the page shows a
        // toast and finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(
                    mActivity,
                    "android.permission.CAMERA"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ToastUtils.showShortToast("请打开使用摄像头权限")
                finish()
            }
        }
    }

    /**
     * Holds the "intent_from" extra read in initLayout.
     */
    private var intentFrom: String? = null


    /**
     * 扫码二维码回调
     * @param response SaleEnterResponse?
     * @param error String?
     */
    override fun onSaleScanResult(response: SaleEnterResponse?, error: String?) {
        // Posted to the UI thread because it hides the loading dialog and builds dialogs.
        runOnUiThread {
            hideDialog()
            if (response != null && response.success) {
                // A success with no model shows the error text as a toast, opens no dialog and
                // does not restart scanning.
                if (response.model == null) {
                    ToastUtils.showShortToast(error)
                    return@runOnUiThread
                }
                // The dialog is skipped once the page is destroyed, since it needs a live window.
                if (!isDestroyed) {
                    val builder = ConfirmDialogBuilder(mActivity)
                    builder.setTitleText("录入成功")
                    // The three text lines are read from model.productVO and
                    // model.productUniqueVO.
                    builder.setContentText("产品名称：" + response.model.productVO.productNameCn)
                    builder.setFirstHintText("产品唯一码：" + response.model.productUniqueVO.productUniqueCode)
                    builder.setSecondHintText("产品库存数：" + response.model.productVO.itemStock)
                    builder.setImageUrl(response.model.productVO.productImage)
                    builder.setImageVisible(true)
                    builder.setRightButtonText("继续扫码")
                    builder.setLeftButtonText("退出")
                    // The dialog can only be left by one of its buttons. "继续扫码" calls startSpot() and "退出"
                    // closes the page.
                    builder.setCancelable(false)
                    builder.setConfirmListener {
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }
                    builder.setCancelListener {
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            } else {
                // A null or unsuccessful response opens a failure dialog whose only button resumes
                // scanning.
                if (!isDestroyed) {
                    val builder = ExtendedDialogBuilder(mActivity)
                    builder.setTitle("录入失败")
                    builder.setMessage(error)
                    builder.setPositiveText("确定")
                    builder.setPositiveListener {
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * 条形码录入回调
     * @param response SaleByBarCodeResponse?
     * @param error String?
     */
    override fun onSaleByBarCodeResult(response: SaleByBarCodeResponse?, error: String?) {
        // Same flow as onSaleScanResult, but reads the barcode response fields.
        runOnUiThread {
            hideDialog()
            if (response != null && response.success) {
                if (response.model == null) {
                    ToastUtils.showShortToast(error)
                    return@runOnUiThread
                }
                if (!isDestroyed) {
                    val builder = ConfirmDialogBuilder(mActivity)
                    builder.setTitleText("录入成功")
                    builder.setContentText("产品名称：" + response.model.pName)
                    builder.setFirstHintText("产品条形码：" + response.model.barcode)
                    builder.setSecondHintText("产品库存数：" + response.model.newQuantity)
                    // The image is set only from the first URL, and only when the list is non-null
                    // and non-empty.
                    val urlList = response.model.pPicLocations
                    if (urlList?.isNotEmpty() == true) {
                        builder.setImageUrl(response.model.pPicLocations[0])
                    }
                    builder.setImageVisible(true)
                    builder.setRightButtonText("继续扫码")
                    builder.setLeftButtonText("退出")
                    // As with the scan dialog, only the two buttons close it.
                    builder.setCancelable(false)
                    builder.setConfirmListener {
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }
                    builder.setCancelListener {
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            } else {
                if (!isDestroyed) {
                    val builder = ExtendedDialogBuilder(mActivity)
                    builder.setTitle("录入失败")
                    builder.setMessage(error)
                    builder.setPositiveText("确定")
                    // Confirming the failure dialog resumes recognition.
                    builder.setPositiveListener {
                        findViewById<ZXingView>(R.id.scanView)?.startSpot()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * 门店订单详情
     * @param orderItem1 OrderItemBean?
     * @param message String?
     */
    override fun onOrderItemResult(orderItem1: OrderItemBean?, message: String?) {
        runOnUiThread {
            hideDialog()
            // On success the detail page gets the orderId and orderType stored when the code was
            // parsed, not values from orderItem1.
            if (orderItem1 != null && orderItem1.success) {
                // 跳转到订单详情
                val orderDetailIntent =
                    Intent(mActivity, ETupOrderDetailActivity::class.java)
                orderDetailIntent.putExtra("order_id", orderId)
                orderDetailIntent.putExtra("order_type", orderType)
                startActivity(orderDetailIntent)
            } else {
                // A null message is passed to the toast as it stands.
                ToastUtils.showShortToast(message)
                // On failure the toast shows first, and startSpot() is called 1000 ms later on the main
                // thread unless the screen is finishing.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        if (!isFinishing) findViewById<ZXingView>(
                            R.id.scanView
                        )?.startSpot()
                    }, 1000
                )
            }
        }
    }
}
