/*
 * Shows a simple dialog with a title, an HTML-formatted message and one button that closes it.
 * Everything is built in the constructor, and show() displays the dialog only when it is not
 * already showing, so repeated calls do not stack.
 */
package app.cart.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.fennovik.biz.R

class MessageDialog(mContext: Context, private var title: String?, private var message: String?) {

    private val context: Context = mContext
    private val dialog: Dialog = Dialog(mContext, R.style.DialogTheme)

    init {
        dialog.setContentView(R.layout.dialog_message_layout)
        dialog.setCanceledOnTouchOutside(false)
        setupViews()
    }

    private fun setupViews() {
        val closeButton = dialog.findViewById<View>(R.id.dialogSureBtn)
        closeButton?.setOnClickListener { view ->
            onCloseClick(view)
        }

        val titleTextView = dialog.findViewById<TextView>(R.id.dialogTitleTV)
        // A null title falls back to a default heading.
        titleTextView?.text = title ?: "提示"

        // An empty or null message leaves the layout's text untouched.
        if (!TextUtils.isEmpty(message)) {
            val messageTextView = dialog.findViewById<TextView>(R.id.messageTV)
            messageTextView?.text = Html.fromHtml(message)
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

}
