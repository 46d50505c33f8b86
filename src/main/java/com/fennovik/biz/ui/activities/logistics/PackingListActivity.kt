/*
 * Shows a packing list looked up by code: its shipping and logistics details, plus a paged list of
 * pick entries that open an order's details when tapped. A query starts from the "packing_code"
 * intent extra in requestData or from the search box. loadPackingList sends the code, page and
 * selected tab type to PackingListModel. The reply comes back through onPackingListResult, which
 * fills the header on the first page and replaces or extends the adapter's data. The fields
 * packingCode, page and adapter are shared across these methods: page goes back to 1 on a new
 * search or tab switch, rises on load-more and drops back when a later page fails.
 */
package com.fennovik.biz.ui.activities.logistics

import adapter.PickListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.logistics.GetBoxingResponse
import com.fennovik.biz.model.logistics.PackingListModel
import app.popup.SpacingItemDecoration
import java.text.ParseException
import java.text.SimpleDateFormat
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import utils.KeyboardUtils
import utils.ScreenUtils
import app.util.ClickUtils
import app.util.DateUtil
import app.util.ToastUtils

/**
 * Description: 装箱单
 */

class PackingListActivity : BaseActivity(), PackingListModel.PackingListListener, RequestLoadMoreListener {

    companion object

    /**
     * The code that was last queried. Load-more and tab switches reuse it, so it must be set
     * before either can run.
     */
    private var packingCode: String? = null
    /**
     * One-based page index. A value of 1 means a fresh query: loadPackingList clears the list, and
     * the result refreshes the header.
     */
    private var page: Int = 1

