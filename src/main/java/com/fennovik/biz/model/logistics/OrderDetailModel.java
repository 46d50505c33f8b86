/*
 * Fetches one order's detail with a GET and reports it to a caller's listener, which is held only
 * through a weak reference so a pending request does not keep it alive. A transport failure, a
 * non-200 status or an unparseable body each give a null bean and an error text. A failure code in
 * the body that HttpErrors treats as ignorable goes to AuthHelper instead of the listener.
 */
package com.fennovik.biz.model.logistics;

import com.fennovik.biz.entity.logistics.OrderDetailResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderDetailModel {
    public interface OrderDetailListener {
        /**
         * bean is null whenever errorMsg comes from a failure path; otherwise it is the parsed
         * body, even when its success flag is false.
         */
        void onOrderDetailResult(OrderDetailResponse bean, String errorMsg);
    }

    public static void doGetOrderDetail(OrderDetailListener listener, String applyNo) {
        WeakReference<OrderDetailListener> listenerRef = new WeakReference<OrderDetailListener>(listener);
        // applyNo is appended as the final path segment, e.g. "A1" gives
        // front/order/getClientOrderDetail/A1.
        String fullUrl = "front/order/getClientOrderDetail/" + applyNo;

        NetWorkHelper.getSharedInstance().get(fullUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败，服务器异常
                final OrderDetailListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onOrderDetailResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final OrderDetailListener listener = listenerRef.get();
                // Leaving here before the body is read closes the response and also skips session
                // handling, so a reclaimed listener means no side effects at all.
                if (listener == null) {
                    response.close();
                    return;
                }

                if (code == 200) { // 请求成功
                    String jsonStr = response.body().string();

                    OrderDetailResponse bean = JsonUtils.fromJson(jsonStr, OrderDetailResponse.class);

                    // 返回空
                    if (bean == null) {
                        listener.onOrderDetailResult(null, "服务器返回异常");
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

                    listener.onOrderDetailResult(bean, bean.msg);
                } else {// 请求失败
                    response.close();
                    // 通知前端
                    listener.onOrderDetailResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }
}
