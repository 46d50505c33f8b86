/*
 * Shared base for the app's screens, built on an Rx-aware AppCompat activity. onCreate registers
 * the screen with the router, adds a status bar strip, inflates the subclass layout through
 * setContentView, and then calls initLayout and requestData in that order. Loading dialogs,
 * failure toasts, back handling, page-view timing and runtime permissions all pass through hooks
 * that a subclass overrides, such as onCameraFile, onChooserFile and permissionSuccess. Helper
 * methods fill and check form rows that share the title, item_content and divider_view ids, and
 * they choose input limits from keywords in the row title.
 */
package com.fennovik.biz.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.QwertyKeyListener
import android.text.method.TextKeyListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import butterknife.ButterKnife
import butterknife.Unbinder

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController

import holder.ViewHolder
import permission.PermissionHelper
import router.RouterNavigator
import dialog.LoadingDialog
import resource.ResourceUtils
import statusbar.StatusBarUtils
import fileprovider.FileProviderHelper

import app.util.AnalyticsHelper
import app.util.AnimatorDurationScaleUtil
import app.util.BitmapUtil
import app.util.IdNumberUtil
import app.util.StorageUtil
import app.util.ToastUtils
import app.util.UriPathUtil
import app.util.NumberUtils as ValidateUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 基类
 */
abstract class BaseActivity : RxAppCompatActivity(), BaseView {

    /**
     * Lets a screen part take over the back key; returning true means the press was handled and
     * the activity must not finish.
     */
    fun interface BackPressedListener {
        fun handleBack(): Boolean
    }

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getMActivity() below,
     * which has the same JVM signature. The field is assigned first thing in onCreate, so reading
     * it earlier throws.
     */
    @get:JvmName("mActivity")
    protected lateinit var mActivity: Activity
    /**
     * Wraps the root view inflated in setContentView; it is usable only after the subclass layout
     * has been set.
     */
    protected lateinit var mHolder: ViewHolder
    /**
     * Built on first use and completes bound streams when the activity is destroyed; the JvmName
     * avoids a clash with getTransformer().
     */
    @get:JvmName("transformerOnce")
    val transformer: LifecycleTransformer<*> by lazy { bindUntilEvent<Any>(ActivityEvent.DESTROY) }
    /**
     * At most one loading dialog is tracked at a time, because showDialog always hides the
     * previous one first.
     */
    private var loadingdialog: LoadingDialog? = null
    private var unbinder: Unbinder? = null
    /**
     * Created lazily by addOnBackPressedListener; a copy-on-write list means a listener can
     * register another one during a back press without a concurrent modification error.
     */
    private var mBackPressedListeners: CopyOnWriteArrayList<BackPressedListener>? = null

    /**
     * Subclasses can set this so the page-view event in onPause reports which page came before.
     */
    protected var prePageName: String = ""

    /**
     * Start time in milliseconds of the current visible period; 0 means no timing is running.
     */
    private var openTime: Long = 0

    protected abstract fun getLayoutId(): Int

    protected abstract fun requestData()

    protected abstract fun initLayout()

