/*
 * Fetches marketing-activity data from the server: the enrollment detail of one activity, the
 * activity list for a store, and the members enrolled in an activity. Each method sends a GET
 * through NetWorkHelper and reports back through its own listener interface, holding that listener
 * only weakly. All three share the same response handling. On HTTP 200 the body is parsed. An
 * ignorable server failure code triggers a logout instead of a callback. Otherwise the listener
 * gets the bean on success, or null plus a message.
 */
package com.fennovik.biz.model

import com.fennovik.biz.entity.member.ActionMembersBean
import com.fennovik.biz.entity.member.StoreScheduleBean

import java.io.IOException
import java.lang.ref.WeakReference

import app.config.AuthHelper

import net.HttpErrors
import net.NetWorkHelper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import app.util.JsonUtils

/**
 * com.fennovik.biz.model.ActionModel
 *
 * @description 营销活动model接口
 */
object ActionModel {

    /**
     * Receives the detail bean only when the server flags success; otherwise it gets null together
     * with a message to show.
     */
    interface ActionDetailListener {
        fun onActionDetailResult(result: ActionMembersBean?, message: String?)
    }


    /**
     * Gets a null bean on any failure, along with the server's msg or an HTTP or network error
     * text.
     */
    interface ActionListListener {
        fun onActionListResult(result: StoreScheduleBean?, message: String?)
    }

    /**
     * Follows the same null-or-bean contract, used by doGetMemberByAction.
     */
    interface ActionInvitateListener {
        fun onActionInvitateResult(result: ActionMembersBean?, message: String?)
    }

    //活动详情
    @JvmStatic
    fun doGetActionDetail(listener: ActionDetailListener, id: Long?) {
        // The request holds the listener weakly, so a screen closed before the response can be
        // collected, and its result is then dropped without notice.
        val listenerRef = WeakReference(listener)
        NetWorkHelper.getInstance().get("front/pos/prom/new/enrollInfo/$id", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listenerRef.get()?.onActionDetailResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                if (code == 200) {
                    // string() reads the whole body and closes it, so only the non-200 branch
                    // needs an explicit close.
                    val actionMembersBean = JsonUtils.fromJson2(response.body!!.string(), ActionMembersBean::class.java)
                    if (actionMembersBean == null) {
                        listenerRef.get()?.onActionDetailResult(null, "服务器返回异常")
                        return
                    }
                    // When HttpErrors treats the server's failure code as ignorable,
                    // AuthHelper.logoutOnExpired is called and the listener is never called back.
                    if (!actionMembersBean.success && HttpErrors.isIgnorableError(actionMembersBean.code)) {
                        AuthHelper.logoutOnExpired()
                        return
                    }
                    // Even for a non-success body the server's msg is forwarded, so the caller can
                    // show it while receiving null.
                    listenerRef.get()?.onActionDetailResult(if (actionMembersBean.success) actionMembersBean else null, actionMembersBean.msg)
                } else {
                    response.close()
                    // For any status other than 200 the message is whatever
                    // HttpErrors.httpErrorMessage returns for that code.
                    listenerRef.get()?.onActionDetailResult(null, HttpErrors.httpErrorMessage(code))
                }
            }
        })
    }

    //活动列表
    fun doGetActionList(listener: ActionListListener, query: String?) {
        // Unlike doGetActionDetail this has no @JvmStatic, so Java callers reach it through
        // ActionModel.INSTANCE.
        val listenerRef = WeakReference(listener)
        // Only page 1 is requested, with pageSize 1000, and nothing asks for later pages; query is
        // placed into the storeCode parameter.
        NetWorkHelper.getInstance().get("front/pos/prom/new/promList?page=1&pageSize=1000&storeCode=$query", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listenerRef.get()?.onActionListResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                if (code == 200) {
                    val storeScheduleBean = JsonUtils.fromJson2(response.body!!.string(), StoreScheduleBean::class.java)
                    if (storeScheduleBean == null) {
                        listenerRef.get()?.onActionListResult(null, "服务器返回异常")
                        return
                    }
                    if (!storeScheduleBean.success && HttpErrors.isIgnorableError(storeScheduleBean.code)) {
                        AuthHelper.logoutOnExpired()
                        return
                    }
                    listenerRef.get()?.onActionListResult(if (storeScheduleBean.success) storeScheduleBean else null, storeScheduleBean.msg)
                } else {
                    response.close()
                    listenerRef.get()?.onActionListResult(null, HttpErrors.httpErrorMessage(code))
                }
            }
        })
    }

    //获取活动用户
    fun doGetMemberByAction(listener: ActionInvitateListener,actionId: String?) {
        val listenerRef = WeakReference(listener)
        // actionId goes into the path as it is; a null id becomes the text null.
        val getMemByActionUrl = "front/pos/prom/new/getEnroll/$actionId"
        NetWorkHelper.getInstance().get(getMemByActionUrl, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listenerRef.get()?.onActionInvitateResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                if (code == 200) {
                    val actionMembersBean = JsonUtils.fromJson2(response.body!!.string(), ActionMembersBean::class.java)
                    if (actionMembersBean == null) {
                        listenerRef.get()?.onActionInvitateResult(null, "服务器返回异常")
                        return
                    }
                    if (!actionMembersBean.success && HttpErrors.isIgnorableError(actionMembersBean.code)) {
                        AuthHelper.logoutOnExpired()
                        return
                    }
                    // Follows the same outcome rules as doGetActionDetail: the bean on success,
                    // null with msg otherwise.
                    listenerRef.get()?.onActionInvitateResult(if (actionMembersBean.success) actionMembersBean else null, actionMembersBean.msg)
                } else {
                    response.close()
                    listenerRef.get()?.onActionInvitateResult(null, HttpErrors.httpErrorMessage(code))
                }
            }
        })
    }
}
