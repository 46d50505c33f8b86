/*
 * Shows the detail screen for one order. requestData reads the order number from the intent and
 * asks OrderDetailModel for the detail. onOrderDetailResult stores the reply and hands it to
 * binders for the step bar, action buttons, audit note, recipient, product list and footer
 * amounts. The header and footer views are inflated in initLayout and attached to a
 * ProductDetailAdapter, so the binders depend on initLayout having set headView, footerView and
 * adapter first. Paying goes through OrderListModel: a click requests user info, OnUserInfoResult
 * opens a balance pay dialog built from the stored response, and a successful pay or refund calls
 * requestData again to reload the screen.
 */
package com.fennovik.biz.ui.activities.logistics

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.BaseInfo
import app.dialog.ExtendedDialogBuilder
import order.BalancePayDialog
import order.KitDialog
import app.order.adapter.ProductDetailAdapter
import app.util.DateUtil
import app.util.NumberUtils
import resource.ResourceUtils
import utils.ScreenUtils
import app.util.ToastUtils as ToastUtil
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.logistics.OrderDetailResponse
import com.fennovik.biz.entity.me.UserInfoRsp
import com.fennovik.biz.model.logistics.OrderDetailModel
import com.fennovik.biz.model.logistics.OrderListModel
import com.fennovik.biz.ui.activities.BrowserActivity
import com.fennovik.biz.widget.stepview.HorizontalStepView
import step.StepItem

/**
 * 订单详情
 */