    /**
     * Used by setNspTime; for example, a timestamp renders as "2024-05-01 09:30:00" in the device
     * time zone.
     */
    @SuppressLint("SimpleDateFormat")
    val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Bitmask test on the window flags: true only when FLAG_FULLSCREEN is set.
     */
    open fun isFullScreen(activity: Activity): Boolean {
        val param = activity.window.attributes
        return param.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    open fun getStatusBarHeight(): Int {
        return StatusBarUtils.getStatusBarHeight(mActivity)
    }

    /**
     * 改变状态栏颜色
     */
    fun setStateBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window ?: return
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ResourceUtils.getColor(color)
        }
    }

    /**
     * Makes the status bar translucent and, outside full-screen mode, inserts a primary-colored
     * view as tall as the status bar at index 1 of the content view's parent. That parent must be
     * a LinearLayout, or the cast throws. It runs before setContentView, so it works on the decor
     * tree and not on the subclass layout.
     */
    private fun initStatusBar() {
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (!isFullScreen(mActivity)) {
            if (getStatusBarHeight() > 0) {
                val parent = findViewById<View>(android.R.id.content).parent as LinearLayout
                val statusBarView = View(mActivity)
                statusBarView.setBackgroundResource(R.color.colorPrimary)
                parent.addView(statusBarView, 1, LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before anything else, because initStatusBar and the other helpers read
        // mActivity.
        mActivity = this
        try {
            // Goes through the override below, which always forces the unspecified orientation
            // whatever is passed in; exceptions from setting it here are ignored.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED)
        // Window flags are set before super.onCreate so that they are in place before the decor is
        // created.
        super.onCreate(savedInstanceState)
        AnimatorDurationScaleUtil.ensureAnimatorsEnabled()
        RouterNavigator.getInstance().register(this)

        // Must come before setContentView and initLayout so that the status bar spacer exists when
        // the subclass builds its views.
        initStatusBar()

        setContentView(getLayoutId())
        initLayout()
        requestData()
        // Only the first screen whose toolbar yields a non-empty title records the title and sends
        // a single APP_Launch event. Later screens see a non-empty title and skip this block.
        if (TextUtils.isEmpty(AnalyticsHelper.firstPageTitle)) {
            AnalyticsHelper.firstPageTitle = getToolbarTitle()
            if (!TextUtils.isEmpty(AnalyticsHelper.firstPageTitle)) {
                AnalyticsHelper.onEvent(this, "APP_Launch", AnalyticsHelper.getInstance().createEventMap())
            }
        }
    }

    override fun setContentView(layoutResID: Int) {
        // Inflates by hand so that the same root view can be wrapped in mHolder; ButterKnife
        // binding happens after the view is attached, and the unbinder is released in onDestroy.
        val view = View.inflate(this, layoutResID, null)
        super.setContentView(view)
        mHolder = ViewHolder(view)
        unbinder = ButterKnife.bind(this)
    }

    /**
     * Resets the configuration to defaults on every call, so resources are always resolved with
     * the default font scale and other defaults, whatever the system settings are.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    /**
     * Ignores the requested value, so no caller can lock this screen's orientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed, and the event is reported as
     * not consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * JvmOverloads lets Java callers omit the message, which then falls back to the dialog_tips_1
     * string. If showing the fragment throws, no dialog is tracked and hideDialog later does
     * nothing.
     */
    @JvmOverloads
    open fun showDialog(tips: String? = ResourceUtils.getString(R.string.dialog_tips_1)) {
        hideDialog()
        loadingdialog = try {
            val ld = LoadingDialog.newInstance(tips)
            ld.show(supportFragmentManager, null)
            ld
        } catch (e: Exception) {
            null
        }
    }

    fun hideDialog() {
        loadingdialog?.run {
            dismiss()
            loadingdialog = null
        }
    }

    fun showLoading() = showDialog()

    fun hideLoading() = hideDialog()

    /**
     * BaseView callbacks map straight onto the dialog helpers, so presenters can drive the loading
     * indicator.
     */
    override fun onHideLoading() {
        hideDialog()
    }

    override fun onShowLoading() {
        showDialog()
    }

    open fun onSuccessState() {
    }

    /**
     * No toast is shown while a screen whose class name contains LoginActivity is on top, but the
     * dialog is hidden in every case.
     */
    override fun onFailureState(msg: String, retry: Boolean) {
        //登陆页面不提示
        val activityTask = AppController.getInstance().topActivity
        val activityTaskName = activityTask?.localClassName
        if (activityTask != null && activityTaskName != null && !activityTaskName.contains("LoginActivity")) {
            // A message that looks like an exception string is cut down to its detail:
            // "com.x.NetError: timeout" shows "timeout". Only the segment after the first ": " is
            // kept, so "com.a.B: c: d" shows "c".
            if (msg.startsWith("com.") && msg.contains(": ")) {
                ToastUtils.showLongToast(msg.split(": ")[1])
            } else {
                ToastUtils.showLongToast(msg)
            }
        }
        hideDialog()
    }

    open fun tokenOutDate() {
    }

    override fun onBackPressed() {
        // Walks the listeners from newest to oldest, and the first one returning true stops the
        // press. With listeners A then B, B is asked first, and A is asked only if B returns
        // false.
        mBackPressedListeners?.let {
            for (i in it.indices.reversed()) {
                if (it[i].handleBack()) {
                    return
                }
            }
        }
        super.onBackPressed()
    }

    fun addOnBackPressedListener(l: BackPressedListener) {
        if (mBackPressedListeners == null) {
            mBackPressedListeners = CopyOnWriteArrayList()
        }
        mBackPressedListeners!!.add(l)
    }

    fun getTransformer(): LifecycleTransformer<*> = transformer

    fun getMActivity(): Activity = mActivity

    /**
     * Null or empty content does nothing; otherwise the text becomes a plain-text clip and a
     * success toast follows.
     */
    open fun copyToClipboard(content: String?) {
        if (!TextUtils.isEmpty(content)) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, content)
            clipboard.setPrimaryClip(clip)
            if (clipboard.hasPrimaryClip()) {
                clipboard.primaryClip?.getItemAt(0)?.text
            }
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.copy_success))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled pick or capture produces no callback.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RESULT_CODE_FILE_CHOOSER -> {
                    data?.data?.let {
                        // The chooser's content URI is turned into a path before it reaches the
                        // subclass hook.
                        val uri = UriPathUtil.getPathFromUri(mActivity, it)
                        onChooserFile(uri)
                    }
                }

                RESULT_CODE_FILE_CAMERA -> {
                    // curCameraFile is set by takeCamera before the camera is launched; if it is
                    // null, for example because no SD card was mounted, the result is ignored.
                    curCameraFile?.let {
                        // On N and above the file's absolute path is used; below that, the encoded
                        // path of a file URI is used. Either way it is the same file the camera
                        // was asked to write.
                        val path: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.absolutePath
                        } else {
                            Uri.fromFile(it).encodedPath
                        }
                        if (it.exists()) {
                            onCameraFile(path)
                        } else { //此处判断没有图片就手动保存一下
                            // If the camera did not write the file, the thumbnail bitmap in the
                            // "data" extra is saved as a JPEG at that path instead. Only when that
                            // also fails does the user get a toast suggesting the album.
                            var isSuccess = false
                            (data?.extras?.get("data") as Bitmap?)?.let {
                                if (BitmapUtil.saveBitmapAsJpg(it, path)) {
                                    isSuccess = true
                                    onCameraFile(path)
                                }
                            }
                            if (!isSuccess) {
                                ToastUtils.showLongToast("相机异常，请使用相册方式选取图片")
                            }
                        }
                    }
                }
            }
        }
    }

    open fun onCameraFile(fileUri: String?) {
    }

    open fun onChooserFile(fileUri: String?) {
    }

    //=========================双向查询步骤填写模板=========================================
    @SuppressLint("InflateParams")
    fun createStepView(title: String?, content: String?): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.item_step_row, null).apply {
            findViewById<TextView?>(R.id.title)?.text = title ?: ""
            findViewById<TextView?>(R.id.item_content)?.text = content ?: ""
        }
    }

    /**
     * Sets up a row as an input field: the title picks the length limit and key listener, m
     * becomes the hint, the content is filled in and the divider is shown. The content TextView is
     * returned so the caller can read or listen to it.
     */
    open fun resetItem(layout: View, title: String, content: String?, m: String?): TextView {
        val tv = initItem(layout, title, m)
        setItemContent(layout, if (content == null) "" else content)
        resetDivider(layout, View.VISIBLE)
        return tv
    }

    open fun setTitleAndContent(layout: View, title: String?, content: String?) {
        setItemTitle(layout, if (title == null) "" else title)
        setItemContent(layout, if (content == null) "" else content)
    }

    fun setItemContent(layout: View, content: String?): TextView {
        val item_content: TextView = layout.findViewById(R.id.item_content)
        item_content.text = content ?: ""
        return item_content
    }

    private fun resetDivider(rootView: View, visible: Int) {
        rootView.findViewById<View?>(R.id.divider_view)?.visibility = visible
    }

    /**
     * Keywords are checked in order and the first match wins. For example, a title containing both
     * "乙方" and "手机" gets the 30-character free-text setup, not the 11-digit phone one. Titles that
     * match no keyword get a 50-character free-text limit.
     */
    private fun initItem(rootView: View, title: String, m: String?): TextView {
        setItemTitle(rootView, title)
        val item_content: TextView = setItemContentHind(rootView, m)
        if (title.contains("乙方")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(30)))
            item_content.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
        } else if (title.contains("手机")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(11)))
            item_content.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else if (title.contains("身份证")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(18)))
            // Allows digits and an uppercase X, up to 18 characters in total.
            item_content.keyListener = DigitsKeyListener.getInstance("0123456789X")
        } else if (title.contains("注册号") || title.contains("营业执照")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(50)))
            item_content.keyListener = DigitsKeyListener
                    .getInstance("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz")
        } else if (title.contains("地址")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(50)))
            item_content.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
        } else if (title.contains("姓名")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(30)))
            item_content.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
        } else if (title.contains("银行名称")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(30)))
            item_content.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
        } else if (title.contains("银行账号")) {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(30)))
            item_content.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else if (title.contains("（元）")) {
            // Titles with "（元）" take at most 8 digits and no decimal point.
            item_content.filters = (arrayOf(InputFilter.LengthFilter(8)))
            item_content.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            item_content.filters = (arrayOf(InputFilter.LengthFilter(50)))
            item_content.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
        }
        return item_content
    }

    /**
     * The hint doubles as a mode. "请选择" rows cannot be focused by touch and show a right arrow;
     * "返显" rows cannot be focused by touch; any other value, null included, leaves the row
     * editable.
     */
    private fun setItemContentHind(rootView: View, m: String?): TextView {
        val item_content: TextView = rootView.findViewById(R.id.item_content)
        when (m) {
            "请选择" -> {
                item_content.hint = m
                item_content.isFocusableInTouchMode = false
                item_content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ResourceUtils.getDrawable(R.drawable.right_arrow_0), null)
            }

            "返显" -> {
                item_content.hint = m
                item_content.isFocusableInTouchMode = false
            }

            else -> {
                item_content.hint = m
                item_content.isFocusableInTouchMode = true
            }
        }
        return item_content
    }

    fun setItemTitle(layout: View, titleStr: String?) {
        // Also makes the row visible, so a row hidden in the layout appears once it is given a
        // title.
        layout.visibility = View.VISIBLE
        val item_title: TextView = layout.findViewById(R.id.title)
        item_title.text = titleStr ?: ""
    }

    open fun getItemTitle(pView: View): String {
        val item_title: TextView = pView.findViewById(R.id.title)
        // Trims every leading and trailing character at or below a space, which also covers
        // control characters.
        return item_title.text.toString().trim { it <= ' ' }
    }

    open fun getItemContent(pView: View): String {
        return pView.findViewById<TextView>(R.id.item_content).text.toString().trim { it <= ' ' }
    }

    /**
     * Returns true and shows a toast when the row fails. An empty value fails only if the hint
     * marks the row as required or chosen; an empty optional row passes. A filled value is then
     * checked by title keyword: ID number length, phone or email.
     */
    open fun inputErr(pView: View): Boolean {
        val item_content: TextView = pView.findViewById(R.id.item_content)
        val contentStr: String = getItemContent(pView)
        val titleStr: String = getItemTitle(pView)

        if (TextUtils.isEmpty(contentStr)) {
            val toast = item_content.hint.toString()
            return when {
                toast.contains("必填") || toast.contains("请选择") || toast.contains("返显") -> {
                    ToastUtils.showLongToast(titleStr + "：" + "未填写！")
                    true
                }

                else -> false
            }
        }

        // && binds tighter than ||, so each keyword is paired with its own validator; a title with
        // none of these keywords always passes.
        if (titleStr.contains("身份证号码") && !IdNumberUtil.isEighteenLength(contentStr) ||
                titleStr.contains("手机") && !ValidateUtil.isPhoneNumber(contentStr) ||
                titleStr.contains("邮箱") && !ValidateUtil.isEmail(contentStr)) {
            ToastUtils.showLongToast(titleStr + "：" + "格式错误！")
            return true
        }

        return false
    }

    /**
     * A null or empty list counts as nothing uploaded; the toast names the row by its title.
     */
    open fun notUploadImg(pView: View, mgrs: List<String>?): Boolean {
        return if (mgrs.isNullOrEmpty()) {
            ToastUtils.showLongToast(getItemTitle(pView) + "：" + "未上传！")
            true
        } else {
            false
        }
    }

    fun setNspTime(layout: View, time: Long) {
        // A time of 0 clears the field rather than showing the epoch.
        layout.findViewById<TextView>(R.id.time_tv).text = if (time == 0L) "" else timeFormat.format(time)
    }

    override fun onResume() {
        super.onResume()
        // Timing starts on every resume for tracked pages; a pause is needed to report it.
        if (isPageView()) {
            openTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isPageView() && openTime > 0) {
            // Whole seconds, rounded down: a 2,500 ms visit reports "2".
            val openInterval = (System.currentTimeMillis() - openTime) / 1000
            val eventMap = AnalyticsHelper.getInstance().createEventMap()
            eventMap["event_duration"] = openInterval.toString()
            if (!TextUtils.isEmpty(prePageName)) {
                eventMap["pre_page_name"] = prePageName
            }
            AnalyticsHelper.onEvent(this, "APP_PageView", eventMap)
            // Resetting to 0 stops a second pause from reporting the same visit again.
            openTime = 0
        }
    }

    /**
     * Screens are excluded by class-name substring, so any class whose name contains one of these
     * words is excluded as well.
     */
    private fun isPageView(): Boolean {
        val localClassName = localClassName
        return !(localClassName.contains("LoadingActivity") || localClassName.contains("MainActivity") ||
                localClassName.contains("ShareActivity"))
    }

    /**
     * If a woTitleTV view exists, its text is returned even when it is empty; the toolbar_title
     * text is used only when that view is missing.
     */
    open fun getToolbarTitle(): String {
        val ad = findViewById<TextView>(R.id.toolbar_title)
        val title = ad?.text?.toString() ?: ""
        val detail = findViewById<TextView>(R.id.woTitleTV)
        return detail?.text?.toString() ?: title
    }

    fun eventButtonClick(buttonArea: String?, buttonName: String?) {
        val eventMap = AnalyticsHelper.getInstance().createEventMap()
        eventMap["button_area"] = buttonArea
        eventMap["button_name"] = buttonName
        AnalyticsHelper.onEvent(this, "APP_Button_Click", eventMap)
    }

    /**
     * Highlights the trigger text with an up arrow, then shows the popup anchored under the text's
     * grandparent view. When the popup is dismissed, the description color and down arrow are
     * restored.
     */
    open fun showPopWindow(pw: PopupWindow?, tv: TextView?) {
        pw?.run {
            tv?.run {
                setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                ResourceUtils.getDrawable(R.drawable.icon_arrow_up_b).apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    this@run.setCompoundDrawables(null, null, this, null)
                }
            }
            showAsDropDown(tv?.parent?.parent as View)
            setOnDismissListener {
                tv?.apply {
                    setTextColor(ResourceUtils.getColor(R.color.descColor))
                    val drawable = ResourceUtils.getDrawable(R.drawable.arrow_down)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }

    //============================================拍摄和选择本地照片==============================================
    open fun takePhoto() {
        // Opens a single-pick image chooser limited to local content; the result comes back
        // through onActivityResult with the chooser request code.
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*" //先显示 "图片"选择列表
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) //"false"仅可以选择一条数据，"true"多选
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            intent.putExtra(Intent.CATEGORY_OPENABLE, true)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent, "imgChooser"), RESULT_CODE_FILE_CHOOSER)
        } catch (e: Exception) {
            ToastUtils.showShortToast("无法系统相册")
        }
    }

    @SuppressLint("SimpleDateFormat")
    open fun takeCamera() {
        // Nothing happens when no SD card is mounted. Otherwise a new photo file is created and
        // stored in curCameraFile for onActivityResult to read.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
        if (StorageUtil.isSdCardMounted()) {
            curCameraFile = StorageUtil.createPhotoFile()
            var uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on, a file URI cannot be shared, so a content URI is used. Write access
                // is also granted to every app that can handle the capture intent, because which
                // one the user picks is not known yet.
                uri = FileProviderHelper.getUriForFile24(mActivity, curCameraFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                mActivity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                    mActivity.grantUriPermission(it.activityInfo.packageName, uri, Intent
                            .FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            } else {
                uri = Uri.fromFile(curCameraFile)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.putExtra("path", uri)
            // These extras ask for a 1:1 crop at 1024 by 1024 output size; a camera app that does
            // not support them ignores them.
            intent.putExtra("outputX", 1024)// 裁剪后的输出图片宽
            intent.putExtra("outputY", 1024)// 裁剪后的输出图片高
            intent.putExtra("aspectX", 1) // 裁剪的宽比例
            intent.putExtra("aspectY", 1) // 裁剪的高比例

            try {
                startActivityForResult(intent, RESULT_CODE_FILE_CAMERA)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showLongToast("无法打开系统相机")
            }
        }
    }

    /**
     * Shared between takeCamera and the camera branch of onActivityResult; it keeps the most
     * recent capture target.
     */
    private var curCameraFile: File? = null

    //    ================================================动态权限申请===============================================
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for the code stored by the last requestPermission call are handled; other
        // codes are passed to super and nothing else happens.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION)
            } else {
                permissionFail()
                showTipsDialog()
            }
        }
    }

    open fun permissionSuccess(requestCode: Int) {
    }

    /**
     * Stores the code in the companion object, so the value is shared by every screen and the most
     * recent request wins. When everything is already granted, permissionSuccess runs at once with
     * no system prompt.
     */
    fun requestPermission(permissions: Array<String>, requestCode: Int) {
        REQUEST_CODE_PERMISSION = requestCode
        if (checkPermissions(permissions)) {
            permissionSuccess(REQUEST_CODE_PERMISSION)
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION)
        }
    }

    private fun permissionFail() {
        ToastUtils.showShortToast("请至权限中心打开本应用的访问权限")
    }

    /**
     * 检查权限
     */
    private fun checkPermissions(needPermissions: Array<String>): Boolean {
        for (permission in needPermissions) {
            if (PermissionHelper.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 显示缺少权限时的提醒对话框
     */
    private fun showTipsDialog() {
        // The positive button opens this app's system settings page; the negative button only
        // closes the dialog.
        AlertDialog.Builder(mActivity).setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消") { _, _ -> }.setPositiveButton("确定") { _, _ ->
                    startAppSettings()
                }.show()
    }

    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * 确认所有的权限是否都已授权
     */
    private fun verifyPermissions(grantResults: IntArray): Boolean {
        // all returns true for an empty array, so an empty grantResults counts as granted.
        return grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

    companion object {
        /**
         * Starts at 0x99 and is overwritten by each requestPermission call; the two request codes
         * below tell the gallery and camera results apart.
         */
        private var REQUEST_CODE_PERMISSION = 0x99
        private const val RESULT_CODE_FILE_CHOOSER = 4
        private const val RESULT_CODE_FILE_CAMERA = 5
    }
}
