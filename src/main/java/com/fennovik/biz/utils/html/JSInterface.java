/*
 * Exposes native actions to a WebView's JavaScript: page scripts can call each
 * @JavascriptInterface method, and those calls run on a WebView background thread rather than the
 * UI thread. Scripts can open a titled page through FMSActivity or bring up the dialer with a
 * number. The constructor holds the hosting activity, which starts the dialer intent, along with
 * the WebView, a JSCallback and a lifecycle transformer.
 */
package com.fennovik.biz.utils.html;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.fennovik.biz.ui.activities.FMSActivity;

public final class JSInterface {

    private LifecycleTransformer<?> transformer;
    private JSCallback jsCallback;
    private WebView webview;
    private Activity mContext;

    public JSInterface(Activity context, WebView webview, JSCallback c, LifecycleTransformer<?> transformer) {
        this.mContext = context;
        this.webview = webview;
        this.jsCallback = c;
        this.transformer = transformer;
    }

    @JavascriptInterface
    public void appOpenUrl(String title, String url) {
        // openBrowserWithTitle takes the url first.
        FMSActivity.openBrowserWithTitle(url, title);
    }

    @JavascriptInterface
    public void shareWebToWeChat(String s1, String s2, String s3, String s4, int i) {

    }

    @JavascriptInterface
    public void phoneCall(String mobile) {
        // Null or empty numbers start nothing.
        if (!TextUtils.isEmpty(mobile)) {
            // Opens the dialer with the number filled in; the user still has to place the call
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void rechargeResult(String itemId, String state) {

    }

    @JavascriptInterface
    public void fennovikAppAction(int id) {

    }

}
