/*
 * Builds OkHttp requests for the app's API and sends them asynchronously through HttpCore's shared
 * client. Each public method first calls buildRequest, which resolves relative paths against
 * ApiUrls.baseUrl and adds fixed platform, version and device headers. It then adds token, user
 * and group headers, read from BaseInfo.holder.instance at call time, and passes the request to
 * send. Results come back only through the caller's Callback, on an OkHttp thread. One shared
 * instance comes from getInstance.
 */
package net

import app.config.BaseInfo
import app.util.DeviceUtil
import app.util.JsonUtils
import http.HttpCore
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class NetWorkHelper {

    companion object {
        private var instance: NetWorkHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): NetWorkHelper =
            instance ?: NetWorkHelper().also { instance = it }

        @JvmStatic
        fun getSharedInstance(): NetWorkHelper = getInstance()
    }

    /**
     * A url containing "http" anywhere is kept as given; otherwise it is appended to baseUrl, e.g.
     * "/orders/list" becomes baseUrl + "orders/list" because the leading slash is dropped.
     */
    private fun toFullUrl(url: String): String =
        if (!url.contains("http")) ApiUrls.withBaseUrl(url) else url

    private fun buildRequest(url: String): Request.Builder {
        val builder = Request.Builder()
            .url(toFullUrl(url))
            .addHeader("x_request_platform", "ANDROID")
            .addHeader("x_request_app_version", "5.10.0")
            .addHeader("x_request_application", "fms_app")
            .addHeader("x_systemOS_version", DeviceUtil.getDeviceAndroidVersion())
            .addHeader("x_vendor_version", DeviceUtil.getDeviceDisplay())
        return builder
    }

    /**
     * enqueue returns at once; OkHttp invokes the callback later on one of its worker threads. A reply whose
     * body breaks off while onResponse reads it goes to onFailure, as a call that failed does.
     */
    private fun send(request: Request, callback: Callback) {
        // Delegation with by forwards onFailure as is, so only onResponse needs overriding.
        HttpCore.getInstance().client.newCall(request).enqueue(object : Callback by callback {
            override fun onResponse(call: Call, response: Response) =
                try { callback.onResponse(call, response) } catch (e: IOException) { callback.onFailure(call, e) }
        })
    }

    /**
     * The !! cannot fail for this fixed, well-formed literal; toMediaTypeOrNull returns null only
     * for strings it cannot parse.
     */
    private fun jsonMediaType(): MediaType =
        "application/json; charset=UTF-8".toMediaTypeOrNull()!!

    /**
     * No method is set on the builder, so OkHttp sends a GET.
     */
    fun get(url: String, callback: Callback) {
        val builder = buildRequest(url)
        val holder = BaseInfo.holder
        holder.instance.loginToken?.let { builder.addHeader("x_auth_token", it) }
        // Store users send storeCode as x_user_id, and others send employeeCode; if the chosen
        // code is null, no x_user_id is sent, even when the other code is set.
        if (holder.instance.isStoreUser) {
            holder.instance.storeCode?.let { builder.addHeader("x_user_id", it) }
        } else {
            holder.instance.employeeCode?.let { builder.addHeader("x_user_id", it) }
        }
        holder.instance.employeeGroup?.let { builder.addHeader("x_employee_group", it) }
        send(builder.build(), callback)
    }

    fun post(url: String, params: Any?, callback: Callback) {
        val jsonString = JsonUtils.jsonFormatter(params)
        // The charset in the media type sets how jsonString is encoded into bytes.
        val requestBody = RequestBody.create(jsonMediaType(), jsonString)
        val builder = buildRequest(url)
        val holder = BaseInfo.holder
        holder.instance.loginToken?.let { builder.addHeader("x_auth_token", it) }
        if (holder.instance.isStoreUser) {
            holder.instance.storeCode?.let { builder.addHeader("x_user_id", it) }
        } else {
            holder.instance.employeeCode?.let { builder.addHeader("x_user_id", it) }
        }
        holder.instance.employeeGroup?.let { builder.addHeader("x_employee_group", it) }
        val request = builder.post(requestBody).build()
        send(request, callback)
    }

    fun put(url: String, params: Any?, callback: Callback) {
        val jsonString = JsonUtils.jsonFormatter(params)
        val requestBody = RequestBody.create(jsonMediaType(), jsonString)
        // Adds the same auth headers as get and post, through addAuthHeaders.
        val request = addAuthHeaders(buildRequest(url)).put(requestBody).build()
        send(request, callback)
    }

    /** The login token, user and group headers, each only when its value is known. */
    private fun addAuthHeaders(builder: Request.Builder): Request.Builder {
        val info = BaseInfo.holder.instance
        info.loginToken?.let { builder.addHeader("x_auth_token", it) }
        (if (info.isStoreUser) info.storeCode else info.employeeCode)?.let { builder.addHeader("x_user_id", it) }
        info.employeeGroup?.let { builder.addHeader("x_employee_group", it) }
        return builder
    }

    fun request(url: String, body: RequestBody?, callback: Callback) {
        val builder = buildRequest(url)
        val holder = BaseInfo.holder
        holder.instance.loginToken?.let { builder.addHeader("x_auth_token", it) }
        if (holder.instance.isStoreUser) {
            holder.instance.storeCode?.let { builder.addHeader("x_user_id", it) }
        } else {
            holder.instance.employeeCode?.let { builder.addHeader("x_user_id", it) }
        }
        holder.instance.employeeGroup?.let { builder.addHeader("x_employee_group", it) }
        // A null body leaves the default GET; any body is sent as a POST.
        body?.let { builder.post(it) }
        send(builder.build(), callback)
    }
}
