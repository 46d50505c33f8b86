/*
 * Fetches a sales report for the current store and hands it to a SaleReportListener held through a
 * WeakReference. Outcomes map as in the other model classes: a transport or parse failure gives a
 * null response with the fixed text, and a non-200 status gives null with an HTTP message. An
 * ignorable server code shows a dialog and makes no callback. Otherwise the listener gets the
 * response, or null if success is false, with the server's msg.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.saleenter.SaleReportRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.BaseInfo;
import config.TipDialog;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SaleDataModel {

    /**
     * select is appended as the last path segment; for store S01 and select 3 the path is
     * front/pos/record/saleReport/S01/3.
     */
    public static void doGetSaleReport(SaleReportListener l, int select) {
        WeakReference w = new WeakReference(l);
        // The store code is read from BaseInfo when the method is called, not when the reply
        // arrives.
        String url = "front/pos/record/saleReport/" + BaseInfo.requireInstance().getStoreCode()+"/"+select;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives a null report with the fixed error text.
                SaleReportListener strongRef = (SaleReportListener) w.get();
                if(strongRef != null) {
                    strongRef.onSaleReportResult((SaleReportRsp)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                SaleReportListener l = (SaleReportListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    SaleReportRsp rsp = (SaleReportRsp)JsonUtils.fromJson2(json, SaleReportRsp.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onSaleReportResult((SaleReportRsp)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // Ignorable codes end with the TipDialog, and onSaleReportResult is
                            // not called.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A report whose success flag is false is passed as null with the
                            // server's msg.
                            l.onSaleReportResult(rsp.success?rsp:null,rsp.msg);
                        }

                    }
                } else {
                    // The unread body is closed here; on the 200 branch, string() closes it.
                    response.close();
                    if(l != null) {
                        l.onSaleReportResult((SaleReportRsp)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }


    public interface SaleReportListener {
        void onSaleReportResult(SaleReportRsp resp, String msg);
    }
}
