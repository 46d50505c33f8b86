/*
 * Verifies and redeems benefit coupons and product unique codes through the shared NetWorkHelper,
 * reporting each result to a caller-supplied listener held by a WeakReference. doCheckCoupon looks
 * a coupon up by its QR code with a GET, and doVerifyProductCode checks a product code against a
 * coupon. doUseCoupon and useCouponWithoutUniqueCode redeem a coupon, with or without a product
 * unique code. The POST methods build a MemUpgradeRequest and take store and operator fields from
 * BaseInfo.requireInstance() at call time. Replies pass the same checks in order: transport
 * failure, non-200 status, unparsable body, ignorable server codes handed to AuthHelper, then
 * success or logical failure.
 */
package com.fennovik.biz.model;

import android.text.TextUtils;

import com.fennovik.biz.entity.VerifyCoupon;
import com.fennovik.biz.entity.VerifyProduct;
import com.fennovik.biz.entity.login.ResponseBean;
import com.fennovik.biz.entity.saleenter.MemUpgradeRequest;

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

public class CouponModel {

    /**
     * Receives the coupon check. rsp is the parsed VerifyCoupon only on success; otherwise it is
     * null, with the server message or the fixed failure text.
     */
    static public interface CouponCheckListener {
        void onCouponCheckResult(VerifyCoupon rsp, String error);
    }

    /**
     * Checks a coupon by its scanned QR code, which is appended as the qrCode query parameter.
     */
    static public void doCheckCoupon(CouponCheckListener listener, String coupon) {
        final WeakReference<CouponCheckListener> listenerRef = new WeakReference<CouponCheckListener>(listener);
        String url = "wechat-mp/benefit/coupon/checkCoupon?qrCode=" + coupon;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CouponCheckListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onCouponCheckResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                VerifyCoupon rsp = null;
                int code = response.code();
                CouponCheckListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            VerifyCoupon.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onCouponCheckResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    // When the server fails with a code that HttpErrors treats as ignorable,
                    // AuthHelper handles it and the listener receives nothing.
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        listener.onCouponCheckResult(rsp.success ? rsp : null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onCouponCheckResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Shared by doUseCoupon and useCouponWithoutUniqueCode. Both report through onCouponUseResult,
     * with a ResponseBean on success and null on failure.
     */
    static public interface CouponUseListener {
        void onCouponUseResult(ResponseBean rsp, String error);
    }

    /**
     * Redeems a coupon for a member, optionally tied to a product unique code. grade is copied
     * unchanged into isUpgrade.
     */
    static public void doUseCoupon(CouponUseListener listener,
                                   String qrCode,
                                   String productContainerCode,
                                   String qrCodeType,
                                   Integer memberId, int grade) {
        final WeakReference<CouponUseListener> listenerRef =
                new WeakReference<CouponUseListener>(listener);
        String url = "wechat-mp/benefit/coupon/v1/useCoupon";
        MemUpgradeRequest req = new MemUpgradeRequest();
        req.qrCode = qrCode;
        req.memberId = memberId;
        req.isUpgrade = grade;
        // The store id is cast to int for the request field. The operator code and name come from
        // BaseInfo's login id and store contact.
        req.storeId = (int) BaseInfo.requireInstance().getStoreId();
        req.operatorCode = BaseInfo.requireInstance().getLoginId();
        req.operatorName = BaseInfo.requireInstance().getStoreContact();
        // A leading '?' on the product code selects codetype "1" and takes priority over
        // qrCodeType. Otherwise a non-empty qrCodeType is used, and with neither, this method
        // leaves codetype as MemUpgradeRequest set it.
        if (!TextUtils.isEmpty(productContainerCode) &&
                productContainerCode.startsWith("?")) {
            req.codetype = "1";
        } else if (!TextUtils.isEmpty(qrCodeType)) {
            req.codetype = qrCodeType;
        }
        if (!TextUtils.isEmpty(productContainerCode)) {
            // replace removes every '?', not just the leading one, so "?AB?12" is sent as
            // uniqueCode "AB12" with codetype "1". An empty or null product code leaves uniqueCode
            // unset.
            String code = productContainerCode.replace("?", "");
            req.uniqueCode = code;
        }
        NetWorkHelper.getSharedInstance().post(url, req,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CouponUseListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onCouponUseResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBean rsp = null;
                        int code = response.code();
                        CouponUseListener listener = listenerRef.get();
                        if (code == HttpURLConnection.HTTP_OK) {
                            rsp = JsonUtils.fromJson2(response.body().string(),
                                    ResponseBean.class);
                            if (rsp == null) {
                                if (listener != null) {
                                    listener.onCouponUseResult(null, "服务器返回异常");
                                }
                                return;
                            }
                            if (!rsp.success && rsp.code != null &&
                                    HttpErrors.isIgnorableError(rsp.code)) {
                                AuthHelper.handleAuthError();
                                return;
                            }
                            if (listener != null) {
                                listener.onCouponUseResult(rsp.success ? rsp : null, rsp.msg);
                            }
                        } else {
                            response.close();
                            if (listener != null) {
                                listener.onCouponUseResult(null,
                                        HttpErrors.httpErrorMessage(code));
                            }
                        }
                    }
                });
    }

