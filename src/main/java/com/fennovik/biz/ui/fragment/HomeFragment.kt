/*
 * Builds the store home screen and decides which menu entries a store may see and use. requestData
 * loads the banner and the new-store entry check, then calls requestStoreStatus, which starts two
 * account calls and sets pendingRequestCount to 2. Each of the two result callbacks lowers that
 * counter. When it reaches zero, onStoreStatusLoaded rebuilds the menus from
 * BaseInfo.funControlJson and BaseInfo.appEtupStatus, then binds the click listeners. Meanwhile
 * onResume's refreshHomeData polls once a second until the counter is zero, then loads the unread
 * count, the cart count and the eTUP graduating status, which may hide further entries. onClick
 * gates each action on etupStatus, graduatingStatus, isEtupAllowed and the BaseInfo singleton.
 */
package com.fennovik.biz.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.account.AccountActions
import app.adapter.BannerPagerAdapter
import app.api.CartService
import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import app.cart.dialog.ConfirmDialog
import app.config.AuthHelper
import app.config.BaseInfo
import app.dialog.ExtendedDialogBuilder
import app.dialog.ListDialogHelper
import eventbus.Event
import eventbus.EventBus
import eventbus.EventBusSubscriber
import eventbus.ThreadMode
import listener.EtupListener
import listener.StorePassListener
import router.RouterNavigator
import app.util.AnalyticsHelper
import app.util.ClickUtils
import app.util.StringUtils
import app.util.ToastUtils
import common.Logger
import resource.ResourceUtils
import utils.ScreenUtils
import com.tmall.ultraviewpager.UltraViewPager
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.BannerResponse
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.IntRsp
import com.fennovik.biz.entity.StorepassEnterResponse
import com.fennovik.biz.entity.etup.EtupStoreRsp
import com.fennovik.biz.entity.home.IconBean
import com.fennovik.biz.entity.wallet.ZbWalletRsp
import com.fennovik.biz.manager.bean.StoreETupRes
import com.fennovik.biz.model.BannerModel
import com.fennovik.biz.model.CheckStorePassEnterModel
import com.fennovik.biz.model.EtupOpenStoreModel
import com.fennovik.biz.model.MsgModel
import com.fennovik.biz.model.WalletModel
import com.fennovik.biz.ui.activities.BillListActivity
import com.fennovik.biz.ui.activities.BrowserActivity
import com.fennovik.biz.ui.activities.BuySalePackageActivity
import com.fennovik.biz.ui.activities.ContractUploadActivity
import com.fennovik.biz.ui.activities.DeliverySettingActivity
import com.fennovik.biz.ui.activities.ETupOrderActivity
import com.fennovik.biz.ui.activities.GoodsManageActivity
import com.fennovik.biz.ui.activities.MainActivity
import com.fennovik.biz.ui.activities.MemberDataActivity
import com.fennovik.biz.ui.activities.MemberListActivity
import com.fennovik.biz.ui.activities.RecommendInvitationActivity
import com.fennovik.biz.ui.activities.RemindListActivity
import com.fennovik.biz.ui.activities.RewardPlan2020Activity
import com.fennovik.biz.ui.activities.VerificationCheckActivity
import com.fennovik.biz.ui.activities.WalletWebActivity
import com.fennovik.biz.ui.activities.inventory.InventoryActivity
import com.fennovik.biz.ui.activities.inventory.InventoryManagerActivity
import com.fennovik.biz.ui.activities.pass.NewStorePassMainActivity
import com.fennovik.biz.ui.activities.pos.POSScanActivity
import com.fennovik.biz.ui.activities.pos.RetailAfterSaleActivity
import com.fennovik.biz.ui.activities.pos.RetailBillActivity
import com.fennovik.biz.ui.activities.pos.RetailOrderActivity
import kotlinx.android.synthetic.main.home_fragment_layout.*

