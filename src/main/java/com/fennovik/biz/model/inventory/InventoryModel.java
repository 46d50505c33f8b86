/*
 * Wraps the inventory back-end calls: the stock report, item lookup by QR code or barcode, the
 * update-permission check, paged adjustment history, stock correction, the adjustment-type
 * dictionary and preferred products. Each static method builds a request object or query string
 * and sends it through the shared NetWorkHelper as a POST or GET, keeping its listener only
 * through a WeakReference. Every callback then drops the result if the listener is gone. Failures
 * become a null response with error text, and ignorable server codes go to
 * AuthHelper.handleAuthFailure without notifying. Otherwise the parsed object and its msg are
 * passed on.
 */
package com.fennovik.biz.model.inventory;

import android.net.Uri;
import android.text.TextUtils;

import com.fennovik.biz.entity.inventory.CheckAllowUpdateResponse;
import com.fennovik.biz.entity.inventory.GetDictResponse;
import com.fennovik.biz.entity.inventory.InventoryDetailResponse;
import com.fennovik.biz.entity.inventory.InventoryResponse;
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse;
import com.fennovik.biz.entity.inventory.PreferProductResponse;
import com.fennovik.biz.entity.inventory.UpdateItemInventoryResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;

import app.util.JsonUtils;

public class InventoryModel {

    /**
     * Body for the report call; salesTrendType is carried as text rather than a number.
     */
    static class InventoryRequest {
        public String productName;
        public String salesTrendType;
    }

