/*
 * Fetches the main store-pass overview with a single GET and reports it to a weakly held listener.
 * A transport failure, non-200 status or unparseable body gives a null bean and an error text. A
 * failure code that HttpErrors marks as ignorable triggers AuthHelper's invalid-session handling
 * and no callback. Otherwise the listener receives the bean only when success is true, and null
 * with the server's msg when it is false.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.storepass.NewStorePassResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StorePassMainModel {
    public interface StorePassMainListener {
        void onListResult(NewStorePassResponse bean, String errorMsg);
    }

    public static void doGetStorePassData(StorePassMainListener listener) {
        // The diamond form infers StorePassMainListener; only this weak reference is captured by
        // the callback, so the listener can be collected mid-request.
        WeakReference<StorePassMainListener> listenerRef = new WeakReference<>(listener);
        String fullUrl = "front/newStorePassApply/getNewStorePass";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final StorePassMainListener listener = listenerRef.get();
                if (listener != null){
                    listener.onListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final StorePassMainListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    NewStorePassResponse bean = JsonUtils.fromJson(jsonStr, NewStorePassResponse.class);

                    // 返回空
                    if (bean == null) {
                        if (listener != null){
                            listener.onListResult(null, "服务器返回异常");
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
                        // E.g. success=false with a non-ignorable code and msg "x" yields (null,
                        // "x"); success=true yields (bean, msg).
                        listener.onListResult(bean.success?bean:null, bean.msg);
                    }
                } else {// 请求失败
                    // The response is closed without reading the body, since only the status code
                    // is used to build the message.
                    response.close();
                    // 通知前端
                    if (listener != null){
                        listener.onListResult(null, HttpErrors.httpErrorMessage(code));
                    }

                }
            }
        });
    }

}
