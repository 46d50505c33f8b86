/*
 * Sends order requests to backend paths through the shared NetWorkHelper and reports each outcome
 * to a listener supplied by the caller. The requests cover paged order lists, keyword search, the
 * detail of one order, logistics submission and the courier company list. Each method builds a
 * request body and posts it. Its Callback parses the reply with JsonUtils.fromJson2 into a
 * response bean, then sends every outcome through one private helper that calls the listener with
 * either a result or an error string. Listeners are held only through a WeakReference, so a
 * listener that has been collected gets nothing. The methods share no state, can be called in any
 * order, and return before the request finishes.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.order.CourierCompanyRequest;
import com.fennovik.biz.entity.order.LogisticsListResponse;
import com.fennovik.biz.entity.order.LogisticsRequest;
import com.fennovik.biz.entity.order.LogisticsResponse;
import com.fennovik.biz.entity.order.OrderBean;
import com.fennovik.biz.entity.order.OrderDetailRequest;
import com.fennovik.biz.entity.order.OrderItemBean;
import com.fennovik.biz.entity.order.OrderRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;
import app.config.BaseInfo;

import app.util.JsonUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds only static request methods. Each listener interface below receives a result bean and an
 * error string, and the bean is null when the request fails.
 */
public class OrderModel {
    /**
     * Receives both first-page and later-page results. doGetOrderList reports through
     * onOrderListResult and doGetMoreOrderList through onMoreOrderListResult, so one listener can
     * tell a refresh from an appended page.
     */
    public interface OrderListListener {
        void onOrderListResult(OrderBean result, String error);
        void onMoreOrderListResult(OrderBean result, String error);
    }

    public interface OrderSearchListener {
        void onOrderSearchResult(OrderBean result, String error);
    }

    public interface OrderDetailListener {
        void onOrderItemResult(OrderItemBean result, String error);
    }

    public interface LogisticsSubmitListener {
        void onSubmitLogisticsResult(LogisticsResponse result, String error);
    }

    public interface LogisticsListListener {
        void onLogisticsListResult(LogisticsListResponse result, String error);
    }

