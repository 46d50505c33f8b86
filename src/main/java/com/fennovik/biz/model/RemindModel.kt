/*
 * Wraps the reminder endpoints: fetching a filtered page of reminders, looking up a member by
 * mobile number, and adding or deleting a reminder entry. Each method hands NetWorkHelper a
 * request plus an OkHttp Callback that turns the outcome into at most one listener call. A network
 * failure, a non-200 status or an unparsable body gives a null result with a message. An
 * unsuccessful reply with an ignorable code goes to AuthHelper.handleExpired instead. Otherwise
 * the parsed body is passed only when success is true. The object keeps no state between calls.
 */
package com.fennovik.biz.model

import android.text.TextUtils
import app.config.AuthHelper
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.member.RemindMemberRsp
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.util.JsonUtils
import java.io.IOException

object RemindModel {
    /**
     * 获取已过滤的提醒列表
     *
     * @param listener      回调接口
     * @param searchTimeFlag   时间筛选标识
     * @param memberMobile      会员手机号
     */
    fun getFilterRemindList(listener: FilterRemindListener?, searchTimeFlag: Int?, memberMobile: String?, page: Int) {
        // Paging is fixed at 20 items; with page 2, no time flag and an empty mobile the path is
        // wechat-mp/jdeSn/list?page=2&size=20, and each optional filter adds one more query pair.
        val url = StringBuilder("wechat-mp/jdeSn/list")
        url.append("?page=").append(page)
        url.append("&size=").append(20);
        if (searchTimeFlag != null) url.append("&searchTimeFlag=$searchTimeFlag")
        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves the
        // mobile filter out.
        if (!TextUtils.isEmpty(memberMobile)) url.append("&memberMobile=$memberMobile")

        NetWorkHelper.getInstance().get(url = url.toString(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.getFilterRemindListResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    // The body is not read on this path, so closing here releases the response; on
                    // the other paths reading the body with string() does that.
                    response.close()
                    listener?.getFilterRemindListResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }
                val rsp = JsonUtils.fromJson2(response.body!!.string(), RemindMemberRsp::class.java)
                if (rsp == null) {
                    listener?.getFilterRemindListResult(null, "服务器返回异常")
                    return
                }
                // An unsuccessful reply whose code HttpErrors treats as ignorable ends in the
                // expired-session handling, and the listener gets no callback at all.
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                // A server-side refusal also yields a null rsp, so null alone does not separate
                // network, HTTP, parse and business failures; only msg differs.
                listener?.getFilterRemindListResult(if (rsp.success) rsp else null, rsp.msg)
            }

        })
    }


    /**
     * 根据手机号获取会员信息
     *
     * @param listener      回调接口
     * @param memberMobile      会员手机号
     */
    fun getMemberInfo(listener: FilterRemindListener?, memberMobile: String?) {
        // memberMobile is concatenated as given, so a null value becomes the text null in the
        // query.
        val url = "wechat-mp/member/findByMobile" + "?mobile=" + memberMobile
        // The reply is parsed as RemindMemberRsp and reported through the same callback as the
        // list request, so a listener used for both cannot tell from the callback which request
        // answered.
        NetWorkHelper.getInstance().get(url, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.getFilterRemindListResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    response.close()
                    listener?.getFilterRemindListResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }
                val rsp = JsonUtils.fromJson2(response.body!!.string(), RemindMemberRsp::class.java)
                if (rsp == null) {
                    listener?.getFilterRemindListResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener?.getFilterRemindListResult(if (rsp.success) rsp else null, rsp.msg)
            }

        })
    }

    /**
     * 添加到提醒列表
     *
     * @param listener      回调接口
     */
    fun addFilterRemind(listener: EditFilterRemindListener?, model: RemindMemberRsp.ModelDTO?) {
        // model is handed to NetWorkHelper.post as the request body; a successful reply reaches
        // the listener as a non-null EmptyRsp.
        NetWorkHelper.getInstance().post("wechat-mp/jdeSn/add", model, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onEditResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    response.close()
                    listener?.onEditResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }
                val rsp = JsonUtils.fromJson2(response.body!!.string(), EmptyRsp::class.java)
                if (rsp == null) {
                    listener?.onEditResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener?.onEditResult(if (rsp.success) rsp else null, rsp.msg)
            }

        })
    }

    /**
     * 从提醒列表删除
     *
     * @param listener      回调接口
     */
    fun delFilterRemind(listener: EditFilterRemindListener?, model: RemindMemberRsp.ModelDTO?) {
        // Identical to addFilterRemind apart from the endpoint, so a listener shared by both
        // cannot tell add from delete.
        NetWorkHelper.getInstance().post("wechat-mp/jdeSn/delete", model, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onEditResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.code != 200) {
                    response.close()
                    listener?.onEditResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }
                val rsp = JsonUtils.fromJson2(response.body!!.string(), EmptyRsp::class.java)
                if (rsp == null) {
                    listener?.onEditResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                listener?.onEditResult(if (rsp.success) rsp else null, rsp.msg)
            }

        })
    }

    /**
     * Gets results of getFilterRemindList and getMemberInfo: rsp is non-null only on reported
     * success, and msg is a fixed local text, an HTTP error message or the server's msg.
     */
    interface FilterRemindListener {
        fun getFilterRemindListResult(rsp: RemindMemberRsp?, msg: String?)
    }

    /**
     * Gets results of addFilterRemind and delFilterRemind under the same null and msg rules.
     */
    interface EditFilterRemindListener {
        fun onEditResult(response: EmptyRsp?, msg: String?)
    }
}
