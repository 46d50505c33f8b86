/*
 * Shares images and web links to WeChat through its open SDK and passes the outcome to a
 * WxShareCallback. Each share first checks that WeChat is installed. It then stores the callback
 * and registers a receiver for the result broadcast, builds a SendMessageToWX request with a PNG
 * thumbnail and a timestamped transaction id, and sends it. When the result broadcast arrives, the
 * receiver maps the response code to a callback method and unregisters itself. release() also
 * unregisters the receiver, drops the callback and detaches the API.
 */
package wxshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import app.util.ToastUtils;

/**
 *
 *    微信处理帮助类
 *
 */

public class WxShareHelper {

     //微信操作助手
     private IWXAPI api;
     //当前上下文
     private Context context;
     //图片缩率图的大小
     private final int thumbSize = 100;
     //微信分享结果回调接口
     private WxShareCallback listener;

    public WxShareHelper(Context context) {
        this.context = context;
        // The API is created and registered with the configured app id before any share can be
        // sent.
        api = WXAPIFactory.createWXAPI(context, WxConfig.appId);
        api.registerApp(WxConfig.appId);
    }

    public void release() {
        try {
            unregisterReceiver();
        } catch (IllegalArgumentException e) {
            // 广播未注册或已注销
        }
        listener = null;
        if(api != null) {
            api.detach();
        }
    }

    //通过 WXMediaMessage 和 场景值 将图片分享出去，场景值主要有 会话、朋友圈和收藏
    public void shareImage(WxShareCallback callback,Bitmap bitmap, int scene) {
        // Without WeChat installed, the user only sees a toast: no receiver is registered, so no
        // callback ever fires.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信");
            return;
        }
        //注册广播接收，以及回调接口
        registerReceiver(callback);

        WXImageObject imageObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // The thumbnail is stretched to 100 by 100 pixels whatever the source aspect ratio, with
        // filtering on.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
        msg.thumbData = compressBitmap(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the type followed by the current milliseconds, such as "img" plus the
        // timestamp digits.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;

        // The share result is not returned here; it arrives later as a broadcast handled by
        // shareReceiver.
        api.sendReq(req);
    }

    //通过 WXMediaMessage 和 场景值 将H5链接分享出去，场景值主要有会话、朋友圈和收藏
    public void shareWebpage(WxShareCallback callback ,String url, String title, String desc, Bitmap thumbBmp, int scene) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信");
            return;
        }
        //注册广播接收，以及回调接口
        registerReceiver(callback);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;
        // Unlike the image share, the thumbnail is optional here. Because compressBitmap is asked
        // to recycle it, the caller's bitmap must not be used after this call.
        if (thumbBmp != null) {
            msg.thumbData = compressBitmap(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        api.sendReq(req);
    }

    // 压缩图片
    private byte[] compressBitmap(Bitmap bmp, boolean isRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the declared
            // exception.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 创建事务的标识，用于微信中回调区分请求的结果
    private String buildTransaction(String type) {
        // A null type yields the bare millisecond timestamp.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 注册一个广播接收者，以及回调接口
     * @param callback
     */
    private void registerReceiver(WxShareCallback callback){
        // Only one callback is held, so starting a second share before the first result arrives
        // replaces the first listener.
        listener = callback;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WxConstants.ACTION_WX_SHARE);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it.
        if (android.os.Build.VERSION.SDK_INT >= 33) context.registerReceiver(shareReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(shareReceiver, intentFilter);
    }

    private void unregisterReceiver(){
        context.unregisterReceiver(shareReceiver);
    }

    /**
     * 分享结果返回的广播接收者
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
             //获得微信Api返回给分享的响应码
            int code = data.getIntExtra(WxConstants.KEY_RESPONSE_CODE, -1);
            // Codes 0, -2 and -4 map to success, cancel and refusal. Any other value, including -1
            // when the extra is missing, is reported as an error carrying that code.
            switch (code) {
                case 0:
                    listener.onWxShareSuccess();
                    break;
                case -2:
                    listener.onWxShareCancel();
                    break;
                case -4:
                    listener.onWxShareRufuse();
                    break;
                default:
                    //其他的分享错误
                    listener.onWxShareError(code);
                    break;
            }
            // The receiver is removed after each result, so every share has to register it again,
            // which both share methods do.
            unregisterReceiver(); //注销广播
        }
    };
}
