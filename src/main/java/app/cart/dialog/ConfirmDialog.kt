/*
 * Wraps a platform Dialog built from a fixed layout into a confirm prompt whose options are set
 * through chained calls, each returning the same instance. The constructor inflates the layout,
 * disables outside-touch cancelling and wires both buttons. The setters then change button
 * visibility, cancel behaviour, texts and the negative listener, and show() displays the result.
 * Each button click dismisses the dialog before handing the clicked view to the matching stored
 * listener, if one is set.
 */
package app.cart.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.fennovik.biz.R
import common.Logger
import app.util.ToastUtils

/**
 * c is the message text. A null or empty string keeps whatever text the layout already has.
 */
class ConfirmDialog(mContext: Context, c: String?) {
    private val context: Context = mContext
    private val dialog: Dialog = Dialog(mContext, R.style.common_customDialog)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null
    /**
     * Besides filling the message view, content is also the text of the fallback toast in show().
     */
    private val content: String = c ?: ""

    init {
        // The content view must be set before bindViews, because findViewById on the dialog
        // searches only this layout.
        dialog.setContentView(R.layout.dialog_confirm)
        dialog.setCanceledOnTouchOutside(false)
        bindViews()
    }

    private fun bindViews() {
        dialog.findViewById<View>(R.id.positive)?.setOnClickListener(this::onPositiveClick)
        dialog.findViewById<View>(R.id.negative)?.setOnClickListener(this::onNegativeClick)
        if(!TextUtils.isEmpty(content))dialog.findViewById<TextView>(R.id.content)?.text = content
    }

    private fun onPositiveClick(view: View) {
        // The dialog closes on this button whether or not a listener has been set.
        dialog.dismiss()
        positiveListener?.onClick(view)
    }

    private fun onNegativeClick(view: View) {
        dialog.dismiss()
        negativeListener?.onClick(view)
    }

    fun setPositiveVisible(flag: Boolean): ConfirmDialog {
        try {
            // The button and its background view are toggled together, and GONE also removes them
            // from layout. Any exception is swallowed so the chain still returns this.
            dialog.findViewById<View>(R.id.positive)?.visibility = if (flag) View.VISIBLE else View.GONE
            dialog.findViewById<View>(R.id.positive_bg)?.visibility = if (flag) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }
        return this
    }

    fun setCancelable(flag: Boolean): ConfirmDialog {
        dialog.setCancelable(flag)
        return this
    }

    fun setNegativeListener(negativeListener: View.OnClickListener): ConfirmDialog {
        this.negativeListener = negativeListener
        return this
    }

    fun setNegativeText(c: String?): ConfirmDialog {
        // A null label clears the button text.
        dialog.findViewById<TextView>(R.id.negative)?.text = c ?: ""
        return this
    }

    fun setTitle(s: String?): ConfirmDialog {
        // A null title falls back to a fixed string written in code, not a resource.
        dialog.findViewById<TextView>(R.id.title)?.text = s ?: "提示"
        return this
    }

    fun show() {
        // A second call while visible does nothing.
        if (!dialog.isShowing) {
            try {
                dialog.show()
            } catch (e: Exception) {
                // If the platform throws while showing, the error is logged and the message
                // appears as a long toast instead. That toast is empty when content is empty.
                Logger.error(e.toString())
                ToastUtils.showLongToast(content)
            }
        }
    }
}
