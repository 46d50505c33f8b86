// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): a page's request for a
// device resource (camera, microphone...), answered through android.webkit.PermissionRequest.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {

    android.net.Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
