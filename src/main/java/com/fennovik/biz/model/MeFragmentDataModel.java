/*
 * Fetches the current user's profile and an opening-status record with GET requests and hands each
 * parsed reply to a weakly held listener. Both methods share one flow. A transport failure or a
 * null parse gives the fixed error message, and a status other than 200 gives
 * HttpErrors.httpErrorMessage. An ignorable business code calls AuthHelper.logout without
 * notifying anyone. Otherwise the listener gets the reply only when success is true, along with
 * its msg.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.me.OpenApplyStatusRsp;
import com.fennovik.biz.entity.me.UserInfoRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

public class MeFragmentDataModel {
    public static void getUserInfo(UserInfoListener listener) {
        // Held weakly, so a listener that has been collected is skipped rather than kept alive by
        // the pending call.
        final WeakReference<UserInfoListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().get("front/user/info/v1", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserInfoListener listener = listenerRef.get();
                if (listener != null) {
                    // The IOException's detail is dropped; only the fixed message reaches the
                    // listener.
                    listener.OnUserInfoResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                UserInfoListener listener = listenerRef.get();
                if (code == 200) {
                    UserInfoRsp userInfoRsp = JsonUtils.fromJson2(response.body().string(), UserInfoRsp.class);
                    if (userInfoRsp == null) {
                        if (listener != null)
                            listener.OnUserInfoResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }

                    // A reply rejected with a code that isIgnorableError accepts stops at
                    // AuthHelper.logout; the listener is never told of that request.
                    if (!userInfoRsp.success) {
                        String code1 = userInfoRsp.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }

                    // A failed reply still passes its msg, for example (null, msg) when success is
                    // false and the code is not ignorable.
                    if (listener != null)
                        listener.OnUserInfoResult(userInfoRsp.success ? userInfoRsp : null, userInfoRsp.msg);
                } else {
                    // The body is unread on this branch, so the response is closed before
                    // reporting.
                    response.close();
                    if (listener != null)
                        listener.OnUserInfoResult(null, HttpErrors.httpErrorMessage(code));
                }

            }
        });
    }

    /**
     * Gets the profile reply, or null plus an error text when the request, the parse or the
     * server's success check failed.
     */
    public interface UserInfoListener {
        void OnUserInfoResult(UserInfoRsp response, String errMsg);
    }

    /**
     * Mirrors getUserInfo step for step, parsing into OpenApplyStatusRsp and reporting to an
     * OpenStatusListener.
     */
    public static void getOpenningStatus(OpenStatusListener listener) {
        final WeakReference<OpenStatusListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().get("front/user/openning/info", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OpenStatusListener listener = listenerRef.get();
                if (listener != null) {
                    listener.OnOpenStatusResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                OpenStatusListener listener = listenerRef.get();
                if (code == 200) {
                    OpenApplyStatusRsp statusRsp = JsonUtils.fromJson2(response.body().string(), OpenApplyStatusRsp.class);
                    if (statusRsp == null) {
                        if (listener != null)
                            listener.OnOpenStatusResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }

                    if (!statusRsp.success) {
                        String code1 = statusRsp.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }

                    if (listener != null)
                        listener.OnOpenStatusResult(statusRsp.success ? statusRsp : null, statusRsp.msg);
                } else {
                    response.close();
                    if (listener != null)
                        listener.OnOpenStatusResult(null, HttpErrors.httpErrorMessage(code));
                }

            }
        });
    }

    public interface OpenStatusListener {
        void OnOpenStatusResult(OpenApplyStatusRsp response, String errMsg);
    }
}
