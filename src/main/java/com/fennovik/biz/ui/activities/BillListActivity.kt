/*
 * Fetches the bill poster list from BillModel, shows it in a two-column grid and opens
 * BillDetailActivity with the tapped item. requestData shows a progress dialog before the request.
 * The model answers through onBillListResult, which hides the dialog and picks one of three
 * states: the error layout, the list with its empty view, or the list filled with data.
 * Pull-to-refresh and the retry button both request again, and only retry shows the dialog.
 */
package com.fennovik.biz.ui.activities

import app.adapter.BillAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.bill.BillListRsp
import com.fennovik.biz.model.BillModel
import refresh.RefreshBeginListener
import resource.ResourceUtils
import app.util.ClickUtils
import app.util.StringUtils
import app.util.ToastUtils

class BillListActivity : BaseActivity(), BillModel.BillListListener, RefreshBeginListener {
    private var adapter: BillAdapter? = null
    private var emptyView: View? = null
    private var emptyText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_list
    }

    override fun requestData() {
        showDialog()
        BillModel.doGetBillList(this)
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "eTUP海报定制"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        // The empty view is built once here, and showList attaches it whenever a response brings
        // no items.
        emptyText = emptyView!!.findViewById(R.id.emptyText)
        emptyText!!.text = ResourceUtils.getString(R.string.empty_def)
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.setPtrHandler(this)
        findViewById<RecyclerView>(R.id.viewRecycler)?.let {
            val linearLayoutManager = GridLayoutManager(getMActivity(), 2, GridLayoutManager.VERTICAL, false)
            it.layoutManager = linearLayoutManager

            adapter = BillAdapter(R.layout.item_bill, getMActivity())
            adapter!!.openLoadAnimation(1)
            adapter!!.setOnItemClickListener { _, _, position: Int ->
                if (ClickUtils.isNoticeClick()) {
                    return@setOnItemClickListener
                }
                // The position indexes the adapter's current data, and the item is passed
                // serialized under the key BillDetailActivity reads.
                val item = (adapter!!.getData() as List<BillListRsp.BillItem?>)[position]
                Intent(getMActivity(), BillDetailActivity::class.java).apply {
                    putExtra("bill_item_info", item)
                }.also { startActivity(it) }
            }
            it.adapter = adapter
        }
    }

    @OnClick(R.id.toolbar_back, R.id.btn_retry)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.btn_retry -> requestData()
        }
    }

    override fun onBillListResult(rsp: BillListRsp?, msg: String?) {
        // Everything below touches views, so it runs on the UI thread whatever thread the model
        // answers on.
        runOnUiThread {
            hideDialog()
            if (null == rsp) {
                ToastUtils.toast(msg)
                showError()
            } else {
                // A failed response with a non-blank message shows that message both as a toast
                // and as the empty text. Failed and empty responses alike fall back to the list
                // with its empty view.
                if (!rsp.success || rsp.models == null || rsp.models.size <= 0) {
                    if (!rsp.success) {
                        if (!StringUtils.isBlank(msg)) {
                            emptyText?.text = msg
                            ToastUtils.toast(msg)
                        }
                        showList()
                    } else {
                        showList()
                    }
                    return@runOnUiThread
                }
                showContent()
                if (null == adapter) return@runOnUiThread
                adapter!!.setNewData(rsp.models)
            }
        }
    }

    fun showList() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
        adapter?.let {
            // Match-parent params let the empty view fill the list area when the adapter has no
            // items.
            emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setEmptyView(emptyView)
        }
    }

    fun showError() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    fun showContent() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload is sent 2 seconds after the pull, and the refresh indicator closes right
        // then, not when the result arrives.
        frame.postDelayed({
            BillModel.doGetBillList(this@BillListActivity)
            frame.refreshComplete()
        }, 2000L)
    }
}
