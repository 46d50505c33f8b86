package wxshare;

/**
 *
 * 微信分享配置的参数
 *
 */


public class WxConstants {

    /**
     *  微信返回给App的分享响应结果的key
     */
    public static String KEY_RESPONSE_CODE = "responecode";

    /**
     *
     * 微信返回给App的分享响应结果的广播动作事件
     *
     */
    public static String ACTION_WX_SHARE = "wxsharereceiver";

}
