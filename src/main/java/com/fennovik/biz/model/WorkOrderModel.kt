/*
 * Fetches one work order's detail, fetches a list of work orders and adds a new one, each as a
 * single request through NetWorkHelper. Detail uses GET with the id in the query string, while
 * list and add POST the given request object. A network failure, a non-200 status or an unparsable
 * body gives a null result. An unsuccessful reply with an ignorable code triggers
 * AuthHelper.handleExpired and the listener is not called. Any other parsed reply is passed on
 * whatever its success flag. Each anonymous callback captures its listener directly, so the
 * listener stays reachable as long as the callback is.
 */
package com.fennovik.biz.model

import app.config.AuthHelper
import com.fennovik.biz.entity.BooleanRes
import com.fennovik.biz.manager.bean.workOrder.WorkOrderInfoRes
import com.fennovik.biz.manager.bean.workOrder.WorkOrderListReq
import com.fennovik.biz.manager.bean.workOrder.WorkOrderListRes
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.util.JsonUtils
import java.io.IOException

object WorkOrderModel {
    fun getDetail(listener: WorkOrderDetailListener, id: String?) {
        // The id is interpolated into the query as given, so a null id becomes the text null.
        NetWorkHelper.getInstance().get(url = "manage-app/wo/hsy/detail?id=$id", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDetailResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    // Closing releases the unread body; on the other paths reading it with
                    // string() does that.
                    response.close()
                    listener.onDetailResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }

                val rsp = JsonUtils.fromJson2(response.body?.string(), WorkOrderInfoRes::class.java)
                if (rsp == null) {
                    listener.onDetailResult(null, "服务器返回异常")
                    return
                }
                // Apart from this ignorable-code case, which ends the request with no listener
                // call, a parsed reply is passed on below regardless of success.
                if (!rsp.success && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener.onDetailResult(rsp,"服务器返回异常")
            }

        })
    }
    fun getList(listener: WorkOrderListListener, req: WorkOrderListReq?) {
        // req may be null and is handed to NetWorkHelper.post as the body unchanged.
        NetWorkHelper.getInstance().post(url = "manage-app/wo/hsy/list", req, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onListResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    response.close()
                    listener.onListResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }

                val rsp = JsonUtils.fromJson2(response.body?.string(), WorkOrderListRes::class.java)
                if (rsp == null) {
                    listener.onListResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener.onListResult(rsp, "服务器返回异常")
            }

        })
    }

    fun addOrder(listener: WorkOrderAddListener, req: WorkOrderInfoRes.ModelBean?) {
        // The reply parses as BooleanRes; every other step matches getList.
        NetWorkHelper.getInstance().post(url = "manage-app/wo/hsy/add", req, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onAddResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    response.close()
                    listener.onAddResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }

                val rsp = JsonUtils.fromJson2(response.body?.string(), BooleanRes::class.java)
                if (rsp == null) {
                    listener.onAddResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener.onAddResult(rsp, "服务器返回异常")
            }

        })
    }

    /**
     * For all three listeners, a null rsp means a network, non-200 HTTP or parse failure. A non-null rsp
     * may still carry success false.
     */
    interface WorkOrderAddListener {
        fun onAddResult(rsp: BooleanRes?, msg: String?)
    }

    /**
     * Called at most once per getDetail request, and not at all when the expired-session branch
     * ends it.
     */
    interface WorkOrderDetailListener {
        fun onDetailResult(rsp: WorkOrderInfoRes?, msg: String?)
    }
    /**
     * Called at most once per getList request, and not at all when the expired-session branch ends
     * it.
     */
    interface WorkOrderListListener {
        fun onListResult(rsp: WorkOrderListRes?, msg: String?)
    }
}
