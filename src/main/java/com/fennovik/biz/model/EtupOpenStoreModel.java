/*
 * Posts a store account to the establish/account endpoint of the etup product service and reports
 * the outcome to a weakly held listener. A null response signals any failure, together with either
 * a fixed server-error message, HttpErrors' status message or the server's msg.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.etup.ZbEtupAuthReq;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

public class EtupOpenStoreModel {

    public interface ZbEtupOpenStoreListListener {
        void onZbEtupOpenStoreResult(EmptyRsp rsp, String msg);
    }

    public static void doGetZbEtupAuthUrl(final ZbEtupOpenStoreListListener listener, String storeAccount) {

        // If the listener has been collected before the response arrives, the outcome is silently
        // dropped.
        final WeakReference listenerRef = new WeakReference<>(listener);
        // The account string goes into the request body unchanged; no check for null or blank is
        // made here.
        ZbEtupAuthReq req = new ZbEtupAuthReq(storeAccount);

        NetWorkHelper.getSharedInstance().post("etup-product-service/shopstore/zb/establish/account", req, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                ZbEtupOpenStoreListListener listener = (ZbEtupOpenStoreListListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onZbEtupOpenStoreResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final ZbEtupOpenStoreListListener listener = (ZbEtupOpenStoreListListener)listenerRef.get();

                if ( code == 200 ) {

                    String rspData = response.body().string();
                    EmptyRsp rsp = (EmptyRsp)JsonUtils.fromJson2(rspData, EmptyRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onZbEtupOpenStoreResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    // An ignorable error code sends control to AuthHelper.handleAuthError, and
                    // onZbEtupOpenStoreResult is not called.
                    if ( !(rsp.success) ) {
                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if (null != listener) {

                        // A response is passed only when success is true. A rejected request
                        // arrives as null with the server's msg.
                        listener.onZbEtupOpenStoreResult(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {

                    // The body was not read on this path, so the response is closed before the
                    // status-based message is reported.
                    response.close();
                    if ( null != listener ) {
                        listener.onZbEtupOpenStoreResult(null, HttpErrors.httpErrorMessage(code));

                    }
                }
            }
        });
    }
}