    /**
     * Set only inside initLayout, and the result callbacks use it with !!, so initLayout must run
     * before any result arrives.
     */
    private var adapter: PickListAdapter? = null

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "装箱单查询"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        //商品列表
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = PickListAdapter().apply {
                setOnLoadMoreListener(this@PackingListActivity)
                // 增加商品间距
                addItemDecoration(SpacingItemDecoration(ScreenUtils.dp2px(8f), 2))
                //设置列表动画效果
                isAnimationFirstOnly = true
                // Start page 1 matches the initial value of page.
                setCurrentStartPage(1)
                setEmptyView(R.layout.view_recyclerview_empty, findViewById(R.id.recyclerview))
                // The cast assumes every item in the adapter's data is a PickListBean. The entry's
                // orderNo is passed under the key "orderNo".
                setOnItemClickListener { adapter, _, position ->
                    val pickListBean = adapter.data[position] as GetBoxingResponse.ModelBean.PickListBean
                    val intent = Intent(mActivity, OrderDetailActivity::class.java)
                    intent.putExtra("orderNo", pickListBean.orderNo)
                    startActivity(intent)
                }
                // Inside recyclerView.run, a bare adapter means the RecyclerView's property, so
                // the qualified name is needed to store the same instance in this activity's
                // field.
                this@PackingListActivity.adapter = this
            }
        }
        //搜索
        findViewById<LinearLayout>(R.id.search_btn_layout).setOnClickListener {
            // The predicate trims every character up to and including space, which covers control
            // characters as well as blanks.
            val text = findViewById<EditText>(R.id.search_et).text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(text)) {
                packingCode = text
                // Resetting page to 1 makes loadPackingList clear old rows and lets the result
                // rebuild the header.
                page = 1
                loadPackingList()
            } else {
                ToastUtils.showShortToast("请输入拣货单号")
            }
        }
        // The IME search key goes through the button's click listener, so both paths share the
        // empty-input check and toast.
        findViewById<EditText>(R.id.search_et)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findViewById<LinearLayout>(R.id.search_btn_layout)?.performClick()
                true
            } else {
                false
            }
        }

        //对比装箱信息
        findViewById<TextView>(R.id.tabBoxId)?.isSelected = true
        // The box tab starts selected, so the first load asks for "boxing". The week_line views
        // inside layout4, layout10 and layout12 are hidden.
        findViewById<View>(R.id.layout4)?.findViewById<View>(R.id.week_line)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.layout10)?.findViewById<View>(R.id.week_line)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.layout12)?.findViewById<View>(R.id.week_line)?.visibility = View.INVISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_order_packing_list

    /**
     * A query runs at once only when the extra holds a non-empty code. Otherwise the screen waits
     * for a manual search.
     */
    override fun requestData() {
        if (intent != null) {
            packingCode = intent.getStringExtra("packing_code")
        }
        if (intent != null && !TextUtils.isEmpty(packingCode)) {
            // 有订单号, 直接查询
            findViewById<EditText>(R.id.search_et)?.setText(packingCode)
            // This puts the cursor after the prefilled code. The !! on packingCode holds because
            // emptiness was checked just above.
            findViewById<EditText>(R.id.search_et)!!.setSelection(packingCode!!.length)
            loadPackingList()
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun showPackingInfo(model: GetBoxingResponse) {
        // The header describes the whole packing list, so only a first-page result rewrites it.
        if (page != 1) {
            return
        }
        // The section is collapsed while the rows are filled and expanded again at the end, so a
        // fresh result always shows the details open with arrow_up.
        findViewById<LinearLayout>(R.id.ship_layout)?.visibility = View.GONE
        findViewById<ImageView>(R.id.expand_img)?.setImageResource(R.mipmap.arrow_down)
        val item = model.model
        findViewById<LinearLayout>(R.id.info_layout)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.packing_list_code)!!.text = item.id.toString()
        findViewById<TextView>(R.id.organ_no).text = item.clientPName + " " + item.clientId

        findViewById<View>(R.id.layout1).findViewById<TextView>(R.id.title).text = "所属分销商："
        findViewById<View>(R.id.layout1).findViewById<TextView>(R.id.content).text = item.parentClientName + " " + item.parentClientId

        findViewById<View>(R.id.layout2).findViewById<TextView>(R.id.title).text = "送货对象："
        findViewById<View>(R.id.layout2).findViewById<TextView>(R.id.content).text = item.shipToName + " " + item.shipTo

        findViewById<View>(R.id.layout3).findViewById<TextView>(R.id.title).text = "发货地址："
        findViewById<View>(R.id.layout3).findViewById<TextView>(R.id.content).text = item.shipAddress

        findViewById<View>(R.id.layout4).findViewById<TextView>(R.id.title).text = "联系电话："
        findViewById<View>(R.id.layout4).findViewById<TextView>(R.id.content).text = item.shipMobile

        findViewById<View>(R.id.layout5).findViewById<TextView>(R.id.title).text = "发货箱数："
        findViewById<View>(R.id.layout5).findViewById<TextView>(R.id.content).text = item.cartonCount//发货箱数

        // Timestamps must match this pattern, with milliseconds and a numeric zone offset. A
        // ParseException is caught and logged, and the row's content text is left as it was.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        findViewById<View>(R.id.layout6).findViewById<TextView>(R.id.title).text = "发货日期："
        if (!TextUtils.isEmpty(item.deliverTime)) {
            try {
                findViewById<View>(R.id.layout6).findViewById<TextView>(R.id.content).text = DateUtil.formatDate(sdf1.parse(item.deliverTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        findViewById<View>(R.id.layout7).findViewById<TextView>(R.id.title).text = "预计到货日期："
        if (!TextUtils.isEmpty(item.arrivalTime)) {
            try {
                findViewById<View>(R.id.layout7).findViewById<TextView>(R.id.content).text = DateUtil.formatDate(sdf1.parse(item.arrivalTime))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        findViewById<View>(R.id.layout8).findViewById<TextView>(R.id.title).text = "物流公司："
        findViewById<View>(R.id.layout8).findViewById<TextView>(R.id.content).text = item.carrier

        findViewById<View>(R.id.layout9).findViewById<TextView>(R.id.title).text = "物流单号："
        findViewById<View>(R.id.layout9).findViewById<TextView>(R.id.content).text = item.expressNos

        findViewById<View>(R.id.layout10).findViewById<TextView>(R.id.title).text = "物流备注："
        findViewById<View>(R.id.layout10).findViewById<TextView>(R.id.content).text = item.expressRemarks

        // The toast appears when any of these five logistics fields is empty, but the other rows
        // are still shown. expressRemarks is not checked.
        if (TextUtils.isEmpty(item.cartonCount) || TextUtils.isEmpty(item.deliverTime) || TextUtils.isEmpty(item.arrivalTime) || TextUtils.isEmpty(item.carrier) || TextUtils.isEmpty(item.expressNos)) {
            ToastUtils.showShortToast("物流信息未生成")
        }

        findViewById<View>(R.id.layout11).findViewById<TextView>(R.id.title).text = "FMS订单号："
        findViewById<View>(R.id.layout11).findViewById<TextView>(R.id.content).text = item.orderNos

        findViewById<View>(R.id.layout12).findViewById<TextView>(R.id.title).text = "JDE订单号："
        findViewById<View>(R.id.layout12).findViewById<TextView>(R.id.content).text = item.jdeOrderNos

        findViewById<LinearLayout>(R.id.ship_layout)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.expand_img)?.setImageResource(R.mipmap.arrow_up)
    }


    /**
     * The activity is passed as the listener, so the reply arrives in onPackingListResult, where
     * hideDialog closes the dialog opened here.
     */
    private fun loadPackingList() {
        showDialog()
        if (page == 1) {
            // Clearing before the request means a fresh query never shows rows from the previous
            // code or tab.
            adapter?.setNewData(arrayListOf())
        }
        // 订货明细查询, 对比装箱信息查询
        var type = "boxing"
        // Only the product tab changes the type to "prd". In every other state, including when the
        // tab views are missing, the request uses "boxing".
        if (findViewById<TextView>(R.id.tabProductId)?.isSelected == true) {
            type = "prd"
        }
        PackingListModel.doGetPackingList(this, packingCode, page, type)
    }

    @OnClick
    fun onClick(view: View) {
        // Taps that ClickUtils.isFastClick reports as rapid repeats are dropped before any branch
        // runs.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.back_img -> {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(findViewById(R.id.search_et))
                finish()
            }
            //展开详情
            R.id.next_img -> {
                // This toggles the details section and keeps the arrow in step: visible shows
                // arrow_up, gone shows arrow_down.
                if (findViewById<LinearLayout>(R.id.ship_layout)?.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ship_layout)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.expand_img)?.setImageResource(R.mipmap.arrow_down)
                } else {
                    findViewById<LinearLayout>(R.id.ship_layout)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.expand_img)?.setImageResource(R.mipmap.arrow_up)
                }
            }
            //装箱信息对比
            R.id.tabBoxId -> {
                // Tapping the tab that is already active does nothing. Switching tabs resets to
                // page 1 and reloads with the new type.
                if (findViewById<TextView>(R.id.tabBoxId)?.isSelected != true) {
                    findViewById<TextView>(R.id.tabBoxId)?.isSelected = true
                    findViewById<TextView>(R.id.tabProductId)?.isSelected = false

                    page = 1
                    loadPackingList()
                }
            }
            //订货明细查询
            R.id.tabProductId -> {
                if (findViewById<TextView>(R.id.tabProductId)?.isSelected != true) {
                    findViewById<TextView>(R.id.tabBoxId)?.isSelected = false
                    findViewById<TextView>(R.id.tabProductId)?.isSelected = true

                    page = 1
                    loadPackingList()
                }
            }
            else -> {
            }
        }
    }

    override fun onPackingListResult(data: GetBoxingResponse?, errorMsg: String?) {
        // Views are touched only on the main thread. The isFinishing check skips the update once
        // the activity is closing.
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            hideDialog()
            if (data != null && data.success && data.model != null) {
                if (page == 1) {
                    showPackingInfo(data)
                }
                val pickLists = data.model.pickList
                // An empty page ends load-more. On page 1 the list stays as cleared by
                // loadPackingList and the empty view shows, though the header was already filled.
                if (pickLists == null || pickLists.size == 0) {
                    adapter!!.loadMoreEnd()
                    return@runOnUiThread
                }
                // Page 1, or an empty list, replaces the data. For example, page 3 with rows marks
                // the load complete and appends them after page 2's rows.
                if (adapter!!.data.isEmpty() || page == 1) {
                    // 加载第一页或列表为空
                    adapter!!.setNewData(pickLists)
                } else {
                    adapter!!.loadMoreComplete()
                    adapter!!.addData(pickLists)
                }
            } else {
                ToastUtils.showShortToast(errorMsg)
                // A failed later page is rolled back so the retry asks for the same page again.
                // For example, a failure on page 3 sets page to 2, and the next load-more raises
                // it back to 3. A first-page failure hides the header.
                if (page > 1) {
                    page -= 1
                    adapter!!.loadMoreFail(false)
                } else {
                    findViewById<LinearLayout>(R.id.info_layout)!!.visibility = View.GONE
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // After a one-second delay, an empty list is reported as a load failure rather than asking
        // for page 2 of nothing. Otherwise the next page is requested.
        findViewById<RecyclerView>(R.id.recyclerview)?.postDelayed({
            if (adapter!!.data.size == 0) {
                adapter!!.loadMoreFail(false)
            } else {
                page += 1
                loadPackingList()
            }
        }, 1000)
    }

}
