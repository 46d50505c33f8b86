/*
 * Fetches the poster list for a store and reports it through BillListListener. The request URL
 * carries the store code read through BaseInfo.requireInstance() when doGetBillList runs. A
 * network failure, a body that does not parse or a non-200 status gives a null response and a
 * message. If success is false with an ignorable code, the user is logged out with no callback.
 * Otherwise the listener gets the response only when success is true, and null when it is false.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.bill.BillListRsp;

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

public class BillModel {
    /**
     * bill相关数据的解析和获取。
     *
     */


        public interface BillListListener {
            public void onBillListResult(BillListRsp response, String errorMessage);// response为null说明请求失败
        }

        public static void doGetBillList(final BillListListener listener) {

            // Held weakly so the request does not keep the listener reachable; each callback
            // resolves it again and skips the call once it is gone.
            final WeakReference<BillListListener> listenerRef = new WeakReference<BillListListener>(listener);

            // The store code is concatenated into the query string as is, e.g. code A1 gives
            // posterList?jdeCode=A1.
            String url="etup-product-service/app/ad/posterList?jdeCode="+ BaseInfo.requireInstance().getStoreCode();
            NetWorkHelper.getSharedInstance().get(url, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    BillListListener billListListener = listenerRef.get();
                    if (null != billListListener) {
                        billListListener.onBillListResult(null,"服务器返回异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int status = response.code();
                    BillListListener billListListener = listenerRef.get();
                    if (status == HttpURLConnection.HTTP_OK) { // 正常返回
                        BillListRsp rsp = JsonUtils.fromJson2(response.body().string(), BillListRsp.class);
                        if (null == rsp) {
                            if (null != billListListener) {
                                billListListener.onBillListResult(null,"服务器返回异常");
                            }
                            return;
                        }
                        // An ignorable error code ends handling with a logout, and
                        // billListListener receives nothing.
                        if (rsp.success==false) {
                            if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
                                AuthHelper.forceLogout();
                                return;
                            }
                        }
                        if (null != billListListener) {
                            billListListener.onBillListResult(rsp.success? rsp : null,rsp.msg);
                        }
                    }else{
                        // The body is not read on this path, so the response is closed before the
                        // HTTP status message is reported.
                        response.close();
                        if (null != billListListener) {
                            billListListener.onBillListResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                }

            });

        }

    }
