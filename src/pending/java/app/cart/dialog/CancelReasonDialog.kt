package app.cart.dialog

import base.BaseDialogFragment
import com.fennovik.biz.manager.bean.POSCancelReasonRes

/** Placeholder until WP12 brings in the real CancelReasonDialog (same Listener and create as the real one). */
class CancelReasonDialog : BaseDialogFragment() {
    interface Listener {
        fun onConfirm(bean: POSCancelReasonRes.ModelsBean)
        fun onCancel()
    }

    companion object {
        fun create(listener: Listener): CancelReasonDialog = CancelReasonDialog()
    }
}
