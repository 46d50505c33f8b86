/*
 * Builds a dialog showing the order number, balance and amount due, each formatted with digit
 * grouping. Only one of the pay and recharge buttons is visible. A click on either dismisses the
 * dialog before calling the listener. The constructor fills in everything, so show() only displays
 * it and does nothing if it is already showing.
 */
package order

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.util.NumberUtils
import com.fennovik.biz.R

/**
 * Pays a purchase order from the account balance. When the balance covers the amount due the pay
 * button is offered; otherwise the shortfall is shown and the recharge button is offered instead.
 */
class BalancePayDialog(
    context: Context,
    orderNo: String?,
    private val balance: Double,
    private val payAmount: Double,
    private val listener: Listener
) {

    interface Listener {
        fun onRecharge()
        fun onPay()
    }

    private val dialog: Dialog = Dialog(context, R.style.common_customDialog)

    init {
        dialog.setContentView(R.layout.dialog_balance_pay)
        // Each lookup uses ?., so a view missing from the layout is simply skipped.
        dialog.findViewById<TextView>(R.id.order_no_tv)?.text = orderNo ?: ""
        dialog.findViewById<TextView>(R.id.balance_tv)?.text = "¥" + NumberUtils.formatGroupedDecimal(balance)
        dialog.findViewById<TextView>(R.id.pay_amount_tv)?.text = "¥" + NumberUtils.formatGroupedDecimal(payAmount)
        // Equality counts as enough: balance 100 and amount 100 offer Pay. Balance 80 and amount
        // 100.5 show a shortfall of 20.5 and offer Recharge.
        val enough = balance >= payAmount
        dialog.findViewById<TextView>(R.id.tips_tv)?.text =
            if (enough) "" else "余额不足，还需充值¥" + NumberUtils.formatGroupedDecimal(payAmount - balance)
        dialog.findViewById<View>(R.id.pay_btn)?.apply {
            visibility = if (enough) View.VISIBLE else View.GONE
            // Dismisses first, so the dialog is closed whatever onPay then does.
            setOnClickListener {
                dialog.dismiss()
                listener.onPay()
            }
        }
        dialog.findViewById<View>(R.id.recharge_btn)?.apply {
            visibility = if (enough) View.GONE else View.VISIBLE
            setOnClickListener {
                dialog.dismiss()
                listener.onRecharge()
            }
        }
        // Closing only dismisses; neither listener method is called.
        dialog.findViewById<View>(R.id.close_btn)?.setOnClickListener { dialog.dismiss() }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
