/*
 * Wraps a set of order, shipment, team and user-info HTTP endpoints as fire-and-forget calls that
 * report back through small listener interfaces. Each method holds its listener only weakly, fills
 * an OrderListRequest from whichever optional arguments are present, and hands it to NetWorkHelper
 * with an OkHttp Callback. Every callback follows the same path: transport failure, non-200 status
 * or an unparsable body reaches the listener with a null response and a message. A body whose code
 * HttpErrors.isIgnorableError accepts triggers AuthHelper.reLogin and no listener call. Any other
 * parsed body, successful or not, is passed on with its msg.
 */
package com.fennovik.biz.model.logistics

import app.config.AuthHelper
import app.util.JsonUtils
import app.util.StringUtils
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.PageBean
import com.fennovik.biz.entity.logistics.MyTeamListResponse
import com.fennovik.biz.entity.logistics.OrderListRequest
import com.fennovik.biz.entity.logistics.OrderListResponse
import com.fennovik.biz.entity.logistics.ShippedListResponse
import com.fennovik.biz.entity.me.UserInfoRsp
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Declares no fields, so nothing is shared between calls; each call builds its own request, weak
 * reference and callback.
 */
object OrderListModel {

    /**
     * Serves doOrderPay, doRefundOrder and doDeleteOrder, one callback each. A null response means
     * the call failed before a usable body was parsed; a non-null response can still carry success
     * false, so implementers must check it.
     */
    interface OrderListener {
        fun onPayOrderResult(response: BaseResponse?, message: String?)
        fun onDeleteOrderResult(response: BaseResponse?, message: String?)
        fun onRefundOrderResult(response: BaseResponse?, message: String?)
    }

    /**
     * Shared by doGetMyOrderList and doGetTeamOrderList, which both answer through
     * onOrderListResult, and by doGetMyTeam through onMyTeamResult. A listener that starts both
     * list calls cannot tell from the callback which one answered.
     */
    interface OrderListListener {
        fun onMyTeamResult(response: MyTeamListResponse?, message: String?)
        fun onOrderListResult(response: OrderListResponse?, message: String?)
    }

    /**
     * Answered only by getShippedList; same null-response convention as the other listeners.
     */
    interface ShippedListListener {
        fun OnShippedListResult(response: ShippedListResponse?, s: String?)
    }

    /**
     * Answered by both getCancelList and getUnShippedList, so one listener running both cannot
     * tell which call a result belongs to.
     */
    interface UnShippedListListener {
        fun OnUnShippedListResult(response: ShippedListResponse?, s: String?)
    }

    /**
     * Answered by getUserInfo; a null response means transport, HTTP or parse failure.
     */
    interface UserInfoListener {

        fun OnUserInfoResult(response: UserInfoRsp?, s: String?)
    }

