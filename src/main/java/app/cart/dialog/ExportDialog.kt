/*
 * Lets the user choose between exporting to a local file and sending to an e-mail address, and
 * reports the choice through Callback.onExport. onCreateView inflates the layout and wires the
 * views before returning them, and onStart then sizes the window. The mode buttons set exportType
 * and show or hide the e-mail fields, and the type label toggles the dropdown that holds those
 * buttons. Confirming reports a local export at once with a null address; for e-mail it validates
 * the address and asks a second time before reporting it.
 */
package app.cart.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import base.BaseDialogFragment
import app.dialog.ExtendedDialogBuilder
import utils.ScreenUtils
import app.util.NumberUtils as MoneyUtils
import app.util.ToastUtils
import com.fennovik.biz.R

class ExportDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView; until then the setters only store their values.
     */
    private var rootView: View? = null
    private var callback: Callback? = null
    // 0: export to a local file, 1: send to an e-mail address
    private var exportType = 0
    private var title = ""
    private var tips = ""

    /**
     * Chainable. The text is stored so that initViews can apply it if the view is created after
     * this call.
     */
    fun setTips(tips: String): ExportDialog {
        this.tips = tips
        rootView?.findViewById<TextView>(R.id.dialogMaskTV)?.setText(tips)
        return this
    }

    fun setTitle(title: String): ExportDialog {
        this.title = title
        rootView?.findViewById<TextView>(R.id.titleTV)?.setText(title)
        return this
    }

    private fun initViews() {
        // Without a dialog nothing is wired, not even the buttons.
        if (dialog == null) {
            return
        }
        getDialog()?.setCanceledOnTouchOutside(false)

        rootView?.findViewById<View>(R.id.exportCancelBtn)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.exportSureBtn)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.typeTV)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.localBtn)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.emailBtn)?.setOnClickListener(this)

        // A simulated click opens the dialog in local-file mode with the e-mail fields hidden and
        // exportType 0; it must follow the listener registration above, or the click would do
        // nothing.
        rootView?.findViewById<View>(R.id.localBtn)?.performClick()
        // Returning true consumes the key, so the back and menu keys never reach the dialog's own key
        // handling. All other keys pass through.
        getDialog()?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            isDismissKey(dialog, keyCode, event)
        })
        // Empty values leave the layout's own texts in place.
        if (!TextUtils.isEmpty(title)) {
            rootView?.findViewById<TextView>(R.id.titleTV)?.setText(title)
        }
        if (!TextUtils.isEmpty(tips)) {
            rootView?.findViewById<TextView>(R.id.dialogMaskTV)?.setText(tips)
        }
    }

    private fun onConfirm(editable: Editable?, v: View) {
        // The callback receives the current exportType, which is 1 on the only path shown that
        // reaches here.
        callback?.onExport(exportType, editable?.toString())
        getDialog()?.dismiss()
    }

    private fun onCancelClick(v: View) {
    }

    @SuppressLint("CutPasteId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.exportCancelBtn -> {
                dismiss()
            }

            R.id.localBtn -> {
                // Local mode hides the dropdown and all of the e-mail fields.
                rootView?.findViewById<View>(R.id.dropdownLayout)?.visibility = View.GONE
                rootView?.findViewById<View>(R.id.emailLayout)?.visibility = View.GONE
                rootView?.findViewById<View>(R.id.dialogMaskET)?.visibility = View.GONE
                rootView?.findViewById<View>(R.id.dialogMaskTV)?.visibility = View.GONE
                exportType = 0
                rootView?.findViewById<TextView>(R.id.typeTV)?.setText("导出本地文件")
            }

            R.id.emailBtn -> {
                // E-mail mode closes the dropdown and shows the address field and its hint.
                rootView?.findViewById<View>(R.id.dropdownLayout)?.visibility = View.GONE
                rootView?.findViewById<View>(R.id.emailLayout)?.visibility = View.VISIBLE
                rootView?.findViewById<View>(R.id.dialogMaskET)?.visibility = View.VISIBLE
                rootView?.findViewById<View>(R.id.dialogMaskTV)?.visibility = View.VISIBLE
                exportType = 1
                rootView?.findViewById<TextView>(R.id.typeTV)?.setText("发送至邮箱")
            }

            R.id.typeTV -> {
                // Tapping the label toggles the dropdown, and bringToFront keeps it above sibling
                // views while it is open.
                val dropDownView = rootView?.findViewById<View>(R.id.dropdownLayout) ?: return
                if (dropDownView.visibility == View.VISIBLE) {
                    dropDownView.visibility = View.GONE
                } else {
                    dropDownView.visibility = View.VISIBLE
                    dropDownView.bringToFront()
                }
            }

            R.id.exportSureBtn -> {
                // exportType values other than 0 and 1 do nothing.
                when (exportType) {
                    0 -> {
                        callback?.onExport(exportType, null)
                        getDialog()?.dismiss()
                    }

                    1 -> {
                        val editable = rootView?.findViewById<EditText>(R.id.dialogMaskET)?.text
                        // Empty input and an address rejected by isEmail both show the same toast
                        // and keep the dialog open.
                        if (TextUtils.isEmpty(editable) || !MoneyUtils.isEmail(editable.toString())) {
                            ToastUtils.showLongToast("请输入正确的邮箱地址")
                            return
                        }
                        val dialog = ExtendedDialogBuilder(v.context)
                        dialog.setTitle("是否导出到邮箱")
                        dialog.setMessage(editable?.toString().toString())
                        dialog.setCancelable(true)
                        // The positive button is labelled cancel and the negative one confirm, so
                        // the listeners match those labels: positive does nothing and negative
                        // exports.
                        dialog.setPositiveText("取消")
                        dialog.setNegativeText("确认")
                        // 两个回调
                        dialog.setPositiveListener {
                            onCancelClick(v)
                        }
                        dialog.setNegativeListener {
                            // editable is the field's live text, so the address reported is
                            // whatever the field holds when confirm is pressed.
                            onConfirm(editable, it)
                        }
                        // 显示
                        dialog.create().show()
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = getDialog()
        if (dialog != null) {
            getDialog()?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // rootView is stored before initViews runs, so that its lookups can find the views.
        rootView = inflater.inflate(R.layout.dialog_export, container, false)
        initViews()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        if (getDialog() == null) {
            return
        }
        val window = getDialog()?.getWindow() ?: return
        val params = window.attributes
        params.width = 4 * ScreenUtils.getScreenWidth() / 5
        // For example, a 1920 px tall screen gives a height of 768 px, while the width follows the
        // four-fifths rule (1080 px gives 864 px).
        params.height = (ScreenUtils.getScreenHeight() * 0.4f).toInt()
        params.gravity = Gravity.CENTER
        window.attributes = params
        getDialog()?.setCanceledOnTouchOutside(false)
    }

    private fun isDismissKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        val canDismiss = (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
        return canDismiss
    }

    interface Callback {
        /**
         * type uses the same values as exportType; for type 0 the address is null.
         */
        fun onExport(type: Int, email: String?)
    }

    companion object {
        /**
         * The arguments bundle stays empty, and the callback is attached directly to the new
         * instance.
         */
        fun create(callback: Callback): ExportDialog {
            val args = Bundle()
            val fragment = ExportDialog()
            fragment.setArguments(args)
            fragment.callback = callback
            return fragment
        }
    }
}
