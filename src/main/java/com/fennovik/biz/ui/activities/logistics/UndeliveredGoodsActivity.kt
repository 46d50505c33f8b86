/*
 * Lists products that have not been shipped, or cancelled shipment lines for one order, in a paged
 * list whose mode comes from the "type" extra. initLayout reads the extras, sets up the header and
 * adapter, and seeds the client filter. requestData then asks OrderListModel for the first page
 * and for the team list. Results come back through listener callbacks, which switch to the UI
 * thread and either replace or append rows depending on pageNumber. A product search, clearing the
 * product, or picking organisations all go through reload, which resets pageNumber to 1 and
 * empties the rows before asking again.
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
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.logistics.MyTeamListResponse
import com.fennovik.biz.entity.logistics.OrderListResponse
import com.fennovik.biz.entity.logistics.ShippedListResponse
import com.fennovik.biz.model.logistics.OrderListModel

import app.order.adapter.UndeliveredGoodsAdapter
import app.popup.MultiSelectPopup
import app.popup.MultiSelectPopup.SelectItem
import app.config.BaseInfo
import app.util.AnalyticsHelper
import app.util.DateUtil
import app.util.ToastUtils

import resource.ResourceUtils

import kotlinx.android.synthetic.main.activity_undelivered_goods.*
import kotlinx.android.synthetic.main.item_head_result.view.*

import java.util.ArrayList
import java.util.Calendar

/**
 * Works as the callback target for OrderListModel requests, and as the adapter's load-more
 * listener, which is called when the list is scrolled to its end.
 */
