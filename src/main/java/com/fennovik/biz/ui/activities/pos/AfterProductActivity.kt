/*
 * Builds an after-sale request for one order item that arrives in intent extras. The screen has
 * two tabs, refund only (tabIndex 0) and return and refund (tabIndex 1), and showTab switches
 * which form group is visible. Reason lists are fetched in requestData and fill the option
 * pickers; each picker result is routed through onOptionSelected. Unique codes come back from
 * AfterScanActivity through onActivityResult, are kept in scannedCodes and are shown as deletable
 * labels. On commit, the current tab is validated, a RefundItemVo is filled and attached to the
 * order together with only this item, and POSModel.afterAdd is sent after the user confirms a
 * dialog.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.OnClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSCancelReasonRes.ModelsBean
import com.fennovik.biz.manager.bean.POSOrderDetailRes.ModelBean
import com.fennovik.biz.manager.bean.POSOrderDetailRes.ModelBean.CodeInfo
import com.fennovik.biz.manager.bean.POSOrderDetailRes.ModelBean.OrderItemSumVo
import com.fennovik.biz.manager.bean.POSOrderDetailRes.ModelBean.RefundItemVo
import com.fennovik.biz.model.POSModel

import app.dialog.SimpleDialogBuilder
import kotlinx.android.synthetic.main.activity_after.*
import app.util.ClickUtils
import app.util.ToastUtils
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils
import app.cart.dialog.ConfirmDialog

//售后单新增页面
class AfterProductActivity : BaseActivity() {
    /**
     * Order read from the "intent_data" extra; after validation it is reshaped to carry only this
     * item and the refund record, and is then sent as the request body.
     */
    private var order: ModelBean? = null
    /**
     * Item being serviced, read from the "intent_type" extra; its price, goodsNum and qrCodes
     * bound the inputs, and its afterFlag, afterNum and afterMny are written on commit.
     */
    private var orderItem: OrderItemSumVo? = null
    /**
     * Set only by picker type 1; on tab 0, onAfterOk stops with a toast while this is null.
     * selectedGoodsReason plays the same role for picker type 2 and tab 1.
     */
    private var selectedMoneyReason: ModelsBean? = null
    private var selectedGoodsReason: ModelsBean? = null

    /**
     * Unique codes returned by the scan screen, held without duplicate qrCode values; on tab 1
     * their count must equal the return quantity when the item has qrCodes.
     */
    private val scannedCodes = arrayListOf<CodeInfo>()

    /**
     * Indexes tabTitles; it decides which form group is visible and which branch of onAfterOk
     * runs.
     */
    private var tabIndex: Int = 0
    private var tabTitles = arrayListOf("退款", "退款退货")
    /**
     * Filled asynchronously by requestData; a picker shows whatever has arrived by the time of the
     * click, so an early click can open an empty list.
     */
    private val moneyReasons = arrayListOf<ModelsBean>()
    private val goodsReasons = arrayListOf<ModelsBean>()

    /**
     * Fires both reason requests independently; neither waits for the other or for the layout.
     */
    override fun requestData() {
        POSModel.getRefundMoneyReasons(object : POSModel.CancelReasonListener {
            override fun onCancelReasonResult(res: POSCancelReasonRes?, error: String?) {
                // Results are appended rather than replaced, so each call of requestData adds its
                // entries again.
                res?.models?.apply { if (isNotEmpty()) moneyReasons.addAll(res.models) }
                // Toasts only when there is no response and the error text is non-empty; the toast
                // goes through AppController.runOnMainThread.
                if (res == null && !TextUtils.isEmpty(error)) AppController.runOnMainThread { ToastUtils.showLongToast(error.toString()) }
            }
        })
        POSModel.getRefundAllReasons(object : POSModel.CancelReasonListener {
            override fun onCancelReasonResult(res: POSCancelReasonRes?, error: String?) {
                res?.models?.apply { if (isNotEmpty()) goodsReasons.addAll(res.models) }
                if (res == null && !TextUtils.isEmpty(error)) AppController.runOnMainThread { ToastUtils.showLongToast(error.toString()) }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_after

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        toolbar_next?.visibility = View.GONE
        toolbar_title?.text = "零售订单售后"
        // The nullable casts give null when an extra is absent; an extra of another type would
        // throw ClassCastException.
        order = intent?.getSerializableExtra("intent_data") as ModelBean?
        orderItem = intent?.getSerializableExtra("intent_type") as OrderItemSumVo?
        orderItem?.apply {
            val productIcon = findViewById<SimpleDraweeView>(R.id.productIcon)
            // An empty or null picture URL falls back to the bundled default product image.
            if (!TextUtils.isEmpty(goodsPicUrl)) {
                productIcon.setImageURI(goodsPicUrl)
            } else {
                productIcon.setImageResource(R.mipmap.ic_default_product)
            }
            findViewById<TextView>(R.id.productInfo)?.text = "$pCode-$goodsName"
            findViewById<TextView>(R.id.productPrice)?.text = "¥ ${ClickUtils.formatPrice(price ?: 0f)}"
            findViewById<TextView>(R.id.productPayMoney)?.text = "¥ ${ClickUtils.formatPrice(totalMny ?: 0f)}"
            // A bar code takes precedence. Only an item without a bar code but with qrCodes lists
            // its unique codes and reveals the scan row and the label area.
            if (!TextUtils.isEmpty(barCode)) {
                findViewById<TextView>(R.id.productCodeText)?.text = "条形码：$barCode"
            } else if (!qrCodes.isNullOrEmpty()) {
                // Joins the codes with a full-width comma, e.g. codes A1 and B2 give "唯一码：A1，B2".
                val builder = StringBuilder()
                for (i in 0 until qrCodes.size) {
                    if (i > 0) builder.append("，")
                    builder.append(qrCodes[i].qrCode)
                }
                findViewById<TextView>(R.id.productCodeText)?.text = "唯一码：$builder"
                scanProductCodeBar?.visibility = View.VISIBLE
                labelsBar?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.productCodeText)?.visibility = View.GONE
            }
            //拆分套装
            if (kitPack != null && kitPack == 1) {
                findViewById<View>(R.id.tagsBar)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tagSinge)?.text = "分拆  x$goodsNum"
                findViewById<TextView>(R.id.tagCombined)?.text = "套装  x$kitPackSellNum"
            } else {
                findViewById<View>(R.id.tagsBar)?.visibility = View.GONE
                findViewById<TextView>(R.id.tagSinge)?.text = "x$goodsNum"
                findViewById<TextView>(R.id.tagCombined)?.visibility = View.GONE
            }
            findViewById<View>(R.id.productTagReturn)?.visibility = View.GONE
        }

        //售后类型（退款或退货退款）
        setupRow(layout0, "售后类型", "请选择")?.apply {
            setOnClickListener {
                onTypeClick()
            }
        }

        //退款原因（退款类型）
        setupRow(layout1, "退款原因", "请选择")?.apply {
            setOnClickListener {
                onMoneyReasonClick()
            }
        }

        //退款金额（退款类型）
        setupRow(layout2, "退款金额", "")?.apply {
            hint = "不可超过商品总价"
            // The length filter and the key listener only limit which characters can be typed; dot
            // count and decimal places are checked by PriceInputWatcher while typing and again in
            // onAfterOk.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10)) // 限制输入的长度
            keyListener = DigitsKeyListener.getInstance(".1234567890") // 设置可输入字符
            isFocusableInTouchMode = true
            (this as EditText).addTextChangedListener(PriceInputWatcher())
        }

        //出错说明（退款类型）
        setupRow(layout3, "问题说明", "")?.apply {
            hint = "非必填，20字以内"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20)) // 限制输入的长度
            isFocusableInTouchMode = true
        }

        //退款方式（退款类型）
        setupRow(layout4, "退款方式", "自行将款项退还给顾客")
        // Hides this row's btn view but keeps its space, because the row has no click action.
        layout4?.findViewById<View>(R.id.btn)?.visibility = View.INVISIBLE

        //退款原因（退货退款）
        setupRow(layout11, "退款退货原因", "请选择")?.apply {
            setOnClickListener {
                onGoodsReasonClick()
            }
        }

        //退货数量（退货退款）
        setupRow(layout12, "退货数量", if (orderItem?.goodsNum != null) "${orderItem?.goodsNum}" else "1")
        //问题说明（退货退款）
        setupRow(layout13, "问题说明", "")?.apply {
            hint = "非必填，20字以内"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20)) // 限制输入的长度
            isFocusableInTouchMode = true
        }
        //退款方式（退货退款）
        setupRow(layout14, "退款方式", "自行将款项退还给顾客")
        //退货方式
        setupRow(layout15, "退货方式", "门店退货")
        layout15?.findViewById<View>(R.id.btn)?.visibility = View.INVISIBLE

        // Applies tab 0 at start and writes its title into the type row.
        showTab(tabIndex)
    }


    /**
     * Request code 1 matches the scan launch in onClick. The result code is not checked, so any
     * returned data carrying the extra is merged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val itemVo = data.getSerializableExtra("intent_data") as RefundItemVo
            // Keeps only codes whose qrCode is new to scannedCodes and collapses repeats within
            // the batch, e.g. existing [A] plus returned [A, B, B] gives [A, B].
            scannedCodes.addAll(itemVo.qrCodes.filter { code -> scannedCodes.none { it.qrCode == code.qrCode } }.distinctBy { it.qrCode })
            refreshLabels()
        }
    }

    @OnClick
    fun onClick(view: View) {
        // Ignores taps that fall within ClickUtils' fast-click window, commit included.
        if (ClickUtils.isFastClick()) {
            return
        }
        fun onAfterCancel(view: View?) {
        }

        // Local to onClick: it validates the current tab, builds the refund record and asks for
        // confirmation before anything is sent.
        fun onAfterOk(view: View?) {
            if (orderItem == null) {
                return
            }
            val refundItem = RefundItemVo()
            // Both back ways are fixed at 0; the matching rows only display fixed text.
            refundItem.goodBackWay = 0
            refundItem.mnyBackWay = 0
            refundItem.orderCode = order?.orderCode
            val picUrls = arrayListOf<String?>()
            picUrls.add(orderItem?.goodsPicUrl)
            refundItem.picUrls = picUrls

            //退款
            if (tabIndex == 0) {
                //仅退款
                refundItem.kind = 1
                // afterFlag (and afterMny below) are written on orderItem before the checks, so
                // they stay set even when a check returns early.
                orderItem?.afterFlag = 1

                //退款原因
                selectedMoneyReason?.apply {
                    refundItem.reason = name
                } ?: kotlin.run {
                    ToastUtils.showLongToast("请选择退款原因")
                    return
                }

                //退款金额
                var refundAmount = 0f
                val refundAmountText = readText(layout2)
                if (TextUtils.isEmpty(refundAmountText)) {
                    ToastUtils.showLongToast("请输入退款金额")
                    return
                }

                //验证金额
                refundAmountText?.apply {
                    if (contains(".")) {
                        val split = split(".")
                        if (split.size > 2 || (TextUtils.isEmpty(split[0]))) {
                            ToastUtils.showLongToast("退款金额格式错误")
                            return
                        }

                        if (!TextUtils.isEmpty(split[1]) && split[1].length > 2) {
                            ToastUtils.showLongToast("退款金额小数点后最多两位小数")
                            return
                        }
                    }

                    //退款金额不可超过商品总价
                    refundAmount = toFloat()
                    // The cap is unit price times purchased count, e.g. 19.9 × 3 = 59.7; an amount
                    // equal to the cap passes.
                    val maxAmount = orderItem?.price!! * orderItem?.goodsNum!!
                    if (refundAmount > maxAmount) {
                        ToastUtils.showLongToast("退款金额不可超过商品总价")
                        return
                    }
                    refundItem.mny = refundAmount
                    orderItem?.afterMny = refundAmount
                }

                //问题说明
                refundItem.remark = readText(layout3)
            } else {
                //退货退款
                refundItem.kind = 0
                // Tab 1 sends kind 0 with afterFlag 2, while tab 0 sends kind 1 with afterFlag 1.
                orderItem?.afterFlag = 2

                //退货原因
                selectedGoodsReason?.apply {
                    refundItem.reason = name
                } ?: kotlin.run {
                    ToastUtils.showLongToast("请选择退款退货原因")
                    return
                }

                //退货数量
                var refundAmount: Int
                val refundNum = readText(layout12)
                if (TextUtils.isEmpty(refundNum)) {
                    ToastUtils.showLongToast("请输入退货数量")
                    return
                }
                //验证退货数量大于购买数量
                val i = refundNum?.toInt() ?: 0
                if (i > orderItem?.goodsNum!!) {
                    ToastUtils.showLongToast("退货数量不可超过商品购买数量")
                    return
                }
                refundAmount = i
                refundItem.goodsNum = refundAmount
                orderItem?.afterNum = refundAmount

                //退款金额
                refundItem.mny = (refundAmount * (orderItem?.price ?: 0f))
                orderItem?.afterMny = (refundAmount * (orderItem?.price ?: 0f))

                //问题说明
                refundItem.remark = readText(layout13)

                //验证串码是否一致
                if (orderItem?.qrCodes?.isNotEmpty() == true) {
                    if (scannedCodes.size != orderItem?.afterNum) {
                        ToastUtils.showLongToast("请检查退货唯一码数量和退货数量是否一致")
                        return
                    }
                }
                refundItem.qrCodes = scannedCodes
            }

            // The request carries only this item: the summary list is cleared, and a one-entry
            // list holds orderItem with its after* fields plus refundItem.
            order?.orderItemSumVoList = null
            order?.orderItemSumVo = arrayListOf()
            order?.orderItemSumVo?.add(orderItem)
            order?.refundItemVo = refundItem

            //提示弹窗
            val builder = SimpleDialogBuilder(mActivity)
            builder.setMessage("是否对这笔零售订单进行售后处理？")
            builder.setSecondButtonText("取消")
                .setSecondButtonListener { view -> onAfterCancel(view) }
            builder.setFirstButtonText("确认")
                .setFirstButtonListener { view -> submitAfterSale(this, view) }
            builder.create().show()
        }

        when (view.id) {
            R.id.btnDeleteProduct -> {
                // Opens the scan screen only for items with unique codes and passes orderItem; the
                // result returns to onActivityResult with request code 1.
                if (orderItem?.qrCodes.isNullOrEmpty() || orderItem?.qrCodes?.size!! <= 0) {
                    ToastUtils.showLongToast("该订单不需要记录退货产品唯一码")
                } else {
                    val intent = Intent(mActivity, AfterScanActivity::class.java)
                    intent.putExtra("intent_data", orderItem)
                    startActivityForResult(intent, 1)
                }
            }
            R.id.btnBack -> onBackPressed()

            // Decrement floored at 1: from 3 it shows 2; at 1 it shows a toast and stays at 1.
            R.id.btnNum -> {
                var num = 1

                //判断商品数量是否已减到1台
                val orderNum = readText(layout12)?.toInt() ?: 1
                if (orderNum <= 1) {
                    ToastUtils.showLongToast("退货数量不能小于1")
                } else {
                    num = orderNum - 1
                }
                layout12.findViewById<TextView>(R.id.content).text = num.coerceAtLeast(1).toString()
            }

            R.id.btnAddNum -> {
                val orderNum = readText(layout12)?.toInt() ?: 1
                // Increment capped at goodsNum (1 when null): with goodsNum 3, pressing at 3 shows
                // a toast and the value stays 3.
                if (orderNum + 1 > orderItem?.goodsNum ?: 1) ToastUtils.showLongToast("退货数量不能大于商品数量")
                layout12.findViewById<TextView>(R.id.content).text = (orderItem?.goodsNum ?: 1).coerceAtMost(orderNum + 1).toString()
            }

            R.id.btnCommit -> onAfterOk(view)
        }
    }

    /**
     * Expects each row to contain views with ids title and content; it returns the content
     * TextView, or null when the row or that view is missing.
     */
    private fun setupRow(row: View?, leftText: String?, rightText: String?): TextView? {
        val title = row?.findViewById<TextView>(R.id.title)
        title?.apply {
            setTextColor(Color.parseColor("#43484B"))
            text = leftText ?: ""
        }
        return row?.findViewById<TextView>(R.id.content)?.apply {
            setTextColor(Color.parseColor("#43484B"))
            text = rightText ?: ""
        }
    }

    private fun readText(view: View?): String? {
        // The trim predicate drops leading and trailing characters up to and including space,
        // which covers control characters as well.
        return view?.findViewById<TextView>(R.id.content)?.text.toString().trim { it <= ' ' }
    }

    private fun showTab(index: Int) {
        // Stored so that onAfterOk validates the group that is visible.
        tabIndex = index
        layout0?.findViewById<TextView>(R.id.content)?.text = tabTitles[index]
        if (index == 0) {
            tab0Layout?.visibility = View.VISIBLE
            tab1Layout?.visibility = View.GONE
        } else {
            tab0Layout?.visibility = View.GONE
            tab1Layout?.visibility = View.VISIBLE
        }
    }

    private fun onTypeClick() {
        showOptionPicker(
            layout0.findViewById(R.id.content),
            tabTitles,
            0
        )
    }

    private fun onMoneyReasonClick() {
        val texts = arrayListOf<String>()
        moneyReasons.forEach {
            texts.add(it.name)
        }
        showOptionPicker(
            layout1.findViewById(R.id.content),
            texts,
            1
        )
    }

    private fun onGoodsReasonClick() {
        val texts = arrayListOf<String>()
        goodsReasons.forEach {
            texts.add(it.name)
        }
        showOptionPicker(
            layout11.findViewById(R.id.content),
            texts,
            2
        )
    }

    /**
     * Opens a single-level picker over options; type tells onOptionSelected what to do with the
     * chosen index, and view is the row text it updates.
     */
    private fun showOptionPicker(view: TextView, options: List<String>, type: Int) {
        KeyboardUtils.hideSoftInput(mActivity)

        //条件选择器
        val pvOptions = OptionsPickerBuilder(
            mActivity
        ) { options1: Int, option2: Int, options3: Int, v: View? ->
            //返回的分别是三个级别的选中位置
            onOptionSelected(type, view, options1, option2, options3, v)
        }.setCancelColor(-13355980).setSubmitColor(-13355980).build<String>()
            .apply {
                setPicker(options)
            }
        pvOptions.show()
    }

    //条件选择器回调
    private fun onOptionSelected(
        type: Int,
        view: TextView,
        options1: Int,
        option2: Int,
        options3: Int,
        v: View?
    ) {
        // Type 0 switches the tab by index into tabTitles; types 1 and 2 store the chosen reason,
        // and getOrNull returns early if the list has no entry at that index.
        when (type) {
            //售后类型
            0 -> {
                showTab(options1)
            }

            //退款原因（退款类型）
            1 -> {
                val reason = moneyReasons.getOrNull(options1) ?: return
                selectedMoneyReason = reason
                view.text = reason?.name
            }

            //退款原因（退货类型）
            2 -> {
                val reason = goodsReasons.getOrNull(options1) ?: return
                selectedGoodsReason = reason
                view.text = reason?.name
            }
        }

    }


    /**
     * Shows progress, posts the order, then on the main thread hides progress. Code "1404" opens a
     * dialog whose only button finishes the activity; success toasts and finishes; otherwise
     * rsp.msg is shown, or error when msg is empty.
     */
    private fun submitAfterSale(
        activity: AfterProductActivity,
        view: View?
    ) {
        showDialog()
        POSModel.afterAdd(object : POSModel.AfterAddListener {
            override fun onAddResult(rsp: EmptyRsp?, error: String?) {
                AppController.runOnMainThread {
                    activity.hideDialog()
                    if (rsp?.code == "1404") {
                        ConfirmDialog(
                            activity.mActivity,
                            "该订单已被其他用户操作，请返回刷新页面"
                        ).setPositiveVisible(false)
                            .setNegativeListener { view: View? -> onResultDialogOk(activity, view) }
                            .show()
                    } else if (rsp != null && rsp.success) {
                        ToastUtils.showLongToast("提交成功")
                        activity.finish()
                    } else {
                        ToastUtils.showLongToast((if (TextUtils.isEmpty(rsp?.msg)) error else rsp?.msg).toString())
                    }
                }
            }

            private fun onResultDialogOk(
                activity: AfterProductActivity,
                view: View?
            ) {
                activity.finish()
            }
        }, order)
    }

    private fun onDeleteCancel(view: View?) {}

    //刷新唯一码标签
    private fun refreshLabels() {
        // Rebuilds all labels from scannedCodes on every call; each label gets a delete icon, its
        // position i for deletion, and its qrCode as text.
        labels?.setLabels(scannedCodes) { label, i, codeInfo ->
            label?.apply {
                setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.mipmap.ic_product_delete), null)
                compoundDrawablePadding = ScreenUtils.dp2px(6f)
                gravity = Gravity.CENTER
                setOnClickListener {
                    showDeleteConfirm(this@AfterProductActivity, i)
                }
            }
            codeInfo?.qrCode
        }
    }

    private fun showDeleteConfirm(activity: AfterProductActivity, index: Int) {
        fun removeCode(index: Int, view: View?) {
            // Removes by the position captured at the last refresh; refreshing right after keeps
            // label positions aligned with the list.
            scannedCodes.removeAt(index)
            refreshLabels()
        }

        val builder = SimpleDialogBuilder(activity.mActivity)
        builder.setMessage("是否确认删除？")
        builder.setSecondButtonText("取消")
        builder.setFirstButtonText("确认")
        builder.setSecondButtonListener { view -> onDeleteCancel(view) }
        builder.setFirstButtonListener { view -> removeCode(index, view) }
        builder.create().show()
    }
}
