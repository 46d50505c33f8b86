/*
 * Shows a store's product stock list as a paged, pull-to-refresh list and lets the user narrow it
 * by keyword, through a search screen or a scan, or by a right-hand drawer of filters. The user
 * can also edit one product's stock when the server allows it. All filter choices live in
 * filterDto plus searchKeyword, and buildQueryParams turns them into the request body for the
 * paged list, the file-download export and the email export. Paging state is the single pageNo
 * field: reloadInventory sets it to 1, loadNextPage increments it, and loadInventoryPage compares
 * it against the page a reply was requested for. initLayout wires the list and starts two async
 * calls, the category load for the drawer and the edit-permission check, whose answer gates the
 * edit dialog. A successful edit reloads the list from page one.
 */
package com.fennovik.biz.ui.activities.inventory

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CategoryAdapter
import app.adapter.MultiTypeAdapter
import app.adapter.Top10TypeAdapter
import app.cart.dialog.ConfirmDialog
import app.cart.dialog.ExportDialog
import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import common.DateFormatUtil
import common.FileUtils as FileUtil
import resource.ResourceUtils
import app.dialog.InputDialogBuilder
import net.BaseApi as BaseBusiness
import net.NetWorkHelper
import app.popup.SpacingItemDecoration
import refresh.RefreshBeginListener
import app.util.AnalyticsHelper
import app.util.ClickUtils
import app.util.JsonUtils
import app.util.StorageUtil
import app.util.ToastUtils
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.inventory.CheckAllowUpdateResponse
import com.fennovik.biz.entity.inventory.InventoryDTO
import com.fennovik.biz.entity.inventory.ItemInventoryResponse
import com.fennovik.biz.entity.inventory.UpdateItemInventoryResponse
import com.fennovik.biz.entity.logistics.GoodsSearchResponse
import com.fennovik.biz.manager.bean.ProductCategoryListRes
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.model.logistics.SearchGoodsModel
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity
import kotlinx.android.synthetic.main.activity_inventory_local.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TreeMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Implements four callbacks: load-more from the list adapter, the InventoryModel edit-permission
 * and stock-update listeners, and the pull-to-refresh handler. The two InventoryModel results
 * switch to the UI thread and do nothing once the activity is finishing.
 */
class InventoryLocalActivity: BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener , InventoryModel.CheckAllowUpdateListener, InventoryModel.UpdateInventoryListener, RefreshBeginListener {

    companion object

    /**
     * Assigned in initLayout. Paging, reload and export code dereference it with !! or a size!!
     * check, so those paths rely on initLayout having run first.
     */
    private var inventoryAdapter: MultiTypeAdapter<ItemInventoryResponse.ModelsBean>? = null
    /**
     * 1-based page index sent as pageIndex. Requests and their replies share it, so a reply can
     * tell whether it still belongs to the current page.
     */
    private var pageNo = 1
    /**
     * Stays false until onCheckAllowUpdateResult reports success with model true. While it is
     * false, tapping a row's edit target only shows a tip and opens no dialog.
     */
    private var allowUpdate = false
    /**
     * Set from the "code" extra returned by the search or scan screens. It is cleared by the clear
     * icon and by confirming the drawer, and buildQueryParams sends it as keyword only when it is
     * non-empty.
     */
    private var searchKeyword: String? = null // 产品关键词搜索
    /**
     * Three category levels. The first lists filterDto.cateList, and the second and third are
     * filled from the childList of the item picked one level above.
     */
    private var firstCategoryAdapter: CategoryAdapter? = null
    private var secondCategoryAdapter: CategoryAdapter? = null
    private var thirdCategoryAdapter: CategoryAdapter? = null
    /**
     * Kept so that a successful update in onUpdateInventoryResult can dismiss the dialog that
     * submitted it.
     */
    private var updateDialog: Dialog? = null

