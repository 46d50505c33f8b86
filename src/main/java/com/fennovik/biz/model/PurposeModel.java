/*
 * Loads members that carry one tag code, ten per page, from the getByTags endpoint and passes the
 * parsed PurFollowDetailBean to a weakly held listener. Paging goes in the query string, while the
 * tag code and store id go in the posted ConditionRequest body. doGetPurMemberList always asks for
 * page 1 and answers through onPurposeMemberListResult. doGetMorePurMemberList takes a page number
 * and answers through onMorePurposeMemberListResult. Both handle replies the same way: non-200
 * codes, bodies that cannot be parsed and failed replies become a null result with an error
 * string.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.PurFollowDetailBean;
import com.fennovik.biz.entity.college.ConditionRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

public class PurposeModel {
    /**
     * One listener serves both calls, and which of its methods is called depends only on which
     * request started the call.
     */
    public interface PurposeMemberListListener{
        void onPurposeMemberListResult(PurFollowDetailBean result, String error);
        void onMorePurposeMemberListResult(PurFollowDetailBean result, String error);
    }

    /**
     * Loads the first page of members for one tag code within the given store.
     */
    public static void doGetPurMemberList(final PurposeMemberListListener listener, String code, Integer currentStoreId){
        final WeakReference<PurposeMemberListListener> listenerRef = new WeakReference<>(listener);
        // Paging is encoded in the URL, not the body, so this always produces
        // front/member/getByTags?page=1&size=10.
        StringBuilder builder = new StringBuilder("front/member/getByTags")
                .append("?page=").append(1)
                .append("&size=").append(10);
        ConditionRequest request = new ConditionRequest();
        // The body always carries a one-element tag list. A null code still gives a list with one
        // null entry.
        List<String> codes = new ArrayList<>();
        codes.add(code);
        request.tagCodes = codes;
        // currentStoreId is an Integer and is set exactly as given, null included.
        request.currentStoreId = currentStoreId;
        NetWorkHelper.getSharedInstance().post(builder.toString(), request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PurposeMemberListListenerCallBack(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    PurFollowDetailBean purFollowDetailBean = JsonUtils.fromJson2(response.body().string(), PurFollowDetailBean.class);
                    if (purFollowDetailBean == null) {
                        PurposeMemberListListenerCallBack(null, "服务器返回异常");
                        return;
                    }
                    // A failed reply with a code that HttpErrors.isIgnorableError accepts triggers
                    // AuthHelper.onAuthError instead of any listener callback.
                    if (!purFollowDetailBean.success) {
                        if (purFollowDetailBean.code != null && HttpErrors.isIgnorableError(purFollowDetailBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    // A reply with success false becomes a null result with the server msg as the
                    // error.
                    PurposeMemberListListenerCallBack(purFollowDetailBean.success?purFollowDetailBean:null, purFollowDetailBean.msg);
                } else {
                    response.close();
                    PurposeMemberListListenerCallBack(null, HttpErrors.httpErrorMessage(status_code));
                }
            }
            // Reads the weak reference at delivery time; if the listener has been collected, the
            // result is discarded.
            private void PurposeMemberListListenerCallBack(final PurFollowDetailBean result, final String error) {
                final PurposeMemberListListener listener = listenerRef.get();
                if (listener == null) return;
                listener.onPurposeMemberListResult(result, error);
            }
        });
    }

    /**
     * Sends the same request as doGetPurMemberList but for any page, and answers through
     * onMorePurposeMemberListResult.
     */
    public static void doGetMorePurMemberList(final PurposeMemberListListener listener, String code, Integer currentStoreId, int page){
        final WeakReference<PurposeMemberListListener> listenerRef = new WeakReference<>(listener);
        // For page 3 the path becomes front/member/getByTags?page=3&size=10. The page value is
        // appended without range checks, so zero or negative numbers are sent as given.
        StringBuilder builder = new StringBuilder("front/member/getByTags")
                .append("?page=").append(page)
                .append("&size=").append(10);
        ConditionRequest request = new ConditionRequest();
        List<String> codes = new ArrayList<>();
        codes.add(code);
        request.tagCodes = codes;
        request.currentStoreId = currentStoreId;
        NetWorkHelper.getSharedInstance().post(builder.toString(), request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PurposeMemberListListenerCallBack(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status_code = response.code();
                if (status_code == 200) {
                    PurFollowDetailBean purFollowDetailBean = JsonUtils.fromJson2(response.body().string(), PurFollowDetailBean.class);
                    if (purFollowDetailBean == null) {
                        PurposeMemberListListenerCallBack(null, "服务器返回异常");
                        return;
                    }
                    if (!purFollowDetailBean.success) {
                        if (purFollowDetailBean.code != null && HttpErrors.isIgnorableError(purFollowDetailBean.code)) {
                            AuthHelper.onAuthError();
                            return;
                        }
                    }
                    PurposeMemberListListenerCallBack(purFollowDetailBean.success?purFollowDetailBean:null, purFollowDetailBean.msg);
                } else {
                    // A non-200 reply is closed here because its body is never read, and the error
                    // text comes from HttpErrors.httpErrorMessage.
                    response.close();
                    PurposeMemberListListenerCallBack(null, HttpErrors.httpErrorMessage(status_code));
                }
            }
            private void PurposeMemberListListenerCallBack(final PurFollowDetailBean result, final String error) {
                final PurposeMemberListListener listener = listenerRef.get();
                if (listener == null) return;
                // Reporting through the "more" callback keeps appended pages apart from first-page
                // results on a shared listener.
                listener.onMorePurposeMemberListResult(result, error);
            }
        });
    }
}
