// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): the certificate error of a
// page load, read from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
