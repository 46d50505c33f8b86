/*
 * Three static calls to the new-store pass opening-help API: load the saved step, upload one
 * photo, and save the step. Each call wraps its listener in a WeakReference and builds its own
 * OkHttp Callback. All three callbacks check in the same order: network failure, then a non-200
 * status, then an unparseable body, then an expired session, and finally hand on the parsed reply.
 * The listener is looked up again inside the callback, so a listener that has already been
 * collected gets no result.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.StringResponse;
import com.fennovik.biz.entity.storepass.StartBusinessHelpRequest;
import com.fennovik.biz.entity.storepass.StartBusinessHelpResponse;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Loads and saves the opening-help step of the new-store pass, and uploads its photos. Each call
 * reports once to a weakly held listener, unless the session has expired.
 */
public class StoreStartHelpModel {
    /**
     * bean is null on failure; errorMsg is either the failure text or the server's msg.
     */
    public interface StoreStartBusinessListener {
        void onDataResult(StartBusinessHelpResponse bean, String errorMsg);
    }

    /**
     * bean is null on failure, but the slot numbers still come through, so the failure can be
     * matched to its slot.
     */
    public interface UploadFileListener {
        void onDataResult(StringResponse bean, int sectionId, int type, int index, String errorMsg);
    }

    /**
     * bean is typed BaseResponse, but doPostStartHelpData hands it an EmptyRsp.
     */
    public interface CommitStartHelpListener {
        void onDataCommitResult(BaseResponse bean, String errorMsg);
    }

    public static void doGetStartBusinessData(StoreStartBusinessListener listener) {
        // Held weakly so the pending request doesn't keep the listener alive; if the listener is
        // collected first, the result is dropped.
        WeakReference<StoreStartBusinessListener> listenerRef = new WeakReference<StoreStartBusinessListener>(listener);
        String fullUrl = "front/newStorePassApply/getStartHelp";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The reference is read only when the callback fires, and a null means nothing is
                // reported.
                final StoreStartBusinessListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // Read once before the status check, so every later branch uses the same, possibly
                // null, listener.
                final StoreStartBusinessListener listener = listenerRef.get();
                if (code != 200) {
                    if (listener != null) {
                        listener.onDataResult(null, HttpErrors.httpErrorMessage(code));
                    }
                    // Closed here because the body is never read on this path; the other paths
                    // close it by reading the body with string().
                    response.close();
                    return;
                }
                // string() reads the whole body into memory and closes it, and a null from
                // fromJson2 is answered below with the fixed failure text.
                StartBusinessHelpResponse bean = JsonUtils.fromJson2(response.body().string(), StartBusinessHelpResponse.class);
                if (bean == null) {
                    if (listener != null) {
                        listener.onDataResult(null, "服务器返回异常");
                    }
                    return;
                }
                // The null check on code comes first, so a failed reply without a code reaches the
                // listener instead of the session check. A reply whose code isIgnorableError
                // accepts goes to AuthHelper.handleInvalidSession, and the listener is never
                // called.
                if (!bean.success && bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                    AuthHelper.handleInvalidSession();
                    return;
                }
                // Reached for success and for ordinary failures alike; the listener tells them
                // apart by bean.success, with msg as the text.
                if (listener != null) {
                    listener.onDataResult(bean, bean.msg);
                }
            }
        });
    }

    /**
     * Uploads one photo as the multipart part "file"; sectionId, type and index come back with the
     * result so the caller knows which photo slot the URL belongs to.
     */
    public static void doUploadFile(UploadFileListener listener, File file, int sectionId, int type, int index) {
        WeakReference<UploadFileListener> listenerRef = new WeakReference<UploadFileListener>(listener);
        // OkHttp reads the file from disk only when the request body is written, so the file must
        // still exist then. The part's file name is file.getName().
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("multipart/form-data")))
                .build();

        // Uses request, which takes the ready multipart body, while the other two calls use get
        // and post.
        NetWorkHelper.getSharedInstance().request("front/common/upload", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final UploadFileListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDataResult(null, sectionId, type, index, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final UploadFileListener listener = listenerRef.get();
                if (code != 200) {
                    if (listener != null) {
                        listener.onDataResult(null, sectionId, type, index, HttpErrors.httpErrorMessage(code));
                    }
                    response.close();
                    return;
                }
                // The reply's one-string model is what the listener receives as the result of this
                // upload.
                StringResponse bean = JsonUtils.fromJson2(response.body().string(), StringResponse.class);
                if (bean == null) {
                    if (listener != null) {
                        listener.onDataResult(null, sectionId, type, index, "服务器返回异常");
                    }
                    return;
                }
                if (!bean.success && bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                    AuthHelper.handleInvalidSession();
                    return;
                }
                if (listener != null) {
                    listener.onDataResult(bean, sectionId, type, index, bean.msg);
                }
            }
        });
    }

    public static void doPostStartHelpData(CommitStartHelpListener listener, StartBusinessHelpRequest request) {
        WeakReference<CommitStartHelpListener> listenerRef = new WeakReference<CommitStartHelpListener>(listener);
        String fullUrl = "front/newStorePassApply/saveStartHelp";

        // request is handed to post as it is, and the reply is parsed as EmptyRsp and passed on as
        // a BaseResponse.
        NetWorkHelper.getSharedInstance().post(fullUrl, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final CommitStartHelpListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDataCommitResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final CommitStartHelpListener listener = listenerRef.get();
                if (code != 200) {
                    if (listener != null) {
                        listener.onDataCommitResult(null, HttpErrors.httpErrorMessage(code));
                    }
                    response.close();
                    return;
                }
                EmptyRsp bean = JsonUtils.fromJson2(response.body().string(), EmptyRsp.class);
                if (bean == null) {
                    if (listener != null) {
                        listener.onDataCommitResult(null, "服务器返回异常");
                    }
                    return;
                }
                if (!bean.success && bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                    AuthHelper.handleInvalidSession();
                    return;
                }
                if (listener != null) {
                    listener.onDataCommitResult(bean, bean.msg);
                }
            }
        });
    }
}