    /**
     * Requests the stock report filtered by product name and sales trend. For example
     * salesTrendType 3 is sent as the string "3", while 0 leaves the field null, so 0 is the value
     * for not filling it in.
     */
    public static void doGetOrganInventory(OrganInventoryResultListener listener, String productName, int salesTrendType) {

        final WeakReference<OrganInventoryResultListener> listenerRef = new WeakReference<>(listener);

        InventoryRequest request = new InventoryRequest();
        request.productName = productName;
        if (salesTrendType != 0) {
            request.salesTrendType = "" + salesTrendType;
        }

        NetWorkHelper.getSharedInstance().post("manage-psi/fmsItemInventory/report", request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as no connection or a timeout, is reported with the same
                // fixed server-error text and a null response; the exception itself is not passed
                // on.
                OrganInventoryResultListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetOrganInventoryDataResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                OrganInventoryResultListener listener = listenerRef.get();
                // With no one to receive the result the body is never read, so the response is
                // closed here to release its connection.
                if (listener == null) {
                    response.close();
                    return;
                }
                // Only status 200 is parsed; OkHttp's body().string() reads the whole body and
                // closes it, so this branch needs no explicit close.
                if (code == 200) {
                    InventoryResponse obj = JsonUtils.fromJson2(response.body().string(), InventoryResponse.class);
                    // A null parse result is reported with the same text as a transport failure,
                    // so the listener cannot tell the two apart.
                    if (obj == null) {
                        listener.onGetOrganInventoryDataResult(null, "服务器返回异常");
                    } else {
                        // Checked before the listener is called: an unsuccessful reply whose code
                        // HttpErrors marks as ignorable starts auth-failure handling and returns,
                        // so the caller gets no callback at all in this case.
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        // Both successful and unsuccessful replies arrive here, so the listener
                        // must check resp.success itself; emsg is the server's msg and may be
                        // null.
                        listener.onGetOrganInventoryDataResult(obj, obj.msg);
                    }
                } else {
                    // The body is never read on this path, so the response is closed before
                    // notifying; the text depends only on the status code.
                    response.close();
                    listener.onGetOrganInventoryDataResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    /**
     * resp is null whenever emsg comes from a transport failure, an unreadable body or a non-200
     * status; otherwise resp is the parsed reply and emsg its msg.
     */
    public interface OrganInventoryResultListener {
        void onGetOrganInventoryDataResult(InventoryResponse resp, String emsg);
    }

    /**
     * Besides paging it has code fields, but its only use here is checkIsAllowUpdate, which sends
     * it with every field unset.
     */
    static class GetItemInventoryRequest {
        public String pCode;
        public String qrCode;
        public String barCode;
        public PagingQuery pagingQuery;

        /**
         * A separate type from GetInventoryDetailRequest.PagingQuery even though the fields match,
         * so the two cannot be swapped.
         */
        static class PagingQuery {
            public int pageIndex;
            public int pageSize;
        }
    }

    /**
     * Looks up an item's stock by scanned QR code. Only qrcode goes through Uri.encode; codeType
     * and valid are appended as given, each only when non-empty. For example qrcode "a b",
     * codeType "1" and an empty valid give
     * manage-psi/fmsItemInventory/getByQrCode?qrCode=a%20b&codetype=1.
     */
    public static void doGetItemInventoryByQrcode(GetInventoryByQrCodeListener listener, String qrcode, String codeType, String valid) {

        final WeakReference<GetInventoryByQrCodeListener> listenerRef = new WeakReference<>(listener);

        StringBuilder builder = new StringBuilder();
        builder.append("manage-psi/fmsItemInventory/getByQrCode?");
        builder.append("qrCode=");
        builder.append(Uri.encode(qrcode));
        if (!TextUtils.isEmpty(codeType)) {
            builder.append("&codetype=");
            builder.append(codeType);
        }
        if (!TextUtils.isEmpty(valid)) {
            builder.append("&isValid=");
            builder.append(valid);
        }

        // A GET with every parameter in the query string, so no body object is built.
        NetWorkHelper.getSharedInstance().get(builder.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetInventoryByQrCodeListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetInventoryByQrcodeResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                GetInventoryByQrCodeListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    ItemInventoryByCodeResponse obj = JsonUtils.fromJson2(response.body().string(), ItemInventoryByCodeResponse.class);
                    if (obj == null) {
                        listener.onGetInventoryByQrcodeResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        // Copies the requested codeType onto the returned model so the listener
                        // can see which code type the lookup used. This runs after the auth check
                        // and is skipped when the reply has no model or codeType was empty,
                        // leaving the parsed value in place.
                        if (obj.model != null && !TextUtils.isEmpty(codeType)) {
                            obj.model.codeType = codeType;
                        }
                        listener.onGetInventoryByQrcodeResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onGetInventoryByQrcodeResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }


    /**
     * Barcode lookup; the barcode is URL-encoded into the query, and the reply uses the same type
     * as the QR lookup but never gets codeType set on it.
     */
    public static void doGetItemInventoryByBarcode(GetInventoryByBarCodeListener listener, String barCode) {

        final WeakReference<GetInventoryByBarCodeListener> listenerRef = new WeakReference<>(listener);

        String urlPath = "manage-psi/fmsItemInventory/getByBarCode?barCode=" + Uri.encode(barCode);

        NetWorkHelper.getSharedInstance().get(urlPath, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetInventoryByBarCodeListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetInventoryByBarcodeResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                GetInventoryByBarCodeListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    ItemInventoryByCodeResponse obj = JsonUtils.fromJson2(response.body().string(), ItemInventoryByCodeResponse.class);
                    if (obj == null) {
                        listener.onGetInventoryByBarcodeResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onGetInventoryByBarcodeResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onGetInventoryByBarcodeResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    /**
     * Both lookups deliver ItemInventoryByCodeResponse; the distinct method names let one object
     * implement both listeners and still tell which lookup answered.
     */
    public interface GetInventoryByBarCodeListener {
        void onGetInventoryByBarcodeResult(ItemInventoryByCodeResponse resp, String emsg);
    }

    public interface GetInventoryByQrCodeListener {
        void onGetInventoryByQrcodeResult(ItemInventoryByCodeResponse resp, String emsg);
    }


    /**
     * Asks the server whether stock may be edited. The POST body is a fresh
     * GetItemInventoryRequest with all fields null, so nothing about a particular item is sent.
     */
    public static void checkIsAllowUpdate(CheckAllowUpdateListener listener) {

        final WeakReference<CheckAllowUpdateListener> listenerRef = new WeakReference<>(listener);

        GetItemInventoryRequest param = new GetItemInventoryRequest();

        NetWorkHelper.getSharedInstance().post("manage-psi/fmsItemInventory/checkIfAllowUpdate", param, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CheckAllowUpdateListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onCheckAllowUpdateResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                CheckAllowUpdateListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    CheckAllowUpdateResponse obj = JsonUtils.fromJson2(response.body().string(), CheckAllowUpdateResponse.class);
                    if (obj == null) {
                        listener.onCheckAllowUpdateResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onCheckAllowUpdateResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onCheckAllowUpdateResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    public interface CheckAllowUpdateListener {
        void onCheckAllowUpdateResult(CheckAllowUpdateResponse resp, String emsg);
    }


    /**
     * adjustType is a list in the body even though doGetItemInventoryDetail puts at most one value
     * in it.
     */
    static class GetInventoryDetailRequest {
        public String pCode;
        public List<String> adjustType;
        public String timeRange;
        public PagingQuery pagingQuery;

        static class PagingQuery {
            public int pageIndex;
            public int pageSize;
        }
    }

    /**
     * Fetches one page of an item's stock-change history. pCode and timeRange are passed through
     * unchanged, pageIndex is sent as given, and the page size is always 20.
     */
    public static void doGetItemInventoryDetail(GetInventoryDetailListener listener, String pCode,
                                                String adjustType, String timeRange, int pageIndex) {

        final WeakReference<GetInventoryDetailListener> listenerRef = new WeakReference<>(listener);

        GetInventoryDetailRequest param = new GetInventoryDetailRequest();
        param.pCode = pCode;
        // A non-empty adjustType becomes a one-element list, for example "2" becomes ["2"]; an
        // empty or null one leaves the list null rather than empty.
        if (!TextUtils.isEmpty(adjustType)) {
            List<String> adjustTypes = new ArrayList<>();
            adjustTypes.add(adjustType);
            param.adjustType = adjustTypes;
        }

        param.timeRange = timeRange;

        GetInventoryDetailRequest.PagingQuery query = new GetInventoryDetailRequest.PagingQuery();
        query.pageIndex = pageIndex;
        // Every page request asks for 20 rows; callers have no way to change the size.
        query.pageSize = 20;
        param.pagingQuery = query;

        NetWorkHelper.getSharedInstance().post("manage-psi/fmsItemInventory/detailList", param, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetInventoryDetailListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetInventoryDetailResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                GetInventoryDetailListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    InventoryDetailResponse obj = JsonUtils.fromJson2(response.body().string(), InventoryDetailResponse.class);
                    if (obj == null) {
                        listener.onGetInventoryDetailResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onGetInventoryDetailResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onGetInventoryDetailResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    public interface GetInventoryDetailListener {
        void onGetInventoryDetailResult(InventoryDetailResponse resp, String emsg);
    }


    /**
     * Quantities are carried as strings, and both the new and the previous value are sent.
     */
    static class UpdateInventoryRequest {
        public String pCode;
        public String newQuantity;
        public String oldQuantity;
    }

    /**
     * Submits a corrected stock quantity for pCode together with the previous quantity. Neither
     * string is checked here, so empty or non-numeric input goes to the server unchanged.
     */
    public static void updateInventory(UpdateInventoryListener listener, String pCode, String newQuantity, String oldQuantity) {

        final WeakReference<UpdateInventoryListener> listenerRef = new WeakReference<>(listener);

        UpdateInventoryRequest param = new UpdateInventoryRequest();
        param.pCode = pCode;
        param.newQuantity = newQuantity;
        param.oldQuantity = oldQuantity;

        NetWorkHelper.getSharedInstance().post("manage-psi/fmsItemInventory/update", param, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UpdateInventoryListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onUpdateInventoryResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                UpdateInventoryListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {

                    // The reply is parsed into UpdateItemInventoryResponse; the listener reads the
                    // outcome from its success flag and msg.
                    UpdateItemInventoryResponse obj = JsonUtils.fromJson2(response.body().string(), UpdateItemInventoryResponse.class);
                    if (obj == null) {
                        listener.onUpdateInventoryResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onUpdateInventoryResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onUpdateInventoryResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    public interface UpdateInventoryListener {
        void onUpdateInventoryResult(UpdateItemInventoryResponse resp, String emsg);
    }

    /**
     * Loads the stock-adjustment-type dictionary with a GET on a fixed path that takes no
     * parameters.
     */
    public static void doAdjustTypeDict(GetAdjustTypeDictListener listener) {

        final WeakReference<GetAdjustTypeDictListener> listenerRef = new WeakReference<>(listener);

        NetWorkHelper.getSharedInstance().get("front/dict/getDict/psi_adjust_type", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetAdjustTypeDictListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetAdjustTypeDictResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                GetAdjustTypeDictListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    // Parsed into GetDictResponse; the callback steps match the other calls, only
                    // the listener method differs.
                    GetDictResponse obj = JsonUtils.fromJson2(response.body().string(), GetDictResponse.class);
                    if (obj == null) {
                        listener.onGetAdjustTypeDictResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onGetAdjustTypeDictResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onGetAdjustTypeDictResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    public interface GetAdjustTypeDictListener {
        void onGetAdjustTypeDictResult(GetDictResponse response, String emsg);
    }


    /**
     * Loads preferred products. showSales picks the listV2 path and false picks list; both replies
     * are parsed into PreferProductResponse, so they must share one JSON shape.
     */
    public static void doGetPreferProduct(GetPreferProductResultListener listener, boolean showSales) {

        final WeakReference<GetPreferProductResultListener> listenerRef = new WeakReference<>(listener);

        String url;

        if (showSales) {
            url = "manage-psi/productPrefer/permission-all/listV2";
        } else {
            url = "manage-psi/productPrefer/permission-all/list";
        }

        // No request body or query parameters are sent; the choice of path is the only input.
        NetWorkHelper.getSharedInstance().get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetPreferProductResultListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetPreferProductResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                GetPreferProductResultListener listener = listenerRef.get();
                if (listener == null) {
                    response.close();
                    return;
                }
                if (code == 200) {
                    PreferProductResponse obj = JsonUtils.fromJson2(response.body().string(), PreferProductResponse.class);
                    if (obj == null) {
                        listener.onGetPreferProductResult(null, "服务器返回异常");
                    } else {
                        if (!obj.success && obj.code != null && HttpErrors.isIgnorableError(obj.code)) {
                            AuthHelper.handleAuthFailure();
                            return;
                        }
                        listener.onGetPreferProductResult(obj, obj.msg);
                    }
                } else {
                    response.close();
                    listener.onGetPreferProductResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    /**
     * resp is null on every failure path, and emsg then holds the fixed or status-based message
     * instead of the server's msg.
     */
    public interface GetPreferProductResultListener {
        void onGetPreferProductResult(PreferProductResponse resp, String emsg);
    }
}
