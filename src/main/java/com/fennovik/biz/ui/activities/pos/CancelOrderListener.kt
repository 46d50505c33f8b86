/*
 * Handles the reply to an order-cancel request from the pay screen. It moves onto the main thread,
 * and on success replaces the cancel and confirm buttons with the order-detail and scan buttons
 * and locks the payment options through the activity's disablePayOptions.
 */
package com.fennovik.biz.ui.activities.pos

import android.view.View
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.POSModel
import app.util.ToastUtils

internal class CancelOrderListener(private val activity: POSPayActivity) : POSModel.POSPayListener {
    /**
     * hideDialog runs first, so the loading dialog closes on every outcome. A null reply or an
     * unsuccessful one only shows a toast and leaves the screen unchanged.
     */
    private fun handleCancelResult(res: EmptyRsp?) {
        activity.hideDialog()
        if (res != null) {
            if (res.success) {
                ToastUtils.showLongToast("取消订单成功")
                activity.findViewById<RTextView?>(R.id.payCancelBtn)?.setVisibility(View.GONE)
                activity.findViewById<RTextView?>(R.id.paySureBtn)?.setVisibility(View.GONE)
                activity.findViewById<RTextView?>(R.id.payToOrderDetail)?.setVisibility(View.VISIBLE)
                activity.findViewById<RTextView?>(R.id.payToScan)?.setVisibility(View.VISIBLE)
                activity.disablePayOptions()
                return
            }
            ToastUtils.showLongToast("请求失败：" + res.msg)
            return
        }
        ToastUtils.showLongToast("请求失败，请重试")
    }
    override fun payOrderResult(res: EmptyRsp?, data: String?) {
        AppController.runOnMainThread(Runnable { handleCancelResult(res) })
    }
}
