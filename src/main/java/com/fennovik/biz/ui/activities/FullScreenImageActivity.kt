/*
 * Shows one image full screen in a zoomable PhotoView. The "image_url" extra is read either as a
 * network URL (type 0) or as a drawable resource id written as text (type 1). requestData reads
 * the extras, loads the image, and reveals the save button only when ALBUM_SAVE is true. Saving
 * runs on a named background handler thread: the bytes come from downloadImage or from a decoded
 * resource, saveToAlbum writes them as a JPEG and adds it to the gallery, and the loading dialog
 * is closed on the UI thread whether or not this succeeded. The companion's openImage routes here.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import router.RouterNavigator
import thread.ThreadManager
import app.util.BitmapUtil
import app.util.StorageUtil
import app.util.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 全屏查看大图界面<br />
 */
@Route(path = "/app/FullScreenImage")
class FullScreenImageActivity : BaseActivity() {
    /**
     * Holds a URL or a numeric resource id as text, depending on type; saveImage relies on
     * requestData having set both fields.
     */
    private var imageUrl: String? = null

    /** 0: network image URL, 1: local drawable resource id */
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.main_activity_full_screen_image
    }

    override fun initLayout() {}

    override fun requestData() {
        // Without an intent both fields keep their defaults, so saveImage later does nothing
        // because imageUrl stays null.
        if (intent == null) {
            return
        }
        type = intent.getIntExtra("type", 0)
        imageUrl = intent.getStringExtra("image_url")
        // An empty address shows a toast and returns before anything is loaded and before the save
        // button can appear.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showLongToast("\u56fe\u7247\u5730\u5740\u4e3a\u7a7a")
            return
        }
        when (type) {
            0 -> {
                val imageView = findViewById<PhotoView>(R.id.photo_view)
                if (imageView != null) {
                    Glide.with(mActivity).load(imageUrl).into(imageView)
                }
            }
            1 -> {
                val imageView = findViewById<PhotoView>(R.id.photo_view)
                // Integer.valueOf parses the text as a resource id and throws
                // NumberFormatException on the UI thread if it is not numeric.
                imageView?.setImageResource(Integer.valueOf(imageUrl)!!)
            }
            else -> ToastUtils.showLongToast("\u672a\u77e5\u8d44\u6e90\u7c7b\u578b")
        }

        // The save button is only ever made visible here, never hidden again.
        if (intent.getBooleanExtra("ALBUM_SAVE", false)) {
            val saveToAlbumBtn = findViewById<RTextView>(R.id.saveToAlbumBtn)
            saveToAlbumBtn?.visibility = View.VISIBLE
        }

    }

    /**
     * Callers run on the background thread, so hideDialog is sent back to the UI thread.
     */
    private fun finishLoadingOnUi() {
        this@FullScreenImageActivity.runOnUiThread { hideDialog() }
    }

    /**
     * Work is posted to the thread obtained under this name with a 100 ms delay.
     */
    private fun postBackground(runnable: Runnable) {
        ThreadManager.obtain("fennovik_Background_HandlerThread")
            .runDelayed(runnable, 100)
    }

    @SuppressLint("SimpleDateFormat")
    fun saveToAlbum(pngData: ByteArray) {
        // The pattern yields a 14-digit timestamp, so two saves within the same second produce the
        // same file name.
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date()
        val fileName = "TUP_" + format.format(date) + ".JPEG"
        val finalPath = File(StorageUtil.photosDir, fileName)

        // The bytes are decoded to a bitmap and re-encoded as JPEG, whatever their original
        // format.
        val pngByte = BitmapFactory.decodeByteArray(pngData, 0, pngData.size)
        BitmapUtil.saveBitmapAsJpg(pngByte, finalPath.absolutePath)

        // The gallery is updated only after the file has been written to the photos directory.
        BitmapUtil.saveToGallery(mActivity, finalPath)
    }

    /**
     * Each branch shows the loading dialog before posting its work; any exception only closes the
     * dialog, with no message.
     */
    private fun saveImage() {
        if (!TextUtils.isEmpty(imageUrl)) {
            when (type) {
                0 -> {
                    showDialog()
                    postBackground(Runnable {
                        try {
                            // downloadImage blocks, which is why it runs inside the background
                            // runnable.
                            val temBytes = downloadImage(imageUrl!!)
                            saveToAlbum(temBytes)
                            finishLoadingOnUi()
                        } catch (exception: Exception) {
                            finishLoadingOnUi()
                        }
                    })
                }
                1 -> {
                    showDialog()
                    postBackground(Runnable {
                        try {
                            // The resource id text is parsed again here; bitmapToBytes produces
                            // the bytes that saveToAlbum then decodes once more.
                            val bmap = BitmapFactory.decodeResource(
                                resources,
                                Integer.valueOf(imageUrl!!)
                            )
                            val temBytes = BitmapUtil.bitmapToBytes(bmap)
                            saveToAlbum(temBytes)
                            finishLoadingOnUi()
                        } catch (exception: Exception) {
                            finishLoadingOnUi()
                        }
                    })
                }
                else -> {
                }
            }
        }
    }


    @OnClick(R.id.afs_back, R.id.saveToAlbumBtn)
    fun onClick(v: View) {
        when (v.id) {
            R.id.afs_back -> finish()
            R.id.saveToAlbumBtn -> saveImage()
            else -> {
            }
        }
    }

    companion object ImageFetcher {

        /**
         * Only image_url is passed, so the opened screen uses type 0 (network load) and keeps the
         * save button hidden because ALBUM_SAVE defaults to false.
         */
        fun openImage(imageUrl: String?) {
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.showShortToast("\u65e0\u6cd5\u67e5\u770b\u5927\u56fe")
                return
            }
            RouterNavigator.getInstance().build("/app/FullScreenImage")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("image_url", imageUrl)
                .navigation()
        }

        /**
         * Reads the whole response into memory; for an HTTP error status,
         * HttpURLConnection.getInputStream throws IOException, and the connection is disconnected
         * in every case.
         */
        @Throws(IOException::class)
        private fun downloadImage(httpUrl: String): ByteArray {
            val url = URL(httpUrl)
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "GET"
                // The connect step and each read are limited, to 4000 ms.
                conn.connectTimeout = 4000
                conn.readTimeout = conn.connectTimeout
                val inputStream = conn.inputStream
                try {
                    val baos = ByteArrayOutputStream()
                    val buff = ByteArray(1024 * 2)
                    var length: Int
                    // read returns -1 at end of stream, and only the length bytes actually read
                    // from the 2048-byte buffer are appended.
                    while (inputStream.read(buff).also { length = it } != -1) {
                        baos.write(buff, 0, length)
                    }
                    val byteArray = baos.toByteArray()
                    return byteArray
                } finally {
                    inputStream.close()
                }
            } finally {
                conn.disconnect()
            }
        }
    }
}
