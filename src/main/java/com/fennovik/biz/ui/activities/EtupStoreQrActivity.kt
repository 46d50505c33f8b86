/*
 * Shows the store's eTUP QR poster in an open or a closed form. initLayout chooses the form: for
 * the MAIN_ME source it uses the store status held in BaseInfo, and for any other source it uses
 * the etup_store_qr_enable extra. Only the open form calls createQrCodeAsync, which builds the QR
 * bitmap off the UI thread, keeps it in qrDrawable and then sets it on the QR view. Save and share
 * both turn the etup_share_rl container into a bitmap. Save writes it as a PNG and adds it to the
 * gallery; share hands it to ShareActivity.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import app.config.BaseInfo
import qrcode.QrCodeUtil
import app.util.BitmapUtil
import app.util.StorageUtil
import thread.ThreadUtil
import utils.ScreenUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Displays the store's eTUP QR code
 */
class EtupStoreQrActivity : BaseActivity() {
    /**
     * Written on the background thread in createQrCodeAsync and read by the UI-thread runnable it
     * posts. It stays null until a QR code is built.
     */
    private var qrDrawable: BitmapDrawable? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_etup_store_qr
    }

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        val fmsUrl = intent.getStringExtra("etup_store_qr")
        // A missing extra reads as 0, which selects the open form in the non-MAIN_ME branch.
        val etupStatus = intent.getIntExtra("etup_store_qr_enable", 0)
        val from = intent.getStringExtra("From")
        findViewById<TextView?>(R.id.toolbar_title)?.text =
            if ("MAIN_HOME" == from) "eTUP商品管理" else resources.getString(R.string.etup_store_qr_title)
        val bgView = findViewById<SimpleDraweeView?>(R.id.etup_bg_pic)!!
        val layoutParams = bgView.layoutParams
        layoutParams?.apply {
            width = ScreenUtils.getScreenWidth()
            // Scales the background to screen width at a 1080:1920 ratio. A 720 px wide screen
            // gives 720 * 1920 / 1080 = 1280. Multiplying before dividing keeps integer precision.
            height = ScreenUtils.getScreenWidth() * 1920 / 1080
        }
        if ("MAIN_ME" == from) {
            // Only these three status strings count as an open store; any other value gives the
            // closed form.
            if (BaseInfo.holder.instance.fmsStoreStatu == "已下首订未开业"
                || BaseInfo.holder.instance.fmsStoreStatu == "营业中"
                || BaseInfo.holder.instance.fmsStoreStatu == "歇业"
            ) {
                // The open form replaces the right text with a share image and hides the deposit
                // text views.
                findViewById<TextView?>(R.id.toolbar_right_text)?.visibility = View.GONE
                findViewById<ImageView?>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.etup_introduce_title)?.visibility = View.GONE
                findViewById<TextView?>(R.id.etup_introduce_content)?.visibility = View.GONE
                findViewById<ImageView?>(R.id.toolbar_right_image)!!
                    .setImageResource(R.mipmap.icon_share)
                findViewById<SimpleDraweeView?>(R.id.etup_bg_pic)!!
                    .setImageResource(R.mipmap.etup_bg_pic_open)
                findViewById<ImageView?>(R.id.etup_logo)!!
                    .setImageResource(R.mipmap.etup_logo_open)
                findViewById<ImageView?>(R.id.etup_introduce)!!
                    .setImageResource(R.mipmap.etup_introduce_open)

                createQrCodeAsync(fmsUrl)
            } else {
                // Hiding toolbar_next and save_rl removes the share and save entry points; the QR
                // icon and scan hint are hidden because no QR code is built.
                findViewById<LinearLayout?>(R.id.toolbar_next)?.visibility = View.GONE
                findViewById<LinearLayout?>(R.id.save_rl)?.visibility = View.GONE
                findViewById<SimpleDraweeView?>(R.id.etup_bg_pic)!!
                    .setImageResource(R.mipmap.etup_bg_pic_closed)
                findViewById<ImageView?>(R.id.etup_logo)!!
                    .setImageResource(R.mipmap.etup_logo_closed)
                findViewById<ImageView?>(R.id.etup_introduce)!!
                    .setImageResource(R.mipmap.etup_introduce_closed)
                findViewById<SimpleDraweeView?>(R.id.etup_qr_icon)?.visibility = View.GONE
                findViewById<ImageView?>(R.id.etup_scan)?.visibility = View.GONE
                findViewById<TextView?>(R.id.etup_introduce_title)?.visibility = View.GONE
                findViewById<TextView?>(R.id.etup_introduce_content)?.visibility = View.GONE
            }
        } else {
            // Any non-zero status gives the closed form.
            when (etupStatus) {
                0 -> {
                    findViewById<TextView?>(R.id.toolbar_right_text)?.visibility = View.GONE
                    findViewById<ImageView?>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.etup_introduce_title)?.visibility = View.GONE
                    findViewById<TextView?>(R.id.etup_introduce_content)?.visibility = View.GONE
                    findViewById<ImageView?>(R.id.toolbar_right_image)!!
                        .setImageResource(R.mipmap.icon_share)
                    findViewById<SimpleDraweeView?>(R.id.etup_bg_pic)!!
                        .setImageResource(R.mipmap.etup_bg_pic_open)
                    findViewById<ImageView?>(R.id.etup_logo)!!
                        .setImageResource(R.mipmap.etup_logo_open)
                    findViewById<ImageView?>(R.id.etup_introduce)!!
                        .setImageResource(R.mipmap.etup_introduce_open)

                    createQrCodeAsync(fmsUrl)
                }
                else -> {
                    findViewById<LinearLayout?>(R.id.toolbar_next)?.visibility = View.GONE
                    findViewById<LinearLayout?>(R.id.save_rl)?.visibility = View.GONE
                    findViewById<SimpleDraweeView?>(R.id.etup_bg_pic)!!
                        .setImageResource(R.mipmap.etup_bg_pic_closed)
                    findViewById<ImageView?>(R.id.etup_logo)!!
                        .setImageResource(R.mipmap.etup_logo_closed)
                    // This closed form uses the deposit intro image, unlike the closed form for
                    // MAIN_ME.
                    findViewById<ImageView?>(R.id.etup_introduce)!!
                        .setImageResource(R.mipmap.etup_introduce_deposit)
                    // For this one app status, text replaces the intro image, and getIsSW()
                    // chooses which of the two messages appears.
                    if ("fmsopen_etupdisable_depositno" == BaseInfo.holder.instance.getAppEtupStatus()) {
                        findViewById<TextView?>(R.id.etup_introduce_title)?.visibility = View.VISIBLE
                        findViewById<TextView?>(R.id.etup_introduce_content)?.visibility =
                            View.VISIBLE
                        findViewById<ImageView?>(R.id.etup_introduce)?.visibility = View.GONE
                        findViewById<TextView?>(R.id.etup_introduce_content)?.text =
                            if (BaseInfo.holder.instance.getIsSW())
                                "您当前尚未提交保证金\n请及时缴纳后可进行正常开户。"
                            else
                                "当前门店尚未提交保证金\n请及时通知店长缴纳。"
                    }
                    findViewById<SimpleDraweeView?>(R.id.etup_qr_icon)?.visibility = View.GONE
                    findViewById<ImageView?>(R.id.etup_scan)?.visibility = View.GONE
                }
            }
        }
    }

    @OnClick(R.id.save_pic, R.id.toolbar_back, R.id.toolbar_next)
    fun onClick(v: View) {
        when (v.id) {
            R.id.save_pic -> {
                //Launch save bill screenshot asynchronously
                saveShareImageAsync(findViewById(R.id.etup_share_rl), mActivity)
            }
            R.id.toolbar_back -> finish()
            R.id.toolbar_next -> {
                // Captures the same container that save uses, so shared and saved posters match.
                val bitmap = BitmapUtil.viewToBitmap(findViewById<RelativeLayout?>(R.id.etup_share_rl))
                ShareActivity.startPosterShare(this@EtupStoreQrActivity, bitmap, "TORE_QR_CODE")
            }
        }
    }

    /**
     * Create QR Code Bitmap on a background thread
     */
    private fun createQrCodeAsync(fmsUrl: String?) {
        // A null or empty URL skips generation and leaves the QR view without a background.
        if (!TextUtils.isEmpty(fmsUrl)) {
            ThreadUtil.runInBackground {
                val qrCodeBitmap = QrCodeUtil.createQrCode(
                    fmsUrl,
                    ScreenUtils.dp2px(110f),
                    Color.parseColor("#43484b"),
                    null
                )

                // Show the QR code as the background of the QR icon view on the UI thread
                qrDrawable = BitmapDrawable(mActivity.resources, qrCodeBitmap)
                // View changes belong on the UI thread, so the background thread only builds the
                // drawable and a posted runnable sets the background.
                ThreadUtil.runOnUiThread {
                    findViewById<SimpleDraweeView?>(R.id.etup_qr_icon)!!.background = qrDrawable
                }
            }
        }
    }

    /**
     * Asynchronously save the image to gallery
     */
    private fun saveShareImageAsync(mainView: RelativeLayout, context: Context?) {
        // The view is drawn to a bitmap on the calling thread before the IO work starts; only
        // writing the file runs on the IO thread.
        val shareBitmap = BitmapUtil.viewToBitmap(mainView)
        ThreadUtil.runOnIoThread {
            // Creating the photos directory first keeps FileOutputStream from failing on a missing
            // parent.
            StorageUtil.ensureDirByType(StorageUtil.DirType.APP_PHOTOS)
            // The millisecond timestamp keeps repeated saves from overwriting each other unless
            // two saves fall within the same millisecond.
            val outImage = "bill_" + System.currentTimeMillis() + ".png"
            val outPath = StorageUtil.photosDir + File.separator + outImage
            // PNG is lossless, so the quality 100 has no effect. use closes the stream even if
            // compress throws, and compress is skipped when shareBitmap is null.
            FileOutputStream(outPath).use { shareBitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Runs after the stream is closed, so the gallery receives the complete file.
            BitmapUtil.saveToGallery(mActivity, File(outPath))
        }
    }

    /**
     * No request is made; the screen's data comes from intent extras and BaseInfo.
     */
    override fun requestData() {}
}
