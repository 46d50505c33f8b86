/*
 * Sends member-detail requests (remark updates, gift orders, reservation enrollments, tag
 * statistics and member details) through the shared NetWorkHelper and reports each outcome to a
 * caller-supplied listener. Each method holds its listener only through a WeakReference, so a
 * result is silently dropped if the listener has been collected before the reply arrives, and
 * callers must keep their own strong reference. Every callback follows one path: a transport
 * failure or a non-200 status yields a null result and a message, an HTTP 200 body is parsed with
 * JsonUtils.fromJson2, and a failed response whose code HttpErrors.isIgnorableError accepts calls
 * AuthHelper.logout instead of notifying the listener. On success the parsed bean and its msg are
 * passed on; on a business failure the bean is replaced by null but msg is still delivered.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.BaseResponse;
import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.college.ConditionRequest;
import com.fennovik.biz.entity.member.GiftBean;
import com.fennovik.biz.entity.member.MemberBean;
import com.fennovik.biz.entity.member.MemberScoreRsp;
import com.fennovik.biz.entity.member.RemarksRequest;
import com.fennovik.biz.entity.member.ReservationServerBean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.TreeMap;

import app.config.AuthHelper;

import net.BaseApi;
import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

/**
 * Has no fields; each static method builds one request and wires an anonymous Callback to one
 * listener method, so first-page and next-page variants report through separate methods of the
 * same listener.
 */
public class MemberDetailModel {


