/*
 * Loads and saves the in-store internship step of the store-pass flow with one GET and one POST,
 * each reporting to its own listener held through a weak reference. Control passes from
 * NetWorkHelper into an anonymous OkHttp Callback: a failure or non-200 status gives a null bean
 * plus an error text. A 200 body is parsed and checked for a null result, then for an ignorable
 * failure code that hands off to AuthHelper. Any other parsed body, successful or not, is
 * forwarded unchanged with its msg. The two methods share no state and can be called in any order.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.storepass.InternshipRequest;
import com.fennovik.biz.entity.storepass.InternshipResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StoreInternshipModel {
    public interface StoreInternshipListener {
        /**
         * A non-null bean is forwarded even when success is false, so callers test bean.success
         * before using its data.
         */
        void onDataResult(InternshipResponse bean, String errorMsg);
    }

    public static void doGetInternshipData(StoreInternshipListener listener) {
        WeakReference<StoreInternshipModel.StoreInternshipListener> listenerRef = new WeakReference<StoreInternshipModel.StoreInternshipListener>(listener);
        String fullUrl = "front/newStorePassApply/getInternship";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StoreInternshipModel.StoreInternshipListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The listener is resolved once per response; if it has been reclaimed, the body
                // is still read and a session error is still handled.
                final StoreInternshipModel.StoreInternshipListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    InternshipResponse bean = JsonUtils.fromJson(jsonStr, InternshipResponse.class);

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
                        // Both conditions are needed: a failure body with a null code never
                        // triggers session handling and is forwarded as an ordinary failure.
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

                    // The two branches are identical, so the outcome is (bean, bean.msg) for any
                    // parsed body that reaches this point.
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

    public interface CommitInternshipListener {
        /**
         * The BaseResponse parameter receives an EmptyRsp from the POST path, or null on failure.
         */
        void onDataCommitResult(BaseResponse bean, String errorMsg);
    }

    /**
     * request is passed unchanged to NetWorkHelper.post as the body object.
     */
    public static void doPostInternshipData(CommitInternshipListener listener, InternshipRequest request) {
        WeakReference<StoreInternshipModel.CommitInternshipListener> listenerRef = new WeakReference<StoreInternshipModel.CommitInternshipListener>(listener);
        String fullUrl = "front/newStorePassApply/saveInternship";

        NetWorkHelper.getSharedInstance().post(fullUrl, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StoreInternshipModel.CommitInternshipListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataCommitResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final StoreInternshipModel.CommitInternshipListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    // The reply is parsed as EmptyRsp; only its success, code and msg fields
                    // matter below.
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

                    // As with the GET, a rejected save reaches the listener as a non-null EmptyRsp
                    // with success false, not as null.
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
                    // Closing releases the unread body here; the 200 branch instead consumes it
                    // through string().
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
