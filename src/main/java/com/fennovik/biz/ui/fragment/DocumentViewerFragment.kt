/*
 * Shows a local document inside a TbsReaderView that fills the layout's X5TbsView container.
 * initLayout reads the path from the "intent_data" argument and makes sure the TbsReaderTemp cache
 * directory exists. It then adds the reader view, asks preOpen whether the file's extension can be
 * handled, and opens the file with a bundle of filePath and tempPath. onDestroy stops the reader
 * view after the base class has run.
 */
package com.fennovik.biz.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.smtt.sdk.TbsReaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import app.util.StorageUtil
import app.util.ToastUtils
import java.io.File

class DocumentViewerFragment : BaseFragment(), TbsReaderView.ReaderCallback {

    // 解析文件的类
    private var readerView: TbsReaderView? = null

    // 文件路径
    private var filePath: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_show_document
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {

    }

    override fun requestData() {

    }

    // 文件缓存目录
    private val tempDir = StorageUtil.getStorageRoot() + "/TbsReaderTemp"

    /**
     * 文件扩展名
     */
    private fun getFileExtension(fileName: String?): String {
        if (TextUtils.isEmpty(fileName)) {
            return ""
        }
        // Only the text after the last dot counts, so "report.final.docx" gives "docx", while a
        // name with no dot, a null name or an empty name gives "".
        val dotIndex = fileName!!.lastIndexOf('.')
        return if (dotIndex > -1) {
            fileName.substring(dotIndex + 1)
        } else ""
    }

    override fun initLayout() {
        filePath = arguments?.getString("intent_data")
        val file = File(tempDir)
        if (!file.exists())
            file.mkdir()//目录不存在先创建
        readerView = TbsReaderView(mActivity, this)
        // This second check fails only if the first mkdir left no directory; it tries once more,
        // shows a toast and returns before the reader view is attached or any file is opened.
        val file2 = File(tempDir)
        if (!file2.exists()) {
            Log.d("print", "文件不存在准备创建/TbsReaderTemp！！")
            if (!file2.mkdir()) Log.d("print", "创建/TbsReaderTemp失败！！！！！")
            ToastUtils.showShortToast("文件不存在！")
            return
        }
        view?.findViewById<RelativeLayout>(R.id.X5TbsView)?.addView(
            readerView,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The call yields true only when readerView is non-null and preOpen accepts the extension;
        // a null readerView or a false result both end in the unsupported-format toast.
        if (readerView?.preOpen(getFileExtension(filePath), false) == true) {
            readerView?.let {
                val bundle = Bundle()
                bundle.putString("filePath", filePath)
                bundle.putString("tempPath", tempDir)
                it.openFile(bundle)
            }
        } else {
            ToastUtils.showShortToast("文件格式不支持")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is stopped only after super.onDestroy has run, and this does nothing when
        // initLayout never created it.
        readerView?.let {
            it.onStop()
            it.destroyDrawingCache()
        }
    }

}
