// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): the web views' cookies,
// handed on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

/**
 * One shared wrapper, made on first use, passes each call to the platform's single CookieManager;
 * removals given no callback report nothing back.
 */
public class CookieManager {

    private static CookieManager instance;

    private final android.webkit.CookieManager cookies;

    private CookieManager(android.webkit.CookieManager cookies) {
        this.cookies = cookies;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        cookies.setAcceptCookie(accept);
    }

    public void removeSessionCookie() {
        cookies.removeSessionCookies(null);
    }

    public void removeAllCookie() {
        cookies.removeAllCookies(null);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        cookies.removeAllCookies(callback == null ? null : callback::onReceiveValue);
    }

    public void flush() {
        cookies.flush();
    }
}
