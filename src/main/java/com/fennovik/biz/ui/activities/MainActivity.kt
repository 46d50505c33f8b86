/*
 * Hosts the main bottom-tab screen: it builds the tabs from the comma-style function-control list
 * in BaseInfo and keeps one fragment per tab, showing them by hide and show in a single container.
 * The order tab needs email activation, so ConfirmModel.doGetActive is called and its answer goes
 * to activeListener, which reads pendingAction to tell a startup check (1) from a tab click (2).
 * At startup it also registers for the logout event and shows the two-step guide overlay. It then
 * runs the privacy-policy check, which always ends by querying the discount confirmation. onResume
 * reloads the account at most once a minute, and version results lead to an optional or a forced
 * update dialog.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import app.api.PosApi
import butterknife.OnClick
import callback.ApiError
import callback.ResultCallback
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.BooleanRes
import com.fennovik.biz.entity.login.ActiveRsp
import com.fennovik.biz.manager.bean.DiscountConfirmRes
import com.fennovik.biz.manager.bean.VersionBean
import com.fennovik.biz.model.ConfirmModel
import com.fennovik.biz.ui.fragment.BrowserFragment
import com.fennovik.biz.ui.fragment.HomeFragment
import com.fennovik.biz.ui.fragment.MeFragment
import app.config.BaseInfo
import connectivity.NetworkHelper
import course.CourseFragment
import app.dialog.ExtendedDialogBuilder
import eventbus.Event
import eventbus.EventBus
import eventbus.EventObserver
import eventbus.ThreadMode
import kotlinx.android.synthetic.main.activity_main.*
import cleaner.ActivityCleaner
import net.ApiUrls
import net.BaseApi
import net.CacheStore
import presenter.AccountPresenter
import app.util.StorageUtil
import app.util.StringUtils
import app.util.ToastUtils
import app.util.UpdateHelper
import version.VersionListener
import app.cart.dialog.PrivacyPolicyDialog

/**
 * Reached through the "/app/Main" route; it receives logout events through EventObserver and
 * update checks through VersionListener.
 */
@Route(path = "/app/Main")
open class MainActivity : BaseActivity(), EventObserver.EventListener, VersionListener {

    /**
     * Each tab fragment is created by setupTabs when its code is enabled, or lazily on first click
     * in onClick; null means the tab has not been built yet.
     */
    private var businessFragment: HomeFragment? = null // 生意tab
    private var orderFragment: BrowserFragment? = null // 订货tab
    private var classFragment: CourseFragment? = null // 课堂tab
    private var meFragment: MeFragment? = null // 我的tab

    /**
     * Epoch milliseconds of the last account load; starting at 0 lets the first onResume pass the
     * one-minute throttle.
     */
    private var lastCheckTime: Long = 0 // 上次校验时间
    /**
     * switchFragment hides this fragment before showing the next one, and onBackPressed and
     * onActivityResult use it to decide whether the order fragment gets the call.
     */
    private var currentFragment: BaseFragment? = null // 保存当前的展示的Fragment
    private var pendingAction: Int = 0 // 0: 无动作, 1:初始化动作, 2:点击订货tab的动作
    /**
     * setupTabs fills fragmentList and tabLayouts in the same order, so index i of each list
     * refers to the same tab; the remove...Tab methods shrink only fragmentList.
     */
    private val fragmentList: MutableList<BaseFragment> = ArrayList(6)
    private val tabLayouts: MutableList<View?> = ArrayList()

