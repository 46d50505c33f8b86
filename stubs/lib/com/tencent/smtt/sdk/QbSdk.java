// Stand-in for the Tencent X5/TBS web SDK (not served by any registry). The web views here run on
// the platform's android.webkit engine, which needs no download or set-up: it is ready at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            // false: the pages are shown by the system web view, not by a downloaded X5 core
            callback.onViewInitFinished(false);
        }
    }
}
