/*
 * Shows one bill poster passed in by intent, draws a generated QR code over it at the spot the
 * item gives, and lets the user share or save the combined poster. initLayout reads the item and
 * waits for layout so the image view has a width. loadImage then fetches the image through Fresco,
 * and its final-image callback resizes the view and hands scaled coordinates to showQrCode.
 * Sharing and saving both snapshot the bill_rl container, so the QR code showing at that moment is
 * part of the picture.
 */
package com.fennovik.biz.ui.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.bill.BillListRsp
import thread.ThreadManager
import app.util.BitmapUtil
import app.util.ClickUtils
import qrcode.QrCodeUtil as QrCodeUtils
import app.util.StorageUtil
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

class BillDetailActivity : BaseActivity() {
    private var billItem: BillListRsp.BillItem? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    override fun requestData() {

    }

    override fun initLayout() {
        // The extra must be present, because a null result fails the cast to the non-null item
        // type before anything is shown.
        billItem = intent.getSerializableExtra("bill_item_info") as BillListRsp.BillItem
        findViewById<TextView>(R.id.toolbar_title)?.text = "eTUP海报定制"
        findViewById<TextView>(R.id.toolbar_right_text)?.visibility = View.GONE
        findViewById<ImageView>(R.id.toolbar_right_image)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbar_right_image)?.setImageResource(R.drawable.icon_share_red)
        billItem?.let { item ->
            findViewById<SimpleDraweeView>(R.id.billImgView)?.post {
                val imageUrl = item.qrcodeImg
                loadImage(imageUrl, findViewById<SimpleDraweeView>(R.id.billImgView).width)
            }
        }
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_right_image, R.id.submit)
    fun onClick(view: View) {
        if (ClickUtils.isNoticeClick()) return
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.toolbar_right_image -> {
                // The snapshot covers the whole container, poster and QR overlay together, at the
                // size they are drawn on screen.
                val bitmap = BitmapUtil.viewToBitmap(findViewById<RelativeLayout>(R.id.bill_rl))
                ShareActivity.startPosterShare(getMActivity(), bitmap, "PROPAGANDA_POSTER")
            }
            R.id.submit -> {
                saveBillPoster(findViewById<RelativeLayout>(R.id.bill_rl), getMActivity())
            }
        }
    }

    private fun loadImage(imageUrl: String?, viewWidth: Int) {
        var imageWidth = 0
        findViewById<SimpleDraweeView>(R.id.billImgView)?.controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                        imageInfo?.let {
                            billItem?.let { billItem ->
                                val originalWidth = it.width
                                val originalHeight = it.height
                                // 设置显示的图片的宽高
                                findViewById<SimpleDraweeView>(R.id.billImgView)?.layoutParams?.let { it1 ->
                                    it1.width = viewWidth
                                    // Keeps the image's aspect ratio at the view's width: a
                                    // 750×1334 image in a 1080-pixel view gets a height of
                                    // 1080×1334/750 = 1920.96, truncated to 1920.
                                    it1.height = ((viewWidth * originalHeight).toFloat() / originalWidth).toInt()
                                }
                                // The reference width falls back in order: the item's own
                                // imageWidth, then the decoded image width, then the view width,
                                // which gives a scale of 1.
                                if (0 != billItem.imageWidth) {
                                    imageWidth = billItem.imageWidth
                                } else {
                                    imageWidth = originalWidth
                                }

                                if (0 == imageWidth) imageWidth = viewWidth
                                val scale = viewWidth / (imageWidth * 1.0f) // 图片实际显示倍数比例
                                // All three item values share one factor: with viewWidth 1080 and
                                // imageWidth 750 the scale is 1.44, so a qrcodeWidth of 200
                                // becomes 288 and a startX of 100 becomes 144.
                                showQrCode(billItem.qrcodeUrl, (billItem.qrcodeWidth * scale).roundToInt(), (billItem.startX * scale).roundToInt(), (billItem.startY * scale).roundToInt())
                            }
                        }
                    }

                    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                        Log.d("TAG", "Intermediate image received")
                    }

                    override fun onFailure(id: String, throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                })
                .setUri(Uri.parse(imageUrl))
                .build()
    }

    /**
     * Renders the QR code as a square with the given side and pins it by its top and left margins;
     * the params are RelativeLayout ones, so the QR view's parent must be a RelativeLayout for the
     * margins to place it.
     */
    private fun showQrCode(imageUrl: String?, width: Int, startX: Int, startY: Int) {
        val dstBitmap = QrCodeUtils.createQrCode(imageUrl, width)
        findViewById<ImageView>(R.id.billQrView)?.setImageBitmap(dstBitmap)
        findViewById<ImageView>(R.id.billQrView)?.let { qrView ->
            val lP = RelativeLayout.LayoutParams(width, width)
            lP.setMargins(startX, startY, 0, 0)
            qrView.layoutParams = lP
        }
    }

    private fun saveBillPoster(rlView: RelativeLayout?, context: Context) {
        // The poster is drawn here on the UI thread; writing it runs on the background handler
        // thread. The millisecond timestamp gives each save its own file name instead of overwriting.
        val bitmap = BitmapUtil.viewToBitmap(rlView)
        ThreadManager.get("fennovik_Background_HandlerThread").post {
            // The photos directory is created if needed before the stream opens, since
            // FileOutputStream does not create missing directories.
            StorageUtil.ensureDirByType(StorageUtil.DirType.APP_PHOTOS)
            val fileName = "bill_${System.currentTimeMillis()}" + ".png"
            val path = StorageUtil.photosDir + File.separator + fileName
            FileOutputStream(path).use { bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Runs after use has closed the stream, so the gallery gets a fully written file.
            BitmapUtil.saveToGallery(getMActivity(), File(path))
        }
    }
}
