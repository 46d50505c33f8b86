/*
 * Handles the result of a POSModel order-modify request on the UI thread. It shows a toast for
 * each outcome and closes the detail screen only when the response reports success.
 */
package com.fennovik.biz.ui.activities.pos

import app.util.ToastUtils
import com.fennovik.biz.app.AppController
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.POSModel

internal class CancelOrderCallback(private val activity: POSOrderDetailActivity) :
    POSModel.POSPayListener {
    override fun payOrderResult(rsp: EmptyRsp?, errorMsg: String?) {
        AppController.runOnUiThread {
            // A null rsp counts as a failed request, and errorMsg is never read in any branch.
            if (rsp == null) {
                ToastUtils.showLongToast("请求失败，请重试")
            } else {
                if (rsp.success) {
                    ToastUtils.showLongToast("取消订单成功")
                    activity.finish()
                } else {
                    ToastUtils.showLongToast("请求失败：${rsp.msg}")
                }
            }
        }
    }
}
