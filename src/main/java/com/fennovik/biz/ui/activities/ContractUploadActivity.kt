/*
 * Screen for uploading a signed open letter and commitment. It shows two sample documents, keeps a
 * one-slot image grid and sends the chosen image to the server. A tap on the empty slot opens a
 * camera/album chooser; the camera path checks the camera permission first and uses request code 2
 * to resume in permissionSuccess. Picked files arrive through onCameraFile or onChooserFile, go to
 * a background handler thread, are compressed when above 1 MB and are uploaded by UploadModel,
 * whose listener swaps the slot for the returned URL. The commit button sends every non-empty
 * entry of imagePaths through PosApi, and requestData fills the slot from an earlier record.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImageListAdapter
import app.api.PosApi
import app.config.BaseInfo
import app.popup.ImageChooserDialog
import app.util.BitmapUtil
import app.util.ToastUtils
import thread.ThreadManager
import butterknife.OnClick
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.StringResponse
import com.fennovik.biz.manager.bean.contract.ContractSignRes
import com.fennovik.biz.model.UploadModel
import com.chad.library.adapter.base.BaseQuickAdapter
import permission.PermissionUtils
import callback.ApiError
import callback.ResultCallback
import common.FileUtils
import common.Logger
import resource.ResourceUtils
import utils.ScreenUtils
import kotlinx.android.synthetic.main.activity_contract_upload.*
import java.io.File
import net.ApiUrls

/**
 * @Description: 公开信及承诺书
 */
class ContractUploadActivity : BaseActivity() {
    /**
     * Last URL returned by UploadModel; it is set only on a successful upload with a non-empty
     * model and is then copied into imagePaths.
     */
    private var uploadedUrl: String? = null
    private var pickerDialog: ImageChooserDialog? = null

    /**
     * Backs the grid adapter; a null entry is the add-photo placeholder. After an upload or a
     * loaded record the list holds one URL and no placeholder, and deleting that URL restores
     * [null].
     */
    val imagePaths = ArrayList<String?>()
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * One listener instance serves every upload; its callback switches to the UI thread before
     * touching the dialog, toasts and grid.
     */
    private val uploadListener = UploadResultListener()

