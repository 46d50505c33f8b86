/*
 * Loads and saves the new-employee study step of the store-pass flow: a GET fills an
 * EmployeeStudyResponse and a POST sends an EmployeeStudyRequest, each reporting through its own
 * weakly held listener interface. Both follow one path: a transport failure or non-200 status
 * gives a null bean and an error text, a null parse gives the fixed error text, and an ignorable
 * failure code hands control to AuthHelper with no listener call. They differ on a non-successful
 * body: the GET passes the bean through, the POST passes null. The two calls share no state and
 * need no order.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.storepass.EmployeeStudyRequest;
import com.fennovik.biz.entity.storepass.EmployeeStudyResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewEmployeeStudyModel {
    public interface NewEmployeeStudyListener {
        /**
         * Receives null only on a transport, status or parse failure; otherwise the bean arrives
         * with its success flag unchecked.
         */
        void onDataResult(EmployeeStudyResponse bean, String errorMsg);
    }

    public static void doGetEmployeeStudyData(NewEmployeeStudyListener listener) {
        // The weak reference lets the object that started the request be collected while it is
        // pending; each callback re-reads it and skips notification when it is gone.
        WeakReference<NewEmployeeStudyModel.NewEmployeeStudyListener> listenerRef = new WeakReference<NewEmployeeStudyModel.NewEmployeeStudyListener>(listener);
        String fullUrl = "front/newStorePassApply/getNewstoreRequired";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final NewEmployeeStudyModel.NewEmployeeStudyListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final NewEmployeeStudyModel.NewEmployeeStudyListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    // string() pulls the whole body into memory before JsonUtils parses it, and an
                    // OkHttp body can be consumed only once.
                    String jsonStr = response.body().string();
                    EmployeeStudyResponse bean = JsonUtils.fromJson(jsonStr, EmployeeStudyResponse.class);

                    // 返回空
                    if (bean == null) {
                        if (listener != null){
                            listener.onDataResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    if (!bean.success) {
                        // 提示session过期
                        String errorCode = bean.code;
                        // A null code skips the session check, so a failure body without a code
                        // falls through to the listener like any other failure.
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

                    // Both branches make the same call, so the listener gets the bean whether or
                    // not success is set and must test bean.success itself.
                    if (bean.success){
                        if (listener != null){
                            listener.onDataResult(bean, bean.msg);
                        }
                    }else{
                        if (listener != null){
                            listener.onDataResult(bean, bean.msg);
                        }
                    }
                } else {// 请求失败
                    response.close();
                    // 通知前端
                    if (listener != null){
                        listener.onDataResult(null, HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    public interface CommitEmployeeStudyListener {
        /**
         * bean is typed as BaseResponse; the POST parses into EmptyRsp, which must therefore be
         * assignable to it.
         */
        void onDataCommitResult(BaseResponse bean, String errorMsg);
    }

    public static void doPostEmployeeStudyData(CommitEmployeeStudyListener listener, EmployeeStudyRequest request) {
        WeakReference<NewEmployeeStudyModel.CommitEmployeeStudyListener> listenerRef = new WeakReference<NewEmployeeStudyModel.CommitEmployeeStudyListener>(listener);
        String fullUrl = "front/newStorePassApply/saveNewstoreRequired";

        // request is handed unchanged to NetWorkHelper.post as the body object.
        NetWorkHelper.getSharedInstance().post(fullUrl, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final NewEmployeeStudyModel.CommitEmployeeStudyListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataCommitResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final NewEmployeeStudyModel.CommitEmployeeStudyListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    EmptyRsp bean = JsonUtils.fromJson(jsonStr, EmptyRsp.class);

                    // 返回空
                    if (bean == null) {
                        if (listener != null){
                            listener.onDataCommitResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    if (!bean.success) {
                        // 提示session过期
                        String errorCode = bean.code;
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

                    if (listener != null){
                        // Only a successful save yields a non-null bean; a rejected save gives
                        // (null, msg), so a null bean alone does not separate a network error from
                        // a server refusal.
                        listener.onDataCommitResult(bean.success?bean:null, bean.msg);
                    }
                } else {// 请求失败
                    response.close();
                    // 通知前端
                    if (listener != null){
                        listener.onDataCommitResult(null, HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }
}