class HomeFragment : BaseFragment(), MsgModel.UnReadListener,
    EtupOpenStoreModel.ZbEtupOpenStoreListListener, EventBusSubscriber.EventCallback,
    StorePassListener, EtupListener, BannerModel.BannerListener, WalletModel.WalletUrlListener,
    CheckStorePassEnterModel.CheckStorePassEnterListener, View.OnClickListener {
    // Stays null until OnBannerResult gets a non-empty model list; a new BannerPagerAdapter over
    // bannerModels is then stored here and set on ultra_viewpager.
    private var bannerAdapter: PagerAdapter? = null
    // Rebuilt on every refreshMenuVisibility call. Each entry pairs a code from MENU_CODES with
    // the icon at the same index in MENU_ICONS_A or MENU_ICONS_B. Only the order, money, goods,
    // express and poster views read it.
    private var iconList: MutableList<IconBean> = ArrayList()
    // Overwritten by loadEtupStoreInfo from the first returned model, and reset to "1" when that
    // field is null. checkEtupSuspended blocks taps only when the value is exactly "0", so taps
    // pass until the first load says otherwise.
    private var etupStatus: String? = "1" // eTUP 是否停业, 0: 停业, 1: 正常营业
    // eTUP 是否在进行结业申请, 0: 否, 1: 是
    private var graduatingStatus: String? = "0"
    // Must equal the number of store-status calls started in requestStoreStatus. onDepositResult
    // and onEtupStoreResult each subtract one, whatever the response, but never below zero. At zero the menus are
    // rebuilt and refreshHomeData stops waiting.
    private var pendingRequestCount = 2 // 待完成的店铺状态请求数量

    // Holds the factory and the lookup tables that turn permission codes into icons.
    companion object {
        /**
         * Returns a new fragment with no arguments; all its state is loaded later through
         * requestData and onResume.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        // 首页菜单编码
        private val MENU_CODES = arrayOf(
            "0105",
            "0119",
            "0116",
            "0127",
            "0108",
            "0113",
            "0115",
            "0124",
            "0111",
            "0118",
            "0121",
            "0102",
            "0114"
        )
        // 与菜单编码一一对应的图标
        private val MENU_ICONS_A = intArrayOf(
            R.mipmap.ic_home_member,
            R.mipmap.ic_home_customer,
            R.mipmap.ic_home_poster,
            R.mipmap.ic_home_inventory_manager,
            R.mipmap.ic_etup_order,
            R.mipmap.ic_etup_goods,
            R.mipmap.ic_etup_money,
            R.mipmap.ic_etup_express,
            R.mipmap.ic_home_report,
            R.mipmap.ic_home_inventory,
            R.mipmap.ic_home_receive,
            R.mipmap.ic_home_sale_enter,
            R.mipmap.ic_home_etup_auth
        )
        /**
         * Same as MENU_ICONS_A, except indices 2, 4, 5, 6 and 7 (poster, order, goods, money,
         * express) use the gray variants. It is read only in the first branch of
         * refreshMenuVisibility's status switch.
         */
        private val MENU_ICONS_B = intArrayOf(
            R.mipmap.ic_home_member,
            R.mipmap.ic_home_customer,
            R.mipmap.ic_home_poster_gray,
            R.mipmap.ic_home_inventory_manager,
            R.mipmap.ic_etup_order_gray,
            R.mipmap.ic_etup_goods_gray,
            R.mipmap.ic_etup_money_gray,
            R.mipmap.ic_etup_express_gray,
            R.mipmap.ic_home_report,
            R.mipmap.ic_home_inventory,
            R.mipmap.ic_home_receive,
            R.mipmap.ic_home_sale_enter,
            R.mipmap.ic_home_etup_auth
        )
    }

    // OnBannerResult appends each response's models here and passes this same list to the
    // BannerPagerAdapter it creates.
    private val bannerModels: MutableList<BannerResponse.ModelsBean> = ArrayList()

    // BaseFragment inflates this layout; the synthetic view properties used below refer to its
    // ids.
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_layout
    }

    // 微众eTUP 开户认证标识
    private var isEtupAllowed: Boolean = true

    // Shows the eTUP account-authentication prompt. The message depends on isEtupAllowed: a plain
    // string when true, an HTML Spanned with two coloured paragraphs when false. isAuthIngStatus
    // only changes the button label; either way, tapping the button calls startEtupAuth.
    private fun showOpenAuthDialog(isAuthIngStatus: Boolean) {
        val builder = ExtendedDialogBuilder(activity)
        builder.setTitle("eTUP微店开户认证")
        // The two branches have different types (String and Spanned), so msg is inferred as
        // CharSequence, which setMessage receives.
        val msg =
            if (isEtupAllowed) "您当前门店尚未开通eTUP微享店。只差一步赶快去认证吧，即可开通线上微店！" else Html.fromHtml(
                "<font color=#43484b>eTUP微店指定银行调整为苏宁银行。请及时处理微众银行余额。</font><br></br><br></br><font color=#ec6868>点击“去认证”则默认您同意切换苏宁银行。</font>"
            )
        builder.setMessage(msg)
        builder.setNegativeText(if (isAuthIngStatus) "认证中，继续开通苏宁钱包" else "去认证")
        builder.setCancelable(true)
        // The negative button is the only action wired here; cancelling the dialog closes it
        // without starting authentication.
        builder.setNegativeListener { startEtupAuth() }
        builder.create().show()
    }

    // Called from both status callbacks; it acts only while the counter is at zero. Click listeners
    // are bound here, so the menus do not respond to taps until the first status load completes.
    private fun onStoreStatusLoaded() {
        if (pendingRequestCount == 0) {
            // Closes the loading dialog that requestStoreStatus opened. This runs only once both
            // status callbacks have arrived.
            hideDialog()
            AuthHelper.refreshAuthState()
            // Menus are rebuilt before listeners are bound, so the first taps act on entries whose
            // visibility already reflects the new status.
            refreshMenuVisibility()
            bindClickListeners()
        }
    }

    // Waits for the store status before loading the badge and status data. While
    // pendingRequestCount is above zero it posts itself again on the main looper after 1000 ms.
    // Once the counter is zero it runs the three loads once and stops posting.
    private fun refreshHomeData() {
        if (pendingRequestCount == 0) {
            // The result comes back through onMsgUnReadCountResult, which shows or hides msg_count
            // and home_radio.
            MsgModel.doGetMsgUnReadCount(this)
            loadRetailBillCount()
            // Runs after refreshMenuVisibility has already set the menus, so the hiding it does
            // for suspended or graduating stores lands on top of the permission-based layout.
            loadEtupStoreInfo()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ refreshHomeData() }, 1000)
        }
    }


    // Turns the permission codes from funControlJson into the visible home menus. First, the
    // appEtupStatus switch removes codes the status forbids and fills iconList. Then each menu
    // group is shown when any of its codes remains, and each child follows its own code. A status
    // matching none of the branches leaves the list unpruned and iconList empty, so no icons are
    // changed.
    private fun refreshMenuVisibility() {
        iconList.clear()
        val baseInfo = BaseInfo.instance
        val isBackup = baseInfo.isRetailStore
        // A mutable list of codes. MutableList.remove on a code that is absent just returns false,
        // so the repeated removals below do nothing on lists that lack the code.
        val menuPermissions = StringUtils.splitToList(baseInfo.funControlJson)
        val storeFmsStoreStatus = baseInfo.appEtupStatus
        // Each branch edits menuPermissions in place. Everything after the switch reads only the
        // pruned list and iconList, not the raw status.
        when (storeFmsStoreStatus) {
            "fmsopen_etupdisable_depositno",
            "fmsopen_etupdisable_depositok",
            "fmsopen_etup_stop_auth_no",
            "fmsopen_etup_openning" -> {
                // When fmsStoreStatus equals this literal, the report (0111) and inventory (0118)
                // entries are dropped, whatever isRetailStore is.
                if (baseInfo.fmsStoreStatus == "初始状态") {
                    menuPermissions.remove("0111")
                    menuPermissions.remove("0118")
                }
                // Stores that are not retail stores lose the eTUP management codes and the
                // report/contract codes in these not-yet-open states.
                if (isBackup == false) {
                    menuPermissions.remove("0108")
                    menuPermissions.remove("0113")
                    menuPermissions.remove("0115")
                    menuPermissions.remove("0124")
                    menuPermissions.remove("0124")
                    menuPermissions.remove("0111")
                    menuPermissions.remove("0122")
                }
                // Matching uses String.contains, so a permission matches a code that contains it
                // as a substring. For example, permissions [0105, 0108] give IconBean(0105,
                // ic_home_member) and IconBean(0108, ic_etup_order_gray) from MENU_ICONS_B.
                // iconList follows the order of menuPermissions.
                for (i in menuPermissions.indices) {
                    for (j in MENU_CODES.indices) {
                        if (MENU_CODES[j].contains(menuPermissions[i])) {
                            iconList.add(IconBean(MENU_CODES[j], MENU_ICONS_B[j]))
                        }
                    }
                }
                // 0126 is not in MENU_CODES, so removing it after the loop only affects the
                // service group check further down, hiding home_recommend_invitation.
                menuPermissions.remove("0126")
            }
            "fmsopen_etupenable" -> {
                // This status keeps the coloured MENU_ICONS_A icons and drops only the eTUP bar
                // code 0114.
                Logger.debug("-------------------FMS首订，营业中歇业，eTup已开户------------------" + baseInfo.fmsStoreStatus)
                menuPermissions.remove("0114")
                if (isBackup == false) {
                    menuPermissions.remove("0111")
                    menuPermissions.remove("0122")
                }
                for (i in menuPermissions.indices) {
                    for (j in MENU_CODES.indices) {
                        if (MENU_CODES[j].contains(menuPermissions[i])) {
                            iconList.add(IconBean(MENU_CODES[j], MENU_ICONS_A[j]))
                        }
                    }
                }
            }
            "fmsclosed_etupenable" -> {
                // In this closed status the activity loses its order and class tabs, and most home
                // sections are hidden before the menu list is reduced.
                Logger.debug("-------------------FMS已结业，eTup开过户------------------------" + baseInfo.fmsStoreStatus)

                menuPermissions.remove("0124")
                menuPermissions.remove("0111")
                menuPermissions.remove("0118")
                menuPermissions.remove("0122")

                (mActivity as MainActivity).removeOrderTab()
                (mActivity as MainActivity).removeClassTab()
                // Runs before the visibility checks below, which can make some of these views
                // visible again when their codes survive.
                hideHomeLayouts()

                // Keeps only codes 0108 and 0115. For example, permissions [0105, 0108, 0115,
                // 0119] leave iconList with two coloured entries, and menuPermissions becomes
                // [0108, 0115].
                val newMenuPermissions: MutableList<String> = ArrayList(5)
                for (i in menuPermissions.indices) {
                    for (j in MENU_CODES.indices) {
                        if (MENU_CODES[j].contains(menuPermissions[i])) {
                            if (MENU_CODES[j] == "0108" || MENU_CODES[j] == "0115") {
                                iconList.add(IconBean(MENU_CODES[j], MENU_ICONS_A[j]))
                                newMenuPermissions.add(menuPermissions[i])
                            }
                        }
                    }
                }
                // The list is replaced in place with the filtered copy, because the code below
                // reads menuPermissions, not newMenuPermissions.
                menuPermissions.clear()
                menuPermissions.addAll(newMenuPermissions)
                menuPermissions.remove("0126")
            }
            "fmsclosed_etupdisable" -> {
                // No icons are collected in this branch, and the business, order and class tabs
                // are removed from the activity. Only codes not listed here survive, such as the
                // report entries other than 0111 and 0118.
                Logger.debug("-------------------FMS已结业，eTup未开户------------------------" + baseInfo.fmsStoreStatus)
                menuPermissions.remove("0105")
                menuPermissions.remove("0119")
                menuPermissions.remove("0116")
                menuPermissions.remove("0104")
                menuPermissions.remove("0113")
                menuPermissions.remove("0124")
                menuPermissions.remove("01231")
                menuPermissions.remove("01232")
                menuPermissions.remove("01233")
                menuPermissions.remove("01234")
                menuPermissions.remove("0125")
                menuPermissions.remove("0111")
                menuPermissions.remove("0118")
                menuPermissions.remove("0121")
                menuPermissions.remove("0102")
                menuPermissions.remove("0114")

                (mActivity as MainActivity).removeBusinessTab()
                (mActivity as MainActivity).removeOrderTab()
                (mActivity as MainActivity).removeClassTab()
                hideHomeLayouts()
                menuPermissions.remove("0126")
                menuPermissions.remove("0127")
            }
            "fmsopen_etup_stop_auth_success" -> {
                // Stopped-eTUP state: goods, express and the invitation code go, but 0108 and 0115
                // stay, using coloured icons from MENU_ICONS_A.
                Logger.debug("-------------------FMS首订，营业中歇业，etup停用----------" + baseInfo.fmsStoreStatus)
                menuPermissions.remove("0114")
                menuPermissions.remove("0113")
                menuPermissions.remove("0124")
                menuPermissions.remove("0126")
                if (isBackup == false) {
                    menuPermissions.remove("0111")
                    menuPermissions.remove("0122")
                }
                for (i in menuPermissions.indices) {
                    for (j in MENU_CODES.indices) {
                        if (MENU_CODES[j].contains(menuPermissions[i])) {
                            iconList.add(IconBean(MENU_CODES[j], MENU_ICONS_A[j]))
                        }
                    }
                }
            }
        }
        // 根据菜单设置图标
        for (code in iconList) {
            // Only these five codes set an icon. Other codes in iconList, such as 0105 or 0119,
            // keep the drawable from the layout.
            when (code.code) {
                "0108" -> setMenuTopIcon(home_eTUP_order, code.imageId)
                "0115" -> setMenuTopIcon(home_eTUP_money, code.imageId)
                "0113" -> setMenuTopIcon(home_eTUP_goods, code.imageId)
                "0124" -> setMenuTopIcon(home_eTUP_express, code.imageId)
                "0116" -> setMenuTopIcon(home_menu_poster, code.imageId) // 海报定制
            }
        }
        // eTUP 是否停业, 0: 停业, 1: 正常营业
        if ("0" == baseInfo.etupStoreStatus) {
            // Removing 0126 here hides the recommend-invitation entry whenever BaseInfo reports
            // the eTUP store status as "0", in any branch.
            Logger.debug("===========eTUP暂停营业===================")
            menuPermissions.remove("0126")
        }
        // When isEtupAllowed is false, the four eTUP entries get their coloured icons back,
        // overriding any gray ones set from MENU_ICONS_B above.
        if (!isEtupAllowed) {
            if (iconList.size > 0) {
                for (code in iconList) {
                    when (code.code) {
                        "0108" -> setMenuTopIcon(home_eTUP_order, R.mipmap.ic_etup_order)
                        "0115" -> setMenuTopIcon(home_eTUP_money, R.mipmap.ic_etup_money)
                        "0113" -> setMenuTopIcon(home_eTUP_goods, R.mipmap.ic_etup_goods)
                        "0124" -> setMenuTopIcon(home_eTUP_express, R.mipmap.ic_etup_express)
                    }
                }
            }
        }
        // 营销工具菜单
        if (!menuPermissions.contains("0105") && !menuPermissions.contains("0119") && !menuPermissions.contains("0116") && !menuPermissions.contains(
                "0127"
            )
        ) {
            // The marketing row is hidden when none of 0105, 0119, 0116 or 0127 remain. The header
            // then takes screen width / 1.84; for a 1080 px width that is 586 px.
            home_marketing_layout?.visibility = View.GONE
            // The height is set inside post so it runs on a later pass of the view's message
            // queue, after the current layout work.
            home_head?.post { // 调整头部图片信息栏高度
                home_head.layoutParams.height = (ScreenUtils.getScreenWidth() / 1.84f).toInt()
            }
        } else {
            home_marketing_layout?.visibility = View.VISIBLE
            home_head?.post { // 调整头部图片信息栏高度
                // With the marketing row visible, the header gets an extra 50dp. For example, 586
                // px plus dpToPx(50) gives 736 px at 3x density.
                val lp = home_head?.layoutParams
                lp?.height =
                    (ScreenUtils.getScreenWidth() / 1.84f + ScreenUtils.dpToPx(50f)).toInt()
            }
            // 会员
            home_menu_member?.visibility =
                if (menuPermissions.contains("0105")) View.VISIBLE else View.GONE
            // 客户
            home_menu_customer?.visibility =
                if (menuPermissions.contains("0119")) View.VISIBLE else View.GONE
            // 海报定制
            home_menu_poster?.visibility =
                if (menuPermissions.contains("0116")) View.VISIBLE else View.GONE
            // 库存管理
            home_inventory_manager?.visibility =
                if (menuPermissions.contains("0127")) View.VISIBLE else View.GONE
        }
        // A stopped eTUP store shows the poster entry grayed out and reveals eTUPInfoView, but
        // only if the poster code survived.
        if ("fmsopen_etup_stop_auth_success" == baseInfo.appEtupStatus) {
            menuPermissions.remove("0126")
            if (menuPermissions.contains("0116")) {
                setMenuTopIcon(home_menu_poster, R.mipmap.ic_home_poster_gray)
                eTUPInfoView?.visibility = View.VISIBLE
            }
        }
        // The eTUP bar shows when 0114 survives. The eTUP management section hidden here for
        // non-retail stores can be shown again by the block at the next check whenever 0108, 0115,
        // 0113 or 0124 remain.
        if (menuPermissions.contains("0114")) {
            home_eTUP_bar_info?.visibility = View.VISIBLE
            if (baseInfo.isRetailStore == false) {
                home_manager_eTUP_title?.visibility = View.GONE
                home_manager_eTUP_layout?.visibility = View.GONE
            }
        } else {
            home_eTUP_bar_info?.visibility = View.GONE
            // 已下首订未开业时不展示eTUP管理菜单
            if (baseInfo.isRetailStore == false && "已下首订未开业" == baseInfo.fmsStoreStatus) {
                home_manager_eTUP_title?.visibility = View.GONE
                home_manager_eTUP_layout?.visibility = View.GONE
            }
        }
        // eTUP管理菜单
        if (menuPermissions.contains("0108") || menuPermissions.contains("0115") || menuPermissions.contains(
                "0113"
            ) || menuPermissions.contains("0124")
        ) {
            // Each eTUP child follows its own code, so the section can show with only some of its
            // four entries.
            home_manager_eTUP_title?.visibility = View.VISIBLE
            home_manager_eTUP_layout?.visibility = View.VISIBLE
            home_eTUP_order?.visibility = if (menuPermissions.contains("0108")) View.VISIBLE else View.GONE
            home_eTUP_money?.visibility = if (menuPermissions.contains("0115")) View.VISIBLE else View.GONE
            home_eTUP_goods?.visibility = if (menuPermissions.contains("0113")) View.VISIBLE else View.GONE
            home_eTUP_express?.visibility = if (menuPermissions.contains("0124")) View.VISIBLE else View.GONE
        } else {
            home_manager_eTUP_title?.visibility = View.GONE
            home_manager_eTUP_layout?.visibility = View.GONE
        }
        // 零售管理
        if (menuPermissions.contains("01231") || menuPermissions.contains("01232") || menuPermissions.contains(
                "01233"
            ) || menuPermissions.contains("01234")
        ) {
            // The retail group depends only on the four 0123x codes. Only the
            // fmsclosed_etupdisable branch strips them.
            home_manage_retail_title?.visibility = View.VISIBLE
            home_manage_retail_layout?.visibility = View.VISIBLE
            home_retail_bill_Layout?.visibility =
                if (menuPermissions.contains("01231")) View.VISIBLE else View.GONE
            home_retail_order?.visibility = if (menuPermissions.contains("01232")) View.VISIBLE else View.GONE
            home_retail_after_sale?.visibility =
                if (menuPermissions.contains("01233")) View.VISIBLE else View.GONE
            home_retail_scan?.visibility = if (menuPermissions.contains("01234")) View.VISIBLE else View.GONE
        } else {
            home_manage_retail_title?.visibility = View.GONE
            home_manage_retail_layout?.visibility = View.GONE
        }
        // 服务管理
        if (menuPermissions.contains("0125") || menuPermissions.contains("0126") || menuPermissions.contains(
                "0104"
            )
        ) {
            // 0126 may already have been removed by the status branches or the etupStoreStatus
            // check, which hides the invitation entry while leaving the group visible if 0125 or
            // 0104 remain.
            home_manage_service_title?.visibility = View.VISIBLE
            home_manage_service_layout?.visibility = View.VISIBLE
            home_verification_check?.visibility = if (menuPermissions.contains("0125")) View.VISIBLE else View.GONE
            home_recommend_invitation?.visibility =
                if (menuPermissions.contains("0126")) View.VISIBLE else View.GONE
            home_filter_remind?.visibility = if (menuPermissions.contains("0104")) View.VISIBLE else View.GONE
        } else {
            home_manage_service_title?.visibility = View.GONE
            home_manage_service_layout?.visibility = View.GONE
        }
        // 数据填报
        if (menuPermissions.contains("0111") || menuPermissions.contains("0118") || menuPermissions.contains(
                "0122"
            )
        ) {
            // The report group shows when any of 0111, 0118 or 0122 remain; the scan below may
            // still hide it.
            home_report_layout?.visibility = View.VISIBLE
            home_menu_report?.visibility = if (menuPermissions.contains("0111")) View.VISIBLE else View.GONE
            home_menu_inventory?.visibility = if (menuPermissions.contains("0118")) View.VISIBLE else View.GONE
            homeContractLayout?.visibility = if (menuPermissions.contains("0122")) View.VISIBLE else View.GONE
        } else {
            home_report_layout?.visibility = View.GONE
        }
        // 子菜单全部隐藏时隐藏整个区域
        if (home_report_layout != null
            && home_report_layout.visibility == View.VISIBLE
        ) {
            // Hides the report area when no direct child of home_report_menu_layout is VISIBLE.
            // For example, a layout whose children are all GONE leaves isGone true and sets the
            // area to GONE.
            var isGone = true
            val count = if (home_report_menu_layout == null) 0 else home_report_menu_layout.childCount
            // getChildAt returns null for indices that have no child, and the null check skips
            // them.
            for (i in 0..count) {
                val child: View? = home_report_menu_layout?.getChildAt(i)
                if (child != null) {
                    if (child.visibility == View.VISIBLE) {
                        isGone = false
                        break
                    }
                }
            }
            home_report_layout?.visibility = if (isGone) View.GONE else View.VISIBLE
        }
    }


    // Opens the wallet only when isEtupAllowed is true or etupResultCode equals "9000"; otherwise
    // it shows a toast. Both allowed paths show the loading dialog, which onWalletSuNingResult
    // closes.
    private fun requestWallet() {
        if (isEtupAllowed) {
            showDialog()
            WalletModel.doGetWalletSuNing(this)
        } else if ("9000" == BaseInfo.instance.etupResultCode) {
            showDialog()
            WalletModel.doGetWalletSuNing(this)
        } else {
            ToastUtils.showShortToast("开户后可用")
        }
    }

    /**
     * 认证授权
     */
    private fun startEtupAuth() {
        // Picks the account holder name and requests the authentication URL. The result arrives in
        // onZbEtupOpenStoreResult.
        val baseInfo = BaseInfo.instance
        // A blank or null pOrganName2 stops here with a toast, so the !! on the next line only
        // runs on a non-blank value.
        if (StringUtils.isBlank(baseInfo.baseInfo?.pOrganName2)) {
            ToastUtils.showShortToast("当前门店暂无可选开户人，请联系IT管理员")
        } else {
            val storePret: String = baseInfo.baseInfo?.pOrganName2!!
            // Splits on single spaces. With one token that token is used. With more tokens the
            // first is dropped and blank ones are skipped, so "a b c" yields [b, c], and "a  b"
            // (two spaces) yields [b].
            val pres = storePret.split(" ").toTypedArray()
            val names: MutableList<String> = ArrayList()
            if (pres.size == 1) {
                names.add(pres[0])
            } else if (pres.size > 1) {
                for (j in 1 until pres.size) {
                    if (!StringUtils.isBlank(pres[j])) {
                        names.add(pres[j])
                    }
                }
            }
            // Exactly one name requests the URL at once. Any other count, including zero (for
            // example "a " splits into [a, ""] and leaves nothing), opens the selection dialog
            // instead.
            if (names.size == 1) {
                showDialog()
                EtupOpenStoreModel.doGetZbEtupAuthUrl(this, names[0])
            } else {
                // The first lambda does nothing; the last one receives the chosen name and
                // requests the URL for it.
                ListDialogHelper.showListDialog(activity,
                    "请选择开户人名称",
                    names,
                    false, { _, _ ->
                    },
                    { item ->
                        showDialog()
                        EtupOpenStoreModel.doGetZbEtupAuthUrl(this, item)
                    })
            }
        }
    }


    /**
     * 未开通eTUP
     */
    private fun showUnopenedNotice() {
        // Shows the not-yet-open notice for non-retail stores in three of the unopened statuses.
        // Retail stores, and any other status, get no feedback.
        val baseInfo = BaseInfo.instance
        val isBackup = baseInfo.isRetailStore
        if (isBackup == false) {
            val storeFmsStoreStatus = baseInfo.appEtupStatus
            when (storeFmsStoreStatus) {
                "fmsopen_etupdisable_depositno" -> {
                    ToastUtils.showShortToast("当前门店尚未提交保证金，请及时通知店长缴纳。")
                    return
                }
                "fmsopen_etup_openning",
                "fmsopen_etupdisable_depositok" -> {
                    val builder1 = ExtendedDialogBuilder(
                        activity
                    )
                    builder1.setTitle("温馨提示")
                    builder1.setMessage("您当前门店尚未开通eTUP微享店。只差一步赶快提醒店长去认证吧，即可开通线上微店！")
                    builder1.setNegativeText(resources.getString(R.string.dialog_known))
                    // The dialog cannot be dismissed by back or an outside tap; only the
                    // empty-listener button closes it.
                    builder1.setCancelable(false)
                    builder1.setNegativeListener {

                    }
                    builder1.create().show()
                    return
                }
                "fmsopen_etup_stop_auth_no" -> {
                    ToastUtils.showShortToast("当前门店尚未开通eTUP线上购物，如需开通，请联系相关负责人")
                    return
                }
            }
        }
    }

    // Used by both closed-store branches. Reward and quotas become INVISIBLE rather than GONE, so
    // their space in the layout stays reserved.
    private fun hideHomeLayouts() {
        home_new_store_layout?.visibility = View.GONE // 隐藏新店通道
        ultra_viewpager?.visibility = View.GONE // 隐藏Banner
        home_menu_reward?.visibility = View.INVISIBLE // 隐藏奖励方案
        home_menu_quotas?.visibility = View.INVISIBLE
        home_banner_sales_io?.visibility = View.GONE // 隐藏进销存
        home_banner_member?.visibility = View.GONE // 隐藏会员招募趋势
        home_report_layout?.visibility = View.GONE // 隐藏数据填报
        home_eTUP_bar_info?.visibility = View.GONE
        homeContractLayout?.visibility = View.GONE
        home_inventory_manager?.visibility = View.GONE // 隐藏库存管理
    }

    // Hides the badge first, so a failed call, a null response or a null model leaves it hidden. A
    // count above 99 shows "99+", and a negative count is raised to 0: 150 gives "99+", -3 gives
    // "0".
    private fun loadRetailBillCount() {
        home_retail_bill_tip?.visibility = View.GONE
        CartService.getCartNum(getTransformer(), object : ResultCallback<IntRsp?> {
            override fun onSuccess(rsp: IntRsp?) {
                if (rsp == null) {
                    return
                }
                val cartCount = rsp.model
                if (cartCount != null) {
                    val count = cartCount.toInt()
                    home_retail_bill_tip?.visibility = View.VISIBLE
                    home_retail_bill_tip?.text =
                        if (count > 99) "99+" else 0.coerceAtLeast(count).toString()
                }
            }

            // Failures are ignored; the badge stays hidden from the reset above.
            override fun onFailure(error: ApiError?) = Unit
        })
    }

    // Reads only the first model from the graduating-status call and stores its two flags in
    // etupStatus and graduatingStatus, defaulting null fields. Nothing changes on failure, a null
    // response or an empty list.
    private fun loadEtupStoreInfo() {
        PosApi
            .getGraduatingEtupStatus(getTransformer(), object : ResultCallback<StoreETupRes?> {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(res: StoreETupRes?) {
                    if (res != null) {
                        res.models?.let {
                            if (it.size > 0) {
                                etupStatus = it[0].pEtupStauts
                                if (etupStatus == null) {
                                    etupStatus = "1"
                                }

                                graduatingStatus = it[0].isGraduationing
                                if (graduatingStatus == null) {
                                    graduatingStatus = "0"
                                }

                                if ("0" == etupStatus) {
                                    Logger.debug("=======graduatingEtupStatus===================eTUP暂停营业")
                                    // If etupTitleTV is null the safe call skips postDelayed, and
                                    // none of the suspended-state changes run.
                                    etupTitleTV?.postDelayed({
                                        setMenuTopIcon(
                                            home_menu_member,
                                            R.mipmap.ic_home_member_stop
                                        )
                                        setMenuTopIcon(
                                            home_menu_poster,
                                            R.mipmap.ic_home_poster_stop
                                        )
                                        home_recommend_invitation?.visibility = View.GONE
                                        eTUPInfoView?.visibility = View.VISIBLE
                                        eTUPInfoView?.text = "eTUP暂停营业"
                                        home_eTUP_goods?.visibility = View.GONE
                                        home_eTUP_express?.visibility = View.GONE
                                    }, 50)
                                }

                                if ("1" == graduatingStatus) {
                                    graduationingInfoView?.visibility = View.VISIBLE
                                    // A graduating store loses the marketing row, the service
                                    // group and most eTUP and retail entries, and the activity
                                    // drops its order tab. The header gets fresh LinearLayout
                                    // params at width / 1.84, replacing the taller size set by
                                    // refreshMenuVisibility.
                                    graduationingInfoView?.postDelayed({ home_marketing_layout?.visibility = View.GONE
                                        home_head?.layoutParams = LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            (ScreenUtils.getScreenWidth() / 1.84f).toInt()
                                        )
                                        eTUPInfoView?.visibility = View.GONE
                                        home_eTUP_bar_info?.visibility = View.GONE
                                        if (BaseInfo.instance.isRetailStore == false) {
                                            home_eTUP_money?.visibility = View.GONE
                                        }
                                        home_eTUP_goods?.visibility = View.GONE
                                        home_eTUP_express?.visibility = View.GONE
                                        home_retail_bill_Layout?.visibility = View.GONE
                                        home_retail_order?.visibility = View.GONE
                                        home_retail_scan?.visibility = View.GONE // 零售菜单隐藏
                                        home_manage_service_title?.visibility = View.GONE
                                        home_manage_service_layout?.visibility =
                                            View.GONE
                                        (mActivity as MainActivity).removeOrderTab() // 底部tab去掉订单
                                    }, 50)
                                } else {
                                    // Title text is set only when the store is not graduating; a
                                    // graduating store keeps the layout's text.
                                    etupTitleTV?.text = "营销工具"
                                }
                            }
                        }
                    }
                }

                // A failed call keeps the previous etupStatus and graduatingStatus, so click
                // gating uses the last known values.
                override fun onFailure(error: ApiError?) = Unit
            })
    }

    // Runs the action unless isEtupAllowed is true and appEtupStatus is one of four unopened
    // statuses. In that case non-retail stores get a toast or dialog and retail stores get
    // nothing. For example, isEtupAllowed false always runs it; true with fmsopen_etupenable also
    // runs it.
    private fun runIfEtupOpened(runnable: Runnable?) {
        val baseInfo = BaseInfo.instance
        val etupStatus = baseInfo.appEtupStatus
        if (isEtupAllowed && ("fmsopen_etupdisable_depositok" == etupStatus || "fmsopen_etupdisable_depositno" == etupStatus || "fmsopen_etup_openning" == etupStatus || "fmsopen_etup_stop_auth_no" == etupStatus)) {
            if (baseInfo.isRetailStore == false) {
                val storeFmsStoreStatus = baseInfo.appEtupStatus
                when (storeFmsStoreStatus) {
                    "fmsopen_etupdisable_depositno" -> {
                        ToastUtils.showShortToast("当前门店尚未提交保证金，请及时通知店长缴纳。")
                        return
                    }
                    "fmsopen_etup_openning",
                    "fmsopen_etupdisable_depositok" -> {
                        val builder1 = ExtendedDialogBuilder(
                            activity
                        )
                        builder1.setTitle("温馨提示")
                        builder1.setMessage("您当前门店尚未开通eTUP微享店。只差一步赶快提醒店长去认证吧，即可开通线上微店！")
                        builder1.setNegativeText(resources.getString(R.string.dialog_known))
                        builder1.setCancelable(false)
                        builder1.setNegativeListener {

                        }
                        builder1.create().show()
                        return
                    }
                    "fmsopen_etup_stop_auth_no" -> {
                        ToastUtils.showShortToast("当前门店尚未开通eTUP线上购物，如需开通，请联系相关负责人")
                        return
                    }
                }
            }
        } else {
            runnable?.run()
        }
    }


    // Returns true and shows a dialog without a positive button when etupStatus is "0"; callers
    // return early on true.
    private fun checkEtupSuspended(): Boolean {
        if ("0" == etupStatus) {
            ConfirmDialog(
                mActivity,
                "专卖店eTUP已被暂停营业，如有疑问可联系所属员工"
            ).setPositiveVisible(
                false
            ).show()
            return true
        }
        return false
    }

    // Same pattern for graduatingStatus equal to "1", with the closing-application message.
    private fun checkGraduating(): Boolean {
        if ("1" == graduatingStatus) {
            ConfirmDialog(
                mActivity,
                "专卖店正在进行结业申请，如有疑问可联系所属员工"
            ).setPositiveVisible(
                false
            ).show()
            return true
        }
        return false
    }

    // Sets up the static parts of the screen before any data load. The report area starts visible
    // only for retail stores. The closed-store dialog is shown at once, and status refresh events
    // are registered on the main thread. The banner height is width / 3.14 (343 px for 1080).
    // isEtupAllowed becomes false only when etupWeizhongResultCode equals "9100", and this must
    // happen before the first menu rebuild reads it.
    override fun initLayout() {
        // 数据填报
        home_report_layout?.visibility =
            if (BaseInfo.instance.isRetailStore) View.VISIBLE else View.GONE
        showClosedNotice()
        EventBus.getInstance().register(this, "etup_status_refresh", ThreadMode.MainThread, 1)
        ultra_viewpager?.layoutParams?.height = (ScreenUtils.getScreenWidth() / 3.14f).toInt()
        ultra_viewpager?.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        ultra_viewpager?.initIndicator()
        ultra_viewpager?.indicator
            ?.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            ?.g(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3f, ultra_viewpager.resources.displayMetrics
                ).toInt()
            )
        ultra_viewpager?.setInfiniteLoop(false)
        // 微众eTUP 开户认证标识
        isEtupAllowed = "9100" != BaseInfo.instance.etupWeizhongResultCode
    }

    // Every view routes to onClick. It is called on each completed status load, and
    // setOnClickListener replaces the previous listener, so repeated binding leaves one listener
    // per view.
    private fun bindClickListeners() {
        hone_message?.setOnClickListener(this)
        msg_count?.setOnClickListener(this)
        home_radio?.setOnClickListener(this)
        home_new_store_btn?.setOnClickListener(this)
        home_banner_sales_io?.setOnClickListener(this)
        home_banner_member?.setOnClickListener(this)
        home_menu_member?.setOnClickListener(this)
        home_menu_customer?.setOnClickListener(this)
        home_menu_poster?.setOnClickListener(this)
        home_inventory_manager?.setOnClickListener(this)
        home_eTUP_bar_info?.setOnClickListener(this)
        home_eTUP_order?.setOnClickListener(this)
        home_eTUP_money?.setOnClickListener(this)
        home_eTUP_goods?.setOnClickListener(this)
        home_eTUP_express?.setOnClickListener(this)
        home_retail_bill?.setOnClickListener(this)
        home_retail_order?.setOnClickListener(this)
        home_retail_after_sale?.setOnClickListener(this)
        home_retail_scan?.setOnClickListener(this)
        home_verification_check?.setOnClickListener(this)
        home_recommend_invitation?.setOnClickListener(this)
        home_filter_remind?.setOnClickListener(this)
        home_menu_report?.setOnClickListener(this)
        home_menu_inventory?.setOnClickListener(this)
        homeContractLayout?.setOnClickListener(this)
        home_menu_planning?.setOnClickListener(this)

        home_menu_reward?.setOnClickListener(this)
        home_menu_quotas?.setOnClickListener(this)
    }

    // Adds the "From" extra with value MAIN_HOME; entries opened with a bare startActivity do not
    // carry it.
    private fun openPage(cls: Class<*>) {
        val intent = Intent(mActivity, cls)
        intent.putExtra("From", "MAIN_HOME")
        startActivity(intent)
    }

    // Only events whose tag key matches the registered key and whose code is 1 trigger a reload,
    // which resets the counter and rebuilds the menus when both results return.
    override fun onEventReceived(event: Event) {
        if ("etup_status_refresh" == event.tag.key) {
            if (event.code == 1) {
                requestStoreStatus()
            }
        }
    }

    // Taps that ClickUtils.isFastClick reports as too close together are dropped before any
    // dispatch.
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.hone_message,
            R.id.msg_count,
            R.id.home_radio -> {
                // All three message views open the same route; the analytics label tells the icon
                // apart from the two badge views.
                RouterNavigator.getInstance().route("/app/Message").navigation()
                AnalyticsHelper.onEvent(
                    mActivity,
                    "APP_Msg_Button_Click",
                    AnalyticsHelper.getInstance().createEventMap().apply {
                        put(
                            "button_name", if (v.id == R.id.hone_message) "消息图标按钮" else "新消息提醒按钮"
                        )
                    }
                )
            }
            R.id.home_menu_poster -> { // 海报定制
                // Checks run in order: stopped eTUP, graduating, suspended, then the
                // unopened-status gate. The first three return before the analytics event, while a
                // click blocked by runIfEtupOpened is still recorded.
                if ("fmsopen_etup_stop_auth_success" == BaseInfo.instance.appEtupStatus) {
                    ToastUtils.showToast("eTUP已停用")
                    return
                }
                if (checkGraduating()) {
                    return
                }
                if (checkEtupSuspended()) {
                    return
                }
                runIfEtupOpened {
                    openPage(BillListActivity::class.java)
                }
                eventButtonClick("营销工具", "海报定制")
            }
            R.id.home_menu_customer -> { // 客户
                // Graduating stores get the dialog and no analytics event; otherwise the relative
                // page path opens in BrowserActivity.
                if (!checkGraduating()) {
                    val url = "mobile-hsy/index.html#/customerIndex"
                    BrowserActivity.openBrowser(url)
                    eventButtonClick("营销工具", "客户登记")
                }
            }
            R.id.home_menu_inventory -> { // 库存盘点
                val url = "mobile-hsy/index.html#/stockList"
                BrowserActivity.openBrowser(url)
                eventButtonClick("数据填报", "库存盘点")
            }
            R.id.home_eTUP_bar_info -> { // eTUP开户认证
                val baseInfo = BaseInfo.instance
                // Statuses other than these four do nothing on tap.
                when (baseInfo.appEtupStatus) {
                    "fmsopen_etupdisable_depositno" -> {
                        ToastUtils.showShortToast("尊敬的店主，您当前尚未提交保证金，请及时缴纳后可进行正常开户。")
                    }
                    "fmsopen_etupdisable_depositok" -> {
                        showOpenAuthDialog(false)
                    }
                    "fmsopen_etup_stop_auth_no" -> {
                        ToastUtils.showShortToast("当前门店尚未开通eTUP线上购物，如需开通，请联系相关负责人")
                    }
                    "fmsopen_etup_openning" -> {
                        // The dialog gets the in-progress label only when user name, ID card and
                        // mobile are all non-empty in BaseInfo.
                        showOpenAuthDialog(
                            !TextUtils.isEmpty(baseInfo.etupUserName) && !TextUtils.isEmpty(
                                baseInfo.etupIdcard
                            ) && !TextUtils.isEmpty(baseInfo.etupMobile)
                        )
                    }
                }
            }
            R.id.home_eTUP_money -> { // 钱包提现
                // Two gates apply: runIfEtupOpened first, then requestWallet's own isEtupAllowed /
                // result-code check.
                runIfEtupOpened {
                    requestWallet()
                }
                eventButtonClick("门店经营工具及服务", "钱包提现")
            }
            R.id.home_inventory_manager -> { // 库存管理
                startActivity(Intent(mActivity, InventoryManagerActivity::class.java))
                eventButtonClick("营销工具", "库存管理")
            }
            R.id.home_recommend_invitation -> { // 推荐官邀约
                openPage(RecommendInvitationActivity::class.java)
                eventButtonClick("门店经营工具及服务", "推荐官邀约")
            }
            R.id.home_retail_bill -> { //开单信息
                openPage(RetailBillActivity::class.java)
                eventButtonClick("门店经营工具及服务", "开单信息")
            }
            R.id.home_retail_order -> { //订单管理
                openPage(RetailOrderActivity::class.java)
                eventButtonClick("门店经营工具及服务", "订单管理")
            }
            R.id.home_retail_after_sale -> { //售后查询
                openPage(RetailAfterSaleActivity::class.java)
                eventButtonClick("门店经营工具及服务", "售后查询")
            }
            R.id.home_retail_scan -> {   //零售扫码
                openPage(POSScanActivity::class.java)
                eventButtonClick("门店经营工具及服务", "零售扫码")
            }
            R.id.home_verification_check -> {  //核销及查询
                openPage(VerificationCheckActivity::class.java)
                eventButtonClick("门店经营工具及服务", "核销及查询")
            }
            R.id.home_banner_member -> { // 会员招募趋势
                startActivity(Intent(mActivity, MemberDataActivity::class.java))
                eventButtonClick("会员招募趋势", "会员招募趋势")
            }
            R.id.home_banner_sales_io -> { // 进销存
                startActivity(Intent(mActivity, InventoryActivity::class.java))
                eventButtonClick("进销存", "进销存")
            }
            R.id.home_menu_member -> { // 我的会员
                if (checkGraduating()) {
                    return
                }
                if (checkEtupSuspended()) {
                    return
                }
                openPage(MemberListActivity::class.java)
                eventButtonClick("营销工具", "我的会员")
            }
            R.id.home_menu_planning -> { // 投资规划
                val url = "mobile-hsy/index.html#/estimateList"
                BrowserActivity.openBrowser(url)
            }
            R.id.home_menu_reward -> { // 奖励方案
                val intent = Intent(mActivity, RewardPlan2020Activity::class.java)
                startActivity(intent)
            }
            R.id.home_new_store_btn -> { // 新店通道
                val intent = Intent(mActivity, NewStorePassMainActivity::class.java)
                startActivity(intent)
            }
            R.id.home_menu_quotas -> {
                val intent = Intent(mActivity, BuySalePackageActivity::class.java)
                startActivity(intent)
            }
            R.id.home_eTUP_order -> { // eTUP订单
                val etupStatus = BaseInfo.instance.appEtupStatus
                // Uses the same condition as runIfEtupOpened, and showUnopenedNotice gives the
                // same per-status feedback, so the outcome matches the other eTUP entries.
                if (isEtupAllowed && ("fmsopen_etupdisable_depositok" == etupStatus || "fmsopen_etupdisable_depositno" == etupStatus || "fmsopen_etup_openning" == etupStatus || "fmsopen_etup_stop_auth_no" == etupStatus)) {
                    showUnopenedNotice()
                } else {
                    openPage(ETupOrderActivity::class.java)
                }
                eventButtonClick("门店经营工具及服务", "订单查询")
            }
            R.id.home_eTUP_goods -> { // 商品管理
                runIfEtupOpened {
                    openPage(GoodsManageActivity::class.java)
                }
                eventButtonClick("门店经营工具及服务", "商品管理")
            }
            R.id.home_eTUP_express -> { // 快递设置
                runIfEtupOpened {
                    openPage(DeliverySettingActivity::class.java)
                }
                eventButtonClick("门店经营工具及服务", "快递设置")
            }
            R.id.home_menu_report -> { // 周月报填写
                // Routes to the browser with the week-report path and the file-opening flag set to
                // true.
                RouterNavigator.getInstance().route("/app/browser")
                    .withString("fms_url", "mobile-hsy/index.html#/weekReport")
                    .withBoolean("browser_open_file", true)
                    .navigation()
                eventButtonClick("数据填报", "周月报填写")
            }
            R.id.home_filter_remind -> { // 滤芯提醒
                if (!checkGraduating()) {
                    openPage(RemindListActivity::class.java)
                    eventButtonClick("门店经营工具及服务", "滤芯提醒")
                }
            }
            R.id.homeContractLayout -> { // 公开信及承诺书
                openPage(ContractUploadActivity::class.java)
                eventButtonClick("数据填报", "公开信及承诺书")
            }
        }
    }

    // The banner is reloaded only while ultra_viewpager is visible; it is hidden until
    // OnBannerResult decides. Closed stores skip the new-store entry check. The store status is
    // always requested, and that drives the menu rebuild.
    override fun requestData() {
        if (ultra_viewpager != null && ultra_viewpager.visibility == View.VISIBLE) {
            ultra_viewpager?.visibility = View.GONE
            BannerModel.doGetMyBanner(this)
        }
        val etupStatus = BaseInfo.instance.appEtupStatus
        if ("fmsclosed_etupdisable" != etupStatus && "fmsclosed_etupenable" != etupStatus) {
            CheckStorePassEnterModel.doCheckEnter(this)
        }
        requestStoreStatus()

    }

    // The entry shows only when the response model's homePage is true. A null response or model
    // leaves the current visibility as it is.
    override fun OnDataResult(response: StorepassEnterResponse?, desc: String?) {
        mActivity.runOnUiThread {
            response?.model?.let {
                home_new_store_layout?.visibility = if (it.homePage) View.VISIBLE else View.GONE
            }
        }
    }

    // A null response shows desc as a toast. With models, they are added to bannerModels and a new
    // adapter is set. More than one banner turns on infinite loop and auto-scroll at 5000 ms; a
    // single banner does not loop. An empty or null list hides the pager.
    override fun OnBannerResult(response: BannerResponse?, desc: String?) {
        mActivity.runOnUiThread {
            if (response == null) {
                ToastUtils.showShortToast(desc)
            } else if (ultra_viewpager != null) {
                if (response.models != null && response.models!!.isNotEmpty()) {
                    ultra_viewpager.visibility = View.VISIBLE
                    bannerModels.addAll(response.models!!)
                    bannerAdapter = BannerPagerAdapter(activity, bannerModels)
                    ultra_viewpager.adapter = bannerAdapter
                    if (bannerModels.size > 1) {
                        ultra_viewpager.setInfiniteLoop(true)
                        ultra_viewpager.setAutoScroll(5000)
                    } else {
                        ultra_viewpager.setInfiniteLoop(false)
                    }
                } else {
                    ultra_viewpager.visibility = View.GONE
                }
            }
        }
    }

    override fun onMsgUnReadCountResult(response: EmptyRsp?, desc: String?) {
        mActivity.runOnUiThread(Runnable {
            if (response == null) return@Runnable
            if (msg_count != null && home_radio != null) {
                // The model is converted through its string and a double, so a model of 3.0 gives
                // 3. A null model returns without changing the views.
                val count = (response.model ?: return@Runnable).toString().toDouble().toInt()
                if (count == 0) {
                    msg_count?.visibility = View.GONE
                    home_radio?.visibility = View.GONE
                } else {
                    msg_count?.visibility = View.VISIBLE
                    home_radio?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Without a login token nothing is refreshed, so the polling loop in refreshHomeData never
        // starts.
        if (TextUtils.isEmpty(BaseInfo.instance.loginToken)) {
            return
        }
        refreshHomeData()
    }


    override fun onZbEtupOpenStoreResult(response: EmptyRsp?, desc: String?) {
        mActivity.runOnUiThread {
            hideDialog()
            // On failure desc is shown. If the response code equals "9000", the store status is
            // requested again, which rebuilds the menus.
            if (response == null || !response.success) {
                ToastUtils.showShortToast(desc)
                if (response != null) {
                    if ("9000" == response.code) {
                        requestStoreStatus()
                    }
                }
            } else {
                val model = response.model

                if (model != null) {
                    // On success the model's string form is opened as the authentication page.
                    BrowserActivity.openBrowser(model.toString(), "开户认证", "auth_open")
                }
            }
        }
    }

    override fun onWalletUrlResult(response: EmptyRsp?, desc: String?) {
    }

    // Always closes the loading dialog from requestWallet. It opens WalletWebActivity only when
    // authUrl is non-null and the fragment is still attached to an activity.
    override fun onWalletSuNingResult(response: ZbWalletRsp?, desc: String?) {
        mActivity.runOnUiThread {
            hideDialog()
            if (response == null) {
                ToastUtils.showShortToast(desc)
            } else {
                val url = response.model?.authUrl
                if (url != null && !isDetached && activity != null) {
                    val intent = Intent(mActivity, WalletWebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title_name", "eTUP钱包")
                    intent.putExtra("wallet_type", "ZB")
                    intent.putExtra("From", "wallet_page")
                    startActivity(intent)
                }
            }
        }
    }

    override fun onDepositResult(response: EmptyRsp?, desc: String?) {
        // Floors the counter at zero so extra callbacks cannot make it negative. The two callbacks
        // can arrive in either order; only the second one triggers the rebuild.
        if (pendingRequestCount > 0) pendingRequestCount--
        onStoreStatusLoaded()
    }

    override fun onEtupStoreResult(response: EtupStoreRsp?, desc: String?) {
        if (pendingRequestCount > 0) pendingRequestCount--
        onStoreStatusLoaded()
    }

    /**
     * 请求门店状态，两个请求都返回后刷新页面
     */
    private fun requestStoreStatus() {
        // Resets the counter to 2 before starting the calls, so a reload started while earlier
        // calls are pending waits for two new callbacks. The loading dialog stays until
        // onStoreStatusLoaded.
        showDialog()
        pendingRequestCount = 2
        AccountActions(getTransformer()).also {
            it.getEtupStoreInfo(this)
            it.getDepositInfo(this)
        }
    }

    // Replaces the top drawable and clears the other three, using the drawable's own size.
    private fun setMenuTopIcon(view: TextView?, resId: Int) {
        view?.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(resId), null, null)
    }

    /**
     * 门店已结业时在首页提示
     */
    private fun showClosedNotice() {
        // Shown once from initLayout for the two closed statuses only. Retail and non-retail
        // stores get different wording, and the dialog cannot be cancelled, only closed with its
        // button.
        val info = BaseInfo.instance
        val status = info.appEtupStatus
        if ("fmsclosed_etupdisable" != status && "fmsclosed_etupenable" != status) {
            return
        }
        val message = if (info.isRetailStore) {
            "当前门店已结业，结业起30天后将无法再登录APP。\n\n请尽快处理剩余订单及账户余额！"
        } else {
            "当前门店已结业，结业起30天后将无法再登录APP。请让店主尽快处理剩余订单及账户余额！"
        }
        val builder = ExtendedDialogBuilder(
            activity
        )
        builder.setTitle("温馨提示")
        builder.setMessage(message)
        builder.setNegativeText(resources.getString(R.string.dialog_known))
        builder.setCancelable(false)
        builder.setNegativeListener { }
        builder.create().show()
    }

}
