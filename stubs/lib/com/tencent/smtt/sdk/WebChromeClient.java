// Stand-in for the Tencent X5/TBS web SDK (not served by any registry): the browser-chrome callbacks
// of a WebView (full-screen video, file choosing, permissions). The WebView calls these from the
// android.webkit.WebChromeClient of the platform web view it wraps.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public class WebChromeClient {

    /** What a page's file input asks for. */
    public static class FileChooserParams {

        private final String[] acceptTypes;

        FileChooserParams(String[] acceptTypes) {
            this.acceptTypes = acceptTypes;
        }

        public String[] getAcceptTypes() {
            return acceptTypes;
        }
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /** A single-file chooser; with no override the page gets no file. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * A page's file input. With no override it is handed to the single-file openFileChooser, whose
     * chosen file (or none) is passed back to the page.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        String acceptType = types != null && types.length > 0 ? types[0] : "";
        openFileChooser(uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri}),
                acceptType, null);
        return true;
    }

    /** With no override the page is refused the resource. */
    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }
}
