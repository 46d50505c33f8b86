/*
 * Asks for a unit price in a field prefilled with initialPrice, or "0" when that is null. On
 * confirm it checks the text's format and hands the value to the PriceListener as a Float. The
 * dialog is built in the constructor, and setListener is chainable; a listener set after the
 * confirm click receives nothing.
 */
package app.cart.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ruffian.library.widget.REditText
import com.fennovik.biz.R
import app.util.ToastUtils

class PriceInputDialog(mContext: Context, private val initialPrice: String?) {

    private var listener: PriceListener? = null
    private val context: Context = mContext
    private val dialog: Dialog = Dialog(mContext, R.style.DialogTheme)

    init {
        dialog.setContentView(R.layout.dialog_price_layout)
        dialog.setCanceledOnTouchOutside(false)
        bindViews()
    }

    private fun bindViews() {
        val cancelBtn = dialog.findViewById<View>(R.id.dialogCancelBtn)
        cancelBtn?.setOnClickListener { view ->
            onCancelClick(view)
        }

        val sureBtn = dialog.findViewById<View>(R.id.dialogSureBtn)
        sureBtn?.setOnClickListener { view ->
            onConfirmClick(view)
        }

        val priceET = dialog.findViewById<REditText>(R.id.priceET)
        priceET?.setText(initialPrice ?: "0")
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(view: View) {
        val priceET = dialog.findViewById<REditText>(R.id.priceET)
        // The text is re-read from the dialog on each click, so edits made after opening are used.
        val priceStr = priceET?.text.toString()
        if (TextUtils.isEmpty(priceStr)) {
            ToastUtils.showLongToast("请输入产品单价")
            return
        }
        // For example, "12.5" gives ["12", "5"], "1.2.3" gives three parts, ".5" has an empty
        // first part, "5." has an empty second part, and "12.345" has three decimals; each case
        // except the first is rejected below.
        val priceParts: List<String> = priceStr.split(".")
        if (priceParts.size > 2 || TextUtils.isEmpty(priceParts[0])) {
            ToastUtils.showLongToast("实际零售价格格式错误")
            return
        }
        if (priceParts.size == 2) {
            if (TextUtils.isEmpty(priceParts[0]) || TextUtils.isEmpty(priceParts[1])) {
                ToastUtils.showLongToast("实际零售价格格式错误")
                return
            }
            if (!TextUtils.isEmpty(priceParts[1]) && priceParts[1].length > 2) {
                ToastUtils.showLongToast("实际零售价格小数点后最多两位小数")
                return
            }
        }
        // The dialog closes before the listener is notified, so the listener sees it already
        // closed.
        dialog.dismiss()
        // A value that passes, such as "12.5", reaches the listener as 12.5f.
        listener?.onPriceConfirmed(priceStr.toFloat())
    }


    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun setListener(listener: PriceListener): PriceInputDialog {
        this.listener = listener
        return this
    }

    interface PriceListener {
        fun onPriceConfirmed(price: Float)
    }
}