    /**
     * 返回指定title
     */
    override fun getToolbarTitle(): String {
        // Picks the title by the runtime type of the visible fragment; the business tab and a null
        // fragment both fall to the else branch.
        return when (currentFragment) {
            is BrowserFragment -> "订货"
            is CourseFragment -> "课堂"
            is MeFragment -> "我的"
            else -> "APP首页"
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getStatusBarHeight(): Int = 0

    override fun initLayout() {
        // Must run first: the index lookups below depend on the lists it fills, and they stay
        // empty when the function-control list is null.
        setupTabs()
        if (fragmentList.size > 0) {
            // If the first tab is order and email is not active yet, showing it is deferred; the
            // server answer either shows order or falls back to the last tab, which setupTabs
            // always fills with the me tab.
            if (fragmentList[0] == orderFragment && !BaseInfo.holder.instance.isEmailActive) {
                pendingAction = 1
                ConfirmModel.doGetActive(activeListener)
            } else {
                switchFragment(fragmentList[0], tabLayouts[0])
            }
        }
        // Code 2 from this source is the logout event handled in onEvent.
        EventBus.getInstance().register(this, "login_event_source_name", ThreadMode.MainThread, 2)
        showMainGuide() //显示主页新手引导
        // Starts the privacy-policy check, whose callbacks in turn run the discount-confirm query.
        checkPrivacyPolicy()
    }

    @OnClick(R.id.hsyLayout, R.id.orderLayout, R.id.classLayout, R.id.meLayout)
    fun onClick(view: View) {
        // Each branch creates its fragment on demand when setupTabs did not, switches to it and
        // logs a bottom-navigation click.
        when (view.id) {
            R.id.orderLayout -> {
                // Without a cached activation flag, a progress dialog is shown and the server is
                // asked; pendingAction 2 makes a negative answer open EmailActiveActivity instead
                // of falling back.
                if (BaseInfo.holder.instance.isEmailActive) {
                    if (orderFragment == null) {
                        orderFragment = BrowserFragment.createShoppingFragment()
                    }
                    switchFragment(orderFragment, orderLayout)
                } else {
                    pendingAction = 2
                    showDialog()
                    ConfirmModel.doGetActive(activeListener)
                }
                eventButtonClick("底部导航", "订货")
            }
            R.id.hsyLayout -> {
                if (businessFragment == null) {
                    businessFragment = HomeFragment.newInstance()
                }
                switchFragment(businessFragment, hsyLayout)
                eventButtonClick("底部导航", "生意")
            }
            R.id.classLayout -> {
                if (classFragment == null) {
                    classFragment = CourseFragment.create()
                }
                // Only a fragment that was already attached gets its data reloaded 100 ms later;
                // one created just above is not added yet, so the first open skips this.
                if (null != classFragment && classFragment!!.isAdded) { // 已经添加过
                    view.postDelayed({
                        classFragment?.requestData()
                    }, 100)
                }
                switchFragment(classFragment, classLayout)
                eventButtonClick("底部导航", "课堂")
            }
            R.id.meLayout -> {
                if (meFragment == null) {
                    meFragment = MeFragment.create()
                }
                switchFragment(meFragment, meLayout)
                eventButtonClick("底部导航", "我的")
            }
        }
    }

    /**
     * The result is handled on the UI thread because it switches fragments and starts activities.
     * hideDialog runs on every result, including the initial check where no dialog was shown. A
     * null response or model only falls back to the me tab during the initial check.
     */
    private val activeListener: ConfirmModel.ActiveListener =
        object : ConfirmModel.ActiveListener {
            override fun onGetActiveResult(activeRsp: ActiveRsp?, s: String?) {
                runOnUiThread {
                    hideDialog()
                    if (null == activeRsp || null == activeRsp.model) {
                        if (pendingAction == 1 && fragmentList.size > 0) {
                            switchFragment(fragmentList[fragmentList.size - 1], tabLayouts[tabLayouts.size - 1])
                        }
                        return@runOnUiThread
                    }
                    // Caching the flag lets later order-tab clicks skip the server check.
                    if (activeRsp.model.pIsEmailActive) {
                        BaseInfo.holder.instance.isEmailActive = activeRsp.model.pIsEmailActive
                        switchFragment(orderFragment, orderLayout)
                    } else if (pendingAction == 2) {
                        // Request code 1 is matched in onActivityResult to handle the activation
                        // outcome.
                        startActivityForResult(Intent(mActivity, EmailActiveActivity::class.java), 1)
                    } else if (pendingAction == 1 && fragmentList.size > 0) {
                        // Startup check with an inactive account: e.g. tabs [order, me] lead to
                        // the me tab at the last index.
                        switchFragment(fragmentList[fragmentList.size - 1], tabLayouts[tabLayouts.size - 1])
                    }
                }
            }
        }

    /**
     * Acts only when isUpToDate is 0; isForce then picks the dialog, so isUpToDate 0 with isForce
     * 1 shows the non-cancelable force dialog.
     */
    override fun onVersionResult(model: VersionBean.Model) {
        if (model.isUpToDate == 0) {
            if (model.isForce == 0) { // 可选更新
                showOptionalUpdateDialog(model)
            } else {    // 强制更新
                showForceUpdateDialog(model)
            }
        }
    }

    override fun requestData() {
    }

    override fun onDestroy() {
        // Cookie clearing is wrapped so that a failure cannot skip super.onDestroy and the cleanup
        // after it.
        try {
            BrowserFragment.clearCookies(getMActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        ActivityCleaner.clean(this)
        // Stops any download started by downloadApk.
        UpdateHelper.cancelDownload()
    }

    override fun onResume() {
        super.onResume()
        // The throttle window is 60000 ms, so a resume 30 s after the last load is skipped.
        // lastCheckTime is set only when a load actually starts, so a resume without a token or
        // network tries again next time.
        if (System.currentTimeMillis() - lastCheckTime > 1000 * 60) { // 1分钟内不再去调
            if (!TextUtils.isEmpty(BaseInfo.holder.instance.loginToken) && NetworkHelper.isNetworkAvailable(this)) {
                AccountPresenter(getTransformer(), this).load(BaseInfo.holder.instance.storeCode)
                lastCheckTime = System.currentTimeMillis()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) { // 订货邮箱激活结果回调
            // Result code 2 from the activation screen means activated and shows order; any other
            // result, including a plain back, returns to the first tab.
            if (resultCode == 2) {
                switchFragment(orderFragment, orderLayout)
            } else { // 返回首页
                if (fragmentList.size > 0) {
                    switchFragment(fragmentList[0], tabLayouts[0])
                }
            }
        } else {
            // Other request codes are forwarded only while the order fragment is the visible one.
            if (currentFragment === orderFragment && null != orderFragment) {
                orderFragment?.onFrgActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // The order fragment gets the first chance to consume back; true means it handled it and
        // the activity stays.
        if (null != orderFragment && currentFragment === orderFragment) { // 订货
            if (orderFragment!!.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
        // After the default back handling, every other tracked activity is closed as well.
        AppController.getInstance().finishAllActivities()
    }

    override fun onEvent(event: Event?) {
        if (null == event) {
            return
        }
        // Logout: the push alias is deleted, the login screen opened and this screen finished.
        if ("login_event_source_name" == event.source.name && event.code == 2) {
            JPushInterface.deleteAlias(this, 0)
            startActivity(Intent(mActivity, LoginActivity::class.java))
            finish()
        }
    }

    fun getCurrentFragment(): BaseFragment? {
        return currentFragment
    }

    /**
     * Hides the class tab's bar item and drops its fragment from fragmentList; the view stays in
     * tabLayouts, so switchFragment still clears its selection.
     */
    open fun removeClassTab() {
        if (null != classFragment) {
            fragmentList.remove(classFragment!!)
            val view = findViewById<LinearLayout>(R.id.classLayout)
            if (null != view) {
                view.visibility = View.GONE
            }
        }
    }

    open fun removeBusinessTab() {
        // 切换到"我的"
        val meLayout = findViewById<LinearLayout>(R.id.meLayout)
        // Switches to the me tab before hiding business, so the removed fragment is not left on
        // screen.
        meLayout?.performClick()
        if (null != businessFragment) {
            fragmentList.remove(businessFragment!!)
            val view = findViewById<LinearLayout>(R.id.hsyLayout)
            if (null != view) {
                view.visibility = View.GONE
            }
        }
    }

    open fun removeOrderTab() {
        if (null != orderFragment) {
            fragmentList.remove(orderFragment!!)
            val view = findViewById<LinearLayout>(R.id.orderLayout)
            if (null != view) {
                view.visibility = View.GONE
            }
        }
    }

    companion object

    /**
     * The dialog cannot be cancelled and its only labelled button is the negative "确认", since the
     * positive text is empty. Confirming saves the confirmation without a callback.
     */
    private fun showDiscountConfirmDialog() {
        val builder = ExtendedDialogBuilder(mActivity)
        builder.title = "折扣差确认"
        builder.message =
            "本人/公司理解并同意甲方销售系统中显示的“折扣差”一项实际为作为对本人/公司已勤恳履行作为分销商的义务而给与本人/公司在新订单下抵扣部分应付货款的支持且仅本人/公司下达新订单时方可用于抵扣部分应付货款，在任何情况下不可用于提现、兑换货品等用途。若本人/公司申请结业，本人/公司承诺于结业之日起不再继续经营示例品牌店铺和销售示例品牌产品，亦同意不就“折扣差”向示例品牌（中国）有限公司要求任何权益或权利（包括但不限于现金及/或货品返还等）。"
        builder.isCancelable = false
        builder.positiveText = ""
        builder.negativeText = "确认"
        builder.setNegativeListener {
            PosApi.saveDiscountConfirm(getTransformer(), null)
        }
        builder.create().show()
    }

    private fun checkPrivacyPolicy() {
        // With forceFlag set, the privacy check is skipped and the discount query runs directly.
        if (BaseInfo.holder.instance.forceFlag == true) {
            queryDiscountConfirm()
            return
        }
        // 先验证是否显示过弹框
        val params = BaseApi.createParams()
        // The operator is identified as a store main account by store code, or otherwise as a
        // clerk by login id.
        if (BaseInfo.holder.instance.isStoreAccount) {
            params["operatorType"] = 1 // 操作人角色 1-门店主账号，2-销售员
            params["clientUid"] = BaseInfo.holder.instance.storeCode // 门店编号
        } else {
            params["operatorType"] = 2
            params["clerkMobile"] = BaseInfo.holder.instance.loginId
        }
        params["fmsAppVersion"] = "5.10.0" // APP版本号
        params["operatingTerminal"] = "ANDROID" // 操作平台
        params["privacyPolicyVersion"] = "2024-11-26"
        PosApi.hasPrivacyPolicyLog(params, getTransformer(), object : ResultCallback<BooleanRes?> {
            override fun onSuccess(result: BooleanRes?) {
                // A model of true means the dialog must be shown; agreeing logs the agreement with
                // the same params and then queries the discount confirmation.
                if (result?.model == true) {
                    PrivacyPolicyDialog.create(
                        object : PrivacyPolicyDialog.AgreeListener {
                            override fun onConfirm() {
                                PosApi.addPrivacyPolicyLog(params, getTransformer(), null)
                                queryDiscountConfirm()
                            }
                        }
                    ).show(fragmentManager, "PrivacyPolicy")
                } else { // 不需要显示弹框，直接查询折扣差确认
                    queryDiscountConfirm()
                }
            }

            override fun onError(error: ApiError?) {
                // Errors do not block the chain; the discount query still runs.
                queryDiscountConfirm()
            }
        })
    }

    /**
     * 查询是否确认过折扣差
     */
    private fun queryDiscountConfirm() {
        PosApi.getDiscountConfirm(getTransformer(), object : ResultCallback<DiscountConfirmRes?> {
            override fun onSuccess(result: DiscountConfirmRes?) {
                // A null result or null model counts as not confirmed; an error shows nothing,
                // since onError is empty.
                if (null == result || null == result.model) { // 未确认过，需要展示确认弹框
                    showDiscountConfirmDialog()
                }
            }

            override fun onError(error: ApiError?) {}
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showMainGuide() {
        // The guide is shown until the cached flag is true, which is stored only after both steps
        // are tapped through.
        val isClicked = CacheStore.getInstance().get("MAIN_POS_GUID", false) as Boolean
        if (!isClicked) {
            // Inflates the overlay from the stub; main_pop_layout is looked up only after this.
            val stub = findViewById<ViewStub>(R.id.popViewStub)
            if (stub != null) {
                stub.visibility = View.VISIBLE
            }
            val popLayout = findViewById<LinearLayout>(R.id.main_pop_layout)
            if (popLayout != null) {
                popLayout.visibility = View.VISIBLE
                val pic = findViewById<SimpleDraweeView>(R.id.main_pop_img)
                if (null != pic) {
                    pic.setImageURI(ApiUrls.onFileHost("https://static.example/guide/pos_guid_1.png!500"))
                }
                // Consumes every touch so the screen underneath cannot be used while the guide is
                // up.
                popLayout.setOnTouchListener { _: View?, _: MotionEvent? -> true }
                findViewById<ImageView?>(R.id.main_pop_img)?.setOnClickListener { v: View ->
                    if (v.tag == null) {
                        if (null != pic) {
                            pic.setImageURI(ApiUrls.onFileHost("https://static.example/guide/pos_guid_2.png!500"))
                        }
                        v.tag = "STEP_TWO"
                    } else {
                        popLayout.visibility = View.GONE
                        (popLayout.parent as ViewGroup).removeView(popLayout)
                        CacheStore.getInstance().put("MAIN_POS_GUID", true)
                    }
                }
            }
        }
    }

    private fun setupTabs() {
        // Codes used here are "0100" business, "0200" order and "0500" class; the me tab is always
        // appended last when the list is non-null. Tabs are added in this fixed order, which sets
        // the indexes.
        val funControl = StringUtils.splitToList(BaseInfo.holder.instance.funControlJson)
        if (funControl != null) {
            val appEtupStatus = BaseInfo.holder.instance.appEtupStatus
            // Both closed status values remove order and "0300". Non-store accounts also lose
            // order, so a clerk with "0100","0200","0500" gets business, class and me.
            if ("fmsclosed_etupdisable" == appEtupStatus || "fmsclosed_etupenable" == appEtupStatus) {
                funControl.remove("0200") // 订货
                funControl.remove("0300")
            }
            if (!BaseInfo.holder.instance.isStoreAccount) {
                funControl.remove("0200")
            }
            if (funControl.contains("0100")) { // 设置生意
                val hsyLayout = findViewById<LinearLayout>(R.id.hsyLayout)
                if (hsyLayout != null) {
                    hsyLayout.visibility = View.VISIBLE
                }
                tabLayouts.add(findViewById(R.id.hsyLayout))
                businessFragment = HomeFragment.newInstance()
                fragmentList.add(businessFragment!!)
            } else {
                val hsyLayout = findViewById<LinearLayout>(R.id.hsyLayout)
                hsyLayout?.visibility = View.GONE
            }
            if (funControl.contains("0200")) { // 设置订货
                val orderLayout = findViewById<LinearLayout>(R.id.orderLayout)
                if (orderLayout != null) {
                    orderLayout.visibility = View.VISIBLE
                }
                tabLayouts.add(findViewById(R.id.orderLayout))
                orderFragment = BrowserFragment.createShoppingFragment()
                fragmentList.add(orderFragment!!)
            } else {
                val orderLayout = findViewById<LinearLayout>(R.id.orderLayout)
                orderLayout?.visibility = View.GONE
            }
            if (funControl.contains("0500")) { // 设置课堂
                val classLayout = findViewById<LinearLayout>(R.id.classLayout)
                if (classLayout != null) {
                    classLayout.visibility = View.VISIBLE
                }
                tabLayouts.add(findViewById(R.id.classLayout))
                classFragment = CourseFragment.create()
                fragmentList.add(classFragment!!)
            } else {
                val classLayout = findViewById<LinearLayout>(R.id.classLayout)
                classLayout?.visibility = View.GONE
            }
            val meLayout = findViewById<LinearLayout>(R.id.meLayout)
            if (meLayout != null) {
                meLayout.visibility = View.VISIBLE
            }
            tabLayouts.add(findViewById(R.id.meLayout))
            meFragment = MeFragment.create()
            fragmentList.add(meFragment!!)
        }
    }

    /**
     * A null fragment is ignored. Otherwise one transaction hides the previous fragment if it is
     * attached, adds the new one on first use, shows it and commits.
     */
    private fun switchFragment(fragment: BaseFragment?, currentView: View?) {
        if (null == fragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // 隐藏上一个Fragment
        if (null != currentFragment) {
            if (currentFragment!!.isAdded) {
                currentFragment!!.setFragmentShow(false)
                transaction.hide(currentFragment!!)
            }
        }
        // 设置底部栏状态
        for (tab in tabLayouts) {
            if (null == tab) {
                continue
            }
            // Only the tab whose id matches currentView is selected; a null currentView clears
            // every tab.
            tab.isSelected = (tab.id == currentView?.id)
        }
        // 添加当前选择的Fragment
        if (!fragment.isAdded) {
            transaction.add(R.id.fragmentContainer, fragment)
        }
        transaction.show(fragment).commit()
        currentFragment = fragment
        fragment.setFragmentShow(true)
        // The class tab uses dark status-bar icons on API 23 and up; every other tab resets the
        // flags.
        if (fragment === classFragment) {
            if (null != classFragment) {
                classFragment!!.refreshDataFragmentVisible()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        // When the order tab is shown and code "0201" is enabled, its dialog opens 200 ms later;
        // leaving for any other tab closes that dialog.
        if (fragment is BrowserFragment) { // 订货
            val funControl = StringUtils.splitToList(BaseInfo.holder.instance.funControlJson)
            if (funControl.contains("0201") && currentView != null) {
                currentView.postDelayed({ fragment.openDialog() }, 200)
            }
        } else {
            // 关闭订货页可能存在的弹框
            if (null != orderFragment) {
                orderFragment!!.closeCD()
            }
        }
    }

    private fun showForceUpdateDialog(model: VersionBean.Model) {
        // The update result can arrive after the screen is closing, and showing a dialog then is
        // skipped.
        if (isFinishing || isDestroyed) { // 已经销毁
            return
        }
        val builder = ExtendedDialogBuilder(mActivity)
        builder.title = "发现新版本：" + model.version
        builder.message = model.versionDesc
        builder.isCancelable = false
        // With an empty positive text, the download button is the only visible choice, and the
        // dialog cannot be cancelled.
        builder.positiveText = ""
        builder.negativeText = resources.getString(R.string.update_patch_download_now)
        builder.setPositiveListener {
            ToastUtils.showShortToast("请升级")
        }
        builder.setNegativeListener {
            val installUrl = model.installUrl
            downloadApk(installUrl)
        }
        builder.create().show()
    }

    private fun showOptionalUpdateDialog(model: VersionBean.Model) {
        val builder = ExtendedDialogBuilder(mActivity)
        builder.title = "发现新版本：" + model.version
        builder.message = model.versionDesc
        builder.isCancelable = false
        // Cancel only shows a toast from this code; download starts through downloadApk.
        builder.positiveText = resources.getString(R.string.cancel)
        builder.negativeText = resources.getString(R.string.update_patch_download_now)
        builder.setPositiveListener {
            ToastUtils.showShortToast("请升级")
        }
        builder.setNegativeListener {
            val installUrl = model.installUrl
            downloadApk(installUrl)
        }
        builder.create().show()
    }

    private fun downloadApk(installUrl: String) {
        // An empty install URL shows an error toast and stops. Otherwise the download directory is
        // ensured before UpdateHelper starts, and onDestroy cancels that download.
        if (TextUtils.isEmpty(installUrl)) {
            ToastUtils.showShortToast("版本更新地址异常")
            return
        }
        StorageUtil.ensureDirByType(StorageUtil.DownloadDirType.DOWNLOAD)
        UpdateHelper.downloadAndInstall(installUrl, this)
    }
}