class UndeliveredGoodsActivity : BaseActivity(), OrderListModel.OrderListListener, OrderListModel.UnShippedListListener,
        com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    companion object

    /**
     * 客户 id
     */
    private var clientId: String? = null
    /**
     * 商品码
     */
    private var goodsCode: String? = null
    /**
     * 订单号
     */
    private var orderNo: String? = null
    /**
     * 类型
     */
    private var type = 0
    /**
     * Created on the first organ_layout click and reused after that; it is given allOrgans and
     * selectedOrgans when it is built.
     */
    private var organPopup: MultiSelectPopup? = null
    /**
     * Starts empty, gets one value-only item in initLayout, is rebuilt in onMyTeamResult, and is
     * replaced by the popup's selection callback; loadList turns its values into the client
     * filter.
     */
    private var selectedOrgans: MutableList<SelectItem>? = ArrayList()
    /**
     * Filled only by onMyTeamResult, one entry per team member.
     */
    private val allOrgans: MutableList<SelectItem> = ArrayList()
    private var adapter: UndeliveredGoodsAdapter? = null
    /**
     * Raised by onLoadMoreRequested and reset by reload; a value of 1 makes OnUnShippedListResult
     * replace the rows instead of appending.
     */
    private var pageNumber = 1 // 订单分页number
    private var headerView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_undelivered_goods
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun initLayout() {
        // The extras must be read before the when below, because type picks the title, the visible
        // layout and, in loadList, the request.
        if (intent != null) {
            orderNo = intent.getStringExtra("order_no")
            type = intent.getIntExtra("type", 0)
            clientId = intent.getStringExtra("client_id")
        }
        // Type 0 is the searchable list, 2 is the cancelled lines of orderNo, and any other value,
        // for example 1, shows the unshipped lines of orderNo.
        when (type) {
            0 -> {
                toolbar_title?.text = "未发货产品查询"
                search_layout?.visibility = View.VISIBLE
                info_layout?.visibility = View.GONE
            }
            2 -> {
                toolbar_title?.text = "取消发货产品明细"
                search_layout?.visibility = View.GONE
                info_layout?.visibility = View.VISIBLE
                order_No?.text = orderNo
                order_tips?.visibility = View.GONE
            }
            else -> {
                toolbar_title?.text = "未发货产品明细"
                search_layout?.visibility = View.GONE
                info_layout?.visibility = View.VISIBLE
                order_No?.text = orderNo
            }
        }

        toolbar_next?.visibility = View.GONE

        // The adapter exists only if the list view is present; the rest of the class uses
        // adapter!! and relies on this block having run.
        recyclerview?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            adapter = UndeliveredGoodsAdapter(mActivity, type)
            adapter!!.setOnLoadMoreListener(this)
            adapter!!.isFirstOnly(true)
            adapter!!.openLoadAnimation(1)
            // Inflated without a parent and attached as the adapter header, so tv_bottom below is
            // reached through headerView.
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_head_result, null)
            adapter!!.addHeaderView(headerView)
            recyclerView.adapter = adapter
        }
        // The organisation selector is shown only when BaseInfo reports a test account.
        organ_select_layout?.visibility = if (BaseInfo.instance.isTestAccount) View.VISIBLE else View.GONE
        // End is today and start is today minus 180 days, so the header always shows a 180-day
        // window; these dates are display only and are not sent with the requests.
        val c = Calendar.getInstance()
        val endTime = DateUtil.formatDateFromMillis(c.timeInMillis)
        c.add(Calendar.DAY_OF_YEAR, -180)
        val startTime = DateUtil.formatDateFromMillis(c.timeInMillis)
        headerView?.tv_bottom?.text = "查询时间范围：$startTime 至 $endTime"
        // Only type 0 rows open OrderDetailActivity; the other types hide the date header.
        if (type == 0) {
            adapter?.setOnItemClickListener { adapter, _, position ->
                val shippedBean = adapter.getData()[position] as ShippedListResponse.ModelBean.ShippedListBean
                val intent = Intent(mActivity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", shippedBean.orderNo)
                startActivity(intent)
            }
        } else {
            headerView?.visibility = View.GONE
        }

        goods_name_tv?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The clear icon is shown only while the product field has text.
            override fun afterTextChanged(s: Editable) {
                val goodsEty = s.toString()
                goods_clear_img?.visibility = if (TextUtils.isEmpty(goodsEty)) View.GONE else View.VISIBLE
            }
        })

        // This falls back to the store code so the first request has a client to filter on. The
        // item added below carries only a value, which is all loadList reads.
        if (TextUtils.isEmpty(clientId)) {
            clientId = BaseInfo.instance.storeCode
        }
        selectedOrgans?.let {
            val item = SelectItem(null, null)
            item.value = clientId
            it.add(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 is the request code used when GoodsSearchActivity is started from onClick; data!!
        // assumes an OK result always carries an intent.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // The returned code becomes the product filter, while searchKey is only shown in the
            // field.
            goodsCode = data!!.getStringExtra("code")
            goods_name_tv?.text = data.getStringExtra("searchKey")
            // The reload runs 500 ms later on a new Handler on the calling thread.
            Handler().postDelayed({ reload() }, 500)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOrderListResult(result: OrderListResponse?, msg: String?) {
    }

    override fun onMyTeamResult(result: MyTeamListResponse?, msg: String?) {
        // Both lists are emptied before the UI-thread block rebuilds them from the response.
        allOrgans.clear()
        selectedOrgans!!.clear()
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            hideDialog()
            if (result != null && result.success) {
                if (result.models != null) {
                    result.models.forEach {
                        // The value is pUid and the label is pUid followed by the organisation
                        // name.
                        val item = SelectItem(it.pUid, "${it.pUid} ${it.pOrganName2}")
                        allOrgans.add(item)
                        // This rebuilds the selection from the team list and keeps only the entry
                        // whose pUid equals clientId. That replaces the value-only item added in
                        // initLayout.
                        if (item.value != null && item.value == clientId) selectedOrgans!!.add(item)
                    }
                }
            } else {
                ToastUtils.showShortToast(msg)
            }
        }
    }

    override fun requestData() {
        // The list request goes out before the team list, so the first page is filtered by the
        // value-only item seeded in initLayout.
        loadList()
        OrderListModel.doGetMyTeam(this)
    }

    override fun OnUnShippedListResult(model: ShippedListResponse?, msg: String?) {
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            // Closes the dialog that loadList opened.
            hideDialog()
            if (model != null && model.success) {
                if (model.model != null && model.model.shippedList != null) {
                    // A first page or an empty list replaces the rows. Later pages are appended
                    // after loadMoreComplete() is called.
                    if (adapter!!.getData().isEmpty() || pageNumber == 1) {
                        adapter!!.setNewData(model.model.shippedList)
                    } else {
                        adapter!!.loadMoreComplete()
                        adapter!!.addData(model.model.shippedList)
                    }
                }

                // A null or empty page ends paging; for example, if page 3 comes back empty,
                // loadMoreEnd stops further load-more calls.
                if (model.model?.shippedList == null || model.model.shippedList.isEmpty()) {
                    adapter!!.loadMoreEnd()//数据全部加载完毕
                }
            } else {
                ToastUtils.showShortToast(msg)
            }
        }
    }

    /**
     * After a 1 s delay, an empty list gets loadMoreEnd(false) and no request. Otherwise the next page is
     * fetched.
     */
    override fun onLoadMoreRequested() {
        recyclerview!!.postDelayed({
            if (adapter!!.getData().isEmpty()) {
                adapter!!.loadMoreEnd(false)
            } else {
                pageNumber++
                loadList()
            }
        }, 1000)
    }

    /**
     * Emptying the rows and setting page 1 makes the next result go through setNewData.
     */
    private fun reload() {
        pageNumber = 1
        if (adapter != null) {
            adapter!!.setNewData(ArrayList<ShippedListResponse.ModelBean.ShippedListBean>())
        }
        loadList()
    }

    private fun loadList() {
        // Paired with hideDialog in both result callbacks.
        showDialog()
        // This local list shadows the clientId field and holds every selected organisation value
        // in order.
        val clientId = ArrayList<String>()
        if (selectedOrgans != null) {
            if (selectedOrgans!!.size > 0) {
                for (i in selectedOrgans!!.indices) {
                    val item = selectedOrgans!![i]
                    // Every selected value is passed as it is, so an empty selection means an
                    // empty list.
                    clientId.add(item.value)
                }

            }
        }
        // Type 2 asks for cancelled lines and all other types ask for unshipped lines, with the
        // same filters and page.
        if (type == 2) {
            OrderListModel.getCancelList(this, goodsCode, clientId, orderNo, pageNumber)
        } else {
            OrderListModel.getUnShippedList(this, goodsCode, clientId, orderNo, pageNumber)
        }
    }

    override fun showPopWindow(popupWindow: PopupWindow?, tv: TextView?) {
        // Marks the selector as open with the primary colour and an up arrow, and the dismiss
        // listener restores the selected colour and a down arrow.
        tv!!.setTextColor(ResourceUtils.getColor(R.color.primary_color))
        val drawable = ResourceUtils.getDrawable(R.drawable.ico_arrow_up)
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's own
        // size first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(null, null, drawable, null)
        // The popup drops down under organ_select_layout, not under the tapped text view.
        popupWindow!!.showAsDropDown(organ_select_layout)
        popupWindow.setOnDismissListener {
            tv.setTextColor(ResourceUtils.getColor(R.color.selected_color))
            val drawableDown = ResourceUtils.getDrawable(R.drawable.ico_arrow_down)
            drawableDown.setBounds(0, 0, drawableDown.intrinsicWidth, drawableDown.intrinsicHeight)
            tv.setCompoundDrawables(null, null, drawableDown, null)
        }
    }

    /**
     * ButterKnife sends clicks on these four views to this method.
     */
    @OnClick(R.id.back, R.id.goods_clear_img, R.id.organ_layout,R.id.goods_name_tv)
    fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.goods_name_tv -> {
                startActivityForResult(Intent(mActivity, GoodsSearchActivity::class.java), 666)
                // The search click is also recorded as an analytics event.
                AnalyticsHelper.trackEvent(mActivity, "APP_Click_Search_Prod", AnalyticsHelper.getInstance().getEventParams())
            }
            R.id.goods_clear_img -> {
                // Setting empty text triggers afterTextChanged, which hides the clear icon.
                goods_name_tv?.text = ""
                goodsCode = null
                reload()
            }
            R.id.organ_layout -> {
                if (organPopup == null) {
                    // The callback replaces selectedOrgans with the chosen items and reloads from
                    // page 1, so the next loadList filters by the new choice.
                    organPopup = MultiSelectPopup(mActivity, allOrgans, selectedOrgans) { _, items ->
                        selectedOrgans = items
                        reload()
                    }
                }
                showPopWindow(organPopup!!, organ_tv)

            }
            else -> {
            }
        }
    }
}
