/*
 * Fetches a store's hot-sale list and hot-sale stock with GET requests that carry the store id in
 * the query string, and posts a hot-sale entry. Each call reports to a weakly held listener. The
 * response handling matches the other models: a null response with a fixed message on transport or
 * parse failure, a null response with HttpErrors' status message on non-200, AuthHelper on
 * ignorable error codes, and otherwise the parsed response only when success is true.
 */
package com.fennovik.biz.model;

import android.text.TextUtils;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.hotsale.HotInventoryResponse;
import com.fennovik.biz.entity.hotsale.HotSaleEnterReqeust;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

public class HotSaleModel {
    /**
     * Receives the hot-sale list from doGetHotEnter, parsed as HotInventoryResponse, the same type
     * used for stock results.
     */
    public interface HotEnterListener {
        void onHotEnterResult(HotInventoryResponse rsp, String msg);
    }

    /**
     * Receives the stock result from doGetInventory, with null meaning failure and msg giving the
     * reason.
     */
    public interface InventoryListener {
        void onInventoryResult(HotInventoryResponse rsp, String msg);
    }

    /**
     * Receives the outcome of doSubmitHotSale, typed as BaseResponse, with null meaning failure.
     */
    public interface HotSaleSubmitListener {
        void onHotSaleSubmitResult(BaseResponse rsp, String msg);
    }

    public static void doGetHotEnter(final HotEnterListener listener, Integer storeId){

        final WeakReference listenerRef = new WeakReference<>(listener);
        // storeId must be non-null; calling toString on null throws NullPointerException before
        // any request is made. For storeId 12 the path becomes
        // "front/hotsell/getHotsellList?storeId=12".
        String reqUrl = "front/hotsell/getHotsellList?storeId=" + storeId.toString();
        NetWorkHelper.getSharedInstance().get(reqUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                HotEnterListener listener = (HotEnterListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onHotEnterResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code decides the branch before the body is touched, so a non-200 body
                // is never parsed.
                int code = response.code();
                final HotEnterListener listener = (HotEnterListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    HotInventoryResponse rsp = (HotInventoryResponse)JsonUtils.fromJson2(rspData, HotInventoryResponse.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onHotEnterResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    // An ignorable error code diverts to AuthHelper, and onHotEnterResult is not
                    // called for this request.
                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if (null != listener) {

                        // A response is passed only on success; otherwise null is passed with the
                        // server's msg.
                        listener.onHotEnterResult(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {
                    // This branch does not read the body, so it closes the response before
                    // reporting the status message.
                    response.close();

                    if ( null != listener ) {
                        listener.onHotEnterResult(null, HttpErrors.httpErrorMessage(code));

                    }
                }
            }
        });
    }

    public static void doGetInventory(final InventoryListener listener, Integer storeId, String time) {

        final WeakReference listenerRef = new WeakReference<>(listener);
        StringBuilder sb = new StringBuilder();
        sb.append("front/hotsell/gethotsellStock");
        sb.append("?storeId=");
        sb.append(storeId.toString());
        // time is optional: null or empty omits the parameter, and any other value is appended
        // verbatim. For storeId 12 and no time the path is
        // "front/hotsell/gethotsellStock?storeId=12".
        if (time != null && !TextUtils.isEmpty(time)) {
            sb.append("&time=");
            sb.append(time);
        }
        String reqUrl = sb.toString();
        // Handling follows the same order as doGetHotEnter: transport failure, status code, parse,
        // auth check, then the success-gated callback.
        NetWorkHelper.getSharedInstance().get(reqUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                InventoryListener listener = (InventoryListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onInventoryResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final InventoryListener listener = (InventoryListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    HotInventoryResponse rsp = (HotInventoryResponse)JsonUtils.fromJson2(rspData, HotInventoryResponse.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onInventoryResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            // Here too an ignorable code ends the request without calling
                            // onInventoryResult.
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if (null != listener) {
                        // A rejected request reaches the listener as null with the server's msg.
                        listener.onInventoryResult(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {
                    response.close();
                    if ( null != listener ) {
                        listener.onInventoryResult(null, HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Posts the caller's entry object unchanged, with no store id added here.
     */
    public static void doSubmitHotSale(final HotSaleSubmitListener listener, HotSaleEnterReqeust entity) {
        final WeakReference listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().post("front/hotsell/hotsellinput", entity, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final  HotSaleSubmitListener listener = (HotSaleSubmitListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onHotSaleSubmitResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                final HotSaleSubmitListener listener = (HotSaleSubmitListener)listenerRef.get();
                if (code == 200){

                    String rspData = response.body().string();
                    // The body is parsed with the EmptyRsp shape and held as a BaseResponse, so
                    // only its success, code and msg fields are used below.
                    BaseResponse rsp = (BaseResponse)JsonUtils.fromJson2(rspData, EmptyRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onHotSaleSubmitResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    // An ignorable error code hands control to AuthHelper, and the submit listener
                    // is not called.
                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if (null != listener) {
                        // A successful submit passes the response along; a rejected one passes
                        // null with the server's msg.
                        listener.onHotSaleSubmitResult(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {
                    // The unread response is closed, then the listener gets HttpErrors' message
                    // for the status code.
                    response.close();
                    if ( null != listener ) {
                        listener.onHotSaleSubmitResult(null, HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }
}
