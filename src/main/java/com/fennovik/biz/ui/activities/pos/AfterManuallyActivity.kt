/*
 * Collects product unique codes that the user types into a growing list of rows and returns them
 * to the caller as a refund item. initLayout reads the order item summary from the "intent_data"
 * extra. The add button appends rows, up to as many as the summary has codes, and a row's title
 * opens a confirm dialog that deletes it. The confirm button gathers the entered codes and reuses
 * the summary's CodeInfo for each known code. checkItemCodes validates only the newest row and
 * then locks it, so every accepted row stays read-only.
 */
package com.fennovik.biz.ui.activities.pos

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.SimpleDialogBuilder
import app.util.ClickUtils
import app.util.ToastUtils
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import kotlinx.android.synthetic.main.activity_manually_order_aftersale.*
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

/**
 * 手工录入
 */
class AfterManuallyActivity : BaseActivity() {
    /**
     * Filled once in initLayout. onClick uses its qrCodes both as the cap on how many rows can be
     * added and as the list that entered codes are matched against.
     */
    private var orderItemSum: POSOrderDetailRes.ModelBean.OrderItemSumVo? = null
    /**
     * The first button removes the given row from itemLayout and the second does nothing. The row
     * to delete is captured when the row is inflated, so each dialog targets its own row.
     */
    private fun showDeleteConfirm(
        activity: AfterManuallyActivity,
        view: View,
        v: View
    ) {
        val builder = SimpleDialogBuilder(activity.mActivity)
        builder.setMessage("是否确认删除？")
        builder.setSecondButtonText("取消")
        builder.setFirstButtonText("确认")
        builder.setSecondButtonListener { onDeleteCancel(it) }
        builder.setFirstButtonListener { removeItemView(activity, view, it) }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The row stays in place when deletion is cancelled.
     */
    private fun onDeleteCancel(it: View) {}
    private fun removeItemView(
        activity: AfterManuallyActivity,
        view: View,
        it: View
    ) {
        // Nothing is re-validated after a removal. The new last row is checked again the next time
        // add or confirm runs.
        activity.itemLayout?.removeView(view)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_manually_order_aftersale

    override fun initLayout() {
        toolbar_title?.text = "手工录入"
        toolbar_right_text?.text = "确定"
        orderItemSum = intent?.getSerializableExtra("intent_data") as POSOrderDetailRes.ModelBean.OrderItemSumVo?
    }

    override fun requestData() {
    }

    @OnClick(R.id.toolbar_left_image,
        R.id.toolbar_right_text,
        R.id.ib_add_code)
    fun onClick(view: View) {
        // Repeated quick taps are ignored, so one fast double tap cannot add two rows at once.
        if (ClickUtils.isFastClick()) return
        when (view.id) {
            R.id.toolbar_left_image -> {
                finish()
            }
            R.id.ib_add_code -> {
                if (itemLayout == null) return
                if (!checkItemCodes()) return
                // checkItemCodes runs before this cap, so the current last row gets locked even
                // when the cap then refuses a new row. With 3 codes in the order, the fourth tap
                // only shows the toast.
                if (itemLayout.childCount >= orderItemSum?.qrCodes!!.size) {
                    ToastUtils.showLongToast("该订单不可继续添加唯一码")
                    return
                }
                itemLayout?.apply {
                    val view = LayoutInflater.from(mActivity)
                        .inflate(R.layout.px_salesorder_item_code, null)
                    view.setBackgroundColor(Color.WHITE)
                    (view.findViewById<TextView>(R.id.title))?.apply {
                        text = "产品唯一码"
                        setTextColor(Color.parseColor("#999999"))
                        // The delete icon sits to the left of the title text. Tapping the title,
                        // not only the icon, opens the delete confirmation.
                        setCompoundDrawablesWithIntrinsicBounds(
                            ResourceUtils.getDrawable(R.drawable.ic_delete),
                            null,
                            null,
                            null
                        )
                        compoundDrawablePadding = ScreenUtils.dp2px(6f)
                        setOnClickListener {
                            showDeleteConfirm(
                                this@AfterManuallyActivity,
                                view,
                                it
                            )
                        }
                    }
                    (view.findViewById<EditText>(R.id.et_item_codes))?.apply {
                        hint = "请输入"
                        setSingleLine()
                    }
                    view.findViewById<View>(R.id.tv_scan_code)?.run {
                        // INVISIBLE rather than GONE, so the hidden scan button still takes up its
                        // space in the row layout.
                        visibility = View.INVISIBLE
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin =
                        ScreenUtils.dp2px(8f)
                    addView(
                        view,
                        layoutParams
                    )
                }
            }
            R.id.toolbar_right_text -> {
                KeyboardUtils.hideSoftInput(mActivity)
                val itemCodes: MutableList<String> = mutableListOf()
                itemLayout?.apply {
                    // Rows are read in layout order, and rows with blank text are skipped here.
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val itemView = getChildAt(i)
                            var itemCode = itemView.findViewById<EditText>(R.id.et_item_codes)?.text?.toString()
                            if (itemCode != null && !TextUtils.isEmpty(itemCode)) {
                                itemCodes.add(itemCode)
                            }
                        }
                    }
                }
                if (itemCodes.isEmpty()) {
                    ToastUtils.showLongToast("请先添加唯一码")
                    return
                }
                // Blank rows were skipped above, but a blank last row still blocks confirmation
                // here. Rows "A" and "" give itemCodes [A], yet this check fails on the empty last
                // row.
                if (!checkItemCodes()) return
                val results: MutableList<POSOrderDetailRes.ModelBean.CodeInfo> =
                    mutableListOf()
                // Each entered code reuses the matching CodeInfo from the order, keeping its other
                // fields. A code not found in the order becomes a new CodeInfo with recordType 6.
                // For order codes [A, B] and entries [B, X], the results are B's existing info
                // followed by a new entry for X.
                itemCodes.forEach {
                    var find: Boolean = false
                    val item = orderItemSum
                    for (codeInfo in item?.qrCodes!!) {
                        if (it == codeInfo.qrCode) {
                            find = true
                            results.add(codeInfo)
                            break
                        }
                    }
                    if (!find) {
                        val newCodeInfo =
                            POSOrderDetailRes.ModelBean.CodeInfo()
                        newCodeInfo.qrCode = it
                        newCodeInfo.recordType = 6
                        results.add(newCodeInfo)
                    }
                }
                val refundItemVo = POSOrderDetailRes.ModelBean.RefundItemVo()
                refundItemVo.qrCodes = results
                val intent = Intent()
                // The result uses the same extra key that this screen reads its input from.
                intent.putExtra("intent_data", refundItemVo)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Checks only the last row, which must be non-empty and differ from every earlier row's text;
     * if it passes, the row is disabled. Earlier rows are not compared with each other, because
     * each one was checked when it was last and has been locked since. Rows A, B, A fail on the
     * third row. A missing layout or zero rows returns true.
     */
    private fun checkItemCodes(): Boolean {
        val itemCount = itemLayout?.childCount
        if (itemCount != null && itemCount > 0) {
            val itemView = itemLayout.getChildAt(itemCount - 1)
            val itemCode = itemView.findViewById<EditText>(R.id.et_item_codes)?.text?.toString(
            )
            if (TextUtils.isEmpty(itemCode)) {
                ToastUtils.showLongToast("请先录入唯一码")
                return false
            }
            for (i in 0 until itemCount - 1) {
                val view = itemLayout.getChildAt(i)
                val itemCode2 = view.findViewById<EditText>(R.id.et_item_codes)?.text?.toString()
                if (itemCode == itemCode2) {
                    ToastUtils.showLongToast("唯一码不可重复输入")
                    return false
                }
            }
            // The match found here is not used further
            orderItemSum?.qrCodes?.apply {
                for (codeInfo in this) {
                    if (itemCode == codeInfo.qrCode) {
                        break
                    }
                }
            }
            // The row is locked only after it passes, so the duplicate check cannot be undone
            // later by editing an accepted code.
            itemView.findViewById<EditText>(R.id.et_item_codes)
                ?.apply {
                    isFocusable = false
                    isEnabled = false
                    isFocusableInTouchMode = false
                }
        }
        return true
    }
}
