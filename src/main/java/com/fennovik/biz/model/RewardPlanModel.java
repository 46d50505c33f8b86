/*
 * Requests business reward figures and reward management detail, and reports both through the
 * single RewardPlanListListener interface. Each method posts a RewardRequest through the shared
 * NetWorkHelper and keeps the listener only weakly. In its okhttp3 Callback, each method turns the
 * outcome into a (response or null, message) call. Unlike RewardPlan2020Model, a reply whose
 * success flag is false reaches the listener with a null response and only the server's msg.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.home.RewardManagerResponse;
import com.fennovik.biz.entity.home.RewardRequest;
import com.fennovik.biz.entity.home.RewardRes;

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

public class RewardPlanModel {

    /**
     * Sends the store code as organNo, together with year and month; any blank argument leaves its
     * field unset. The reply arrives in onRewardListResult.
     */
    public static void doGetRewardList(RewardPlanListListener l, String storeCode , String year, String month) {
        // Only a weak reference is kept, so a collected listener silently misses the reply.
        WeakReference w = new WeakReference(l);
        RewardRequest req = new RewardRequest();
        if (!StringUtils.isBlank(storeCode)) {
            req.organNo = storeCode;
        }
        if (!StringUtils.isBlank(year)) {
            req.year = year;
        }
        if (!StringUtils.isBlank(month)) {
            req.month = month;
        }
        NetWorkHelper.getSharedInstance().post("manage-app/rewardPlan/front/getBusinessReward", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives a null result with the fixed error text; the exception
                // is not forwarded.
                RewardPlanListListener strongRef = (RewardPlanListListener) w.get();
                if(strongRef != null) {
                    strongRef.onRewardListResult((RewardRes)null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                RewardPlanListListener l = (RewardPlanListListener)w.get();
                if(responseCode == 200) {
                    String json = response.body().string();
                    // A null parse result is treated like a transport failure.
                    RewardRes rsp = (RewardRes)JsonUtils.fromJson2(json, RewardRes.class);
                    if(rsp == null) {
                        if(l != null) {
                            l.onRewardListResult((RewardRes)null, "服务器返回异常");
                        }

                    } else {
                        // A failure code that HttpErrors.isIgnorableError accepts shows the
                        // TipDialog and returns before any listener call.
                        if(!rsp.success) {
                            String code = rsp.code;
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // For example, a reply with success false and a code that is not
                            // ignorable arrives as (null, server msg), while success true arrives
                            // as (rsp, msg).
                            l.onRewardListResult(rsp.success?rsp:null,rsp.msg);
                        }

                    }
                } else {
                    // The body is unread on this branch, so the response is closed explicitly;
                    // string() on the 200 branch closes it instead.
                    response.close();
                    if(l != null) {
                        l.onRewardListResult((RewardRes)null, HttpErrors.httpErrorMessage(responseCode));
                    }

                }
            }
        });
    }

    /**
     * Uses the same endpoint and request as RewardPlan2020Model.doGetRewardDetail, but delivers
     * the result to onRewardDetailUrlResult of RewardPlanListListener. Because that interface also
     * declares onRewardListResult, a caller of this method must implement that too.
     */
    public static void doGetRewardDetail(RewardPlanListListener l,String type) {
        WeakReference w = new WeakReference(l);
        RewardRequest req = new RewardRequest();
        // A blank type leaves rewardType unset.
        if (!StringUtils.isBlank(type)) {
            req.rewardType = type;
        }
        NetWorkHelper.getSharedInstance().post("manage-app/rewardPlan/permission-all/getRewardManage", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RewardPlanListListener strongRef = (RewardPlanListListener) w.get();
                if(strongRef != null) {
                    strongRef.onRewardDetailUrlResult((RewardManagerResponse)null, "服务器返回异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                RewardPlanListListener l = (RewardPlanListListener)w.get();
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
                            // Ignorable codes show the dialog and skip the detail callback.
                            if(code != null && HttpErrors.isIgnorableError(code)) {
                                TipDialog.show();
                                return;
                            }
                        }

                        if(l != null) {
                            // A response whose success flag is false is replaced with null; only
                            // the server's msg is passed.
                            l.onRewardDetailUrlResult(rsp.success?rsp:null,rsp.msg);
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
     * Both callbacks live in one interface, so an implementer must provide both even when it uses
     * only one of the two methods.
     */
    public interface RewardPlanListListener {
        void onRewardListResult(RewardRes resp, String msg);

        void onRewardDetailUrlResult(RewardManagerResponse resp, String msg);
    }
}
