/*
 * Shows the detail screen for one order. The order id and type come from the launching intent, and
 * OrderModel fetches the detail. onOrderItemResult binds it through bindOrderInfo, which fills the
 * text fields and then calls updateStatusView and updateGroupInfo to show or hide sections by
 * status, order type, payment type and after-sale state. The same fetch runs again on
 * pull-to-refresh, on the state view's retry, on an "etup_status_refresh" bus event with code 2,
 * and once when a payment or receipt countdown reaches zero. A single CountDownTimer field serves
 * both countdown kinds, rewrites the header description every second and is cancelled in
 * onDestroy. Clicks copy shown numbers to the clipboard or open the logistics, logistics input and
 * group invite screens using values cached from the last successful result.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GoodsAdapter
import app.adapter.ImageUrlAdapter
import butterknife.OnClick
import com.drabetia.common.view.StateView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.order.OrderItemBean
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.model.OrderModel
import eventbus.Event
import eventbus.EventBus
import eventbus.EventBusSubscriber
import eventbus.ThreadMode
import provider.OrderItemFlattener
import refresh.RefreshBeginListener
import resources.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils

/**
 * The activity is the listener for the order-detail and message-read callbacks, the pull header's
 * refresh hook and the event bus, so it passes itself as the listener in every model and bus call.
 */
