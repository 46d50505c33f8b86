/*
 * Downloads an APK to a file under the app's external files folder and, when it completes, hands
 * it to the installer through FileProviderHelper. The static field current is shared by the start,
 * the cancel and the listener, and is cleared when a task completes, fails or is cancelled.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

import download.DownloadListener2;
import download.DownloadManager;
import download.DownloadTask;
import fileprovider.FileProviderHelper;
import tools.UrlUtils;

/**
 * App update: downloads the APK into the app's download folder (the one StorageUtil.downloadDir
 * names on Android 11+) and opens the system installer on it. One download at a time.
 */
public class UpdateHelper {

    public static final String APK_MIME = "application/vnd.android.package-archive";

    private static DownloadTask current;

    public static synchronized void downloadAndInstall(String url, Activity activity) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        // A second call replaces the first: the running task is paused and forgotten before the
        // new one starts.
        cancelDownload();
        // The application context outlives the activity, so the listener and the installer start
        // do not hold on to the activity.
        final Context context = activity.getApplicationContext();
        // The name comes from the encoded URL, so the same URL always maps to the same file path.
        File apk = new File(new File(context.getExternalFilesDir(null), "download"), UrlUtils.encode(url) + ".apk");
        DownloadManager.init(context);
        current = DownloadManager.getInstance().create(url)
                .setPath(apk.getAbsolutePath())
                .setListener(new DownloadListener2() {
                    @Override
                    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void completed(DownloadTask task) {
                        current = null;
                        install(context, new File(task.getTargetFilePath()));
                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e) {
                        current = null;
                        // The exception's message is shown as it is; a null message shows nothing,
                        // since ToastUtils drops empty text.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void warn(DownloadTask task) {
                    }
                });
        current.start();
    }

    /** Stops a running download (the part already fetched is kept for the next attempt). */
    public static synchronized void cancelDownload() {
        if (current != null) {
            current.pause();
            current = null;
        }
    }

    static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileProviderHelper.setIntentDataAndType(context, intent, APK_MIME, apk, false);
        // Needed because the context here is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
