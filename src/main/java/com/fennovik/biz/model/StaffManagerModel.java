/*
 * Adds, updates and lists store employees over HTTP, reporting each outcome asynchronously through
 * one listener interface per operation. Add and update post a caller-built StaffRequest and parse
 * the reply as EmptyRsp, which listeners receive as BaseResponse. The list call issues a GET with
 * the store id in the query string and parses a StaffManagerBean. All three hold the listener
 * weakly and call it with null plus an error text on transport failure, unparseable body or
 * non-200 status. They pass the parsed object only when its success flag is true. A failed reply
 * whose code HttpErrors.isIgnorableError accepts logs out through AuthHelper and skips the
 * listener.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.StaffManagerBean;
import com.fennovik.biz.entity.StaffRequest;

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

public class StaffManagerModel {
    /**
     * response is null unless the add succeeded; error holds the server msg or a failure text.
     */
    public interface AddStaffListener {
        void onAddStaffResult(BaseResponse response, String error);
    }

    public interface UpdateStaffListener{
        void onUpdateStaffResult(BaseResponse response,String error);
    }

    /**
     * managerBean is non-null only when the server flagged success.
     */
    public interface StaffListListener{
        void onStaffListResult(StaffManagerBean managerBean, String error);
    }

    /**
     * request goes out as the post body unchanged; nothing in it is filled or checked here.
     */
    public static void doAddStaff(AddStaffListener listener, StaffRequest request) {
        // Weak so the pending call does not keep the listener alive; a collected listener simply
        // gets no callback.
        final WeakReference<AddStaffListener> listenerRef = new WeakReference<>(listener);

        NetWorkHelper.getSharedInstance().post(
                "mss-store-service/storeEmployee/addStoreEmployee",
                request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport errors lose the IOException detail; only the fixed message
                        // reaches the listener.
                        AddStaffListener l = listenerRef.get();
                        if (l != null) {
                            l.onAddStaffResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int status = response.code();
                        AddStaffListener l = listenerRef.get();

                        if (status == HttpURLConnection.HTTP_OK) {
                            // Parsed into EmptyRsp and held as BaseResponse, the type the listener
                            // takes; string() also reads and closes the body.
                            final BaseResponse resp = JsonUtils.fromJson2(response.body().string(),
                                    EmptyRsp.class);
                            if (null == resp) {
                                if (l != null) {
                                    l.onAddStaffResult(null, "服务器返回异常");
                                }
                                return ;
                            }

                            // A failed reply whose code isIgnorableError accepts ends in logout
                            // with no listener call.
                            if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                                AuthHelper.logoutOnAuthError();
                                return;
                            }

                            if (l != null) {
                                // msg is passed in both outcomes, so on a business failure the
                                // listener gets null plus the server's explanation.
                                l.onAddStaffResult(resp.success ? resp: null, resp.msg);
                            }
                            return ;
                        }

                        // The body is unread on a non-200 status, so the response is closed here.
                        response.close();
                        if (l != null) {
                            l.onAddStaffResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                }
        );
    }

    /**
     * storeId is a long appended to the query string, e.g. 42 gives findByStoreId?storeId=42.
     */
    public static void doGetStaffList(StaffListListener listener,long storeId) {
        final WeakReference<StaffListListener> listenerRef = new WeakReference<>(listener);


        NetWorkHelper.getSharedInstance().get(
                "mss-store-service/storeEmployee/findByStoreId?storeId="+storeId,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        StaffListListener l = listenerRef.get();
                        if (l != null) {
                            l.onStaffListResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int status = response.code();
                        StaffListListener l = listenerRef.get();
                        if (status == HttpURLConnection.HTTP_OK) { //success
                            final StaffManagerBean resp = JsonUtils.fromJson2(response.body().string(),
                                    StaffManagerBean.class);
                            // A null result from fromJson2 is reported with the same fixed message
                            // as a transport failure.
                            if (null == resp) {
                                if (l != null) {
                                    l.onStaffListResult(null, "服务器返回异常");
                                }
                                return ;
                            }

                            if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                                AuthHelper.logoutOnAuthError();
                                return;
                            }

                            if (l != null) {
                                l.onStaffListResult(resp.success ? resp: null, resp.msg);
                            }

                            return ;
                        }

                        //failure
                        response.close();
                        if (l != null) {
                            l.onStaffListResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                });
    }

    /**
     * Same flow as doAddStaff, including EmptyRsp parsing and success gating; only the endpoint
     * and the listener method differ.
     */
    public static void doUpdateStaff(UpdateStaffListener listener,StaffRequest request) {
        final WeakReference<UpdateStaffListener> listenerRef = new WeakReference<>(listener);

        NetWorkHelper.getSharedInstance().post(
                "mss-store-service/storeEmployee/updateStoreEmployee",
                request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UpdateStaffListener l = listenerRef.get();
                        if (l != null) {
                            l.onUpdateStaffResult(null, "服务器返回异常");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int status = response.code();
                        UpdateStaffListener l = listenerRef.get();

                        if (status == HttpURLConnection.HTTP_OK) {
                            final BaseResponse resp = JsonUtils.fromJson2(response.body().string(),
                                    EmptyRsp.class);
                            if (null == resp) {
                                if (l != null) {
                                    l.onUpdateStaffResult(null, "服务器返回异常");
                                }
                                return ;
                            }

                            if (!resp.success && resp.code != null && HttpErrors.isIgnorableError(resp.code)) {
                                AuthHelper.logoutOnAuthError();
                                return;
                            }

                            if (l != null) {
                                l.onUpdateStaffResult(resp.success ? resp: null, resp.msg);
                            }
                            return ;
                        }

                        response.close();
                        if (l != null) {
                            l.onUpdateStaffResult(null, HttpErrors.httpErrorMessage(status));
                        }
                    }
                }
        );
    }
}