    /**
     * Posts the RemarksRequest as given; the reply is parsed as EmptyRsp but handed to the
     * listener typed as BaseResponse, so the caller works with it only through the BaseResponse
     * fields.
     */
    public static void doSubmitRemarks(
            MemberRemarkListener listener,
            RemarksRequest request) {

        // The request may outlive its caller, so the listener is held weakly; every callback
        // re-reads it and skips notification when it is gone.
        WeakReference<MemberRemarkListener> weak = new WeakReference<>(listener);
        final String url = "front/member/setMemberRemark";
        NetWorkHelper.getSharedInstance().post(url, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberRemarkListener listener = weak.get();
                if (listener != null) {
                    // Transport failures get the fixed server-error text rather than e's message,
                    // so the listener cannot tell a timeout from an unreachable host.
                    listener.onRemarkResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; a 201 or 204 falls into the else branch and
                // is reported through HttpErrors.httpErrorMessage.
                int status = response.code();
                MemberRemarkListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    // Reading the body with string() also closes it, which is why only the non-200
                    // branch calls close; a null parse result is reported just like a transport
                    // failure.
                    BaseResponse bean = JsonUtils.fromJson2(string, EmptyRsp.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onRemarkResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        // The logout check runs before notification: when the code is one
                        // HttpErrors.isIgnorableError accepts, the method returns without calling
                        // the listener, so the caller gets no callback at all for this request. A
                        // failed bean with a null code skips this and is reported normally.
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        // On success the bean goes through with its msg; on a business failure the
                        // listener receives null plus the server msg, so callers should test the
                        // first argument, not msg, to detect success.
                        listener.onRemarkResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    // The body was never read on this branch, so the response is closed explicitly
                    // to release it before the status-derived message is reported.
                    response.close();
                    if (listener != null) {
                        listener.onRemarkResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Fetches the first page of gift orders with page number 1 and page size 10 fixed; memberId
     * must be non-null because toString is called on it before any request is made.
     */
    public static void doGetMemberGiftList(
            MemberGiftListListener listener,
            Integer memberId) {

        WeakReference<MemberGiftListListener> weak = new WeakReference<>(listener);

        // For memberId 42 this gives
        // front/giftOrder/getMemberGiftOrder?memberId=42&pageNo=1&pageSize=10.
        final String url = "front/giftOrder/getMemberGiftOrder?memberId=" + memberId.toString() + "&pageNo=" + "1" + "&pageSize=" + "10";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberGiftListListener listener = weak.get();
                if (listener != null) {
                    listener.onMemberGiftListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberGiftListListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    GiftBean bean = JsonUtils.fromJson2(string, GiftBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMemberGiftListResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        // Reports through the first-page callback; doGetMoreMemberGiftList uses
                        // onMoreMemberGiftListResult on the same listener.
                        listener.onMemberGiftListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMemberGiftListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Same request as doGetMemberGiftList except that the page number comes from index, which is
     * sent unchanged, so the caller tracks which page comes next.
     */
    public static void doGetMoreMemberGiftList(
            MemberGiftListListener listener,
            Integer memberId,
            int index) {

        WeakReference<MemberGiftListListener> weak = new WeakReference<>(listener);

        // With memberId 42 and index 3 the path ends memberId=42&pageNo=3&pageSize=10; index is
        // not checked, so zero or negative values go to the server as they are.
        final String url = "front/giftOrder/getMemberGiftOrder?memberId=" + memberId.toString() + "&pageNo=" + index + "&pageSize=" + "10";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberGiftListListener listener = weak.get();
                if (listener != null) {
                    listener.onMoreMemberGiftListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberGiftListListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    GiftBean bean = JsonUtils.fromJson2(string, GiftBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMoreMemberGiftListResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onMoreMemberGiftListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMoreMemberGiftListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }


    /**
     * Posts a ConditionRequest filtered by the given phone, with distId placed in
     * condition.storeCode, always asking for page 1 with 10 rows; results go to
     * onReservationServeresult.
     */
    public static void doGetReservationServeList(
            ReservationServerListener listener,
            String phone,
            String distId) {

        WeakReference<ReservationServerListener> weak = new WeakReference<>(listener);

        // The same enroll endpoint serves this first-page call and doGetMoreReservationServeList;
        // only pagingQuery.pageIndex and the callback differ.
        final String url = "front/pos/prom/member/enroll";
        ConditionRequest request = new ConditionRequest();
        ConditionRequest.Condition condition = new ConditionRequest.Condition();
        condition.mobile = phone;
        condition.storeCode = distId;
        request.condition = condition;
        ConditionRequest.PageQuery pageQuery = new ConditionRequest.PageQuery();
        pageQuery.pageIndex = 1;
        pageQuery.pageSize = 10;
        request.pagingQuery = pageQuery;

        NetWorkHelper.getSharedInstance().post(url, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                ReservationServerListener listener = weak.get();
                if (listener != null) {
                    listener.onReservationServeresult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                ReservationServerListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    ReservationServerBean bean = JsonUtils.fromJson2(string, ReservationServerBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onReservationServeresult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onReservationServeresult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onReservationServeresult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Builds the same ConditionRequest as doGetReservationServeList but takes pageIndex from
     * index, and reports through onMoreReservationServerResult so the listener can tell follow-up
     * pages from the first.
     */
    public static void doGetMoreReservationServeList(
            ReservationServerListener listener,
            String phone,
            String distId,
            int index) {

        WeakReference<ReservationServerListener> weak = new WeakReference<>(listener);

        final String url = "front/pos/prom/member/enroll";
        ConditionRequest request = new ConditionRequest();
        ConditionRequest.Condition condition = new ConditionRequest.Condition();
        condition.mobile = phone;
        condition.storeCode = distId;
        request.condition = condition;
        ConditionRequest.PageQuery pageQuery = new ConditionRequest.PageQuery();
        // For index 2 the request asks for pageIndex 2 with pageSize 10; index is not checked.
        pageQuery.pageIndex = index;
        pageQuery.pageSize = 10;
        request.pagingQuery = pageQuery;

        NetWorkHelper.getSharedInstance().post(url, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                ReservationServerListener listener = weak.get();
                if (listener != null) {
                    listener.onMoreReservationServerResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                ReservationServerListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    ReservationServerBean bean = JsonUtils.fromJson2(string, ReservationServerBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMoreReservationServerResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onMoreReservationServerResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMoreReservationServerResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Requests tag statistics with memberId as a path segment, for example
     * front/member/tag/statistics/42, and parses the reply as MemberScoreRsp.
     */
    public static void doGetLabelScore(
            LabelScoreListener listener,
            Integer memberId) {

        WeakReference<LabelScoreListener> weak = new WeakReference<>(listener);

        final String url = "front/member/tag/statistics/" + memberId;

        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                LabelScoreListener listener = weak.get();
                if (listener != null) {
                    listener.onLabelScoreResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                LabelScoreListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberScoreRsp bean = JsonUtils.fromJson2(string, MemberScoreRsp.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onLabelScoreResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onLabelScoreResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onLabelScoreResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Unlike the other methods this posts a parameter map rather than a request object: the four
     * values are added to the map returned by BaseApi.createParams, and as a TreeMap it keeps its
     * keys in sorted order.
     */
    public static void doGetMemberDetail(
            MemberDetailListener listener,
            Integer memberId,
            String mobile,
            int storeId,
            String employeeCode) {

        WeakReference<MemberDetailListener> weak = new WeakReference<>(listener);

        final String url = "front/member/selectMemberDetail";
        TreeMap<String, Object> map = BaseApi.createParams();
        map.put("memberId", memberId);
        map.put("mobile", mobile);
        // storeId is a primitive int and is boxed when stored; memberId, mobile and employeeCode
        // go in as given, and a TreeMap accepts null values.
        map.put("storeId", storeId);
        map.put("employeeCode", employeeCode);
        NetWorkHelper.getSharedInstance().post(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberDetailListener listener = weak.get();
                if (listener != null) {
                    listener.onMemberDetailResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberDetailListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberBean bean = JsonUtils.fromJson2(string, MemberBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMemberDetailResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onMemberDetailResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMemberDetailResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Receives the parsed response on success or null otherwise, together with the server msg or
     * an error description.
     */
    public interface MemberRemarkListener {
        void onRemarkResult(BaseResponse baseResponse, String msg);
    }

    /**
     * Separate callbacks for the first page and later pages let one listener serve both
     * doGetMemberGiftList and doGetMoreMemberGiftList.
     */
    public interface MemberGiftListListener {
        void onMemberGiftListResult(GiftBean giftBean, String msg);

        void onMoreMemberGiftListResult(GiftBean giftBean, String msg);
    }

    /**
     * onReservationServeresult gets first-page results, while onMoreReservationServerResult gets
     * those from doGetMoreReservationServeList.
     */
    public interface ReservationServerListener {
        void onReservationServeresult(ReservationServerBean reservationServerBean, String msg);

        void onMoreReservationServerResult(ReservationServerBean reservationServerBean, String msg);
    }

    /**
     * Gets a MemberScoreRsp only when the server reports success; otherwise null and a message.
     */
    public interface LabelScoreListener {
        void onLabelScoreResult(MemberScoreRsp scoreRsp, String msg);
    }

    /**
     * Gets the parsed MemberBean on success, else null with the message describing the failure.
     */
    public interface MemberDetailListener {
        void onMemberDetailResult(MemberBean memberBean, String msg);
    }


}
