/*
 * Shows a paged, searchable list of retail after-sale orders and opens an order's detail screen
 * when one is tapped. The user picks one of five search conditions, and its index in
 * searchTypeLabels chooses the request key in searchAfterSales. Picking a condition, pressing
 * search, clearing the input or coming back from the scanner all lead to resetAndSearch, which
 * empties the list and sets pageNo to 1 before fetching. Reaching the list end calls
 * onLoadMoreRequested, which raises pageNo and fetches the next page into the same adapter.
 * searchType and pageNo are the state shared by these requests and their callbacks.
 */
package com.fennovik.biz.ui.activities.pos

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.MultiTypeAdapter
import app.api.CartService
import app.popup.SpacingItemDecoration
import app.util.ClickUtils

import butterknife.OnClick

import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.manager.bean.pos.AfterSaleListRes

import net.BaseApi

import popup.TopPopupWindow

import callback.ApiError
import callback.ResultCallback

import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Pos机 售后单列表
 */
class RetailAfterSaleActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {
    // 记录查询条件
    private var searchType = 0

    // 查询条件选择弹窗
    private var chooseTypePopup: TopPopupWindow? = null
    /**
     * Created in initLayout and null until then. onLoadMoreRequested dereferences it with !!, so
     * loading more depends on initLayout having run first.
     */
    private var adapter: MultiTypeAdapter<AfterSaleListRes.ModelDTO>? = null
    /**
     * One-based page index. resetAndSearch sets it to 1, load more raises it, and a failed later
     * page lowers it again.
     */
    private var pageNo = 1

    // 获取查询的条件列表
    private val searchTypeLabels: ArrayList<String>
        /**
         * Builds a new list on every read. Positions 0 to 4 match both the popup rows and the
         * searchType branches in searchAfterSales.
         */
        private get() {
            val labels = ArrayList<String>()
            labels.add("会员手机号")
            labels.add("会员名称")
            labels.add("会员ID")
            labels.add("产品信息")
            labels.add("操作人")
            return labels
        }

    // 条件选择
    private fun selectSearchType(type: Int) {
        // type must be between 0 and 4, or indexing searchTypeLabels below throws.
        searchType = type
        val chooseTitle: TextView? = findViewById(R.id.chooseTitleTV)
        if (null != chooseTitle) {
            chooseTitle.text = searchTypeLabels[type]
        }
        val searchInput: EditText? = findViewById(R.id.searchET)
        if (null != searchInput) {
            searchInput.hint = "请输入" + searchTypeLabels[type]
        }

        // 条件选择改变之后搜索
        val searchBtn: RTextView? = findViewById(R.id.searchBtn)
        // The click goes through onClick's searchBtn branch, so every change of condition restarts
        // the search from page 1.
        searchBtn?.performClick()
    }

