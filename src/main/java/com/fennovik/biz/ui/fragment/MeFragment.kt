/*
 * Builds and refreshes a "Me" screen with a store header, an account-balance grid, a horizontal
 * staff strip, order and logistics shortcuts, and a service menu. The layout differs depending on
 * whether BaseInfo reports an employee login. requestData starts the store-pass check;
 * refreshAllData runs on visibility and on pull-to-refresh and asks for benefit-coin and user-info
 * data, plus a throttled staff list for employee logins. Each model answers through a listener
 * method that moves to the UI thread with mActivity.runOnUiThread before touching views. The
 * userInfo and benefitCoin fields cache the latest responses, and updateAccountVisibility reads
 * both when it writes amounts into accountItems, so the grid fills in correctly whichever response
 * arrives last. The adapters are created in initLayout; before that, loadStaffList returns early
 * and the account-grid updates are skipped or do nothing.
 */
package com.fennovik.biz.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.AccountItem
import com.fennovik.biz.entity.MeBenfitCoin
import com.fennovik.biz.entity.StaffManagerBean
import com.fennovik.biz.entity.StorepassEnterResponse
import com.fennovik.biz.entity.me.OpenApplyStatusRsp
import com.fennovik.biz.entity.me.UserInfoRsp
import com.fennovik.biz.entity.personal.PersonalQrRsp
import com.fennovik.biz.model.CheckStorePassEnterModel
import com.fennovik.biz.model.CoinGiftModel
import com.fennovik.biz.model.MeFragmentDataModel
import com.fennovik.biz.model.PersonalModel
import com.fennovik.biz.model.StaffManagerModel
import com.fennovik.biz.ui.activities.ActionListActivity
import com.fennovik.biz.ui.activities.BrowserActivity
import com.fennovik.biz.ui.activities.CoinGiftActivity
import com.fennovik.biz.ui.activities.EtupStoreQrActivity
import com.fennovik.biz.ui.activities.FinanceActivity
import com.fennovik.biz.ui.activities.InfoManagerActivity
import com.fennovik.biz.ui.activities.StaffEditActivity
import com.fennovik.biz.ui.activities.StaffManagerActivity
import com.fennovik.biz.ui.activities.logistics.OrderListActivity
import com.fennovik.biz.ui.activities.logistics.PackingListActivity
import com.fennovik.biz.ui.activities.logistics.ShippedOrderListActivity
import com.fennovik.biz.ui.activities.logistics.UndeliveredGoodsActivity
import com.fennovik.biz.ui.activities.pass.NewStorePassMainActivity
import app.config.BaseInfo
import router.RouterNavigator
import refresh.RefreshBeginListener
import app.adapter.MultiTypeAdapter
import app.adapter.StaffStatusAdapter
import app.util.NumberUtils
import app.util.ToastUtils
import app.util.ClickUtils
import app.util.StringUtils as ListUtils
import net.CacheStore
import java.io.Serializable
import resource.ResourceUtils
import utils.ScreenUtils
import statusbar.StatusBarUtils

/*
 * 首页 Me 模块
 */