    /**
     * Fetches page number page of the store's orders, ten per page, filtered by status and
     * memberId. An orderType below zero leaves condition.orderType at whatever default
     * OrderRequest.Condition gives it.
     */
    public static void doGetMoreOrderList(final OrderListListener listener, final int orderType, final int status, final int memberId, final int page){
        // The listener is referenced only weakly, so a pending request does not keep it reachable.
        // If it has been collected by the time the reply arrives, the result is dropped.
        final WeakReference<OrderListListener> listenerRef = new WeakReference<>(listener);
        OrderRequest request = new OrderRequest();
        final OrderRequest.Condition condition = new OrderRequest.Condition();
        // The store code is read from BaseInfo when the call is made, not when the reply arrives.
        condition.storeCode = BaseInfo.requireInstance().getStoreCode();
        condition.status = status;
        condition.memberId = memberId;
        if (orderType >= 0) condition.orderType = orderType;
        request.condition = condition;
        OrderRequest.PageQuery page_query = new OrderRequest.PageQuery();
        page_query.pageIndex = page;
        page_query.pageSize = 10;
        request.pagingQuery = page_query;
        // A memberId of 0 selects the store-wide path and any other id selects the member path.
        // For example, memberId 0 posts to front/pos/order/v2/order/v2/list and memberId 42 posts
        // to pos-order/order/v3/list.
        String apiPath = (memberId == 0)?"front/pos/order/v2/order/v2/list":"pos-order/order/v3/list";
        NetWorkHelper.getSharedInstance().post(apiPath, request, new Callback() {
            // Transport failures such as no connection, a timeout or cancellation report the fixed
            // error message with a null result.
            @Override
            public void onFailure(Call call, IOException e) {
                OrderListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                // Only status 200 bodies are parsed. Any other code closes the response and
                // reports the message that HttpErrors.httpErrorMessage derives from that code.
                if (status_code == 200) {
                    // ResponseBody.string() reads the whole body and closes it, so this branch
                    // needs no explicit close.
                    OrderBean orderBean = JsonUtils.fromJson2(response.body().string(), OrderBean.class);
                    // A null bean means the body could not be parsed into an OrderBean, and it is
                    // reported the same way as a transport failure.
                    if (orderBean == null) {
                        OrderListener(null, "服务器返回异常");
                        return;
                    }
                    if (!orderBean.success) {
                        // If the server reports failure with a code that
                        // HttpErrors.isIgnorableError accepts, AuthHelper.onAuthError takes over.
                        // The listener is then never called, so a caller waiting on this reply
                        // gets no callback.
                        if (orderBean.code != null && HttpErrors.isIgnorableError(orderBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // A bean with success false is reported as a null result with the server's msg
                    // as the error. On success the msg is still passed along, so callers must test
                    // the result for null rather than test the error for null.
                    OrderListener(orderBean.success ? orderBean : null, orderBean.msg);
                } else { response.close(); OrderListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            // Single exit for every outcome of this request. It reads the weak reference at
            // delivery time and skips the call if the listener has been collected.
            private void OrderListener(final OrderBean result, final String error) {
                final OrderListListener listener = listenerRef.get();
                if (listener == null) return;
                listener.onMoreOrderListResult(result, error);
            }
        });
    }

    /**
     * Works like doGetMoreOrderList but always requests page 1 and reports through
     * onOrderListResult.
     */
    public static void doGetOrderList(final OrderListListener listener, final int orderType, final int status, final int memberId){
        final WeakReference<OrderListListener> listenerRef = new WeakReference<>(listener);
        OrderRequest request = new OrderRequest();
        final OrderRequest.Condition condition = new OrderRequest.Condition();
        condition.storeCode = BaseInfo.requireInstance().getStoreCode();
        condition.status = status;
        condition.memberId = memberId;
        if (orderType >= 0) condition.orderType = orderType;
        request.condition = condition;
        OrderRequest.PageQuery page_query = new OrderRequest.PageQuery();
        page_query.pageIndex = 1;
        page_query.pageSize = 10;
        request.pagingQuery = page_query;
        String apiPath = (memberId == 0)?"front/pos/order/v2/order/v2/list":"pos-order/order/v3/list";
        NetWorkHelper.getSharedInstance().post(apiPath, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OrderListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    OrderBean orderBean = JsonUtils.fromJson2(response.body().string(), OrderBean.class);
                    if (orderBean == null) {
                        OrderListener(null, "服务器返回异常");
                        return;
                    }
                    if (!orderBean.success) {
                        if (orderBean.code != null && HttpErrors.isIgnorableError(orderBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    OrderListener(orderBean.success ? orderBean : null, orderBean.msg);
                } else { response.close(); OrderListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            private void OrderListener(final OrderBean result, final String error) {
                final OrderListListener listener = listenerRef.get();
                if (listener == null) return;
                // This variant reports through onOrderListResult, so results from the two list
                // methods never arrive on the same callback.
                listener.onOrderListResult(result, error);
            }
        });
    }

    /**
     * Searches the store's orders by keyword, twenty per page. It picks the path from memberId the
     * same way the list methods do, fixes status at -1 and sets no orderType.
     */
    public static void doSearchOrder(final OrderSearchListener listener, String keyword, final int memberId, int page){
        final WeakReference<OrderSearchListener> listenerRef = new WeakReference<>(listener);
        OrderRequest request = new OrderRequest();
        final OrderRequest.Condition condition = new OrderRequest.Condition();
        condition.storeCode = BaseInfo.requireInstance().getStoreCode();
        condition.keyword = keyword;
        condition.status = -1;
        condition.memberId = memberId;
        request.condition = condition;
        OrderRequest.PageQuery page_query = new OrderRequest.PageQuery();
        page_query.pageIndex = page;
        page_query.pageSize = 20;
        request.pagingQuery = page_query;
        String apiPath = (memberId == 0)?"front/pos/order/v2/order/v2/list":"pos-order/order/v3/list";
        NetWorkHelper.getSharedInstance().post(apiPath, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OrderSearchListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    OrderBean orderBean = JsonUtils.fromJson2(response.body().string(), OrderBean.class);
                    if (orderBean == null) {
                        OrderSearchListener(null, "服务器返回异常");
                        return;
                    }
                    if (!orderBean.success) {
                        if (orderBean.code != null && HttpErrors.isIgnorableError(orderBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // Same result rule as the list methods: success false gives a null result and
                    // the server msg as the error.
                    OrderSearchListener(orderBean.success ? orderBean : null, orderBean.msg);
                } else { response.close(); OrderSearchListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            private void OrderSearchListener(final OrderBean result, final String error) {
                final OrderSearchListener dialog = listenerRef.get();
                if (dialog == null) return;
                dialog.onOrderSearchResult(result, error);
            }
        });
    }

    /**
     * Fetches one order by orderId and type from the info path.
     */
    public static void doGetOrderDetail(final OrderDetailListener listener, int orderId, int type){
        final WeakReference<OrderDetailListener> listenerRef = new WeakReference<>(listener);
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = orderId;
        request.type = type;

        NetWorkHelper.getSharedInstance().post("front/pos/order/v2/order/v2/info", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OrderDetailListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    OrderItemBean orderItemBean = JsonUtils.fromJson2(response.body().string(), OrderItemBean.class);
                    if (orderItemBean == null) {
                        OrderDetailListener(null, "服务器返回异常");
                        return;
                    }
                    if (!orderItemBean.success) {
                        if (orderItemBean.code != null && HttpErrors.isIgnorableError(orderItemBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // The bean is passed to the listener whatever its success flag, so callers
                    // must check orderItemBean.success themselves. In both cases the error carries
                    // the server msg.
                    OrderDetailListener(orderItemBean, orderItemBean.msg);
                } else { response.close(); OrderDetailListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            private void OrderDetailListener(final OrderItemBean result, final String error) {
                final OrderDetailListener listener = listenerRef.get();
                if (listener == null) return;
                listener.onOrderItemResult(result, error);
            }
        });
    }

    /**
     * Posts the LogisticsRequest built by the caller, as given, to the delivery path. The reply
     * goes through the same status, parse and auth-error checks as the order methods.
     */
    public static void doSubmitLogistics(final LogisticsSubmitListener listener, LogisticsRequest request){
        final WeakReference<LogisticsSubmitListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().post("front/pos/order/v2/order/v2/deliveryNew", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogisticsSubmitListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    LogisticsResponse logisticsResponse = JsonUtils.fromJson2(response.body().string(), LogisticsResponse.class);
                    if (logisticsResponse == null) {
                        LogisticsSubmitListener(null, "服务器返回异常");
                        return;
                    }
                    if (!logisticsResponse.success) {
                        if (logisticsResponse.code != null && HttpErrors.isIgnorableError(logisticsResponse.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // On success the listener gets the LogisticsResponse; otherwise it gets null
                    // with msg as the error.
                    LogisticsSubmitListener(logisticsResponse.success ? logisticsResponse : null, logisticsResponse.msg);
                } else { response.close(); LogisticsSubmitListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            private void LogisticsSubmitListener(final LogisticsResponse result, final String error) {
                final LogisticsSubmitListener listener = listenerRef.get();
                if (listener == null) return;
                listener.onSubmitLogisticsResult(result, error);
            }
        });
    }

    /**
     * Requests the courier company list with a newly constructed CourierCompanyRequest, so the
     * body holds only that class's defaults.
     */
    public static void doGetLogisticsList(final LogisticsListListener listener){
        final WeakReference<LogisticsListListener> listenerRef = new WeakReference<>(listener);
        CourierCompanyRequest request = new CourierCompanyRequest();
        NetWorkHelper.getSharedInstance().post("front/pos/order/v2/order/logistics/list", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogisticsListListener(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    LogisticsListResponse logisticsListResponse = JsonUtils.fromJson2(response.body().string(), LogisticsListResponse.class);
                    if (logisticsListResponse == null) {
                        LogisticsListListener(null, "服务器返回异常");
                        return;
                    }
                    if (!logisticsListResponse.success) {
                        if (logisticsListResponse.code != null && HttpErrors.isIgnorableError(logisticsListResponse.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // On success the listener gets the parsed list response; on failure it gets
                    // null with the server msg.
                    LogisticsListListener(logisticsListResponse.success ? logisticsListResponse : null, logisticsListResponse.msg);
                } else { response.close(); LogisticsListListener(null, HttpErrors.httpErrorMessage(status_code)); }
            }
            private void LogisticsListListener(final LogisticsListResponse result, final String error) {
                final LogisticsListListener listener = listenerRef.get();
                if (listener == null) return;
                listener.onLogisticsListResult(result, error);
            }
        });
    }
}
