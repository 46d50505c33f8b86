/*
 * Wraps one FileDownloader BaseDownloadTask behind chained setters that each return this wrapper,
 * and forwards start, pause and the getters to the inner task. setListener adapts FileDownloader's
 * callbacks to a DownloadListener2. It hands the listener this wrapper rather than the inner task,
 * so the tag and path a caller set are read back through the same object.
 */
package download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * One file download (FileDownloader): headers, tag, target path and listener, then start().
 */
public class DownloadTask {

    private final BaseDownloadTask task;

    /**
     * Package-private, so only classes in this package can wrap a task, as DownloadManager.create
     * does.
     */
    DownloadTask(BaseDownloadTask task) {
        this.task = task;
    }

    public DownloadTask addHeader(String name, String value) {
        task.addHeader(name, value);
        return this;
    }

    public DownloadTask setTag(Object tag) {
        task.setTag(tag);
        return this;
    }

    public DownloadTask setPath(String path) {
        task.setPath(path);
        return this;
    }

    public DownloadTask setListener(final DownloadListener2 listener) {
        // Each callback ignores FileDownloader's task argument and passes DownloadTask.this, the
        // wrapper the caller holds.
        task.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.pending(DownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.progress(DownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask t) {
                listener.completed(DownloadTask.this);
            }

            @Override
            protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.paused(DownloadTask.this, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                listener.error(DownloadTask.this, e);
            }

            @Override
            protected void warn(BaseDownloadTask t) {
                listener.warn(DownloadTask.this);
            }
        });
        return this;
    }

    /**
     * Returns the id FileDownloader gives the task.
     */
    public int start() {
        return task.start();
    }

    public boolean pause() {
        return task.pause();
    }

    public String getUrl() {
        return task.getUrl();
    }

    public Object getTag() {
        return task.getTag();
    }

    public String getTargetFilePath() {
        return task.getTargetFilePath();
    }
}
