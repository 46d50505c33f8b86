/*
 * Runs the point-of-sale payment screen for one order in one of two modes: a list of methods
 * confirmed by hand, or a QR code built from the order id and total while the order status is
 * polled every second. requestData picks the mode, switchPayMode swaps the layouts and starts or
 * stops the QR machinery, and poll results drive the countdown, failure and success views. Polling
 * runs on statusHandler and the 300-second countdown on countdownHandler, and both main-looper
 * handlers are cleared together whenever the waiting state ends. Manual confirmation and
 * cancellation go through POSModel.modifyOrder.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.api.PosApi
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.personal.PersonalQrRsp
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSPayReq
import com.fennovik.biz.manager.bean.pos.OrderStatusRes
import com.fennovik.biz.model.POSModel
import com.fennovik.biz.model.PersonalModel
import common.Logger
import resource.ResourceUtils
import utils.ScreenUtils
import app.config.BaseInfo
import app.cart.dialog.CancelReasonDialog
import app.cart.dialog.ConfirmDialog
import callback.ApiError
import callback.ResultCallback
import qrcode.QrCodeUtil
import thread.ThreadUtil
import app.util.ClickUtils
import app.util.ToastUtils
import app.dialog.ExtendedDialogBuilder

/**
 * Acts as its own POSPayListener for the confirm request and as PersonalQrListener for the check
 * in onResume. Cancel replies go to a separate CancelOrderListener instead.
 */
