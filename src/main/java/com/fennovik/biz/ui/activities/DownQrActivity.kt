/*
 * Shows a QR code for a download page, drawn with a logo bitmap, next to a version label, and lets
 * the user share the whole card as an image. requestData runs generateQrCode on a background
 * thread, which builds the drawable and posts it to the UI thread to become the view's background.
 * The share button renders share_layout to a bitmap and hands it to ShareActivity.
 */
package com.fennovik.biz.ui.activities

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity

import app.util.BitmapUtil
import qrcode.QrCodeUtil
import thread.ThreadUtil
import utils.ScreenUtils

class DownQrActivity : BaseActivity() {

    private var qrUrl = "http://download.example/fms/download-app-test.html"

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = resources.getString(R.string.download_qr_title)
        findViewById<TextView>(R.id.toolbar_right_text)?.visibility = View.GONE
        findViewById<ImageView>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbar_right_image)!!.setImageResource(R.mipmap.icon_share)
    }

    @OnClick(R.id.toolbar_left_return, R.id.toolbar_right_image)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_left_return -> finish()

            R.id.toolbar_right_image -> {
                val shareBitmap = BitmapUtil.viewToBitmap(findViewById<LinearLayout>(R.id.share_layout))
                ShareActivity.startPosterShare(this, shareBitmap, "APP_DOWNLOAD_QR")
            }
        }
    }

    override fun requestData() {
        findViewById<TextView>(R.id.version)?.text = "V5.10.0"

        ThreadUtil.runOnBackground { generateQrCode() }
    }

    private fun generateQrCode() {
        // 200dp is converted to pixels for the current screen density, so the code keeps the same
        // physical size on different devices.
        val size = ScreenUtils.dp2px(200f)
        // A failure while decoding the logo or encoding the code is only printed, and the view is
        // left without a QR image.
        try {
            val resBitmap = BitmapFactory.decodeResource(mActivity.resources, R.mipmap.qr_code_download)
            val qrBitmap = QrCodeUtil.createQrCode(qrUrl, size, Color.parseColor("#43484b"), resBitmap)
            val qrDrawable=  BitmapDrawable(mActivity.resources, qrBitmap)
            // Views are touched only on the UI thread, so the finished drawable is posted back
            // there.
            ThreadUtil.runOnUiThread {
                showQrCode(qrDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showQrCode(qrBitmap: BitmapDrawable) {
        findViewById<SimpleDraweeView>(R.id.app_down)?.background = qrBitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_down_qr
    }
}
