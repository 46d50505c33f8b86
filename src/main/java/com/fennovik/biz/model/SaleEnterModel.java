/*
 * Submits manual sales entries and looks up product and series records for the current store. Each
 * method either posts a PostEnterBean, or builds a GET path from BaseInfo's store code, the search
 * time and the hand type. It sends the request through the shared NetWorkHelper and holds the
 * listener only weakly. Each okhttp3 Callback follows the same ladder. A transport failure or
 * unparseable JSON gives a null response with a fixed text, and a non-200 status gives null with
 * the HttpErrors message. An ignorable server code shows a TipDialog and skips the listener, and
 * anything else reaches the listener with the server's msg. The first search page and later pages
 * report to different ProductSearchListener callbacks, so a caller can tell them apart.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.saleenter.PostEnterBean;
import com.fennovik.biz.entity.saleenter.SaleEnterBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import app.config.BaseInfo;
import config.TipDialog;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SaleEnterModel {

    /**
     * Posts the entry bean as given to front/pos/record/add; the reply is parsed as EmptyRsp, and
     * only its success, code and msg fields are read.
     */
    public static void doSubmitEnterSale(SubmitSaleEnterListener l, PostEnterBean req) {
        WeakReference w = new WeakReference(l);
        NetWorkHelper.getSharedInstance().post("front/pos/record/add", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives a null result with the fixed error text.
                SubmitSaleEnterListener strongRef = (SubmitSaleEnterListener) w.get();
                if(strongRef != null) {
                    strongRef.onSubmitEnterSaleResult((BaseResponse)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                SubmitSaleEnterListener l = (SubmitSaleEnterListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    // EmptyRsp is read through the BaseResponse type, so the listener sees only
                    // the shared status fields.
                    BaseResponse rsp = (BaseResponse)JsonUtils.fromJson2(json, EmptyRsp.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onSubmitEnterSaleResult((BaseResponse)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // Ignorable codes show the dialog, and the submit callback is not
                            // made.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A successful submission passes the response; an unsuccessful one
                            // passes null with the server's msg.
                            l.onSubmitEnterSaleResult((BaseResponse)(rsp.success?rsp:null),rsp.msg);
                        }

                    }
                } else {
                    // The body is unread here, so the response is closed explicitly.
                    response.close();
                    if(l != null) {
                        l.onSubmitEnterSaleResult((BaseResponse)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Always fetches page 1 of a keyword search at pageSize 10. For example, store S01, searchTime
     * T, handType 1 and code abc give
     * front/pos/record/getBySearch/S01/T/1?keyword=abc&pageNo=1&pageSize=10. The keyword is
     * URL-encoded as UTF-8.
     */
    public static void doGetSearchProduct(ProductSearchListener l, String searchTime, int handType, String code) {
        // If the listener is collected before the reply, the result is dropped.
        WeakReference w = new WeakReference(l);
        // Only the keyword goes through encodeKeyword; the store code, searchTime and handType are
        // inserted into the path as they are.
        String url = "front/pos/record/getBySearch/" + BaseInfo.requireInstance().getStoreCode()+"/"+searchTime+"/"+handType+"?keyword="+encodeKeyword(code)+"&pageNo=1&pageSize=10";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ProductSearchListener strongRef = (ProductSearchListener) w.get();
                if(strongRef != null) {
                    strongRef.onProductSearchResult((SaleEnterBean)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ProductSearchListener l = (ProductSearchListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    SaleEnterBean rsp = (SaleEnterBean)JsonUtils.fromJson2(json, SaleEnterBean.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onProductSearchResult((SaleEnterBean)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // An ignorable code shows the TipDialog, and onProductSearchResult is
                            // not called.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // Unlike doGetMoreSearchProduct, this passes the parsed response even
                            // when success is false, so onProductSearchResult must check
                            // resp.success itself.
                            l.onProductSearchResult(rsp,rsp.msg);
                        }

                    }
                } else {
                    response.close();
                    if(l != null) {
                        l.onProductSearchResult((SaleEnterBean)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Fetches a later page of the same search and reports it to onMoreProductSearchResult. For
     * example, code abc with pageNo 2 ends the path in ?keyword=abc&pageNo=2&pageSize=10. pageNo
     * is written as given, while doGetSearchProduct always asks for page 1.
     */
    public static void doGetMoreSearchProduct(ProductSearchListener l, String searchTime, int handType, String code,int pageNo) {
        WeakReference w = new WeakReference(l);
        String url = "front/pos/record/getBySearch/" + BaseInfo.requireInstance().getStoreCode()+"/"+searchTime+"/"+handType+"?keyword="+encodeKeyword(code)+"&pageNo="+pageNo+"&pageSize=10";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ProductSearchListener strongRef = (ProductSearchListener) w.get();
                if(strongRef != null) {
                    strongRef.onMoreProductSearchResult((SaleEnterBean)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                ProductSearchListener l = (ProductSearchListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    SaleEnterBean rsp = (SaleEnterBean)JsonUtils.fromJson2(json, SaleEnterBean.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onMoreProductSearchResult((SaleEnterBean)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A page whose success flag is false is passed as null with the
                            // server's msg.
                            l.onMoreProductSearchResult(rsp.success?rsp:null,rsp.msg);
                        }

                    }
                } else {
                    response.close();
                    if(l != null) {
                        l.onMoreProductSearchResult((SaleEnterBean)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Lists series records for the store, search time and hand type, with no keyword or paging.
     * For example, store S01, time T and hand type 2 give front/pos/record/getBySeries/S01/T/2.
     */
    public static void doGetHandSaleList(SaleHandListListener l, String searchTime, int handType) {
        WeakReference w = new WeakReference(l);
        String url = "front/pos/record/getBySeries/" + BaseInfo.requireInstance().getStoreCode()+"/"+searchTime+"/"+handType;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SaleHandListListener strongRef = (SaleHandListListener) w.get();
                if(strongRef != null) {
                    strongRef.onSaleHandListResult((SaleEnterBean)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                SaleHandListListener l = (SaleHandListListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    SaleEnterBean rsp = (SaleEnterBean)JsonUtils.fromJson2(json, SaleEnterBean.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onSaleHandListResult((SaleEnterBean)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // Ignorable codes end with the dialog and no list callback.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A list whose success flag is false is passed as null with the
                            // server's msg.
                            l.onSaleHandListResult(rsp.success?rsp:null,rsp.msg);
                        }

                    }
                } else {
                    response.close();
                    if(l != null) {
                        l.onSaleHandListResult((SaleEnterBean)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }



    /**
     * URL-encodes a keyword as UTF-8 with URLEncoder's form encoding, where a space becomes +, so
     * red cup becomes red+cup. Null input returns null, and if the charset is rejected the text is
     * returned unencoded.
     */
    private static String encodeKeyword(String s) {
        if(s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Callback for doSubmitEnterSale. resp is null unless the server reports success; for an
     * ignorable failure code, it is not called at all.
     */
    public interface SubmitSaleEnterListener {
        void onSubmitEnterSaleResult(BaseResponse resp, String msg);
    }

    /**
     * One listener covers both the first-page and load-more results; each receives a null resp
     * after a transport, parse or HTTP failure.
     */
    public interface ProductSearchListener {
        void onProductSearchResult(SaleEnterBean resp, String msg);
        void onMoreProductSearchResult(SaleEnterBean resp, String msg);
    }

    /**
     * Callback for doGetHandSaleList. resp is null unless the server reports success.
     */
    public interface SaleHandListListener{
        void onSaleHandListResult(SaleEnterBean resp, String msg);
    }
}
