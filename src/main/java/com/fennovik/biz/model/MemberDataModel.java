/*
 * Loads member statistics: last-week figures, six-month figures and a count over a start and end
 * chosen by the caller, each by one GET. All three share the same reply flow. A transport failure
 * or a null parse gives the fixed error message, and a status other than 200 gives
 * HttpErrors.httpErrorMessage. An ignorable business code calls AuthHelper.logout with no listener
 * call. Otherwise the listener gets the parsed reply only when success is true, plus its msg. The
 * weekly and six-month requests report to the same ReportLastWeekListener through different
 * methods, so one listener can issue both and tell the results apart.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.member.MemberMonthRsp;
import com.fennovik.biz.entity.member.MemberReportRsp;
import com.fennovik.biz.entity.member.MemberWeekRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

public class MemberDataModel {

    /**
     * Receives the member count for the range given to doGetMemberReportData, or null with an
     * error text.
     */
    public interface MemberReportListener {
        void onMemberReportResult(MemberReportRsp response, String errMsg);
    }

    /**
     * One listener serves both doGetLastWeekReport, which calls onReportLastWeekResult, and
     * doGetSixMonthReport, which calls onReportSixMonth.
     */
    public interface ReportLastWeekListener {
        void onReportLastWeekResult(MemberWeekRsp response, String errMsg);
        void onReportSixMonth(MemberMonthRsp response, String errMsg);
    }


    //获得上周的会员变更数据
    public static void doGetLastWeekReport(ReportLastWeekListener listener) {
        // Held weakly; when the listener has been collected, the result is dropped on every path.
        final WeakReference<ReportLastWeekListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().get("wechat-mp/member/statistic/selectBeforeSeven", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReportLastWeekListener listener = listenerRef.get();
                if (listener != null) {
                    // The IOException's detail is not passed on; only the fixed message is.
                    listener.onReportLastWeekResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                ReportLastWeekListener listener = listenerRef.get();
                // Any status other than exactly 200 skips parsing and is reported through
                // httpErrorMessage.
                if (code == 200) {
                    MemberWeekRsp response = JsonUtils.fromJson2(msg.body().string(), MemberWeekRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onReportLastWeekResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }

                    // If success is false and isIgnorableError accepts the code, AuthHelper.logout
                    // runs and the method returns without calling the listener.
                    if (!response.success){
                        String code1 = response.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }

                    // Example: success=true passes (response, msg); success=false with a code that
                    // is not ignorable passes (null, msg).
                    if (listener != null)
                        listener.onReportLastWeekResult(response.success ? response : null, response.msg);

                } else {
                    // The unread body is closed here; the 200 branch consumes it through string().
                    msg.close();
                    if (listener != null)
                        listener.onReportLastWeekResult(null, HttpErrors.httpErrorMessage(code));
                }

            }
        });
    }


    //获取近六个月的会员变更数据
    public static void doGetSixMonthReport(ReportLastWeekListener listener) {
        final WeakReference<ReportLastWeekListener> listenerRef = new WeakReference<>(listener);
        // Same flow as doGetLastWeekReport, but it parses MemberMonthRsp and reports through
        // onReportSixMonth on the same listener type.
        NetWorkHelper.getSharedInstance().get("wechat-mp/member/statistic/selectBeforeSixMonth", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReportLastWeekListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onReportSixMonth(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                ReportLastWeekListener listener = listenerRef.get();
                if (code == 200) {
                    MemberMonthRsp response = JsonUtils.fromJson2(msg.body().string(), MemberMonthRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onReportSixMonth(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }

                    if (!response.success){
                        String code1 = response.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }

                    if (listener != null)
                        listener.onReportSixMonth(response.success ? response : null, response.msg);

                } else {
                    msg.close();
                    if (listener != null)
                        listener.onReportSixMonth(null, HttpErrors.httpErrorMessage(code));
                }

            }
        });
    }

    /**
     * The count endpoint takes its range from the query string, so the reply depends entirely on
     * the start and end the caller passes in.
     */
    public static void doGetMemberReportData(MemberReportListener listener, String start, String end) {
        final WeakReference<MemberReportListener> listenerRef = new WeakReference<>(listener);
        // start and end are joined into the query string as given; for example, start "a" and end
        // "b" produce ...getMemberCount?start=a&end=b.
        String url = "wechat-mp/member/statistic/getMemberCount?start=" + start + "&end=" + end;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MemberReportListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onMemberReportResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                MemberReportListener listener = listenerRef.get();
                if (code == 200) {
                    MemberReportRsp response = JsonUtils.fromJson2(msg.body().string(), MemberReportRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onMemberReportResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }

                    if (!response.success){
                        String code1 = response.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }

                    // Same rule as the other reports: the response only on success, and its msg
                    // either way.
                    if (listener != null)
                        listener.onMemberReportResult(response.success ? response : null, response.msg);
                } else {
                    msg.close();
                    if (listener != null)
                        listener.onMemberReportResult(null, HttpErrors.httpErrorMessage(code));
                }

            }
        });
    }

}
