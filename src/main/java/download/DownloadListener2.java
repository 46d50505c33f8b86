package download;

/**
 * Events of one DownloadTask, on the main thread: pending, progress, then completed, or paused,
 * error, or warn (the same file is already being downloaded).
 */
public abstract class DownloadListener2 {

    public abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void completed(DownloadTask task);

    public abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void error(DownloadTask task, Throwable e);

    public abstract void warn(DownloadTask task);
}
