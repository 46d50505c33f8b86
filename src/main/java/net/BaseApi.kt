package net

import android.os.Handler
import android.os.Looper
import app.config.AuthHelper
import app.util.JsonUtils
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.entity.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Base of the API objects (PosApi, CartService). A request goes through NetWorkHelper (base URL, JSON body, auth
 * headers); the reply is parsed into the given class and handed to the callback on the main thread, unless the
 * screen whose lifecycle key came with the request has ended by then. A reply with code 104 or 403 also ends the
 * login (AuthHelper) before the callback sees it.
 */
open class BaseApi {

    fun <T> requestGet(
        apiName: String,
        tClass: Class<T>,
        resultCallback: ResultCallback<T>?,
        keyApi: LifecycleTransformer<*>?
    ) {
        NetWorkHelper.getInstance().get(apiName, ReplyHandler(tClass, resultCallback, keyApi))
    }

    fun <T> requestPost(
        apiName: String,
        tClass: Class<T>,
        param: TreeMap<String, Any?>?,
        resultCallback: ResultCallback<T>?,
        keyApi: LifecycleTransformer<*>?
    ) {
        NetWorkHelper.getInstance().post(apiName, param, ReplyHandler(tClass, resultCallback, keyApi))
    }

    fun <T> get(path: String, tClass: Class<T>, callback: ResultCallback<T>?, rt: LifecycleTransformer<*>?) =
        requestGet(path, tClass, callback, rt)

    fun <T> post(
        path: String,
        tClass: Class<T>,
        params: TreeMap<String, Any?>?,
        callback: ResultCallback<T>?,
        rt: LifecycleTransformer<*>?
    ) = requestPost(path, tClass, params, callback, rt)

    private class ReplyHandler<T>(
        private val tClass: Class<T>,
        private val callback: ResultCallback<T>?,
        keyApi: LifecycleTransformer<*>?
    ) : Callback {
        private val alive = AtomicBoolean(true)

        // Completes when the screen's lifecycle reaches the event its key was bound to.
        @Suppress("UNCHECKED_CAST")
        private val watch: Disposable? = (keyApi as ObservableTransformer<Any, Any>?)?.let {
            Observable.never<Any>().compose(it).subscribe({}, {}, { alive.set(false) })
        }

        override fun onFailure(call: Call, e: IOException) {
            deliver { callback?.onError(ApiError(ApiError.NETWORK, "网络异常")) }
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            val body = response.use { it.body?.string() }
            if (code != 200) {
                deliver { callback?.onError(ApiError(code, HttpErrors.httpErrorMessage(code))) }
                return
            }
            val data = JsonUtils.fromJson2(body, tClass)
            if (data == null) {
                deliver { callback?.onError(ApiError(ApiError.PARSE, "服务器返回异常")) }
                return
            }
            if (data is BaseResponse && !data.success && HttpErrors.isIgnorableError(data.code)) {
                mainHandler.post { AuthHelper.handleAuthError() }
            }
            deliver { callback?.onSuccess(data) }
        }

        private fun deliver(action: () -> Unit) {
            mainHandler.post {
                watch?.dispose()
                if (alive.get()) action()
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** An empty parameter map; its keys go out sorted. */
        @JvmStatic
        fun newParams(): TreeMap<String, Any?> = TreeMap()

        @JvmStatic
        fun createParams(): TreeMap<String, Any?> = newParams()

        /** The pagingQuery object of a list request: the page asked for and PAGE_SIZE. */
        @JvmStatic
        fun pagingParams(pageIndex: Int?): TreeMap<String, Any?> {
            val paging = newParams()
            paging["pageIndex"] = pageIndex
            paging["pageSize"] = PAGE_SIZE
            return paging
        }

        @JvmStatic
        fun pagingParam(pageIndex: Int?): TreeMap<String, Any?> = pagingParams(pageIndex)
    }
}