class MeFragment : BaseFragment(),
    RefreshBeginListener,
    PersonalModel.PersonalQrListener,
    CoinGiftModel.CouponBenifitListener,
    MeFragmentDataModel.OpenStatusListener,
    MeFragmentDataModel.UserInfoListener,
    CheckStorePassEnterModel.CheckStorePassEnterListener {

    /**
     * Created in initLayout and backed by accountItems; it stays null until initLayout has found
     * the account RecyclerView.
     */
    private var accountAdapter: MultiTypeAdapter<AccountItem>? = null
    /**
     * Set only in the employee branch of initLayout. loadStaffList checks it for null, but
     * showStaffList and openStaffEdit dereference it with !!.
     */
    private var staffAdapter: StaffStatusAdapter? = null
    /**
     * Latest user info that passed the completeness check in OnUserInfoResult;
     * updateAccountVisibility reads amounts from it.
     */
    private var userInfo: UserInfoRsp? = null
    /**
     * Overwritten by every coin callback, including with null, so a failed request clears the
     * previous value.
     */
    private var benefitCoin: MeBenfitCoin? = null
    /**
     * Starts at 0, so the first throttled refresh always passes, because the current time is far
     * past 2000 ms.
     */
    private var lastRefreshTime = 0L

    /**
     * Rebuilt in initLayout. updateAccountVisibility writes display numbers onto these items in
     * place and then calls notifyDataSetChanged.
     */
    private val accountItems = mutableListOf<AccountItem>()
    /**
     * Stays -1 until a QR response with a non-empty link arrives; it is then forwarded as an
     * intent extra.
     */
    private var qrEnable = -1
    private var qrLink: String? = null
    /**
     * Serves as the match key when the item is added, when it is selected in updateUserInfoView
     * and when its amount is filled in, so all three stay consistent.
     */
    private val orderCouponAccountName = "订货券账户"

    companion object {
        /**
         * Plain factory; takes no arguments and sets no state.
         */
        fun create(): MeFragment {
            return MeFragment()
        }
    }

    // region Listener Callbacks

    override fun OnDataResult(response: StorepassEnterResponse?, msg: String?) {
        // The model may call back off the main thread, so the view update is posted; a null
        // response is handled inside updateStorePassEntry.
        mActivity.runOnUiThread {
            updateStorePassEntry(response)
        }
    }

    override fun OnOpenStatusResult(response: OpenApplyStatusRsp?, msg: String?) {
        // A null response is dropped without any message, unlike the QR and coin callbacks, which
        // show a toast.
        if (response == null) return
        mActivity.runOnUiThread {
            updateOpenApplyStatus(response)
        }
    }

    /**
     * The QR result is posted to the UI thread because it hides the dialog and may start an
     * activity.
     */
    override fun OnPersonalQrResult(rsp: PersonalQrRsp?, msg: String?) {
        mActivity.runOnUiThread {
            handlePersonalQrResult(rsp, msg)
        }
    }

    override fun OnUserInfoResult(response: UserInfoRsp?, msg: String?) {
        // Incomplete responses are ignored, so userInfo keeps its previous value. userInfo is
        // assigned before the post so that later visibility updates can see it.
        if (response == null || response.model == null || response.model.userAccount == null) return
        userInfo = response
        mActivity.runOnUiThread {
            updateUserInfoView(response.model)
        }
    }

    override fun onCouponBenifitResult(response: MeBenfitCoin?, msg: String?) {
        // Stored even when null. The next updateAccountVisibility then skips the coin-based
        // numbers and leaves their old text.
        benefitCoin = response
        mActivity.runOnUiThread {
            handleBenefitCoinResult(response, msg)
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // Waits 2000 ms before starting the refresh. refreshComplete is called right after the
        // requests are issued, not when their responses return.
        frame.postDelayed({
            refreshAllData()
            frame.refreshComplete()
        }, 2000)
    }

    // endregion

    override fun getLayoutId(): Int = R.layout.fragment_me

    /**
     * Fills the static header from BaseInfo, switches the section visibility by login type, builds
     * the account item list and grid, and sets up the service menu from the function-control
     * codes.
     */
    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        // 设置顶部内边距（状态栏高度）
        view?.findViewById<ConstraintLayout>(R.id.me_top_layout)?.apply {
            // Top padding equals the status bar height plus 10dp, so the header content sits below
            // the status bar.
            setPadding(
                ScreenUtils.dp2px(15f),
                StatusBarUtils.getStatusBarHeight(mActivity) + ScreenUtils.dp2px(10f),
                ScreenUtils.dp2px(15f),
                ScreenUtils.dp2px(20f)
            )
        }

        // 初始化下拉刷新
        view?.findViewById<PullHeaderView>(R.id.me_pull_refresh_header)?.setPtrHandler(this)

        // 设置门店信息
        view?.findViewById<TextView>(R.id.me_store_title)?.text = BaseInfo.holder.instance.storeName
        // This is the initial status from BaseInfo; updateUserInfoView later overwrites it with
        // the server's pOutletStatus.
        view?.findViewById<RTextView>(R.id.me_store_status)?.text = BaseInfo.holder.instance.storeStatus
        view?.findViewById<TextView>(R.id.me_store_code)?.text = "编号：${BaseInfo.holder.instance.storeCode}"
        view?.findViewById<TextView>(R.id.me_store_address)?.text = "地址：${BaseInfo.holder.instance.storeAddr}"

        // 根据登录类型设置不同视图
        if (BaseInfo.holder.instance.isEmployeeLogin) {
            // An employee login shows the staff strip, the customer-name label, the account top
            // row, the order section, the logistics section and the message-manager entry.
            view?.findViewById<RRelativeLayout>(R.id.me_staff_layout)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.me_store_name)?.text = "客户名：${BaseInfo.holder.instance.storeKeeper}"
            view?.findViewById<RelativeLayout>(R.id.me_account_layout_top)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.me_account_layout_gap_line)?.visibility = View.VISIBLE
            view?.findViewById<RLinearLayout>(R.id.me_order_layout)?.visibility = View.VISIBLE
            view?.findViewById<RLinearLayout>(R.id.me_logistics_layout)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.me_menu_msg_manager)?.visibility = View.VISIBLE

            view?.findViewById<RecyclerView>(R.id.me_staff_list)?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                staffAdapter = StaffStatusAdapter(R.layout.item_staff_status).apply {
                    // The click passes the clicked position, which openStaffEdit uses to read the
                    // staff entry from staffAdapter.
                    setOnItemClickListener { adapter, _, position ->
                        openStaffEdit(adapter, position)
                    }
                }
                recyclerView.adapter = staffAdapter
            }
        } else {
            // A non-employee login hides the same sections and shows the assistant's name instead
            // of the customer name.
            view?.findViewById<RRelativeLayout>(R.id.me_staff_layout)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.me_store_name)?.text = "店员：${BaseInfo.holder.instance.storeAssistant}"
            view?.findViewById<RelativeLayout>(R.id.me_account_layout_top)?.visibility = View.GONE
            view?.findViewById<View>(R.id.me_account_layout_gap_line)?.visibility = View.GONE
            // 调整账户区域内边距
            (mHolder.getView(R.id.me_account_layout) as RLinearLayout).setPadding(
                ScreenUtils.dp2px(15f), 0,
                ScreenUtils.dp2px(15f),
                ScreenUtils.dp2px(15f)
            )
            // These three sections were made visible in the employee branch; hiding them here
            // keeps the two branches symmetric.
            view?.findViewById<RLinearLayout>(R.id.me_order_layout)?.visibility = View.GONE
            view?.findViewById<RLinearLayout>(R.id.me_logistics_layout)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.me_menu_msg_manager)?.visibility = View.GONE
        }

        // 设置账户列表
        if (accountItems.size != 0) {
            // Clearing first keeps a repeated initLayout call from adding the items a second time.
            accountItems.clear()
        }
        // For an employee, the list order is the A-class, B-class, deposit and coupon items, then
        // "专享礼券", then the order-coupon item; a non-employee gets only "专享礼券".
        if (BaseInfo.holder.instance.isEmployeeLogin) {
            accountItems.add(AccountItem("A类折扣差"))
            accountItems.add(AccountItem("B类折扣差"))
            accountItems.add(AccountItem("保证金账户"))
            accountItems.add(AccountItem("优惠券"))
        }
        accountItems.add(AccountItem("专享礼券"))
        if (BaseInfo.holder.instance.isEmployeeLogin) {
            accountItems.add(AccountItem(orderCouponAccountName))
        }

        // Column count follows the item count: an employee's six items fill 3 columns in 2 rows,
        // while a non-employee's single item sits in a 2-column grid.
        view?.findViewById<RecyclerView>(R.id.me_account_recycler_view)?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(
                mActivity,
                if (BaseInfo.holder.instance.isEmployeeLogin) 3 else 2
            )
            val adapter = MultiTypeAdapter<AccountItem>(R.layout.item_account)
            adapter.setNewData(accountItems)
            // Item clicks are routed to onAccountItemClick, which reacts only to "专享礼券".
            adapter.setOnItemClickListener { baseAdapter, itemView, position ->
                onAccountItemClick(recyclerView, baseAdapter, itemView, position)
            }
            accountAdapter = adapter
            recyclerView.adapter = adapter
        }

        // 服务功能菜单
        val menuList = ListUtils.splitToList(BaseInfo.holder.instance.funControlJson)
        if (menuList.contains("0103") ||
            menuList.contains("0107") ||
            menuList.contains("11700")
        ) {
            view?.findViewById<RLinearLayout>(R.id.meServiceLayout)?.visibility = View.VISIBLE
            // count is the index of the next free child in meServiceMenuLayout. With "11700" and
            // "0107" present, work order takes child 0 and invitations take child 1; with only
            // "0107", invitations take child 0. With only "0103", the section is shown but neither
            // child is filled here.
            var count = 0
            // 工单功能
            if (menuList.contains("11700")) {
                val workOrderTv = view?.findViewById<LinearLayout>(R.id.meServiceMenuLayout)?.getChildAt(count) as TextView
                workOrderTv.visibility = View.VISIBLE
                workOrderTv.text = "工单"
                workOrderTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.ic_register),
                    null,
                    null
                )
                workOrderTv.setOnClickListener { openWorkOrder(it) }
                // Moves the next entry to the following child slot.
                count++
            }
            // 邀约名单
            if (menuList.contains("0107")) {
                val invitationTv = view?.findViewById<LinearLayout>(R.id.meServiceMenuLayout)?.getChildAt(count) as TextView
                invitationTv.visibility = View.VISIBLE
                invitationTv.text = "邀约名单"
                invitationTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.ic_me_invitation_list),
                    null,
                    null
                )
                // count is not increased after this entry because it is the last one filled.
                invitationTv.setOnClickListener { openInvitationList(it) }
            }
        } else {
            // Hidden when none of the three codes is present.
            view?.findViewById<RLinearLayout>(R.id.meServiceLayout)?.visibility = View.GONE
        }
    }

    /**
     * ButterKnife binds each of these view ids to onClick, which tells them apart by view.id.
     */
    @OnClick(
        R.id.me_account_bill,
        R.id.me_account_recharge,
        R.id.me_account_switch_iv,
        R.id.me_menu_personal_qr,
        R.id.me_logistics_after,
        R.id.me_logistics_shipped,
        R.id.me_logistics_undelivered_products,
        R.id.me_logistics_packing_list,
        R.id.me_menu_info_manager,
        R.id.me_menu_news_tore_pass,
        R.id.me_menu_setting,
        R.id.me_menu_finance,
        R.id.me_order_all_order,
        R.id.me_order_canceled_order,
        R.id.me_order_completed_order,
        R.id.me_order_wait_pay_order,
        R.id.me_order_wait_receive_order,
        R.id.me_order_wait_deliver_order,
        R.id.me_to_add_staff,
        R.id.me_menu_msg_manager
    )
    fun onClick(view: View) {
        // Rapid repeat taps are dropped before any navigation starts.
        if (ClickUtils.isFastClick()) return

        when (view.id) {
            R.id.me_account_bill -> {
                // Passes a relative web route to BrowserActivity and logs the click with a section
                // and button label.
                BrowserActivity.openBrowser("mobile-hsy/index.html#/bill")
                eventButtonClick("账户余额", "账单")
            }
            R.id.me_account_recharge -> {
                BrowserActivity.openBrowser("mobile-hsy/index.html#/recharge")
                eventButtonClick("账户余额", "充值")
            }
            R.id.me_account_switch_iv -> {
                // Reads the persisted hidden flag (default false), stores its inverse and redraws
                // with the new state, so the choice carries over to later visits.
                val isHidden = CacheStore.getInstance().get("me_account_hide", false) as Boolean
                CacheStore.getInstance().put("me_account_hide", !isHidden)
                updateAccountVisibility(!isHidden)
            }
            R.id.me_menu_personal_qr -> {
                // The loading dialog shown here is dismissed in handlePersonalQrResult once the QR
                // response arrives.
                showDialog()
                PersonalModel.getPersonalQr(this)
                eventButtonClick("页面顶部", "eTUP微店")
            }
            R.id.me_logistics_after -> {
                BrowserActivity.openBrowser("mobile-hsy/index.html#/afterSale")
                eventButtonClick("物流及售后", "售后申请")
            }
            R.id.me_logistics_shipped -> {
                startActivity(Intent(mActivity, ShippedOrderListActivity::class.java))
                eventButtonClick("物流及售后", "订单发货查询")
            }
            R.id.me_logistics_undelivered_products -> {
                startActivity(Intent(mActivity, UndeliveredGoodsActivity::class.java))
                eventButtonClick("物流及售后", "未发货产品查询")
            }
            R.id.me_logistics_packing_list -> {
                startActivity(Intent(mActivity, PackingListActivity::class.java))
                eventButtonClick("物流及售后", "装箱单查询")
            }
            R.id.me_menu_info_manager -> {
                startActivity(Intent(mActivity, InfoManagerActivity::class.java))
                eventButtonClick("基础设置", "信息管理")
            }
            R.id.me_menu_news_tore_pass -> {
                startActivity(Intent(mActivity, NewStorePassMainActivity::class.java))
                eventButtonClick("基础设置", "新店成长通关打卡")
            }
            R.id.me_menu_setting -> {
                // Opens the settings screen through the router path instead of an explicit
                // activity class.
                RouterNavigator.getInstance().build("/app/Setting").navigation()
                eventButtonClick("基础设置", "系统设置")
            }
            R.id.me_menu_finance -> {
                startActivity(Intent(mActivity, FinanceActivity::class.java))
                eventButtonClick("基础设置", "财务周/月查询")
            }
            R.id.me_order_all_order -> {
                // All orders open without an order_status extra.
                startActivity(Intent(activity, OrderListActivity::class.java))
                eventButtonClick("我的订单", "全部订单")
            }
            R.id.me_order_canceled_order -> {
                // The status string is passed through unchanged as the order_status extra of
                // OrderListActivity.
                openOrderList("7")
                eventButtonClick("我的订单", "已取消")
            }
            R.id.me_order_completed_order -> {
                openOrderList("8")
                eventButtonClick("我的订单", "已完成")
            }
            R.id.me_order_wait_pay_order -> {
                openOrderList("1")
                eventButtonClick("我的订单", "待付款")
            }
            R.id.me_order_wait_receive_order -> {
                openOrderList("6")
                eventButtonClick("我的订单", "待收货")
            }
            R.id.me_order_wait_deliver_order -> {
                openOrderList("2")
                eventButtonClick("我的订单", "待发货")
            }
            R.id.me_to_add_staff -> {
                // "STAFF_ADD" tells StaffEditActivity to add a staff member; it is started for a
                // result with request code 0, as in openStaffEdit.
                val intent = Intent(mActivity, StaffEditActivity::class.java)
                intent.putExtra("From", "STAFF_ADD")
                startActivityForResult(intent, 0)
            }
            R.id.me_menu_msg_manager -> {
                // Opens the staff manager; unlike most other entries, no click event is logged.
                startActivity(Intent(mActivity, StaffManagerActivity::class.java))
            }
        }
    }

    override fun refreshDataFragmentVisible() {
        // Each time the fragment becomes visible, all account, coin and staff data are reloaded.
        refreshAllData()
    }

    override fun onResume() {
        super.onResume()
        // The staff list is refreshed only when a login token exists and the login is an employee
        // login; it is throttled with the refreshAllData calls.
        if (!TextUtils.isEmpty(BaseInfo.holder.instance.loginToken) && BaseInfo.holder.instance.isEmployeeLogin) {
            refreshAccountsThrottled()
        }

        val appEtupStatus = BaseInfo.holder.instance.appEtupStatus
        // Continues only when appEtupStatus is one of the two listed values; any other value
        // leaves the sections untouched.
        if ("fmsclosed_etupdisable" != appEtupStatus && "fmsclosed_etupenable" != appEtupStatus) {
            return
        }
        // In those two states, the apply tip and every business section are hidden, overriding
        // what initLayout showed.
        view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.visibility = View.GONE
        view?.findViewById<RRelativeLayout>(R.id.me_staff_layout)?.visibility = View.GONE
        view?.findViewById<RLinearLayout>(R.id.me_account_layout)?.visibility = View.GONE
        view?.findViewById<RLinearLayout>(R.id.me_order_layout)?.visibility = View.GONE
        view?.findViewById<RLinearLayout>(R.id.me_logistics_layout)?.visibility = View.GONE
        view?.findViewById<RLinearLayout>(R.id.meServiceLayout)?.visibility = View.GONE
    }

    override fun requestData() {
        // Only the store-pass check starts here; account data is loaded through refreshAllData.
        CheckStorePassEnterModel.doCheckEnter(this)
    }

    // region Private Methods

    private fun updateStorePassEntry(response: StorepassEnterResponse?) {
        // Without a model the menu entry keeps its current visibility.
        if (response == null || response.model == null) return
        val storepassEnter = response.model
        val storePassView = view?.findViewById<RelativeLayout>(R.id.me_menu_news_tore_pass)
        // The personalCenter flag alone decides whether the store-pass entry is shown.
        storePassView?.visibility = if (storepassEnter.personalCenter) View.VISIBLE else View.GONE
    }

    private fun updateOpenApplyStatus(response: OpenApplyStatusRsp) {
        // There are three cases: a null model means no application exists, auditStatus >= 0 means
        // a pending application, and a negative auditStatus means a rejected one; each sets its
        // own text and click target.
        val auditModel = response.model

        if (auditModel == null) {
            view?.findViewById<TextView>(R.id.organ_apply_text)?.text = "首订订单已完成，请发起开业申请"
            // The click listener is reset on every result, so the tip always opens the page that
            // matches the latest status.
            view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.setOnClickListener { openApplyPage(it) }
        } else if (auditModel.auditStatus >= 0) {
            view?.findViewById<TextView>(R.id.organ_apply_text)?.text = "申请已提交，审核中"
            view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.setOnClickListener { openApplyProgressPage(it) }
        } else {
            view?.findViewById<TextView>(R.id.organ_apply_text)?.text = "未能通过审核，查看详情"
            view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.setOnClickListener { openApplyFailedPage(it) }
        }
    }

    private fun openApplyPage(view: View) {
        BrowserActivity.openBrowser("mobile-hsy/index.html#/openApply")
    }

    private fun openApplyProgressPage(view: View) {
        BrowserActivity.openBrowser("mobile-hsy/index.html#/openApplyProgress")
    }

    private fun openApplyFailedPage(view: View) {
        BrowserActivity.openBrowser("mobile-hsy/index.html#/openApplyProgress")
    }

    private fun handlePersonalQrResult(rsp: PersonalQrRsp?, msg: String?) {
        // Hiding the dialog first closes it on both the error path and the success path.
        hideDialog()
        if (rsp == null) {
            // A null response shows the model's message; a response with no model or an empty link
            // does nothing further.
            ToastUtils.showShortToast(msg)
            return
        }
        if (rsp.model != null && !TextUtils.isEmpty(rsp.model.link)) {
            // The link and flag are kept in fields and forwarded as extras, with "MAIN_ME" marking
            // the caller.
            qrLink = rsp.model.link
            qrEnable = rsp.model.isEnble
            val intent = Intent(mActivity, EtupStoreQrActivity::class.java)
            intent.putExtra("etup_store_qr", qrLink)
            intent.putExtra("etup_store_qr_enable", qrEnable)
            intent.putExtra("From", "MAIN_ME")
            startActivity(intent)
        }
    }

    private fun updateUserInfoView(model: UserInfoRsp.Model) {
        // When diseAvailable is null, selectItem is called on the order-coupon item's index. The
        // loop runs over accountItems' indices while reading the adapter's data, and stops at the
        // first name match.
        if (model.userAccount.diseAvailable == null && accountAdapter != null) {
            for (i in accountItems.indices) {
                if (orderCouponAccountName == accountAdapter!!.getData()[i].name) {
                    accountAdapter!!.selectItem(i)
                    break
                }
            }
        }

        // The current hidden or shown state is re-applied so the new amounts are masked or shown
        // as the stored flag says.
        val isHidden = CacheStore.getInstance().get("me_account_hide", false) as Boolean
        updateAccountVisibility(isHidden)

        view?.findViewById<RTextView>(R.id.me_store_status)?.text = model.pOutletStatus

        // Only an employee whose outlet status matches this string sees the apply tip, and only
        // then is the opening status requested; its answer arrives in OnOpenStatusResult.
        if ("已下首订未开业" == model.pOutletStatus && BaseInfo.holder.instance.isEmployeeLogin) {
            view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.visibility = View.VISIBLE
            MeFragmentDataModel.getOpenningStatus(this)
        } else {
            view?.findViewById<RLinearLayout>(R.id.organ_apply_tip)?.visibility = View.GONE
        }
    }

    private fun loadStaffList() {
        // Skips the request if the staff strip was never set up or the storeId is not positive.
        if (staffAdapter == null || BaseInfo.holder.instance.storeId <= 0) return
        // The callback may run off the main thread, so showStaffList is posted to the UI thread.
        StaffManagerModel.doGetStaffList({ response, _ ->
            mActivity.runOnUiThread {
                showStaffList(response)
            }
        }, BaseInfo.holder.instance.storeId)
    }

    private fun showStaffList(response: StaffManagerBean?) {
        // A null or empty staff list leaves the earlier data in place instead of clearing the
        // strip.
        if (response != null && response.models != null && response.models.size > 0) {
            staffAdapter!!.setNewData(response.models)
        }
    }

    // endregion

    /**
     * 刷新员工列表，节流控制（间隔大于 2 秒才刷新）。
     */
    private fun refreshAccountsThrottled() {
        // Calls within 2000 ms of the last accepted one are skipped. For example, onResume at time
        // t and refreshAllData at t+500 ms load the staff list only once.
        if (System.currentTimeMillis() - lastRefreshTime > 2000L) {
            lastRefreshTime = System.currentTimeMillis()
            // The load runs 100 ms later, posted on the holder's root view.
            mHolder.itemView.postDelayed({
                loadStaffList()
            }, 100)
        }
    }

    /**
     * 根据是否隐藏账户金额来更新各账户项的显示。
     */
    @SuppressLint("SetTextI18n")
    private fun updateAccountVisibility(isHidden: Boolean) {
        // When hidden, the total and every grid item show "****", so nothing from userInfo or
        // benefitCoin is read.
        if (isHidden) {
            view?.findViewById<TextView>(R.id.me_account_money)?.text = "****"
            for (item in accountItems) {
                item.number = "****"
            }
            view?.findViewById<ImageView>(R.id.me_account_switch)?.setImageResource(R.mipmap.ic_account_hide)
        } else {
            // Amounts are filled only when cached user info exists; until then, items keep
            // whatever text they had.
            if (userInfo != null && userInfo!!.model != null) {
                if (userInfo!!.model.userAccount != null) {
                    view?.findViewById<TextView>(R.id.me_account_money)?.let {
                        // Amounts arrive in hundredths. For example, balanceAvailable 123456
                        // becomes 1234.56 before formatting and gets the "¥" prefix.
                        it.text = "¥" + NumberUtils.formatGroupedDecimal(userInfo!!.model.userAccount.balanceAvailable / 100.0)
                    }
                    for (item in accountItems) {
                        if ("A类折扣差" == item.name) {
                            item.number = "¥" + NumberUtils.formatGroupedDecimal(userInfo!!.model.userAccount.disAvailable / 100.0)
                        } else if ("B类折扣差" == item.name) {
                            item.number = "¥" + NumberUtils.formatGroupedDecimal(userInfo!!.model.userAccount.disbAvaiable / 100.0)
                        } else if ("保证金账户" == item.name) {
                            item.number = "¥" + NumberUtils.formatGroupedDecimal(userInfo!!.model.userAccount.deposit / 100.0)
                        } else if ("优惠券" == item.name) {
                            // The coupon item shows the sum of two fields. For example, 1500 +
                            // 2500 = 4000 is shown from 40.0.
                            val sum = userInfo!!.model.userAccount.discAvaiable + userInfo!!.model.userAccount.disdAvailable
                            item.number = "¥" + NumberUtils.formatGroupedDecimal(sum / 100.0)
                        } else if (orderCouponAccountName == item.name) {
                            val couponAmount = userInfo!!.model.userAccount.diseAvailable
                            // A null order-coupon amount leaves the item's previous number
                            // unchanged.
                            if (couponAmount != null) {
                                item.number = "¥" + NumberUtils.formatGroupedDecimal(couponAmount.toDouble() / 100)
                            }
                        }
                    }
                }
            }
            // Coin-based counts are written as plain numbers without the currency prefix, matching
            // items by name.
            if (benefitCoin != null && benefitCoin!!.model != null) {
                for (item in accountItems) {
                    if ("惠金币" == item.name) {
                        item.number = benefitCoin!!.model.storeIntegralAmount.toString()
                    } else if ("专享礼券" == item.name) {
                        item.number = benefitCoin!!.model.storeCouponTotal.toString()
                    }
                }
            }
            view?.findViewById<ImageView>(R.id.me_account_switch)?.setImageResource(R.mipmap.ic_account_show)
        }
        // A single refresh after all numbers change; it does nothing while the adapter is still
        // null.
        accountAdapter?.notifyDataSetChanged()
    }

    /**
     * 账户列表条目点击回调
     */
    private fun onAccountItemClick(recyclerView: RecyclerView, adapter: Any?, view: View?, position: Int) {
        // Looks the item up through the adapter; a null item ends the handler, and names other
        // than "专享礼券" have no action.
        val item = accountAdapter?.getItem(position)
        if (item == null) return
        if ("专享礼券" == item.name) {
            eventButtonClick("账户余额", "专享礼券")
            // The context is taken from the RecyclerView's root view; "coupon" is passed as the
            // Title extra.
            val intent = Intent(recyclerView.rootView.context, CoinGiftActivity::class.java)
            intent.putExtra("Title", "coupon")
            startActivity(intent)
        }
    }

    /**
     * 跳转工单主页
     */
    private fun openWorkOrder(view: View) {
        // Navigates to the route that AppController reports as current, with CLEAR_TOP and a
        // zero-duration transition, then logs the click.
        RouterNavigator.getInstance().build(AppController.getInstance().currentRoute)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withTransition(0, 0)
            .navigation(mActivity)
        eventButtonClick("我的服务", "工单")
    }

    /**
     * 跳转邀约名单
     */
    private fun openInvitationList(view: View) {
        // If the fragment is detached, the activity is not started, but the click event is still
        // logged.
        if (activity != null) {
            val intent = Intent(activity, ActionListActivity::class.java)
            intent.putExtra("intent_from", "love_vip_fragment")
            activity!!.startActivity(intent)
        }
        eventButtonClick("我的服务", "邀约名单")
    }

    /**
     * 跳转员工编辑页
     */
    private fun openStaffEdit(adapter: Any?, position: Int) {
        val intent = Intent(mActivity, StaffEditActivity::class.java)
        intent.putExtra("From", "STAFF_EDIT")
        // Reads the clicked entry from staffAdapter and casts it to Serializable so it can travel
        // as the staff_info extra.
        intent.putExtra("staff_info", staffAdapter!!.getData()[position] as Serializable)
        startActivityForResult(intent, 0)
    }

    /**
     * 跳转指定状态的订单列表。
     */
    private fun openOrderList(status: String) {
        val activity = mActivity
        // The intent is built with mActivity and started from the same activity.
        val intent = Intent(mActivity, OrderListActivity::class.java)
        intent.putExtra("order_status", status)
        activity.startActivity(intent)
    }

    /**
     * 处理 benifit coin 数据
     */
    private fun handleBenefitCoinResult(response: MeBenfitCoin?, msg: String?) {
        // A null coin response shows the message; otherwise the grid is redrawn using the stored
        // hidden flag.
        if (response == null) {
            ToastUtils.showShortToast(msg)
            return
        }
        val isHidden = CacheStore.getInstance().get("me_account_hide", false) as Boolean
        updateAccountVisibility(isHidden)
    }

    /**
     * 刷新所有数据
     */
    private fun refreshAllData() {
        // The coin and user-info requests are issued back to back with no ordering between their
        // replies. Each callback redraws the grid from both cached fields, so either order gives
        // the same result.
        CoinGiftModel.getBenifitCoinNum(
            this,
            BaseInfo.holder.instance.storeId
        )
        MeFragmentDataModel.getUserInfo(this)
        // The staff strip exists only for employee logins, so the throttled staff load is
        // requested only then.
        if (BaseInfo.holder.instance.isEmployeeLogin) {
            refreshAccountsThrottled()
        }
    }
}
