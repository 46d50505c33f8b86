/*
 * Handles JPush work for the app: setAlias registers an alias with JPush, and clickPushMsg turns a
 * tapped notification's extras JSON into navigation. clickPushMsg first parses the extras into
 * local fields, including a per-login message id from idMap and nested values from jsonParams. It
 * then walks one ordered if/else chain where the first match wins: a detail URL, an order, a
 * package sale, a packing list, a typed screen, and last the message list. If the outer parse
 * throws, for example on malformed extras, the message list opens and nothing else runs.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.config.BaseInfo
import app.util.StringUtils
import cn.jpush.android.api.JPushInterface
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.ui.activities.BuySalePackageActivity
import com.fennovik.biz.ui.activities.ContractListActivity
import com.fennovik.biz.ui.activities.ETupOrderDetailActivity
import com.fennovik.biz.ui.activities.MemberListActivity
import com.fennovik.biz.ui.activities.logistics.PackingListActivity
import com.fennovik.biz.ui.activities.pass.NewEmployeeStudyActivity
import com.fennovik.biz.ui.activities.pass.NewStorePassMainActivity
import com.fennovik.biz.ui.activities.pass.StartBusinessActivity
import com.fennovik.biz.ui.activities.pass.StartOverActivity
import com.fennovik.biz.ui.activities.pass.StorePracticeActivity
import com.fennovik.biz.ui.activities.pass.StoreStartHelpActivity
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import common.Logger

object PushMessageHandler {


    fun setAlias(context: Context?, sequence: Int, alias: String) {
        Logger.d("-----JpushUtil.setAlias---->>$alias")
        JPushInterface.setAlias(context, sequence, alias)
    }


    fun clickPushMsg(context: Context, extrasJson: String?) {
        Logger.d("=======clickPushMsg======>>>$extrasJson")
        // Every field starts as an empty string, and optString gives "" for absent keys, so a
        // missing key leaves the branch tests below false rather than hitting null.
        var url = ""
        var sendType = ""
        var msgId: Long = 0
        var orderId = ""
        var orderType = ""
        var skipPageType = ""
        var pid = ""
        var sendTypeName = ""
        var floorName: String? = null
        var type = ""
        var jsonParams = ""
        try {
            val jsonObject = JSONObject(extrasJson)
            url = jsonObject.optString("outsendDetailUrl")
            sendType = jsonObject.optString("sendType")
            sendTypeName = jsonObject.optString("sendTypeName")
            val id = jsonObject.optString("id")
            jsonParams = jsonObject.optString("jsonParams")
            val idMap = jsonObject.optString("idMap")
            msgId = 0
            // The message id comes from idMap keyed by the current login: the uid for employee
            // group "1", else the employee code. Example: idMap {"u7":42} with uid "u7" gives 42;
            // a missing key gives 0 and falls back to the top-level msgId. With no idMap at all,
            // msgId stays 0 and the top-level msgId is not read.
            if (!TextUtils.isEmpty(idMap)) {
                val mapJson = JSONObject(idMap)
                val baseInfo = BaseInfo.getInstance()
                msgId = if (baseInfo.isEmployeeGroupOne) {
                    mapJson.optLong(baseInfo.uid)
                } else {
                    mapJson.optLong(baseInfo.employeeCode)
                }
                if (msgId == 0L) {
                    msgId = jsonObject.optLong("msgId")
                }
            }
            // jsonParams has its own catch, so a malformed value only skips these fields and the
            // values parsed above still drive routing. etupType is itself a JSON string nested
            // inside jsonParams, hence the second parse.
            if (!TextUtils.isEmpty(jsonParams)) {
                try {
                    val etupTypeObj = JSONObject(jsonParams)
                    val etupTypeStr = etupTypeObj.optString("etupType")
                    if (!TextUtils.isEmpty(etupTypeStr)) {
                        val jsonObject1 = JSONObject(etupTypeStr)
                        orderId = jsonObject1.optString("orderId")
                        orderType = jsonObject1.optString("type")
                    }
                    skipPageType = etupTypeObj.optString("skipPageType")
                    pid = etupTypeObj.optString("pid")
                    floorName = etupTypeObj.optString("floorName")
                    type = etupTypeObj.optString("type")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            ARouter.getInstance().build("/app/Message").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
            return
        }

        // An order id without a sendType is treated as sendType "3", so the order-detail branch
        // takes it. Example: orderId "88" with sendType "" becomes sendType "3".
        if (!TextUtils.isEmpty(orderId) && TextUtils.isEmpty(sendType)) {
            sendType = "3"
        }

        // Branch order sets priority: a non-empty detail URL wins over every other field, even
        // when an order id is also present; the browser opens with a fixed title and the message
        // id as text.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/app/browser")
                    .withString("title_name", "消息详情")
                    .withString("fms_url", url)
                    .withString("msg_id", msgId.toString())
                    .withString("From", "PUSH_MSG")
                    .withString("browser_jump_name", "msg_notice")
                    .navigation()
        } else if ("3" == sendType && !TextUtils.isEmpty(orderId)) {
            var intent = Intent(context, ETupOrderDetailActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is set because context need not be an Activity, and starting
            // an activity from a non-Activity context requires it; every branch below does the
            // same.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("From", "msg_notice")
            // Order id and type are sent as Ints through StringUtils.parseIntSafe, while msgId
            // goes as a Long.
            intent.putExtra("order_id", StringUtils.parseIntSafe(orderId))
            intent.putExtra("order_type", StringUtils.parseIntSafe(orderType))
            intent.putExtra("msg_id", msgId)
            context.startActivity(intent)
        } else if ("5" == sendType && !TextUtils.isEmpty(floorName)) {
            var intent = Intent(context, BuySalePackageActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if ("102" == skipPageType) {
            // Packing-list pushes carry the packing code in pid.
            var intent = Intent(context, PackingListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packing_code", pid)
            context.startActivity(intent)
        } else if ("XINDIANDAKA" == type) {
                // jsonParams is parsed again to read gameRoundId; ids "1" to "6" each pick a
                // screen and return. Any other id, a parse error or an empty jsonParams falls
                // through to the message list below.
                if (!TextUtils.isEmpty(jsonParams)) {
                    try {
                        val etupTypeObj = JSONObject(jsonParams)
                        val gameRoundId = etupTypeObj.optString("gameRoundId")
                        var intent: Intent? = null
                        when (gameRoundId) {
                            "1" -> intent = Intent(context, NewStorePassMainActivity::class.java)
                            "2" -> intent = Intent(context, StartOverActivity::class.java)
                            "3" -> intent = Intent(context, StorePracticeActivity::class.java)
                            "4" -> intent = Intent(context, StoreStartHelpActivity::class.java)
                            "5" -> intent = Intent(context, NewEmployeeStudyActivity::class.java)
                            "6" -> intent = Intent(context, StartBusinessActivity::class.java)
                        }
                        if (intent != null) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                ARouter.getInstance().build("/app/Message").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        } else if ("CONTRACT" == type) {
                    // The message is marked read only when a positive id was found; the result
                    // goes to SingleMsgReadListener and is not awaited before the contract list
                    // opens with argument 1.
                    if (msgId > 0) {
                        MsgModel.doSetSingleMsgRead(SingleMsgReadListener(), msgId.toString())
                    }
                        ContractListActivity.openContractList(1)
                } else if ("WORK_ORDER_NOTICE" == type) {
                    // Opens the work-order editor with the id from jsonParams and intent_type
                    // false; with empty or malformed jsonParams no screen opens.
                    if (!TextUtils.isEmpty(jsonParams)) {
                        try {
                            ARouter.getInstance().build("/app/WorkOrderEdit")
                                .withString("intent_data", JSONObject(jsonParams).optString("id"))
                                .withBoolean("intent_type", false).navigation()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else if ("MYMEMBER" == type) {
                    if (!TextUtils.isEmpty(jsonParams)) {
                        try {
                            // getJSONArray throws when tagIds is missing, and the catch then means
                            // no screen opens. The ids are joined with commas: [3, 7, 9] becomes
                            // "3,7,9"; an empty array gives "" and the member list still opens.
                            var arr = JSONObject(jsonParams).getJSONArray("tagIds")
                            val len = arr.length()
                            var tags = ""
                            var i = 0
                            while (i < len) {
                                tags = if (TextUtils.isEmpty(tags)) {
                                    arr.get(i).toString()
                                } else {
                                    "$tags,${arr.get(i).toString()}"
                                }
                                i++
                            }
                            var intent=Intent(context,MemberListActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("tagIds",tags)
                            context.startActivity(intent)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Fallback for everything unmatched: the message list opens with sendType and
                    // its display name as extras.
                    ARouter.getInstance().build("/app/Message").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("msg_item_type", sendType)
                            .withString("msg_item_title", sendTypeName)
                    .navigation()
                }
    }
}
