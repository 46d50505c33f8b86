/*
 * Shows a paged, filterable list of orders and lets the user open, ship, delete or return each
 * one. Filters come from the order-code box, a goods code returned by a search screen, and two
 * multi-select popups for statuses and organs. Every filter change goes through reloadOrders,
 * which resets to page 1 and hands off to loadOrders to build the OrderListModel request. Results
 * come back through listener callbacks that move onto the UI thread, skip a finishing activity,
 * hide the progress dialog, and then replace or append adapter data.
 */
package com.fennovik.biz.ui.activities.logistics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.order.adapter.OrderListAdapter
import app.config.BaseInfo
import app.dialog.ExtendedDialogBuilder
import utils.KeyboardUtils
import resource.ResourceUtils
import app.popup.MultiSelectPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.AnalyticsHelper
import app.util.ClickUtils
import app.util.DateUtil
import app.util.ToastUtils

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.logistics.MyTeamListResponse
import com.fennovik.biz.entity.logistics.OrderListResponse
import com.fennovik.biz.entity.me.UserInfoRsp
import com.fennovik.biz.model.logistics.OrderListModel
import com.fennovik.biz.ui.activities.BrowserActivity

import java.util.Calendar

/**
 * The activity itself is the listener passed to every OrderListModel call, so each request's
 * outcome lands in one of the result callbacks below.
 */
