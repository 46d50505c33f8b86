/*
 * Posts a hand-entered sales quantity for one product to the manual sales-entry endpoint and
 * reports the outcome through EnterSaleDataResultListener. The callback turns each of these cases
 * into one listener call: a transport failure, a non-200 status, an unreadable body or a parsed
 * reply. The one exception is an ignorable error code, which is handed to AuthHelper with no
 * listener call.
 */
package com.fennovik.biz.model.inventory;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;

import app.util.JsonUtils;

public class EnterSaleDataByHandModel {

    static class EnterDataRequest {
        public String pCode;// 产品编号
        public String quantity;// 数量
    }

    public static void doEnterSaleData(EnterSaleDataResultListener listener, String pCode, String quantity) {
        // Held weakly so a pending request does not keep the listener alive; each callback reads
        // it again and drops the result if it has been collected.
        final WeakReference<EnterSaleDataResultListener> listenerRef = new WeakReference<>(listener);
        EnterDataRequest param = new EnterDataRequest();
        param.pCode = pCode;
        param.quantity = quantity;

        NetWorkHelper.getSharedInstance().post("manage-psi/fmsSalesEntry/updateManually", param, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EnterSaleDataResultListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onEnterSaleDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                EnterSaleDataResultListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    BaseResponse obj = (BaseResponse) JsonUtils.fromJson2(response.body().string(), EmptyRsp.class);
                    if (obj == null) {
                        listener.onEnterSaleDataResult(null, "服务器返回异常");
                    } else {
                        // Checked before the listener is called: an unsuccessful reply whose code
                        // HttpErrors marks as ignorable goes to auth-failure handling, and the
                        // method returns without notifying anyone.
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onEnterSaleDataResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onEnterSaleDataResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }


    public interface EnterSaleDataResultListener {
        void onEnterSaleDataResult(BaseResponse resp, String emsg);
    }
}
