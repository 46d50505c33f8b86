/*
 * Runs product searches and a typed product index lookup over GET, and delivers parsed
 * GoodsSearchResponse results to a listener. doSearchGoodsNew and doSearchGoodsOld differ only in
 * the endpoint path they hand to doSearchGoods, which URL-encodes the key and reports through
 * onSearchGoodsResult. getGoodsTJ repeats the same response handling but reports through
 * onSearchGoodsResultTJ. Each request keeps its listener only weakly, and a response that arrives
 * after the listener is gone is closed without being delivered. An unsuccessful response with an
 * ignorable code ends in AuthHelper.logout instead of a callback.
 */
package com.fennovik.biz.model.logistics

import app.config.AuthHelper
import app.util.JsonUtils
import com.fennovik.biz.entity.logistics.GoodsSearchResponse
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object SearchGoodsModel {

    /**
     * There are two callbacks so that one listener can tell search results apart from getGoodsTJ
     * results; a null response comes with an error message instead.
     */
    interface SearchGoodsResultListener {
        fun onSearchGoodsResult(response: GoodsSearchResponse?, message: String?)

        fun onSearchGoodsResultTJ(response: GoodsSearchResponse?, message: String?)
    }

    private fun doSearchGoods(
        listener: SearchGoodsResultListener, searchKey: String, path: String
    ) {

        val refListener = WeakReference(listener)

        // The key is form-encoded as UTF-8 and appended as the only query parameter, e.g. "red
        // shoe" becomes path?search=red+shoe, so path must not already carry a query string.
        val url = "$path?search=${URLEncoder.encode(searchKey, "UTF-8")}"

        NetWorkHelper.getInstance()
            .get(url, object : Callback {
                // There is no response to close here, so the reference is checked inline and
                // delivery is skipped if it has been cleared.
                override fun onFailure(call: Call, e: IOException) {
                    refListener.get()?.onSearchGoodsResult(null, "服务器返回异常")
                }

                override fun onResponse(call: Call, response: Response) {

                    // If the listener has been collected, the response is closed and nothing is
                    // parsed; return response.close() exits onResponse with Unit.
                    val myListener = refListener.get() ?: return response.close()

                    when (val statusCode = response.code) {
                        200 -> {
                            val content = response.body!!.string()
                            val searchResponse = JsonUtils.fromJson2(
                                content,
                                GoodsSearchResponse::class.java
                            )

                            if (searchResponse == null) {
                                myListener.onSearchGoodsResult(null, "服务器返回异常")
                                return
                            }
                            // Only an ignorable code leads to logout without a callback; other
                            // unsuccessful responses still reach the listener with the server msg.
                            if (!searchResponse.success) {
                                if (searchResponse.code != null && HttpErrors.isIgnorableError(
                                        searchResponse.code
                                    )
                                ) {
                                    AuthHelper.logout()
                                    return
                                }
                            }

                            myListener.onSearchGoodsResult(searchResponse, searchResponse.msg)
                        }
                        else -> {
                            // Closing before the callback releases the connection, because this
                            // path never reads the body.
                            response.close()
                            myListener.onSearchGoodsResult(
                                null,
                                HttpErrors.httpErrorMessage(statusCode)
                            )
                        }
                    }
                }
            })
    }

    /**
     * Uses the manage-psi inventory product path as the search base.
     */
    fun doSearchGoodsNew(listener: SearchGoodsResultListener, searchKey: String) {
        doSearchGoods(
            listener, searchKey, "manage-psi/fmsItemInventory/product/"
        )
    }

    /**
     * Uses the front order searchProduct path; result handling is identical to doSearchGoodsNew.
     */
    fun doSearchGoodsOld(listener: SearchGoodsResultListener, searchKey: String) {
        doSearchGoods(
            listener, searchKey, "front/order/v2/searchProduct"
        )
    }

    /**
     * The type is placed into the path without encoding, so it must already be path-safe, e.g.
     * "hot" requests manage-psi/fmsItemInventory/product/index/hot.
     */
    fun getGoodsTJ(listener: SearchGoodsResultListener, type: String) {
        val refListener = WeakReference(listener)
        val url = "manage-psi/fmsItemInventory/product/index/$type"

        NetWorkHelper.getInstance()
            .get(url, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    refListener.get()?.onSearchGoodsResultTJ(null, "服务器返回异常")
                }

                override fun onResponse(call: Call, response: Response) {
                    // As in doSearchGoods, a collected listener means the response is closed
                    // unread.
                    val myListener = refListener.get() ?: return response.close()
                    when (val statusCode = response.code) {
                        200 -> {
                            val content = response.body!!.string()
                            val searchResponse = JsonUtils.fromJson2(
                                content,
                                GoodsSearchResponse::class.java
                            )

                            if (searchResponse == null) {
                                myListener.onSearchGoodsResultTJ(null, "服务器返回异常")
                                return
                            }
                            if (!searchResponse.success) {
                                if (searchResponse.code != null && HttpErrors.isIgnorableError(
                                        searchResponse.code
                                    )
                                ) {
                                    // Logout replaces the TJ callback, so the listener receives
                                    // nothing for this request.
                                    AuthHelper.logout()
                                    return
                                }
                            }

                            myListener.onSearchGoodsResultTJ(searchResponse, searchResponse.msg)
                        }
                        else -> {
                            response.close()
                            myListener.onSearchGoodsResultTJ(
                                null,
                                HttpErrors.httpErrorMessage(statusCode)
                            )
                        }
                    }
                }
            })
    }
}
