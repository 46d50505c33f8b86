/*
 * Posts a paged, sortable boxing-list query for one list id and reports the outcome through a
 * single listener callback. doGetPackingList builds a BoxingRequest with a nested PagingQuery and
 * posts it through NetWorkHelper. The OkHttp callback turns a network failure, an unparsable body,
 * a non-200 status or a parsed response into one onPackingListResult call. The listener is held
 * only weakly, and an unsuccessful response with an ignorable code ends in AuthHelper.logout with
 * no callback.
 */
package com.fennovik.biz.model.logistics

import app.config.AuthHelper
import app.util.JsonUtils
import com.fennovik.biz.entity.logistics.GetBoxingResponse
import java.io.IOException
import java.lang.ref.WeakReference
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object PackingListModel {

    /**
     * Request body for the boxing query; doGetPackingList sets only the page index, so pageSize
     * keeps its default of 20.
     */
    class BoxingRequest {
        /**
         * 列表id
         */
        var id: String? = null

        /**
         * 分页参数
         */
        var pagingQuery: PagingQuery? = null

        /**
         * 列排序
         */
        var orderColumn: String? = null

        class PagingQuery {

            /**
             * 页码
             */
            var pageIndex = 1

            /**
             * 每页数量
             */
            var pageSize = 20
        }
    }

    interface PackingListListener {

        fun onPackingListResult(response: GetBoxingResponse?, message: String?)
    }

    fun doGetPackingList(
        listener: PackingListListener,
        id: String?,
        pageIndex: Int,
        orderColumn: String?
    ) {

        // Only a weak reference is kept, so the pending request does not hold the listener; each
        // callback re-reads it and silently skips delivery once it has been cleared.
        val refListener = WeakReference(listener)

        val request = BoxingRequest()
        request.id = id
        request.orderColumn = orderColumn

        val paging = BoxingRequest.PagingQuery()
        paging.pageIndex = pageIndex

        request.pagingQuery = paging

        NetWorkHelper.getInstance()
            .post(
                "manage-psi/purchase/front/permission-all/boxing/get/v2",
                request,
                object : Callback {
                    // A transport failure reports a null response with a fixed message, and the
                    // exception itself is dropped.
                    override fun onFailure(call: Call, e: IOException) {
                        refListener.get()?.onPackingListResult(null, "服务器返回异常")
                    }

                    override fun onResponse(call: Call, response: Response) {

                        when (val statusCode = response.code) {
                            200 -> {
                                // The body is read fully here; string() consumes and closes it, so
                                // it cannot be read a second time.
                                val content = response.body!!.string()
                                val searchResponse = JsonUtils.fromJson2(
                                    content,
                                    GetBoxingResponse::class.java
                                )

                                // A body that parses to null is reported the same way as a
                                // transport failure.
                                if (searchResponse == null) {
                                    refListener.get()?.onPackingListResult(null, "服务器返回异常")
                                    return
                                }

                                // Only an unsuccessful response with an ignorable code
                                // short-circuits into logout; any other unsuccessful response
                                // falls through and is delivered with its msg.
                                if (!searchResponse.success) {
                                    if (searchResponse.code != null && HttpErrors.isIgnorableError(
                                            searchResponse.code
                                        )
                                    ) {
                                        AuthHelper.logout()
                                        return
                                    }
                                }

                                refListener.get()
                                    ?.onPackingListResult(searchResponse, searchResponse.msg)
                            }
                            else -> {
                                // The body is never read on this path, so the response is closed
                                // before the status is mapped to a message, e.g. 500 gets whatever
                                // HttpErrors.httpErrorMessage returns for 500.
                                response.close()
                                refListener.get()
                                    ?.onPackingListResult(null, HttpErrors.httpErrorMessage(statusCode))
                            }
                        }
                    }
                })

    }
}