    /**
     * 上传结果处理
     */
    private inner class UploadResultListener : UploadModel.UploadListener {
        // A null result means failure and only shows the error text. An empty model still toasts
        // success but leaves the list untouched. Otherwise a non-empty list is replaced by the URL
        // alone, e.g. [null] becomes [url].
        override fun onUploadResult(result: StringResponse?, error: String?) {
            runOnUiThread {
                hideDialog()
                if (result == null) {
                    ToastUtils.showShortToast(error)
                    return@runOnUiThread
                }
                if (!result.model.isNullOrEmpty()) {
                    uploadedUrl = result.model
                    if (imagePaths.size > 0) {
                        imagePaths.clear()
                        imagePaths.add(uploadedUrl)
                        contractListView.adapter?.notifyDataSetChanged()
                    }
                }
                ToastUtils.showShortToast("上传成功")
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_contract_upload

    /**
     * Sizes both sample images to a quarter of the screen width, e.g. 270 px on a 1080 px screen,
     * and gives each its own bordered hierarchy. It loads them with the !180 suffix, while onClick
     * opens the same paths without it.
     */
    override fun initLayout() {
        toolbar_title?.text = "公开信及承诺书上传"
        toolbar_next?.visibility = View.GONE

        // 设置图片尺寸和圆角
        contractImg1.layoutParams.width = ScreenUtils.getScreenWidth() / 4
        contractImg2.layoutParams.width = ScreenUtils.getScreenWidth() / 4

        contractImg1.hierarchy = buildRoundedHierarchy()
        contractImg2.hierarchy = buildRoundedHierarchy()

        // 加载示例图片
        contractImg1.setImageURI(ApiUrls.onFileHost("https://cdn.example/app/img_gkx.webp!180"))
        contractImg2.setImageURI(ApiUrls.onFileHost("https://cdn.example/app/img_cnh.webp!180"))

        // 初始化图片列表
        imagePaths.add(null)
        contractListView?.let { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false
            // Four columns, vertical; nested scrolling is turned off for the grid.
            recyclerView.layoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
            val imageAdapter = ImageListAdapter(imagePaths).apply {
                setSelectable(true)
                // The adapter itself is passed along so onImageItemClick can refresh it after a
                // delete.
                setOnItemChildClickListener { adapter, view, position ->
                    onImageItemClick(this, adapter, view, position)
                }
            }
            recyclerView.adapter = imageAdapter
        }
    }

    /**
     * Each call builds a new hierarchy, because Fresco does not let one Drawee hierarchy be shared
     * by two views; both sample images therefore call this separately.
     */
    private fun buildRoundedHierarchy(): GenericDraweeHierarchy {
        val rounding = RoundingParams().apply {
            // Border of width 1.5 in color_999999.
            setBorder(ResourceUtils.getColor(R.color.color_999999), 1.5f.toFloat())
        }
        return GenericDraweeHierarchyBuilder.newInstance(resources)
            .setRoundingParams(rounding)
            .build()
    }

    /**
     * The image area opens the picker when the entry is the placeholder, or shows the stored path
     * full screen. Delete removes the entry and re-adds a placeholder when none is left, so [url]
     * becomes [] and then [null].
     */
    private fun onImageItemClick(
        adapter: ImageListAdapter,
        imageAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.image -> {
                val imagePath = imagePaths[position]
                if (imagePath.isNullOrEmpty()) {
                    showPhotoPicker()
                } else {
                    Intent(mActivity, FullScreenImageActivity::class.java).apply {
                        putExtra("image_url", imagePath)
                        putExtra("type", 0)
                        startActivity(this)
                    }
                }
            }

            R.id.delete -> {
                imagePaths.removeAt(position)
                if (!imagePaths.contains(null)) {
                    imagePaths.add(null)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showPhotoPicker() {
        // The dialog is built once and reused; later taps show it again.
        if (pickerDialog == null) {
            pickerDialog = ImageChooserDialog(this).apply {
                builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setCancelListener { ignoreSelection() }
                    .addItem("拍照", ImageChooserDialog.ChooserButtonColor.Blue) { takeCameraWithPermission() }
                    .addItem("相册", ImageChooserDialog.ChooserButtonColor.Blue) { chooseFromAlbum() }
                    .show()
            }
        } else {
            pickerDialog!!.show()
        }
    }

    private fun ignoreSelection() {
        // 此处无操作
    }

    /**
     * With the permission already granted the camera opens at once. Otherwise the request uses
     * code 2, and permissionSuccess opens the camera when that code comes back. Any exception from
     * the permission helpers becomes a toast asking the user to enable the camera.
     */
    private fun takeCameraWithPermission() {
        try {
            if (PermissionUtils.hasPermissions(mActivity, *cameraPermissions)) {
                takeCamera()
            } else {
                PermissionUtils.requestPermissions(mActivity, "需要获取您的照相使用权限", 2, *cameraPermissions)
            }
        } catch (e: Exception) {
            ToastUtils.showShortToast("请打开使用摄像头权限")
        }
    }

    private fun chooseFromAlbum() {
        takePhoto()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Code 2 matches the request made in takeCameraWithPermission.
     */
    override fun permissionSuccess(requestCode: Int) {
        super.permissionSuccess(requestCode)
        if (requestCode == 2) {
            takeCamera()
        }
    }

    /**
     * Both pickers deliver their path to scheduleImageUpload; a null path is ignored.
     */
    override fun onCameraFile(path: String?) {
        path?.let { scheduleImageUpload(it) }
    }

    override fun onChooserFile(path: String?) {
        super.onChooserFile(path)
        path?.let { scheduleImageUpload(it) }
    }

    /**
     * The upload name is the store code, a dot and the extension from FileUtils, whatever the
     * picked file was called. The work is posted 100 ms later to the named background handler
     * thread. A missing file is only logged, with no message to the user.
     */
    private fun scheduleImageUpload(rawPath: String) {
        Logger.d("---->>>$rawPath")
        val file = File(rawPath)
        if (file.exists()) {
            val targetName = "${BaseInfo.getInstance().storeCode}.${FileUtils.getExtension(rawPath)}"
            val handler = ThreadManager.getHandler("fennovik_Background_HandlerThread")
            handler.postDelayed({
                compressAndUpload(file, targetName)
            }, 100)
        } else {
            Logger.d("----------图片不存在，请重新上传----------")
        }
    }

    /**
     * Runs on the background handler thread. Files over 1,048,576 bytes are compressed toward that
     * size, so a 3 MB photo is compressed first while a 600 KB one goes straight to UploadModel. A
     * null or missing compressed file ends the attempt here with a toast and a closed dialog,
     * because no listener callback will follow.
     */
    private fun compressAndUpload(file: File, fileName: String) {
        this@ContractUploadActivity.showDialog("上传中...")
        if (file.length() > 1024 * 1024) {
            val compressedFile = BitmapUtil.compressImageFile(file.absolutePath, (1024 * 1024).toLong())
            if (compressedFile == null || !compressedFile.exists()) {
                this@ContractUploadActivity.hideDialog()
                ToastUtils.showShortToast("图片过大，上传失败，请重新上传！")
            } else {
                UploadModel.doUploadFileByName(fileName, compressedFile, uploadListener)
            }
        } else {
            UploadModel.doUploadFileByName(fileName, file, uploadListener)
        }
    }

    /**
     * Sample images open full screen with ALBUM_SAVE set, unlike images in the grid; the commit
     * button starts the final submission.
     */
    @OnClick(R.id.toolbar_back, R.id.contractImg1, R.id.contractImg2, R.id.btnCommit)
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.contractImg1 -> {
                Intent(mActivity, FullScreenImageActivity::class.java).apply {
                    putExtra("image_url", ApiUrls.onFileHost("https://cdn.example/app/img_gkx.webp"))
                    putExtra("type", 0)
                    putExtra("ALBUM_SAVE", true)
                    startActivity(this)
                }
            }

            R.id.contractImg2 -> {
                Intent(mActivity, FullScreenImageActivity::class.java).apply {
                    putExtra("image_url", ApiUrls.onFileHost("https://cdn.example/app/img_cnh.webp"))
                    putExtra("type", 0)
                    putExtra("ALBUM_SAVE", true)
                    startActivity(this)
                }
            }

            R.id.btnCommit -> uploadSignedContracts()
        }
    }

    /**
     * Only non-null, non-empty entries are sent, so the placeholder never reaches the server; when
     * nothing is left, e.g. [null], the user is asked to upload the signed letter. A null response
     * or success not true counts as failure.
     */
    private fun uploadSignedContracts() {
        val validPaths = imagePaths.filterNotNull().filter { it.isNotEmpty() }
        if (validPaths.isEmpty()) {
            ToastUtils.showShortToast("请上传已签署的声明函")
            return
        }
        showDialog()
        PosApi.uploadImages(ArrayList(validPaths), transformer, object : ResultCallback<BaseResponse?> {
            override fun onFailure(error: ApiError?) {
                hideDialog()
                ToastUtils.showShortToast("上传失败：$error")
            }

            override fun onSuccess(res: BaseResponse?) {
                hideDialog()
                if (res?.success == true) {
                    ToastUtils.showShortToast("上传成功")
                } else {
                    ToastUtils.showShortToast("上传失败")
                }
            }
        })
    }

    /**
     * Loads an earlier record. When its fileList has entries, only the first is shown, and it
     * replaces the placeholder. A failure or an empty list just closes the dialog and leaves the
     * grid as it was.
     */
    override fun requestData() {
        showDialog()
        PosApi.uploadRecordInfo(transformer, object : ResultCallback<ContractSignRes?> {
            override fun onFailure(error: ApiError?) {
                hideDialog()
            }

            override fun onSuccess(res: ContractSignRes?) {
                hideDialog()
                res?.let { contractRes ->
                    contractRes.model?.let { uploadModel ->
                        uploadModel.fileList?.let { fileList ->
                            if (fileList.size > 0) {
                                imagePaths.clear()
                                imagePaths.add(fileList[0])
                                contractListView.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
    }
}