    /**
     * 初始化UI
     */
    override fun initLayout() {
        val rightText: TextView? = findViewById(R.id.toolbar_right_text)
        if (rightText != null) {
            rightText.text = ""
        }
        val rightImage: ImageView? = findViewById(R.id.toolbar_right_image)
        if (rightImage != null) {
            rightImage.setImageResource(R.mipmap.icon_switch_staff)
            rightImage.setPadding(0, ScreenUtils.dp2px(15f), 0, ScreenUtils.dp2px(15f))
            rightImage.visibility = View.VISIBLE
        }
        val titleView: TextView? = findViewById(R.id.toolbar_title)
        if (titleView != null) {
            titleView.text = "零售订单售后查询"
        }
        // Sets the default condition (member mobile) and, through the search-button click, also
        // starts the first search. This runs before the adapter below is created, and the adapter
        // calls on that path are null-safe.
        selectSearchType(0)
        // 搜索输入框
        val searchInput: EditText? = findViewById(R.id.searchET)
        if (searchInput != null) {
            searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->  // 键盘搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    KeyboardUtils.hideKeyboard(mActivity)
                    val currentInput: EditText? = findViewById(R.id.searchET)
                    val searchKey = currentInput?.text.toString()
                    // Only a non-empty key starts a search from the keyboard. An empty key still
                    // consumes the search action, because true is returned either way.
                    if (!TextUtils.isEmpty(searchKey)) {
                        resetAndSearch()
                    }
                    return@OnEditorActionListener true
                }
                false
            })
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val cancelInputBtn: ImageView? = findViewById(R.id.cancelInputBtn)
                    if (cancelInputBtn != null) {
                        val currentInput: EditText? = findViewById(R.id.searchET)
                        val keyword = currentInput?.text
                        // The clear button shows only while the field holds at least one
                        // character.
                        cancelInputBtn.visibility = if (currentInput != null && keyword != null && keyword.length > 0) View.VISIBLE else View.GONE
                    }
                }
            })
        }
        // 售后单列表
        val listView: RecyclerView? = findViewById(R.id.listRV)
        if (listView != null) {
            listView.layoutManager = LinearLayoutManager(mActivity)
            listView.addItemDecoration(
                SpacingItemDecoration(
                    ResourceUtils.getDimensionPixelSize(R.dimen.dimen_8dp), 2
                )
            )
            val type = R.layout.item_retail_after_sale
            adapter =
                MultiTypeAdapter(
                    type
                )
            // Scrolling to the end of the list now calls onLoadMoreRequested on this activity.
            adapter!!.setOnLoadMoreListener(this)
            adapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.listRV))
            adapter!!.isFirstOnly(true)
            adapter!!.openLoadAnimation(1)
            // 列表无数据时的布局
            adapter!!.setEmptyView(
                R.layout.view_list_empty,
                findViewById<RecyclerView>(R.id.listRV)
            )
            // The empty view's text is blanked, so an empty result shows only the layout.
            val emptyView: View? = adapter!!.getEmptyView()
            val emptyText: TextView? = emptyView?.findViewById(R.id.emptyInfoView)
            if (null != emptyText) {
                emptyText.text = ""
            }
            adapter!!.setOnItemChildClickListener { itemAdapter, view, position ->
                // 售后详情
                if (ClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                // The tapped row's model is read by position from the adapter's data.
                val mode = itemAdapter?.getItem(position) as AfterSaleListRes.ModelDTO
                val intent = Intent(view.context, RetailAfterSaleInfoActivity::class.java)
                // Only the order id is passed, under the "intent_data" key.
                intent.putExtra("intent_data", mode.id)
                startActivity(intent)
            }
            listView.adapter = adapter
        }
    }

    /**
     * Left empty. The first load comes from selectSearchType in initLayout instead.
     */
    override fun requestData() {
    }

    /**
     * 搜索售后单
     */
    private fun searchAfterSales() {
        val searchInput: EditText? = findViewById(R.id.searchET)
        val searchKey = searchInput?.text.toString()
        val param = BaseApi.createParams()
        // With an empty key no filter key is added, so the request carries only the base params
        // and the page number.
        if (!TextUtils.isEmpty(searchKey)) {
            when (searchType) {
                // 会员手机号
                0 -> {
                    param.put("mobile", searchKey)
                }

                // 会员名称
                1 -> {
                    param.put("memberName", searchKey)
                }

                // 会员ID
                2 -> {
                    param.put("memberId", searchKey)
                }
                // 产品信息
                3 -> {
                    param.put("goodsKey", searchKey)
                }
                // 操作人
                4 -> {
                    param.put("operator", searchKey)
                }
            }
        }
        // Pos机 售后单列表
        val requestPage = pageNo
        CartService.getAfterSaleList(
            param,
            pageNo,
            transformer,
            object : ResultCallback<AfterSaleListRes> {
                override fun onSuccess(res: AfterSaleListRes?) {
                    // A reply for a page that is no longer the current one is dropped.
                    if (requestPage != pageNo) return
                    if (res != null) {
                        val afterSales: List<AfterSaleListRes.ModelDTO>? = res.models
                        if (null != afterSales) {
                            // 第1次请求
                            if (pageNo == 1) {
                                adapter?.setNewData(afterSales)
                            } else {
                                adapter?.addData(afterSales)
                                adapter?.loadMoreComplete()
                            }
                            // 20 is the page-size threshold. A batch of 13 rows calls loadMoreEnd(false); a
                            // full batch of 20 does not.
                            if (afterSales.size < 20) {
                                adapter?.loadMoreEnd(false)
                            }
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    // A failure on page 1 leaves the list as it is. On a later page, pageNo is
                    // rolled back: if page 3 fails, pageNo returns to 2, and the next load-more
                    // asks for page 3 again.
                    if (pageNo > 1) {
                        pageNo--
                        adapter?.loadMoreFail()
                    }
                }
            }
        )
    }

    /**
     * 重新刷新数据
     */
    private fun resetAndSearch() {
        // 隐藏键盘
        KeyboardUtils.hideKeyboardFrom(findViewById<EditText>(R.id.searchET))
        // The adapter's list is emptied in place and redrawn before pageNo is reset, so no rows
        // from the old search stay visible.
        adapter?.getData()?.clear()
        adapter?.notifyDataSetChanged()
        pageNo = 1
        // 查询数据
        searchAfterSales()
    }

    /**
     * 扫码返回结果的处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 333 is the request code used when the scanner is started in onClick.
        if (requestCode == 333) {
            when (intent?.getIntExtra("intent_type", 0)) {
                //扫码结果
                1 -> {
                    // 产品信息返回
                    val result = intent.getSerializableExtra("intent_data") as ItemInventoryByCodeResponse.ModelBean
                    val searchInput: EditText? = findViewById(R.id.searchET)
                    searchInput?.setText(result.pCode ?: "")
                    selectSearchType(3)
                }
                //返回会员扫描结果
                2 -> {
                    //会员信息
                    val result = intent.getSerializableExtra("intent_data") as MemberScanRes.ModelDTO
                    // A member result fills the field that suits the current condition. Under
                    // condition 3 or 4 (product or operator) it falls to else and switches to
                    // mobile.
                    when (searchType) {
                        // 输入会员名称
                        1 -> {
                            val searchInput: EditText? = findViewById(R.id.searchET)
                            searchInput?.setText(result.memberName ?: "")
                            selectSearchType(1)
                        }

                        // 输入会员ID
                        2 -> {
                            val searchInput: EditText? = findViewById(R.id.searchET)
                            searchInput?.setText(result.memberId.toString())
                            selectSearchType(2)
                        }

                        else -> {
                            // 没有真实手机号时使用会员手机号
                            if (TextUtils.isEmpty(result.memberMobileTrue)) {
                                val searchInput: EditText? = findViewById(R.id.searchET)
                                searchInput?.setText(result.memberMobile ?: "")
                            } else {
                                val searchInput: EditText? = findViewById(R.id.searchET)
                                searchInput?.setText(result.memberMobileTrue ?: "")
                            }
                            selectSearchType(0)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_retail_after_sale

    /**
     * 共用点击事件
     * @param view
     */
    @OnClick(
        R.id.searchBtn,
        R.id.cancelInputBtn,
        R.id.chooseLayout,
        R.id.searchET,
        R.id.toolbar_next,
        R.id.toolbar_back
    )
    fun onClick(view: View) {
        when (view.id) {
            // 返回
            R.id.toolbar_back -> {
                onBackPressed()
            }
            // 扫条码
            R.id.toolbar_next -> {
                // 扫码
                val intent = Intent(mActivity,RetailScanActivity::class.java)
                // Sends this class's simple name as "intent_from", and the result comes back
                // through onActivityResult with code 333.
                intent.putExtra("intent_from", RetailAfterSaleActivity::class.java.simpleName)
                startActivityForResult(intent, 333)
            }
            // 点击输入框弹出键盘
            R.id.searchET -> {
                KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.searchET))
            }
            // 清空搜索输入框
            R.id.cancelInputBtn -> {
                val searchInput: EditText? = findViewById(R.id.searchET)
                searchInput?.setText("")
                // With the field now empty, the new search adds no filter key and lists from page
                // 1.
                resetAndSearch()
            }
            // 执行搜索
            R.id.searchBtn -> {
                resetAndSearch()
            }
            // 选择售后查询条件
            R.id.chooseLayout -> {
                // A new popup is built on every tap, sized to the tapped view's layout width.
                // Choosing a row sets the condition, which also searches, and then closes the
                // popup.
                chooseTypePopup = TopPopupWindow(
                    view.context, view.layoutParams.width,
                    0,
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        selectSearchType(position)
                        chooseTypePopup!!.dismiss()
                    }, searchTypeLabels, 3
                )
                chooseTypePopup!!.showAt(findViewById<LinearLayout>(R.id.chooseLayout))
            }
        }
    }

    /**
     * 加载更多
     */
    override fun onLoadMoreRequested() {
        val listRV: RecyclerView? = findViewById(R.id.listRV)
        if (null != listRV) {
            listRV.postDelayed({
                // Runs 1000 ms after the request. An empty list ends load-more without calling the
                // server. Otherwise, after a first page of 20 rows pageNo becomes 2 and that page
                // is fetched.
                if (adapter!!.getData().size == 0) {
                    adapter?.loadMoreEnd(false)
                } else {
                    pageNo++
                    // 搜索数据
                    searchAfterSales()
                }
            }, 1000)
        }
    }

    companion object
}
