/*
 * Shows a paged list of suit products and sends a tapped one to the cart. requestData,
 * pull-to-refresh and clearing the search all go through resetList, which sets page to 1, empties
 * the adapter and requests that page from OrderShareHelper. Load-more raises page and requests
 * again. Replies land in onSuitProductListLoaded, which replaces the list for page 1 and appends
 * later pages. A successful add in AddCartDialog returns to POSScanActivity.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.account.OrderShareHelper
import app.adapter.MultiTypeAdapter
import app.cart.dialog.AddCartDialog

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.SuitProductListRes
import com.fennovik.biz.ui.activities.inventory.ScanEnterInventoryActivity
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity

import callback.SuitProductCallback

import refresh.RefreshBeginListener

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 套装产品分拆录入
 */
class POSSuitProductsActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, RefreshBeginListener,
    SuitProductCallback {
    /**
     * Created in initLayout; until then the null-safe calls on it do nothing.
     */
    private var adapter: MultiTypeAdapter<ItemInventoryByCodeResponse.ModelBean>? = null
    private var page = 1

    /**
     * page must be reset before requestPage, because requestPage captures it and
     * onSuitProductListLoaded treats page 1 as a replacement.
     */
    private fun resetList() {
        page = 1
        adapter?.setNewData(ArrayList())
        requestPage()
    }

    private fun requestPage() {
        // A reply for a page that is no longer the current one is dropped.
        val requestedPage = page
        // Delegation to this forwards every other SuitProductCallback method unchanged, so only
        // the list reply is filtered. If page 3 is pending when a refresh sets page back to 1,
        // that reply no longer matches and is discarded.
        OrderShareHelper(transformer).getSuitProductList(object : SuitProductCallback by this {
            override fun onSuitProductListLoaded(res: SuitProductListRes?) {
                if (requestedPage == page) this@POSSuitProductsActivity.onSuitProductListLoaded(res)
            }
        }, null, page)
    }

    /**
     * A null reply, null models or an empty list all end load-more, on page 1 too, where the list
     * then stays empty.
     */
    override fun onSuitProductListLoaded(res: SuitProductListRes?) {
        if (res?.models != null && res.models.size > 0) {
            if (page == 1) {
                adapter?.setNewData(res.models as MutableList<ItemInventoryByCodeResponse.ModelBean>)
            } else {
                adapter?.addData(res.models)
                adapter?.loadMoreComplete()
            }
        } else {
            adapter?.loadMoreEnd()
        }
    }

    /**
     * The reset starts two seconds after the pull, and the header closes as soon as the request is
     * sent, not when its reply arrives.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            resetList()
            frame.refreshComplete()
        }, 2000)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "套装产品分拆录入"
        findViewById<TextView>(R.id.toolbar_right_text)?.text = "销售流水"

        findViewById<PullHeaderView>(R.id.pull_refresh_header)?.setPtrHandler(this)
        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            adapter = MultiTypeAdapter(R.layout.item_pos_suit_product)
            adapter?.setOnLoadMoreListener(this)
            adapter?.setEnableLoadMore(true)
            adapter?.openLoadAnimation(1)
            adapter?.setEmptyView(R.layout.view_list_empty, it)
            // The lambda's adapter parameter shadows the field. The row is given type 3 before
            // AddCartDialog receives it.
            adapter?.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as ItemInventoryByCodeResponse.ModelBean
                item.type = 3
                AddCartDialog.newInstance(item, object : AddCartDialog.AddCartListener {
                    override fun onSuccess() {
                        // If a POSScanActivity is already in the task, CLEAR_TOP closes the
                        // screens above it, and finish also closes this one.
                        val intent = Intent(mActivity, POSScanActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    }

                    override fun onCancel() {
                    }
                }).show(fragmentManager, "POSSuitProductDialog")
            }
            it.adapter = adapter
        }
    }

    override fun onLoadMoreRequested() {
        // Runs one second later. With no rows there is nothing to page from, so load-more ends
        // instead of asking for page 2.
        findViewById<RecyclerView>(R.id.recyclerview)?.postDelayed({
            if (adapter!!.data.size == 0) {
                adapter!!.loadMoreEnd(false)
            } else {
                page += 1
                requestPage()
            }
        }, 1000)
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_right, R.id.action_scan, R.id.btn_search_goods, R.id.action_search_clear)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.toolbar_right -> {
                val intent = Intent(mActivity, POSSuitRecordActivity::class.java)
                startActivity(intent)
            }
            R.id.btn_search_goods -> {
                val intent = Intent(mActivity, GoodsSearchActivity::class.java)
                intent.putExtra(
                    "intent_from",
                    "POSSuitProductsActivity"
                )
                // Request code 666 separates the search result from the scan result under 1234.
                // Both screens receive the caller's name as intent_from.
                startActivityForResult(intent, 666)
            }
            R.id.action_scan -> {
                val intent = Intent(mActivity, ScanEnterInventoryActivity::class.java)
                intent.putExtra(
                    "intent_from",
                    "POSSuitProductsActivity"
                )
                startActivityForResult(
                    intent,
                    1234
                )
            }
            R.id.action_search_clear -> {
                findViewById<TextView>(R.id.goods_name_tv)?.text = ""
                // Clears the shown goods name and reloads from page 1.
                resetList()
            }
        }
    }

    companion object {}

    override fun requestData() {
        resetList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_suit_products
    }
}
