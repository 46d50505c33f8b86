// Stand-in for Bugly Beta (no registry serves it): the listener told how a hot-fix patch fares.
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String message);

    void onDownloadFailure(String message);

    void onApplySuccess(String message);

    void onApplyFailure(String message);

    void onPatchRollback();
}
