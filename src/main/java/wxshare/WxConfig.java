package wxshare;

/**
 * WxShareHelper reads appId in its constructor, so set it before creating a helper.
 */
public class WxConfig {
    //微信的 appid
    public static String appId = "YOUR_WX_APP_ID";
}
