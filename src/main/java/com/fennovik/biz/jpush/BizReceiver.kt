/*
 * Handles push-service broadcasts by their action string. It logs the incoming extras, relays
 * custom messages to listeners in this process through a local broadcast, and hands the extras of
 * a clicked notification to PushMessageHandler. onReceive picks the branch and broadcastMessage
 * does the relay. The companion's buildMessageText only formats the extras for the log line, and
 * every other action is only logged.
 */
package com.fennovik.biz.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcastHelper
import app.push.PushMessageHandler

import org.json.JSONException
import org.json.JSONObject

import common.Logger

/**
 * com.fennovik.biz.jpush.BizReceiver
 *
 * @description 自定义广播
 */
class BizReceiver : BroadcastReceiver() {

    /**
     * Copies the message text and the extras string out of the push bundle under the keys
     * push_receiver_message and push_receiver_extras; either may be null when the bundle lacks it.
     * The local broadcast reaches only receivers registered with LocalBroadcastManager in this
     * process.
     */
    private fun broadcastMessage(context: Context, bundle: Bundle) {
        val extrasMsg = bundle.getString("cn.jpush.android.MESSAGE")
        val messageExtras = bundle.getString("cn.jpush.android.EXTRA")

        val intent = Intent("com.fennovik.biz.MESSAGE_RECEIVED_ACTION")
        intent.putExtra("push_receiver_message", extrasMsg)
        intent.putExtra("push_receiver_extras", messageExtras)
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent)

    }

    /**
     * Any exception thrown by the branches below is caught and logged, so a malformed push never
     * propagates out of the receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // An intent with no extras is dropped before any logging, since every branch reads
            // from the bundle.
            val bundle = intent.extras ?: return

            Logger.info("[MyReceiver] onReceive - ${intent.action}, extras: ${buildMessageText(bundle)}")

            if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
                val regId = bundle.getString("cn.jpush.android.REGISTRATION_ID")
                Logger.debug("BizReceiver","[MyReceiver] 接收Registration Id : $regId")

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action) { //收到自定义信息
                Logger.debug("BizReceiver","[MyReceiver] 接收到推送下来的自定义消息: ${bundle.getString("cn.jpush.android.MESSAGE")}")
                broadcastMessage(context, bundle)

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
                Logger.debug("BizReceiver","[MyReceiver] 接收到推送下来的通知")
                // getInt returns 0 when the id key is absent from the bundle.
                val notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
                Logger.debug("BizReceiver","[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) { //点击通知栏
                Logger.debug("BizReceiver","[MyReceiver] 用户点击打开了通知")
                val messageExtras = bundle.getString("cn.jpush.android.EXTRA")
                // Only the extras string is passed on, and the click handler works from that
                // string alone.
                PushMessageHandler.clickPushMsg(context,messageExtras)
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK" == intent.action) {
                Logger.debug("BizReceiver","[MyReceiver] 用户收到到RICH PUSH CALLBACK: ${bundle.getString("cn.jpush.android.EXTRA")}")
            } else if ("cn.jpush.android.intent.CONNECTION" == intent.action) {
                // This flag is read from the intent itself rather than the bundle, and defaults to
                // false when missing.
                val connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",
                        false)
                Logger.debug("BizReceiver","[MyReceiver]${intent.action} connected state change to $connected")
            } else {
                Logger.debug("BizReceiver","[MyReceiver] Unhandled intent - ${intent.action}")
            }
        } catch (e: Exception) {
            Logger.error("异常了---》$e")
        }

    }

    companion object BundleFormatter {
        /**
         * Builds one newline-led line per bundle key, in keySet order. The extras JSON is expanded
         * into one line per JSON key. If that JSON is empty the key is skipped; if it fails to
         * parse, the error is logged and no line is added.
         */
        private fun buildMessageText(extras: Bundle): String {
            val b = StringBuilder()
            for (key in extras.keySet()) {
                when(key){
                    "cn.jpush.android.EXTRA"->{
                        if (TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA"))) {
                            Logger.debug("BizReceiver","This message has no Extra data")
                            continue
                        }
                        try {
                            val json = JSONObject(extras.getString("cn.jpush.android.EXTRA"))
                            val it = json.keys()
                            while (it.hasNext()) {
                                val myKey = it.next()
                                b.append("\nkey:$key, value: [" +
                                        myKey + " - " + json.optString(myKey) + "]")
                            }
                        } catch (e: JSONException) {
                            Logger.error("BizReceiver","Get message extra JSON error!")
                        }
                    }
                    "cn.jpush.android.NOTIFICATION_ID"->{
                        // trimIndent drops the leading empty line, the trailing blank line and the
                        // four-space indent, so an id of 5 appends
                        // "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5", the same shape as the
                        // JSON branch.
                        b.append("\n    \n    key:$key, value:${extras.getInt(key)}\n    ".trimIndent())
                    }
                    "cn.jpush.android.CONNECTION_CHANGE"->{
                        b.append("\n    \n    key:$key, value:${extras.getBoolean(key)}\n    ".trimIndent())
                    }
                    else->{
                        // get returns a value of any other type, which the template renders with
                        // its toString.
                        b.append("\n    \n    key:$key, value:${extras.get(key)}\n    ".trimIndent())
                    }
                }
                }
            return b.toString()
        }
    }
}