class OrderListActivity : BaseActivity(),
        OrderListModel.OrderListListener,
        OrderListModel.OrderListener,
        OrderListModel.UserInfoListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned inside initLayout's adapter setup; later code dereferences it with !!, so
     * initLayout must run before any list result or load-more request arrives.
     */
    private var adapter: OrderListAdapter? = null
    private var organPopup: MultiSelectPopup? = null
    private var statusPopup: MultiSelectPopup? = null
    /**
     * Inflated with no parent and installed as the adapter header; it carries the time-range
     * label.
     */
    private var headView: View? = null
    /**
     * Set from the goods search result and cleared by the goods clear icon; null means no goods
     * filter is sent.
     */
    private var goodsCode: String? = null

    /**
     * Seeded in initLayout with the user's own store, rebuilt by onMyTeamResult, and replaced
     * wholesale by the organ popup callback.
     */
    private var selectedOrgans = mutableListOf<MultiSelectPopup.SelectItem>()
    /**
     * Holds the chosen status items; loadOrders sends only their values, and an empty list is sent
     * as-is.
     */
    private var selectedStatuses = mutableListOf<MultiSelectPopup.SelectItem>()
    /**
     * Filled only by onMyTeamResult; being a val, it is cleared and refilled in place, so the
     * popup built from it on first tap sees the same list object.
     */
    private val organItems = mutableListOf<MultiSelectPopup.SelectItem>()
    /**
     * Order matters: requestData treats the last entry as the companion of status "7".
     */
    private val statusItems = mutableListOf(
            MultiSelectPopup.SelectItem("1", "待付款"),
            MultiSelectPopup.SelectItem("2", "待发货"),
            MultiSelectPopup.SelectItem("6", "待收货"),
            MultiSelectPopup.SelectItem("8", "已完成"),
            MultiSelectPopup.SelectItem("7", "已取消"),
            MultiSelectPopup.SelectItem("9", "取消发货")
    )
    /**
     * One-based page index, raised by load-more and lowered again when a later page fails.
     */
    private var pageNo = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "订单列表"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            // The adapter is configured, given the header and the click dispatcher, then stored in
            // the field at the end of this block.
            adapter = OrderListAdapter().also {
                it.setOnLoadMoreListener(this@OrderListActivity)
                it.isFirstOnly(true)
                it.openLoadAnimation(1)
                headView = LayoutInflater.from(mActivity).inflate(R.layout.header_order_list, null)
                it.setHeaderView(headView)
                // Child clicks inside a row are dispatched by view id, after a fast-click guard
                // drops rapid repeats.
                it.setOnItemChildClickListener { adapter, view, position ->
                    if (ClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    // A missing item at the position ends the handler with no action.
                    val bean = adapter.getItem(position) as OrderListResponse.ModelsBean?
                            ?: return@setOnItemChildClickListener
                    when (view.id) {
                        // Three ids open the detail screen and the three in the next branch open
                        // the shipping screen with type 1; both pass only the order number.
                        R.id.order_detail_tv, R.id.pay_now_btn, R.id.layout -> {
                            // 进入详情页
                            val intent = Intent(mActivity, OrderDetailActivity::class.java)
                            intent.putExtra("orderNo", bean.orderNo)
                            startActivity(intent)
                        }

                        R.id.order_send_btn, R.id.order_check_tv, R.id.btnShouhuo -> {
                            // 订单发货
                            val intent = Intent(mActivity, SendGoodsDetailActivity::class.java)
                            intent.putExtra("orderNo", bean.orderNo)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        }

                        R.id.pay_cancel_btn -> {
                            val dialog = ExtendedDialogBuilder(mActivity)
                            dialog.setTitle("删除确认")
                            dialog.setMessage("确定删除该订单吗！")
                            dialog.setNegativeText("确定")
                            dialog.setCancelable(true)
                            dialog.setPositiveText("取消")
                            // Deletion runs from the negative-button listener, and the positive
                            // button only dismisses; the outcome arrives in onDeleteOrderResult.
                            dialog.setNegativeListener { _ ->
                                OrderListModel.doDeleteOrder(this@OrderListActivity, bean.orderNo)
                            }
                            dialog.setPositiveListener { _ ->
                            }
                            val dialog2 = dialog.create()
                            dialog2.show()
                        }

                        R.id.return_goods_btn -> {
                            val dialog = ExtendedDialogBuilder(mActivity)
                            dialog.setTitle("退单确认")
                            dialog.setMessage("确定退回该订单吗！")
                            dialog.setNegativeText("确定")
                            dialog.setCancelable(true)
                            dialog.setPositiveText("取消")
                            // Same dialog layout as delete, but it calls the refund request, whose
                            // outcome arrives in onRefundOrderResult.
                            dialog.setNegativeListener { _ ->
                                OrderListModel.doRefundOrder(this@OrderListActivity, bean.orderNo)
                            }
                            dialog.setPositiveListener { _ ->
                            }
                            val dialog2 = dialog.create()
                            dialog2.show()
                        }

                        R.id.edit_order_member_tv -> {
                            // Opens an in-app web page, passing the order number as a query
                            // parameter in the hash route.
                            BrowserActivity.start("mobile-hsy/index.html#/restoreFromOrder?orderNo=${bean.orderNo}")
                        }
                    }
                }
                this@OrderListActivity.adapter = it
            }
        }
        // 显示选择机构控件
        findViewById<LinearLayout>(R.id.organ_select_layout)?.visibility = if (BaseInfo.getInstance().isTestAccount) View.VISIBLE else View.GONE

        // The label spans today back 180 days, for example a range ending today and starting half
        // a year earlier; these dates are display only and loadOrders sends none.
        val calendar = Calendar.getInstance()
        val endDate = DateUtil.formatDateFromMillis(calendar.timeInMillis)
        calendar.add(Calendar.DAY_OF_YEAR, -180)
        val startData = DateUtil.formatDateFromMillis(calendar.timeInMillis)
        headView?.findViewById<TextView>(R.id.time_range)?.text = "查询时间范围：$startData 至 $endDate"
        findViewById<EditText>(R.id.orderCodeEt)?.apply {
            // The search key on the keyboard reloads from page 1; returning false leaves the event
            // unconsumed so default handling still runs.
            setOnEditorActionListener { textView, p1, keyEvent ->
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    reloadOrders()
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable) {
                    // The clear icon appears only while the box has text.
                    this@OrderListActivity.findViewById<ImageView>(R.id.clear_img)?.visibility = if (TextUtils.isEmpty(p0.toString())) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }
            })
        }
        findViewById<TextView>(R.id.goods_name_tv)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                findViewById<ImageView>(R.id.goods_clear_img)?.visibility = if (TextUtils.isEmpty(p0.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Preselecting the own store means a test account's first loadOrders sees exactly one
        // organ equal to storeCode and takes the personal-list branch; if pOrganName2 is null,
        // Kotlin concatenation puts the text "null" in the label.
        val baseInfo = BaseInfo.getInstance().baseInfo
        selectedOrgans.add(MultiSelectPopup.SelectItem(BaseInfo.getInstance().storeCode,
                BaseInfo.getInstance().storeCode + " " + baseInfo?.pOrganName2))
    }

    /**
     * Applies an optional status filter from the launching intent, then starts the order, team and
     * user-info requests one after another without waiting for any of them.
     */
    override fun requestData() {
        intent?.let {
            val status = intent?.getStringExtra("order_status")
            if (!TextUtils.isEmpty(status)) {
                // The labelled run lets the return leave forEach at the first matching item; a
                // value matching no item selects nothing.
                kotlin.run stop@{
                    statusItems.forEach {
                        if (status == it.value) {
                            selectedStatuses.add(it)
                            return@stop
                        }
                    }
                }
            }
            // Example: an intent status of "7" selects the "7" item and also the last item, "9",
            // so both values are sent.
            if ("7" == status) {
                selectedStatuses.add(statusItems[statusItems.size - 1])
            }
        }
        loadOrders()
        OrderListModel.doGetMyTeam(this)
        OrderListModel.getUserInfo(this)
    }

    /**
     * Clearing the adapter makes the next result take the setNewData branch in onOrderListResult,
     * even if pageNo was above 1 before.
     */
    private fun reloadOrders() {
        pageNo = 1
        adapter?.setNewData(ArrayList())
        loadOrders()
    }

    /**
     * The progress dialog shown here is hidden by whichever result callback answers the request.
     */
    private fun loadOrders() {
        showDialog()
        findViewById<EditText>(R.id.orderCodeEt) ?: return
        var searchCode: String? = null
        // Text is trimmed of every character up to space; a blank box sends null instead of an
        // empty code.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.orderCodeEt)?.text.toString().trim { it <= ' ' })) {
            searchCode = findViewById<EditText>(R.id.orderCodeEt)?.text.toString().trim { it <= ' ' }
        }
        // This local list shadows the field and holds only the value strings.
        val selectedStatuses = mutableListOf<String>()
        this@OrderListActivity.selectedStatuses.forEach {
            selectedStatuses.add(it.value)
        }
        if (BaseInfo.getInstance().isTestAccount) {
            // 测试账号，允许选择机构
            val selectedOrgans = mutableListOf<String>()
            if (this@OrderListActivity.selectedOrgans.size > 0) {
                this@OrderListActivity.selectedOrgans.forEach {
                    selectedOrgans.add(it.value)
                }
            }
            // Example: a selection of exactly [own store code] fetches the personal list, while an
            // empty selection, several organs, or one other organ fetches the team list for those
            // codes.
            if (selectedOrgans.size == 1 && selectedOrgans[0] == BaseInfo.getInstance().storeCode) {
                OrderListModel.doGetMyOrderList(this@OrderListActivity, searchCode, goodsCode,
                        selectedStatuses, pageNo, false)
            } else {
                OrderListModel.doGetTeamOrderList(this@OrderListActivity, searchCode, goodsCode,
                        selectedOrgans, selectedStatuses, pageNo, false)
            }
        } else {
            // Non-test accounts always get the personal list, and any organ selection is ignored.
            OrderListModel.doGetMyOrderList(this@OrderListActivity, searchCode, goodsCode,
                    selectedStatuses, pageNo, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 666 matches the goods search launch in onClick; the reload is delayed 500
        // ms after the field and goodsCode are updated.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            this@OrderListActivity.goodsCode = data?.getStringExtra("code")
            findViewById<TextView>(R.id.goods_name_tv)?.text = data?.getStringExtra("searchKey")
            Handler().postDelayed({
                reloadOrders()
            }, 500)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @OnClick(
            R.id.goods_name_tv,
            R.id.back_img,
            R.id.clear_img,
            R.id.goods_clear_img,
            R.id.organ_tv,
            R.id.status_tv
    )
    /**
     * Bound through ButterKnife annotations to the six toolbar and filter views listed above.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.back_img -> {
                // The keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.orderCodeEt))
                finish()
            }
            R.id.clear_img -> {
                findViewById<EditText>(R.id.orderCodeEt)?.setText("")
                // Emptying the box also hides its clear icon through the text watcher before the
                // list reloads.
                reloadOrders()
            }
            R.id.goods_clear_img -> {
                findViewById<TextView>(R.id.goods_name_tv)?.text = ""
                goodsCode = null
                reloadOrders()
            }
            R.id.goods_name_tv -> {
                // Starts the goods search and names this class as the caller; the chosen code and
                // label come back through onActivityResult.
                startActivityForResult(Intent(mActivity, GoodsSearchActivity::class.java).apply {
                    putExtra("intent_from", OrderListActivity::class.java.canonicalName)
                }, 666)
                AnalyticsHelper.onEvent(mActivity, "APP_Click_Search_Prod", AnalyticsHelper.getInstance().createEventMap())
            }
            R.id.organ_tv -> {
                // Each popup is built once on first tap and reused; its callback replaces the
                // selection list and reloads from page 1.
                if (organPopup == null) {
                    organPopup = MultiSelectPopup(mActivity, organItems, selectedOrgans)
                    { _, selectedList ->
                        this@OrderListActivity.selectedOrgans = selectedList
                        reloadOrders()
                    }
                }
                showPopWindow(organPopup!!, findViewById<TextView?>(R.id.organ_tv))
            }
            R.id.status_tv -> {
                if (statusPopup == null) {
                    statusPopup = MultiSelectPopup(mActivity, statusItems, selectedStatuses) {
                        _, selectedList ->
                        this@OrderListActivity.selectedStatuses = selectedList
                        reloadOrders()
                    }
                }
                showPopWindow(statusPopup!!, findViewById<TextView?>(R.id.status_tv))
            }
        }
    }

    override fun showPopWindow(pop: PopupWindow?, tv: TextView?) {
        // While a popup is open, its trigger text turns red with an up arrow, and the dismiss
        // listener restores black text and a down arrow.
        tv!!.setTextColor(ResourceUtils.getColor(R.color.my_red))
        var drawable = ResourceUtils.getDrawable(R.mipmap.ic_arrow_up)
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
        // intrinsic size before each use.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(null, null, drawable, null)
        // The popup drops below the shared filter row, not below the tapped text.
        pop!!.showAsDropDown(findViewById<LinearLayout>(R.id.item_layout))
        pop.setOnDismissListener {
            tv.setTextColor(ResourceUtils.getColor(R.color.my_black))
            drawable = ResourceUtils.getDrawable(R.mipmap.ic_arrow_down)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tv.setCompoundDrawables(null, null, drawable, null)
        }
    }

    override fun onLoadMoreRequested() {
        // Runs after a one-second delay; an empty adapter ends load-more without a request,
        // otherwise the next page is fetched and appended.
        findViewById<RecyclerView?>(R.id.recyclerview)?.postDelayed({
            adapter!!.run {
                if (data.size == 0) {
                    loadMoreEnd(false)
                } else {
                    pageNo += 1
                    loadOrders()
                }
            }
        }, 1000)
    }

    /**
     * The user-info result is received but not used.
     */
    override fun OnUserInfoResult(rsp: UserInfoRsp?, errorMsg: String?) {

    }

    override fun onDeleteOrderResult(rsp: BaseResponse?, errorMsg: String?) {
        // Like every result handler here, it posts to the UI thread and does nothing once the
        // activity is finishing.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (rsp != null && rsp.success) {
                ToastUtils.showShortToast("删除订单成功")
                // On success the list reloads from page 1 so the deleted order disappears.
                reloadOrders()
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    override fun onMyTeamResult(rsp: MyTeamListResponse?, errorMsg: String?) {
        // Both lists are cleared on the UI thread. If the request fails, they stay
        // empty, so a test account with no selected organ takes the team branch in loadOrders with
        // an empty organ list.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            organItems.clear()
            selectedOrgans.clear()
            hideDialog()
            if (rsp != null && rsp.success) {
                rsp.models?.forEach {
                    // Each organ is labelled with its code and name; only the item whose code
                    // equals the user's store code is preselected, restoring the personal-list
                    // default.
                    val item = MultiSelectPopup.SelectItem(it.pUid, it.pUid + " " + it.pOrganName2)
                    organItems.add(item)
                    if (item.value != null && item.value == BaseInfo.getInstance().storeCode) {
                        selectedOrgans.add(item)
                    }
                }
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    override fun onOrderListResult(rsp: OrderListResponse?, errorMsg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (rsp != null && rsp.success) {
                // A non-empty adapter on a page above 1 gets the models appended after load-more
                // completes; otherwise the models replace the data.
                adapter!!.let {
                    if (rsp.models != null) {
                        if (it.data.size != 0 && pageNo != 1) {
                            adapter?.loadMoreComplete()
                            it.addData(rsp.models)
                        } else {
                            it.setNewData(rsp.models)
                        }
                    }
                    // A null list or fewer than 10 models is treated as the last page. For
                    // example, page 3 returning 4 orders appends them and ends load-more.
                    if (rsp.models == null || rsp.models!!.size < 10) {
                        it.loadMoreEnd()
                    }
                }
            } else {
                // When a later page fails, the page index is rolled back so the next load-more
                // asks for the same page again; a page-1 failure only shows the message.
                if (pageNo > 1) {
                    pageNo -= 1
                    adapter?.loadMoreFail()
                }
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    override fun onPayOrderResult(rsp: BaseResponse?, errorMsg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            // On success the list reloads from page 1 to show the paid order's new state.
            if (rsp != null && rsp.success) {
                ToastUtils.showShortToast("订单支付成功")
                reloadOrders()
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    override fun onRefundOrderResult(rsp: BaseResponse?, errorMsg: String?) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            // On success the list reloads from page 1 to reflect the returned order.
            if (rsp != null && rsp.success) {
                ToastUtils.showShortToast("退单成功")
                reloadOrders()
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    companion object
}
