/*
 * Sends account-confirmation requests to the backend through the shared NetWorkHelper and reports
 * each outcome to a caller-supplied listener. The requests fetch user info, request an SMS code,
 * activate the account, update the email, change the account mobile and change the shop contact
 * mobile. Each request method wraps its listener in a WeakReference, starts the call, and lets an
 * anonymous OkHttp Callback turn the reply into at most one listener call. Every reply passes the
 * same checks in order: transport failure, non-200 status, unparsable body, ignorable server codes
 * handed to AuthHelper, then success or logical failure. The class keeps no state of its own, so
 * the methods can be called in any order.
 */
package com.fennovik.biz.model;

import android.net.Uri;

import com.fennovik.biz.entity.EmptyRsp;
import com.fennovik.biz.entity.etup.KfMobileReq;
import com.fennovik.biz.entity.login.ActiveRsp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

public class ConfirmModel {

    /**
     * Receives the user-info result. rsp is non-null only when the server reported success, and
     * error carries either the server message or the fixed failure text.
     */
    static public interface ActiveListener {
        void onGetActiveResult(ActiveRsp rsp, String error);
    }

    /**
     * Fetches user info with a parameterless GET. The listener hears at most once, and not at all
     * when the server code is ignorable or the listener has already been garbage-collected.
     */
    static public void doGetActive(ActiveListener listener) {
        // Holding the listener weakly means a pending request does not keep the listener alive. If
        // the listener is collected before the reply arrives, the result is dropped silently.
        final WeakReference<ActiveListener> listenerRef = new WeakReference<ActiveListener>(listener);
        String url = "front/user/info/v1";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActiveListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onGetActiveResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ActiveRsp rsp = null;
                int code = response.code();
                // The listener is looked up once per reply, so every branch below sees the same
                // reference, which may be null.
                ActiveListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    // In OkHttp, string() reads the whole body and closes it, which is why only
                    // the non-200 branch closes the response explicitly.
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            ActiveRsp.class);
                    // A null result means the body could not be turned into ActiveRsp, for example
                    // empty or non-JSON text. It is reported with the same text as a network
                    // failure.
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onGetActiveResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    // A failed reply whose code HttpErrors counts as ignorable goes to AuthHelper
                    // instead of the listener, and the listener is never called for it. rsp.code
                    // is null-checked first because it is passed straight into isIgnorableError.
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        // On success the parsed object is passed along with its msg. On a logical
                        // failure rsp becomes null and msg is the only error information, e.g.
                        // success=false with msg "busy" gives (null, "busy").
                        listener.onGetActiveResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    // The body is never read on this path, so the response is closed here to
                    // release the connection.
                    response.close();
                    if (listener != null) {
                        // The HTTP status itself, e.g. 500, is turned into the message by
                        // HttpErrors.httpErrorMessage.
                        listener.onGetActiveResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Receives the account-activation result, using the same non-null-only-on-success convention
     * as ActiveListener.
     */
    static public interface MobileConfirmListener {
        void onMobileConfirmResult(EmptyRsp rsp, String error);
    }

    /**
     * Activates the account with a phone number, an SMS code and the province, city and area. All
     * values are concatenated into the GET query string in the order shown.
     */
    static public void doSubmitMobile(MobileConfirmListener listener, String phoneNumber, String SMSCode,
                                      String province, String city, String area) {
        final WeakReference<MobileConfirmListener> listenerRef = new WeakReference<MobileConfirmListener>(listener);
        String url = "front/user/activeAccount?mobile=" + phoneNumber + "&code=" + SMSCode + "&province=" + province + "&city=" + city + "&area=" + area;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MobileConfirmListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onMobileConfirmResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                MobileConfirmListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onMobileConfirmResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        // Uses the same mapping as doGetActive: success passes the EmptyRsp, and a
                        // logical failure passes null with the server msg.
                        listener.onMobileConfirmResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMobileConfirmResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of requesting an SMS code. A non-null rsp only means the server
     * reported success.
     */
    static public interface SmsCodeListener {
        void onSmsCodeResult(EmptyRsp rsp, String error);
    }

    /**
     * Requests an SMS code for the given mobile from the login send endpoint, passing the number
     * as the mobile query parameter.
     */
    static public void doGetSmsCode(SmsCodeListener listener, String mobile) {
        final WeakReference<SmsCodeListener> listenerRef = new WeakReference<SmsCodeListener>(listener);
        String url = "front/login/send?mobile=" + mobile;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SmsCodeListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onSmsCodeResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                SmsCodeListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onSmsCodeResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        listener.onSmsCodeResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onSmsCodeResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Receives the email-update result, with rsp non-null only on success.
     */
    static public interface EmailConfirmListener {
        void onEmailConfirmResult(EmptyRsp rsp, String error);
    }

    /**
     * Updates the account email and reports through EmailConfirmListener, using the same
     * success/null mapping as the other methods.
     */
    static public void dosubmitEmailActive(EmailConfirmListener listener, String email) {
        final WeakReference<EmailConfirmListener> listenerRef = new WeakReference<EmailConfirmListener>(listener);
        String url = "front/user/updateMail?email=" + Uri.encode(email);
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EmailConfirmListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onEmailConfirmResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                EmailConfirmListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onEmailConfirmResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        listener.onEmailConfirmResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onEmailConfirmResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Both doModifiedActiveMobile and doModifiedeTUPContactMobile use this listener, and each
     * reports only through its own callback. An implementer therefore needs both methods even when
     * it starts just one of the requests.
     */
    static public interface ModifiedMobileActiveListener {
        void onModifiedMobileActiveResult(EmptyRsp rsp, String error);
        void onModifiedeTUPContactMobileResult(EmptyRsp rsp, String error);
    }

    /**
     * Changes the account mobile, sending the phone number and SMS code as GET query parameters.
     */
    static public void doModifiedActiveMobile(ModifiedMobileActiveListener listener, String phoneNumber, String SMSCode){
        final WeakReference<ModifiedMobileActiveListener> listenerRef = new WeakReference<ModifiedMobileActiveListener>(listener);
        String url = "front/user/activeMobile?mobile=" + phoneNumber + "&code=" + SMSCode;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ModifiedMobileActiveListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onModifiedMobileActiveResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                ModifiedMobileActiveListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onModifiedMobileActiveResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        listener.onModifiedMobileActiveResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onModifiedMobileActiveResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }

    /**
     * Changes the shop contact mobile. Unlike the other requests in this class, it POSTs a
     * KfMobileReq body instead of putting the values in the URL.
     */
    static public void doModifiedeTUPContactMobile(ModifiedMobileActiveListener listener, String phoneNumber, String SMSCode){
        final WeakReference<ModifiedMobileActiveListener> listenerRef = new WeakReference<ModifiedMobileActiveListener>(listener);
        String url = "etup-product-service/shopstore/updateKfMobile";
        KfMobileReq req = new KfMobileReq(phoneNumber, SMSCode);
        NetWorkHelper.getSharedInstance().post(url, req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ModifiedMobileActiveListener listener = listenerRef.get();
                if (listener != null) {
                    // Failures here go to onModifiedeTUPContactMobileResult, not
                    // onModifiedMobileActiveResult, so a listener that starts both requests can
                    // tell their results apart.
                    listener.onModifiedeTUPContactMobileResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EmptyRsp rsp = null;
                int code = response.code();
                ModifiedMobileActiveListener listener = listenerRef.get();
                if (code == HttpURLConnection.HTTP_OK) {
                    rsp = JsonUtils.fromJson2(response.body().string(),
                            EmptyRsp.class);
                    if (rsp == null) {
                        if (listener != null) {
                            listener.onModifiedeTUPContactMobileResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    if (!rsp.success && rsp.code != null &&
                            HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError();
                        return;
                    }
                    if (listener != null) {
                        listener.onModifiedeTUPContactMobileResult(rsp.success? rsp: null, rsp.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onModifiedeTUPContactMobileResult(null,
                                HttpErrors.httpErrorMessage(code));
                    }
                }
            }
        });
    }
}
