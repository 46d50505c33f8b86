/*
 * Hosts a wallet web page in a Tencent X5 WebView and connects the page's file-upload requests to
 * the camera, video recorder, gallery or a generic content picker. initLayout reads the launch
 * extras, normalises the URL, sets up the toolbar, the WebView settings and clients, a JavaScript
 * bridge and a reload view, then loads the page. A file request from the page is kept in
 * fileCallback or filePathCallback. The request goes through the chooser dialog and a runtime
 * permission check to an external activity, and onActivityResult hands the chosen Uri back to the
 * stored callback and clears it. Back presses step through the WebView history before finishing,
 * with special multi-step handling on the settlement result page.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import eventbus.EventBus as MessageBus
import butterknife.OnClick
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.utils.WindowBridge
import com.fennovik.biz.widget.web.XWebView
import app.popup.ImageChooserDialog
import fileprovider.FileProviderHelper
import androidx.core.content.ContextCompat
import app.util.BitmapUtil
import app.util.StorageUtil
import app.util.ToastUtils
import java.io.File

class WalletWebActivity : BaseActivity() {

    // region camera

    private lateinit var curCameraFile: File
    /**
     * When true, both file-chooser entry points start video recording directly instead of showing
     * the chooser dialog.
     */
    private var captureVideo = false
    /**
     * Adds a third, generic file entry to the chooser dialog; without it only the camera and album
     * entries appear.
     */
    private var hasFileOption = false

    // endregion

    // region fields

    private var url: String? = null
    private var from: String? = null
    private var walletType: String? = null
    /**
     * Single-Uri callback from the openFileChooser path; the array-based path uses
     * filePathCallback. Each is set to null right after it receives a value, and onActivityResult
     * does nothing while both are null.
     */
    private var fileCallback: ValueCallback<Uri>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var title = ""//标题
    private var pageSource: String? = null//页面来源
    /**
     * Allows one automatic reload after the first load error; onReceivedError sets it to false on
     * that first error, and nothing in this class sets it back to true.
     */
    private var canRetry = true

    // endregion

    companion object {
        /**
         * Request codes passed to startActivityForResult and matched again in onActivityResult.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 4
        private const val CAMERA_REQUEST_CODE = 5
        private const val CAPTURE_VIDEO_CODE = 666

        /**
         * Request codes passed to requestPermissions and matched in onRequestPermissionsResult,
         * where each decides which picker opens once permission is granted.
         */
        private const val FILECHOOSER_RESULTCODE = 1
        private const val Test_Camera = 6
        private const val readstore = 7

        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title_name"
        private const val KEY_COME_FROM = "From"
        private const val KEY_WALLET_TYPE = "wallet_type"
        private const val KEY_PAGE_SOURCE = "From"

        private const val WALLET_TYPE_ZB = "ZB"

        private const val PAGE_SOURCE_WALLET = "wallet_page"

        private const val PAGE_ROUTE_RESULT = "settlement/resultPage"

        /**
         * A prefix test, so URLs starting with either http or https both pass unchanged.
         */
        private const val HTTP = "http"
        /**
         * Name under which the WindowBridge object is exposed to the page's JavaScript.
         */
        private const val JS_BRIDGE = "local_method"
    }

    /**
     * 旋转屏幕方向
     */
    private fun toggleScreenOrientation() {
        // Flips between the two fixed orientations. Portrait becomes landscape, and anything else,
        // including landscape or undefined, becomes portrait, so two calls in a row restore
        // portrait.
        mActivity.requestedOrientation = resources.configuration.orientation.let { curOrientation ->
            when (curOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleChooserResult(intent: Intent?) {
        // Collects the picked Uris for the array callback. The list stays empty when the intent is
        // null, so the page still receives an empty array rather than no answer.
        val results = mutableListOf<Uri>()

        if (intent != null) {
            val clipData = intent.clipData
            if (clipData != null) {
                val count = clipData.itemCount
                for (i in 0 until count) {
                    results.add(clipData.getItemAt(i).uri)
                }
            }
            val dataString = intent.dataString
            if (dataString != null) {
                // A single-pick result in dataString replaces anything gathered from clipData. For
                // example, 3 clip items plus a dataString deliver exactly one Uri.
                results.clear()
                results.add(Uri.parse(dataString))
            }
        }

        filePathCallback?.onReceiveValue(results.toTypedArray())
        // Cleared so a later result cannot be delivered twice to the same request.
        filePathCallback = null
    }

    private fun showChooserDialog() {
        // Cancelling the dialog goes through cancelFileChooser, so the page's pending request is
        // answered with null instead of staying open.
        ImageChooserDialog(mActivity).apply {
            builder().setCancelable(true).setCanceledOnTouchOutside(true).setCancelListener {
                cancelFileChooser(this@WalletWebActivity, it)
            }.addItem("拍照", ImageChooserDialog.ChooserButtonColor.Blue) {
                requestCameraPermission(this@WalletWebActivity, it)
            }.addItem("相册", ImageChooserDialog.ChooserButtonColor.Blue) {
                requestPhotoPermission(this@WalletWebActivity, it)
            }
            // The file entry is added only when hasFileOption is set.
            if (this@WalletWebActivity.hasFileOption) builder().addItem("文件", ImageChooserDialog.ChooserButtonColor.Blue) {
                requestFilePermission(this@WalletWebActivity, it)
            }
        }.show()
    }

    /**
     * 申请内容选取权限
     */
    private fun requestFilePermission(activity: WalletWebActivity, pos: Int) {
        try {
            // Both storage permissions must be granted. If either is missing, both are requested
            // and the picker opens later from onRequestPermissionsResult under the readstore code.
            if (ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity.mActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), readstore)//自定义的code
            } else {
                activity.openContentPicker()
            }
        } catch (ex: Exception) {
            ToastUtils.showShortToast("请打开使用文件权限")
        }
    }

    /**
     * 拉起内容选取
     */
    private fun openContentPicker() {
        // Starts a system chooser for any MIME type; the result comes back under
        // FILE_CHOOSER_REQUEST_CODE, the same code the image picker uses, so onActivityResult
        // handles both the same way.
        val mediaStorageDir = mActivity
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        mediaStorageDir.startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILE_CHOOSER_REQUEST_CODE)
    }

    /**
     * 取消文件选择
     */
    private fun cancelFileChooser(activity: WalletWebActivity, pos: Int) {
        // Answers whichever callback is pending with null and clears it, so the page learns that
        // nothing was chosen.
        if (activity.filePathCallback != null) {
            activity.filePathCallback?.onReceiveValue(null)
            activity.filePathCallback = null
        }
        if (activity.fileCallback != null) {
            activity.fileCallback?.onReceiveValue(null)
            activity.fileCallback = null
        }
    }

    /**
     * 申请相册权限
     */
    private fun requestPhotoPermission(activity: WalletWebActivity, pos: Int) {
        try {
            // Needs both CAMERA and WRITE_EXTERNAL_STORAGE; on success it goes straight to
            // takePhoto, otherwise it requests them under Test_Camera.
            if (ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity.mActivity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Test_Camera)//自定义的code
            } else {
                activity.takePhoto()
            }
        } catch (ex: Exception) {
            ToastUtils.showShortToast("请打开使用摄像头权限")
        }
    }

    /**
     * 申请拍照权限
     */
    private fun requestCameraPermission(activity: WalletWebActivity, pos: Int) {
        try {
            if (ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Requested under FILECHOOSER_RESULTCODE, which onRequestPermissionsResult maps
                // back to takeCamera.
                ActivityCompat.requestPermissions(activity.mActivity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), FILECHOOSER_RESULTCODE)//自定义的code
            } else {
                activity.takeCamera()
            }
        } catch (ex: Exception) {
            ToastUtils.showShortToast("请打开使用摄像头权限")
        }
    }

    /**
     * 设置是否重试
     */
    protected fun setCanRetry(retry: Boolean) {
        this.canRetry = retry
    }

    /**
     * 是否可以重试
     */
    protected fun isRetryEnabled(): Boolean {
        return canRetry
    }

    /**
     * 更新toolbar
     */
    private fun updateToolbar() {
        // Shows the title from the extras, and shows exactly one of the close and back buttons
        // depending on pageSource.
        val tvTitle = findViewById<TextView>(R.id.toolbar_title)
        tvTitle?.apply {
            text = title
        }
        // Pages opened from the wallet get only the close button; all others get only the back
        // button.
        if (PAGE_SOURCE_WALLET == pageSource) {
            val close = findViewById<LinearLayout>(R.id.toolbar_click_close)
            close?.apply {
                visibility = View.VISIBLE
            }
            val back = findViewById<LinearLayout>(R.id.toolbar_back)
            back?.apply {
                visibility = View.GONE
            }
        } else {
            val close = findViewById<LinearLayout>(R.id.toolbar_click_close)
            close?.apply {
                visibility = View.GONE
            }
            val back = findViewById<LinearLayout>(R.id.toolbar_back)
            back?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun initLayout() {
        // Missing extras leave url, from, walletType and pageSource null and title empty.
        intent.extras?.apply {
            url = getString(KEY_URL)
            title = getString(KEY_TITLE) ?: ""
            from = getString(KEY_COME_FROM)
            walletType = getString(KEY_WALLET_TYPE)
            pageSource = getString(KEY_PAGE_SOURCE)
        }
        //处理链接
        if (!TextUtils.isEmpty(url)) {
            url = if (url!!.startsWith(HTTP)) {
                url!!.trim { it <= ' ' }
            } else {
                "http://" + url!!.trim { it <= ' ' }
            }
        }
        //配置toolbar
        updateToolbar()
        //配置webview
        findViewById<XWebView>(R.id.webView)?.apply {
            // Settings are applied only when the X5 settings object is not null; the bridge and
            // clients below are installed either way.
            val webSettings = settings
            if (webSettings != null) {
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true
                webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                webSettings.defaultZoom = WebSettings.ZoomDensity.FAR
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
                webSettings.displayZoomControls = false
                webSettings.javaScriptEnabled = true
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
                webSettings.domStorageEnabled = true
                webSettings.blockNetworkImage = false
                //设置h5缓存
                webSettings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
                val appCachePath = applicationContext.cacheDir.absolutePath
                webSettings.setAppCachePath(appCachePath)
                webSettings.allowFileAccess = true
                // LOAD_NO_CACHE makes each load go to the network instead of using cached
                // responses.
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                webSettings.loadsImagesAutomatically = true
                webSettings.defaultTextEncodingName = "utf-8"
                if (Build.VERSION.SDK_INT >= 21) {
                    // On API 21 and above, a secure page may not load insecure http sub-resources.
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                }
            }
            // Every page loaded in this WebView, including pages reached through
            // shouldOverrideUrlLoading, can call the WindowBridge methods under this name.
            addJavascriptInterface(WindowBridge(this@WalletWebActivity), JS_BRIDGE)
            setWebChromeClient(object : WebChromeClient() {

                // 视频播放相关的管理类
                private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

                // 退出全屏视频
                override fun onHideCustomView() {
                    Log.i("ToVmp", "onHideCustomView")
                    // Reverses the rotation done in onShowCustomView, then swaps the video
                    // container back out for the WebView and empties it.
                    toggleScreenOrientation()
                    this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.visibility = View.VISIBLE
                    this@WalletWebActivity.findViewById<FrameLayout>(R.id.fmsVideoContainer)?.visibility = View.GONE
                    // Non-null assertion: a layout without fmsVideoContainer throws here, while
                    // the visibility changes above are skipped silently.
                    this@WalletWebActivity.findViewById<FrameLayout>(R.id.fmsVideoContainer)!!.removeAllViews()
                    super.onHideCustomView()
                }

                override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
                    toggleScreenOrientation()
                    this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.visibility = View.GONE

                    this@WalletWebActivity.findViewById<FrameLayout>(R.id.fmsVideoContainer)?.visibility = View.VISIBLE
                    // The player view is shown full screen in place of the WebView; its callback
                    // is kept in customViewCallback.
                    this@WalletWebActivity.findViewById<FrameLayout>(R.id.fmsVideoContainer)!!.addView(view)
                    customViewCallback = callback
                    super.onShowCustomView(view, callback)
                }

                override fun onShowFileChooser(
                        webView: WebView,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                    // Stored before the dialog or recorder opens, because the answer arrives later
                    // in onActivityResult or through cancelFileChooser.
                    this@WalletWebActivity.filePathCallback = filePathCallback
                    if (captureVideo) {
                        launchVideoCapture()
                    } else {
                        showChooserDialog()
                    }
                    // Returning true tells the WebView that this activity will answer
                    // filePathCallback itself.
                    return true
                }

                override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, AcceptType: String?, capture: String?) {
                    // Legacy single-file path; it shares the dialog and recorder with
                    // onShowFileChooser but stores its answer in fileCallback.
                    this@WalletWebActivity.fileCallback = uploadMsg
                    if (captureVideo) {
                        launchVideoCapture()
                    } else {
                        showChooserDialog()
                    }
                }
            })
            setWebViewClient(object : WebViewClient() {
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // The progress bar is hidden when loading finishes and shown again in
                    // onPageStarted, once for each navigation.
                    val progressBar = this@WalletWebActivity.findViewById<ProgressBar>(R.id.progressBar)
                    progressBar?.apply {
                        visibility = View.GONE
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    val progressBar = this@WalletWebActivity.findViewById<ProgressBar>(R.id.progressBar)
                    progressBar?.apply {
                        visibility = View.VISIBLE
                    }
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    // The first error reloads the original url once; later errors show the reload
                    // view and hide the WebView and progress bar.
                    if (isRetryEnabled()) {
                        setCanRetry(false)
                        if (this@WalletWebActivity.findViewById<XWebView>(R.id.webView) != null && !TextUtils.isEmpty(this@WalletWebActivity.url)) {
                            this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.loadUrl(this@WalletWebActivity.url)
                        }
                    } else {
                        this@WalletWebActivity.findViewById<ProgressBar>(R.id.progressBar)?.apply {
                            visibility = View.INVISIBLE
                        }
                        this@WalletWebActivity.findViewById<RelativeLayout>(R.id.reloading_vm)?.apply {
                            visibility = View.VISIBLE
                        }
                        this@WalletWebActivity.findViewById<WebView>(R.id.webView)?.apply {
                            visibility = View.INVISIBLE
                        }
                    }
                    Log.d("WebViewActivity", "errorCode =" + errorCode + "\n" + "description=" + description)
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
                    super.onReceivedSslError(view, handler, sslError)
                    // Any SSL error cancels the load, so pages with certificate problems are not
                    // shown.
                    handler?.cancel()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Every navigation is loaded in this same WebView and never handed to another
                    // app; returning true stops the default handling.
                    this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.loadUrl(url)
                    return true
                }
            })
            // 下载链接交给系统浏览器打开
            setDownloadListener { downloadUrl, _, _, _, _ ->
                try {
                    // A download URL opens with ACTION_VIEW in whatever app handles it; failures
                    // such as no matching app are ignored without feedback.
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse(downloadUrl)
                    intent.data = uri
                    this@WalletWebActivity.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }
        //点击重新加载
        findViewById<RelativeLayout>(R.id.reloading_vm)?.apply {
            // 设置按钮点击事件
            setOnClickListener {
                // Acts only while the reload view is visible, then hides it, shows the progress
                // bar and reloads url in the restored WebView.
                this@WalletWebActivity.findViewById<RelativeLayout>(R.id.reloading_vm)?.let { req_vm ->
                    if (req_vm.visibility == View.VISIBLE) {
                        if (this@WalletWebActivity.findViewById<XWebView>(R.id.webView) != null) {
                            this@WalletWebActivity.findViewById<ProgressBar>(R.id.progressBar)?.apply {
                                visibility = View.VISIBLE
                            }
                            this@WalletWebActivity.findViewById<RelativeLayout>(R.id.reloading_vm)?.apply {
                                visibility = View.INVISIBLE
                            }
                            this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.loadUrl(url)
                            this@WalletWebActivity.findViewById<XWebView>(R.id.webView)?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        //加载url
        findViewById<XWebView>(R.id.webView)?.loadUrl(url)
    }

    /**
     * 拍摄视频
     */
    fun launchVideoCapture() {
        // Nothing happens when StorageUtil reports no mounted storage, so the page's callback
        // stays pending until a later cancel or result.
        if (StorageUtil.isSdCardMounted()) {
            val videoFile = StorageUtil.createVideoFile()
            // Remembered so onActivityResult can fall back to this file when the recorder returns
            // no data Uri.
            curCameraFile = videoFile
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE, null)
            var fileUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 (N) the file is shared through a content Uri and not a file Uri.
                fileUri = FileProviderHelper.getUriForFile24(mActivity, videoFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Write permission is granted to every activity that can handle the capture
                // intent, so whichever recorder the user picks can write the file.
                val resInfoList = mActivity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    mActivity.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            } else {
                fileUri = Uri.fromFile(videoFile)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.putExtra("path", fileUri)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            // Per MediaStore, quality 1 asks for high quality and the duration limit is in
            // seconds, so clips are at most 10 seconds long.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
            try {
                mActivity.startActivityForResult(intent, CAPTURE_VIDEO_CODE)
            } catch (ex: ActivityNotFoundException) {
                ToastUtils.showShortToast("没有获取到照片")
            }
        }
    }

    /**
     * 从相册选取图片
     */
    override fun takePhoto() {
        val mediaStorageDir = mActivity
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        mediaStorageDir.startActivityForResult(
                Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_REQUEST_CODE)
    }

    /**
     * 拍照
     */
    @SuppressLint("SimpleDateFormat")
    override fun takeCamera() {
        // Same FileProvider or file Uri setup as launchVideoCapture, but for a JPEG and under
        // CAMERA_REQUEST_CODE; nothing happens when storage is not mounted.
        if (StorageUtil.isSdCardMounted()) {
            val imageFile = StorageUtil.createJpgFile()
            curCameraFile = imageFile
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
            var fileUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProviderHelper.getUriForFile24(mActivity, imageFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                val resInfoList = mActivity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    mActivity.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            } else {
                fileUri = Uri.fromFile(imageFile)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.putExtra("path", fileUri)

            intent.putExtra("outputX", 1024)
            intent.putExtra("outputY", 1024)
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)

            try {
                mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE)
            } catch (ex: ActivityNotFoundException) {
                ToastUtils.showShortToast("没有获取到照片")
            }
        }
    }

    /**
     * Sends each activity result to the stored web callback. A result that is not RESULT_OK
     * answers null and clears both callbacks; an OK result is handled by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive with no pending web request are ignored.
        if (null == this.fileCallback && null == this.filePathCallback) {
            return
        }
        // 如果activity是resultcode是RESULT_OK，那么拉起intent成功，否则就是失败，此时需要把filecallback置空
        if (resultCode != Activity.RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
            if (fileCallback != null) {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
            return
        }
        when (requestCode) {
            // The array callback takes the possibly multiple Uris from handleChooserResult; the
            // legacy callback gets only the single data Uri, which may be null.
            FILE_CHOOSER_REQUEST_CODE -> {//图库 文件
                val result = if (data == null) {
                    null
                } else {
                    data.data
                }
                if (null != this.filePathCallback) {
                    handleChooserResult(data)
                } else if (null != this.fileCallback) {
                    this.fileCallback?.onReceiveValue(result)
                    this.fileCallback = null
                }
            }
            CAMERA_REQUEST_CODE -> {//拍照

                // Fallback order: the Uri returned in the intent, then the file named in
                // EXTRA_OUTPUT if the camera wrote it, then the thumbnail bitmap saved into that
                // file.
                var result = if (data == null) {
                    null
                } else {
                    data.data
                }
                if (null == result) {
                    // curCameraFile must have been set by takeCamera before this result arrives;
                    // reading a lateinit property that was never set throws.
                    if (curCameraFile.exists()) { // 检查一下有没有写成功
                        result = Uri.fromFile(curCameraFile)
                    } else {  // 未写入文件时，把返回的缩略图保存到该文件
                        // The thumbnail is read from the "data" extra and written as a JPEG to the
                        // path of curCameraFile.
                        val rotatedBitmap = data?.extras?.get("data") as Bitmap?
                        val path = if (Build.VERSION.SDK_INT >= 24) {
                            curCameraFile.absolutePath
                        } else {
                            Uri.fromFile(curCameraFile).encodedPath
                        }
                        if (rotatedBitmap == null || !BitmapUtil.saveBitmapAsJpg(rotatedBitmap, path)) {
                            ToastUtils.showLongToast("相机异常，请使用相册方式选取图片")
                            // When both the file and the thumbnail are missing, the page is
                            // answered with null so its upload request ends.
                            cancelFileChooser(this, 0)
                            return
                        } else {
                            result = Uri.fromFile(curCameraFile)
                        }
                    }
                }
                // The array callback gets a one-element array, and the legacy callback gets the
                // single Uri.
                if (this.filePathCallback != null) {
                    if (null != result) {
                        this.filePathCallback?.onReceiveValue(arrayOf(result))
                    }
                    this.filePathCallback = null
                } else if (this.fileCallback != null) {

                    this.fileCallback?.onReceiveValue(result)
                    this.fileCallback = null
                }
            }
            CAPTURE_VIDEO_CODE -> {//摄影

                var result = if (data == null) {
                    null
                } else {
                    data.data
                }
                // Same file fallback as the photo branch, but with no thumbnail step; a missing
                // file leaves result null.
                if (result == null) {
                    result = if (curCameraFile.exists()) { // 检查一下有没有写成功
                        Uri.fromFile(curCameraFile)
                    } else {
                        null
                    }
                }
                // Unlike the photo branch, a null result here is passed to the array callback
                // explicitly as null.
                if (this.filePathCallback != null) {
                    if (null != result) {
                        this.filePathCallback?.onReceiveValue(arrayOf(result))
                    } else {
                        this.filePathCallback?.onReceiveValue(null)
                    }
                    this.filePathCallback = null
                } else if (this.fileCallback != null) {

                    this.fileCallback?.onReceiveValue(result)
                    this.fileCallback = null
                }
            }
        }
    }

    /**
     * 权限结果：允许后打开所选来源，拒绝时告诉页面没有选到文件
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as when the permission request is interrupted, counts as denied.
        // Every requested permission must be granted.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // A denial answers the page with null through cancelFileChooser, so its request does
            // not stay open.
            FILECHOOSER_RESULTCODE -> if (granted) takeCamera() else cancelFileChooser(this, 0)
            Test_Camera -> if (granted) takePhoto() else cancelFileChooser(this, 0)
            readstore -> if (granted) openContentPicker() else cancelFileChooser(this, 0)
        }
    }

    /**
     * 页面回退
     */
    override fun onBackPressed() {
        // On a ZB wallet whose current URL contains the settlement result route, one back press
        // can step back up to three history entries.
        val currentUrl = findViewById<XWebView>(R.id.webView)?.url
        // 在结算结果页返回时，最多连续回退三步
        if (WALLET_TYPE_ZB == walletType && !currentUrl.isNullOrBlank() && currentUrl!!.contains(PAGE_ROUTE_RESULT)) {
            // Trace: with two back entries, i becomes 1 and then 2, and the third pass finds no
            // history and returns without finishing. With no history on the first pass (i == 0),
            // the event is posted and the activity finishes.
            var i = 0
            do {
                val webView = findViewById<XWebView>(R.id.webView)
                if (webView?.canGoBack() == true) {
                    findViewById<XWebView>(R.id.webView)?.goBack()
                } else {
                    if (i == 0) {
                        // The same event and payload are posted on both finishing paths of
                        // onBackPressed; the close button finishes without posting it.
                        MessageBus.getInstance().post("etup_status_refresh", 1)
                        finish()
                    }
                    return
                }
                i += 1
            } while (i != 3)
        } else {
            // Outside that case, a press goes back one page, or posts the event and finishes when
            // there is no history.
            val webView = findViewById<XWebView>(R.id.webView)
            if (null != webView && webView.canGoBack()) {
                findViewById<XWebView>(R.id.webView)?.goBack()
            } else {
                MessageBus.getInstance().post("etup_status_refresh", 1)
                finish()
            }
        }
    }

    /**
     * Layout that has to provide webView, progressBar, reloading_vm, fmsVideoContainer and the
     * toolbar views looked up in this class.
     */
    override fun getLayoutId() = R.layout.activity_wallet_web
    override fun requestData() {}

    @OnClick(R.id.toolbar_click_close, R.id.toolbar_back)
    fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar_back -> {
                // The toolbar back button runs the same history logic as the system back key.
                onBackPressed()
            }
            R.id.toolbar_click_close -> {
                // Close finishes at once, skipping the WebView history and the event posted in
                // onBackPressed.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = findViewById<XWebView>(R.id.webView)
        // The WebView is removed from its parent before destroy is called, and only when it still
        // has a parent.
        if (webView?.parent != null) {
            (findViewById<XWebView>(R.id.webView)?.parent as ViewGroup).removeView(findViewById<XWebView>(R.id.webView))
            findViewById<XWebView>(R.id.webView)?.destroy()
        }
    }
}