    @JvmStatic
    fun doOrderPay(listener: OrderListener, cartpk: String?) {
        // The pending callback keeps only a weak reference, so it does not keep the listener
        // reachable; if the listener has been collected by the time the reply arrives, every
        // outcome is silently dropped.
        val weakListener = WeakReference<OrderListener>(listener)
        val request = OrderListRequest()
        // A blank cartpk leaves orderNo unset rather than sending an empty value; the value goes
        // into the orderNo field despite the parameter's name.
        if (!StringUtils.isBlank(cartpk)) {
            request.orderNo = cartpk
        }
        NetWorkHelper.getInstance().post("front/shoppingCart/pay", request, object: Callback {
            // The IOException itself is discarded; the listener only ever sees the fixed message,
            // never the cause.
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onPayOrderResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // takes the else branch.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    // The body is parsed as EmptyRsp and cast to BaseResponse?, which is enough to
                    // read success, code and msg; a null parse result goes to the branch below.
                    val rsp: BaseResponse? = JsonUtils.fromJson2(rspString, EmptyRsp::class.java) as BaseResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onPayOrderResult(null, errMsg)
                        }
                        return
                    }
                    // A failed response whose code is one HttpErrors.isIgnorableError accepts ends
                    // here: reLogin runs and the listener is never called, so a caller waiting on
                    // this result gets no answer.
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    // Reached both for success and for failures with a non-ignorable or null code,
                    // so the listener receives rsp with success possibly false and rsp.msg as the
                    // message.
                    weakListener.get()?.apply {
                        onPayOrderResult(rsp, rsp.msg)
                    }
                } else {
                    // On the 200 path body.string() reads the whole body and closes it; here the
                    // body is never read, so this close() is what releases the response.
                    response.close()
                    weakListener.get()?.apply {
                        // The message comes from HttpErrors.httpErrorMessage for the status, e.g.
                        // a 500 reply is reported as null plus whatever text that helper maps 500
                        // to.
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onPayOrderResult(null, errMsg)
                    }
                }
            }
        })
    }

    @JvmStatic
    fun doRefundOrder(listener: OrderListener, orderNo: String?) {
        val weakListener = WeakReference<OrderListener>(listener)
        val request = OrderListRequest()
        if (!StringUtils.isBlank(orderNo)) {
            request.orderNo = orderNo
        }
        NetWorkHelper.getInstance().post("front/order/orderRefund", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onRefundOrderResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: BaseResponse? = JsonUtils.fromJson2(rspString, EmptyRsp::class.java) as BaseResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onRefundOrderResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        onRefundOrderResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onRefundOrderResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Builds a filtered, paged query over the caller's own orders and reports through
     * onOrderListResult. Every optional filter that is blank, null or empty is simply not set, so
     * passing all nulls with isPrdCode false asks for the unfiltered page.
     */
    fun doGetMyOrderList(listener: OrderListListener, cartpk: String?, prdCode: String?, orderStatus: List<String>?, pageNo: Int, isPrdCode: Boolean) {
        val weakListener = WeakReference<OrderListListener>(listener)
        val request = OrderListRequest()
        if (!StringUtils.isBlank(cartpk)) {
            request.orderNo = cartpk
        }
        if (!StringUtils.isBlank(prdCode)) {
            request.setPrdCode(prdCode)
        }

        // A null or empty status list sets no status filter, rather than sending an empty list.
        if (null != orderStatus && !orderStatus.isEmpty()) {
            request.setOrderStatusForClientList(orderStatus)
        }

        // The find type is set only when isPrdCode is true; otherwise it is left at whatever
        // OrderListRequest defaults to.
        if (isPrdCode) {
            request.setFindType("6")
        }

        // End time is taken first, then the same Calendar is moved back, so both bounds come from
        // one clock reading and are exactly 180 days apart in local calendar terms.
        val calendar = Calendar.getInstance()
        request.setEndTime(calendar.getTimeInMillis())
        // Calendar.add carries across year boundaries: on day 100 of a year the start lands 80
        // days before the end of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, - 180)
        request.setStartTime(calendar.getTimeInMillis())
        // The page is built from the caller's pageNo and the fixed value 10; pageNo is passed
        // through unchanged, with no range check.
        val pageBean = PageBean(pageNo, 10)
        request.setPagingQuery(pageBean)

        NetWorkHelper.getInstance().post("front/order/v2/list", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onOrderListResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // Same status, parse, reLogin and delivery rules as doOrderPay, with the body
                // parsed as OrderListResponse.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: OrderListResponse? = JsonUtils.fromJson2(rspString, OrderListResponse::class.java) as OrderListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onOrderListResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        onOrderListResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onOrderListResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Sends a GET with no parameters and reports through onMyTeamResult on the same
     * OrderListListener type used by the order lists.
     */
    fun doGetMyTeam(listener: OrderListListener) {
        val weakListener = WeakReference<OrderListListener>(listener)
        NetWorkHelper.getInstance().get("front/user/team/", object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onMyTeamResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // The body is parsed as MyTeamListResponse; the null, reLogin and delivery rules
                // match the other calls.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: MyTeamListResponse? = JsonUtils.fromJson2(rspString, MyTeamListResponse::class.java) as MyTeamListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onMyTeamResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        onMyTeamResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onMyTeamResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Same as doGetMyOrderList but posts to the team endpoint and can also narrow the result by
     * client ids; both variants answer through onOrderListResult.
     */
    fun doGetTeamOrderList(listener: OrderListListener, cartpk: String?, prdCode: String?, cusId: List<String>?, orderStatus: List<String>?, pageNo: Int, isPrdCode: Boolean) {
        val weakListener = WeakReference<OrderListListener>(listener)
        val request = OrderListRequest()
        if (!StringUtils.isBlank(cartpk)) {
            request.orderNo = cartpk
        }
        if (!StringUtils.isBlank(prdCode)) {
            request.setPrdCode(prdCode)
        }
        // A null or empty cusId list sets no client filter.
        if (null != cusId && !cusId.isEmpty()) {
            request.setClientIdList(cusId)
        }

        if (null != orderStatus && !orderStatus.isEmpty()) {
            request.setOrderStatusForClientList(orderStatus)
        }

        if (isPrdCode) {
            request.setFindType("6")
        }

        // Same 180-day window ending at the moment of the call as in doGetMyOrderList.
        val calendar = Calendar.getInstance()
        request.setEndTime(calendar.getTimeInMillis())
        calendar.add(Calendar.DAY_OF_YEAR, - 180)
        request.setStartTime(calendar.getTimeInMillis())
        val pageBean = PageBean(pageNo, 10)
        request.setPagingQuery(pageBean)

        // Both failure paths below report through onOrderListResult, the same callback as the
        // personal order list.
        NetWorkHelper.getInstance().post("front/order/v2/team_list", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onOrderListResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: OrderListResponse? = JsonUtils.fromJson2(rspString, OrderListResponse::class.java) as OrderListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onOrderListResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        onOrderListResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onOrderListResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Uses a GET with the order number appended to the path, e.g. orderNo A1 gives
     * front/order/v2/delete/A1. orderNo is non-null and not checked, so an empty string produces a
     * path ending in the slash.
     */
    fun doDeleteOrder(listener: OrderListener, orderNo: String) {
        val weakListener = WeakReference<OrderListener>(listener)
        val newURL = "front/order/v2/delete/" + orderNo
        NetWorkHelper.getInstance().get(newURL, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    onDeleteOrderResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // The body is parsed as EmptyRsp, and only success, code and msg matter to the
                // caller through onDeleteOrderResult.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: BaseResponse? = JsonUtils.fromJson2(rspString, EmptyRsp::class.java) as BaseResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            onDeleteOrderResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        onDeleteOrderResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        onDeleteOrderResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Queries cancelled purchase entries from the last 180 days, filtered by product code, order
     * number and client ids when present, and reports through OnUnShippedListResult.
     */
    fun getCancelList(listener: UnShippedListListener, prdCode: String?, cusID: List<String>?, orderNo: String?, pageNo: Int) {
        val weakListener = WeakReference<UnShippedListListener>(listener)
        val request = OrderListRequest()
        if (!StringUtils.isBlank(prdCode)) {
            // Each filter is set only when present; blank strings and null or empty lists leave
            // their fields unset.
            request.prdCode = prdCode
        }
        if (!StringUtils.isBlank(orderNo)) {
            request.orderNo = orderNo
        }
        if (null != cusID && !cusID.isEmpty()) {
            request.setClientIdList(cusID)
        }

        // Same 180-day window and page built from pageNo and 10 as the order list calls.
        val calendar = Calendar.getInstance()
        request.setEndTime(calendar.getTimeInMillis())
        calendar.add(Calendar.DAY_OF_YEAR, - 180)
        request.setStartTime(calendar.getTimeInMillis())
        val pageBean = PageBean(pageNo, 10)
        request.setPagingQuery(pageBean)
        NetWorkHelper.getInstance().post("manage-psi/purchase/front/permission-all/cancelshipped/list", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    OnUnShippedListResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // The body is parsed as ShippedListResponse, the same type the shipped and
                // unshipped lists use.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: ShippedListResponse? = JsonUtils.fromJson2(rspString, ShippedListResponse::class.java) as ShippedListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            OnUnShippedListResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        OnUnShippedListResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        OnUnShippedListResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Same request shape and filters as getCancelList but against the unshipped endpoint; results
     * reach the listener through the same OnUnShippedListResult callback.
     */
    fun getUnShippedList(listener: UnShippedListListener, prdCode: String?, cusID: List<String>?, orderNo: String?, pageNo: Int) {
        val weakListener = WeakReference<UnShippedListListener>(listener)
        val request = OrderListRequest()
        if (!StringUtils.isBlank(prdCode)) {
            request.prdCode = prdCode
        }

        if (!StringUtils.isBlank(orderNo)) {
            request.orderNo = orderNo
        }

        if (null != cusID && !cusID.isEmpty()) {
            request.setClientIdList(cusID)
        }

        // The window ends at the call time and starts 180 days earlier, from one Calendar
        // instance.
        val calendar = Calendar.getInstance()
        request.setEndTime(calendar.getTimeInMillis())
        calendar.add(Calendar.DAY_OF_YEAR, - 180)
        request.setStartTime(calendar.getTimeInMillis())

        val pageBean = PageBean(pageNo, 10)
        request.setPagingQuery(pageBean)
        NetWorkHelper.getInstance().post("manage-psi/purchase/front/permission-all/unshipped/list", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    OnUnShippedListResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // Parsing, reLogin and delivery follow the same rules as getCancelList.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: ShippedListResponse? = JsonUtils.fromJson2(rspString, ShippedListResponse::class.java) as ShippedListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            OnUnShippedListResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        OnUnShippedListResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        OnUnShippedListResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Unlike the cancelled and unshipped lists, accepts only an order number filter; no product
     * code or client ids are sent.
     */
    @JvmStatic
    fun getShippedList(listener: ShippedListListener, orderNo: String?, pageNo: Int) {
        val weakListener = WeakReference<ShippedListListener>(listener)
        val request = OrderListRequest()

        if (!StringUtils.isBlank(orderNo)) {
            request.orderNo = orderNo
        }

        // Same 180-day window and page built from pageNo and 10 as the other list calls.
        val calendar = Calendar.getInstance()
        request.setEndTime(calendar.getTimeInMillis())
        calendar.add(Calendar.DAY_OF_YEAR, - 180)
        request.setStartTime(calendar.getTimeInMillis())

        val pageBean = PageBean(pageNo, 10)
        request.setPagingQuery(pageBean)
        NetWorkHelper.getInstance().post("manage-psi/purchase/front/permission-all/shipped/list", request, object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    OnShippedListResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // The body is parsed as ShippedListResponse and handed to OnShippedListResult
                // under the same null and reLogin rules.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: ShippedListResponse? = JsonUtils.fromJson2(rspString, ShippedListResponse::class.java) as ShippedListResponse?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            OnShippedListResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        OnShippedListResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        OnShippedListResult(null, errMsg)
                    }
                }
            }
        })
    }

    /**
     * Fetches the current user's info with a parameterless GET and reports through
     * OnUserInfoResult.
     */
    @JvmStatic
    fun getUserInfo(listener: UserInfoListener) {
        val weakListener = WeakReference<UserInfoListener>(listener)
        NetWorkHelper.getInstance().get("front/user/info/v1", object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                weakListener.get()?.apply {
                    val errMsg = "服务器返回异常"
                    OnUserInfoResult(null, errMsg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode: Int = response.code
                // The body is parsed as UserInfoRsp; a failed response with an ignorable code
                // triggers reLogin and leaves the listener uncalled, like every other call here.
                if (statusCode == 200) {
                    val rspString = response.body!!.string()
                    val rsp: UserInfoRsp? = JsonUtils.fromJson2(rspString, UserInfoRsp::class.java) as UserInfoRsp?
                    if (null == rsp) {
                        weakListener.get()?.apply {
                            val errMsg = "服务器返回异常"
                            OnUserInfoResult(null, errMsg)
                        }
                        return
                    }
                    if (!rsp.success) {
                        val code = rsp.code
                        if (null != code && HttpErrors.isIgnorableError(code)) {
                            // 废弃报文
                            AuthHelper.reLogin()
                            return
                        }
                    }
                    weakListener.get()?.apply {
                        OnUserInfoResult(rsp, rsp.msg)
                    }
                } else {
                    response.close()
                    weakListener.get()?.apply {
                        val errMsg = HttpErrors.httpErrorMessage(statusCode)
                        OnUserInfoResult(null, errMsg)
                    }
                }
            }
        })
    }
}
