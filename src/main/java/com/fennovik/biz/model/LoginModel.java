/*
 * Sends the account's password-change, password-recovery and logout requests through the shared
 * NetWorkHelper and reports each outcome to a listener supplied by the caller. Each method holds
 * its listener only through a WeakReference, so a listener that has been garbage collected simply
 * misses the result. Every reply follows one path. A transport failure or a null parse gives the
 * fixed error message, and a status other than 200 gives HttpErrors.httpErrorMessage. A parsed
 * EmptyRsp is passed on only when its success flag is true, with its msg as the text. The
 * first-login and password-update requests may instead call AuthHelper.logout and notify no one.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.login.FirstModifiedPwdRequest;
import com.fennovik.biz.entity.login.ModifiedPwdRequest;
import com.fennovik.biz.entity.login.ResetPwdRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

public class LoginModel {
    /**
     * Receives the logout outcome: a non-null response only on success, otherwise null plus a
     * message from the server or from HttpErrors.
     */
    public interface LoginOutListener {
        void logoutResult(EmptyRsp response, String errMsg);
    }

    /**
     * Same null-on-failure contract as LoginOutListener, for the password-recovery request.
     */
    public interface ForgetResetListener {
        void onForgetResetResult(EmptyRsp response, String errMsg);
    }

    //首次登录修改密码
    public static void doFirstResetPwd(FirstResetPwdListener listener, FirstModifiedPwdRequest request) {
        // Held weakly so the pending request does not keep the caller alive; each callback
        // re-reads it and skips delivery once it is gone.
        final WeakReference<FirstResetPwdListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().post("front/user/updateLoginPasswordRequest", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FirstResetPwdListener listener = listenerRef.get();
                if (listener != null) {
                    // The IOException's detail is dropped; on transport failure the listener
                    // always gets the same fixed message.
                    listener.onFirstResetPwdResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                FirstResetPwdListener listener = listenerRef.get();
                // Only exactly 200 is parsed; any other status, including other 2xx codes, goes to
                // the else branch.
                if (code == 200) {
                    EmptyRsp response = JsonUtils.fromJson2(msg.body().string(), EmptyRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onFirstResetPwdResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }
                    // If the reply failed and HttpErrors.isIgnorableError accepts its code,
                    // AuthHelper.logout runs and the method returns, so the listener hears
                    // nothing; other failures fall through.
                    if (!response.success) {
                        String code1 = response.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    // Example: success=false, a code that is not ignorable and msg "bad" give
                    // (null, "bad"); success=true gives (response, response.msg).
                    if (listener != null)
                        listener.onFirstResetPwdResult(response.success ? response : null, response.msg);
                } else {
                    // The body is never read on this path, so the response is closed here before
                    // reporting.
                    msg.close();
                    if (listener != null)
                        listener.onFirstResetPwdResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    //找回密码修改
    public static void doForgetResetPwd(ForgetResetListener listener, ResetPwdRequest reset) {
        final WeakReference<ForgetResetListener> listenerRef = new WeakReference<>(listener);
        // Uses PUT rather than POST; unlike the first-login change, a failed reply here never
        // calls AuthHelper.logout and always reaches the listener.
        NetWorkHelper.getSharedInstance().put("mss-store-service/storeEmployee/findPassword", reset, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ForgetResetListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onForgetResetResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                ForgetResetListener listener = listenerRef.get();
                if (code == 200) {
                    EmptyRsp response = JsonUtils.fromJson2(msg.body().string(), EmptyRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onForgetResetResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }
                    if (listener != null)
                        listener.onForgetResetResult(response.success ? response : null, response.msg);
                } else {
                    msg.close();
                    if (listener != null)
                        listener.onForgetResetResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }


    /**
     * Same flow as doFirstResetPwd, including the AuthHelper.logout branch, but posts a
     * ModifiedPwdRequest to a different endpoint and reports to a ResetPwdListener.
     */
    public static void doResetPwd(ResetPwdListener listener, ModifiedPwdRequest request) {
        final WeakReference<ResetPwdListener> listenerRef = new WeakReference<>(listener);
        NetWorkHelper.getSharedInstance().post("mss-store-service/storeEmployee/updatePassword", request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResetPwdListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onResetPwdResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                ResetPwdListener listener = listenerRef.get();
                if (code == 200) {
                    EmptyRsp response = JsonUtils.fromJson2(msg.body().string(), EmptyRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.onResetPwdResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }
                    if (!response.success) {
                        String code1 = response.code;
                        if (code1 != null && HttpErrors.isIgnorableError(code1)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null)
                        listener.onResetPwdResult(response.success ? response : null, response.msg);
                } else {
                    msg.close();
                    if (listener != null)
                        listener.onResetPwdResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    public static void doLogout(LoginOutListener listener) {
        final WeakReference<LoginOutListener> listenerRef = new WeakReference<>(listener);

        // Sends no request object; like doForgetResetPwd, failed replies always reach the listener
        // and never call AuthHelper.logout.
        NetWorkHelper.getSharedInstance().post("front/storeEmployee/storeEmployeeLogOut", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginOutListener listener = listenerRef.get();
                if (listener != null) {
                    listener.logoutResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                }
            }

            @Override
            public void onResponse(Call call, Response msg) throws IOException {
                int code = msg.code();
                LoginOutListener listener = listenerRef.get();
                if (code == 200) {
                    EmptyRsp response = JsonUtils.fromJson2(msg.body().string(), EmptyRsp.class);
                    if (response == null) {
                        if (listener != null)
                            listener.logoutResult(null, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38");
                        return;
                    }
                    if (listener != null)
                        listener.logoutResult(response.success ? response : null, response.msg);
                } else {
                    msg.close();
                    if (listener != null)
                        listener.logoutResult(null, HttpErrors.httpErrorMessage(code));
                }
            }
        });
    }

    /**
     * Receives the doResetPwd outcome with the same contract as the other listeners: the response
     * only when success is true.
     */
    public interface ResetPwdListener {
        void onResetPwdResult(EmptyRsp response, String errMsg);
    }

    /**
     * Receives the doFirstResetPwd outcome, unless that request ended in AuthHelper.logout.
     */
    public interface FirstResetPwdListener {
        void onFirstResetPwdResult(EmptyRsp response, String errMsg);
    }
}
