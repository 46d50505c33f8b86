/*
 * Shows a dialog fragment where the user picks a cancellation reason from a spinner and, for the
 * last reason, also types a free-text remark. Each onStart sizes the window, wires the buttons and
 * asks POSModel for the reasons. The result comes back through onCancelReasonResult, which copies
 * the models into reasons and posts their names to the main thread to fill the spinner. Spinner
 * selection updates selectedIndex, and the confirm button uses it to pick the bean it hands to
 * Listener.onConfirm.
 */
package app.cart.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.model.POSModel
import base.BaseDialogFragment
import utils.ScreenUtils
import app.util.ToastUtils

class CancelReasonDialog : BaseDialogFragment(), View.OnClickListener, POSModel.CancelReasonListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Set only by create; a fragment built any other way has a null listener, so confirm and
     * cancel then just dismiss.
     */
    private var listener: Listener? = null
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes straight into
     * this list.
     */
    private var reasons: MutableList<POSCancelReasonRes.ModelsBean> = ArrayList()
    /**
     * Starts at 0, matching the setSelection(0) in populateSpinner.
     */
    private var selectedIndex = 0
    private var reasonAdapter: ArrayAdapter<String>? = null


    interface Listener {
        fun onConfirm(bean: POSCancelReasonRes.ModelsBean)
        fun onCancel()
    }

    private fun populateSpinner(ss: Array<String>) {
        // If the view is already gone when the reasons arrive, this returns and the spinner stays
        // empty.
        val spinner = getView()?.findViewById<Spinner>(R.id.dialogSpinner) ?: return
        spinner.setPrompt("请选择取消理由")
        // The closed spinner shows entries with one layout, and the open dropdown uses another for
        // its rows.
        reasonAdapter = ArrayAdapter(activity, R.layout.single_line_text, ss).apply {
            setDropDownViewResource(R.layout.dropdown_text)
        }
        spinner.adapter = reasonAdapter
        spinner.setSelection(0)
        spinner.onItemSelectedListener = this

    }

    private fun onReasonsReady(ss: Array<String>) {
        populateSpinner(ss)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = getDialog()
        if (dialog != null) {
            // Title removal must come before the dialog's content is set, which is why it runs
            // here rather than in onStart.
            getDialog()?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.dialog_cancel_reaseon, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog == null) {
            return
        }
        val window = getDialog()?.getWindow() ?: return
        window.setBackgroundDrawableResource(R.color.dialog_bg)
        val params = window.attributes
        // Multiplying before dividing keeps integer division from losing precision; for example, a
        // 1080 px wide screen gives 4 * 1080 / 5 = 864 px.
        params.width = 4 * ScreenUtils.getScreenWidth() / 5
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
        getDialog()?.setCanceledOnTouchOutside(false)
        // Runs on every onStart, so a restarted fragment fetches the reasons again and rebinds the
        // listeners.
        bindButtons()
    }

    private fun bindButtons() {
        if (dialog == null) {
            return
        }
        getDialog()?.setCanceledOnTouchOutside(false)
        getDialog()?.setOnKeyListener { dialog, keyCode, event -> isDismissKey(dialog, keyCode, event) }
        getView()?.findViewById<RTextView>(R.id.sureBtn)?.setOnClickListener(this)
        getView()?.findViewById<RTextView>(R.id.cancelBtn)?.setOnClickListener(this)
        // The request is asynchronous, and its result arrives through onCancelReasonResult on this
        // object.
        POSModel.getOrderCancelReasons(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.sureBtn -> {
                // This guards the lookup below, because reasons[selectedIndex] would throw before
                // any reasons have loaded.
                if (reasons.isEmpty()) {
                    ToastUtils.showLongToast("取消理由获取失败，请稍后再试")
                    return
                }
                val cancelBean = reasons[selectedIndex]
                // The remark field is visible only while the last reason is selected, and its text
                // then overwrites the name of the held bean itself.
                if (getView()?.findViewById<REditText>(R.id.dialogMaskET) != null && getView()?.findViewById<REditText>(R.id.dialogMaskET)?.visibility == View.VISIBLE) {
                    val customReason = getView()?.findViewById<REditText>(R.id.dialogMaskET)?.text.toString()
                    if (TextUtils.isEmpty(customReason)) {
                        ToastUtils.showLongToast("请输入备注理由")
                        return
                    }
                    cancelBean.name = customReason
                }
                // The listener is notified before the dialog dismisses itself.
                listener?.onConfirm(cancelBean)
                dismiss()
            }

            R.id.cancelBtn -> {
                listener?.onCancel()
                dismiss()
            }

            R.id.numAddImg -> {
                val withNum = getView()?.findViewById<REditText>(R.id.numET)?.text.toString()
                if (TextUtils.isEmpty(withNum)) {
                    getView()?.findViewById<REditText>(R.id.numET)?.setText("1")
                    return
                }
                getView()?.findViewById<REditText>(R.id.numET)?.setText("" + (withNum.toInt() + 1))

            }

            R.id.numMinusImg -> {
                val num = getView()?.findViewById<REditText>(R.id.numET)?.text.toString()
                // The count never drops below 1: an empty field or "1" resets it to "1", and
                // coerceAtLeast clamps the rest, so "0" gives -1 and then 1.
                if (TextUtils.isEmpty(num) || "1" == num) {
                    getView()?.findViewById<REditText>(R.id.numET)?.setText("1")
                    return
                }
                getView()?.findViewById<REditText>(R.id.numET)?.setText(
                    "" + (num.toInt() - 1).coerceAtLeast(1)
                )
            }

            else -> {}
        }
    }

    private fun isDismissKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key, so the back and menu keys never reach the dialog's own key
        // handling.
        val canDismiss = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
        return canDismiss
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
         /**
          * The arguments bundle stays empty; the listener is attached directly to the new
          * instance.
          */
         fun create(listener: Listener): CancelReasonDialog {
            val args = Bundle()
            val fragment = CancelReasonDialog()
            fragment.setArguments(args)
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCancelReasonResult(res: POSCancelReasonRes?, msg: String?) {
        // A null or empty result changes nothing. Successful results replace the held reasons.
        if (res != null && res.models != null && res.models.size > 0) {
            reasons.clear()
            reasons.addAll(res.models)
            // Names are built in the same order as reasons, so spinner position i maps to
            // reasons[i].
            val ss = Array(res.models.size) { "" }
            var i = 0
            for (bean in res.models) {
                ss[i] = bean.name
                i++
            }
            // The spinner is filled on the main thread
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    onReasonsReady(ss)
                }
            })
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Recorded for the confirm button to use.
        selectedIndex = position
        // The last reason needs a free-text remark
        if (position == reasons.size - 1) {
            getView()?.findViewById<REditText>(R.id.dialogMaskET)?.visibility = View.VISIBLE
        } else {
            getView()?.findViewById<REditText>(R.id.dialogMaskET)?.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
