package common;

import java.io.File;

/**
 * File name extension, sizes and recursive delete.
 */
public class FileUtils {

    /** The text after the last dot of the name ("" when there is none): "a/b.pdf" gives "pdf". */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The size in bytes of a file, or of everything under a folder; 0 when it does not exist. */
    public static long length(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += length(child);
            }
        }
        return total;
    }

    public static long size(File file) {
        return length(file);
    }

    /** Deletes the file, or the folder with everything in it. True when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