    static public interface ProductCodeVerifyListener {
        void onVerifyProductCodeResult(VerifyProduct rsp, String error);
    }

    /**
     * Checks a product unique code against the coupon identified by benefitCouponSn. productCode
     * must not be null, because startsWith is called on it without a check.
     */
    static public void doVerifyProductCode(ProductCodeVerifyListener listener,
                                           String benefitCouponSn,
                                           String productCode,
                                           String qrcodetype) {
        final WeakReference<ProductCodeVerifyListener> listenerRef =
                new WeakReference<ProductCodeVerifyListener>(listener);
        String url = "benefit-service/productUnique/checkProductUniqueCode";
        MemUpgradeRequest req = new MemUpgradeRequest();
        req.benefitCouponSn = benefitCouponSn;
        req.storeId = (int) BaseInfo.requireInstance().getStoreId();
        // Applies the same code-type rule as doUseCoupon. "?X1" gives codetype "1" and
        // productUniqueCode "X1", while "X1" with qrcodetype "2" gives codetype "2" and
        // productUniqueCode "X1".
        if (productCode.startsWith("?")) {
            req.codetype = "1";
        } else if (!TextUtils.isEmpty(qrcodetype)) {
            req.codetype = qrcodetype;
        }
        req.productUniqueCode = productCode.replace("?", "");
        NetWorkHelper.getSharedInstance().post(url, req,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ProductCodeVerifyListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onVerifyProductCodeResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        VerifyProduct rsp = null;
                        int code = response.code();
                        ProductCodeVerifyListener listener = listenerRef.get();
                        if (code == HttpURLConnection.HTTP_OK) {
                            rsp = JsonUtils.fromJson2(response.body().string(),
                                    VerifyProduct.class);
                            if (rsp == null) {
                                if (listener != null) {
                                    listener.onVerifyProductCodeResult(null, "服务器返回异常");
                                }
                                return;
                            }
                            // Ignorable server codes are routed to AuthHelper, and the listener is
                            // not called for them.
                            if (!rsp.success && rsp.code != null &&
                                    HttpErrors.isIgnorableError(rsp.code)) {
                                AuthHelper.handleAuthError();
                                return;
                            }
                            if (listener != null) {
                                // A VerifyProduct is passed only when success is true; otherwise
                                // the listener gets null and the server msg.
                                listener.onVerifyProductCodeResult(rsp.success ? rsp : null, rsp.msg);
                            }
                        } else {
                            response.close();
                            if (listener != null) {
                                listener.onVerifyProductCodeResult(null,
                                        HttpErrors.httpErrorMessage(code));
                            }
                        }
                    }
                });
    }

    /**
     * Redeems a coupon on a separate endpoint. It fills the same member, store and operator fields
     * as doUseCoupon but sets no codetype or uniqueCode.
     */
    static public void useCouponWithoutUniqueCode(CouponUseListener listener,
                                   String qrCode,
                                   Integer memberId, int grade) {
        final WeakReference<CouponUseListener> listenerRef =
                new WeakReference<CouponUseListener>(listener);
        String url = "wechat-mp/benefit/coupon/v1/useCouponWithoutUniqueCode";
        MemUpgradeRequest req = new MemUpgradeRequest();
        req.qrCode = qrCode;
        req.memberId = memberId;
        req.isUpgrade = grade;
        req.storeId = (int) BaseInfo.requireInstance().getStoreId();
        req.operatorCode = BaseInfo.requireInstance().getLoginId();
        req.operatorName = BaseInfo.requireInstance().getStoreContact();
        NetWorkHelper.getSharedInstance().post(url, req,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CouponUseListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onCouponUseResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBean rsp = null;
                        int code = response.code();
                        CouponUseListener listener = listenerRef.get();
                        if (code == HttpURLConnection.HTTP_OK) {
                            rsp = JsonUtils.fromJson2(response.body().string(),
                                    ResponseBean.class);
                            if (rsp == null) {
                                if (listener != null) {
                                    listener.onCouponUseResult(null, "服务器返回异常");
                                }
                                return;
                            }
                            if (!rsp.success && rsp.code != null &&
                                    HttpErrors.isIgnorableError(rsp.code)) {
                                AuthHelper.handleAuthError();
                                return;
                            }
                            if (listener != null) {
                                // Uses the same result mapping as doUseCoupon, so a listener
                                // shared by both calls cannot tell them apart from the callback
                                // alone.
                                listener.onCouponUseResult(rsp.success ? rsp : null, rsp.msg);
                            }
                        } else {
                            response.close();
                            if (listener != null) {
                                listener.onCouponUseResult(null,
                                        HttpErrors.httpErrorMessage(code));
                            }
                        }
                    }
                });
    }

}
