/*
 * Fetches wallet data for the store from two endpoints and posts a password-change request,
 * reporting results asynchronously through listeners. doGetWalletSuNing posts a ZbWalletReq and
 * reports a ZbWalletRsp. doGetWalletWeiZhong issues a GET with the store code as the last path
 * segment and reports an EmptyRsp, and the two wallet calls deliver to different methods of the
 * shared WalletUrlListener. goModifiedPsw posts a BankPswModifiedReq built from its int argument.
 * Each call keeps its listener weakly, maps transport failure, unparseable body or non-200 status
 * to a null response with an error text, and passes the parsed object only on success. A code
 * accepted by HttpErrors.isIgnorableError logs out instead of calling the listener.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.wallet.BankPswModifiedReq;
import com.fennovik.biz.entity.wallet.ZbWalletReq;
import com.fennovik.biz.entity.wallet.ZbWalletRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import app.config.AuthHelper;
import app.config.BaseInfo;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

public class WalletModel {

    /**
     * One type serves both wallet calls, so an implementer must provide both methods even when it
     * issues only one request.
     */
    public interface WalletUrlListener {
        void onWalletSuNingResult(ZbWalletRsp response, String error);
        void onWalletUrlResult(EmptyRsp response, String error);
    }

    public interface PswModifiedListener {
        void onModifiedPswResult(EmptyRsp response, String error);
    }

    /**
     * ZbWalletReq is sent as constructed, with no fields set here.
     */
    public static void doGetWalletSuNing(WalletUrlListener listener) {
        final WeakReference<WalletUrlListener> listenerRef = new WeakReference<>(listener);
        ZbWalletReq req = new ZbWalletReq();

        NetWorkHelper.getSharedInstance().post(
            "etup-product-service/shopstore/zb/query/accountUrl/v1",
                req, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException is discarded; the listener gets only the fixed message.
                        WalletUrlListener l = listenerRef.get();
                        if (l != null) {
                            l.onWalletSuNingResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int status = response.code();
                        WalletUrlListener l = listenerRef.get();

                        if (status == HttpURLConnection.HTTP_OK) {
                            // string() reads and closes the body, so this branch needs no explicit
                            // close.
                            final ZbWalletRsp resp = JsonUtils.fromJson2(response.body().string(),
                                    ZbWalletRsp.class);
                            if (null == resp) {
                                if (l != null) {
                                    l.onWalletSuNingResult(null, "服务器返回异常");
                                }
                                return ;
                            }

                            // A failed reply whose code isIgnorableError accepts triggers logout,
                            // and the listener is not called.
                            if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                                AuthHelper.logoutOnAuthError();
                                return;
                            }

                            if (l != null) {
                                // On success false the listener receives null with the server msg.
                                l.onWalletSuNingResult(resp.success ? resp: null, resp.msg);
                            }
                            return ;
                        }

                        response.close();
                        if (l != null) {
                            l.onWalletSuNingResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                }
         );
    }

    /**
     * The store code is read from BaseInfo at call time and appended as the final path segment.
     */
    public static void doGetWalletWeiZhong(WalletUrlListener listener) {
        final WeakReference<WalletUrlListener> listenerRef = new WeakReference<>(listener);

        String storeCode = BaseInfo.requireInstance().getStoreCode();
        NetWorkHelper.getSharedInstance().get(
            "etup-trade/store/walletUrl/" + storeCode,
            new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WalletUrlListener l = listenerRef.get();
                    if (l != null) {
                        l.onWalletUrlResult(null, "服务器返回异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int status = response.code();
                    WalletUrlListener l = listenerRef.get();
                    // Only a 200 status parses the body; every other status is reported through
                    // httpErrorMessage.
                    if (status == HttpURLConnection.HTTP_OK) { //success
                        final EmptyRsp resp = JsonUtils.fromJson2(response.body().string(), EmptyRsp.class);
                        if (null == resp) {
                            if (l != null) {
                                l.onWalletUrlResult(null, "服务器返回异常");
                            }
                            return ;
                        }

                        if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                            AuthHelper.logoutOnAuthError();
                            return;
                        }

                        if (l != null) {
                            l.onWalletUrlResult(resp.success ? resp: null, resp.msg);
                        }

                        return ;
                    }

                    //failure
                    response.close();
                    if (l != null) {
                        l.onWalletUrlResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            });
    }

    /**
     * model is handed to the BankPswModifiedReq constructor unchanged.
     */
    public static void goModifiedPsw(PswModifiedListener listener, int model){
        final WeakReference<PswModifiedListener> listenerRef = new WeakReference<>(listener);
        BankPswModifiedReq req = new BankPswModifiedReq(model);
        NetWorkHelper.getSharedInstance().post(
    "etup-product-service/shopstore/zb/updatePasswd",
    req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            PswModifiedListener l = listenerRef.get();
            if (l != null) {
                l.onModifiedPswResult(null, "服务器返回异常");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                PswModifiedListener l = listenerRef.get();

                if (status == HttpURLConnection.HTTP_OK) {
                    final EmptyRsp resp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (null == resp) {
                        if (l != null) {
                            l.onModifiedPswResult(null, "服务器返回异常");
                        }
                        return ;
                    }

                    // A failed reply whose code isIgnorableError accepts ends in logout; the
                    // listener gets no callback.
                    if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                        AuthHelper.logoutOnAuthError();
                        return;
                    }

                    if (l != null) {
                        l.onModifiedPswResult(resp.success ? resp: null, resp.msg);
                    }
                    return ;
                }

                // The body was never read on this path, so the response is closed before the
                // status message is delivered.
                response.close();
                if (l != null) {
                    l.onModifiedPswResult(null, HttpErrors.httpErrorMessage(status));
                }
            }
            }
    );
    }
}
