/*
 * Hosts an X5 WebView that loads a start URL taken from the fragment arguments, logs the page in
 * automatically, and handles file uploads, downloads, fullscreen video and back navigation for it.
 * initLayout reads the arguments through initData, configures the WebView and its two clients,
 * then calls loadWeb, which makes the URL absolute and adds a timestamp before loading. When the
 * page asks for a file, the pending ValueCallback is stored and a chooser dialog, camera or picker
 * is opened. Those results reach the activity, because startActivityForResult is called on
 * mActivity, so the activity must pass them to onFrgActivityResult. Separately, openDialog checks
 * the contract signing status and may cover the page with a contract overlay that keeps its agree
 * button inactive for a 60-second countdown.
 */
package com.fennovik.biz.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.github.chrisbanes.photoview.PhotoView
import com.ruffian.library.widget.RTextView
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.manager.bean.contract.ContractSignRes
import com.fennovik.biz.manager.bean.contract.ContractUserTypeRes
import com.fennovik.biz.ui.activities.MainActivity
import com.fennovik.biz.utils.WindowBridge
import com.fennovik.biz.view.CoolIndicator
import com.fennovik.biz.widget.web.XWebView
import wxshare.WxShareCallback
import app.popup.ImageChooserDialog
import app.api.PosApi
import app.config.BaseInfo
import app.config.SessionState
import app.util.BitmapUtil
import app.util.StorageUtil
import app.util.ToastUtils
import app.util.StatusBarHelper
import fileprovider.FileProviderHelper
import net.ApiUrls
import callback.ApiError
import callback.ResultCallback
import common.Logger
import resource.ResourceUtils
import utils.ScreenUtils
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class BrowserFragment : BaseFragment(), WxShareCallback {
    /**
     * Set from the "browser_open_file" argument. When true, the chooser dialog gets an extra item
     * for picking any file.
     */
    private var browserOpenFile = false
    /**
     * Page that onBackPressed loads instead of walking history when isDesignativeBack is set. It
     * is reset to "" after one use.
     */
    @JvmField
    var backJumpUrl: String? = null
    /**
     * Pending single-Uri callback from openFileChooser. It is completed with a value or null and
     * reset to null when the chooser is cancelled or a result is handled.
     */
    private var uploadMessage: ValueCallback<Uri?>? = null
    /**
     * Pending array callback from onShowFileChooser. When both callbacks are set,
     * onFrgActivityResult serves this one first.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>?>? = null
    /**
     * Set from the "From" argument. The values COURSE, MESSAGE and PUSH_MSG turn off
     * multiple-window support in initLayout.
     */
    private var comeFrom: String? = null
    /**
     * Starts as the "fms_url" argument. loadWeb then overwrites it with the absolute, timestamped
     * URL, and isStartOrigin uses that URL as the origin reference.
     */
    private var url: String? = null
    /**
     * account and password are filled in initLayout and later passed to window.login in the page.
     */
    private var account: String? = null
    private var password: String? = null
    /**
     * Set to true when the server reports a signed model or when the sign record uploads
     * successfully. After that, openDialog no longer queries the server.
     */
    private var hasRead = false
    /**
     * Assigned by takeCamera or recordVideo before their intents start. The result branches for
     * codes 5 and 666 read it, so they depend on that order.
     */
    private lateinit var curCameraFile: File

    /**
     * 返回键穿透
     */
    @JvmField
    var isDesignativeBack = false

    /**
     * 是否返回上一级所有页面
     */
    var isBackAll = false
        /**
         * isBackAll becomes true only when a back press is consumed by the backJumpUrl path. Every
         * other back press sets it to false.
         */
        protected set

    /**
     * Runs only while the fragment is visible and the contract is not yet marked read. A progress
     * dialog covers the server query. A null response or null model means the user has not signed,
     * so getUserType takes over and hides the progress dialog itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun openDialog() {
        if (isVisibleToUser && !hasRead) {
            showDialog()
            PosApi.instance.uploadContractSignInfo(
                transformer,
                object : ResultCallback<ContractSignRes?> {
                    // On failure hasRead stays false, so the next openDialog call queries the
                    // server again.
                    override fun onFail(ex: ApiError?) {
                        hideDialog()
                    }

                    override fun onSuccess(res: ContractSignRes?) {
                        if (res == null || res.model == null) {
                            getUserType()
                        } else {
                            hideDialog()
                            hasRead = true
                        }
                    }
                })
        }
    }

    /**
     * Fetches which contracts apply to the user. On a non-null response it shows the overlay,
     * starts the countdown and fills the image list. The base contract image always goes first.
     * Model 3 or 4 adds a second contract image and a two-line title. Any other model leaves the
     * title text unchanged.
     */
    private fun getUserType() {
        PosApi.instance.getContractUserInfo(
            transformer,
            object : ResultCallback<ContractUserTypeRes?> {
                override fun onFail(ex: ApiError?) {
                    hideDialog()
                    Logger.d("------->>" + ex?.toString())
                }

                @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
                override fun onSuccess(res: ContractUserTypeRes?) {
                    hideDialog()
                    if (res != null) {
                        // Making the ViewStub visible inflates it. The stub is then gone from the
                        // hierarchy, so on later calls this lookup returns null and the safe call
                        // does nothing.
                        view?.findViewById<ViewStub>(R.id.dialogViewStub)?.setVisibility(View.VISIBLE)
                        view?.findViewById<FrameLayout>(R.id.fmsDialogContainer)?.visibility = View.VISIBLE
                        // The listener returns true, which consumes every touch so the WebView
                        // underneath cannot be used while the overlay is shown.
                        view?.findViewById<FrameLayout>(R.id.fmsDialogContainer)?.setOnTouchListener { _, _ -> true }
                        view?.findViewById<FrameLayout>(R.id.fmsDialogContainer)?.bringToFront()
                        cdNow()
                        // Clearing the list first stops repeated calls from stacking duplicate
                        // contract images.
                        view?.findViewById<LinearLayout>(R.id.fmsDialogPhotoLayout)?.removeAllViews()
                        showContractImages(R.drawable.contract1)
                        // Example: model 3 shows both titles and adds contract1's three strips and
                        // then contract3's three, six PhotoViews in all.
                        when (res.model) {
                            1 -> {
                                view?.findViewById<TextView>(R.id.fmsDialogTitleTV)?.text =
                                    "《优选家特许经营专卖店合同》"
                            }
                            2 -> {
                                view?.findViewById<TextView>(R.id.fmsDialogTitleTV)?.text =
                                    "《优选家特许经营专卖店合同》"
                            }
                            3 -> {
                                view?.findViewById<TextView>(R.id.fmsDialogTitleTV)?.text =
                                    "《优选家特许经营专卖店合同》\n" + "《优选家挑战者合同》"
                                showContractImages(R.drawable.contract3)
                            }
                            4 -> {
                                view?.findViewById<TextView>(R.id.fmsDialogTitleTV)?.text =
                                    "《优选家特许经营专卖店合同》\n" + "《优选家分销商合同》"
                                showContractImages(R.drawable.contract4)
                            }
                        }
                    }
                }

            })
    }

    /**
     * Decodes a tall contract image and splits it into three horizontal strips, each shown in its
     * own zoomable PhotoView as wide as the screen minus 50dp. Every strip gets the same row
     * height, scaled from the first strip's aspect ratio. Example: usable width 930px and a
     * 1200x3000 bitmap give sliceHeight 1000 and row height 1000*930/1200 = 775.
     */
    private fun showContractImages(drawableRes: Int) {
        val width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(50f)
        val bitmap = BitmapFactory.decodeResource(resources, drawableRes)
        val bitmapWidth = bitmap.getWidth()
        // Integer division. Any leftover rows fall to the third strip, e.g. a bitmap 3001 tall
        // gives strips of 1000, 1000 and 1001 rows.
        val sliceHeight = bitmap.height / 3//每份的高度

        // Multiplying before dividing keeps precision in Int arithmetic.
        val height = sliceHeight * width / bitmapWidth
        requireView().findViewById<LinearLayout>(R.id.fmsDialogPhotoLayout)
            .addView(PhotoView(mActivity).apply {
                setImageDrawable(
                    BitmapDrawable(
                        Bitmap.createBitmap(
                            bitmap, 0,
                            0, bitmapWidth, sliceHeight
                        )
                    )
                )
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
        requireView().findViewById<LinearLayout>(R.id.fmsDialogPhotoLayout)
            .addView(PhotoView(mActivity).apply {
                setImageDrawable(
                    BitmapDrawable(
                        Bitmap.createBitmap(
                            bitmap, 0,
                            sliceHeight, bitmapWidth, sliceHeight
                        )
                    )
                )
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
        requireView().findViewById<LinearLayout>(R.id.fmsDialogPhotoLayout)
            .addView(PhotoView(mActivity).apply {
                setImageDrawable(
                    BitmapDrawable(
                        Bitmap.createBitmap(
                            bitmap, 0,
                            sliceHeight * 2, bitmapWidth, bitmap.height - sliceHeight * 2
                        )
                    )
                )
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
    }

    /**
     * cdDis is the running countdown subscription. compositeDisposable also holds it, so
     * compositeDisposable.clear in onDestroy stops it.
     */
    private var cdDis: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Length of the countdown in seconds.
     */
    private val cdMaxTime = 60

    /**
     * Starts the reading countdown on the overlay button. Any earlier countdown is disposed first
     * so two timers never write to the button. Ticks 0 to 60 show the remaining seconds with no
     * click listener. Tick 61 enables the button and gives it the upload action.
     */
    @SuppressLint("SetTextI18n")
    private fun cdNow() {
        val disposable = cdDis
        if (disposable != null && !disposable.isDisposed) {
            // delete only detaches from the composite and does not dispose, so the explicit
            // dispose before it is what stops the timer.
            disposable.dispose()
            compositeDisposable.delete(disposable)
        }
        // interval emits 0, 1, 2, … once a second, starting at once. The subscription runs on io
        // and handling happens on the main thread because the views are touched.
        cdDis = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // remove both detaches and disposes the subscription, so this branch runs exactly
                // once, at tick 61. The rest of the handler still finishes for that tick.
                if (it > cdMaxTime) {
                    compositeDisposable.remove(cdDis!!)
                    // The view may already be gone when a tick arrives, so every button update
                    // first checks the lookup.
                    if (view?.findViewById<RTextView>(R.id.fmsDialogBtn) != null) {
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).text = "我已阅读并同意以上合同内容"
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).helper.setBackgroundColorNormal(
                            ResourceUtils.getColor(R.color.c007fff)
                        )
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).setOnClickListener {
                            showDialog()
                            // Clicking agree uploads the sign record. On success the contract is
                            // marked read and the overlay closes. On failure a toast shows and the
                            // button stays enabled for a retry.
                            PosApi.instance.uploadSignRecord(
                                transformer,
                                object : ResultCallback<BaseResponse?> {
                                    override fun onFail(ex: ApiError?) {
                                        hideDialog()
                                        ToastUtils.showShortToast("提交失败：" + ex?.message)
                                    }

                                    override fun onSuccess(res: BaseResponse?) {
                                        hideDialog()
                                        if (res != null && res.success) {
                                            hasRead = true
                                            closeCD()
                                        } else {
                                            ToastUtils.showShortToast("提交失败：" + res?.msg)
                                        }
                                    }
                                })
                        }
                    }
                } else {
                    if (view?.findViewById<RTextView>(R.id.fmsDialogBtn) != null) {
                        // Example: tick 0 shows 60, tick 60 shows 0, and the next tick enables the
                        // button.
                        val count = cdMaxTime - it
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).text = "请认真阅读以上合同($count" + "秒)"
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).helper.setBackgroundColorNormal(
                            ResourceUtils.getColor(R.color.c577fff)
                        )
                        // Removing the listener keeps the button inert for the whole countdown.
                        requireView().findViewById<RTextView>(R.id.fmsDialogBtn).setOnClickListener(
                            null
                        )
                    }
                }
            }
        // Tracked so onDestroy can stop a countdown that is still running.
        cdDis?.let { compositeDisposable.add(it) }
    }

    /**
     * Hides the overlay and stops the countdown if it is still running. delete detaches it without
     * disposing a second time.
     */
    fun closeCD() {
        view?.findViewById<FrameLayout>(R.id.fmsDialogContainer)?.setVisibility(View.GONE)
        val disposable = cdDis
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
            compositeDisposable.delete(disposable)
        }
    }

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initLayout() {
        // Must run first: comeFrom decides multiple-window support below, and url is what loadWeb
        // loads.
        initData()
        // The status-bar spacer is shown only inside MainActivity, sized to the status bar height.
        if (mActivity is MainActivity) {
            view?.findViewById<View>(R.id.fmsStatusView)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.fmsStatusView)?.layoutParams?.height =
                (StatusBarHelper.getStatusBarHeight(mActivity))
        } else {
            view?.findViewById<View>(R.id.fmsStatusView)?.setVisibility(View.GONE)
        }
        // Store accounts log the page in with the store code, other accounts with the login id.
        // Both use the last login password.
        val isStore = BaseInfo.instance.isStoreAccount()
        if (isStore) {
            account = BaseInfo.instance.getStoreCode()
            password = BaseInfo.instance.getLastLoginPassword()
        } else {
            account = BaseInfo.instance.getLoginId()
            password = BaseInfo.instance.getLastLoginPassword()
        }
        // The indicator starts in onPageStarted and completes in onPageFinished.
        view?.findViewById<CoolIndicator>(R.id.fmsIndicator)?.setMax(100)

        view?.findViewById<XWebView>(R.id.fmsWebView)?.let { webView ->
            webView.setDrawingCacheEnabled(true)
            webView.requestFocus()
            webView.setFocusable(true)
            // Several setters below are called more than once, and the last call decides the
            // value. For example, LoadWithOverviewMode ends true because of the call after the
            // file-access line.
            val ws = webView.getSettings()
            ws.setLoadWithOverviewMode(false)
            ws.setSaveFormData(true)
            ws.setSupportZoom(true)
            ws.setBuiltInZoomControls(true)
            ws.setDisplayZoomControls(false)
            ws.setUseWideViewPort(true)
            ws.setSavePassword(true)
            ws.setGeolocationEnabled(true)
            ws.setDomStorageEnabled(true)
            ws.setJavaScriptEnabled(true)
            ws.setTextZoom(100)
            ws.setDatabaseEnabled(true)
            ws.setAppCacheEnabled(true)
            ws.setUseWideViewPort(true)
            ws.setSupportZoom(true)
            ws.setBuiltInZoomControls(true)
            ws.setDomStorageEnabled(true)
            // Pages opened from these sources cannot open new windows. Every other source allows
            // it.
            if ("COURSE" == comeFrom || "MESSAGE" == comeFrom || "PUSH_MSG" == comeFrom) {
                ws.setSupportMultipleWindows(false)
            } else {
                ws.setSupportMultipleWindows(true)
            }
            ws.setUseWideViewPort(true)
            ws.setAllowFileAccess(true)
            //缩放至屏幕的大小
            ws.setUseWideViewPort(true)
            ws.setLoadWithOverviewMode(true)
            ws.setAllowFileAccess(true) //设置可以访问文件
            ws.setJavaScriptCanOpenWindowsAutomatically(true) //支持通过JS打开新窗口
            ws.setLoadsImagesAutomatically(true) //支持自动加载图片
            ws.setDefaultTextEncodingName("utf-8") //设置编码格式
            ws.setDomStorageEnabled(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets HTTPS pages load some HTTP subresources on Lollipop and later.
                ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            }
            // The same bridge class is exposed to JavaScript under two names, "bridge" and
            // "local_method", as separate instances.
            webView.addJavascriptInterface(WindowBridge(activity as BaseActivity?, this), "bridge")
            webView.addJavascriptInterface(
                WindowBridge(activity as BaseActivity?, this),
                "local_method"
            )
            webView.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(webView: WebView?, s: String?) {
                    super.onPageFinished(webView, s)
                    // The login call is injected once per app session, and only when the finished
                    // page has the start URL's origin. JSONObject.quote emits a quoted, escaped
                    // string literal, e.g. ab"c becomes "ab\"c". A null account passes the text
                    // "null" because toString is called on null.
                    if (!SessionState.webLoggedIn && isStartOrigin(s)) {
                        // 参数按 JS 字符串字面量转义后传入
                        webView?.loadUrl(
                            "javascript:window.login(" + JSONObject.quote(account.toString()) + "," +
                                    JSONObject.quote(password.toString()) + "," +
                                    JSONObject.quote(BaseInfo.instance.getEmployeeGroup().toString()) + ")"
                        )
                        // The flag is set right after the call is injected, whatever the page does
                        // with it. clearCookies resets it to false.
                        SessionState.webLoggedIn = true
                    }
                    view?.findViewById<CoolIndicator>(R.id.fmsIndicator)?.complete()
                }

                override fun onPageStarted(
                    webView: WebView?,
                    s: String?,
                    bitmap: Bitmap?
                ) {
                    super.onPageStarted(webView, s, bitmap)
                    // Every navigation restarts the progress indicator and re-applies the zoom and
                    // layout settings to the current WebView.
                    view?.findViewById<CoolIndicator>(R.id.fmsIndicator)?.start()
                    view?.findViewById<XWebView>(R.id.fmsWebView)?.let { webView ->
                        val settings = webView.getSettings()
                        if (settings != null) {
                            settings.setSupportZoom(true)
                            settings.setBuiltInZoomControls(true)
                            settings.setBlockNetworkImage(false)
                            settings.setUseWideViewPort(true)
                            settings.layoutAlgorithm =
                                WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                            settings.setLoadWithOverviewMode(true)
                            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
                            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                        }
                    }
                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    sslErrorHandler: SslErrorHandler?,
                    sslError: SslError?
                ) {
                    // Any certificate error cancels the load, with no prompt to the user.
                    sslErrorHandler?.cancel() //证书错误时取消加载
                }

                // Always returns true, so this method decides every navigation itself. URLs
                // starting with "alipay" or "tel" open in an external app through ACTION_VIEW. Any
                // other URL is loaded again in this WebView.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    Logger.d("-------shouldOverrideUrlLoading--->>$url")
                    if (url != null && url.startsWith("alipay")) {
                        try {
                            this@BrowserFragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            })
                        } catch (e: ActivityNotFoundException) {
                            // If no app can handle the "alipay" URL, the user sees a toast. Other
                            // exceptions are only printed.
                            ToastUtils.showLongToast("请安装支付宝客户端")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    if (url != null && url.startsWith("tel")) {
                        try {
                            this@BrowserFragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            })
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    view?.loadUrl(url)
                    return true
                }
            })
            webView.setWebChromeClient(object : WebChromeClient() {
                private var customViewCallback: IX5WebChromeClient.CustomViewCallback? =
                    null

                // Fullscreen video: flips the orientation, hides the WebView and puts the page's
                // custom view into the video container. The callback is kept in the field.
                override fun onShowCustomView(
                    view: View?,
                    customViewCallback: IX5WebChromeClient.CustomViewCallback?
                ) {
                    fullScreen()
                    this@BrowserFragment.view?.findViewById<XWebView>(R.id.fmsWebView)?.setVisibility(View.GONE)
                    this@BrowserFragment.view?.findViewById<FrameLayout>(R.id.fmsVideoContainer)
                        ?.setVisibility(View.VISIBLE)
                    this@BrowserFragment.view?.findViewById<FrameLayout>(R.id.fmsVideoContainer)!!.addView(view)
                    this.customViewCallback = customViewCallback
                    super.onShowCustomView(view, customViewCallback)
                }

                // fullScreen toggles to the orientation opposite the current one, so this flips
                // back what onShowCustomView set, e.g. landscape returns to portrait. The
                // container is emptied so the video view is released.
                override fun onHideCustomView() {
                    fullScreen()
                    view?.findViewById<XWebView>(R.id.fmsWebView)?.setVisibility(View.VISIBLE)
                    view?.findViewById<FrameLayout>(R.id.fmsVideoContainer)
                        ?.setVisibility(View.GONE)
                    view?.findViewById<FrameLayout>(R.id.fmsVideoContainer)?.removeAllViews()
                    super.onHideCustomView()
                }

                // Single-file chooser path. An accept type containing "video" opens the recorder.
                // Anything else, including a null type, opens the chooser dialog.
                override fun openFileChooser(
                    valueCallback: ValueCallback<Uri?>?,
                    acceptType: String?,
                    capture: String?
                ) {
                    Logger.d("$acceptType------------$capture")
                    uploadMessage = valueCallback
                    if (acceptType != null && acceptType.contains("video")) {
                        recordVideo()
                    } else {
                        openImageChooserActivity()
                    }
                }

                // Only the first accept type is checked. Returning true tells the WebView that
                // filePathCallback will be answered later, through onFrgActivityResult or the
                // dialog's cancel listener.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>?>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    Logger.d("------------>>" + fileChooserParams?.acceptTypes?.get(0))
                    uploadMessageAboveL = filePathCallback
                    if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size > 0 && fileChooserParams.acceptTypes[0] != null && fileChooserParams.acceptTypes[0].contains(
                            "video"
                        )
                    ) {
                        recordVideo()
                    } else {
                        openImageChooserActivity()
                    }
                    return true
                }

                /**
                 * 授予起始站点网页请求的权限
                 * @param request
                 */
                override fun onPermissionRequest(request: PermissionRequest) {
                    // Permission decisions are made on the UI thread.
                    mActivity.runOnUiThread { grantPermission(request) }
                }

                // Pages with the start URL's origin get every resource they ask for. Any other
                // origin is denied.
                private fun grantPermission(request: PermissionRequest) {
                    if (isStartOrigin(request.origin?.toString())) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            })
            // Downloads are handed to onDownloadStart, which opens the URL externally.
            webView.setDownloadListener(this@BrowserFragment::onDownloadStart)
            loadWeb()
        }
    }

    private fun isStartOrigin(pageUrl: String?): Boolean {
        val start = url ?: return false
        val page = Uri.parse(pageUrl ?: return false)
        val base = Uri.parse(start)
        val pageScheme = page.scheme ?: return false
        val pageHost = page.host ?: return false
        return pageScheme.equals(base.scheme, ignoreCase = true) &&
                pageHost.equals(base.host, ignoreCase = true) &&
                page.port == base.port
    }

    fun loadWeb() {
        if (!TextUtils.isEmpty(url)) {
            url = if (!url!!.startsWith("http")) ApiUrls.withBizUrl(url!!) else url
            url += if (url!!.contains("?")) "&askTime=" else "?askTime="
            url += System.currentTimeMillis()
            Logger.d("初始地址----->>$url")
            view?.findViewById<XWebView>(R.id.fmsWebView)?.loadUrl(url)
        } else {
            // A null or empty url loads nothing and only shows a toast.
            ToastUtils.showShortToast("URL地址错误")
        }
    }

    /**
     * 屏幕旋转回调
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape puts the window in fullscreen. Portrait forces it out of fullscreen. Other
        // orientations change nothing.
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mActivity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            else -> {}
        }
    }

    /**
     * Requests the orientation opposite the current one. Any non-portrait state, including
     * undefined, requests portrait.
     */
    private fun fullScreen() {
        val orientation = resources.configuration.orientation
        val requestedOrientation =
            if (orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mActivity.setRequestedOrientation(requestedOrientation)
    }

    /**
     * With no arguments, url and comeFrom stay null and browserOpenFile stays false, so loadWeb
     * shows its error toast.
     */
    private fun initData() {
        val arguments = this.arguments
        if (arguments != null) {
            url = arguments.getString("fms_url")
            browserOpenFile = arguments.getBoolean("browser_open_file", false)
            comeFrom = arguments.getString("From")
        }
    }

    /**
     * Builds the upload chooser dialog. Cancelling sends null to both pending callbacks and clears
     * them, so the page can open a chooser again. Missing permissions are requested with codes 1
     * (camera), 6 (album) and 7 (file), which onRequestPermissionsResult maps back to the same
     * actions.
     */
    private fun openImageChooserActivity() {
        ImageChooserDialog(mActivity).also {
            it.builder().setCancelable(true).setCanceledOnTouchOutside(true).setCancelListener {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            }.addItem("拍照", ImageChooserDialog.ChooserButtonColor.Blue) {
                try {
                    // The camera item needs both CAMERA and WRITE_EXTERNAL_STORAGE. The album item
                    // below checks the same pair.
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        takeCamera()
                    } else {
                        ActivityCompat.requestPermissions(mActivity, arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShortToast("请打开使用摄像头权限")
                }
            }.addItem(
                "相册",
                ImageChooserDialog.ChooserButtonColor.Blue
            ) {
                try {
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        takePhoto()
                    } else {
                        ActivityCompat.requestPermissions(mActivity, arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 6)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShortToast("请打开使用摄像头权限")
                }
            }
            // The file item is added only when the "browser_open_file" argument was true.
            if (browserOpenFile) {
                it.builder()
                    .addItem(
                        "文件",
                        ImageChooserDialog.ChooserButtonColor.Blue
                    ) {
                        try {
                            if (ContextCompat.checkSelfPermission(
                                    mActivity,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                    mActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                takeFile()
                            } else {
                                ActivityCompat.requestPermissions(mActivity, arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ), 7)
                            }
                        } catch (e: Exception) {
                            ToastUtils.showShortToast("请打开使用文件权限")
                        }
                    }
            }
            it.show()
        }
    }

    /**
     * 调用摄像头
     */
    @SuppressLint("SimpleDateFormat")
    private fun takeCamera() {
        // Nothing happens when storage is not mounted. Otherwise a new JPEG file becomes
        // curCameraFile and is handed to the camera as EXTRA_OUTPUT.
        if (StorageUtil.isSdCardMounted()) {
            val createPhotoFile = StorageUtil.createJpgFile()
            curCameraFile = createPhotoFile
            val takePhotoIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
            val imageUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProviderHelper.getUriForFile24(mActivity, curCameraFile)
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                val resInfoList = mActivity
                    .packageManager
                    .queryIntentActivities(
                        takePhotoIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    mActivity.grantUriPermission(
                        packageName,
                        imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            } else {
                imageUri = Uri.fromFile(curCameraFile)
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            takePhotoIntent.putExtra("path", imageUri)
            // 1024x1024 output and a 1:1 aspect ratio are passed as extras alongside the output
            // URI.
            val w = 1024
            val h = 1024
            val scale = 1
            takePhotoIntent.putExtra("outputX", w) // 输出图片大小
            takePhotoIntent.putExtra("outputY", h)
            takePhotoIntent.putExtra("aspectX", scale) // 裁剪比例；1:1
            takePhotoIntent.putExtra("aspectY", scale)
            try {
                // Request code 5 sends the result to the photo branch of onFrgActivityResult.
                mActivity.startActivityForResult(takePhotoIntent, 5)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showShortToast("没有获取到照片")
            }
        }
    }

    /**
     * Picks any file type. It shares request code 4 with takePhoto, so both results go through the
     * same branch.
     */
    private fun takeFile() {
        val act = mActivity
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        act.startActivityForResult(
            Intent.createChooser(i, "File Chooser"),
            4
        )
    }

    /**
     * 调用相册
     */
    private fun takePhoto() {
        // Picks an image through the system chooser, with request code 4.
        val act = mActivity
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        act.startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            4
        )
    }

    /**
     * 返回键处理
     */
    fun onBackPressed(): Boolean {
        // Returns true when the back press was consumed. A set isDesignativeBack loads backJumpUrl
        // once and sets isBackAll. Otherwise the WebView goes back in its history if it can, and
        // false tells the caller to handle the press.
        if (isDesignativeBack) {
            view?.findViewById<XWebView>(R.id.fmsWebView)?.loadUrl(backJumpUrl)
            isDesignativeBack = false
            backJumpUrl = ""
            return true.also { isBackAll = it }
        }
        isBackAll = false
        return if (view?.findViewById<XWebView>(R.id.fmsWebView)?.canGoBack() == true) {
            view?.findViewById<XWebView>(R.id.fmsWebView)?.goBack()
            true
        } else {
            false
        }
    }

    /**
     * The WebView's data is cleared and the WebView destroyed while the view still exists.
     */
    override fun onDestroyView() {
        clearCache()
        super.onDestroyView()
    }

    /**
     * Stops any running countdown before teardown.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        clearCache()
        super.onDestroy()
    }

    /**
     * deleteAllData clears web storage for all origins, not just this page. clearCache(true) also
     * removes disk files. After destroy the WebView cannot be used.
     */
    private fun clearCache() {
        if (view?.findViewById<XWebView>(R.id.fmsWebView) != null) {
            WebStorage.getInstance().deleteAllData()
            view?.findViewById<XWebView>(R.id.fmsWebView)?.clearCache(
                true
            )
            view?.findViewById<XWebView>(R.id.fmsWebView)?.destroy()
        }
    }

    /**
     * Completes the page's pending upload callback. Code 5 is a camera photo, 4 is the picker and
     * 666 is a video recording.
     */
    fun onFrgActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no pending callback there is no one to answer, so the result is dropped.
        if (uploadMessage == null && uploadMessageAboveL == null) return
        // A cancelled or failed result answers both callbacks with null so the page is not left
        // waiting.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
            return
        }
        when (requestCode) {
            5 -> {
                // The photo is taken from the returned data Uri first, then from the file written
                // through EXTRA_OUTPUT. As a last resort the thumbnail in the "data" extra is
                // saved into curCameraFile.
                var result =
                    if (data == null || data.getData() == null) null else data.getData()
                if (result == null) {
                    if (curCameraFile.exists()) {
                        result = Uri.fromFile(curCameraFile)
                    } else {
                        val extras = data?.getExtras()
                        val thumbnail = extras?.get("data") as Bitmap?
                        val fileName: String?
                        fileName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            curCameraFile.absolutePath
                        } else {
                            Uri.fromFile(curCameraFile).encodedPath
                        }
                        // When neither the file nor a usable thumbnail exists, both callbacks get
                        // null and a toast points the user to the album.
                        if (thumbnail == null || !BitmapUtil.saveBitmapAsJpg(thumbnail, fileName)) {
                            ToastUtils.showLongToast("相机异常，请使用相册方式选取图片")
                            uploadMessageAboveL?.onReceiveValue(null)
                            uploadMessageAboveL = null
                            uploadMessage?.onReceiveValue(null)
                            uploadMessage = null
                            return
                        } else {
                            result = Uri.fromFile(curCameraFile)
                        }
                    }
                }
                if (uploadMessageAboveL != null) {
                    if (result != null) uploadMessageAboveL!!.onReceiveValue(arrayOf(result))
                    uploadMessageAboveL = null
                } else if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
            }
            // The array callback goes through onFrgActivityResultAboveL, which can return several
            // selections. The single callback gets just the data Uri.
            4 -> {
                val result = data?.data
                if (uploadMessageAboveL != null) {
                    onFrgActivityResultAboveL(data)
                } else if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
            }
            // A recorded video comes from the data Uri or else the output file. If neither exists,
            // the callbacks get null.
            666 -> {
                var result =
                    if (data == null || data.getData() == null) null else data.getData()
                if (result == null) {
                    if (curCameraFile.exists()) {
                        result = Uri.fromFile(curCameraFile)
                    }
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL!!.onReceiveValue(if (result != null) arrayOf(result) else null)
                    uploadMessageAboveL = null
                } else if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
            }
            else -> {}
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onFrgActivityResultAboveL(intent: Intent?) {
        // Collects all clipData items. A non-null dataString replaces them with that single Uri,
        // e.g. three clip items plus a dataString give one Uri. A null intent sends an empty
        // array, not null.
        var results: MutableList<Uri> = ArrayList()
        if (intent != null) {
            val clipData = intent.clipData
            if (clipData != null) {
                val count = clipData.itemCount
                (0 until count)
                    .forEach { i -> results.add(clipData.getItemAt(i).uri) }
            }
            val dataString = intent.dataString
            if (dataString != null) {
                results.clear()
                results.add(Uri.parse(dataString))
            }
        }
        uploadMessageAboveL?.onReceiveValue(results.toTypedArray())
        uploadMessageAboveL = null
    }

    /**
     * Video capture mirrors takeCamera: a new video file, a FileProvider URI from N on, write
     * grants to every capturing app, and request code 666.
     */
    fun recordVideo() {
        if (StorageUtil.isSdCardMounted()) {
            val createVideoFile = StorageUtil.createVideoFile()
            curCameraFile = createVideoFile
            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE, null)
            val videoUri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProviderHelper.getUriForFile24(mActivity, curCameraFile)

                takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                val resInfoList = mActivity
                    .packageManager
                    .queryIntentActivities(
                        takeVideoIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    mActivity.grantUriPermission(
                        packageName,
                        videoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            } else {
                videoUri = Uri.fromFile(curCameraFile)
            }
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            takeVideoIntent.putExtra("path", videoUri)
            // The standard quality extra uses 1 for high quality. durationLimit is in seconds, so
            // recordings stop at 10 seconds.
            takeVideoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            takeVideoIntent.putExtra("android.intent.extra.videoQuality", 1)
            takeVideoIntent.putExtra("android.intent.extra.durationLimit", 10)

            try {
                mActivity.startActivityForResult(takeVideoIntent, 666)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showShortToast("没有获取到照片")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked: CAMERA for codes 1 and 6, READ_EXTERNAL_STORAGE
        // for 7. If it is granted, the original action runs again.
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    takeCamera()
                } else {
                    ToastUtils.showShortToast("请至权限中心打开本应用的相机访问权限")
                }
                return
            }
            6 -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhoto()
                } else {
                    ToastUtils.showShortToast("请至权限中心打开本应用的相机访问权限")
                }
                return
            }
            7 -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    takeFile()
                } else {
                    ToastUtils.showShortToast("请至权限中心打开本应用的文件访问权限")
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * The bundle may carry "fms_url", "browser_open_file" and "From", which initData reads.
         */
        fun newInstance(arguments: Bundle?): BrowserFragment {
            val fragment = BrowserFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The relative URL is made absolute by loadWeb through ApiUrls.withBizUrl.
         */
        fun createShoppingFragment(): BrowserFragment {
            val shopFragment =
                BrowserFragment()
            val bundle = Bundle()
            bundle.putString("fms_url", "mobile-hsy/index.html#/shopping")
            shopFragment.arguments = bundle
            return shopFragment
        }

        /**
         * 清空cookie,WebView
         */
        fun clearCookies(context: Context?) {
            // Resetting the flag makes the next finished start-origin page inject the login again.
            // Cookies are removed with removeAllCookies and flush on API 22+, and with the legacy
            // removeAllCookie and sync below that. Web storage is then wiped.
            SessionState.webLoggedIn = false
            CookieSyncManager.createInstance(context?.applicationContext)
            val cookieManager =
                CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            if (Build.VERSION.SDK_INT >= 22) {
                cookieManager.removeAllCookies(null)
                CookieManager.getInstance().flush()
            } else {
                cookieManager.removeAllCookie()
                CookieSyncManager.getInstance().sync()
            }
            val wsm = WebStorage.getInstance()
            wsm.deleteAllData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_browser
    }

    override fun requestData() {
    }

    /**
     * The share callbacks only show a toast for each outcome; the error toast includes the error
     * code.
     */
    override fun onWxShareSuccess() {
        ToastUtils.showShortToast("分享成功")
    }

    override fun onWxShareCancel() {
        ToastUtils.showShortToast("分享取消")
    }

    override fun onWxShareError(errorCode: Int) {
        ToastUtils.showShortToast("分享出错${errorCode}")
    }

    override fun onWxShareRufuse() {
        ToastUtils.showShortToast("分享拒绝")
    }

    /**
     * 下载文件
     */
    private fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        // Downloads open the URL in an external app through ACTION_VIEW. The other parameters are
        // unused, and any failure is only logged.
        try {
            this@BrowserFragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
    }

}
