/*
 * Loads and saves the start-up meeting step of the store-pass flow. The GET parses a
 * StartOverResponse. The POST sends back a StartOverResponse.ModelBean, the nested type the GET
 * response uses, and parses the reply as EmptyRsp. Each call reports to its own weakly held
 * listener, checked for reachability before every notification. Both methods forward any parsed
 * bean with its msg, so listeners must read success themselves. Transport, status and parse
 * failures give a null bean, and ignorable failure codes go to AuthHelper with no callback.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.storepass.StartOverResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StartOverModel {
    public interface StartOverListener {
        /**
         * A null bean means the request or the parse failed; a non-null bean may still carry
         * success false.
         */
        void onDataResult(StartOverResponse bean, String errorMsg);
    }

    public static void doGetStartOverData(StartOverListener listener) {
        // Only this weak reference is captured by the anonymous Callback, so the listener can be
        // reclaimed while the request is in flight.
        WeakReference<StartOverModel.StartOverListener> listenerRef = new WeakReference<StartOverModel.StartOverListener>(listener);
        String fullUrl = "front/newStorePassApply/getStartupMeeting";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StartOverModel.StartOverListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final StartOverModel.StartOverListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    // A null from JsonUtils.fromJson is the only parse failure this method checks
                    // for.
                    StartOverResponse bean = JsonUtils.fromJson(jsonStr, StartOverResponse.class);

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
                        // Session expiry takes priority over notifying: the listener is skipped
                        // entirely, so any loading state it shows is not cleared by this method.
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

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

    public interface CommitStartOverListener {
        void onDataCommitResult(BaseResponse bean, String errorMsg);
    }

    /**
     * request has the nested ModelBean type of the GET response.
     */
    public static void doPostStartOverData(CommitStartOverListener listener, StartOverResponse.ModelBean request) {
        WeakReference<StartOverModel.CommitStartOverListener> listenerRef = new WeakReference<StartOverModel.CommitStartOverListener>(listener);
        String fullUrl = "front/newStorePassApply/saveStartupMeeting";

        NetWorkHelper.getSharedInstance().post(fullUrl, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StartOverModel.CommitStartOverListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataCommitResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final StartOverModel.CommitStartOverListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    // The reply is read as EmptyRsp, and only its success, code and msg are used
                    // below.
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

                    // Both branches pass the EmptyRsp on, so a rejected save reaches the listener
                    // as a non-null bean with success false and the server's msg.
                    if (bean.success){
                        if (listener != null){
                            listener.onDataCommitResult(bean, bean.msg);
                        }
                    }else{
                        if (listener != null){
                            listener.onDataCommitResult(bean, bean.msg);
                        }
                    }
                } else {// 请求失败
                    // A non-200 status bypasses parsing; e.g. 404 reaches the listener as (null,
                    // HttpErrors.httpErrorMessage(404)).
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
