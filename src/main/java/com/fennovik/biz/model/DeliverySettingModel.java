/*
 * Reads and updates the store's pick/delivery type settings through the shared NetWorkHelper,
 * reporting both operations through one DeliveryTypeListListener held by a WeakReference.
 * doGetDeliveryTypeList sends a GET keyed by the store code from BaseInfo, and
 * doUpdateDeliveryType POSTs a DeliveryTypeRequest built by the caller. Unlike the other models, a
 * reply the server marks as failed still hands the parsed object to the listener together with its
 * msg.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.etup.DeliveryTypeRequest;
import com.fennovik.biz.entity.etup.DeliveryTypeRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import app.config.BaseInfo;
import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

public class DeliverySettingModel {

    /**
     * List results arrive at onDeliveryTypeList and update results at onUpdateDeliveryType. On a
     * logical failure rsp is non-null with success false, so implementers must check rsp.success,
     * not null, to tell success from failure.
     */
    static public interface DeliveryTypeListListener {
        void onDeliveryTypeList(DeliveryTypeRsp rsp, String error);
        void onUpdateDeliveryType(EmptyRsp rsp, String error);
    }

    static public void doGetDeliveryTypeList(DeliveryTypeListListener listener) {
        final WeakReference<DeliveryTypeListListener> listenerRef = new WeakReference<>(listener);
        // The store code is read when the method is called, so the store code BaseInfo holds at
        // that moment decides which list is fetched.
        String storeCode = BaseInfo.requireInstance().getStoreCode();
        String url = "etup-trade/pick/list?storeCode=" + storeCode;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeliveryTypeListListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onDeliveryTypeList(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DeliveryTypeRsp rsp = null;
                int code = response.code();
                DeliveryTypeListListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            DeliveryTypeRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onDeliveryTypeList(null, "服务器返回异常");
                        }
                        return;
                    }
                    // Ignorable server codes go to AuthHelper, and the listener is not called for
                    // them.
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    // Both branches pass the parsed rsp with its msg. The listener therefore
                    // receives a non-null rsp for every parsed 200 reply, and null only after a
                    // transport, status or parse failure.
                    if (rsp.success) {
                        if (listener != null) {
                            listener.onDeliveryTypeList(rsp, rsp.msg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onDeliveryTypeList(rsp, rsp.msg);
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onDeliveryTypeList(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's request object as the POST body. Unlike doGetDeliveryTypeList, it adds
     * nothing from BaseInfo, so everything the server needs must already be in req.
     */
    static public void doUpdateDeliveryType(DeliveryTypeListListener listener, DeliveryTypeRequest req) {
        final WeakReference<DeliveryTypeListListener> listenerRef = new WeakReference<>(listener);
        String url = "etup-trade/pick/update";
        NetWorkHelper.getSharedInstance().post(url, req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeliveryTypeListListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onUpdateDeliveryType(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                DeliveryTypeListListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onUpdateDeliveryType(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    // As with the list call, a failed update still hands the parsed EmptyRsp to
                    // the listener.
                    if (rsp.success) {
                        if (listener != null) {
                            listener.onUpdateDeliveryType(rsp, rsp.msg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onUpdateDeliveryType(rsp, rsp.msg);
                        }
                    }
                } else {
                    // Closed here because the body is not read on non-200 replies.
                    response.close();
                    if (listener != null) {
                        listener.onUpdateDeliveryType(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }
}
