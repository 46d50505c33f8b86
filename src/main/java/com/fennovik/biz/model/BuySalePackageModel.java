/*
 * Posts a purchase-sale list query and reports the parsed PurchaseSaleBean through
 * BuySalePackageListener. doGetPurchaseSaleList builds a PurchaseSaleRequest holding only the
 * filters that were supplied, then sends it. It maps the reply as follows: a network failure, a
 * parse failure or a non-200 status gives a null result with a message. Success false with an
 * ignorable code gives a logout and no callback. Otherwise the listener gets the bean when success
 * is true, or null when it is false.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.home.PurchaseSaleBean;
import com.fennovik.biz.entity.home.PurchaseSaleRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;
import app.util.StringUtils;

/**
 * 进销存
 * 
 */
public class BuySalePackageModel {

    /**
     * 进销存列表获取的监听接口。
     * 
     */
    public interface BuySalePackageListener {
    	public void onListResult(PurchaseSaleBean msgList,String errorMessage);// response为null说明请求失败
    }


    /**
     * 获取进销存列表。
     *
     * @param listener 进销存列表获取的监听接口。
     */
    public static void doGetPurchaseSaleList(final BuySalePackageListener listener, String organSearch, int quarter) {

        // Weak reference: if the listener is collected before the reply arrives, every callback
        // below is skipped.
        final WeakReference<BuySalePackageListener> listenerRef = new WeakReference<BuySalePackageListener>(listener);

    	PurchaseSaleRequest req = new PurchaseSaleRequest();
        // A blank organSearch leaves the field unset, so the request carries no organSearch
        // filter.
        if(!StringUtils.isBlank(organSearch)){
            req.organSearch = organSearch;
        }

        // -1 means no quarter filter; any other value is sent as a decimal string, e.g. 3 becomes
        // "3".
        if (quarter != -1) {
            req.quarter = "" + quarter;
        }

        NetWorkHelper.getSharedInstance().post("manage-psi/purchaseSale/permission-all/getSuitToC",req, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                BuySalePackageListener buySalePackageListener = listenerRef.get();
                if (null != buySalePackageListener) {
                    buySalePackageListener.onListResult(null,"服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                BuySalePackageListener buySalePackageListener = listenerRef.get();
                if (status == HttpURLConnection.HTTP_OK) { // 正常返回
                    PurchaseSaleBean rsp = JsonUtils.fromJson2(response.body().string(), PurchaseSaleBean.class);
                    if (null == rsp) {
                        if (null != buySalePackageListener) {
                            buySalePackageListener.onListResult(null,"服务器返回异常");
                        }
                        return;
                    }
                    if (rsp.success==false) {
                        // An ignorable code logs the user out and returns before the listener is
                        // reached.
                        if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
                            AuthHelper.forceLogout();
                            return;
                        }
                    }
                    if (null != buySalePackageListener) {
                        // msgList receives the bean only when success is true; rsp.msg is passed
                        // in both cases.
                        buySalePackageListener.onListResult(rsp.success? rsp : null,rsp.msg);
                    }
                }else{
                    response.close();
                    if (null != buySalePackageListener) {
                        buySalePackageListener.onListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }

        });
    }
}
