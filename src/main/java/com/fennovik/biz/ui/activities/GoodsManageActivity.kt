/*
 * Shows a searchable, paged list of goods split into two tabs, and lets the user put an item on
 * sale or open a stock-locking screen for it. Every first-page load goes through
 * EtupGoodsModel.doGetEtupGoodsList with the trimmed search text and listType. That answer arrives
 * in onEtupGoodsListResult, which resets pageIndex to 2. Load-more then asks for pageIndex and
 * advances it in onMoreEtupGoodsListResult. A tap stores groundingButton or clickedPosition so
 * that the matching callback or onActivityResult can update that row later.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.adapter.EtupGoodsAdapter as GoodsAdapter
import utils.KeyboardUtils
import common.Logger
import app.util.ClickUtils
import app.util.JsonUtils
import app.util.StringUtils
import app.util.ToastUtils

import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.etup.EtupGoodsListRsp
import com.fennovik.biz.entity.etup.UpdateLockStockRsp
import com.fennovik.biz.model.EtupGoodsModel

import refresh.RefreshBeginListener

import com.chad.library.adapter.base.BaseQuickAdapter

class GoodsManageActivity : BaseActivity(), EtupGoodsModel.EtupGoodsListListener, EtupGoodsModel.GoodsGroundingListener, RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initLayout only when the RecyclerView is found, so every later use goes through
     * safe calls.
     */
    private var goodsAdapter: GoodsAdapter? = null
    private var emptyView: View? = null
    private var emptyTextView: TextView? = null
    private var groundingButton: TextView? = null
    /**
     * Adapter row whose LockStockActivity was opened last. onActivityResult writes the returned
     * stock into this row, so it must be set before each startActivityForResult(…, 1).
     */
    private var clickedPosition: Int = 0
    private val saleStatusNames = listOf("售卖中", "无库存")
    /**
     * Reset to 2 after every first-page result and incremented after every non-null load-more
     * result, so 2 becomes 3 once page two arrives.
     */
    private var pageIndex = 2 // 下次翻页时第二页，因为第一页已经请求过
    /**
     * Holds 1 when the rb_buttom_1 tab is checked and 0 otherwise. It is sent with every list
     * request and as intent_type to LockStockActivity.
     */
    private var listType = 1

    @SuppressLint("NotifyDataSetChanged")
    private fun loadGoods() {
        // Shows the dialog that onEtupGoodsListResult hides, and clears the current rows so the
        // new data or the empty view replaces them.
        showDialog()
        goodsAdapter?.getData()?.clear()
        goodsAdapter?.notifyDataSetChanged()
        EtupGoodsModel.doGetEtupGoodsList(this, findViewById<EditText>(R.id.search_et)?.text.toString().trim(), listType)
    }

    /**
     * Keeps the pull-to-refresh container visible and gives the adapter emptyView sized to fill
     * the list, so it shows in place of rows while the data is empty.
     */
    fun showEmptyState() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
        emptyView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        goodsAdapter?.setEmptyView(emptyView)
    }

    /**
     * Used only when the list request returns no response at all; it swaps the list for the error
     * layout.
     */
    fun showErrorState() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.VISIBLE
    }

    fun showListState() {
        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_layout)?.visibility = View.GONE
    }

    override fun requestData() {
        loadGoods()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_goods_manage

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun initLayout() {
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView>(R.id.toolbar_title)?.text = "eTUP商品管理"

        emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        emptyTextView = emptyView?.findViewById(R.id.textEmpty)
        emptyTextView?.text = resources.getString(R.string.searchEmptyTips)

        findViewById<RadioGroup>(R.id.tabGroup)?.setOnCheckedChangeListener { _, checkedId ->
            listType = if (checkedId == R.id.rb_buttom_1) 1 else 0
            // Switching tabs reloads page one for the new list type, keeping the current search
            // text.
            loadGoods()
        }

        findViewById<PullHeaderView>(R.id.viewPullRefresh)?.setPtrHandler(this)

        findViewById<RecyclerView>(R.id.viewRecycler)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            goodsAdapter = GoodsAdapter(mActivity)
            goodsAdapter?.setOnLoadMoreListener(this)
            goodsAdapter?.isFirstOnly(true)
            goodsAdapter?.openLoadAnimation(1)
            goodsAdapter?.setOnItemChildClickListener { _, view, position ->
                if (ClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    R.id.btnGrounding -> {
                        val goodsInfo = goodsAdapter?.getData()?.get(position) ?: return@setOnItemChildClickListener
                        // Stock is summed over all typeList entries as Long. For example, stocks
                        // 0, 3 and 2 give 5, so the item is put on sale directly, while all zeros
                        // route to LockStockActivity first.
                        val stockNum = goodsInfo.typeList.sumOf { it.stock.toLong() }
                        val isStockEmpty = stockNum == 0L
                        // 有库存时直接上架，无库存时先进入锁库存页面
                        if (!isStockEmpty) {
                            // Kept until onGoodGroundingResult so that callback can relabel and
                            // disable this exact button.
                            groundingButton = (view as TextView)
                            showDialog()
                            EtupGoodsModel.doGetGoodsGrounding(this@GoodsManageActivity, goodsInfo.groupInfo.groupId)
                        } else {
                            clickedPosition = position
                            val intent = Intent(mActivity, LockStockActivity::class.java)
                            intent.putExtra("goods_id", goodsInfo.goodsId)
                            intent.putExtra("intent_type", listType)
                            // Request code 1 is the value onActivityResult checks before it reads
                            // the returned stock.
                            startActivityForResult(intent, 1)
                        }
                    }
                    R.id.btnLockStock -> {
                        clickedPosition = position
                        val intent = Intent(mActivity, LockStockActivity::class.java)
                        intent.putExtra("goods_id", goodsAdapter?.getData()?.get(position)?.goodsId)
                        intent.putExtra("intent_type", listType)
                        startActivityForResult(intent, 1)
                    }
                }
            }
            it.adapter = goodsAdapter
        }

        findViewById<EditText>(R.id.search_et)?.let {
            it.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.search_et))
                    loadGoods()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Clearing the search box reloads the unfiltered list at once, while non-blank
                    // edits wait for the search key.
                    if (StringUtils.isBlank(s.toString())) {
                        loadGoods()
                    }
                }
            })
        }
    }

    override fun onEtupGoodsListResult(result: EtupGoodsListRsp?, message: String?) {
        runOnUiThread {
            hideDialog()
            // Any first-page answer, even a failure, restarts paging so the next load-more asks
            // for page 2.
            pageIndex = 2
            // A null result shows a toast and the error layout. When success is false, the empty
            // view is shown, using message as its text if that is not blank. A successful result
            // with no models also shows the empty view. Otherwise the rows replace the adapter
            // data.
            if (null == result) {
                ToastUtils.showShortToast(message)
                showErrorState()
            } else {
                if (!result.success) {
                    if (!StringUtils.isBlank(message)) {
                        emptyTextView?.text = message
                    }
                    showEmptyState()
                } else {
                    if (null == result.models || result.models!!.size == 0) {
                        showEmptyState()
                        return@runOnUiThread
                    }
                    showListState()
                    goodsAdapter?.setNewData(result.models!!)
                    // A first page with fewer than 10 rows is treated as the whole list. For
                    // example, 7 rows close load-more at once, while exactly 10 leave it open.
                    if (result.models!!.size < 10) {
                        goodsAdapter?.loadMoreEnd(false)
                    }
                }
            }
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // After 2000 ms this re-requests page one without clearing rows or showing the dialog.
        // refreshComplete runs as soon as the request is issued, and the data lands later in
        // onEtupGoodsListResult.
        frame.postDelayed({
            if (findViewById<EditText>(R.id.search_et) != null) {
                EtupGoodsModel.doGetEtupGoodsList(this,
                        findViewById<EditText>(R.id.search_et)?.text.toString().trim(),
                        listType)
            }
            frame.refreshComplete()
        }, 2000)
    }

    override fun onLoadMoreRequested() {
        findViewById<RecyclerView>(R.id.viewRecycler)?.postDelayed({
            // With no rows there is nothing to continue from, so load-more is closed instead of
            // requesting pageIndex.
            val isEmpty = goodsAdapter?.getData()?.size == 0
            if (isEmpty.not()) {
                EtupGoodsModel.doGetMoreEtupGoodsList(this,
                        pageIndex,
                        findViewById<EditText>(R.id.search_et)?.text.toString().trim(),
                        listType)
            } else {
                goodsAdapter?.loadMoreEnd(false)
            }
        }, 1000)
    }

    override fun onMoreEtupGoodsListResult(result: EtupGoodsListRsp?, message: String?) {
        runOnUiThread {
            result?.let {
                // pageIndex advances for any non-null result, even one whose models is null.
                pageIndex++

                it.models?.let { models -> goodsAdapter?.getData()?.addAll(models) }
                goodsAdapter?.loadMoreComplete()

                if (null == it.models || it.models!!.size < 10) { // 列表数据已经全部加载完成
                    goodsAdapter?.loadMoreEnd(false)
                }
            }
            // A null result only stops the loading indicator and leaves pageIndex as it is, so the
            // next load-more asks for the same page again.
            if (null == result) {
                goodsAdapter?.loadMoreComplete()
            }
        }
    }

    override fun onGoodGroundingResult(result: EmptyRsp?, message: String?) {
        runOnUiThread {
            hideDialog()
            // On success the remembered button reads 已上架 and is disabled; on failure only the
            // message is shown. In either case groundingButton is released afterwards.
            if (null != result && result.success) {
                ToastUtils.showShortToast("成功上架")
                groundingButton?.text = "已上架"
                groundingButton?.isEnabled = false
            } else {
                ToastUtils.showShortToast(message)
            }
            groundingButton = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 4 carries stock data; any other result leaves the
        // list untouched.
        if (requestCode == 1 && resultCode == 4) {
            val updateLockStockRsp = JsonUtils.fromJson(data!!.getStringExtra("goods_lock_stock_item"),
                    UpdateLockStockRsp::class.java)

            val goodsStockList = updateLockStockRsp?.model?.goodsStock
            if (goodsStockList != null && goodsStockList.size > 0) {
                try {
                    // Copies the returned stock into the clicked row by index, so entry i of
                    // goodsStock updates typeList[i]. Index or conversion errors are caught and
                    // logged, and entries updated before the error keep their new values.
                    goodsStockList.forEachIndexed { index, it ->
                        val item = goodsAdapter?.getData()?.get(clickedPosition)
                        item?.typeList?.get(index)?.stock = goodsStockList[index].stock.toLong()
                    }
                } catch (ex: Exception) {
                    Logger.d(ex.toString())
                }
            }

            // Redraws the clicked row even when no stock list came back.
            goodsAdapter?.notifyItemChanged(clickedPosition)
        }
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_next)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.search_et))
                finish()
            }
            R.id.toolbar_next -> {
                loadGoods()
            }
        }
    }
}
