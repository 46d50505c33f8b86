// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): the pages' stored data,
// handed on to android.webkit.WebStorage.
package com.tencent.smtt.sdk;

public class WebStorage {

    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
