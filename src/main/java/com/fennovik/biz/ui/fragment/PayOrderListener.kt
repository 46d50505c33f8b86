/*
 * Handles the result of the order change sent when a cancellation is confirmed and does its work
 * in a Runnable passed to AppController.post. When the request succeeds, it removes the row at the
 * stored position from the fragment's adapter; when it fails or there is no response, it shows a
 * long toast.
 */
package com.fennovik.biz.ui.fragment

import com.fennovik.biz.app.AppController
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.model.POSModel
import app.util.ToastUtils

class PayOrderListener
(
    private val fragment: OrderListFragment,
    private val position: Int
) : POSModel.POSPayListener {
    override fun payOrderResult(res: EmptyRsp?, msg: String?) {
        AppController.post(Runnable {
            // 刷新列表
            if (res != null) {
                if (res.success) {
                    val adapter = fragment.adapter
                    adapter?.remove(position)
                } else {
                    ToastUtils.showLongToast(
                        "请求失败：" + res.msg
                    )
                }
            } else {
                ToastUtils.showLongToast("请求失败，请重试")
            }
        })
    }

}
