/*
 * Builds and posts requests to etup-trade endpoints for a store's goods list, the stock detail of
 * one goods item, a stock update and a group grounding, then reports each result to a
 * caller-supplied listener. Every method shares one response path. A transport failure or an
 * unparseable body yields a null response and a fixed server-error message. A non-200 status
 * yields a null response and HttpErrors' message for that status. An unsuccessful body whose code
 * HttpErrors treats as ignorable goes to AuthHelper instead of the listener. Four of the five
 * requests take the store code from BaseInfo when they are built.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.etup.EtupGoodsListRequest;
import com.fennovik.biz.entity.etup.EtupGoodsListRsp;
import com.fennovik.biz.entity.etup.GroundingRequest;
import com.fennovik.biz.entity.etup.LockStockRequest;
import com.fennovik.biz.entity.etup.LockStockRsp;
import com.fennovik.biz.entity.etup.UpdateLockStockRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;
import app.config.BaseInfo;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;
import app.util.StringUtils;

public class EtupGoodsModel {

    /**
     * One listener serves both list requests. The first-page call reports through
     * onEtupGoodsListResult and the paging call through onMoreEtupGoodsListResult, so the receiver
     * can tell a fresh list from a further page.
     */
    public interface EtupGoodsListListener {
        void onEtupGoodsListResult(EtupGoodsListRsp rsp, String msg);

        void onMoreEtupGoodsListResult(EtupGoodsListRsp rsp, String msg);
    }

    /**
     * Receives the stock detail from doGetLockStockList. rsp is non-null only when the server
     * reported success; otherwise err carries the reason.
     */
    public interface GetLockStockListener {
        void doGetLockStock(LockStockRsp rsp, String err);
    }

    /**
     * Receives the outcome of updateLockStockList under the same rule: a response only on success,
     * otherwise null with a message.
     */
    public interface UpdateLockStockListener {
        void doUpdateLockStock(UpdateLockStockRsp rsp, String err);
    }

    /**
     * Receives the outcome of doGetGoodsGrounding. A non-null rsp means success, and null means
     * failure, with msg giving the reason.
     */
    public interface GoodsGroundingListener {
        void onGoodGroundingResult(EmptyRsp rsp,String msg);
    }
    /**
     * etup，第一页商品列表
     *
     * @param goodsName 商品名称，为空时不按名称筛选
     * @param type 为 0 时 stockFlag 取 "0"，否则取 "1"
     */
    public static void doGetEtupGoodsList(final EtupGoodsListListener listener, String goodsName, int type) {
        // The listener is held weakly, so a pending request does not keep it alive. If it has been
        // collected by the time a callback runs, the result is dropped without notice.
        final WeakReference listenerRef = new WeakReference<>(listener);
        EtupGoodsListRequest reqeust = new EtupGoodsListRequest();
        EtupGoodsListRequest.Condition condition = new EtupGoodsListRequest.Condition();
        EtupGoodsListRequest.PagingQuery pagingQuery = new EtupGoodsListRequest.PagingQuery();
        // For a blank name, goodsName on the condition is left untouched, so the request does not
        // narrow the list by name.
        if (!StringUtils.isBlank(goodsName)) {
            condition.goodsName = goodsName;
        }
        // Worked cases: type 0 sends "0", while 1, 2 or -1 all send "1".
        condition.stockFlag = type == 0 ? "0" : "1";
        // The store code is read when the request is built, not when the response arrives.
        condition.storeCode = BaseInfo.requireInstance().getStoreCode();

        // The first page is always index 1 with 20 items. The paging method uses the same size, so
        // its pages continue this one.
        pagingQuery.pageSize = 20;
        pagingQuery.pageIndex = 1;

        reqeust.condition = condition;
        reqeust.pagingQuery = pagingQuery;


        // The callback separates a transport failure (onFailure) from any HTTP response
        // (onResponse). The status code and parse result then decide which message reaches the
        // listener.
        NetWorkHelper.getSharedInstance().post("etup-trade/goods/listNew", reqeust, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // No HTTP response was received. The IOException detail is not passed on; only the
                // fixed server-error message is.
                EtupGoodsListListener listener = (EtupGoodsListListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onEtupGoodsListResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The listener is looked up once per response and reused by every branch below,
                // each of which checks it for null.
                int code = response.code();
                final EtupGoodsListListener listener = (EtupGoodsListListener)listenerRef.get();
                if ( code == 200 ) {
                    // Reading the body as a string consumes it and closes it in OkHttp. That is
                    // why only the non-200 branch closes the response explicitly.
                    String rspData = response.body().string();
                    EtupGoodsListRsp rsp = (EtupGoodsListRsp)JsonUtils.fromJson2(rspData, EtupGoodsListRsp.class);

                    // A null parse result is reported with the same fixed message as a transport
                    // failure.
                    if (null == rsp) {
                        if (null != listener) {
                            listener.onEtupGoodsListResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    // An unsuccessful body whose code HttpErrors classes as ignorable is handed to
                    // AuthHelper.handleAuthError, and the listener is never called for this
                    // request. A null code skips the check and falls through to the listener.
                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    // Both branches pass the parsed response along, with its own msg, whether or
                    // not success is true. The receiver must therefore check rsp.success itself,
                    // unlike with the lock-stock and grounding calls.
                    if ( rsp.success ) {
                        if(null != listener) {

                            listener.onEtupGoodsListResult(rsp,rsp.msg);
                        }
                    } else {
                        if (null != listener) {

                            listener.onEtupGoodsListResult(rsp,rsp.msg);
                        }
                    }

                } else {

                    // The body was never read here, so the response is closed explicitly. The
                    // message comes from HttpErrors for the status, for example 404 or 500.
                    response.close();
                    if ( null != listener ) {
                        listener.onEtupGoodsListResult(null, HttpErrors.httpErrorMessage(code));

                    }
                }

            }

        });

    }


    /**
     * etup，更多商品列表
     *
     * @param goodsName 商品名称，为空时不按名称筛选
     * @param type 为 0 时 stockFlag 取 "0"，否则取 "1"
     */
    public static void doGetMoreEtupGoodsList(final EtupGoodsListListener listener, int page, String goodsName, int type) {

        // Weak hold as in the first-page call: a collected listener means the page result is
        // discarded.
        final WeakReference listenerRef = new WeakReference<>(listener);
        EtupGoodsListRequest reqeust = new EtupGoodsListRequest();
        EtupGoodsListRequest.Condition condition = new EtupGoodsListRequest.Condition();
        EtupGoodsListRequest.PagingQuery pagingQuery = new EtupGoodsListRequest.PagingQuery();
        if (!StringUtils.isBlank(goodsName)) {
            condition.goodsName = goodsName;
        }
        condition.stockFlag = type == 0 ? "0" : "1";
        condition.storeCode = BaseInfo.requireInstance().getStoreCode();

        pagingQuery.pageSize = 20;
        // page is sent unchanged and not validated. With pageSize 20 and the first page at index
        // 1, page 3 covers the 41st to 60th items.
        pagingQuery.pageIndex = page;

        reqeust.condition = condition;
        reqeust.pagingQuery = pagingQuery;


        // This uses the same endpoint and filter as the first-page call; only the listener method
        // that receives the outcome differs.
        NetWorkHelper.getSharedInstance().post("etup-trade/goods/listNew", reqeust, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                EtupGoodsListListener listener = (EtupGoodsListListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onMoreEtupGoodsListResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final EtupGoodsListListener listener = (EtupGoodsListListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    EtupGoodsListRsp rsp = (EtupGoodsListRsp)JsonUtils.fromJson2(rspData, EtupGoodsListRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onMoreEtupGoodsListResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    // Same rule as the first page: an ignorable error code diverts to AuthHelper,
                    // and no page callback fires.
                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    // As with the first page, the response is passed along on success and on
                    // failure alike.
                    if ( rsp.success ) {
                        if(null != listener) {

                            listener.onMoreEtupGoodsListResult(rsp,rsp.msg);
                        }
                    } else {
                        if (null != listener) {

                            listener.onMoreEtupGoodsListResult(rsp,rsp.msg);
                        }
                    }

                } else {

                    // A non-200 status closes the unread response and reports HttpErrors' message
                    // for that code.
                    response.close();
                    if ( null != listener ) {
                        listener.onMoreEtupGoodsListResult(null, HttpErrors.httpErrorMessage(code));

                    }
                }

            }

        });

    }

    /**
     * Asks for the stock detail of one goods id in the current store. It uses the same type
     * mapping as the lists: 0 sends "0", and anything else sends "1".
     */
    public static void doGetLockStockList(final GetLockStockListener listener,long goodsId, int type) {

        final WeakReference listenerRef = new WeakReference(listener);
        LockStockRequest reqeust = new LockStockRequest();
        reqeust.goodsId = goodsId;
        reqeust.storeCode = BaseInfo.requireInstance().getStoreCode();
        reqeust.stockFlag = type == 0 ? "0" : "1";

        // Parsing and error handling follow the shared path. Only the final hand-off differs from
        // the list calls.
        NetWorkHelper.getSharedInstance().post("etup-trade/goods/stock/detail", reqeust, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                GetLockStockListener listener = (GetLockStockListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.doGetLockStock(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final GetLockStockListener listener = (GetLockStockListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    LockStockRsp rsp = (LockStockRsp)JsonUtils.fromJson2(rspData, LockStockRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.doGetLockStock(null, "服务器返回异常");
                        }
                        return;
                    }

                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            // An ignorable error code ends the request here, and doGetLockStock is
                            // not called.
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if(null != listener) {

                        // rsp is passed only when success is true, so a null rsp with a non-null
                        // message means the server rejected the request and gave its own reason.
                        listener.doGetLockStock(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {

                    response.close();
                    if ( null != listener ) {
                        listener.doGetLockStock(null, HttpErrors.httpErrorMessage(code));

                    }
                }

            }

        });

    }

    /**
     * Posts the caller's request exactly as given. Unlike doGetLockStockList, no store code or
     * stock flag is filled in here, so whatever the caller set is what is sent.
     */
    public static void updateLockStockList(final UpdateLockStockListener listener, LockStockRequest reqeust) {

        final WeakReference listenerRef = new WeakReference(listener);

        NetWorkHelper.getSharedInstance().post("etup-trade/goods/stock/update", reqeust, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                UpdateLockStockListener listener = (UpdateLockStockListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.doUpdateLockStock(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final UpdateLockStockListener listener = (UpdateLockStockListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    UpdateLockStockRsp rsp = (UpdateLockStockRsp) JsonUtils.fromJson2(rspData, UpdateLockStockRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.doUpdateLockStock(null, "服务器返回异常");
                        }
                        return;
                    }

                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if(null != listener) {

                        // As with the detail call, a failed update reaches the listener as null
                        // plus the server's msg.
                        listener.doUpdateLockStock(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {

                    response.close();
                    if ( null != listener ) {
                        listener.doUpdateLockStock(null, HttpErrors.httpErrorMessage(code));

                    }
                }

            }

        });

    }

    /**
     * Sends one groupId together with the current store code to the group/on endpoint.
     */
    public static void doGetGoodsGrounding(final GoodsGroundingListener listener, long groupId) {

        final WeakReference listenerRef = new WeakReference(listener);
        GroundingRequest reqeust = new GroundingRequest();
        reqeust.groupId = groupId;
        reqeust.storeCode = BaseInfo.requireInstance().getStoreCode();

        NetWorkHelper.getSharedInstance().post("etup-trade/goods/group/on", reqeust, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                GoodsGroundingListener listener = (GoodsGroundingListener)listenerRef.get();
                if ( null == listener ) {
                    return;
                }
                listener.onGoodGroundingResult(null,"服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int code = response.code();
                final GoodsGroundingListener listener = (GoodsGroundingListener)listenerRef.get();
                if ( code == 200 ) {
                    String rspData = response.body().string();
                    EmptyRsp rsp = (EmptyRsp)JsonUtils.fromJson2(rspData, EmptyRsp.class);

                    if (null == rsp) {
                        if (null != listener) {
                            listener.onGoodGroundingResult(null, "服务器返回异常");
                        }
                        return;
                    }

                    if ( !(rsp.success) ) {

                        String errorCode = rsp.code;
                        if (null != errorCode && HttpErrors.isIgnorableError(errorCode) ) {
                            AuthHelper.handleAuthError();
                            return;
                        }
                    }

                    if(null != listener) {

                        // On success the parsed response is passed, and on any server-side failure
                        // null is passed with msg.
                        listener.onGoodGroundingResult(rsp.success ? rsp : null,rsp.msg);
                    }

                } else {

                    response.close();
                    if ( null != listener ) {
                        // A non-200 status reports null with HttpErrors' message for that code,
                        // after the unread response is closed.
                        listener.onGoodGroundingResult(null, HttpErrors.httpErrorMessage(code));

                    }
                }

            }

        });

    }

}
