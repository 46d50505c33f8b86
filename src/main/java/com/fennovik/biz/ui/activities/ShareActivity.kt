/*
 * Shows a poster image and lets the user send it to a WeChat chat or timeline, save it to the
 * gallery, or close the screen. The companion launcher scales the caller's bitmap to 600 px wide,
 * compresses it to PNG bytes in a static field, then starts this screen. initLayout decodes those
 * bytes on a background thread into the bitmap field that sharing and saving read. Share
 * callbacks, a downward swipe or a tap on the title all call finish, which clears the pending
 * bytes.
 */
package com.fennovik.biz.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import kotlinx.android.synthetic.main.poster_actvity.*
import common.Logger
import thread.ThreadManager
import app.util.BitmapUtil
import app.util.StorageUtil
import app.util.ToastUtils
import wxshare.WxShareCallback
import wxshare.WxShareHelper
import java.io.ByteArrayOutputStream
import java.io.File

class ShareActivity : BaseActivity(), WxShareCallback {

    private var bitmap: Bitmap? = null
    private var sceneSession = 1 //分享到会话
    private var sceneTimeline = 2 //分享到朋友圈
    private var shareHelper: WxShareHelper? = null

    override fun finish() {
        super.finish()
        pendingImageBytes = null

        //finish当前Activity时，注意各个参数的意思
        //第一个参数是下一个Activity进入的动画，
        //第二个参数是当前Activity退出的动画
        this.overridePendingTransition(
            R.anim.anim_poster_activity_open_in,
            R.anim.anim_poster_activity_open_out
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.poster_actvity
    }

    override fun requestData() {
    }


    override fun initLayout() {
        // Decoding runs off the main thread, so bitmap can still be null when a share button is
        // tapped; shareToWeChat checks for that.
        ThreadManager.get("fennovik_Background_HandlerThread").execute {
            decodePendingBitmap()
        }

        // Only the source string passed to startPosterShare decides whether the save button and
        // invitation title appear.
        if (pendingSource == "RECOMMEND_INVITATION"){
            shareToSaveAlbum?.visibility = View.VISIBLE
            shareTitleTV?.text = "邀请会员成为推荐官"
        }
    }

    override fun getStatusBarHeight(): Int {
        return 0
    }

    /**
     * 解析启动时传递过来的海报Bitmap
     */
    private fun decodePendingBitmap() {
        pendingImageBytes?.let {
            bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
            // The bytes are kept until the screen finishes, so a re-created screen decodes them again.
        }
    }

    @OnClick(
        R.id.shareToFriend,
        R.id.shareToTimeLine,
        R.id.shareToSaveAlbum,
        R.id.shareTitleTV)
    fun onClick(view: View) {
        view.run {
            when (this.id) {
                R.id.shareToFriend -> {
                    shareToWeChat(sceneSession)
                }
                R.id.shareToTimeLine -> {
                    shareToWeChat(sceneTimeline)
                }
                R.id.shareToSaveAlbum -> {

                    ThreadManager.get("fennovik_Background_HandlerThread").execute {
                        saveBitmapAndNotify()
                    }
                }
                R.id.shareTitleTV -> {
                    finish()
                }
            }
        }
    }

    /**
     * 保存图片到相册并扫描
     */
    private fun saveBitmapAndNotify() {
        StorageUtil.ensureDirByType(StorageUtil.DirType.APP_PHOTOS)
        // The current time in milliseconds names the file, so each save writes a new file in the
        // photos directory.
        val picPath: String = StorageUtil.photosDir + "${File.separator}bill_${System.currentTimeMillis()}.jpg"
        BitmapUtil.saveBitmapAsJpg(bitmap, picPath)
        BitmapUtil.saveToGallery(mActivity, File(picPath))
    }

    /**
     * 分享到微信
     * @param scene sceneSession：会话 sceneTimeline：朋友圈
     */
    private fun shareToWeChat(scene: Int) {

        if (bitmap == null) {
            ToastUtils.showShortToast("海报出错，请重新合成")
            return
        }

        // Maps the local scene codes to the values given to shareImage, e.g. sceneTimeline (2)
        // becomes 1; any other value falls back to 0.
        val wxScene = when (scene) {
            sceneSession -> 0
            sceneTimeline -> 1
            else -> 0
        }

        // A new helper is built on each tap, with this activity receiving its result callbacks.
        shareHelper = WxShareHelper(this)
        shareHelper!!.shareImage(this, bitmap, wxScene)

    }

    private var downX: Float = 0f
    private var upX: Float = 0f
    private var downY: Float = 0f
    private var upY: Float = 0f
    private val swipeThreshold = 80 // 滑动阈值

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                upX = event.x
                upY = event.y

                // Only vertical distance is compared: down at y=100 and up at y=200 gives 100,
                // which is over 80, so the screen closes. Upward or sideways moves do nothing.
                if (upY - downY > swipeThreshold) {
                    // 向下滑动
                    finish()
                }
            }
        }
        // The event still goes to the default handling after the swipe check.
        return super.onTouchEvent(event)
    }

    /**
     * Every share outcome shows a toast and then closes the screen.
     */
    override fun onWxShareSuccess() {
        ToastUtils.showLongToast("分享成功")
        finish()
    }

    override fun onWxShareCancel() {
        ToastUtils.showLongToast("分享取消")
        finish()
    }

    override fun onWxShareRufuse() {
        ToastUtils.showLongToast("分享拒绝")
        finish()
    }

    override fun onWxShareError(code: Int) {
        ToastUtils.showLongToast("分享出错$code")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        //退出界面时，记得销毁无用的对象
        shareHelper?.release()
        // The bitmap is recycled on the same background thread that decoded it, after the screen
        // is destroyed.
        ThreadManager.get("fennovik_Background_HandlerThread").execute {
            bitmap?.recycle()
        }
    }

    companion object PosterLauncher {
        private var pendingImageBytes: ByteArray? = null
        private var pendingSource: String? = null

        fun startPosterShare(context: Context?, bitmap: Bitmap?, source: String?) {

            // The source is stored before the null checks, so it changes even when no screen is
            // started.
            pendingSource = source

            if (context == null) return
            if (bitmap == null) return

            try {
                // The scale is the factor that brings the width to 600. For a 1200x1800 bitmap it
                // is 2, giving 600x900. A 300 px wide bitmap gives 0.5, which enlarges the image.
                val scale = bitmap.width.toFloat() / 600
                val actualHeight = (bitmap.height / scale).toInt()

                val drawBitmap = Bitmap.createScaledBitmap(bitmap, 600, actualHeight, false)//按比例缩放到600的宽度

                val intent: Intent = Intent(context, ShareActivity::class.java)

                //Intent直接传递Bitmap容易超出Binder大小限制，
                //改为将压缩后的字节保存到静态变量中
                val output = ByteArrayOutputStream()
                // PNG is lossless, so Android ignores the quality value of 80.
                drawBitmap.compress(Bitmap.CompressFormat.PNG, 80, output)
                val bytes: ByteArray = output.toByteArray()
                pendingImageBytes = bytes

                context.startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("--sharePoster异常-->>$e")
            }
        }
    }
}
