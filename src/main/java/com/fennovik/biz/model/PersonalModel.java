/*
 * Fetches the current store's QR information with a GET request and hands the parsed
 * PersonalQrRsp, or an error string, to a weakly held listener. The path ends with the store code
 * read from BaseInfo when the call is made. The reply goes through the same status, parse and
 * auth-error checks as the other request models.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.personal.PersonalQrRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;
import app.config.BaseInfo;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

public class PersonalModel {
    public interface PersonalQrListener {
        void OnPersonalQrResult(PersonalQrRsp result, String error);
    }

    /**
     * For store code S the request goes to front/pos/order/order/logo/S, with no body because it
     * is a GET.
     */
    public static void getPersonalQr(final PersonalQrListener listener){
        final WeakReference<PersonalQrListener> listenerRef = new WeakReference<>(listener);
        String _path = "front/pos/order/order/logo/" + BaseInfo.requireInstance().getStoreCode();
        NetWorkHelper.getSharedInstance().get(_path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PersonalQrRspCallBack(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    PersonalQrRsp qrRsp = JsonUtils.fromJson2(response.body().string(), PersonalQrRsp.class);
                    if (qrRsp == null) {
                        PersonalQrRspCallBack(null, "服务器返回异常");
                        return;
                    }
                    // A failed reply with a code that HttpErrors.isIgnorableError accepts is sent
                    // to AuthHelper.onAuthError, and the listener is not called.
                    if (!qrRsp.success) {
                        if (qrRsp.code != null && HttpErrors.isIgnorableError(qrRsp.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // The listener gets the bean only when success is true; otherwise it gets null
                    // together with the server msg.
                    PersonalQrRspCallBack(qrRsp.success?qrRsp:null, qrRsp.msg);
                } else {
                    response.close();
                    PersonalQrRspCallBack(null, HttpErrors.httpErrorMessage(status_code));
                }
            }
            // Reads the weak reference at delivery time, so a listener that has been collected is
            // skipped without error.
            private void PersonalQrRspCallBack(final PersonalQrRsp result, final String error) {
                final PersonalQrListener listener = listenerRef.get();
                if (listener == null) return;
                listener.OnPersonalQrResult(result, error);
            }
        });
    }
}
