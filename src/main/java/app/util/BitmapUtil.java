/*
 * Converts, shrinks, downloads, renders and saves bitmaps. compressImageFile is the main pipeline:
 * it decodes a file at a reduced sample size, measures it with bitmapToBytes, re-encodes it
 * through compressToSize when it is over the limit, and writes a JPEG into StorageUtil.tempDir
 * through saveBitmapAsJpg, which first creates the parent folders with mkdirsForPath. I/O failures
 * are logged through Logger and reported as null or false rather than thrown.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import common.Logger;
import fileprovider.FileProviderHelper;

public class BitmapUtil {

    public static byte[] bitmapToBytes(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        byte[] outData = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect and the byte count depends only
            // on the image content.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            outData = baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    Logger.d(e.toString());
                }
            }
        }
        return outData;
    }

    public static Bitmap bytesToBitmap(byte[] data) {
        // Callers must pass a non-null array, since its length is read first; an empty array gives
        // null.
        if (data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // The scale is the rounded ratio on each axis, and the smaller one is kept. For example, a
        // 4000x3000 image with a 1000x1000 request gives round(3.0)=3 for height and round(4.0)=4
        // for width, so the result is 3.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = Math.round((float) height / (float) reqHeight);
            int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    public static Bitmap compressToSize(Bitmap image, boolean isRecycle,
                                        long size) {
        Bitmap result;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Each pass lowers the JPEG quality by 10 (90, 80 … 10). When the next step would reach 0,
        // the loop stops with the quality-10 output, even if that is still over size. The bytes
        // are decoded back into a Bitmap, so the limit applies to the JPEG encoding and not to the
        // memory the returned bitmap uses.
        while (baos.toByteArray().length > size) {
            options -= 10;
            if (options <= 0) {
                break;
            }
            baos.reset(); // 重置baos即清空baos

            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Recycling waits until after the last compress call, because the source pixels are needed
        // for every pass.
        if (isRecycle) {
            image.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        result = BitmapUtil.bytesToBitmap(bytes);
        return result;
    }

    /**
     * Opens a blocking connection on the calling thread, so this must run off the main thread,
     * where Android rejects network access. It returns null for a malformed URL, an I/O error, or
     * data that BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        URL bitmapUrl = null;
        try {
            bitmapUrl = new URL(url);
        } catch (MalformedURLException e) {
            Logger.d(e.toString());
            return null;
        }
        Bitmap bitmap = null;
        try {
            // 利用HttpURLConnection对象从网络中获取网页数据
            HttpURLConnection conn = (HttpURLConnection) bitmapUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            // 得到网络返回的输入流
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            Logger.d(e.toString());
        }
        return bitmap;
    }

    public static File compressImageFile(String filePath, long expectedImgSize) {
        File file = new File(filePath);
        long originImgSize = file.length();
        // The sample size follows the file size on disk: over 10 MB gives 6, over 5 MB gives 4,
        // and anything else gives 2. For example, a 7 MB file is decoded at 4, so each side is a
        // quarter as long.
        int sampleSize = 2; // 即宽高都为原来的1/2,图片解码后实际占用原图1/4的内存
        if (originImgSize > 10 * 1024 * 1024) {
            sampleSize = 6;
        } else if (originImgSize > 5 * 1024 * 1024) {
            sampleSize = 4;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }

        // The check measures a PNG encoding, while compressToSize and the saved file use JPEG.
        if (BitmapUtil.bitmapToBytes(bitmap).length > expectedImgSize) {
            bitmap = BitmapUtil.compressToSize(bitmap, false, expectedImgSize);
        }
        // 生成目标路径，并将图片写入
        String targetPath = StorageUtil.tempDir + File.separator
                + System.currentTimeMillis() + ".jpg";
        BitmapUtil.saveBitmapAsJpg(bitmap, targetPath);

        File targetFile = new File(targetPath);
        // The file's existence, not the boolean that saveBitmapAsJpg returns, decides whether a
        // File or null comes back.
        if (targetFile.exists()) {
            return targetFile;
        } else {
            return null;
        }
    }

    /**
     * Same as compressImageFile, under another name.
     */
    public static File compressImage(String filePath, long expectedImgSize) {
        return compressImageFile(filePath, expectedImgSize);
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out: a width or height of zero makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public static boolean mkdirsForPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Keeps only the parent folder of a file path, so "/sdcard/a/b.jpg" becomes "/sdcard/a".
        // An index below 1 (no separator at all, or only a leading one as in "/b.jpg") returns
        // false.
        int len = path.lastIndexOf(File.separator);
        if (len < 1) {
            return false;
        }
        path = path.substring(0, len);
        try {
            File file = new File(path);
            if (!file.exists()) {
                return file.mkdirs();
            }
            // Returns true when the folder already existed.
            return file.exists();
        } catch (Exception e) {
            Logger.d(e.toString());
            return false;
        }
    }

    public static void saveViewAsPng(View view, String path) {
        // 获得当前视图的精确快照，画布的宽高与当前视图一致
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));    // 将当前视图内容绘制到画布中
        File dir = new File(path);
        // A path that names an existing directory writes nothing.
        if (dir.isDirectory()) {
            return;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(dir);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (IOException e) {
            Logger.d(e.toString());
        } finally {
            try {
                // Recycling in finally frees the pixels whether or not the write succeeded.
                bitmap.recycle();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Logger.d(e.toString());
            }
        }
    }

    public static boolean saveBitmapAsJpg(Bitmap bitmap, String filePath) {
        try {
            // The result is not checked. If the folder could not be made, the FileOutputStream
            // constructor throws, and that is caught below and returns false. JPEG quality is
            // fixed at 80.
            mkdirsForPath(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            Logger.d(e.toString());
            return false;
        }
    }

    //保存图片到系统相册，并发送广播
    public static void saveToGallery(Context context, File file) {
        //这里将保存的图片路径和图片名称添加到图库中
        try {
            // insertImage copies the file into MediaStore. If it throws, the error is only printed
            // and the scan broadcast below still goes out.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderHelper.getUriForFile(context, file);
        } else {
            uri = Uri.fromFile(file);
        }
        //发送广播通知系统图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
        // The toast is shown whether or not the MediaStore insert succeeded.
        ToastUtils.showLongToast("保存成功，请前往系统相册查阅");
    }

    /**
     * 图片比例缩放
     *
     * @param sourceBitmap 原图
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int w, int h) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own and the aspect ratio is not kept. For example, 400x200
        // resized to w=200, h=200 gives scales 0.5 and 1.0. The final true turns on bilinear
        // filtering.
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix,
                true);
    }
}
