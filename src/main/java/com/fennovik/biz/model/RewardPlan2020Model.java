/*
 * Fetches three kinds of reward data from the server and hands each result to a listener through
 * one of the three nested interfaces. Each static method builds its request, sends it through the
 * shared NetWorkHelper, and handles the reply in an okhttp3 Callback. That callback turns a
 * transport failure, a non-200 status, unparseable JSON or a server-side failure into a (response
 * or null, message) pair. The listener is held only through a WeakReference, so a listener that
 * has been collected gets nothing. No state is kept between calls, and the methods can be called
 * in any order.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.home.RewardItemResponse;
import com.fennovik.biz.entity.home.RewardManagerResponse;
import com.fennovik.biz.entity.home.RewardPlan2020Request;
import com.fennovik.biz.entity.home.RewardPlan2020Response;
import com.fennovik.biz.entity.home.RewardRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

import config.TipDialog;

import app.util.JsonUtils;
import app.util.StringUtils;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Has only static helpers and no fields, so concurrent requests share nothing held in this class.
 */
public class RewardPlan2020Model {
    public static void doGetRewardPlanList(RewardPlanListener l, String organNo, String rewardType, String year, String month) {
        // The pending request does not keep the listener reachable; if it is collected before the
        // reply, every branch below finds null and drops the result.
        WeakReference w = new WeakReference(l);
        RewardPlan2020Request req = new RewardPlan2020Request();
        // A blank argument leaves the matching request field at whatever RewardPlan2020Request
        // starts it with, rather than copying an empty value in; the same holds for rewardType,
        // year and month below.
        if (!StringUtils.isBlank(organNo)) {
            req.organNo = organNo;
        }

        if (!StringUtils.isBlank(rewardType)) {
            req.rewardType = rewardType;
        }

        if (!StringUtils.isBlank(year)) {
            req.year = year;
        }

        if (!StringUtils.isBlank(month)) {
            req.month = month;
        }

        NetWorkHelper.getSharedInstance().post("manage-app/rewardPlan2020/rewardPlanClient", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport-level failure reports a null response with the fixed error text; the
                // IOException itself is not passed to the listener.
                RewardPlanListener strongRef = (RewardPlanListener) w.get();
                if(strongRef != null) {
                    strongRef.onListResult((RewardPlan2020Response)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                // The listener is resolved once, and each branch checks it for null, because it
                // may have been collected while the call was in flight.
                RewardPlanListener l = (RewardPlanListener)w.get();
                if(responseCode == 200) {
                    // string() reads the body to its end and closes it, so only the non-200 branch
                    // needs an explicit close.
                    String json = response.body().string();
                    RewardPlan2020Response rsp = (RewardPlan2020Response)JsonUtils.fromJson2(json, RewardPlan2020Response.class);
                    // A null parse result is reported like a transport failure, with the same
                    // fixed text.
                    if(rsp == null) {
                        if(l != null) {
                            l.onListResult((RewardPlan2020Response)null, "服务器返回异常");
                        }

                    } else {
                        // When the server flags failure with a code that
                        // HttpErrors.isIgnorableError accepts, a TipDialog is shown and the method
                        // returns without calling the listener. A caller waiting on a result
                        // therefore cannot count on always getting one.
                        if(!rsp.success) {
                            String code = rsp.code;
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        // Here the parsed response is passed on even when success is false, so
                        // onListResult must check resp.success itself; msg is the server's own
                        // text.
                        if(l != null) {
                            l.onListResult(rsp, rsp.msg);
                        }

                    }
                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // response; the message comes from HttpErrors for this status code.
                    response.close();
                    if(l != null) {
                        l.onListResult((RewardPlan2020Response)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Loads the reward item list with a GET that carries no parameters, and reports through
     * RewardItemListener. Its reply handling matches doGetRewardPlanList branch for branch.
     */
    public static void doGetRewardItemList(RewardItemListener l) {
        WeakReference w = new WeakReference(l);
        NetWorkHelper.getSharedInstance().get("manage-app/rewardPlan2020/getRewardList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RewardItemListener strongRef = (RewardItemListener) w.get();
                if(strongRef != null) {
                    strongRef.onListResult((RewardItemResponse)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                RewardItemListener l = (RewardItemListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    RewardItemResponse rsp = (RewardItemResponse)JsonUtils.fromJson2(json, RewardItemResponse.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onListResult((RewardItemResponse)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // Same ignorable-code rule: the dialog is shown and the listener is
                            // skipped.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A failed reply whose code is not ignorable still reaches the
                            // listener with the parsed body and its msg.
                            l.onListResult(rsp, rsp.msg);
                        }

                    }
                } else {
                    response.close();
                    if(l != null) {
                        l.onListResult((RewardItemResponse)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Posts a RewardRequest to the getRewardManage endpoint for one reward type.
     * RewardPlanModel.doGetRewardDetail calls the same path with the same request type, but that
     * version passes null when success is false; this one passes the parsed response through.
     */
    public static void doGetRewardDetail(RewardDetailListener l,String type) {
        WeakReference w = new WeakReference(l);
        RewardRequest req = new RewardRequest();
        // A blank type leaves rewardType unset on the request.
        if (!StringUtils.isBlank(type)) {
            req.rewardType = type;
        }
        NetWorkHelper.getSharedInstance().post("manage-app/rewardPlan/permission-all/getRewardManage", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RewardDetailListener strongRef = (RewardDetailListener) w.get();
                if(strongRef != null) {
                    strongRef.onRewardDetailUrlResult((RewardManagerResponse)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                RewardDetailListener l = (RewardDetailListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    RewardManagerResponse rsp = (RewardManagerResponse)JsonUtils.fromJson2(json, RewardManagerResponse.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onRewardDetailUrlResult((RewardManagerResponse)null, "服务器返回异常");
                        }

                    } else {
                        if(!rsp.success) {
                            String code = rsp.code;
                            // Ignorable server codes end here with a dialog, and no detail
                            // callback is made.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // The response reaches the listener whether or not success is true.
                            l.onRewardDetailUrlResult(rsp,rsp.msg);
                        }

                    }
                } else {
                    response.close();
                    if(l != null) {
                        l.onRewardDetailUrlResult((RewardManagerResponse)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }


    /**
     * Receives the doGetRewardDetail result. resp is null after a transport failure, a non-200
     * status or unparseable JSON, and msg then holds the fixed text or the HTTP status message.
     */
    public interface RewardDetailListener {
        void onRewardDetailUrlResult(RewardManagerResponse resp, String msg);
    }

    /**
     * Callback for doGetRewardPlanList, with the same null and msg rules as the other listeners
     * here.
     */
    public interface RewardPlanListener {
        void onListResult(RewardPlan2020Response resp, String msg);
    }

    /**
     * Callback for doGetRewardItemList. It shares the name onListResult with RewardPlanListener
     * but takes a different parameter type, so one object can implement both as overloads.
     */
    public interface RewardItemListener {
        void onListResult(RewardItemResponse resp, String msg);
    }
}
