/*
 * Shows the sales entries recorded on one chosen day and lets the user revoke an entry with a long
 * press. initLayout sets the day to today and wires pull-to-refresh and the list adapter. The date
 * picker, the reload button and pull-to-refresh all end in requestData, which sends the shared
 * selectedDate to SaleEnterNewModel. The answer comes back through onSaleHistoryResult, which
 * shows the list, the empty view or the error layout. A revoke removes its row by adapter
 * position, and only after the server reports success.
 */
package com.fennovik.biz.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.UndoResultRsp
import com.fennovik.biz.entity.saleenter.SaleEnterHistoryResponse
import com.fennovik.biz.model.SaleEnterNewModel

import app.dialog.SimpleDialogBuilder
import app.adapter.MultiTypeAdapter
import app.api.PosApi
import app.cart.dialog.ConfirmDialog
import app.config.AuthHelper
import app.popup.SpacingItemDecoration
import app.util.CalendarPickerHelper
import app.util.DateUtil
import app.util.StringUtils
import app.util.ToastUtils
import net.HttpErrors
import refresh.RefreshBeginListener
import callback.ApiError
import callback.ResultCallback
import resource.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SaleEnterHistoryActivity : BaseActivity(), SaleEnterNewModel.SaleHistoryListener,
    RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    // 日期格式化
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Day sent with each history request, always in yyyy-MM-dd form; it is null until initLayout
     * runs and is later replaced by the picker.
     */
    private var selectedDate: String? = null

    /**
     * Assigned in initLayout; every use is null-safe, so calls made before then do nothing.
     */
    private var adapter: MultiTypeAdapter<SaleEnterHistoryResponse.ModelsBean>? = null
    /**
     * Serves as the adapter's empty view rather than a footer; footerText holds the message shown
     * in it.
     */
    private var footerView: View? = null
    private var footerText: TextView? = null

    /**
     * The row is read at the position captured when it was long-pressed, and its id is what the
     * revoke request sends.
     */
    private fun undoItem(position: Int) {
        val tag = adapter?.data?.get(position) as SaleEnterHistoryResponse.ModelsBean
        PosApi.instance.revokeSalesEntry(
            tag.id,
            getTransformer(),
            object : ResultCallback<UndoResultRsp?> {
                override fun onSuccess(rsp: UndoResultRsp?) {
                    // A code that HttpErrors classes as ignorable is handed to AuthHelper as an
                    // auth failure, and the row is kept.
                    if (rsp?.code != null && HttpErrors.isIgnorableError(rsp.code)) {
                        AuthHelper.handleAuthError()
                    } else if (rsp?.success == true) {
                        // On success the row is dropped locally without a reload; if the response
                        // also carries a model, it is passed to UndoResultActivity under
                        // "intent_data".
                        adapter?.remove(position)
                        rsp.model?.let {
                            val intent = Intent(mActivity, UndoResultActivity::class.java)
                            intent.putExtra("intent_data", rsp.model)
                            startActivity(intent)
                        }
                    } else if (!TextUtils.isEmpty(rsp?.msg)) {
                        // A non-empty msg implies rsp is not null here; a failure with no msg
                        // gives no visible feedback.
                        ConfirmDialog(mActivity, rsp!!.msg).setPositiveVisible(false).show()
                    }
                }

                override fun onError(error: ApiError?) {
                    ToastUtils.showLongToast("网络异常")
                }
            })
    }

    /**
     * The refresh header stays visible so the user can pull again from the empty state.
     */
    fun showEmptyState() {
        findViewById<RelativeLayout>(R.id.amount_layout)?.visibility = View.GONE
        findViewById<PullHeaderView>(R.id.pull_refresh_header)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
        adapter?.apply {
            footerView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setEmptyView(footerView)
        }
    }

    /**
     * Only the error layout remains, and its reload button leads back to requestData.
     */
    fun showErrorState() {
        findViewById<RelativeLayout>(R.id.amount_layout)?.visibility = View.GONE
        findViewById<PullHeaderView>(R.id.pull_refresh_header)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    /**
     * The request starts after 2000 ms, and the refresh indicator is closed right after it starts,
     * not when the result arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed(Runnable {
            requestData()
            frame.refreshComplete()
        }, 2000L)
    }

    /**
     * Load-more is switched off in initLayout, so this is never needed.
     */
    override fun onLoadMoreRequested() {
    }

    override fun getLayoutId(): Int = R.layout.activity_sale_entry_history

    fun onSetupComplete() {
    }

    override fun initLayout() {
        // The same string is used for the title and for the first request, for example 2024-03-05
        // in both.
        selectedDate = dateFormat.format(Date())
        findViewById<TextView>(R.id.toolbar_title)?.text = selectedDate
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE

        val ptrLayout = findViewById<PullHeaderView>(R.id.pull_refresh_header)
        ptrLayout?.setPtrHandler(this)

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.recyclerview)?.apply recycler@{
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimensionPixelSize(R.dimen.px_20), 2))

            val historyAdapter = MultiTypeAdapter<SaleEnterHistoryResponse.ModelsBean>(R.layout.sale_enter_history_item).apply {
                bindToRecyclerView(this@recycler)
                setOnLoadMoreListener(this@SaleEnterHistoryActivity)
                // A whole day arrives in one response, so paging stays off.
                setEnableLoadMore(false)
                openLoadAnimation(1)
                // The confirmation prefers the barcode over the unique code. With barcode 690123
                // the message reads 条形码：690123 followed by the question; with neither code, only
                // the question is shown.
                setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener { baseAdapter, _, position ->
                    val target = baseAdapter?.data?.get(position) as SaleEnterHistoryResponse.ModelsBean
                    val sb = StringBuilder()
                    if (!TextUtils.isEmpty(target.barcode)) {
                        sb.append("条形码：").append(target.barcode).append("\n")
                    } else if (!TextUtils.isEmpty(target.productUniqueCode)) {
                        sb.append("唯一码：").append(target.productUniqueCode).append("\n")
                    }
                    sb.append("确定撤销录入数据？")
                    val dialog = SimpleDialogBuilder(mActivity)
                    dialog.setMessageWithGravity(sb.toString(), 1)
                    dialog.setSecondButtonText("否")
                    dialog.setFirstButtonText("是")
                    dialog.setSecondButtonListener { }
                    // Only the "是" (yes) button revokes; "否" just closes the dialog.
                    dialog.setFirstButtonListener { undoItem(position) }
                    dialog.create().show()
                    return@OnItemLongClickListener false
                })
            }
            // Inside apply the receiver is the RecyclerView, so the qualified form sets the
            // activity field and the bare adapter on the next line sets the RecyclerView's own
            // adapter.
            this@SaleEnterHistoryActivity.adapter = historyAdapter
            adapter = historyAdapter
        }

        // Inflated without a parent, so it has no layout params. showEmptyState gives it
        // MATCH_PARENT both ways before using it as the empty view.
        footerView = layoutInflater.inflate(R.layout.enter_bottom_layout, null).also {
            footerText = it?.findViewById(R.id.tv_desc)
        }
        footerText?.setText(ResourceUtils.getString(R.string.product_enter_history_null))

        // setCompoundDrawables draws nothing unless the drawable has bounds, hence the explicit
        // setBounds.
        val rightDrawable = ResourceUtils.getDrawable(R.drawable.ic_down_white)
        rightDrawable.setBounds(
            0, 0,
            rightDrawable.minimumWidth, rightDrawable.minimumHeight
        )
        findViewById<TextView>(R.id.toolbar_title)?.setCompoundDrawables(null, null, rightDrawable, null)
    }

    @OnClick(R.id.toolbar_iv_back, R.id.toolbar_title, R.id.reload)
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.toolbar_iv_back) {
            finish()
        } else if (id == R.id.toolbar_title) {
            // The picker covers the last 90 days up to the current moment.
            val maxCal = Calendar.getInstance()
            val minCal = Calendar.getInstance()
            minCal.add(Calendar.DAY_OF_YEAR, -90)
            CalendarPickerHelper.showDatePicker(this, maxCal, minCal, maxCal) { date, _ ->
                findViewById<TextView>(R.id.toolbar_title)?.text = DateUtil.formatDate(date)
                // The title uses DateUtil's format for display, while the request keeps the
                // yyyy-MM-dd form from dateFormat.
                selectedDate = dateFormat.format(date.time)
                requestData()
            }
        } else if (id == R.id.reload) {
            requestData()
        }
    }

    /**
     * The views are only changed inside runOnUiThread, and hideDialog closes the loading dialog
     * opened in requestData.
     */
    override fun onSaleHistoryResult(rsp: SaleEnterHistoryResponse?, errMsg: String?) {
        runOnUiThread {
            hideDialog()
            // 异常状态
            if (rsp == null) {
                ToastUtils.showShortToast(errMsg)
                showErrorState()
            } else if (!rsp.success) {
                // 请求成功，后台接口错误，提示用户信息
                if (!StringUtils.isBlank(errMsg)) {
                    // footerText is never reset, so a later empty result still shows the last
                    // non-blank errMsg instead of the default text.
                    footerText?.text = errMsg
                }
                showEmptyState()
            } else if (rsp.models == null || rsp.models.size == 0) {
                // 请求成功，后台成功，但是没有传递数据
                showEmptyState()
            } else {
                // 请求成功，更新页面
                findViewById<RelativeLayout>(R.id.amount_layout)?.visibility = View.VISIBLE
                findViewById<PullHeaderView>(R.id.pull_refresh_header)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
                // The amount view shows rsp.extra as text, and loadMoreEnd(false) marks the list
                // as complete.
                adapter?.setNewData(rsp.models)
                findViewById<TextView>(R.id.amount)?.text = rsp.extra.toString()
                adapter?.loadMoreEnd(false)
            }
        }
    }

    /**
     * The list is emptied before the request so rows from the previously selected day don't stay
     * on screen while the new day loads.
     */
    override fun requestData() {
        showDialog()
        adapter?.setNewData(ArrayList())
        SaleEnterNewModel.doGetSaleHistory(this, selectedDate)
    }

}
