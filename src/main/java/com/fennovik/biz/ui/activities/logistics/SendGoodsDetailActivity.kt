/*
 * Shows the shipped lines of one order as a paged list under a header that summarises the order,
 * and lets the user confirm receipt, extend the receipt date, return goods or open the order. The
 * "type" extra picks the title, which header parts show and how the status is shown. requestData
 * asks OrderListModel for a page, and the answer comes back through OnShippedListResult, which
 * fills the header and then replaces or appends list rows. All of this hangs on the shared pageNo:
 * load-more raises it, a failed page lowers it, and the receipt actions set it back to 1 before
 * reloading.
 */
package com.fennovik.biz.ui.activities.logistics

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.logistics.ShippedListResponse
import com.fennovik.biz.entity.logistics.ShippedListResponse.ModelBean.ShippedListBean
import com.fennovik.biz.model.logistics.OrderListModel
import com.fennovik.biz.ui.activities.BrowserActivity
import app.dialog.SimpleDialogBuilder
import app.dialog.ExtendedDialogBuilder
import app.api.PosApi
import callback.ResultCallback
import callback.ApiError
import app.cart.dialog.ConfirmDialog
import app.config.BaseInfo
import app.order.adapter.ShippedListAdapter
import app.util.ToastUtils
import net.BaseApi as ParamUtils
import kotlinx.android.synthetic.main.activity_sendgoods_detail.*
import java.text.SimpleDateFormat
import java.util.Date
import com.chad.library.adapter.base.BaseQuickAdapter

class SendGoodsDetailActivity : BaseActivity(), OrderListModel.ShippedListListener {

    /**
     * One-based page counter. bindHeader and bindShippedList read it to tell a first page (fill
     * the header, replace the rows) from a later one (append the rows).
     */
    private var pageNo = 1

    private var orderNo: String? = null
    /**
     * Only 0 and 1 from the companion object change anything. Any other value leaves the title and
     * header as the layout has them.
     */
    private var type = 0
    private lateinit var mAdapter: ShippedListAdapter
    private lateinit var headView: View
    override fun getLayoutId(): Int {
        return R.layout.activity_sendgoods_detail
    }

