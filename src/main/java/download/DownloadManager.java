/*
 * Holds one shared DownloadManager that makes DownloadTask wrappers around FileDownloader tasks.
 */
package download;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Creates DownloadTasks on FileDownloader; init(context) once before getInstance().
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static void init(Context context) {
        // FileDownloader is given the application context, not the caller's.
        FileDownloader.setup(context.getApplicationContext());
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask create(String url) {
        // Only builds the task; nothing downloads until start() is called.
        return new DownloadTask(FileDownloader.getImpl().create(url));
    }
}
