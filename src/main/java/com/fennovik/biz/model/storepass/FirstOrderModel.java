/*
 * Fetches the first-order data of the store-pass flow with a GET and hands the result to a weakly
 * held listener. Each notification checks that the listener is still reachable. There is no early
 * exit, so the body is always read and parsed, and an invalid-session code is handled even when
 * nobody is listening. The listener gets the parsed bean only when its success flag is true;
 * otherwise it gets null plus the body's msg, or an HTTP or fixed error text.
 */
package com.fennovik.biz.model.storepass;

import com.fennovik.biz.entity.storepass.FirstOrderResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirstOrderModel {
    public interface FirstOrderListener {
        void onDataResult(FirstOrderResponse bean, String errorMsg);
    }

    public static void doGetFirstOrderData(FirstOrderListener listener) {
        WeakReference<FirstOrderModel.FirstOrderListener> listenerRef = new WeakReference<FirstOrderModel.FirstOrderListener>(listener);
        String fullUrl = "front/newStorePassApply/getFirstOrder";

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final FirstOrderModel.FirstOrderListener listener = listenerRef.get();
                if (listener != null){
                    listener.onDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final FirstOrderModel.FirstOrderListener listener = listenerRef.get();

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();
                    FirstOrderResponse bean = JsonUtils.fromJson(jsonStr, FirstOrderResponse.class);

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
                        // An invalid-session code stops here: AuthHelper takes over and the
                        // listener is never called, so a caller waiting on this result gets no
                        // callback.
                        if (errorCode != null && HttpErrors.isIgnorableError(errorCode)) {
                            AuthHelper.handleInvalidSession();
                            return;
                        }
                    }

                    if (listener != null){
                        // E.g. success=false with a code that is not ignorable gives (null, msg),
                        // letting the caller show the server's message.
                        listener.onDataResult(bean.success?bean:null, bean.msg);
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
}
