/*
 * Shows a store invitation page: a web view with a rules image, a poster layout with the store
 * name, store code and a mini-program QR code, and a button that unlocks after a countdown.
 * initLayout starts startCountdown, which ticks countdown down to -1 on the main looper; onClick
 * acts on the button only once countdown is negative. requestData fills the QR view and snapshots
 * shareLayout into shareBitmap, which onClick passes to ShareActivity, taking its own snapshot if
 * shareBitmap is still null. shareReady is set 3 s after the poster appears and gates the shadow
 * tap that hides the poster and restores the button.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ruffian.library.widget.RTextView
import com.tencent.smtt.sdk.WebSettings
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.StringResponse
import com.fennovik.biz.widget.web.XWebView
import callback.ResultCallback
import callback.ApiError
import app.api.PosApi
import app.config.BaseInfo
import app.util.BitmapUtil
import app.util.ClickUtils
import utils.ScreenUtils
import resource.ResourceUtils
import net.ApiUrls
import net.BaseApi

class RecommendInvitationActivity : BaseActivity() {

    /**
     * Snapshot of shareLayout, produced by BitmapUtil.viewToBitmap; null until one of the delayed
     * captures in requestData or onClick has run.
     */
    private var shareBitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.activity_recomend_financing_invatation

    /**
     * 倒计时
     */
    private fun startCountdown() {
        findViewById<RTextView?>(R.id.invitationBtn)?.text = "请认真阅读（${countdown}秒）"
        // Each call posts itself again one second later. Starting from 6, the label shows 6 down
        // to 0, then the seventh tick decrements countdown to -1, sets the final label and red
        // background, and stops re-posting.
        Handler(Looper.getMainLooper()).postDelayed({
            if (--countdown >= 0) {
                startCountdown()    //启动下一秒的定时器
            } else {
                findViewById<RTextView>(R.id.invitationBtn).apply {
                    text = "生成邀约海报"
                    helper.setBackgroundColorNormal(ResourceUtils.getColor(R.color.red))
                }
            }
        }, 1000L)
    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        findViewById<LinearLayout?>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView?>(R.id.toolbar_title)?.text = "邀约推荐官"
        startCountdown()

        findViewById<TextView?>(R.id.billNameTV)?.text = "专卖店名称：${BaseInfo.instance.storeName}"
        findViewById<TextView?>(R.id.billIdTV)?.text = "专卖店编号：${BaseInfo.instance.storeCode}"

        // The current time is appended as a query so each visit requests a distinct URL, matching
        // cacheMode LOAD_NO_CACHE below.
        val url = ApiUrls.onFileHost("https://oss.store.example/miniAPP/referrals_rule.jpg?" + System.currentTimeMillis())
        findViewById<XWebView>(R.id.myWebView)?.apply {
            settings?.apply {
                //设置自适应屏幕
                useWideViewPort = true
                //缩放至屏幕的大小
                loadWithOverviewMode = true
                // 排版适应屏幕
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setDefaultZoom(WebSettings.ZoomDensity.FAR)
                //提高渲染的优先级
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                //支持缩放
                setSupportZoom(true)
                //设置内置的缩放控件
                builtInZoomControls = true
                //隐藏原生的缩放控件
                displayZoomControls = false

                //设置是否允许WebView使用File协议
                allowFileAccess = true
                javaScriptEnabled = true
                //设置是否允许JS打开新窗口
                javaScriptCanOpenWindowsAutomatically = true
                //开启DOM storage API功能
                domStorageEnabled = true
                //允许从网络加载图像资源
                blockNetworkImage = false
                //应用程序缓存的最大容量
                setAppCacheMaxSize(8 * 1024 * 1024L)
                //设置应用程序缓存内容的路径
                setAppCachePath(applicationContext.cacheDir.absolutePath);
                cacheMode = WebSettings.LOAD_NO_CACHE
                //自动加载图片
                loadsImagesAutomatically = true
                //编码
                defaultTextEncodingName = "utf-8"
                //5.0或以上允许网络图片的加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = 0
                }
            }
            loadUrl(url)
        }

        findViewById<RelativeLayout?>(R.id.shareLayout)?.apply imageLayout@{
            // Worked: on a 1000 px wide screen the poster is 800 wide and (800*1.814) truncated to
            // 1451 high; the QR bottom margin below uses the same untruncated product times 0.318,
            // so 1000*0.8*1.814*0.318 gives 461.
            this@imageLayout.layoutParams.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            this@imageLayout.layoutParams.height = (this@imageLayout.layoutParams.width * 1.814).toInt()
        }

        (findViewById<SimpleDraweeView>(R.id.billQrView)).layoutParams.apply {
            (this as RelativeLayout.LayoutParams).bottomMargin = (ScreenUtils.getScreenWidth() * 0.8 * 1.814 * 0.318).toInt()

        }

        // Background image of the poster, loaded through Fresco from the file host.
        findViewById<SimpleDraweeView?>(R.id.billImgView)?.apply {
            controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(ApiUrls.onFileHost("https://oss.store.example/miniAPP/referrals_store.png")))
                    .build()
        }
    }

    override fun requestData() {
        /*获取分享二维码图片————————————————————————————————————————————————————————————————————*/
        val parameter = BaseApi.createParams()
        // The mini-program path embeds storeCode, so the returned code opens the market page
        // tagged with this store as the referrer.
        parameter["path"] = "pages/market/market?from=REFERRALS&jdeCode=${BaseInfo.instance.storeCode}"
        PosApi.createWxaCode(parameter, transformer, object : ResultCallback<StringResponse> {
            override fun onSuccess(result: StringResponse?) {
                if (null != result && !TextUtils.isEmpty(result.model)) {
                    // result.model is used directly as the image URI; null or empty results leave
                    // the QR view and shareBitmap untouched.
                    findViewById<SimpleDraweeView?>(R.id.billQrView)?.setImageURI(result.model)
                    // Waits 3 s so the QR image can load before shareLayout is rendered into
                    // shareBitmap.
                    findViewById<SimpleDraweeView?>(R.id.billQrView)?.postDelayed({
                        shareBitmap = BitmapUtil.viewToBitmap(findViewById(R.id.shareLayout))
                    }, 3000)
                }
            }

            // Errors are ignored; shareBitmap then stays null and onClick takes its own snapshot
            // instead.
            override fun onError(error: ApiError?) {
            }
        })
    }

    /**
     * Starts at 6 and reaches -1 only when startCountdown finishes, which is the state onClick
     * checks before revealing the poster.
     */
    private var countdown: Int = 6
    /**
     * True only from 3 s after the poster is shown until the next shadow tap hides it.
     */
    private var shareReady: Boolean = false

    @OnClick(R.id.toolbar_back, R.id.invitationBtn, R.id.shadowLayout)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                onBackPressed()
            }
            R.id.invitationBtn -> {
                // Repeated taps reported by ClickUtils.isFastClick are dropped.
                if (ClickUtils.isFastClick()) {
                    return
                }

                // Taps during the countdown do nothing.
                if (countdown < 0) {
                    findViewById<RTextView?>(R.id.invitationBtn)?.visibility = View.GONE
                    findViewById<RelativeLayout?>(R.id.shareLayout)?.apply {
                        visibility = View.VISIBLE
                        bringToFront()
                        // With no earlier snapshot, the layout is captured 1 s after it becomes
                        // visible and shared at 2 s, but only if the capture produced a bitmap;
                        // otherwise this tap shares nothing.
                        if (shareBitmap == null) {
                            this.postDelayed({
                                shareBitmap = BitmapUtil.viewToBitmap(findViewById(R.id.shareLayout))
                            }, 1000)
                            this.postDelayed({
                                if (shareBitmap != null) {
                                    ShareActivity.startPosterShare(mActivity, shareBitmap, "RECOMMEND_INVITATION")
                                }
                            },2000)

                        } else {
                            ShareActivity.startPosterShare(mActivity, shareBitmap, "RECOMMEND_INVITATION")
                        }
                        // Until this runs, taps on shadowLayout are ignored.
                        this.postDelayed({
                            shareReady = true
                        }, 3000)
                    }
                }
            }
            R.id.shadowLayout -> {
                // Clearing shareReady means the next reveal waits another 3 s before the poster
                // can be dismissed again.
                if (shareReady) {
                    findViewById<RelativeLayout?>(R.id.shareLayout)?.apply {
                        visibility = View.GONE
                    }
                    findViewById<RTextView?>(R.id.invitationBtn)?.visibility = View.VISIBLE
                    shareReady = false
                }
            }
        }
    }
}