class POSPayActivity : BaseActivity(), POSModel.POSPayListener, PersonalModel.PersonalQrListener {
    /**
     * Order read from the intent extra. Each poll result overwrites its payStatus, and
     * payOtherWayBtn reads that cached value.
     */
    private var orderDetail: POSOrderDetailRes.ModelBean? = null
    /**
     * A value of 1 selects QR mode in switchPayMode; any other value shows the method list.
     */
    private var intentType = 0
    /**
     * Non-null only while a poll loop runs. Each loop keeps the instance it started with and
     * reschedules only while this field still holds it, so releaseStatusHandler or a new loop ends
     * any older one.
     */
    private var statusHandler: Handler? = null
    /**
     * Seconds elapsed in the current countdown. stopCountdown resets it to 0, and the refresh
     * button works only while it is 0.
     */
    private var countdownSeconds = 0
    /**
     * Set when the user refreshes a failed QR. While it is true, a payStatus of 2 keeps polling
     * instead of showing the failure view; a payStatus of 3 clears it.
     */
    private var refreshed = false
    /**
     * Request shared by method selection and manual confirmation: orderCode and orderstatus come
     * from requestData, payType from selectPayType, and payRemark from the other-info field.
     */
    private val payReq = POSPayReq()
    private val countdownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message is one tick: it shows the remaining time as m:ss and posts the next tick a
        // second later. With countdownSeconds at 235, remaining is 65 and the label reads 1:05
        // through the zero-padding branch. timeoutSeconds is read only when a tick runs, after
        // construction, so its later declaration is already initialized.
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            val remaining: Int = timeoutSeconds - countdownSeconds
            if (remaining >= 0) {
                val seconds: Int = remaining % 60
                if (seconds < 10) {
                    findViewById<TextView?>(R.id.qrCDView)?.setText("倒计时 ${remaining / 60}:0$seconds")
                } else {
                    findViewById<TextView?>(R.id.qrCDView)?.setText("倒计时 ${remaining / 60}:${seconds}")
                }
                findViewById<TextView?>(R.id.qrCDView)?.setVisibility(View.VISIBLE)
                // After one minute the hint is set once; the visibility check keeps later ticks
                // from rewriting it.
                if (countdownSeconds >= 60) {
                    val infoView = findViewById<TextView?>(R.id.qrInfoView)
                    if (infoView != null && infoView.visibility != View.VISIBLE) {
                        infoView.setVisibility(View.VISIBLE)
                        infoView.setText("如果长时间未响应，请刷新")
                    }
                }
                countdownSeconds++
                sendMessageDelayed(obtainMessage(), 1000)
            } else {
                // Ticks run for countdownSeconds 0 through 300. The tick at 301 gets a negative
                // remainder, posts no further message and shows the failure view.
                onPayFailed()
            }
        }
    }
    private val payUrl = "https://pay.example/posPay"
    private val timeoutSeconds = 300
    /**
     * Public so CancelOrderListener can lock the screen after a cancel. It blocks all seven method
     * buttons and the other-info field.
     */
    fun disablePayOptions() {
        findViewById<RTextView?>(R.id.payETupTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payWeiXinTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payAliTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payXianJinTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payTikTokTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payCardTV)?.setClickable(false)
        findViewById<RTextView?>(R.id.payQiTaTV)?.setClickable(false)
        val editText = findViewById<REditText?>(R.id.patOtherInfoET)
        if (editText != null) {
            editText.setFocusable(false)
            editText.setEnabled(false)
            editText.setFocusableInTouchMode(false)
        }
    }
    /**
     * Empty content draws nothing. The bitmap is built on a background thread, and applyQrBitmap
     * sets it on the main thread.
     */
    private fun showQrCode(str: String) {
        if (!TextUtils.isEmpty(str)) {
            ThreadUtil.runOnBackground(Runnable { generateQrBitmap(str) })
        }
    }
    private fun generateQrBitmap(str: String) {
        val createQrBitmap = QrCodeUtil.createQrBitmap(str, ScreenUtils.dp2px(110.0f), Color.parseColor("#43484b"), null)
        val qrBitmap: Drawable = BitmapDrawable(mActivity.resources, createQrBitmap)
        ThreadUtil.runOnMain(Runnable { applyQrBitmap(qrBitmap) })
    }
    private fun applyQrBitmap(qrBitmap: Drawable?) {
        findViewById<SimpleDraweeView?>(R.id.qrCodeView)?.setBackground(qrBitmap)
    }
    /**
     * Sets orderstatus to 1 on the shared request and sends it with this activity as listener, so
     * the reply arrives in payOrderResult.
     */
    private fun confirmPayment(view: View) {
        showDialog()
        payReq.orderstatus = 1
        POSModel.modifyOrder(this, payReq)
    }
    /**
     * Covers the QR with a failure message and a hint to refresh or pick another method, then
     * stops both the countdown and polling. A visible cover with countdownSeconds back at 0 is the
     * only state refreshPayBtn accepts.
     */
    private fun onPayFailed() {
        val loadingView = findViewById<TextView?>(R.id.qrShieldingLayer)
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE)
            loadingView.setText("收款失败")
        }
        val infoView = findViewById<TextView?>(R.id.qrInfoView)
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE)
            infoView.setText("请刷新获取收款二维码，或选择其他方式结账")
        }
        findViewById<TextView?>(R.id.qrCDView)?.setVisibility(View.GONE)
        stopCountdown()
        releaseStatusHandler()
    }
    /**
     * Stops both timers, hides the payment controls and the method list, and leaves only the
     * success layout with the order-detail and scan buttons.
     */
    private fun showPaySuccessLayout() {
        stopCountdown()
        releaseStatusHandler()
        findViewById<RTextView?>(R.id.payCancelBtn)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.paySureBtn)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.refreshPayBtn)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.payOtherWayBtn)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.payToOrderDetail)?.setVisibility(View.VISIBLE)
        findViewById<RTextView?>(R.id.payToScan)?.setVisibility(View.VISIBLE)
        findViewById<LinearLayout?>(R.id.eTupPayLayout)?.setVisibility(View.GONE)
        findViewById<ScrollView?>(R.id.payAllWaysLayout)?.setVisibility(View.GONE)
        findViewById<LinearLayout?>(R.id.paySuccessLayout)?.setVisibility(View.VISIBLE)
        disablePayOptions()
    }
    /**
     * Handles the reply to confirmPayment. A response code of "8003" is checked before success and
     * opens a dialog whose only button leads to the order detail. Otherwise success shows the
     * success layout, failure toasts the server message, and a null reply gets a generic toast.
     */
    private fun handlePayOrderResult(res: EmptyRsp?) {
        hideDialog()
        if (res != null) {
            if (res.code == "8003") {
                ConfirmDialog(mActivity, res.msg.toString()).setPositiveVisible(false).setNegativeText("前往订单详情").setNegativeListener { view -> openOrderDetail(view) }.show()
                return
            }
            if (res.success) {
                showPaySuccessLayout()
                return
            } else {
                ToastUtils.showLongToast("请求失败：" + res.msg)
                return
            }
        }
        ToastUtils.showLongToast("请求失败，请重试")
    }
    /**
     * Opens the order detail by order code and closes this screen, the same as the
     * payToOrderDetail button does inline.
     */
    private fun openOrderDetail(view: View) {
        val intent = Intent(mActivity, POSOrderDetailActivity::class.java)
        intent.putExtra("intent_data", orderDetail?.orderCode)
        startActivity(intent)
        finish()
    }
    /**
     * QR mode with an order builds the code from the order id and total and starts polling;
     * without an order it only swaps the layout. Leaving QR mode clears the overlays and stops the
     * countdown and polling, so no stale tick or poll can update the list view.
     */
    private fun switchPayMode(type: Int) {
        intentType = type
        if (type == 1) {
            findViewById<LinearLayout?>(R.id.eTupPayLayout)?.setVisibility(View.VISIBLE)
            findViewById<ScrollView?>(R.id.payAllWaysLayout)?.setVisibility(View.GONE)
            findViewById<RTextView?>(R.id.payCancelBtn)?.setVisibility(View.GONE)
            findViewById<RTextView?>(R.id.paySureBtn)?.setVisibility(View.GONE)
            findViewById<RTextView?>(R.id.refreshPayBtn)?.setVisibility(View.VISIBLE)
            findViewById<RTextView?>(R.id.payOtherWayBtn)?.setVisibility(View.VISIBLE)
            val orderDetail = orderDetail
            if (orderDetail != null) {
                showQrCode("$payUrl?id=${orderDetail.id}&totalMny=${orderDetail.totalMny}")
                pollOrderStatus()
                return
            }
            return
        }
        findViewById<LinearLayout?>(R.id.eTupPayLayout)?.setVisibility(View.GONE)
        findViewById<ScrollView?>(R.id.payAllWaysLayout)?.setVisibility(View.VISIBLE)
        findViewById<TextView?>(R.id.qrShieldingLayer)?.setVisibility(View.GONE)
        findViewById<TextView?>(R.id.qrInfoView)?.setVisibility(View.GONE)
        findViewById<TextView?>(R.id.qrCDView)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.payCancelBtn)?.setVisibility(View.VISIBLE)
        findViewById<RTextView?>(R.id.paySureBtn)?.setVisibility(View.VISIBLE)
        findViewById<RTextView?>(R.id.refreshPayBtn)?.setVisibility(View.GONE)
        findViewById<RTextView?>(R.id.payOtherWayBtn)?.setVisibility(View.GONE)
        stopCountdown()
        releaseStatusHandler()
    }
    /**
     * Redraws all seven method buttons so that only the one matching payType shows the checked
     * icon. The remark field is enabled only for "other".
     */
    private fun selectPayType(type: String) {
        payReq.payType = type
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payETupTV), R.mipmap.ic_cart_pay_etup, payReq.payType == "wx_mini")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payWeiXinTV), R.mipmap.ic_cart_pay_weixin, payReq.payType == "wxapp")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payAliTV), R.mipmap.ic_cart_pay_ali, payReq.payType == "alipay")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payXianJinTV), R.mipmap.ic_cart_pay_xianjin, payReq.payType == "cash")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payTikTokTV), R.mipmap.ic_pay_tiktok, payReq.payType == "couponA")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payCardTV), R.mipmap.ic_pay_atm, payReq.payType == "pos")
        setPayTypeDrawable(findViewById<RTextView?>(R.id.payQiTaTV), R.mipmap.ic_pay_other, payReq.payType == "other")
        setEditTextEnabled(findViewById<REditText?>(R.id.patOtherInfoET), payReq.payType == "other")
    }
    /**
     * Focusable, enabled and focusable-in-touch-mode are switched together, so a disabled field
     * can be neither focused nor typed in.
     */
    private fun setEditTextEnabled(editText: EditText?, enabled: Boolean) {
        editText?.setFocusable(enabled)
        editText?.setEnabled(enabled)
        editText?.setFocusableInTouchMode(enabled)
    }
    /**
     * The method icon goes on the left and the check state on the right; the top and bottom
     * drawables are cleared.
     */
    private fun setPayTypeDrawable(view: TextView?, leftRes: Int, selected: Boolean) {
        view?.setCompoundDrawablesWithIntrinsicBounds(
            ResourceUtils.getDrawable(leftRes),
            null as Drawable?,
            ResourceUtils.getDrawable(if (selected) R.mipmap.ic_common_check_blue_round else R.mipmap.ic_common_blue_round_bf),
            null as Drawable?
        )
    }
    /**
     * Resets the elapsed count and posts the first tick at once. The caller guards this with the
     * cover's visibility, so repeated poll results do not restart the countdown.
     */
    private fun startCountdown() {
        countdownSeconds = 0
        countdownHandler.sendMessage(countdownHandler.obtainMessage())
    }
    /**
     * Each call makes one status request and, unless a final branch returns, schedules the next
     * call one second later. A missing or empty order id sends nothing and starts no loop.
     */
    private fun pollOrderStatus() {
        val orderId = orderDetail?.id
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            if (statusHandler == null) {
                statusHandler = Handler(Looper.getMainLooper())
            }
            val handler = statusHandler
            // The handler captured here acts as the loop's token: both an error and a result
            // reschedule only if statusHandler is still that same instance.
            PosApi.instance.getOrderStatus(orderId, getTransformer(), object : ResultCallback<OrderStatusRes?> {
                override fun onError(error: ApiError?) {
                    if (statusHandler === handler) handler?.postDelayed({ pollOrderStatus() }, 1000)
                }
                override fun onSuccess(res: OrderStatusRes?) {
                    runOnUiThread(Runnable {
                        if (res != null) {
                            val model = res.model
                            if (model != null) {
                                val orderStatus = model.orderStatus
                                // The condition reduces to orderStatus == 3. In that case polling
                                // and the countdown stop, and a dialog closes the screen.
                                if ((orderStatus == null || orderStatus != 1) && orderStatus != null && orderStatus == 3) {
                                    releaseStatusHandler()
                                    stopCountdown()
                                    ConfirmDialog(mActivity, "该订单由其他用户操作，请返回刷新页面").setPositiveVisible(false).setNegativeText("确定").setNegativeListener { finish() }.show()
                                    return@Runnable
                                }
                                val orderDetail = orderDetail
                                if (orderDetail != null) {
                                    // Caches the latest payStatus so payOtherWayBtn can refuse to
                                    // switch while it is 3.
                                    orderDetail.payStatus = model.payStatus
                                }
                                val payStatus = model.payStatus
                                // A payStatus of 0, null or any unlisted value simply polls again.
                                // 1 shows success and ends polling. 2 shows the failure view and
                                // ends polling unless refreshed is set, in which case polling goes
                                // on. 3 clears refreshed and, if the cover is not yet shown, shows
                                // it with a waiting text and starts the countdown.
                                if (payStatus == null || payStatus != 0) {
                                    if (payStatus != null && payStatus == 1) {
                                        showPaySuccessLayout()
                                        return@Runnable
                                    }
                                    if (payStatus == null || payStatus != 2) {
                                        if (payStatus != null && payStatus == 3) {
                                            refreshed = false
                                            val loadingView = findViewById<TextView?>(R.id.qrShieldingLayer)
                                            if (loadingView != null && loadingView.visibility != View.VISIBLE) {
                                                loadingView.setVisibility(View.VISIBLE)
                                                loadingView.setText("收款中...")
                                                startCountdown()
                                            }
                                        }
                                    } else if (!refreshed) {
                                        onPayFailed()
                                        return@Runnable
                                    }
                                }
                                if (statusHandler === handler) handler?.postDelayed({ pollOrderStatus() }, 1000)
                            }
                        }
                    })
                }
            })
        }
    }
    /**
     * Removing every message halts the countdown, because each tick posts the next one.
     */
    private fun stopCountdown() {
        countdownHandler.removeCallbacksAndMessages(null as Any?)
        countdownSeconds = 0
    }
    /**
     * Cancels pending polls and drops the handler. In-flight requests then find a different
     * statusHandler and do not reschedule.
     */
    private fun releaseStatusHandler() {
        val handler = statusHandler
        handler?.removeCallbacksAndMessages(null as Any?)
        statusHandler = null
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_pos_pay
    }
    /**
     * The QR frame becomes a square half the screen width wide; a 1080-pixel screen gives 540 by
     * 540.
     */
    override fun initLayout() {
        findViewById<TextView?>(R.id.toolbar_title)?.setText("订单收款")
        findViewById<LinearLayout?>(R.id.toolbar_next)?.setVisibility(View.GONE)
        val screenWidth = ScreenUtils.getScreenWidth()
        val qrLayoutView = findViewById<FrameLayout?>(R.id.qrCodeLayout)
        val layoutParams = qrLayoutView?.layoutParams
        layoutParams?.width = (screenWidth / 2)
        val qrLayoutParams = findViewById<FrameLayout?>(R.id.qrCodeLayout)?.layoutParams
        qrLayoutParams?.height = (screenWidth / 2)
    }
    /**
     * One handler for every button on the screen. The method buttons only record a payType through
     * selectPayType.
     */
    @OnClick(R.id.toolbar_back, R.id.payXianJinTV, R.id.payWeiXinTV, R.id.payCardTV, R.id.payETupTV, R.id.payAliTV, R.id.payQiTaTV, R.id.paySureBtn, R.id.payTikTokTV, R.id.payCancelBtn, R.id.refreshPayBtn, R.id.payOtherWayBtn, R.id.payToOrderDetail, R.id.payToScan)
    @SuppressLint("NotifyDataSetChanged")
    fun onClick(view: View) {
        when (view.id) {
            R.id.payCardTV -> { selectPayType("pos");
            }
            R.id.payToOrderDetail -> {
                val intent = Intent(mActivity, POSOrderDetailActivity::class.java)
                intent.putExtra("intent_data", orderDetail?.orderCode)
                startActivity(intent)
                finish()
            }
            // Cancellation builds its own request with orderstatus 3 and the chosen reason,
            // leaving the shared payReq untouched. The reply goes to CancelOrderListener, not
            // payOrderResult.
            R.id.payCancelBtn -> { CancelReasonDialog.create(object : CancelReasonDialog.Listener {
                    override fun onConfirm(res: POSCancelReasonRes.ModelsBean) {
                        showDialog()
                        val listener = CancelOrderListener(this@POSPayActivity)
                        val payReq = POSPayReq()
                        payReq.orderCode = orderDetail?.orderCode
                        payReq.orderstatus = 3
                        payReq.cancelId = res?.code
                        payReq.cancelReason = res?.name
                        POSModel.modifyOrder(listener, payReq)
                    }
                    override fun onCancel() {}
                }).show(this.fragmentManager, "POSCancelReasonDialog")
            }
            R.id.payOtherWayBtn -> {
                val payStatus = orderDetail?.payStatus
                if (payStatus != null && payStatus == 3) {
                    // The customer is still paying by QR code, so switching is refused
                    val fm = ExtendedDialogBuilder(mActivity)
                    fm.setTitle("提示")
                    fm.setMessage("订单仍在等待收款，请通知用户取消支付后，再进行其他方式结账。")
                    fm.setCancelable(false)
                    fm.setNegativeText("确定")
                    fm.setCancelable(false)
                    fm.setNegativeListener {  }
                    fm.create().show()
                    return
                }
                // Returning to the method list also stops polling and the countdown.
                switchPayMode(0)
            }
            R.id.payQiTaTV -> { selectPayType("other");
            }
            R.id.payETupTV -> { selectPayType("wx_mini");
            }
            R.id.payToScan -> {
                val intent2 = Intent(mActivity, POSScanActivity::class.java)
                startActivity(intent2)
                finish()
            }
            R.id.payTikTokTV -> { selectPayType("couponA");
            }
            // The other-way button is visible only in QR mode, so pressing back there returns to
            // the method list instead of closing the screen.
            R.id.toolbar_back -> {
                val otherWayBtn = findViewById<RTextView?>(R.id.payOtherWayBtn)
                if (otherWayBtn != null && otherWayBtn.visibility == View.VISIBLE) {
                    switchPayMode(0)
                    return
                }
                finish()
            }
            R.id.payWeiXinTV -> { selectPayType("wxapp");
            }
            R.id.payXianJinTV -> { selectPayType("cash");
            }
            // Checks run in this order: the fast-click guard, a chosen method, wx_mini (which goes
            // to QR mode instead of confirming), and a non-empty remark for "other". Only then is
            // the confirm dialog shown.
            R.id.paySureBtn -> {
                if (ClickUtils.isFastClick()) {
                    return
                }
                if (TextUtils.isEmpty(payReq.payType)) {
                    ToastUtils.showLongToast("请选择收款方式")
                    return
                }
                if (payReq.payType == "wx_mini") {
                    switchPayMode(1)
                    return
                }
                if (payReq.payType == "other") {
                    val useEditText = findViewById<REditText?>(R.id.patOtherInfoET)
                    val info: String? = useEditText?.getText().toString()
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.showLongToast("请填写订单收款方式，20字")
                        return
                    }
                    payReq.payRemark = info
                }
                // The negative button carries the confirm action and the positive one does
                // nothing, so only the second choice sends the request through confirmPayment.
                val fm = ExtendedDialogBuilder(mActivity)
                fm.setTitle("提示")
                fm.setMessage("请确认顾客是否完成付款？")
                fm.setPositiveText("否")
                fm.setPositiveListener {  }
                fm.setNegativeText("是")
                fm.setCancelable(false)
                fm.setNegativeListener { view -> confirmPayment(view) }
                fm.create().show()
            }
            R.id.payAliTV -> { selectPayType("alipay");
            }
            R.id.refreshPayBtn -> {
                val loadingView = findViewById<TextView?>(R.id.qrShieldingLayer)
                // Refresh is accepted only while the cover is visible and countdownSeconds is 0,
                // the state onPayFailed leaves behind; it is refused while a countdown runs.
                // Accepting it sets refreshed, clears the overlays and restarts polling.
                if (loadingView == null || loadingView.visibility != View.VISIBLE || countdownSeconds != 0) {
                    Logger.d("-----------状态不支持刷新----------------")
                } else {
                    Logger.d("-----------已刷新----------------")
                    refreshed = true
                    findViewById<TextView?>(R.id.qrShieldingLayer)?.setVisibility(View.GONE)
                    findViewById<TextView?>(R.id.qrInfoView)?.setVisibility(View.GONE)
                    findViewById<TextView?>(R.id.qrCDView)?.setVisibility(View.GONE)
                    pollOrderStatus()
                }
            }
            else -> {
            }
        }
    }
    /**
     * The wx_mini method is hidden on every resume and shown again only by handlePersonalQr. The
     * personal-QR check runs only when BaseInfo's etupResultCode equals "9000".
     */
    override fun onResume() {
        super.onResume()
        findViewById<RTextView?>(R.id.payETupTV)?.setVisibility(View.GONE)
        if ("9000" == BaseInfo.getInstance().etupResultCode) {
            showDialog()
            PersonalModel.getPersonalQr(this)
        }
    }
    /**
     * The intent_type extra is kept only when the order's payStatus is exactly 0. Any other or
     * null payStatus, or no order at all, forces QR mode; for example, payStatus 3 with
     * intent_type 0 opens the QR view and resumes polling.
     */
    @SuppressLint("SetTextI18n")
    override fun requestData() {
        if (intent.hasExtra("intent_data")) {
            val dataModel = intent.getSerializableExtra("intent_data")
            orderDetail = dataModel as POSOrderDetailRes.ModelBean
        }
        intentType = intent.getIntExtra("intent_type", 0)
        val detail = orderDetail
        if (detail != null) {
            payReq.orderCode = detail.orderCode
            payReq.orderstatus = detail.orderStatus
            findViewById<TextView?>(R.id.payOrderIdTV)?.setText(detail.orderCode)
            val totalMoneyView = findViewById<TextView?>(R.id.payMoneyTV)
            if (totalMoneyView != null) {
                val totalMny = detail.totalMny
                // A missing total is shown as 0.0.
                totalMoneyView.setText((totalMny ?: 0.0f).toString())
            }
        }
        setEditTextEnabled(findViewById<REditText?>(R.id.patOtherInfoET), false)
        val detail2 = orderDetail
        if (detail2 != null) {
            val payStatus = detail2.payStatus
            if (payStatus == null || payStatus != 0) {
                intentType = 1
            }
        } else {
            intentType = 1
        }
        switchPayMode(intentType)
    }
    /**
     * Reply to confirmPayment, moved onto the UI thread before any view is touched.
     */
    override fun payOrderResult(error: EmptyRsp?, data: String?) {
        runOnUiThread(Runnable { handlePayOrderResult(error) })
    }
    override fun OnPersonalQrResult(res: PersonalQrRsp?, msg: String?) {
        mActivity.runOnUiThread(Runnable { handlePersonalQr(res) })
    }
    /**
     * Shows the wx_mini method when the model's isEnble is 0. It selects that method by a
     * simulated click only when no method is chosen yet, so an earlier choice is kept.
     */
    private fun handlePersonalQr(res: PersonalQrRsp?) {
        hideDialog()
        if (res?.model != null && res.model.isEnble == 0) {
            findViewById<RTextView?>(R.id.payETupTV)?.setVisibility(View.VISIBLE)
            if (TextUtils.isEmpty(payReq.payType)) {
                findViewById<RTextView?>(R.id.payETupTV)?.performClick()
            }
        }
    }
}
