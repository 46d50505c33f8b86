/*
 * Loads and saves the hot-opening step of the store-pass flow through two independent static
 * calls, each tied to its own listener held by a weak reference. The GET parses a
 * StartBusinessResponse and, after the session check, forwards it whatever its success flag. The
 * POST sends a StartBusinessRequest, parses the reply as EmptyRsp and forwards it only when
 * success is true. In both, a transport failure, non-200 status or null parse gives a null bean
 * with an error text, and an ignorable failure code diverts to AuthHelper without notifying
 * anyone.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.storepass.StartBusinessRequest;
import com.fennovik.biz.entity.storepass.StartBusinessResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StartBusinessModel {
    public interface StartBusinessListener {
        /**
         * After a 200 status with a parsed body, the bean here is never null, even when success is
         * false.
         */
        void onDataResult(StartBusinessResponse bean, String errorMsg);
    }

    public static void doGetStartBusinessData(StartBusinessListener listener) {
        WeakReference<StartBusinessModel.StartBusinessListener> listenerRef = new WeakReference<StartBusinessModel.StartBusinessListener>(listener);
        String fullUrl = "front/newStorePassApply/getHotOpening";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StartBusinessModel.StartBusinessListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final StartBusinessModel.StartBusinessListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    StartBusinessResponse bean = JsonUtils.fromJson(jsonStr, StartBusinessResponse.class);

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
                        // When success is false and the code is one HttpErrors counts as
                        // ignorable, the session is treated as invalid and the method ends without
                        // a listener call.
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

                    // Either branch forwards the bean with msg; the caller decides from
                    // bean.success whether to show data or an error.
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
                    // Only this branch closes the response explicitly; the 200 branch consumes the
                    // body with string() instead.
                    response.close();
                    // 通知前端
                    if (listener != null){
                        listener.onDataResult(null, HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    public interface CommitHotOpenningListener {
        /**
         * Gets null for every failure, including a server-side refusal, with the reason in
         * errorMsg.
         */
        void onDataCommitResult(BaseResponse bean, String errorMsg);
    }

    public static void doPostHotOpenningData(CommitHotOpenningListener listener, StartBusinessRequest request) {
        WeakReference<CommitHotOpenningListener> listenerRef = new WeakReference<CommitHotOpenningListener>(listener);
        // The reply is parsed as EmptyRsp, whose success, code and msg fields are the only ones
        // read below.
        String fullUrl = "front/newStorePassApply/saveHotOpening";

        NetWorkHelper.getSharedInstance().post(fullUrl, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final CommitHotOpenningListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataCommitResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final CommitHotOpenningListener listener = listenerRef.get();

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
                        // E.g. success=true forwards the EmptyRsp; success=false with a
                        // non-ignorable code forwards null and the server's msg.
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
