/*
 * Sends three sale-entry requests to the backend and reports each outcome asynchronously to a
 * caller-supplied listener: a dated history query for the current store, a barcode update, and a
 * scan record add that also carries the store code and login id. Each static method builds a
 * request object and posts it through the shared NetWorkHelper. It holds the listener only through
 * a WeakReference, so a listener collected before the reply arrives gets nothing. An HTTP 200 body
 * is parsed with JsonUtils.fromJson2; an unparseable body, a transport failure or a non-200 status
 * reaches the listener as a null response plus an error text. A failed reply whose code
 * HttpErrors.isIgnorableError accepts calls AuthHelper.logoutOnAuthError instead of the listener.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.saleenter.SaleByBarCodeResponse;
import com.fennovik.biz.entity.saleenter.SaleEnterHistoryResponse;
import com.fennovik.biz.entity.saleenter.SaleEnterResponse;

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

public class SaleEnterNewModel {

    /**
     * Body of the history query; clientId is filled from the current store code, not by the
     * caller.
     */
    static class GetSaleHistoryRequest {
        public String clientId;
        public String queryDate;
    }

    static class SaleByBarCodeRequest {
        public String barCode;
    }

    /**
     * Body of the scan record add; jdeCode and operatorCode are read from BaseInfo at call time,
     * and the other three fields come from the caller's arguments.
     */
    static class ScanEnterRequest {
        public String jdeCode;
        public String operatorCode;
        public String operatorName;
        public String productUniqueCode;
        public String codetype;
    }

    /**
     * Queries sale entries for queryDate, which is sent unchanged. When success is false the
     * listener receives null plus msg, so a non-null response alone signals success.
     */
    public static void doGetSaleHistory(SaleHistoryListener listener, String queryDate) {
        // Held weakly so a pending request does not keep the listener reachable; each callback
        // re-reads it and skips the notification when it has been collected.
        final WeakReference<SaleHistoryListener> listenerRef = new WeakReference<>(listener);

        GetSaleHistoryRequest req = new GetSaleHistoryRequest();
        req.clientId = BaseInfo.requireInstance().getStoreCode();
        req.queryDate = queryDate;

        NetWorkHelper.getSharedInstance().post(
            "manage-psi/fmsSalesEntry/list",
            req, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException detail is dropped; the listener sees only the fixed message.
                    SaleHistoryListener l = listenerRef.get();
                    if (l != null) {
                        l.onSaleHistoryResult(null, "服务器返回异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int status = response.code();
                    SaleHistoryListener l = listenerRef.get();

                    if (status == HttpURLConnection.HTTP_OK) {
                        // ResponseBody.string() reads and closes the body, which is why only the
                        // non-200 branch closes the response explicitly.
                        final SaleEnterHistoryResponse resp = JsonUtils.fromJson2(response.body().string(), SaleEnterHistoryResponse.class);
                        if (null == resp) {
                            if (l != null) {
                                l.onSaleHistoryResult(null, "服务器返回异常");
                            }
                            return ;
                        }

                        // A failed reply whose code isIgnorableError accepts ends here: the
                        // session is logged out and this request produces no listener callback at
                        // all.
                        if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                            AuthHelper.logoutOnAuthError();
                            return;
                        }

                        if (l != null) {
                            l.onSaleHistoryResult( resp.success ? resp: null, resp.msg);
                        }
                        return ;
                    }

                    // The non-200 path never reads the body, so the response is closed here before
                    // the status, e.g. 500, is mapped to a message by httpErrorMessage.
                    response.close();
                    if (l != null) {
                        l.onSaleHistoryResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        );
    }


    /**
     * Posts a barcode update. Unlike the history call, the parsed response is handed over even
     * when success is false, so the listener must check resp.success itself.
     */
    public static void doPostSaleByBarCode(SaleByBarCodeListener listener, String barCode) {
        final WeakReference<SaleByBarCodeListener> listenerRef = new WeakReference<>(listener);

        SaleByBarCodeRequest req = new SaleByBarCodeRequest();
        req.barCode = barCode;

        NetWorkHelper.getSharedInstance().post(
            "manage-psi/fmsSalesEntry/updateByBarCode",
            req, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SaleByBarCodeListener l = listenerRef.get();
                    if (l != null) {
                        l.onSaleByBarCodeResult(null, "服务器返回异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int status = response.code();
                    SaleByBarCodeListener l = listenerRef.get();
                    // Checked first: with the listener gone the response is closed unread and the
                    // method returns, which also skips the logout check below.
                    if (l == null){
                        response.close();
                        return;
                    }

                    if (status == HttpURLConnection.HTTP_OK) {
                        final SaleByBarCodeResponse resp = JsonUtils.fromJson2(response.body().string(), SaleByBarCodeResponse.class);
                        if (null == resp) {
                            l.onSaleByBarCodeResult(null, "服务器返回异常");
                            return ;
                        }

                        if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                            AuthHelper.logoutOnAuthError();
                            return;
                        }
                        // resp is passed whatever its success flag; only the logout case above is
                        // filtered out.
                        l.onSaleByBarCodeResult(resp, resp.msg);
                        return ;
                    }

                    response.close();
                    l.onSaleByBarCodeResult(null, HttpErrors.httpErrorMessage(status));
                }
            }
        );
    }

    /**
     * Records a scanned sale: barCode becomes productUniqueCode and codeType is copied as is.
     * Store code and login id are read from BaseInfo during this call, so they reflect the session
     * at request time, not at reply time.
     */
    public static void doPostScanSaleEnter(SaleScanListener listener, String operatorName,
                                           String barCode, String codeType) {
        final WeakReference<SaleScanListener> listenerRef = new WeakReference<>(listener);

        ScanEnterRequest req = new ScanEnterRequest();
        req.jdeCode = BaseInfo.requireInstance().getStoreCode();
        req.operatorCode = BaseInfo.requireInstance().getLoginId();
        req.operatorName = operatorName;
        req.productUniqueCode = barCode;
        req.codetype = codeType;

        NetWorkHelper.getSharedInstance().post(
                "benefit-service/store/sale/record/add",
                req, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        SaleScanListener l = listenerRef.get();
                        if (l != null) {
                            l.onSaleScanResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int status = response.code();
                        SaleScanListener l = listenerRef.get();
                        // As with the barcode call, a parsed 200 reply reaches the listener
                        // whatever its success flag.
                        if (status == HttpURLConnection.HTTP_OK) { //success
                            final SaleEnterResponse resp = JsonUtils.fromJson2(response.body().string(), SaleEnterResponse.class);
                            if (null == resp) {
                                if (l != null) {
                                    l.onSaleScanResult(null, "服务器返回异常");
                                }
                                return ;
                            }

                            if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                                AuthHelper.logoutOnAuthError();
                                return;
                            }

                            if (l != null) {
                                l.onSaleScanResult(resp, resp.msg);
                            }

                            return ;
                        }

                        //failure
                        response.close();
                        if (l != null) {
                            l.onSaleScanResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                });
    }

    /**
     * response is non-null only when the server reported success; error carries the server msg or
     * a failure text.
     */
    public interface SaleHistoryListener {
        void onSaleHistoryResult(SaleEnterHistoryResponse response, String error);
    }

    /**
     * response can be non-null with success false, so implementers must inspect it.
     */
    public interface SaleScanListener {
        void onSaleScanResult(SaleEnterResponse response, String error);
    }

    public interface SaleByBarCodeListener {
        void onSaleByBarCodeResult(SaleByBarCodeResponse response, String error);
    }
}
