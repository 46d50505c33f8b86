/*
 * Turns a content or file Uri, such as one returned by a picker, into a filesystem path.
 * getPathFromUri routes by SDK level. From KitKat on, document URIs are resolved by provider
 * authority (media or downloads), while other content URIs and file URIs are handled directly.
 * Each content lookup ends in queryDataColumn, which reads the MediaStore DATA column from the
 * first matching row, and the result is null whenever no path is found.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtil {

    /**
     * 通过Uri查询文件路径
     *
     * @param context
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return
     */
    private static String queryDataColumn(Context context,
                                          Uri uri,
                                          String selection,
                                          String[] selectionArgs) {
        Cursor cursor = null;
        String[] columns = {MediaStore.MediaColumns.DATA};
        // Any exception, such as a missing DATA column or a provider refusing the query, is
        // swallowed and leads to null.
        try {
            cursor = context.getContentResolver()
                    .query(uri, columns, selection, selectionArgs, null);
            // Only the first row is read; an empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(columns[0]);
                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param context
     * @param uri     选择图片时返回数据中的地址（系统版本>=19可用非路径判断法获取）
     * @return 转换而来的路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // DocumentsContract, used by the newer branch, exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromDocumentUri(context, uri);
        } else {
            return getPathFromLegacyUri(context, uri);
        }
    }

    /**
     * android 4.4（包括以后）由uri获取路径
     *
     * @param uri 契约文档uri
     * @return 对应路径
     */
    @SuppressLint("NewApi")
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String path = null;
        // A null uri gives null.
        if ((uri != null)) {
            // 判断图片的uri是否是契约文档类型
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // MediaProvider
                if (isMediaDocument(uri)) {
                    // A media document id has the form "type:id", so "image:42" gives "42", which
                    // is looked up as _ID in the external images table. An id without a colon
                    // throws ArrayIndexOutOfBoundsException, which is not caught here.
                    String[] selectionArgs = {docId.split(":")[1]};
                    path = queryDataColumn(context,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?",
                            selectionArgs);
                }
                // DownloadsProvider
                else if (isDownloadsDocument(uri)) {
                    // Recent versions give ids that are not numbers: "raw:" followed by the
                    // path, or a media id such as "msf:12", looked up through the uri itself.
                    Uri contentUri = !docId.matches("\\d+") ? uri : ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = docId.startsWith("raw:") ? docId.substring(4) : queryDataColumn(context,
                            contentUri,
                            null,
                            null);
                }
            }
            // MediaStore (and general)
            else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Other content URIs are queried as they are.
                path = queryDataColumn(context, uri, null, null);
            }
            // File
            else if ("file".equals(uri.getScheme())) {
                // The scheme check here is case-sensitive, unlike the content check above.
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     * android 4.4以前由uri获取路径
     *
     * @return
     */
    private static String getPathFromLegacyUri(Context context, Uri uri) {
        // Before KitKat, every uri goes straight to the DATA column query.
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Download处理契约文档uri
     */
    private static boolean isDownloadsDocument(Uri uri) {
        // True only for documents from the system downloads provider.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Media处理契约文档uri
     */
    private static boolean isMediaDocument(Uri uri) {
        // True only for documents from the system media provider.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
