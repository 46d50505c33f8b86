/*
 * Downloads the privacy policy PDF into the storage cache and renders it with PDFView. initLayout
 * starts the download, which sets pdfPath from a name that UrlUtil.getFileName derives from the
 * URL, plus ".pdf". Any existing copy is deleted first, so every opening downloads again.
 * FileDownloader callbacks show the loading dialog when the task is pending and hide it on
 * completion or error. Completion calls showPdf through the companion, and an error deletes the
 * partial file and shows a toast.
 */
package com.fennovik.biz.ui.fragment

import com.github.barteksc.pdfviewer.PDFView
import com.tencent.smtt.sdk.TbsReaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import tools.UrlUtils as UrlUtil
import app.util.StorageUtil
import app.util.ToastUtils
import java.io.File
import net.ApiUrls

open class PrivacyPolicyFragment : BaseFragment(), TbsReaderView.ReaderCallback {

    /**
     * Set only in downloadPrivacyPolicy and read by showPdf, so showPdf must not run before the
     * download is set up.
     */
    private var pdfPath: String? = null

    companion object {
        private fun showPdfAfterDownload(fragment: PrivacyPolicyFragment) {
            fragment.showPdf()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_privacy_policy
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {}

    override fun requestData() {}


    private fun downloadPrivacyPolicy() {
        val fileMD5 = UrlUtil.getFileName("https://cdn.example/App_Privacy_Files/business_app_privacy.pdf") + ".pdf"
        pdfPath = StorageUtil.cacheDir + File.separator + fileMD5
        // Because of this delete, the else branch that shows the file directly runs only if the
        // delete did not remove it.
        if (File(pdfPath).exists()) File(pdfPath).delete()//先删除现有文件，保证是最新版本
        if (!File(pdfPath).exists()) {
            // setup is called on every download, before getImpl creates the task.
            FileDownloader.setup(mActivity)
            // The URL goes through ApiUrls.onFileHost, the task is tagged with the cache file name
            // and writes straight to pdfPath.
            FileDownloader.getImpl().create(ApiUrls.onFileHost("https://cdn.example/App_Privacy_Files/business_app_privacy.pdf"))
                .addHeader("Accept", "*/*")
                .setTag(fileMD5)
                .setPath(pdfPath)
                .setListener(object : FileDownloadListener() {
                    override fun completed(task: BaseDownloadTask) {
                        hideDialog()
                        showPdfAfterDownload(this@PrivacyPolicyFragment)
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        // The task's target path is the same pdfPath, so an error leaves no broken
                        // file for the next attempt.
                        val file = File(task.targetFilePath)
                        if (file.exists()) file.delete()//如果下载错误，要删除这个错误文件
                        hideDialog()
                        ToastUtils.showLongToast("打开异常，请重试！")
                    }

                    override fun pending(task: BaseDownloadTask, current: Int, total: Int) {
                        // The loading dialog is shown from the pending callback; both the success
                        // and error handlers hide it again.
                        showDialog()
                    }

                    override fun paused(task: BaseDownloadTask, current: Int, total: Int) {

                    }

                    override fun progress(task: BaseDownloadTask, current: Int, total: Int) {

                    }

                    override fun warn(task: BaseDownloadTask) {

                    }
                }).start()

        } else showPdf()

    }

    private fun showPdf() {
        view?.findViewById<PDFView>(R.id.pdfView)?.run {
            // Renders from the first page with vertical scrolling, double-tap, annotation
            // rendering and antialiasing turned on, no password, no scroll handle and no page
            // spacing.
            this.fromFile(File(pdfPath)).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(
                0
            )
                .enableAnnotationRendering(true).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0)
                .load()
        }
    }

    override fun initLayout() {
        downloadPrivacyPolicy()
    }
}
