/*
 * Sends point-of-sale order requests (after-sale creation, cart edits, payment or order change,
 * cart submission and reason-list lookups) through NetWorkHelper and reports each outcome to a
 * listener interface made for that operation. Each method picks a fixed endpoint path, posts a
 * body or issues a GET, and passes an OkHttp Callback that maps the result for the listener. An
 * IOException gives null data. Status 200 gives the JSON body parsed by JsonUtils.fromJson2 into
 * that method's response type. Any other status closes the response and gives null data with a
 * message from HttpErrors. The object keeps no state, so methods can be called in any order.
 */
package com.fennovik.biz.model

import app.util.JsonUtils
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.POSCancelReasonRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSPayReq
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

object POSModel {
    /**
     * Result callback for afterAdd; data is non-null only when the server answered with status
     * 200.
     */
    interface AfterAddListener {
        fun onAddResult(data: EmptyRsp?, msg: String?)
    }

    /**
     * Posts the order detail ModelBean to the after-sale add endpoint; a null bean is passed
     * straight to post, and a null listener means the result is dropped.
     */
    fun afterAdd(listener: AfterAddListener?, bean: POSOrderDetailRes.ModelBean?) {
        NetWorkHelper.getInstance().post("pos-client-order/pcorder/afterSale/add", bean, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onAddResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                // Only exactly 200 counts as success; a 201 or 204, for example, takes the else
                // branch and is reported with null data.
                if (response.code == 200) {
                    // string() reads the whole body, and OkHttp closes the body once it has been
                    // read, so this branch needs no explicit close.
                    val emptyRsp = JsonUtils.fromJson2(response.body?.string(), EmptyRsp::class.java)
                    listener?.onAddResult(emptyRsp, "服务器返回异常")
                } else {
                    // The body is not read on this path, so it is closed here to release the
                    // connection; response.code stays readable after close because the Response
                    // object holds it.
                    response.close()
                    listener?.onAddResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Shared by changeProduct2Cart and batchProductFromCart, so one implementation can handle both
     * single and bulk cart edits.
     */
    interface POSEditCartListener {
        fun editCartResult(data: EmptyRsp?, msg: String?)
    }

    /**
     * Sends a change for one SKU; the response is parsed as EmptyRsp.
     */
    fun changeProduct2Cart(listener: POSEditCartListener?, reqData: CartInfoRes.SkusBean) {
        NetWorkHelper.getInstance()
                .post("pos-client-order/pcorder/changeProduct2Cart", reqData, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        listener?.editCartResult(null, "服务器返回异常")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (response.code == 200) {
                            val emptyRsp = JsonUtils.fromJson2(response.body?.string(), EmptyRsp::class.java)
                            listener?.editCartResult(emptyRsp, "服务器返回异常")
                        } else {
                            response.close()
                            listener?.editCartResult(null, HttpErrors.httpErrorMessage(response.code))
                        }
                    }
                })
    }

    /**
     * Posts the whole list as one request body to the bulk endpoint; the list and its elements may
     * be null and are passed to post unchanged.
     */
    fun batchProductFromCart(listener: POSEditCartListener?, list: List<CartInfoRes.SkusBean?>?) {
        NetWorkHelper.getInstance().post("pos-client-order/pcorder/changeAllProduct2Cart", list, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.editCartResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val emptyRsp = JsonUtils.fromJson2(response.body?.string(), EmptyRsp::class.java)
                    listener?.editCartResult(emptyRsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.editCartResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Result callback for modifyOrder, used whichever of its two endpoints was chosen.
     */
    interface POSPayListener {
        fun payOrderResult(data: EmptyRsp?, msg: String?)
    }

    /**
     * Chooses the endpoint from cancelId: with cancelId 3 the request goes to cancelOrder, while a
     * null, 0 or negative cancelId sends it to payOrder. The same POSPayReq body is posted in both
     * cases.
     */
    fun modifyOrder(listener: POSPayListener?, reqData: POSPayReq) {
        //如果cancelid 大于 0 ，表明改单
        val url: String = if (reqData.cancelId != null && reqData.cancelId.toInt() > 0) "pos-client-order/pcorder/clientOrder/cancelOrder" else "pos-client-order/pcorder/clientOrder/payOrder"
        NetWorkHelper.getInstance().post(url, reqData, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.payOrderResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val emptyRsp = JsonUtils.fromJson2(response.body?.string(), EmptyRsp::class.java)
                    listener?.payOrderResult(emptyRsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.payOrderResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Unlike the cart and pay listeners, this one receives a full POSOrderDetailRes instead of
     * EmptyRsp.
     */
    interface POSCommitListener {
        fun onCommitResult(data: POSOrderDetailRes?, msg: String?)
    }

    /**
     * Submits the cart DTO; a null dto is passed to post unchanged.
     */
    fun commitOrder(listener: POSCommitListener?, dto: CartInfoRes.ModelDTO?) {
        NetWorkHelper.getInstance().post("pos-client-order/pcorder/submitCartByOperateId", dto, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onCommitResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    // The body is parsed into POSOrderDetailRes, which also contains the ModelBean
                    // type that afterAdd posts.
                    val rsp = JsonUtils.fromJson2(response.body?.string(), POSOrderDetailRes::class.java)
                    listener?.onCommitResult(rsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.onCommitResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Shared by all four reason lookups, which all parse into POSCancelReasonRes.
     */
    interface CancelReasonListener {
        fun onCancelReasonResult(data: POSCancelReasonRes?, msg: String?)
    }

    /**
     * A GET with no parameters; it differs from the three refund lookups below only in its path.
     */
    fun getOrderCancelReasons(listener: CancelReasonListener?) {
        NetWorkHelper.getInstance().get("pos-client-order/pcorder/baseParam/cancelReasons", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onCancelReasonResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val rsp = JsonUtils.fromJson2(response.body?.string(), POSCancelReasonRes::class.java)
                    listener?.onCancelReasonResult(rsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.onCancelReasonResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    //售后所有类型原因列表
    fun getRefundAllReasons(listener: CancelReasonListener?) {
        NetWorkHelper.getInstance().get("pos-client-order/pcorder/baseParam/refundReasonsAll", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onCancelReasonResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val rsp = JsonUtils.fromJson2(response.body?.string(), POSCancelReasonRes::class.java)
                    listener?.onCancelReasonResult(rsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.onCancelReasonResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Same flow as getRefundAllReasons, but it requests the refundMoneyReasons path.
     */
    fun getRefundMoneyReasons(listener: CancelReasonListener?) {
        NetWorkHelper.getInstance().get("pos-client-order/pcorder/baseParam/refundMoneyReasons", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onCancelReasonResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val rsp = JsonUtils.fromJson2(response.body?.string(), POSCancelReasonRes::class.java)
                    listener?.onCancelReasonResult(rsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.onCancelReasonResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Same flow again, for the refundReasons path; a caller that needs several reason lists must
     * issue separate calls, each reporting to its own listener.
     */
    fun getRefundReasons(listener: CancelReasonListener?) {
        NetWorkHelper.getInstance().get("pos-client-order/pcorder/baseParam/refundReasons", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onCancelReasonResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    val rsp = JsonUtils.fromJson2(response.body?.string(), POSCancelReasonRes::class.java)
                    listener?.onCancelReasonResult(rsp, "服务器返回异常")
                } else {
                    response.close()
                    listener?.onCancelReasonResult(null, HttpErrors.httpErrorMessage(response.code))
                }
            }
        })
    }

    /**
     * Callback type that carries an affected SKU and an isAdd flag; nothing in this object calls
     * it.
     */
    interface POSCartOperationListener {
        fun onOperation(bean: CartInfoRes.SkusBean?, isAdd: Boolean)
    }
}