class ETupOrderDetailActivity : BaseActivity(), OrderModel.OrderDetailListener,
    RefreshBeginListener, MsgModel.SetReadListener, EventBusSubscriber.EventListener {

    /**
     * Read from the "order_id" extra in initLayout and 0 when the extra is absent. It is sent with
     * every detail request and to InputLogisticsActivity.
     */
    private var orderId = 0
    /**
     * Falls back to -1 when the "order_type" extra is missing. It is handed to GoodsAdapter and to
     * every detail request.
     */
    private var orderType = 0
    /**
     * Copied from the model in bindOrderInfo so the check-logistics click can build a tracking
     * URL; null until the first successful result.
     */
    private var logisticsCode: String? = null
    /**
     * Created in initLayout only if the recyclerview exists, so later setNewData calls are
     * null-safe.
     */
    private var orderAdapter: GoodsAdapter? = null
    private var groupImgAdapter: ImageUrlAdapter? = null
    /**
     * Replaced only when a result has success set and a non-null model, so a failed refresh leaves
     * the previous order in place for the click handlers.
     */
    private var orderDetail: OrderItemBean.OrderItemModel? = null
    /**
     * Holds whichever countdown is running. Both start helpers cancel the old timer before
     * replacing it, so this field never refers to more than one live timer.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the first countdown that finishes and never cleared in this class, so only that first
     * expiry reloads the order.
     */
    private var timeout: Boolean = false
    /**
     * Copied in bindOrderInfo and forwarded to InputLogisticsActivity; it stays 0 until a detail
     * result has been bound.
     */
    private var deliveryType: Int = 0
    /**
     * from and msgId together decide in requestData whether a notice message gets marked read;
     * msgId 0 means no message.
     */
    private var from: String? = null
    private var msgId: Long = 0L


    override fun getLayoutId(): Int {
        return R.layout.activity_etup_order_detail
    }

    /**
     * Reads the intent extras before building the adapters, because GoodsAdapter takes orderType
     * in its constructor and would otherwise get the field's initial 0.
     */
    override fun initLayout() {
        // Makes this activity the pull header's handler, so a pull gesture calls onRefreshBegin.
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.setPtrHandler(this)
        orderId = intent.getIntExtra("order_id", 0)
        orderType = intent.getIntExtra("order_type", -1)
        from = intent.getStringExtra("From")
        msgId = intent.getLongExtra("msg_id", 0L)

        findViewById<TextView>(R.id.toolbar_title)?.text = "订单详情"
        // The toolbar's next action is hidden because this screen offers none.
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            orderAdapter = GoodsAdapter(orderType)
            adapter = orderAdapter
        }
        // Horizontal list of group-member avatars, filled by updateGroupInfo for group orders.
        findViewById<RecyclerView>(R.id.group_img_recyclerview)?.apply {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            groupImgAdapter = ImageUrlAdapter(R.layout.item_group_person_img)
            adapter = groupImgAdapter
        }
        // Status 1 is the same value the countdown timers set just before they reload. The retry
        // listener below re-runs requestData from the error state.
        findViewById<StateView>(R.id.state_view)?.setStatus(1)
        findViewById<StateView>(R.id.state_view)?.setOnDisConnectViewListener {
            requestData()
        }
        // Subscribes on the main thread under the "etup_status_refresh" key, and onStatusEvent
        // still filters on code 2. This must stay paired with the unregister in onDestroy that
        // uses the same key.
        EventBus.getDefault().register(this, "etup_status_refresh", ThreadMode.MainThread, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending onTick and onFinish calls, which would otherwise touch views
        // and call requestData after the screen is gone.
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this, "etup_status_refresh")
    }

    /**
     * Shows the progress dialog, which onOrderItemResult hides whatever the outcome. Called by the
     * retry view and the countdown timers.
     */
    override fun requestData() {
        showDialog()
        OrderModel.doGetOrderDetail(this, orderId, orderType)
        // Only runs when the screen was opened with From "msg_notice" and a nonzero msg_id. The
        // read result is ignored by onSetSingleMsgReadResult.
        if ("msg_notice" == from && msgId != 0L) {
            MsgModel.doSetSingleMsgRead(this, msgId.toString())
        }
    }

    /**
     * One handler for every bound view, dispatched on view id. The copy cases read the text
     * currently shown in a TextView, so they copy whatever bindOrderInfo last wrote there, or the
     * layout's text before any load.
     */
    @OnClick
    fun onClick(view: View) {
        when (view.id) {
            // Forwards the cached deliveryType, which is still 0 if no result has been bound yet.
            R.id.express_click -> { //填写物流单号
                startActivity(
                    Intent(mActivity, InputLogisticsActivity::class.java)
                        .putExtra("order_id", orderId)
                        .putExtra("order_type", orderType)
                        .putExtra("delivery_type", deliveryType)
                )
            }
            R.id.check_logistics_rl -> { // 跳转查询物流
                openLogistics(logisticsCode)
            }
            // The copy button reads the order_number view rather than its own text. The other copy
            // cases read the clicked view itself.
            R.id.copyBtn -> {  //复制订单编号
                copyText(findViewById(R.id.order_number))
            }
            R.id.pay_serial_no -> { //复制订单支付流水
                copyText(findViewById(R.id.pay_serial_no))
            }
            R.id.advance_pay_serial_no -> { //复制订单支付流水
                copyText(findViewById(R.id.advance_pay_serial_no))
            }
            R.id.rest_pay_serial_no -> { // 尾款支付流水
                copyText(findViewById(R.id.rest_pay_serial_no))
            }
            R.id.group_number -> { //复制拼单编号
                copyText(findViewById(R.id.group_number))
            }
            R.id.invitate_group_ll -> { //邀请拼单
                val inviteIntent = Intent(mActivity, InviteGroupActivity::class.java)
                // Without group info the invite screen is started with no QR code extra.
                orderDetail?.groupInfo?.let {
                    inviteIntent.putExtra("invitate_group_qrcode", it.link)
                }
                startActivity(inviteIntent)
            }
            R.id.toolbar_back -> {
                finish()
            }
        }
    }

    /** 复制内容*/
    private fun copyText(tvContent: TextView?) {
        // tvContent must not be null, because the !! throws otherwise. The trim strips leading and
        // trailing characters up to the space code, which covers spaces, tabs and newlines, before
        // the text reaches copyToClipboard.
        val organizeString = tvContent!!.text.toString().trim { ch -> ch <= ' ' }
        copyToClipboard(organizeString)
    }

    /**
     * Builds the tracking URL from the number passed in, then adds the first goods item's image
     * and count plus the company and logistics code from orderDetail. Before any successful load
     * only the URL is sent.
     */
    private fun openLogistics(logisticsNumber: String?) {
        val urlIntent = Intent(mActivity, LogisticsActivity::class.java)
        val trackUrl = StringUtils.getExpressTrackUrl(logisticsNumber)
        urlIntent.putExtra("url", trackUrl)
        orderDetail?.let {
            // Only the first goods item is passed to the logistics screen, and an empty or null
            // list adds no goods extras.
            if (it.goodsInfo != null && it.goodsInfo.size > 0) {
                urlIntent.putExtra("goods_img", it.goodsInfo[0].img)
                urlIntent.putExtra("goods_num", it.goodsInfo[0].num)
            }
            urlIntent.putExtra("order_company", it.logisticsCompany)
            urlIntent.putExtra("logistics_number", it.logisticsCode)
        }
        startActivity(urlIntent)
    }

    /**
     * Callback from OrderModel.doGetOrderDetail with three failure paths. A null result toasts the
     * message, sets state 3 and hides the pull header. A result with success false toasts and
     * shows state 2. A null model shows state 2 without a toast. Only a full success hides the
     * state view and binds the data.
     */
    override fun onOrderItemResult(orderItem: OrderItemBean?, message: String?) {
        // The dialog and views are updated inside runOnUiThread, so this work runs on the main
        // thread whichever thread the model calls back on.
        runOnUiThread {
            hideDialog()
            if (null == orderItem) {
                ToastUtils.showShortToast(message)
                findViewById<StateView>(R.id.state_view)?.setStatus(3)
                findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.setVisibility(View.GONE)
            } else {
                if (!orderItem.success) {
                    ToastUtils.showShortToast(message)
                    showErrorState()
                    // return@runOnUiThread leaves only the lambda, so the dialog has already been
                    // hidden above.
                    return@runOnUiThread
                }
                if (null == orderItem.model) {
                    showErrorState()
                    return@runOnUiThread
                }
                findViewById<StateView>(R.id.state_view)?.visibility = View.GONE
                // The pull header is shown again here because the null-result path hides it.
                findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
                // Stored before binding so that the click handlers see the same order that is on
                // screen.
                orderDetail = orderItem.model
                //数据填充
                bindOrderInfo(orderItem)

                // The goods list gets the flattened newgoodsInfo from OrderItemFlattener, not the
                // raw goodsInfo used for the logistics screen and the points price.
                orderAdapter?.setNewData(OrderItemFlattener.flattenOrderItem(orderItem.model).newgoodsInfo)
            }
        }
    }

    /**
     * Marking a message read needs no UI change, so the result is dropped.
     */
    override fun onSetSingleMsgReadResult(emptyRsp: EmptyRsp?, message: String?) {}

    /**
     * Keeps the pull header visible so the user can still pull to retry, unlike the null-result
     * path, which hides it.
     */
    fun showErrorState() {
        findViewById<StateView>(R.id.state_view)?.setStatus(2)
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.visibility = View.VISIBLE
    }

    /**
     * Waits 2000 ms, then requests the detail without the progress dialog. The pull animation ends
     * right after the request is sent, not when onOrderItemResult arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            OrderModel.doGetOrderDetail(this, orderId, orderType)
            frame.refreshComplete()
        }, 2000L)
    }

    override fun onStatusEvent(event: Event) {
        // Both the key and code 2 must match; any other event delivered to this listener is
        // ignored. Unlike a pull refresh, this path shows the dialog.
        if ("etup_status_refresh" == event.key.value() && event.code == 2) {
            showDialog()
            OrderModel.doGetOrderDetail(this, orderId, orderType)
        }
    }

    /**
     * Counts down an unpaid order in one-second steps. When it finishes it fetches the order
     * again, once only, guarded by the activity's timeout flag. It keeps a reference to the
     * activity, so it relies on onDestroy cancelling it.
     */
    class PayCountdownTimer(millisInFuture: Long, private val activity: ETupOrderDetailActivity) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            // timeout is checked and set here. Since nothing resets it, a later countdown reaching
            // zero does nothing.
            if (!activity.timeout) {
                activity.findViewById<StateView>(R.id.state_view)?.setStatus(1)
                activity.timeout = true
                activity.requestData()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Each tick replaces the placeholder set in updateStatusView with the remaining time
            // formatted by StringUtils.formatDuration.
            activity.findViewById<TextView>(R.id.headerStateDesc)?.setText("还剩${StringUtils.formatDuration(millisUntilFinished)}自动关闭订单")
        }

    }

    /**
     * Same flow as PayCountdownTimer, sharing the same timeout flag, but for shipped orders and
     * with the receipt-confirmation wording.
     */
    class ConfirmCountdownTimer(millisInFuture: Long, private val activity: ETupOrderDetailActivity) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            if (!activity.timeout) {
                activity.findViewById<StateView>(R.id.state_view)?.setStatus(1)
                activity.timeout = true
                activity.requestData()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            activity.findViewById<TextView>(R.id.headerStateDesc)?.setText("还剩${StringUtils.formatDuration(millisUntilFinished)}自动确认收货")
        }

    }

    /**
     * Cancels any running timer first, so a reload that lands on the same status restarts from the
     * new server value instead of leaving two timers writing the header.
     */
    private fun startPayCountdown(payCountdownTimePayCountdownTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = PayCountdownTimer(payCountdownTimePayCountdownTime, this)
        countDownTimer?.start()
    }

    /**
     * Used for status 2 only. It replaces a pay countdown if one was running, because both share
     * the countdownTimer field.
     */
    private fun startConfirmCountdown(confirmCountdownTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = ConfirmCountdownTimer(confirmCountdownTime, this)
        countDownTimer?.start()
    }

    /**
     * Does nothing if the item or its model is null. It fills the text fields first and caches
     * logisticsCode and deliveryType. It then calls updateStatusView and updateGroupInfo, which
     * only show or hide rows and restyle prices. updateGroupInfo runs last, so it wins for views
     * both of them touch, such as request_rollback_time_rl and the advance sections.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrderInfo(orderItem: OrderItemBean?) {
        //订单头信息
        orderItem?.model?.let {
            findViewById<TextView>(R.id.user_name)?.text = it.recName
            findViewById<TextView>(R.id.tel_num)?.text = it.recMobile
            findViewById<TextView>(R.id.receiver_addr)?.text = it.recAddress
            findViewById<TextView>(R.id.store_name)?.text = it.storeName
            //价格信息
            findViewById<TextView>(R.id.product_total_price)?.text = "¥${it.goodsMoney}"
            // Blank postage shows ¥0.00. Every other amount is printed as received after a ¥ sign,
            // with no number formatting.
            findViewById<TextView>(R.id.express_price)?.text = if (StringUtils.isBlank(it.postage)) "¥0.00" else "¥${it.postage}"
            findViewById<TextView>(R.id.activityDiscountTV)?.text = "- ¥${it.activityMoney}"
            findViewById<TextView>(R.id.couponMoneyTV)?.text = "- ¥${it.couponMoney}"
            // The coupon name row, and the gift coupon row below it, appear only when their text
            // is non-empty.
            if (TextUtils.isEmpty(it.coupon)) {
                findViewById<LinearLayout>(R.id.couponNameLayout)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.couponNameLayout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.couponNameTV)?.text = it.coupon
            }
            if (TextUtils.isEmpty(it.giftCoupon)) {
                findViewById<RelativeLayout>(R.id.give_gift_coupon_rl)?.visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.give_gift_coupon_rl)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.give_gift_coupon)?.text = it.giftCoupon
            }
            // Only type 3 orders with goods get a points prefix, taken from the first goods item.
            // For example, costPointsTotal 200 and totalMoney 9.90 give "200币+¥9.90"; other orders
            // show just "¥9.90".
            val costValue = if (it.type == 3) {
                if (!it.goodsInfo.isNullOrEmpty())  "${it.goodsInfo[0].costPointsTotal}币+" else ""
            } else {
                ""
            }
            findViewById<TextView>(R.id.order_toal_price)?.text = "${costValue}¥${it.totalMoney}"
            findViewById<TextView>(R.id.advance_pay)?.text = "¥${it.deposit}"
            findViewById<TextView>(R.id.rest_pay_price)?.text = "¥${it.tail}"
            //订单基本信息 、 支付状态信息
            findViewById<TextView>(R.id.order_style)?.text = it.typeValue
            findViewById<TextView>(R.id.pay_type)?.text = it.buyTypeValue
            findViewById<TextView>(R.id.shipping)?.text = it.deliveryTypeValue
            // An empty remark hides the whole row instead of showing a blank.
            if (TextUtils.isEmpty(it.remark)) {
                findViewById<LinearLayout>(R.id.remarkLayout)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.remarkLayout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.remarkTV)?.text = it.remark?.toString()
            }
            findViewById<TextView>(R.id.order_number)?.text = it.orderNo
            findViewById<TextView>(R.id.order_date)?.text = it.createTimeValue
            // Type 2 orders with buyType 2 show firstOrderNo as the payment serial and all other
            // orders show the order number. The advance and rest serial fields below are filled
            // for every order and are only shown or hidden by the layout helpers.
            findViewById<TextView>(R.id.pay_serial_no)?.text = if (it.type == 2 && it.buyType == 2) it.firstOrderNo else it.orderNo
            findViewById<TextView>(R.id.pay_time)?.text = it.payTimeValue
            findViewById<TextView>(R.id.advance_pay_serial_no)?.text = it.firstOrderNo
            // The advance payment time reuses payTimeValue, the same value as the single payment
            // time.
            findViewById<TextView>(R.id.advance_pay_time)?.text = it.payTimeValue
            findViewById<TextView>(R.id.rest_pay_serial_no)?.text = it.secondOrderNo
            findViewById<TextView>(R.id.rest_pay_time)?.text = it.secondPayTimeValue
            findViewById<TextView>(R.id.send_product_time)?.text = it.deliveryTimeValue
            findViewById<TextView>(R.id.received_product_time)?.text = it.settleTimeValue
            findViewById<TextView>(R.id.order_close_reason)?.text = it.closeReason
            findViewById<TextView>(R.id.request_rollback_time)?.text = it.applyRefundTimeValue
            logisticsCode = it.logisticsCode
            findViewById<TextView>(R.id.advance_time)?.text = it.presaleTime
            findViewById<TextView>(R.id.rest_pay_date)?.text = it.tailPayTime
            findViewById<TextView>(R.id.plan_send_time)?.text = it.preDeliveryTime

            deliveryType = it.deliveryType
            updateStatusView(orderItem)

            updateGroupInfo(orderItem)
        }
    }

    /** 订单状态视图更新*/
    @SuppressLint("SetTextI18n")
    private fun updateStatusView(orderItem: OrderItemBean?) {
        // Works in two passes. A when on status sets the header title, description and icon and
        // the visible detail rows, and may start a countdown. Then the after-sale status appends a
        // suffix to the title just set. Colour and size are loaded once and passed to every
        // setPriceStyle call. A status outside the listed branches leaves those views as they
        // were.
        orderItem?.model?.let {
            val tmpTextColor = ResourceUtils.getColor(R.color.order_price_emphasis)
            val tmpTextSize = ResourceUtils.getDimension(R.dimen.order_price_emphasis_size)
            when (it.status) {
                0 -> { //待付款
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "等待会员付款"
                    // Placeholder shown until the pay countdown's first onTick replaces it.
                    findViewById<TextView>(R.id.headerStateDesc)?.text = "还剩00:00:00自动关闭订单"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_unpaid)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                    // For type 2 orders, buyType 1 emphasizes the total and shows
                    // advance_product_layout, and buyType 2 hides the advance sections. Any other
                    // buyType changes nothing here.
                    if (it.type == 2) {
                        if (it.buyType == 1) { //全款
                            setPriceStyle(
                                findViewById<TextView>(R.id.order_toal_price_title),
                                tmpTextColor,
                                tmpTextSize
                            )
                            setPriceStyle(
                                findViewById<TextView>(R.id.order_toal_price),
                                tmpTextColor,
                                tmpTextSize
                            )
                            findViewById<RelativeLayout>(R.id.advance_pay_rl)?.visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rest_pay_rl)?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.GONE
                            findViewById<View>(R.id.id_advance_info)?.visibility = View.GONE
                        } else if (it.buyType == 2) { //拆分付款
                            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.GONE
                            findViewById<View>(R.id.id_advance_info)?.visibility = View.GONE
                        }
                    }

                    // payCountdownTime goes straight to CountDownTimer, so it is taken as
                    // milliseconds.
                    startPayCountdown(it.payCountdownTime)
                }
                // Status 11 uses the same header, icon, hidden rows and pay countdown as status 0.
                // For type 2 it emphasizes both the total and the advance pay and shows the
                // advance sections whatever the buyType.
                11 -> {
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "等待会员付款"
                    findViewById<TextView>(R.id.headerStateDesc)?.text = "还剩00:00:00自动关闭订单"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_unpaid)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                    if (it.type == 2) {
                        //设置拆分定金总价
                        setPriceStyle(
                            findViewById<TextView>(R.id.order_toal_price_title),
                            tmpTextColor,
                            tmpTextSize
                        )
                        setPriceStyle(
                            findViewById<TextView>(R.id.order_toal_price),
                            tmpTextColor,
                            tmpTextSize
                        )
                        setPriceStyle(
                            findViewById<TextView>(R.id.advance_pay_title),
                            tmpTextColor,
                            tmpTextSize
                        )
                        setPriceStyle(
                            findViewById<TextView>(R.id.advance_pay),
                            tmpTextColor,
                            tmpTextSize
                        )
                        findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rest_pay_serial_no_rl)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.rest_pay_time_ll)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.id_advance_info)?.visibility = View.VISIBLE
                    }

                    startPayCountdown(it.payCountdownTime)
                }
                1 -> { //待发货
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "等待店主发货"
                    // Type 2 orders get a fixed refund notice instead of the delivery type text.
                    findViewById<TextView>(R.id.headerStateDesc)?.text =
                        if (it.type == 2) {
                            "预计发货时间结束后7天，会员可自主申请退款"
                        } else {
                            it.deliveryTypeValue
                        }
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_to_ship)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE;

                    // Only deliveryType 0, 1 and 2 show the express button, labelled
                    // mark_delivered for 0 and deliver_goods for 1 and 2. Any other value hides
                    // it.
                    if (it.deliveryType == 0
                        || it.deliveryType == 1
                        || it.deliveryType == 2
                    ) {
                        findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.VISIBLE;
                        findViewById<Button>(R.id.express_click)?.text =
                            if (it.deliveryType == 0)
                                ResourceUtils.getString(R.string.mark_delivered)
                            else
                                ResourceUtils.getString(R.string.deliver_goods)
                    } else {
                        findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE;
                    }
                    if (it.type == 2) {
                        // applyRestPayLayout picks the payment sections from buyType for statuses
                        // 1, 2 and 4.
                        applyRestPayLayout(it.buyType, tmpTextColor, tmpTextSize)
                    }
                }
                2 -> { //待收货
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "店主已发货"
                    findViewById<TextView>(R.id.headerStateDesc)?.text = "还剩00:00:00自动确认收货"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_shipped)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE;
                    // Logistics lookup is offered for deliveryType 1, 2 and -1 while shipped, but
                    // only for 1 and 2 once the order is done (status 4).
                    if (it.deliveryType == 1
                        || it.deliveryType == 2
                        || it.deliveryType == -1
                    ) {
                        findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.VISIBLE;
                    } else {
                        findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE;
                    }
                    if (it.type == 2) {
                        applyRestPayLayout(it.buyType, tmpTextColor, tmpTextSize)
                    }

                    // Starts the receipt countdown; the description set above is its placeholder.
                    startConfirmCountdown(it.confirmCountdownTime)
                }
                4 -> {//订单完成
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "订单已完成"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_done)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility =
                        if (it.deliveryType == 1
                            || it.deliveryType == 2
                        ) View.VISIBLE else View.GONE

                    if (it.type == 2) {
                        applyRestPayLayout(it.buyType, tmpTextColor, tmpTextSize)
                    }
                }
                5 -> {//订单关闭
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "订单已关闭"
                    // Only the closed branch recolours the header. An after-sale branch below may
                    // change the colour again.
                    findViewById<LinearLayout>(R.id.headerLayout)?.setBackgroundColor(
                        ResourceUtils.getColor(R.color.order_closed_header)
                    )
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_closed)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.GONE;
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE

                    // For type 2 orders, full payment hides the single and rest payment rows, and
                    // split payment hides the single payment rows and the advance order layout.
                    // The advance info block is shown for any buyType.
                    if (it.type == 2) {
                        findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility =
                            View.GONE
                        if (it.buyType == 1) { //全款
                            findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility =
                                View.GONE;
                            findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility =
                                View.GONE;
                            findViewById<RelativeLayout>(R.id.rest_pay_serial_no_rl)?.visibility =
                                View.GONE;
                            findViewById<LinearLayout>(R.id.rest_pay_time_ll)?.visibility =
                                View.GONE;
                        } else if (it.buyType == 2) { //拆分付款
                            findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility =
                                View.GONE;
                            findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility =
                                View.GONE;
                            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility =
                                View.GONE
                        }

                        findViewById<View>(R.id.id_advance_info)?.visibility = View.VISIBLE
                    }
                }
                7 -> {//申请中
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "退款确认中"
                    findViewById<TextView>(R.id.headerStateDesc)?.text = "退款申请审核中"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_refund_apply)
                    // Statuses 7 and 3 show the same rows, including the refund time, and both use
                    // applyAdvanceLayout for type 2 orders; they differ only in header text and
                    // icon.
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE

                    if (it.type == 2) {
                        applyAdvanceLayout(it.buyType, tmpTextColor, tmpTextSize)
                    }
                }
                3 -> { //已申请等待退款
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "退款处理"
                    findViewById<TextView>(R.id.headerStateDesc)?.text = "退款已受理，款项预计在1-15个工作日原路退回会员"
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_refund)
                    findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.send_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.received_product_time_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.order_close_reason_ll)?.visibility = View.GONE;
                    findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility = View.VISIBLE;
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.check_logistics_rl)?.visibility = View.GONE

                    if (it.type == 2) {
                        applyAdvanceLayout(it.buyType, tmpTextColor, tmpTextSize)
                    }
                }
            }

            // Read after the status branch so the suffix is appended to the title just set. For
            // example, status 4 with aftersaleStatus "2" gives "订单已完成/售后完成".
            val desState = findViewById<TextView>(R.id.headerStateTitle)?.text.toString()
            // aftersaleStatus is compared as a string. Values other than "1", "2" and "3" leave
            // the header untouched. All three branches switch the header background to
            // dialog_button_highlight.
            when (it.aftersaleStatus) {
                "3" -> {//售后关闭
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "$desState/售后关闭"
                    findViewById<LinearLayout>(R.id.headerLayout)?.setBackgroundColor(
                        ResourceUtils.getColor(R.color.dialog_button_highlight)
                    )
                }
                "2" -> {//售后完成
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "$desState/售后完成"
                    findViewById<LinearLayout>(R.id.headerLayout)?.setBackgroundColor(
                        ResourceUtils.getColor(R.color.dialog_button_highlight)
                    )
                    // Only a closed order gets the refunded description; other statuses keep the
                    // text from the status branch.
                    if (it.status == 5) {
                        findViewById<TextView>(R.id.headerStateDesc)?.text = "售后完成，款项已原路退回顾客账户中"
                    }
                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_refund_apply)
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                }
                "1" -> {//售后中(处理中)
                    findViewById<TextView>(R.id.headerStateTitle)?.text = "$desState/售后中"
                    findViewById<LinearLayout>(R.id.headerLayout)?.setBackgroundColor(
                        ResourceUtils.getColor(R.color.dialog_button_highlight)
                    )

                    // The description depends on status 4, 1 or 2. Other statuses keep their
                    // status-branch text.
                    when (it.status) {
                        4 -> {
                            findViewById<TextView>(R.id.headerStateDesc)?.text =
                                "该订单处于售后中，如商家无责，款项在售后结束后8个工作日结算到账户中，如有责则退款顾客"
                        }
                        1 -> {
                            findViewById<TextView>(R.id.headerStateDesc)?.text = "该订单处于售后中，如商家无责，则可按照正常发货流程发货，款项在售后结束后7个工作日结算到账户中，如有责则退款顾客"
                        }
                        2 -> {
                            findViewById<TextView>(R.id.headerStateDesc)?.text = "该订单处于售后中，如商家无责，款项在售后结束后7个工作日结算到账户中，如有责则退款顾客"
                        }
                    }

                    findViewById<ImageView>(R.id.headerStateImg)?.setImageResource(R.mipmap.icon_order_state_refund_apply)
                    // After-sale states "1" and "2" hide the express button, so an order in status
                    // 1 loses the button it was given above.
                    findViewById<LinearLayout>(R.id.express_click_ll)?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /** 预售订单支付信息布局（待发货、已发货、已完成）*/
    private fun applyRestPayLayout(buyType: Int, tmpTextColor: Int, tmpTextSize: Float) {
        // Used for type 2 orders in statuses 1, 2 and 4. buyType 1 emphasizes the total and
        // advance pay, shows the advance product, advance order and rest pay date rows, and hides
        // the single payment serial and time. buyType 2 does the opposite. id_advance_info is
        // shown for any buyType.
        if (buyType == 1) { //全款
            //设置拆分定金总价
            setPriceStyle(
                findViewById<TextView>(R.id.order_toal_price_title),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.order_toal_price),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.advance_pay_title),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.advance_pay),
                tmpTextColor,
                tmpTextSize
            )
            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rest_pay_date_ll)?.visibility = View.VISIBLE
        } else if (buyType == 2) {
            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.VISIBLE;
            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.rest_pay_date_ll)?.visibility = View.GONE
        }
        findViewById<View>(R.id.id_advance_info)?.visibility = View.VISIBLE
    }

    /** 支付定金信息布局*/
    private fun applyAdvanceLayout(buyType: Int, tmpTextColor: Int, tmpTextSize: Float) {
        // Used for type 2 orders in statuses 7 and 3. Unlike applyRestPayLayout, it hides
        // plan_send_time_ll for both buyType values and does not touch id_advance_info.
        if (buyType == 1) { //全款
            //设置拆分定金总价
            setPriceStyle(
                findViewById<TextView>(R.id.order_toal_price_title),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.order_toal_price),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.advance_pay_title),
                tmpTextColor,
                tmpTextSize
            )
            setPriceStyle(
                findViewById<TextView>(R.id.advance_pay),
                tmpTextColor,
                tmpTextSize
            )
            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.pay_serial_no_rl)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.pay_time_ll)?.visibility = View.GONE;
            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.plan_send_time_ll)?.visibility = View.GONE
        } else if (buyType == 2) { //拆分付款
            findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.plan_send_time_ll)?.visibility = View.GONE
        }
    }

    /**
     * The size is applied with COMPLEX_UNIT_PX, so tmpTextSize must already be in pixels. A null
     * view is skipped.
     */
    private fun setPriceStyle(
        it: TextView?,
        tmpTextColor: Int,
        tmpTextSize: Float
    ) {
        it?.setTextColor(tmpTextColor)
        it?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tmpTextSize)
    }

    /**判断订单团购等分组状态*/
    private fun updateGroupInfo(orderItem: OrderItemBean?) {
        // Runs after updateStatusView. Types 0 and 3 hide the group, advance and pay-type
        // sections. Type 2 hides only the group section and shows pay_type_ll. Type 1 hides the
        // advance and pay-type sections and shows the group section only when groupCode is
        // non-empty. Any other type changes nothing.
        orderItem?.model?.let {
            when (it.type) {
                0 -> {
                    findViewById<View>(R.id.id_group_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility =
                        View.GONE
                    findViewById<View>(R.id.id_advance_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.pay_type_ll)?.visibility = View.GONE
                }
                2 -> {
                    findViewById<View>(R.id.id_group_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.pay_type_ll)?.visibility = View.VISIBLE
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility =
                        View.GONE
                    findViewById<View>(R.id.id_advance_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.pay_type_ll)?.visibility = View.GONE

                    when (it.groupInfo) {
                        null -> {
                            findViewById<View>(R.id.id_group_info)?.visibility = View.GONE
                        }
                        else -> {
                            if (TextUtils.isEmpty(it.groupInfo!!.groupCode)) {
                                findViewById<View>(R.id.id_group_info)?.visibility = View.GONE
                            } else {
                                findViewById<View>(R.id.id_group_info)?.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.group_number)?.text =
                                    it.groupInfo!!.groupCode
                                findViewById<TextView>(R.id.group_person_num)?.text =
                                    it.groupInfo!!.info
                                findViewById<LinearLayout>(R.id.group_close_reason_rl)?.visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.group_img_recyclerview)?.visibility =
                                    View.VISIBLE
                                // Avatar URLs come from imgs split by StringUtils.splitToList, or
                                // an empty list if that returns null. Blank entries then pad the
                                // list up to sum: 2 URLs with sum 5 give 5 items, 3 of them empty.
                                // With sum or more URLs the range is empty and nothing is added.
                                val urlList =
                                    StringUtils.splitToList(it.groupInfo!!.imgs) ?: ArrayList()
                                for (index in urlList.size until it.groupInfo!!.sum) {
                                    urlList.add("")
                                }
                                groupImgAdapter?.setNewData(urlList)
                                // The invite row is hidden whenever the group section is shown.
                                findViewById<LinearLayout>(R.id.invitate_group_ll)?.visibility =
                                    View.GONE
                                // For type 1 orders with a group code this overrides
                                // updateStatusView: the refund time row shows only for status 3 or
                                // 7.
                                findViewById<LinearLayout>(R.id.request_rollback_time_rl)?.visibility =
                                    if (it.status == 3
                                        || it.status == 7
                                    ) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
                3 -> { //积分钱包
                    findViewById<View>(R.id.id_group_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.advance_product_layout)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.advance_pay_order_layout)?.visibility =
                        View.GONE
                    findViewById<View>(R.id.id_advance_info)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.pay_type_ll)?.visibility = View.GONE
                }
            }
        }
    }
}
