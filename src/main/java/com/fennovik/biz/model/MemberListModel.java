/*
 * Queries the member tag list and member search results through the shared NetWorkHelper and
 * reports each outcome to a listener held through a WeakReference, so results are dropped once
 * that listener is collected. On a transport failure, a non-200 status or a null parse result,
 * each callback passes a null result and a message. On HTTP 200 it parses the body with
 * JsonUtils.fromJson2, and when a failed response carries a code that HttpErrors.isIgnorableError
 * accepts, it calls AuthHelper.logout and returns without notifying. Two searches post a
 * MemberListDTO to one endpoint and differ only in the callback they use, while the POS search
 * sends the store id and the URL-encoded search key as a GET query instead.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.member.MemberBean;
import com.fennovik.biz.entity.member.MemberLabelRsp;
import com.fennovik.biz.entity.member.MemberListDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.util.JsonUtils;

/**
 * All of its methods are static. The single private helper, encodeQueryValue, is used only by the
 * GET search, the one method that places caller text into a URL.
 */
public class MemberListModel {

    /**
     * Form-encodes a query value as UTF-8, so a space becomes + and "+86 139" becomes %2B86+139.
     * UTF-8 is supported on every Java platform, so the checked UnsupportedEncodingException is
     * not expected, and wrapping it unchecked keeps callers free of a throws clause.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the full tag list with no parameters; there is no paging variant, so the listener
     * needs only one callback.
     */
    public static void doGetMemberLabelList(
            MemberLabelListener listener) {

        WeakReference<MemberLabelListener> weak = new WeakReference<>(listener);

        final String url = "front/member/tag/list";
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberLabelListener listener = weak.get();
                if (listener != null) {
                    listener.onMemberLabelListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberLabelListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberLabelRsp bean = JsonUtils.fromJson2(string, MemberLabelRsp.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMemberLabelListResult(null, "服务器返回异常");
                        }
                        return;
                    }
                    //如果没有成功且错误码命中时，则退出登录
                    if (!bean.success) {
                        // A failed response with a logout code ends here without a callback, so a
                        // caller waiting on this result receives nothing.
                        if (bean.code != null && HttpErrors.isIgnorableError(bean.code)) {
                            AuthHelper.logout();
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onMemberLabelListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    // The unread body is closed here; on the 200 branch string() has already
                    // consumed and closed it.
                    response.close();
                    if (listener != null) {
                        listener.onMemberLabelListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Posts the DTO unchanged, so filters and page come only from its fields; the reply is parsed
     * as MemberBean and goes to onMemberListResult.
     */
    public static void doGetMemberList(
            MemberListListener listener,
            MemberListDTO dto) {

        WeakReference<MemberListListener> weak = new WeakReference<>(listener);
        final String url = "front/member/selectByCondition";
        NetWorkHelper.getSharedInstance().post(url, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberListListener listener = weak.get();
                if (listener != null) {
                    listener.onMemberListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberListListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberBean bean = JsonUtils.fromJson2(string, MemberBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMemberListResult(null, "服务器返回异常");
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
                        listener.onMemberListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMemberListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Sends the same request as doGetMemberList, so any change of page must already be set in dto;
     * only the callback differs.
     */
    public static void doGetMoreMemberList(
            MemberListListener listener,
            MemberListDTO dto) {

        WeakReference<MemberListListener> weak = new WeakReference<>(listener);

        final String url = "front/member/selectByCondition";
        NetWorkHelper.getSharedInstance().post(url, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberListListener listener = weak.get();
                if (listener != null) {
                    listener.onMoreMemberListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberListListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberBean bean = JsonUtils.fromJson2(string, MemberBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMoreMemberListResult(null, "服务器返回异常");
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
                        listener.onMoreMemberListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMoreMemberListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }

    /**
     * Searches by store and mobile on a separate path with GET rather than POST, using only
     * dto.storeId and dto.searchKey. Results go to onMemberListResult, the same callback as
     * doGetMemberList, so a listener cannot tell which search produced them.
     */
    public static void doGetMemberListPOS(
            MemberListListener listener,
            MemberListDTO dto) {

        WeakReference<MemberListListener> weak = new WeakReference<>(listener);
        String storeidStr = String.valueOf(dto.storeId);
        // A null searchKey becomes an empty value, giving mobile= with nothing after it; any other
        // value is encoded so that characters such as + or & cannot split the query.
        String mobile = dto.searchKey == null ? "" : encodeQueryValue(dto.searchKey);
        // With storeId 15 and searchKey "139 0000" this gives
        // wechat-mp/member/findByPosMobile?storeid=15&mobile=139+0000.
        final String url = "wechat-mp/member/findByPosMobile?storeid=" + storeidStr + "&mobile=" + mobile;
        NetWorkHelper.getSharedInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //进行网络错误回调
                MemberListListener listener = weak.get();
                if (listener != null) {
                    listener.onMemberListResult(null, "服务器返回异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                MemberListListener listener = weak.get();
                if (status == 200) {
                    //成功返回数据
                    String string = response.body().string();
                    MemberBean bean = JsonUtils.fromJson2(string, MemberBean.class);
                    if (bean == null) {
                        if (listener != null) {
                            listener.onMemberListResult(null, "服务器返回异常");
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
                        listener.onMemberListResult(bean.success ? bean : null, bean.msg);
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onMemberListResult(null, HttpErrors.httpErrorMessage(status));
                    }
                }
            }
        });
    }


    /**
     * Gets the parsed tag list only on success; otherwise null and a message.
     */
    public interface MemberLabelListener {
        void onMemberLabelListResult(MemberLabelRsp memberLabelRsp, String msg);
    }

    /**
     * onMemberListResult serves doGetMemberList and doGetMemberListPOS; onMoreMemberListResult
     * serves only doGetMoreMemberList.
     */
    public interface MemberListListener {
        void onMemberListResult(MemberBean memberBean, String msg);

        void onMoreMemberListResult(MemberBean memberBean, String msg);
    }
}
