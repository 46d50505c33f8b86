/*
 * Sets the app's folder paths once, in a static block that runs on the first use of the class,
 * under a root chosen by SDK level. createAllDirs creates every folder when external storage is
 * mounted, and ensureDirByType creates the single folder picked by DirType. The file helpers only
 * build timestamped File objects in photosDir and create nothing on disk. On newer SDK levels the
 * static block needs AppController's context to be ready.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.fennovik.biz.app.AppController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageUtil {

    public static String rootDir;           // 根目录
    public static String tempDir;           // 临时文件目录
    public static String crashLogDir;       // 崩溃日志目录
    public static String logDir;            // 日志目录
    public static String downloadDir;       // 下载目录
    public static String photosDir;         // 相机目录: 拍照文件存放目录
    public static String cacheDir;          // 缓存目录
    public static String videoDir;          // 媒体文件目录
    public static String xmlDir;            // XML文件目录

    static {
        // Above Q, the root is the app-specific external files folder, which needs no storage
        // permission; older versions use a fixed folder in shared external storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            rootDir = AppController.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
        } else {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Fennovik";
        }

        // Each subfolder is a fixed child of rootDir, for example rootDir + "/temp".
        logDir = rootDir + File.separator + "log";
        tempDir = rootDir + File.separator + "temp";
        crashLogDir = rootDir + File.separator + "crash_log";
        downloadDir = rootDir + File.separator + "download";
        photosDir = rootDir + File.separator + "photos";
        cacheDir = rootDir + File.separator + "cache";
        videoDir = rootDir + File.separator + "video";
        xmlDir = rootDir + File.separator + "xml";
    }


    /**
     * The result of mkdirs is ignored, so the returned File may not exist; SecurityException
     * passes to the caller.
     */
    public static File mkdirIfAbsent(String dirPath) throws SecurityException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createPhotoFile() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, giving names like IMG_yyyy-MM-dd-HHmmss.jpg. Two calls
        // within the same second produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd-HHmmss");
        String filename = format.format(date) + ".jpg";
        File file = new File(photosDir, filename);
        return file;
    }

    public static File createJpgFile() {
        return createPhotoFile();
    }

    public static File createVideoFile() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'VIDEO'_yyyy-MM-dd-HHmmss");
        String filename = format.format(date) + "";
        File file = new File(photosDir, filename);
        return file;
    }

    public static void ensureDirByType(DirType dirType) {
        // Each constant maps to one folder; SDCARD means rootDir and MEDIA_DIR means videoDir. A
        // null dirType throws NullPointerException at the switch.
        switch (dirType) {
            case SDCARD:
                mkdirIfAbsent(rootDir);
                break;
            case LOG:
                mkdirIfAbsent(logDir);
                break;
            case TEMP:
                mkdirIfAbsent(tempDir);
                break;
            case CRASH_LOG:
                mkdirIfAbsent(crashLogDir);
                break;
            case DOWNLOAD:
                mkdirIfAbsent(downloadDir);
                break;
            case APP_PHOTOS:
                mkdirIfAbsent(photosDir);
                break;
            case CACHE:
                mkdirIfAbsent(cacheDir);
                break;
            case MEDIA_DIR:
                mkdirIfAbsent(videoDir);
                break;
            case APP_XML:
                mkdirIfAbsent(xmlDir);
                break;
        }
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStorageRoot() {
        String rtn;
        // Unlike rootDir on older versions, no app subfolder is added here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            rtn = AppController.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
        } else {
            rtn = Environment.getExternalStorageDirectory().toString();
        }
        return rtn;
    }

    public static void createAllDirs(Context context) {
        // Nothing is created unless external storage is mounted.
        if (isSdCardMounted()) {
            mkdirIfAbsent(rootDir);
            mkdirIfAbsent(logDir);
            mkdirIfAbsent(tempDir);
            mkdirIfAbsent(crashLogDir);
            mkdirIfAbsent(downloadDir);
            mkdirIfAbsent(photosDir);
            mkdirIfAbsent(cacheDir);
            mkdirIfAbsent(videoDir);
            mkdirIfAbsent(xmlDir);
        }
    }


    /** The download folder's DirType under the name MainActivity uses. */
    public static class DownloadDirType {
        /**
         * An alias for DirType.DOWNLOAD under the name MainActivity uses.
         */
        public static final DirType DOWNLOAD = DirType.DOWNLOAD;
    }

    /**
     * One constant for each folder handled by ensureDirByType.
     */
    public enum DirType {

        SDCARD,

        LOG,

        TEMP,

        CRASH_LOG,

        DOWNLOAD,

        APP_PHOTOS,

        CACHE,

        MEDIA_DIR,

        APP_XML;
    }
}
