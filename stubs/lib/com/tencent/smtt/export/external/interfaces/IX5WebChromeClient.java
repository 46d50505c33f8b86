// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): the chrome client's types.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    /** Handed to onShowCustomView; tells the page that its full-screen view was closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
