/*
 * Uploads a local file to the server as a multipart form, either alone or with a caller-chosen
 * name, and reports the parsed StringResponse to an UploadListener. Each upload holds the listener
 * only through a WeakReference, so a pending request does not keep it alive, and a collected
 * listener gets no result. A network error, a non-200 status or an unparsable body gives a null
 * response with a message. An unsuccessful reply with an ignorable code goes to
 * AuthHelper.handleExpired and the listener is not told.
 */
package com.fennovik.biz.model

import app.config.AuthHelper
import com.fennovik.biz.entity.StringResponse
import net.HttpErrors
import net.NetWorkHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import app.util.JsonUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

object UploadModel {
    private fun getFileSuffix(file: File?): String? {
        var fileSubName = "jpg"
        if (file == null) return fileSubName
        val fName = file.name
        if (fName.indexOf(".") != -1 && fName.indexOf(".") != 0) {
            fileSubName = fName.substring(fName.indexOf(".") + 1)
        }
        return fileSubName
    }

    fun doUploadFile(file: File, l: UploadListener) {
        val listener = WeakReference(l)
        // The form has one part named file, carrying the file's own name and contents with media
        // type multipart/form-data.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
                .build()
        NetWorkHelper.getInstance().request(url = "front/common/upload", body = bodyBuilder, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.get()?.onUploadResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                // The weak reference is resolved once, so every branch below reports to the same
                // listener or, if it has already been collected, to none.
                val uploadListener = listener.get()
                if (response.code != 200) {
                    response.close()
                    uploadListener?.onUploadResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }

                val rsp = JsonUtils.fromJson2(response.body!!.string(), StringResponse::class.java)
                if (rsp == null) {
                    uploadListener?.onUploadResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                // Unlike the failure branches, a parsed reply is passed even when success is
                // false, so the listener has to check rsp.success itself.
                uploadListener?.onUploadResult(rsp, rsp.msg)
            }

        })
    }

    fun doUploadFileByName(fileName: String, file: File, l: UploadListener) {
        val listener = WeakReference(l)
        // Same form as doUploadFile plus a text part named name holding fileName.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
                .addFormDataPart("name", fileName)
                .build()
        NetWorkHelper.getInstance().request(url = "front/common/uploadFileByName", body = bodyBuilder, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.get()?.onUploadResult(null, "服务器返回异常")
            }

            override fun onResponse(call: Call, response: Response) {
                val uploadListener = listener.get()
                if (response.code != 200) {
                    response.close()
                    uploadListener?.onUploadResult(null, HttpErrors.httpErrorMessage(response.code))
                    return
                }

                val rsp = JsonUtils.fromJson2(response.body!!.string(), StringResponse::class.java)
                if (rsp == null) {
                    uploadListener?.onUploadResult(null, "服务器返回异常")
                    return
                }
                if (!rsp.success && rsp.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                    AuthHelper.handleExpired()
                    return
                }

                uploadListener?.onUploadResult(rsp, rsp.msg)
            }

        })
    }

    /**
     * 上传图片到服务器
     */
    fun doUploadImage(listener: UploadListener, file: File?) {
        // A null file sends no request and never calls the listener.
        if (file != null) {
            doUploadFile(file, listener)
        }
    }


    interface UploadListener {
        fun onUploadResult(response: StringResponse?, msg: String?)
    }
}
