/*
 * Presents a privacy policy PDF in a dialog fragment and calls the caller back only after the user
 * ticks two separate toggles and confirms. setupViews, called from onCreateView, wires the two
 * toggle views and the confirm button, blocks the back and menu keys, and starts
 * downloadPrivacyPolicy. That method removes any cached copy and downloads the file into the cache
 * directory. On completion, displayPdf loads it into the PDF view and the loading view is hidden.
 * A download error removes the file and shows a toast asking the user to exit and retry. onStart
 * sizes the window to 90 percent of screen width by 80 percent of screen height.
 */
package app.cart.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import base.BaseDialogFragment
import com.github.barteksc.pdfviewer.PDFView
import com.fennovik.biz.R
import download.DownloadListener2
import download.DownloadManager
import download.DownloadTask
import java.io.File
import utils.ScreenUtils
import tools.UrlUtils
import app.util.ClickUtils
import app.util.StorageUtil
import app.util.ToastUtils
import net.ApiUrls

class PrivacyPolicyDialog : BaseDialogFragment(), View.OnClickListener {

    interface AgreeListener {
        fun onConfirm()
    }

    private var rootView: View? = null
    /**
     * Set only by Factory.create and never restored, so it is null in a rebuilt instance.
     */
    private var listener: AgreeListener? = null
    /**
     * Assigned in downloadPrivacyPolicy before the download starts. displayPdf reads it, so the
     * path must be set first.
     */
    private var pdfPath: String = ""//pdf本地路径
    private var pdfReady = false

    companion object Factory {
        /**
         * The listener is kept only in a field. The arguments Bundle is left empty, so a fragment
         * rebuilt from its arguments has no listener and closes itself.
         */
        fun create(listener: AgreeListener?): PrivacyPolicyDialog {
            val args = Bundle()
            val fragment = PrivacyPolicyDialog()
            fragment.arguments = args
            // Confirming with no listener still closes the dialog, but nothing is notified.
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * 显示pdf文件
     */
    private fun displayPdf() {
        // If rootView is null or has no pdfView, nothing is loaded.
        val pdfView = rootView?.findViewById<PDFView>(R.id.pdfView)
        // Opens at page 0 with vertical scrolling, swipe and double-tap zoom, no password and no
        // scroll handle.
        pdfView?.let { view ->
            view.fromFile(File(pdfPath))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load()
            // 延迟1秒后标记pdf已就绪
            view.postDelayed({ pdfReady = true }, 1000)
        }
    }

    /**
     * 下载隐私政策文件
     */
    private fun downloadPrivacyPolicy() {
        // The encoded URL string becomes the base of the file name with .pdf appended, so the
        // cached name is derived from the address.
        val pdfUrl = UrlUtils.encode("https://privacy-files.example/App_Privacy_Files/business_app_privacy.pdf")
        val fileName = pdfUrl + ".pdf"
        pdfPath = StorageUtil.cacheDir + File.separator + fileName
        // Any earlier copy is removed, so the file is downloaded again rather than reused.
        if (File(pdfPath).exists()) {
            File(pdfPath).delete()
        }
        if (!File(pdfPath).exists()) {
            // The download manager is initialised with the hosting activity on each call, before
            // the task is built.
            DownloadManager.init(activity)
            // The request URL goes through ApiUrls.onFileHost, the tag is the derived file name
            // and the target is pdfPath.
            DownloadManager.getInstance()
                .create(ApiUrls.onFileHost("https://privacy-files.example/App_Privacy_Files/business_app_privacy.pdf"))
                .addHeader("Accept", "*/*")
                .setTag(fileName)// 文件名
                .setPath(pdfPath)
                .setListener(object : DownloadListener2() {
                    override fun completed(task: DownloadTask) {
                        displayPdf()
                        // The loading view is looked up through the fragment's current view, so it
                        // is left untouched once that view is gone.
                        view?.findViewById<View>(R.id.loading_view)?.visibility = View.GONE
                    }

                    override fun error(task: DownloadTask, throwable: Throwable) {
                        // Clears whatever was written at the target path so a later attempt starts
                        // clean. The dialog stays open with the loading view still showing.
                        val file = File(task.targetFilePath)
                        if (file.exists()) {
                            file.delete()
                        }
                        ToastUtils.showLongToast("打开隐私政策异常，请退出重试！")
                    }

                    // Progress states are ignored, so no progress is shown to the user.
                    override fun paused(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}
                    override fun pending(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}
                    override fun progress(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}
                    override fun warn(task: DownloadTask) {}
                })
                .start()
        } else {
            displayPdf()
        }
    }

    /**
     * 初始化UI
     */
    private fun setupViews() {
        val dlg = dialog ?: return
        dlg.setCanceledOnTouchOutside(false)
        rootView?.findViewById<View>(R.id.iv_section0)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.iv_section1)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener(this)
        dlg.setOnKeyListener { dialogInterface, keyCode, keyEvent -> isBackKey(dialogInterface, keyCode, keyEvent) }
        // The download starts as soon as the views are wired, every time the view is created.
        downloadPrivacyPolicy()
    }

    // 拦截返回键和菜单键
    private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes both the down and up events of these keys, so neither closes the
        // dialog.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
    }

    override fun onClick(v: View) {
        // Taps that ClickUtils judges too close to the previous one are dropped, for the toggles
        // and the confirm button alike.
        if (ClickUtils.isFastClick()) return
        when (v.id) {
            // The selected state of each view is the only record of the user's choice.
            R.id.iv_section0, R.id.iv_section1 -> v.isSelected = !v.isSelected
            R.id.tv_confirm -> {
                // Both toggles must be selected, and a missing view counts as unselected because
                // == true fails on null. For example, section0 selected with section1 not selected
                // gives false and shows the toast.
                val isCheck = (rootView?.findViewById<View>(R.id.iv_section0)?.isSelected == true && rootView?.findViewById<View>(R.id.iv_section1)?.isSelected == true)
                if (isCheck) {
                    // The listener runs before dismiss.
                    listener?.onConfirm()
                    dismiss()
                } else {
                    ToastUtils.showLongToast("请勾选隐私政策列出的单独内容")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requested before the dialog's content is set, as window features require.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = inflater.inflate(R.layout.dialog_privacy_policy, container, false)
        // A copy the system rebuilds has no listener, so it is closed unshown; the screen asks again.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
        setupViews()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            params = window.attributes
            // For example, a 1080 x 2340 screen gives a 972 x 1872 window. Integer division
            // truncates any remainder.
            params.width = ScreenUtils.getScreenWidth() * 9 / 10
            params.height = ScreenUtils.getScreenHeight() * 4 / 5
            params.gravity = Gravity.CENTER
            window.attributes = params
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