class OrderDetailActivity : BaseActivity(), OrderDetailModel.OrderDetailListener, OrderListModel.OrderListener,
    OrderListModel.UserInfoListener {
    /**
     * Inflated once in initLayout and attached as the adapter header; every binder finds its
     * children through it, so results that arrive before initLayout would hit an unset lateinit.
     */
    private lateinit var headView: View
    private lateinit var footerView: View
    /**
     * Looked up from headView in initLayout; when the layout has no step_view it stays null and
     * bindOrderSteps only builds the list without drawing it.
     */
    private var stepView : HorizontalStepView? = null
    /**
     * The one list handed to the adapter; bindProductList clears and refills it on each load, so a
     * reload after pay or refund does not append duplicates.
     */
    private val products: MutableList<OrderDetailResponse.ModelBean.ProductsBean> =
        ArrayList()
    private lateinit var adapter: ProductDetailAdapter
    /**
     * Holds the kit dialog opened most recently; each kit click replaces it with a new instance.
     */
    private var kitDialog: KitDialog? = null
    private var orderNo: String? = null
    /**
     * Copied from the order in bindActionButtons; the undelivered-goods click handlers do nothing
     * while it is still empty, that is, before the first successful load.
     */
    private var clientId: String? = null
    /**
     * Latest successful detail reply; OnUserInfoResult reads it to build the pay dialog, and
     * showBalancePayDialog returns early when it is still null.
     */
    private var response : OrderDetailResponse? = null

    /**
     * 审核信息
     */
    private fun bindAuditInfo(response: OrderDetailResponse?) {
        // Returns when any link of the chain is null, leaving the audit views as the layout
        // defines them.
        val auditInfo = response?.model?.fmsClientOrderVO?.auditInfo ?: return
        headView.findViewById<TextView>(R.id.tv_order_status).text = auditInfo.status
        // Status 7 is the same status that hides the step bar in bindOrderSteps; with a null
        // remark only the prefix is shown.
        val prefix = if (response.model.fmsClientOrderVO.orderStatus == 7) "退回原因：" else "备注："
        headView.findViewById<TextView>(R.id.tv_note).text = auditInfo.remark?.let { "$prefix$it" } ?: prefix
        // A time of 0 counts as unset. Otherwise the value is divided by 1000 before formatting,
        // e.g. 90000 becomes 90.
        if (auditInfo.time != 0L) {
            try {
                headView
                    .findViewById<TextView>(R.id.tv_order_time).text =
                    DateUtil.formatDateTimeFromSeconds(auditInfo.time / 1000)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 收件人信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindShipInfo(response: OrderDetailResponse?) {
        val fmsClientOrderVO = response?.model?.fmsClientOrderVO ?: return
        // Null parts become empty strings and the two parts are joined by two spaces, so both null
        // gives a text of just those spaces rather than "null".
        headView.findViewById<TextView>(R.id.tv_contact)?.text =
            "${fmsClientOrderVO.shipTo ?: ""}  ${fmsClientOrderVO.shipToName ?: ""}"
        headView.findViewById<TextView>(R.id.tv_address)?.text = fmsClientOrderVO.shipAddress
        headView.findViewById<TextView>(R.id.tv_phone_number)?.text = fmsClientOrderVO.shipMobile
    }

    /**
     * 底部金额信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindFooterAmounts(response: OrderDetailResponse?) {
        val fmsClientOrderVO = response?.model?.fmsClientOrderVO ?: return
        // A null order remark clears the field instead of leaving the old text.
        footerView.findViewById<TextView>(R.id.remark)?.text = fmsClientOrderVO.orderRemark ?: ""

        // Collects the footer rows that are actually shown, in display order, so the loop at the
        // end can stripe them; hidden rows are left out so the stripes alternate only across
        // visible rows.
        val rows = ArrayList<View>()
        // Each row is an included layout whose title and value children setRowText fills; amounts
        // are formatted by NumberUtils.formatGroupedDecimal and prefixed with ¥.
        setRowText(footerView.findViewById(R.id.row_total_retail)!!, "订单零售价：", "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.productPay))
        rows.add(footerView.findViewById(R.id.row_total_retail)!!)
        setRowText(footerView.findViewById(R.id.row_undiscounted_amount)!!, "不打折产品总金额：", "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.productPrice))
        rows.add(footerView.findViewById(R.id.row_undiscounted_amount)!!)
        setRowText(footerView.findViewById(R.id.row_discounted_amount)!!, "打折产品总金额：", "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.discountProductPrice))
        rows.add(footerView.findViewById(R.id.row_discounted_amount)!!)
        setRowText(
            footerView.findViewById(R.id.row_before_discount_retail)!!,
            "优惠前零售金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.beforeBenifitPrice)
        )
        rows.add(footerView.findViewById(R.id.row_before_discount_retail)!!)

        // The order-coupon row appears only when eDiscountDiffMoney is non-null; when it is null
        // the row is hidden and skipped in rows, which shifts the stripe colour of every later
        // row.
        fmsClientOrderVO.eDiscountDiffMoney?.let {
            footerView.findViewById<View>(R.id.row_order_coupon).visibility = View.VISIBLE
            setRowText(
                footerView.findViewById(R.id.row_order_coupon)!!,
                "订货券金额：",
                "¥" + NumberUtils.formatGroupedDecimal(it.toDouble())
            )
            rows.add(footerView.findViewById(R.id.row_order_coupon)!!)
        } ?: run {
            footerView.findViewById<View>(R.id.row_order_coupon).visibility = View.GONE
        }

        // Shows the sum of couponMoney and dDiscountDiffMoney, e.g. 20 and 5 give the formatted
        // value of 25.
        setRowText(
            footerView.findViewById(R.id.row_line_coupon)!!,
            "优惠券金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.couponMoney + fmsClientOrderVO.dDiscountDiffMoney)
        )
        rows.add(footerView.findViewById(R.id.row_line_coupon)!!)

        setRowText(
            footerView.findViewById(R.id.row_after_discount_retail)!!,
            "优惠后零售金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.couponTotalAmount)
        )
        rows.add(footerView.findViewById(R.id.row_after_discount_retail)!!)

        setRowText(
            footerView.findViewById(R.id.row_discounted_after_discount)!!,
            "打折部分应付金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.discountProductPay)
        )
        rows.add(footerView.findViewById(R.id.row_discounted_after_discount)!!)

        setRowText(
            footerView.findViewById(R.id.row_total_payable)!!,
            "(不打折+打折)应付金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.accountPayable)
        )
        rows.add(footerView.findViewById(R.id.row_total_payable)!!)

        // The rate is printed as it is with a percent sign, without grouping or a currency prefix.
        setRowText(
            footerView.findViewById(R.id.row_total_discount_rate)!!,
            "折扣率：",
            "${fmsClientOrderVO.discountRate}%"
        )
        rows.add(footerView.findViewById(R.id.row_total_discount_rate)!!)

        setRowText(
            footerView.findViewById(R.id.row_a_discount)!!,
            "A类折扣差账户支付金额：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.aDiscountDiffMoney)
        )
        rows.add(footerView.findViewById(R.id.row_a_discount)!!)

        setRowText(
            footerView.findViewById(R.id.row_b_discount)!!,
            "B类折扣差账户实际支付：",
            "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.bDiscountDiffMoney)
        )
        rows.add(footerView.findViewById(R.id.row_b_discount)!!)

        // For any client status other than 1 the bottom pay bar is hidden, and the amount actually
        // paid is shown as a footer row instead.
        if (fmsClientOrderVO.orderStatusForClient != 1) {
            if (findViewById<View>(R.id.bottom_layout) != null) {
                findViewById<View>(R.id.bottom_layout).visibility = View.GONE
            }
            footerView.findViewById<View>(R.id.row_final_payment).visibility = View.VISIBLE
            setRowText(
                footerView.findViewById(R.id.row_final_payment)!!,
                "实际支付金额：",
                "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.mustPay)
            )
            rows.add(footerView.findViewById(R.id.row_final_payment)!!)
        } else {
            // Status 1 is the unpaid case: the final row is hidden and the bottom bar shows
            // mustPay; the bar is added to rows so its background continues the stripe sequence.
            footerView.findViewById<View?>(R.id.row_final_payment)?.visibility = View.GONE
            if (findViewById<View>(R.id.bottom_layout) != null) {
                findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.bottom_layout).findViewById<TextView>(R.id.actual_amount)?.text = "¥" + NumberUtils.formatGroupedDecimal(fmsClientOrderVO.mustPay)
                rows.add(findViewById<View>(R.id.bottom_layout))
            }
        }

        // Even positions are white and odd positions use header_bg_color. For example, with the
        // coupon row hidden, the line-coupon row moves from index 5 to 4 and turns white.
        for ((index, view) in rows.withIndex()) {
            view.setBackgroundColor(ResourceUtils.getColor(if (index % 2 == 0) R.color.white else R.color.header_bg_color))
        }
    }

    /**
     * Tags each bean in place with the group label and title and appends it to products. itemType
     * is set by position: 3 for a one-item group, 1 for the first and 2 for the last, while middle
     * items keep their existing itemType, so a three-item group gets 1, unchanged, 2. A null or
     * empty list adds nothing.
     */
    private fun addPromotionItems(list: List<OrderDetailResponse.ModelBean.ProductsBean>?, promotionType: String, promotionTitle: String) {
        if (list == null) {
            return
        }
        for (i in list.indices) {
            val promotion = list[i]
            promotion.promotionType = promotionType
            promotion.promotionTitle = promotionTitle
            when {
                list.size == 1 -> promotion.itemType = 3
                i == 0 -> promotion.itemType = 1
                i == list.size - 1 -> promotion.itemType = 2
            }
            products.add(promotion)
        }
    }

    /**
     * 商品列表
     */
    private fun bindProductList(response: OrderDetailResponse?) {
        // Cleared before the null check, so every load rebuilds the list from scratch; on a null
        // model the adapter is not handed new data.
        products.clear()
        val model = response?.model ?: return
        // Display order comes from the order of appends: promotions other than type 3, then
        // regular products, then client gifts, then type-3 promotions, then confirmed products.
        val promotionList = model.promotions
        if (promotionList != null) {
            for (bean in promotionList) {
                if (bean.type == 3) {
                    continue
                }
                // Products are copied before the gifts and flagged isConvention on the shared
                // beans, while gifts keep their own flag.
                val tempList = ArrayList<OrderDetailResponse.ModelBean.ProductsBean>()
                tempList.addAll(bean.productList)
                for (i in tempList.indices) {
                    tempList[i].isConvention = true
                }
                tempList.addAll(bean.giftList)
                // Promotion types other than 0, 1 and 4 add nothing in this pass; type 3 is
                // skipped above and handled after the regular products.
                when (bean.type) {
                    0 -> addPromotionItems(tempList, "优惠", bean.title)
                    1 -> addPromotionItems(tempList, "买赠", bean.title)
                    4 -> addPromotionItems(tempList, "首订礼包", bean.title)
                }
            }
        }

        // Regular products are flagged isConvention before they are grouped.
        model.products?.let {
            for (i in it.indices) {
                it[i].isConvention = true
            }
        }
        // 常规产品
        addPromotionItems(model.products, "常规产品", "")
        // 指定赠送
        addPromotionItems(model.clientGifts, "指定赠送", "")

        // The second pass takes only type-3 groups so that they render after the regular products
        // and gifts; unlike the first pass, their products are not flagged isConvention.
        if (promotionList != null) {
            for (bean in promotionList) {
                if (bean.type == 3) {
                    val tempList = ArrayList<OrderDetailResponse.ModelBean.ProductsBean>()
                    tempList.addAll(bean.productList)
                    tempList.addAll(bean.giftList)
                    addPromotionItems(tempList, "满单", bean.title)
                }
            }
        }
        // 确认下单
        addPromotionItems(model.confirmProducts, "确认下单", "")
        adapter.setNewData(products)
    }

    /**
     * Hides every action area first and then reveals some according to status, so a reload never
     * leaves stale buttons. When either header layout is missing, nothing is changed.
     * bindFooterAmounts runs after this and sets bottom_layout visibility again.
     */
    private fun bindActionButtons(response: OrderDetailResponse?) {
        val bottomActionLayout = headView.findViewById<View>(R.id.ll_bottom_action_buttons) ?: return
        val bottomActionLayout2 = headView.findViewById<View>(R.id.layout_bottom_action2) ?: return
        bottomActionLayout.visibility = View.GONE
        bottomActionLayout2.visibility = View.GONE
        if (findViewById<View>(R.id.bottom_layout) != null) {
            findViewById<View>(R.id.bottom_layout).visibility = View.GONE
        }

        val fmsClientOrderVO = response?.model?.fmsClientOrderVO ?: return
        clientId = fmsClientOrderVO.clientId
        val orderStatus = fmsClientOrderVO.orderStatusForClient
        val btnAfterSales = headView.findViewById<TextView>(R.id.btn_after_sales)
        // The after-sales button appears only when the order belongs to the current store code; at
        // status 6 its label switches to the receipt-confirmation text.
        if (clientId != null && clientId == BaseInfo.instance.storeCode) {
            btnAfterSales?.visibility = View.VISIBLE
            btnAfterSales?.text = if (orderStatus == 6) "确认收货" else "售后申报"
        } else {
            btnAfterSales?.visibility = View.GONE
        }

        when {
            // Status 1 lays the list out below logistics_info with a 45dp bottom margin, leaving
            // room for the bottom bar made visible just after.
            orderStatus == 1 -> {
                findViewById<RecyclerView>(R.id.recyclerview)?.let {
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    params.bottomMargin = ScreenUtils.dp2px(45f)
                    params.addRule(RelativeLayout.BELOW, R.id.logistics_info)
                    it.layoutParams = params
                }
                if (findViewById<View>(R.id.bottom_layout) != null) {
                    findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
                }
                bottomActionLayout.visibility = View.VISIBLE
                headView.findViewById<TextView>(R.id.tv_time)?.text = fmsClientOrderVO.autoReturnTime
                // Writes the raw Double here; bindFooterAmounts runs later and writes the
                // formatted amount to actual_amount inside bottom_layout.
                findViewById<TextView>(R.id.actual_amount)?.text = fmsClientOrderVO.mustPay.toString()
                // Orders of another store get no pay or return controls.
                if (BaseInfo.instance.storeCode != fmsClientOrderVO.clientId) {
                    headView.findViewById<View>(R.id.ll_btn_layout)?.visibility = View.GONE
                    findViewById<TextView>(R.id.bottom_pay_tv)?.visibility = View.GONE
                    findViewById<TextView>(R.id.bottom_return_tv)?.visibility = View.GONE
                } else {
                    headView.findViewById<View>(R.id.ll_btn_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.bottom_pay_tv)?.visibility = View.VISIBLE
                    // The return button is made visible only for order types S2, SW and S6;
                    // nothing in this method hides it again for the same store.
                    if (fmsClientOrderVO.orderType == "S2" || fmsClientOrderVO.orderType == "SW" || fmsClientOrderVO.orderType == "S6") {
                        findViewById<TextView>(R.id.bottom_return_tv)?.visibility = View.VISIBLE
                    }
                    // Both pay entries share one listener. It shows the dialog and requests user
                    // info, and the reply arrives in OnUserInfoResult, which opens the pay dialog.
                    val payOrderClickListener = View.OnClickListener {
                        showDialog()
                        OrderListModel.getUserInfo(this@OrderDetailActivity)
                    }
                    headView.findViewById<View>(R.id.ll_btn_layout).setOnClickListener(payOrderClickListener)
                    findViewById<TextView>(R.id.bottom_pay_tv)?.setOnClickListener(payOrderClickListener)
                    findViewById<TextView>(R.id.bottom_return_tv)?.setOnClickListener {
                        // Button roles are swapped: the negative button carries the confirm text
                        // and triggers doRefundOrder, whose result comes to onRefundOrderResult,
                        // and the positive cancel button does nothing.
                        ExtendedDialogBuilder(mActivity).setTitle("退单确认")
                            .setMessage("确定退回该订单吗！").setNegativeText("确定").setCancelable(true)
                            .setPositiveText("取消").setNegativeListener {
                                OrderListModel.doRefundOrder(this@OrderDetailActivity, fmsClientOrderVO.orderNo)
                            }
                            .setPositiveListener {}
                            .create().show()
                    }
                }
            }
            (orderStatus == 6 || orderStatus == 8) && fmsClientOrderVO.orderType != "TZ" -> {
                // Statuses 6 and 8, except type TZ, show delivery counts. For totalQty 10,
                // deliverQty 4 and cancelDeliverQty 1 this gives 9 requested, 4 sent, 5 not sent
                // and 1 cancelled.
                bottomActionLayout2.visibility = View.VISIBLE
                headView.findViewById<TextView>(R.id.tv_applyCount)?.text =
                    (fmsClientOrderVO.totalQty-fmsClientOrderVO.cancelDeliverQty).toString()
                headView.findViewById<TextView>(R.id.tv_sentCount)?.text = fmsClientOrderVO.deliverQty.toString()
                headView.findViewById<TextView>(R.id.tv_noSendCount)?.text = (fmsClientOrderVO.totalQty-fmsClientOrderVO.deliverQty-fmsClientOrderVO.cancelDeliverQty).toString()
                headView.findViewById<TextView>(R.id.tv_cancelCount)?.text = fmsClientOrderVO.cancelDeliverQty.toString()
            }
        }
    }

    /**
     * A missing or empty orderNo extra sends no request and leaves the title unchanged; pay and
     * refund success call this again to reload.
     */
    override fun requestData() {
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo")
            if (!TextUtils.isEmpty(orderNo)) {
                OrderDetailModel.doGetOrderDetail(this, orderNo)
                findViewById<TextView>(R.id.toolbar_title)?.text = orderNo
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        findViewById<View>(R.id.toolbar_next)?.visibility = View.GONE
        val inflater = LayoutInflater.from(mActivity)
        // Inflated without a parent, hence the InflateParams suppression, because the adapter
        // attaches them as its header and footer.
        headView = inflater.inflate(R.layout.headview_order_detail, null)
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.bottomview_order_detail, null)
        findViewById<RecyclerView>(R.id.recyclerview)?.let {rv_goods_list->
            rv_goods_list.layoutManager = LinearLayoutManager(mActivity)
            adapter = ProductDetailAdapter(mActivity)
            adapter.let {
                it.isFirstOnly(false)
                it.openLoadAnimation(1)
                it.addHeaderView(headView)
                it.addFooterView(footerView)
                // A package-check or look click reads the bean at that position and opens a
                // KitDialog titled "pCode-pName", then passes its kit product list after showing
                // it.
                it.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.pkg_check_tv, R.id.btn_look -> {
                        val bean: OrderDetailResponse.ModelBean.ProductsBean =
                            adapter.getData().get(position) as OrderDetailResponse.ModelBean.ProductsBean
                        kitDialog = KitDialog(mActivity, bean.pCode + "-" + bean.pName)
                        kitDialog!!.show()
                        kitDialog?.setKitProducts(bean.kitProductVoList)
                    }
                    else -> {}
                }
            }
                rv_goods_list.adapter = it
            }
        }
        stepView = headView.findViewById(R.id.step_view)
        // 查看已配送数量
        headView.findViewById<View>(R.id.ll_sent_info).setOnClickListener {
            val intent = Intent(mActivity, SendGoodsDetailActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        headView.findViewById<View>(R.id.tv_undelivered_goods).setOnClickListener {
            // Both undelivered handlers use the keys "order_no" and "client_id"; this one passes
            // type 2 and the not-sent box below passes type 1.
            if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(clientId)) {
                return@setOnClickListener
            }
            val intent = Intent(mActivity, UndeliveredGoodsActivity::class.java)
            intent.putExtra("order_no", orderNo)
            intent.putExtra("type", 2)
            intent.putExtra("client_id", clientId)
            startActivity(intent)

        }
        // 查看未配送数量
        headView.findViewById<View>(R.id.ll_no_send_info).setOnClickListener {
            if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(clientId)) {
                return@setOnClickListener
            }
            val intent = Intent(mActivity, UndeliveredGoodsActivity::class.java)
            intent.putExtra("order_no", orderNo)
            intent.putExtra("type", 1)
            intent.putExtra("client_id", clientId)
            startActivity(intent)
        }
    }

    /**
     * Bound through Butterknife; only the toolbar back button is handled, and it closes the
     * screen.
     */
    @OnClick
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        if (view.id == R.id.toolbar_back) {
            finish()
        }
    }

    override fun onOrderDetailResult(resp: OrderDetailResponse?, msg: String?) {
        // View work is posted with runOnUiThread because views may only be touched on the main
        // thread; a finishing screen ignores the reply.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (resp != null && resp.success) {
                response = resp
                // The binders run in a fixed order; bindFooterAmounts runs last, so its
                // bottom_layout visibility wins over the one set in bindActionButtons.
                bindOrderSteps(resp.model)
                bindActionButtons(resp)
                bindAuditInfo(resp)
                bindShipInfo(resp)
                bindProductList(resp)
                bindFooterAmounts(resp)
            } else {
                ToastUtil.showShort(msg)
            }
        }
    }

    override fun onPayOrderResult(resp: BaseResponse?, msg: String?) {
        runOnUiThread {
            hideDialog()
            if (resp != null && resp.success) {
                ToastUtil.showShort("订单支付成功")
                // Reloads the detail; requestData does not call showDialog itself.
                requestData()
            } else {
                ToastUtil.showShort(msg)
            }
        }
    }

    override fun onRefundOrderResult(resp: BaseResponse?, msg: String?) {
        runOnUiThread {
            hideDialog()
            if (resp != null && resp.success) {
                ToastUtil.showShort("退单成功")
                // Reloads the detail so the status and buttons reflect the returned order.
                requestData()
            } else {
                ToastUtil.showShort(msg)
            }
        }
    }

    /**
     * Does nothing; it is only implemented because OrderListener declares it.
     */
    override fun onDeleteOrderResult(resp: BaseResponse?, msg: String?) {}

    /**
     * Null texts become empty strings, and a row missing either child is skipped for that child.
     */
    private fun setRowText(view: View, title: String?, value: String?) {
        view.findViewById<TextView>(R.id.title)?.text = title ?: ""
        view.findViewById<TextView>(R.id.value)?.text = value ?: ""
    }

    /**
     * 展示订单步骤
     */
    private fun bindOrderSteps(bean: OrderDetailResponse.ModelBean?) {
        // Status 7 hides the step bar and shows step_edit_ll with an empty list and state 0.
        // Status 9 uses four steps ending in cancelled delivery, and any other status uses five
        // steps. The first step always starts at state 1, and state counts how many leading steps
        // get marked 1.
        val fmsClientOrderVO = bean?.fmsClientOrderVO ?: return

        val list: MutableList<StepItem> = ArrayList()
        val orderStatus = fmsClientOrderVO.orderStatus
        val payStatus = fmsClientOrderVO.payStatus
        var state = 0
        if (orderStatus == 7) {
            stepView?.visibility = View.GONE
            headView.findViewById<View>(R.id.step_edit_ll)?.visibility = View.VISIBLE
        } else if (orderStatus != 9) {
            list.add(StepItem("提交订单", 1))
            list.add(StepItem("付款成功", -1))
            list.add(StepItem("等待发货", -1))
            list.add(StepItem("等待收货", -1))
            list.add(StepItem("完成", -1))
            // payStatus 2 is checked before statuses 3–5, so orderStatus 6 with payStatus 2 gives
            // 2. orderStatus 6 with payStatus 1 gives 4, marking all but the last step.
            state = if (orderStatus == 1 && payStatus == 0) 1
            else if (payStatus == 2) 2
            else if (orderStatus == 3 || orderStatus == 4 || orderStatus == 5) 3
            else if (orderStatus == 6) 4
            else if (orderStatus == 8) 5
            else 0
        } else {
            list.add(StepItem("提交订单", 1))
            list.add(StepItem("付款成功", -1))
            list.add(StepItem("等待发货", -1))
            list.add(StepItem("取消发货", -1))
            // In this branch orderStatus is 9, so the first test never matches: payStatus 2 gives
            // 2 and anything else gives 4, which marks all four steps.
            state = if (orderStatus == 1 && payStatus == 0) 1
            else if (payStatus == 2) 2
            else if (orderStatus == 3 || orderStatus == 4 || orderStatus == 5) 3
            else if (orderStatus == 9) 4
            else 0
        }
        // state never exceeds the list size, at most 5 of 5 or 4 of 4, and status 7 keeps it at 0,
        // so the loop stays in bounds.
        for (i in 0 until state) {
            list[i].setState(1)
        }
        stepView?.let {
            it.setSteps(list).setStepSize(10).setActiveColor(ResourceUtils.getColor(R.color.white)).setInactiveColor(ResourceUtils.getColor(R.color.white))
                .setCompletedColor(ResourceUtils.getColor(android.R.color.white)).setLineColor(ResourceUtils.getColor(R.color.edittext_line_color))
                .setActiveIcon(ResourceUtils.getDrawable(R.mipmap.step_green_ico)).setCompleteIcon(ResourceUtils.getDrawable(R.mipmap.step_red_ico))
                .setDefaultIcon(ResourceUtils.getDrawable(R.mipmap.step_red_ico))
        }
    }

    /**
     * Balance and credit are divided by 100.0, e.g. 12345 becomes 123.45. Credit above 1 is taken
     * off mustPay for the external amount, so mustPay 500 with credit 200 gives 300.
     */
    private fun showBalancePayDialog(rsp: UserInfoRsp?, response: OrderDetailResponse?) {
        hideDialog()
        val fmsClientOrderVO = response?.model?.fmsClientOrderVO ?: return
        val model = rsp?.model ?: return
        val userAccount = model.userAccount ?: return
        val balance = userAccount.balanceAvailable / 100.0
        val loan = userAccount.creditAvailable / 100.0
        var wxAliAmount = fmsClientOrderVO.mustPay

        // 可用额度大于1时从应付金额中扣除
        if (loan > 1) {
            wxAliAmount -= loan
        }

        BalancePayDialog(
            mActivity, fmsClientOrderVO.orderNo, balance, wxAliAmount,
            object : BalancePayDialog.Listener {
                override fun onRecharge() {
                    var money: Double
                    // mustPay minus balance, minus credit above 1: mustPay 500, balance 100 and
                    // credit 200 give 200, which is appended as a Double such as "200.0".
                    money = fmsClientOrderVO.mustPay - balance
                    if (loan > 1) {
                        money -= loan
                    }
                    BrowserActivity.openUrl(
                        "mobile-hsy/index.html#/recharge?amount=" + money + "&orderNo=" + fmsClientOrderVO.orderNo
                    )
                }

                override fun onPay() {
                    // The pay result arrives in onPayOrderResult, which hides the dialog and
                    // reloads on success.
                    showDialog()
                    OrderListModel.doOrderPay(this@OrderDetailActivity, fmsClientOrderVO.orderNo)
                }
            }).show()
    }

    companion object {}

    override fun OnUserInfoResult(userinfo: UserInfoRsp?, msg: String?) {
        // Checked before posting; the pay dialog is built from the stored response, not from a
        // fresh detail request.
        if (isFinishing) {
            return
        }
        runOnUiThread { showBalancePayDialog(userinfo, response) }
    }
}