    /**
     * Holds all drawer filter state and the cached lists: cateList, top10List, and top10Map of
     * label to product codes. buildQueryParams and getFilterSummary read it, and resetFilterState
     * clears it.
     */
    private val filterDto = InventoryDTO()

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory_local
    }

    /**
     * The initial load goes through the same reset-and-fetch path as pull-to-refresh, so it always
     * starts at page one with an empty list.
     */
    override fun requestData() {
        reloadInventory()
    }

    /**
     * Sets the title and the export action and builds the list adapter with its row click
     * handling. It then starts two async requests, categories and edit permission, whose replies
     * arrive later.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initLayout() {
        toolbar_title?.text = "专卖店产品库存管理"

        toolbar_right_text?.text = "导出"
        // Export is offered only when the list already holds rows. ExportDialog reports method 0
        // for a download and 1 for email with an address; an empty address ends the callback with
        // no request.
        toolbar_right_text?.setOnClickListener(View.OnClickListener { view ->
            if (ClickUtils.isFastClick()) return@OnClickListener
            eventButtonClick("页面顶部", "导出")
            // With rows present the export dialog opens and the click handler returns. An empty
            // list falls through to the no-data tip below.
            if (inventoryAdapter?.data?.size!! > 0) {
                ExportDialog.create(object: ExportDialog.Callback {
                    override fun onExport(method: Int, addEmail: String?) {
                        if (method == 0) { // 下载模式
                            exportInventoryList()
                        } else if (method == 1) { // 邮件模式
                            if (TextUtils.isEmpty(addEmail)) return

                            // exportInventoryByEmail stores this address in exportEmail before
                            // building the body, because buildQueryParams(2) reads that field
                            // rather than taking a parameter.
                            exportInventoryByEmail(addEmail.toString())
                        }
                    }
                }).show(fragmentManager, "ExportInventory")

                return@OnClickListener
            }

            showTip("温馨提示", "无数据可导出")
        })

        // Pull-to-refresh calls back into onRefreshBegin on this activity.
        viewPullRefresh?.setPtrHandler(this)
        viewRecycler?.run {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.dp_1), 0))
            // Each row uses item_inventory. Load-more is enabled, so reaching the list end calls
            // onLoadMoreRequested on this activity.
            val listAdapter = MultiTypeAdapter<ItemInventoryResponse.ModelsBean>(R.layout.item_inventory).apply {
                setOnLoadMoreListener(this@InventoryLocalActivity)
                setEnableLoadMore(true)
                openLoadAnimation(1)
                // 空布局
                setEmptyView(R.layout.view_empty, viewRecycler)
                emptyView?.run {
                    findViewById<TextView>(R.id.tv_empty)?.run {
                        text =
                            "产品不存在或专卖店并无该产品进货、销售记录\n\n\n如产品通过分销商完成订购及收货，请联系团队\n分销商或所属DFS员工处理调货完成入库"
                        setPadding(0, 0, 0, 800)
                    }
                }
                // Child clicks are checked in order: the expand toggle, then the eTUP info tip,
                // then the edit flow for a view tagged with a ModelsBean. The first two return
                // early, so an expand or info tap never opens the editor.
                setOnItemChildClickListener { baseQuickAdapter, view, position ->
                    if (ClickUtils.isFastClick()) return@setOnItemChildClickListener

                    when(view.id) {
                        R.id.tv_other -> { // 展开/收起
                            // The expanded flag is stored on the data item, not on the view, and
                            // only that row is redrawn.
                            val bean = baseQuickAdapter.data[position] as ItemInventoryResponse.ModelsBean
                            bean.isUnfold = !bean.isUnfold
                            baseQuickAdapter.notifyItemChanged(position)
                            return@setOnItemChildClickListener
                        }
                    }

                    when(view.id) {
                        R.id.tv_guise_handle -> { // Etup订单
                            showTip("eTUP订单预占库存数统计范围说明", "1、统计来自已付款但未发货的eTUP订单所产生销售数量，即预占门店产品库存数，但此时不会扣减实际库存；\n" +
                                    "2、不计入eTUP订单退货数量；\n" +
                                    "3、eTUP订单操作发货后，预占库存数自动更新，同时系统自动扣减门店对应产品库存数；\n" +
                                    "4、eTUP订单取消发货，系统自动调整对应产品销售的预占库存数量。")
                            return@setOnItemChildClickListener
                        }
                    }

                    // Only a view whose tag holds its row's bean starts an edit. Permission is
                    // checked first, so the tip also appears for rows without a product code.
                    if (null != view.tag && view.tag is ItemInventoryResponse.ModelsBean) {
                        val bean = view.tag as ItemInventoryResponse.ModelsBean
                        if (!allowUpdate) {
                            showTip("温馨提示", "当前时间不支持修改产品的库存")
                            return@setOnItemChildClickListener
                        }

                        // Rows with an empty pCode get no dialog. An updateTime above zero adds a
                        // last-modified line to the hint; with updateTime 0, lastTime stays empty
                        // and the hint starts directly with the stock label.
                        if (!TextUtils.isEmpty(bean.pCode)) {
                            var lastTime = ""
                            if (bean.updateTime > 0) {
                                lastTime = "最近一次修改时间：${DateFormatUtil.format(bean.updateTime)}\n\n"
                            }

                            val builder = InputDialogBuilder(mActivity)
                            builder.setImageUrl(bean.imgUrl)
                            builder.setContentText(bean.pName)
                            builder.setFirstHintText("${lastTime}系统记录当前库存为")
                            builder.setSecondHintText("${bean.stock}")
                            builder.setRightButtonText("确定")
                            builder.setLeftButtonText("取消")
                            builder.setCancelable(false)
                            // The callback passes the entered value as it, together with the
                            // current stock as text. The reply comes back in
                            // onUpdateInventoryResult, which closes this dialog only on success.
                            builder.setInputCallback {
                                InventoryModel.updateInventory(this@InventoryLocalActivity, bean.pCode, it, "${bean.stock}")
                            }
                            // The cancel listener has an empty body, so cancelling sends no
                            // request.
                            builder.setCancelListener {}
                            updateDialog = builder.create()
                            updateDialog?.show()

                            // The analytics event fires when the dialog opens, whether or not an
                            // edit is submitted later.
                            val child = AnalyticsHelper.getInstance().createEventMap()
                            child["product_code"] = bean.pCode
                            child["product_name"] = bean.pName
                            AnalyticsHelper.onEvent(mActivity, "APP_Click_Pro_INV", child)
                        }
                    }
                }
            }
            // The same adapter is stored in the field and attached to the RecyclerView. Paging and
            // export code read the field.
            inventoryAdapter = listAdapter
            adapter = listAdapter
        }

        // Only toggles the clear icon: hidden when the box is empty, shown otherwise. The box
        // shows the "searchKey" text, while the value actually sent is searchKeyword from the
        // "code" extra.
        inventory_name_tv?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                inventory_clear_img?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }
        })

        // Categories and permission load in parallel. allowUpdate remains false until the
        // permission reply arrives.
        loadCategories()

        // 进来首先检查该门店是否支持库存修改
        InventoryModel.checkIsAllowUpdate(this)
    }

    /**
     * 下拉刷新
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // The reload starts after 2000 ms. refreshComplete runs right after the request is issued,
        // so the spinner stops before the reply arrives.
        frame.postDelayed({
            reloadInventory()
            frame.refreshComplete()
        }, 2000)
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMoreRequested() {
        // Waits 1000 ms before fetching the next page. The task is posted on the RecyclerView, so
        // it runs on the UI thread.
        viewRecycler?.postDelayed({
            loadNextPage()
        }, 1000)
    }

    // 加载下一页
    private fun loadNextPage() {
        // An empty list has no next page, so the load-more footer ends instead of page 2 being
        // requested.
        if (inventoryAdapter!!.data.size == 0) {
            inventoryAdapter!!.loadMoreEnd(false)
            return
        }

        // If this request fails, onError decrements pageNo again, so the next load-more retries
        // the same page.
        pageNo++ // 加载新数据
        loadInventoryPage()
    }

    // 清空数据重载第一页
    private fun reloadInventory() {
        // The rows are cleared before the request is sent, so results of the old query disappear
        // at once. The clear is skipped when the list is already empty.
        pageNo = 1
        if (inventoryAdapter?.data?.size!! > 0) {
            inventoryAdapter?.setNewData(ArrayList())
        }
        loadInventoryPage()
    }


    // 请求产品库存列表
    private fun loadInventoryPage() {
        // Captures the page this request is for. Example: page 3 is requested, then a refresh sets
        // pageNo to 1 before the reply; 3 != 1, so the page-3 rows are not appended.
        val requestPage = pageNo
        // Type 0 wraps the filters in condition together with a pagingQuery of pageSize 20 and the
        // current pageNo.
        PosApi.instance.getProductStockList (buildQueryParams(0), transformer, object : ResultCallback<ItemInventoryResponse> {
            override fun onSuccess(res: ItemInventoryResponse?) {
                runOnUiThread {
                    // hideDialog runs before the staleness check, so a progress dialog is cleared
                    // even when the reply is dropped.
                    if (isFinishing) return@runOnUiThread
                    hideDialog()
                    // A reply for a page that is no longer the current one is dropped.
                    if (requestPage != pageNo) return@runOnUiThread
                    if (res != null && res.success) {
                        val models = res.models
                        // Page 1 replaces all rows. Later pages close the loading footer and
                        // append.
                        if (pageNo == 1) {
                            inventoryAdapter?.setNewData(models)
                        } else {
                            inventoryAdapter?.loadMoreComplete()
                            inventoryAdapter?.addData(models)
                        }

                        // A page shorter than 20 marks the end. Example: a full page of 20 keeps
                        // load-more on, and the next request returning 0 rows ends it.
                        if (models.size < 20) {
                            inventoryAdapter?.loadMoreEnd()
                        }

                        // 筛选结果
                        val filterRule = getFilterSummary()
                        if (!TextUtils.isEmpty(filterRule)) {
                            val child = AnalyticsHelper.getInstance().createEventMap()
                            child["filter_criteria"] = filterRule
                            child["result_no"] = "${models.size}"
                            AnalyticsHelper.onEvent(mActivity, "APP_Click_Filter_INV_Result", child)
                        }
                    }
                }
            }

            // A page-1 failure leaves pageNo at 1 and the footer unchanged. A later page rolls
            // pageNo back and marks the footer as failed.
            override fun onError(error: ApiError?) {
                runOnUiThread {
                    if (isFinishing) return@runOnUiThread
                    hideDialog()
                    if (pageNo > 1) {
                        pageNo--
                        inventoryAdapter?.loadMoreFail()
                    }
                }
            }
        })
    }



    /**
     * One handler for every clickable view in the layout, and repeated fast taps are dropped
     * first. Drawer toggles change only filterDto and selection states; the list reloads only on
     * confirm, reset, clear, or a returned search or scan.
     */
    @OnClick
    @SuppressLint("RtlHardcoded")
    fun onClick(view: View){
        if (ClickUtils.isFastClick()) return
        when(view.id){
            // Clearing the box drops the keyword but keeps the drawer filters.
            R.id.inventory_clear_img -> { // 清空输入框
                inventory_name_tv?.text = ""
                searchKeyword = null
                reloadInventory()
            }
            R.id.iv_scan -> { // 扫一扫
                // The scan result returns through onActivityResult under request code 1234.
                val intent = Intent(mActivity, ScanEnterInventoryActivity::class.java)
                intent.putExtra("intent_from", "InventoryLocalActivity") //这里使用扫一扫返回code，code作为产品搜索的关键词
                startActivityForResult(intent, 1234)
                eventButtonClick("页面顶部", "扫一扫")
            }
            R.id.et_input -> { // 页面顶部产品搜索
                // The search result returns under request code 666 and is handled the same way as
                // a scan.
                val intent = Intent(mActivity, GoodsSearchActivity::class.java)
                intent.putExtra("intent_data", 111)
                intent.putExtra("intent_from", InventoryLocalActivity::class.java.canonicalName)
                startActivityForResult(intent, 666)
                AnalyticsHelper.onEvent(mActivity, "APP_Click_Search_Prod", AnalyticsHelper.getInstance().createEventMap())
            }
            R.id.tvScreen -> { // 抽屉式筛选标题
                mDrawerLayout?.openDrawer(Gravity.RIGHT)
                AnalyticsHelper.onEvent(mActivity, "APP_Click_Filter_INV", AnalyticsHelper.getInstance().createEventMap())
            }
            R.id.KeyProduct_1 -> { // 关键产品
                // Toggles between 1 and 0. The recommended codes are fetched on the first
                // switch-on and cached under that label in top10Map; if the reply has no models,
                // nothing is cached and the next switch-on fetches again.
                filterDto.curKeyProduct = if (filterDto.curKeyProduct != 1) 1 else 0
                KeyProduct_1?.isSelected = filterDto.curKeyProduct == 1
                if (filterDto.curKeyProduct == 1 && !filterDto.top10Map.containsKey("进销存推荐")) {
                    InventoryModel.doGetPreferProduct({ preferProductResponse, _ ->
                        runOnUiThread {
                            val preferProducts = arrayListOf<String>()
                            if (preferProductResponse.models != null && preferProductResponse.models.size>0) {
                                for (item in preferProductResponse.models) {
                                    preferProducts.add(item.pCode)
                                }
                                filterDto.top10Map["进销存推荐"] = preferProducts
                            }
                        }
                    }, true)
                }
            }
            R.id.cateTitle1 -> { // 类型1 收缩控制
                // Each title flips its own selected state, and the matching list shows only while
                // it is selected. setupFilterViews starts all three titles as selected.
                val view = cateTitle1 ?: return
                view.isSelected = !view.isSelected
                val rv = filterClass1 ?: return
                rv.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            }
            R.id.cateTitle2 -> { // 类型2 收缩控制
                val view = cateTitle2 ?: return
                view.isSelected = !view.isSelected
                val rv = filterClass2 ?: return
                rv.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            }
            R.id.cateTitle3 -> { // 类型3 收缩控制
                val view = cateTitle3 ?: return
                view.isSelected = !view.isSelected
                val rv = filterClass3 ?: return
                rv.visibility = if (view.isSelected) View.VISIBLE else View.GONE
            }
            // Clears filterDto and every selection, rebuilds the filter views, then reloads. The
            // keyword is left unchanged.
            R.id.tvReset -> { // 筛选重置
                resetFilterState()
                reloadInventory()
            }
            R.id.tvConfirm -> { // 筛选确认
                // Confirming clears the keyword, so a drawer query is never sent together with a
                // previous search. The drawer closes after the reload has been issued.
                inventory_name_tv?.text = ""
                searchKeyword = null
                reloadInventory()
                mDrawerLayout?.closeDrawers()

                val filterRule = getFilterSummary()
                if (!TextUtils.isEmpty(filterRule)) {
                    val child = AnalyticsHelper.getInstance().createEventMap()
                    child["filter_criteria"] = filterRule
                    AnalyticsHelper.onEvent(mActivity, "APP_Click_Filter_INV_Req", child)
                }
            }
            R.id.numGreaterBtn -> { // 大于0
                // The three stock buttons act as a radio group that can be fully cleared. Tapping
                // the active one sets curNumBtn to 0, and tapping another deselects the rest.
                filterDto.curNumBtn = if (filterDto.curNumBtn != 1) 1 else 0
                numGreaterBtn?.isSelected = filterDto.curNumBtn == 1
                numEqualBtn?.isSelected = false
                numLessBtn?.isSelected = false
            }
            R.id.numEqualBtn -> { // 等于0
                filterDto.curNumBtn = if (filterDto.curNumBtn != 2) 2 else 0
                numGreaterBtn?.isSelected = false
                numEqualBtn?.isSelected = filterDto.curNumBtn == 2
                numLessBtn?.isSelected = false
            }
            R.id.numLessBtn -> { // 小于0
                filterDto.curNumBtn = if (filterDto.curNumBtn != 3) 3 else 0
                numGreaterBtn?.isSelected = false
                numEqualBtn?.isSelected = false
                numLessBtn?.isSelected = filterDto.curNumBtn == 3
            }
            R.id.productType1 -> { // Type 1
                // Product type follows the same pattern with two buttons, where 0 means neither is
                // chosen.
                filterDto.curProductType = if (filterDto.curProductType != 1) 1 else 0
                productType1?.isSelected = filterDto.curProductType == 1
                productType2?.isSelected = false
            }
            R.id.productType2 -> { // Type 2
                filterDto.curProductType = if (filterDto.curProductType != 2) 2 else 0
                productType1?.isSelected = false
                productType2?.isSelected = filterDto.curProductType == 2
            }
            R.id.toolbar_back -> {
                finish()
            }
        }
    }

    /**
     * Joins the active filter labels in a fixed order, each followed by a comma; the keyword is
     * not included. Example: key product on, cate1 "A" and curNumBtn 2 give "进销存推荐,A,等于0,". No
     * filters yields an empty string, which callers use to skip analytics.
     */
    private fun getFilterSummary(): String {
        val filterRule = StringBuilder()
        if (filterDto.curKeyProduct == 1) {
            filterRule.append("进销存推荐,")
        }
        if (!TextUtils.isEmpty(filterDto.curTop10Type)) { // Top10
            filterRule.append("${filterDto.curTop10Type},")
        }
        if (!TextUtils.isEmpty(filterDto.cate1)) { // 产品类型筛选-类别1
            filterRule.append("${filterDto.cate1},")
        }
        if (!TextUtils.isEmpty(filterDto.cate2)) { // 产品类型筛选-类别2
            filterRule.append("${filterDto.cate2},")
        }
        if (!TextUtils.isEmpty(filterDto.cate3)) { // 产品类型筛选-类别3
            filterRule.append("${filterDto.cate3},")
        }
        if (filterDto.curNumBtn == 1) { // 库存数筛选
            filterRule.append("大于0,")
        } else if (filterDto.curNumBtn == 2) {
            filterRule.append("等于0,")
        } else if (filterDto.curNumBtn == 3) {
            filterRule.append("小于0,")
        }
        if (filterDto.curProductType == 1) { // 产品分类
            filterRule.append("成品,")
        } else if (filterDto.curProductType == 2) {
            filterRule.append("零配件及助销品,")
        }
        return filterRule.toString()
    }

    /**
     * Set only by exportInventoryByEmail and never cleared here. buildQueryParams adds it only for
     * type 2.
     */
    private var exportEmail = ""
    // 导出进销存数据
    private fun exportInventoryList() {
        // Posts the unpaged filter body (type 1) and writes the reply into a timestamped .xlsx
        // file in StorageUtil.downloadDir. Toasts and the result dialog inside the callbacks go
        // through runOnUiThread.
        showDialog()
        NetWorkHelper.getInstance().post("front/product/stock/exportList", buildQueryParams(1), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                hideDialog()
                postDownloadFailure()
            }

            @SuppressLint("SimpleDateFormat")
            override fun onResponse(call: Call, response: Response) {
                if (response.code == 200) {
                    try {
                        val responseBytes: ResponseBody = response.body!!
                        // Buffers the whole body before the copy loop reads it.
                        responseBytes.source().request(Long.MAX_VALUE)
                        val inputStream = responseBytes.byteStream()
                        val buff = ByteArray(1024)
                        val simpleFormatter = SimpleDateFormat("yyyyMMddHHmmss")
                        // The timestamp has one-second resolution. An existing file with the same
                        // path is deleted before writing.
                        val fileName = "KuCun-" + simpleFormatter.format(Calendar.getInstance().time) + ".xlsx"
                        val path: String = StorageUtil.downloadDir + File.separator + fileName
                        if (File(path).exists()) {
                            File(path).delete()
                        }
                        // use closes the output stream even when a read throws. The input stream
                        // is closed separately afterwards.
                        FileOutputStream(path).use { fs ->
                            var bytesRead: Int
                            while (inputStream.read(buff).also { bytesRead = it } != -1) {
                                fs.write(buff, 0, bytesRead)
                            }
                        }
                        inputStream.close()
                        var size: Long = 0;
                        val file = File(path)
                        size = FileUtil.size(file);
                        // A file smaller than 256 bytes counts as a failed export: it is deleted
                        // and the failure toast is shown. A 100-byte reply, for example, ends
                        // here.
                        if (size < 256) {
                            hideDialog()
                            postDownloadFailure()
                            File(path).delete()
                            return
                        }
                        runOnUiThread {
                            val fileLocation = path
                            // The dialog shows the saved path with its leading
                            // "/storage/emulated/0" removed.
                            val text: String = fileLocation.replace("/storage/emulated/0", "")
                            ConfirmDialog(mActivity, "导出路径：$text").setPositiveVisible(false).show()
                        }
                    } catch (ex: Exception) {
                        // Any exception during the copy closes the response and shows the same
                        // failure toast as a non-200 status.
                        response.close()
                        postDownloadFailure()
                    }
                } else {
                    response.close()
                    postDownloadFailure()
                }
                // Reached on every path except the too-small file, which hides the dialog itself
                // and returns early.
                hideDialog()
            }
        })
    }

    // 导出进销存数据到邮箱
    private fun exportInventoryByEmail(email: String) {
        // The address is stored first because buildQueryParams(2) reads it from the field. Success
        // requires HTTP 200 and an EmptyRsp with success true; anything else shows the retry
        // toast.
        showDialog()
        exportEmail = email
        NetWorkHelper.getInstance().post("manage-psi/fmsItemInventory/exportProductStockListMail", buildQueryParams(2), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                hideDialog()
                runOnUiThread {
                    ToastUtils.showLongToast("导出失败，请稍后重试")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                hideDialog()
                if (response.code == 200) {
                    val rsp = JsonUtils.fromJson<EmptyRsp>(response.body!!.string(), EmptyRsp::class.java)
                    if (rsp.success) {
                        runOnUiThread {
                            ToastUtils.showLongToast("已发送至邮箱")
                        }
                        return
                    }
                }
                response.close()

                runOnUiThread {
                    ToastUtils.showLongToast("导出失败，请稍后重试")
                }
            }
        })
    }

    // 下载失败处理
    private fun postDownloadFailure() {
        // Shared by every download failure path. It posts to the UI thread, so callback threads
        // can call it directly.
        runOnUiThread {
            ToastUtils.showLongToast("文件下载失败，请重新导出或选择使用邮件发送")
        }
    }

    // 回包
    override fun onCheckAllowUpdateResult(checkAllowUpdateResponse: CheckAllowUpdateResponse?, msg: String?) {
        // On success allowUpdate takes the server's model value. A null or failed reply shows msg
        // and leaves allowUpdate unchanged.
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            hideDialog()
            if (null != checkAllowUpdateResponse && checkAllowUpdateResponse.success) {
                allowUpdate = checkAllowUpdateResponse.model
                return@runOnUiThread
            }

            ToastUtils.showShort(msg)
        }
    }

    // 修改库存回包
    @SuppressLint("NotifyDataSetChanged")
    override fun onUpdateInventoryResult(updateInventoryResponse: UpdateItemInventoryResponse?, msg: String?) {
        // On success the edit dialog closes and the list reloads from page one to show server
        // data. On failure the dialog stays open and msg is shown.
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            hideDialog()
            if (null != updateInventoryResponse && updateInventoryResponse.success) {
                // 更新成功
                ToastUtils.showShort("修改库存成功")
                if (updateDialog != null && updateDialog!!.isShowing) {
                    updateDialog?.dismiss()
                }

                reloadInventory()
                return@runOnUiThread
            }

            ToastUtils.showShort(msg)
        }
    }

    // 显示弹窗
    private fun showTip(title: String, msg: String) {
        // A ConfirmDialog with a title and message and its positive button hidden.
        ConfirmDialog(mActivity, msg).setTitle(title).setPositiveVisible(false).show()
    }

    /**
     * Both request codes are handled alike: "code" becomes the keyword, "searchKey" fills the box,
     * drawer filters are reset so the search runs alone, then page one reloads. Cancelled or
     * data-less results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == 666) { // 输入框搜索
                searchKeyword = data.getStringExtra("code")
                inventory_name_tv?.text = data.getStringExtra("searchKey")
                resetFilterState()
                reloadInventory()
            } else if (requestCode == 1234) { // 扫一扫
                searchKeyword = data.getStringExtra("code")
                inventory_name_tv?.text = data.getStringExtra("searchKey")
                resetFilterState()
                reloadInventory()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // 筛选类型 1-大于0  2-等于0  3-小于0
    // 产品筛选 0-全部类型 1-成品 2-零配件及助销品
    // type: 0-分页列表 1-导出下载 2-导出到邮箱
    private fun buildQueryParams(type: Int): TreeMap<String, Any?> {
        // Adds only the filters that are set. Type 0 returns {condition: filters, pagingQuery:
        // {pageIndex, pageSize 20}}; types 1 and 2 return the flat map. Example: curNumBtn 3 on
        // page 2 gives condition.stockCount 2 and pageIndex 2.
        val params = BaseBusiness.newParams()

        when (filterDto.curKeyProduct) {
            1 -> {
                // Uses the cached recommended list, so the value is null if that fetch has not
                // finished or returned nothing.
                params["keyPCodes"] = filterDto.top10Map["进销存推荐"]
            }
        }

        if (!TextUtils.isEmpty(filterDto.curTop10Type)) { // Top10
            // Looks up the cached codes for the selected Top10 label in top10Map, with the same
            // null case as keyPCodes.
            params["topPCodes"] = filterDto.top10Map[filterDto.curTop10Type]
        }
        // Each category level is sent as a one-element list holding the selected name.
        if (!TextUtils.isEmpty(filterDto.cate1)) { // 产品类型筛选-类别1
            val cate1s = arrayListOf<String>()
            cate1s.add(filterDto.cate1)
            params["firstCategorys"] = cate1s
        }
        if (!TextUtils.isEmpty(filterDto.cate2)) { // 产品类型筛选-类别2
            val cate1s = arrayListOf<String>()
            cate1s.add(filterDto.cate2)
            params["secondCategorys"] = cate1s
        }
        if (!TextUtils.isEmpty(filterDto.cate3)) { // 产品类型筛选-类别3
            val cate1s = arrayListOf<String>()
            cate1s.add(filterDto.cate3)
            params["thirdCategorys"] = cate1s
        }
        // curNumBtn 1, 2 and 3 map to stockCount 0, 1 and 2; a value of 0 sends no stockCount at
        // all.
        when(filterDto.curNumBtn) {
            1 -> {
                params["stockCount"] = 0 // 进销存数筛选
            }
            2 -> {
                params["stockCount"] = 1 // 进销存数筛选
            }
            3 -> {
                params["stockCount"] = 2 // 进销存数筛选
            }
        }
        // curProductType 1 and 2 map to pType 0 and 1; a value of 0 sends no pType.
        when(filterDto.curProductType) {
            1 -> {
                params["pType"] = 0
            }
            2 -> {
                params["pType"] = 1
            }
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            params["keyword"] = searchKeyword // 产品搜索关键词
        }
        if (type == 2 && !TextUtils.isEmpty(exportEmail)) {
            params["email"] = exportEmail
        }
        if (type != 0) return params

        val newParams = BaseBusiness.newParams()
        newParams["condition"] = params
        val pagingQuery = BaseBusiness.newParams()
        pagingQuery["pageIndex"] = pageNo
        pagingQuery["pageSize"] = 20
        newParams["pagingQuery"] = pagingQuery
        return newParams
    }

    // 加载分类列表
    private fun loadCategories() {
        // Requests categories with status 1. A reply with models replaces cateList and rebuilds
        // the filter views, while errors and null models leave the drawer as it was.
        val params = BaseBusiness.newParams()
        params["status"] = 1

        PosApi.instance.getProductCategories(params, transformer, object : ResultCallback<ProductCategoryListRes> {
            override fun onSuccess(res: ProductCategoryListRes?) {
                res?.let {
                    if (it.models != null) {
                        filterDto.cateList.clear()
                        filterDto.cateList.addAll(it.models)
                        setupFilterViews()
                    }
                }
            }

            override fun onError(error: ApiError?) {
            }
        })
    }

    /**
     * Clears filterDto and every toggle's selected state. It then rebuilds the adapters so the
     * category and Top10 lists reflect the reset state.
     */
    private fun resetFilterState() {
        filterDto.reset()
        KeyProduct_1?.isSelected = false
        numGreaterBtn?.isSelected = false
        numEqualBtn?.isSelected = false
        numLessBtn?.isSelected = false
        productType1?.isSelected = false
        productType2?.isSelected = false
        setupFilterViews()
    }

    // 过滤器信息
    private fun setupFilterViews() {
        // The four Top10 labels are added only when the list is empty, so later rebuilds do not
        // add them a second time.
        top10RV?.run {
            if (filterDto.top10List.isEmpty()) {
                filterDto.top10List.add("库存数量") // 3
                filterDto.top10List.add("销售数量") // 2
                filterDto.top10List.add("订货数量") // 4
                filterDto.top10List.add("销售金额") // 5
            }
            layoutManager = GridLayoutManager(mActivity, 3)
            val adapter = Top10TypeAdapter(R.layout.item_top10, filterDto)
            adapter.openLoadAnimation(1)
            // A tap toggles the label in the adapter. Codes for a label are fetched only while
            // top10Map lacks it, and the tapped position chooses the type code sent; positions
            // past 3 map to an empty code and fetch nothing.
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                val item = adapter.data[position] as String
                val tmpAdapter: Top10TypeAdapter = top10RV?.adapter as Top10TypeAdapter
                tmpAdapter.toggleTop10Type(item)
                if (!filterDto.top10Map.containsKey(item)) {
                    val top10Type = when (position) {
                        0 -> "3"
                        1 -> "2"
                        2 -> "4"
                        3 -> "5"
                        else -> ""
                    }

                    if (!TextUtils.isEmpty(top10Type)) {
                        loadTop10Products(item, top10Type)
                    }
                }
            }

            this.adapter = adapter
        }

        // After a rebuild only level 1 is visible. Levels 2 and 3 appear once a parent that has
        // children is picked.
        cateTitle1?.isSelected = true // 保持筛选器打开
        cateTitle2?.isSelected = true // 保持筛选器打开
        cateTitle3?.isSelected = true // 保持筛选器打开
        cateTitle1Layout?.visibility = View.VISIBLE
        cateTitle2Layout?.visibility = View.GONE
        cateTitle3Layout?.visibility = View.GONE
        filterClass1?.run {
            val layoutManager = FlexboxLayoutManager(mActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            this.layoutManager = layoutManager
            val adapter = CategoryAdapter(R.layout.item_category)
            adapter.openLoadAnimation(1)
            adapter.setNewData(filterDto.cateList)
            // Tapping the selected level-1 item clears it and empties level 2; tapping another
            // selects it and loads its children, showing level 2 only if there are any. In both
            // cases cate2 and cate3 are cleared and level 3 is emptied and hidden.
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                val item: ProductCategoryListRes.CategoryItem? = firstCategoryAdapter?.getItem(position)
                if (item != null) {
                    if (item.name.equals(filterDto.cate1)) {
                        filterDto.cate1 = ""
                        firstCategoryAdapter?.toggleSelection(null, null)
                        secondCategoryAdapter?.toggleSelection(null, null)
                        thirdCategoryAdapter?.toggleSelection(null, null)

                        // 清除2、3级数据
                        secondCategoryAdapter?.setNewData(ArrayList())
                        cateTitle2Layout?.visibility = View.GONE
                    } else {
                        filterDto.cate1 = item.name
                        firstCategoryAdapter?.toggleSelection(view, item)
                        secondCategoryAdapter?.setNewData(item.childList)

                        cateTitle2Layout?.visibility = if (null != item.childList && !item.childList.isEmpty()) View.VISIBLE else View.GONE
                    }

                    filterDto.cate2 = ""
                    cateTitle2?.isSelected = true
                    filterDto.cate3 = ""
                    thirdCategoryAdapter?.setNewData(ArrayList())
                    cateTitle3Layout?.visibility = View.GONE
                    cateTitle3?.isSelected = true // 保持筛选器打开
                }
            }
        
            firstCategoryAdapter = adapter

            this.adapter = firstCategoryAdapter
        }
        filterClass2?.run {
            val layoutManager = FlexboxLayoutManager(mActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            this.layoutManager = layoutManager
            val adapter = CategoryAdapter(R.layout.item_category)
            adapter.openLoadAnimation(1)
            // Works like level 1, one step down: it clears or selects cate2, fills level 3 from
            // the choice, and always clears cate3.
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                val item: ProductCategoryListRes.CategoryItem? = secondCategoryAdapter?.getItem(position)
                if (item != null) {
                    val hasSelected = item.name.equals(filterDto.cate2)
                    if (hasSelected) {
                        filterDto.cate2 = ""
                        secondCategoryAdapter?.toggleSelection(null, null)
                        thirdCategoryAdapter?.toggleSelection(null, null)

                        // 清除3级数据
                        thirdCategoryAdapter?.setNewData(ArrayList())
                        cateTitle3Layout?.visibility = View.GONE
                    } else {
                        filterDto.cate2 = item.name
                        secondCategoryAdapter?.toggleSelection(view, item)
                        thirdCategoryAdapter?.setNewData(item.childList)

                        cateTitle3Layout?.visibility = if (null != item.childList && !item.childList.isEmpty()) View.VISIBLE else View.GONE
                    }
                    filterDto.cate3 = ""
                    cateTitle3?.isSelected = true
                }
            }
            
            secondCategoryAdapter = adapter

            this.adapter = secondCategoryAdapter
        }
        filterClass3?.run {
            val layoutManager = FlexboxLayoutManager(mActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            this.layoutManager = layoutManager
            val adapter = CategoryAdapter(R.layout.item_category)
            adapter.openLoadAnimation(1)
            // Level 3 has no children; a tap only toggles cate3 and its highlight.
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                val item: ProductCategoryListRes.CategoryItem? = thirdCategoryAdapter?.getItem(position)
                if (item != null) {
                    val hasSelected = item.name.equals(filterDto.cate3)
                    if (hasSelected) {
                        filterDto.cate3 = ""
                        thirdCategoryAdapter?.toggleSelection(null, null)
                    } else {
                        filterDto.cate3 = item.name
                        thirdCategoryAdapter?.toggleSelection(view, item)
                    }
                }
            }

            thirdCategoryAdapter = adapter

            this.adapter = thirdCategoryAdapter
        }
    }

    // 加载Top10产品编码
    private fun loadTop10Products(top10Type: String, top10Code: String) {
        // Requests goods for the given type code. Each non-empty list in the reply, checked in
        // fixed order, overwrites top10Map under the label, so the last one wins; with saleList
        // and inventoryTopList both filled, inventoryTopList's codes are kept. A null or all-empty
        // reply stores nothing, so the next tap fetches again.
        SearchGoodsModel.getGoodsTJ(object : SearchGoodsModel.SearchGoodsResultListener {
            override fun onSearchGoodsResultTJ(goodsSearchResponse: GoodsSearchResponse?, msg: String?) {
                if (goodsSearchResponse != null) {
                    if (goodsSearchResponse.model != null && goodsSearchResponse.model.saleList != null && goodsSearchResponse.model.saleList.size > 0) {
                        val preferProducts = arrayListOf<String>()
                        for (item in goodsSearchResponse.model.saleList) {
                            preferProducts.add(item.pCode)
                        }
                        filterDto.top10Map[top10Type] = preferProducts
                    }
                    if (goodsSearchResponse.model != null && goodsSearchResponse.model.inventoryList != null && goodsSearchResponse.model.inventoryList.size > 0) {
                        val preferProducts = arrayListOf<String>()
                        for (item in goodsSearchResponse.model.inventoryList) {
                            preferProducts.add(item.pCode)
                        }
                        filterDto.top10Map[top10Type] = preferProducts
                    }
                    if (goodsSearchResponse.model != null && goodsSearchResponse.model.inList != null && goodsSearchResponse.model.inList.size > 0) {
                        val preferProducts = arrayListOf<String>()
                        for (item in goodsSearchResponse.model.inList) {
                            preferProducts.add(item.pCode)
                        }
                        filterDto.top10Map[top10Type] = preferProducts
                    }
                    if (goodsSearchResponse.model != null && goodsSearchResponse.model.saleTopList != null && goodsSearchResponse.model.saleTopList.size > 0) {
                        val preferProducts = arrayListOf<String>()
                        for (item in goodsSearchResponse.model.saleTopList) {
                            preferProducts.add(item.pCode)
                        }
                        filterDto.top10Map[top10Type] = preferProducts
                    }
                    if (goodsSearchResponse.model != null && goodsSearchResponse.model.inventoryTopList != null && goodsSearchResponse.model.inventoryTopList.size > 0) {
                        val preferProducts = arrayListOf<String>()
                        for (item in goodsSearchResponse.model.inventoryTopList) {
                            preferProducts.add(item.pCode)
                        }
                        filterDto.top10Map[top10Type] = preferProducts
                    }
                }
            }

            override fun onSearchGoodsResult(goodsSearchResponse: GoodsSearchResponse?, msg: String?) {
            }
        }, top10Code)
    }
}
