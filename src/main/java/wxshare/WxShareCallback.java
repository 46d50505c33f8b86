package wxshare;

/**
 *
 * 微信分享回调接口
 *
 */

public interface WxShareCallback {
     //分享成功
     void onWxShareSuccess();
     //取消分享
     void onWxShareCancel();
     //拒绝分享
     void onWxShareRufuse();
     //分享错误
     void onWxShareError(int errCode);
}