    @SuppressLint("NotifyDataSetChanged", "InflateParams")
    override fun initLayout() {
        intent?.let {
            type = it.getIntExtra("type", 0)
        }
        when (type) {
            TYPE_SENDGOODS -> {
                toolbar_title?.text = "订单发货明细"
            }
            TYPE_SENT -> {
                toolbar_title?.text = "已发货产品明细"
            }
            else -> {
            }
        }
        //隐藏确认收货按钮
        toolbar_next?.visibility = View.GONE

        headView = LayoutInflater.from(mActivity).inflate(R.layout.header_send_goods_detail, null)
        recyclerview?.run {
            layoutManager = LinearLayoutManager(mActivity)
            val adapter = ShippedListAdapter(type)
            // Load-more does not fetch at once. It goes through scheduleLoadMore, which waits a
            // second and then lets checkLoadMore decide.
            adapter.setOnLoadMoreListener { scheduleLoadMore() }
            adapter.setEnableLoadMore(true)
            // Asks for the next page when the last row comes into view rather than only when the
            // list ends.
            adapter.setPreLoadNumber(1)
            adapter.addHeaderView(headView)
            adapter.setOnItemChildClickListener { adap, view, position -> onItemChildClick(adap, view, position) }
            mAdapter = adapter
            setAdapter(mAdapter)
        }
        headView.findViewById<ImageView>(R.id.fennovik_store)?.run {
            when (type) {
                TYPE_SENDGOODS -> {
                    visibility = View.VISIBLE
                }
                TYPE_SENT -> {
                    visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    override fun requestData() {
        intent?.run {
            orderNo = getStringExtra("orderNo")
            this@SendGoodsDetailActivity.type = getIntExtra("type", 0)
            // With no order number nothing is requested, so the list stays empty and no header is
            // filled.
            if (!TextUtils.isEmpty(orderNo)) {
                loadShippedList()
            }
        }
    }

    private fun loadShippedList() {
        OrderListModel.getShippedList(this, orderNo, pageNo)
    }

    override fun OnShippedListResult(
        shippedListResponse: ShippedListResponse?,
        errorMsg: String?
    ) {
        // The model may answer off the main thread. Views are touched only on the UI thread and
        // only while the activity is not finishing.
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (shippedListResponse != null && shippedListResponse.success) {
                // A successful response with a null model is handled like a failure: the load-more
                // page is rolled back and no view is updated.
                shippedListResponse.model?.run {
                    bindHeader(this)
                    bindShippedList(shippedListResponse.model)
                } ?: onLoadMoreFailed()
            } else {
                ToastUtils.showShort(errorMsg)
                onLoadMoreFailed()
            }
        }
    }

    /**
     * Only later pages are rolled back. If page 3 fails, pageNo goes back to 2, so the next
     * load-more asks for page 3 again. A failed first page keeps pageNo at 1 and shows only the
     * toast.
     */
    private fun onLoadMoreFailed() {
        if (pageNo > 1) {
            pageNo--
            mAdapter.loadMoreFail()
        }
    }

    private fun bindHeader(sendGodsDetailModel: ShippedListResponse.ModelBean) {
        headView.run {
            //防止加载更多的时候重复添加
            if (pageNo != 1) {
                return
            }
            findViewById<TextView>(R.id.order_no)?.run {
                text = sendGodsDetailModel.orderNo
            }
            findViewById<TextView>(R.id.customer_name)?.run {
                text =
                    "${sendGodsDetailModel.clientId ?: ""} ${sendGodsDetailModel.clientName ?: ""}"
            }
            findViewById<TextView>(R.id.dealer_name)?.run {
                text =
                    "${sendGodsDetailModel.parentClientId ?: ""} ${sendGodsDetailModel.parentClientName ?: ""}"
            }
            findViewById<TextView>(R.id.receiving_name)?.run {
                text =
                    "${sendGodsDetailModel.shipTo ?: ""} ${sendGodsDetailModel.shipToName ?: ""}"
            }
            val orderStatus = findViewById<TextView>(R.id.order_status)
            // In the send-goods mode the header links to the order detail and shows the client
            // status. In the sent mode the status is cleared.
            when (type) {
                TYPE_SENDGOODS -> {
                    val orderDetail = findViewById<View>(R.id.look_order)
                    //跳转到订单详情
                    orderDetail?.setOnClickListener {
                        val intent = Intent(mActivity, OrderDetailActivity::class.java)
                        intent.putExtra("orderNo", sendGodsDetailModel.orderNo)
                        startActivity(intent)
                    }
                    // Status codes other than 1, 2, 6, 7 and 8 leave whatever text the status view
                    // already had.
                    when (sendGodsDetailModel.orderStatusForClient) {
                        1 -> {                          //待付款
                            orderStatus?.text = "待付款"
                        }
                        2 -> {                          //待发货
                            orderStatus?.text = "待发货"
                        }
                        6 -> {                          //待收货
                            orderStatus?.text = "待收货"
                        }
                        7 -> {                          //已取消
                            orderStatus?.text = "已取消"
                        }
                        8 -> {                          //已完成
                            orderStatus?.text = "已完成"
                        }
                    }
                }
                TYPE_SENT -> {
                    orderStatus?.text = ""
                }
                else -> {
                }
            }

        }
    }

    private fun bindShippedList(sendGoodsDetailModel: ShippedListResponse.ModelBean) {
        mAdapter.run {
            if (sendGoodsDetailModel.shippedList != null) {
                //没有数据，或者数据的加载页数是第一页，直接重置数据
                if (data.size == 0 || pageNo == 1) {
                    setNewData(sendGoodsDetailModel.shippedList)

                    //订单状态为待收货时才可操作确认收货
                    if (sendGoodsDetailModel.clientId != null && sendGoodsDetailModel.clientId == BaseInfo.instance.storeCode && sendGoodsDetailModel.orderStatusForClient == 6) {
                        toolbar_next?.visibility = View.VISIBLE
                        toolbar_right_text?.text = "全部确认收货"
                        setStatus(sendGoodsDetailModel.orderStatusForClient)
                    }
                } else {  //否则为添加数据
                    // Marks the pending load-more as done before the new rows are added.
                    loadMoreComplete()
                    addData(sendGoodsDetailModel.shippedList)
                }
            }

            // A null or empty page stops load-more. This holds for page 1 too, so an empty first
            // page ends paging at once.
            if (sendGoodsDetailModel.shippedList == null || sendGoodsDetailModel.shippedList!!.size == 0) {
                loadMoreEnd()
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.back, R.id.toolbar_next)
    fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            // Confirms every line of the order by order number, not one line.
            R.id.toolbar_next -> {         //全部确认收货
                SimpleDialogBuilder(mActivity).run {
                    setMessage("您是否收到该订单产品")
                    setSecondButtonText("否")
                    setFirstButtonText("已收货")
                    setSecondButtonListener(this@SendGoodsDetailActivity::onConfirmCancel)
                    setFirstButtonListener {
                        confirmAllReceived(this@SendGoodsDetailActivity, it)
                    }
                    create().show()
                }
            }
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Assumes every adapter row is a ShippedListBean. The header is not part of data, so
        // position indexes the rows directly.
        val item = adapter.data[position] as ShippedListBean
        when (view.id) {
            R.id.delay_receive, R.id.btnReminderSQ -> {     //延长收货
                ExtendedDialogBuilder(mActivity).run {
                    title = "延长收货"
                    message = "您可以在预计收货日期到期前，申请延长10天收货时间"
                    setOptionTwoText("拣货单号：" + item.id)
                    setOptionOneText("延长收货仅可操作一次")
                    isCancelable = false
                    negativeText = "取消"
                    positiveText = "延长发货"
                    setNegativeListener(this@SendGoodsDetailActivity::onDelayCancel)
                    setPositiveListener {
                        delayDelivery(this@SendGoodsDetailActivity, item, it)
                    }
                    create().show()
                }

            }
            // Confirms a single line, and only after the user agrees in the dialog.
            R.id.receive, R.id.btnShouhuoSQ -> {   //确认收货
                SimpleDialogBuilder(mActivity).setMessage("您是否收到该订单产品")
                    .setSecondButtonText("否")
                    .setFirstButtonText("已收货")
                    .setSecondButtonListener(this::onReceiveCancel)
                    .setFirstButtonListener {
                        confirmReceive(item, this, it)
                    }
                    .create().show()
            }
            R.id.expand_goods, R.id.header_layout -> {  //展开商品明细
                // The flag is only flipped on the bean. The full refresh lets the adapter redraw
                // the row open or closed.
                item.isExpanded = !item.isExpanded
                mAdapter.notifyDataSetChanged()
            }
            R.id.order_ret, R.id.sqShouhuo -> {         //订单退货
                // The order number and line number become a query string appended to the
                // after-sale route opened in BrowserActivity.
                val url = "?orderNo=" + item.orderNo + "&lineno=" + item.lineno
                BrowserActivity.start("mobile-hsy/index.html#/afterSaleType$url")
            }
        }
    }

    private fun delayDelivery(
        activity: SendGoodsDetailActivity,
        bean: ShippedListBean,
        view: View
    ) {
        activity.showDialog()
        // The extension request is keyed by the pick-list id alone.
        PosApi.instance.delayShipment(bean.id,
            activity.transformer,
            object : ResultCallback<EmptyRsp> {
                override fun onError(error: ApiError?) {
                    activity.hideDialog()
                    ToastUtils.showLongToast(error?.message.toString())
                }

                override fun onSuccess(rsp: EmptyRsp?) {
                    activity.run {
                        hideDialog()
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        // The shown date is the parsed arrival time plus 864,000,000 ms, that is
                        // 10 days. This value fits in an Int before it is added to the Long time.
                        // If arrivalTime does not match the pattern, parse throws.
                        val deliverDate = Date(format.parse(bean.arrivalTime).time + 10 * 24 * 60 * 60 * 1000)
                        ConfirmDialog(mActivity,
                            "已将拣货单号：${bean.id}预计收货时间延长至${SimpleDateFormat("yyyy-MM-dd").format(deliverDate)}",
                        )
                            .setTitle("延长发货")
                            .setPositiveVisible(false)
                            .setNegativeListener {
                                // Closing the result dialog reloads page 1 from the top, so the
                                // row shows its new state from the server.
                                pageNo = 1
                                recyclerview?.scrollToPosition(0)
                                loadShippedList()
                            }
                            .show()
                    }
                }
            }
        )
    }

    private fun confirmReceive(
        bean: ShippedListBean,
        activity: SendGoodsDetailActivity,
        view: View
    ) {
        // A single line is named by these three keys. confirmAllReceived calls the same endpoint
        // with only an orderNo.
        val params = ParamUtils.createParams()
        params["sddoco"] = bean.sddoco
        params["sddcto"] = bean.sddcto
        params["sdlnid"] = bean.sdlnid

        activity.showDialog()
        PosApi.instance.confirmShipped(params,
            activity.transformer,
            object : ResultCallback<EmptyRsp> {
                override fun onError(error: ApiError?) {
                    activity.hideDialog()
                    ToastUtils.showLongToast(error?.message.toString())
                }

                override fun onSuccess(rsp: EmptyRsp?) {
                    activity.run {
                        hideDialog()
                        ToastUtils.showLongToast("确认收货成功")
                        // The row is updated in place with no reload: the delay action is hidden
                        // and the line is marked received, and pageNo stays as it was.
                        bean.run {
                            isShowDelay = 0
                            isConfirmReceive = 1
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    private fun confirmAllReceived(
        activity: SendGoodsDetailActivity,
        view: View
    ) {
        val params = ParamUtils.createParams()
        params["orderNo"] = activity.orderNo
        activity.showDialog()
        PosApi.instance.confirmShipped(params,
            activity.transformer,
            object : ResultCallback<EmptyRsp> {
                override fun onError(error: ApiError?) {
                    activity.hideDialog()
                    ToastUtils.showLongToast("确认收货失败：" + error?.message)
                }

                override fun onSuccess(rsp: EmptyRsp?) {
                    activity.run {
                        hideDialog()
                        ToastUtils.showLongToast("确认收货成功")
                        // After confirming all lines, the list is reloaded from page 1 and the
                        // confirm-all button is hidden again.
                        pageNo = 1
                        recyclerview?.scrollToPosition(0)
                        loadShippedList()
                        toolbar_next?.visibility = View.GONE
                    }
                }
            }
        )
    }

    /**
     * These do-nothing handlers fill the dialogs' cancel-button slots.
     */
    private fun onDelayCancel(view: View) {}
    private fun onReceiveCancel(view: View) {}
    private fun onConfirmCancel(view: View) {}


    private fun scheduleLoadMore() {
        recyclerview?.run {
            val runnable = Runnable {
                checkLoadMore()
            }
            // Posted on the RecyclerView, so nothing runs if that view is missing.
            postDelayed(runnable, 1000)
        }
    }

    private fun checkLoadMore() {
        // With no rows loaded there is nothing to page past, so load-more ends without a request.
        // Otherwise the next page is fetched, and onLoadMoreFailed undoes the increment if that
        // fetch fails.
        if (mAdapter.data.size == 0) {
            mAdapter.loadMoreEnd(false)
        } else {
            pageNo++
            loadShippedList()
        }
    }

    /**
     * Values of the "type" intent extra: 0 for an order being shipped, 1 for products already
     * shipped.
     */
    companion object {
        private const val TYPE_SENDGOODS = 0
        private const val TYPE_SENT = 1
    }
}
