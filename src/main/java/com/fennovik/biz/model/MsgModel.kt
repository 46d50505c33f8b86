/*
 * Every request goes through NetWorkHelper.getInstance() and hands its listener method to one
 * generic callback built by reply. That keeps parsing, HTTP-status handling and the login check in
 * one place. The two list calls share itemRequest and differ only in the page number and in which
 * listener method hears the result. Listeners are nullable, and a null one means the result is
 * dropped.
 */
package com.fennovik.biz.model

import app.config.AuthHelper
import app.util.JsonUtils
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.msg.MessageItemRequest
import com.fennovik.biz.entity.msg.MsgDeleteReq
import com.fennovik.biz.entity.msg.MsgListRsp
import java.io.IOException
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The message centre's requests: unread count, message types, the messages of a type (pages of 10), marking one
 * read and deleting one or a whole type. Each listener hears once, on an OkHttp thread: with the reply, or with
 * null and a message when the request failed. A reply whose code ends the login goes to AuthHelper instead.
 */
object MsgModel {

    /**
     * The page size of every message-list request; itemRequest puts it into each page query.
     */
    private const val PAGE_SIZE = 10

    interface UnReadListener {
        /** response.model is the number of unread messages; response is null unless the server succeeded. */
        fun onMsgUnReadCountResult(response: EmptyRsp?, desc: String?)
    }

    interface MsgTypeListListener {
        fun onMsgTypeListResult(model: MsgListRsp?, errorMessage: String?)
    }

    interface MsgItemListListener {
        fun onMsgItemListResult(rsp: MsgListRsp?, msg: String?)

        fun onMoreMsgItemListResult(rsp: MsgListRsp?, msg: String?)
    }

    interface SetReadListener {
        fun onSetSingleMsgReadResult(rsp: EmptyRsp?, msg: String?)
    }

    interface DeleteSingleMsgListener {
        fun onGetDeleteSingleMsgResult(rsp: EmptyRsp?, msg: String?)
    }

    interface DeleteTypeMsgListener {
        fun onGetDeleteTypeMsgResult(model: EmptyRsp?, errorMessage: String?)
    }

    @JvmStatic
    fun doGetMsgUnReadCount(listener: UnReadListener?) {
        // Unlike the other calls, this one passes the reply on only when success is true. A reply
        // with success false reaches the listener as null plus the server's msg.
        NetWorkHelper.getInstance().get("front/message/unReadCount", reply(EmptyRsp::class.java) { rsp, msg ->
            listener?.onMsgUnReadCountResult(if (rsp?.success == true) rsp else null, msg)
        })
    }

    @JvmStatic
    fun doGetMsgTypeList(listener: MsgTypeListListener?) {
        NetWorkHelper.getInstance().get("front/message/typeList", reply(MsgListRsp::class.java) { rsp, msg ->
            listener?.onMsgTypeListResult(rsp, msg)
        })
    }

    @JvmStatic
    fun doGetMsgItemList(listener: MsgItemListListener?, sendType: String?) {
        // Always asks for page 1, and the result goes to onMsgItemListResult.
        NetWorkHelper.getInstance().post("front/message/list", itemRequest(sendType, 1), reply(MsgListRsp::class.java) { rsp, msg ->
            listener?.onMsgItemListResult(rsp, msg)
        })
    }

    @JvmStatic
    fun doGetMoreMsgItemList(listener: MsgItemListListener?, sendType: String?, page: Int) {
        // page is sent as given, so the caller keeps count, for example page 2 after the first
        // page. The result goes to onMoreMsgItemListResult, apart from the first-page callback.
        NetWorkHelper.getInstance().post("front/message/list", itemRequest(sendType, page), reply(MsgListRsp::class.java) { rsp, msg ->
            listener?.onMoreMsgItemListResult(rsp, msg)
        })
    }

    @JvmStatic
    fun doSetSingleMsgRead(listener: SetReadListener?, msgId: String?) {
        // msgId goes into the query string as it is; by Kotlin string templates a null id becomes
        // the text null.
        NetWorkHelper.getInstance().get("front/message/read?id=$msgId", reply(EmptyRsp::class.java) { rsp, msg ->
            listener?.onSetSingleMsgReadResult(rsp, msg)
        })
    }

    @JvmStatic
    fun doDeleteSingleMsg(listener: DeleteSingleMsgListener?, msgId: Long) {
        NetWorkHelper.getInstance().get("front/message/delete?id=$msgId", reply(EmptyRsp::class.java) { rsp, msg ->
            listener?.onGetDeleteSingleMsgResult(rsp, msg)
        })
    }

    @JvmStatic
    fun doDeleteTypeMsg(listener: DeleteTypeMsgListener?, sendType: String?) {
        // Deletes all messages of sendType in one call, with sendType sent in a request body
        // rather than the query string.
        val request = MsgDeleteReq()
        request.sendType = sendType
        NetWorkHelper.getInstance().post("front/message/deleteByType", request, reply(EmptyRsp::class.java) { rsp, msg ->
            listener?.onGetDeleteTypeMsgResult(rsp, msg)
        })
    }

    /**
     * Builds the body of one message-list page: sendType plus a fresh page query, for example
     * pageIndex 2 and pageSize 10.
     */
    private fun itemRequest(sendType: String?, page: Int): MessageItemRequest {
        val request = MessageItemRequest()
        request.sendType = sendType
        request.pagingQuery = MessageItemRequest.PageQuery()
        request.pagingQuery.pageIndex = page
        request.pagingQuery.pageSize = PAGE_SIZE
        return request
    }

    /** Parses the reply into cls and hands it on with the server's msg, or null with the reason it failed. */
    private fun <T : BaseResponse> reply(cls: Class<T>, result: (T?, String?) -> Unit) = object : Callback {
        // An IOException, such as no connection or a timeout, reaches the listener as null with
        // the fixed failure text.
        override fun onFailure(call: Call, e: IOException) {
            result(null, "服务器返回异常")
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            // The body is read inside use, so the response is closed on every path, the non-200
            // one included, before anything is parsed.
            val body = response.use { it.body?.string() }
            if (code != 200) {
                // HttpErrors turns the status into text, and the body already read is ignored.
                result(null, HttpErrors.httpErrorMessage(code))
                return
            }
            // A null from fromJson2 is treated as a bad body.
            val rsp = JsonUtils.fromJson2(body, cls)
            when {
                rsp == null -> result(null, "服务器返回异常")
                // A failed reply whose code isIgnorableError accepts goes to
                // AuthHelper.handleAuthError, and the listener never hears back. Every other
                // reply, whether it succeeded or not, goes through with its msg.
                !rsp.success && HttpErrors.isIgnorableError(rsp.code) -> AuthHelper.handleAuthError()
                else -> result(rsp, rsp.msg)
            }
        }
    }
}
