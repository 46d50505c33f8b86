/*
 * Product search screen: typing a keyword sends a search, and its reply fills the result list; an
 * empty field shows the saved history instead. Picking a product puts it at the head of a history
 * of at most ten entries, which is kept in CacheStore as JSON. The intent_from extra picks the
 * search call and the pick action: the two POS sources open an add-to-cart dialog and then return
 * to POSScanActivity, while any other source returns the product code and name as an activity
 * result. Mode 111, read from intent_data, also shows three recommendation tabs filled by
 * getGoodsTJ. Replies reach listener callbacks and are applied on the UI thread, and a keyword
 * reply is dropped when the field's text has changed since the request.
 */
package com.fennovik.biz.ui.activities.logistics

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.google.gson.Gson
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.logistics.GoodsSearchResponse
import com.fennovik.biz.manager.bean.SuitProductListRes
import com.fennovik.biz.model.logistics.SearchGoodsModel
import com.fennovik.biz.ui.activities.inventory.InventoryActivity
import com.fennovik.biz.ui.activities.inventory.InventoryDetailActivity
import com.fennovik.biz.ui.activities.inventory.InventoryManagerActivity
import com.fennovik.biz.ui.activities.pos.POSScanActivity
import app.account.OrderShareHelper
import app.adapter.ItemInventoryAdapter
import callback.SuitProductCallback
import app.cart.dialog.AddCartDialog
import app.cart.dialog.AddToCartDialog
import utils.KeyboardUtils
import resource.ResourceUtils
import app.dialog.ExtendedDialogBuilder
import app.util.AnalyticsHelper
import app.util.JsonUtils
import app.util.ToastUtils
import kotlinx.android.synthetic.main.activity_goods_search.*
import net.CacheStore

class GoodsSearchActivity : BaseActivity(), SearchGoodsModel.SearchGoodsResultListener, SuitProductCallback {

    companion object

    /**
     * Search history, newest first. It is loaded from the cache in initLayout and written back
     * whole on every pick; null is tolerated and replaced by an empty list.
     */
    private var historyList: MutableList<ItemInventoryByCodeResponse.ModelBean>? = mutableListOf()
    private var adapter: ItemInventoryAdapter? = null

    /**
     * Reassigned at every setNewData call so the click handler's resultList[pos] indexes the same list the
     * adapter was handed.
     */
    private var resultList: List<ItemInventoryByCodeResponse.ModelBean> = arrayListOf()
    /**
     * 111 selects doSearchGoodsNew, shows the recommendation tabs and caps the history rows at
     * five; any other value uses doSearchGoodsOld with no tabs.
     */
    private var searchMode: Int = 0

    /**
     * Holds either a caller's canonical class name or a short name; only "POSManuallyActivity" and
     * "POSSuitProductsActivity" change the search and pick behaviour.
     */
    private var sourceName: String = ""

    /** The latest keyword search's listener, kept here because SearchGoodsModel holds it weakly. */
    private var searchListener: SearchGoodsModel.SearchGoodsResultListener? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_search
    }

    override fun getToolbarTitle(): String {
        return "搜索产品页面"
    }

    override fun initLayout() {
        if (intent.hasExtra("intent_from")) {
            sourceName = intent.getStringExtra("intent_from").toString()
        }

        // Sources not matched here leave prePageName as it was.
        when (sourceName) {
            InventoryActivity::class.java.canonicalName -> {
                prePageName = "进销存页面"
            }
            InventoryManagerActivity::class.java.canonicalName -> {
                prePageName = "库存管理页面"
            }
            InventoryDetailActivity::class.java.canonicalName -> {
                prePageName = "进销存明细页面"
            }
            OrderListActivity::class.java.canonicalName -> {
                prePageName = "订单列表页"
            }
        }

        // If no history is cached, the empty list from the field initialiser stays.
        val str = CacheStore.getInstance().getString("goods_search_history_new")
        if (str != null) {
            historyList = JsonUtils.fromJson2(str, ModelBeanListToken().type)
        }
        // A parse that yields null falls back to an empty list, so later code can add to it.
        if (historyList == null) {
            historyList = mutableListOf()
        }

        if (intent.hasExtra("intent_data")) {
            searchMode = intent.getIntExtra("intent_data", 0)
        }
        // Mode 111 shows the recommendation tabs
        if (searchMode == 111) {
            tabGroup?.visibility = View.VISIBLE
            esTabContent?.visibility = View.VISIBLE
            // Simulated click runs the esTabZH branch of onClick, so the first tab is highlighted
            // and category "1" is requested as soon as the screen opens.
            esTabZH?.performClick()
        } else {
            tabGroup?.visibility = View.GONE
            esTabContent?.visibility = View.GONE
        }

        resultRV?.let { rv ->
            rv.layoutManager = LinearLayoutManager(mActivity)
            // The adapter starts with the same empty list object that resultList holds.
            adapter = ItemInventoryAdapter(mActivity, R.layout.item_goods_history, resultList)

            // The adapter shows this text while its data is empty; its wording depends on whether
            // the screen serves the suit-product source.
            val txt = TextView(mActivity)
            txt.text = if (sourceName == "POSSuitProductsActivity") {
                "产品不存在或该产品不支持进行特殊录入操作"
            } else {
                "产品不存在或专卖店并无该产品进货、销售记录\n\n\n如产品通过分销商完成订购及收货，请联系团队\n分销商或所属DFS员工处理调货完成入库"
            }
            txt.setPadding(100, 200, 100, 200)
            txt.gravity = Gravity.CENTER_HORIZONTAL
            txt.setTextColor(ResourceUtils.getColor(R.color.txt_gray))
            txt.textSize = 12f
            adapter?.setEmptyView(txt)

            // pos indexes resultList, which matches the adapter's data because both are set
            // together in the result callbacks. saveAndOpenProduct may finish the activity, and
            // the analytics event is still sent afterwards with the trimmed keyword and position.
            adapter?.setOnItemClickListener { data, view, pos ->
                val item = resultList[pos]
                saveAndOpenProduct(item)

                val map = AnalyticsHelper.getInstance().createEventMap()
                map["product_code"] = item.pCode
                map["product_name"] = item.pName
                map["position_no"] = pos.toString()
                map["key_word"] = nameET?.text.toString().trim { it <= ' ' }
                AnalyticsHelper.onEvent(mActivity, "APP_Search_Prod_Result_Click", map)
            }
            rv.setAdapter(adapter)
        }

        nameET?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs on every edit. Non-empty text hides the history, shows the results, logs the
            // request and starts a search. Empty text shows the history again and clears the
            // results.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView?>(R.id.clear_img)?.visibility = View.VISIBLE
                    setRecordVisible(false)
                    // Trimming drops spaces and control characters at both ends; text made only of
                    // spaces is non-empty above, so it searches with an empty key.
                    val searchKey = s.toString().trim { it <= ' ' }
                    AnalyticsHelper.onEvent(
                        mActivity,
                        "APP_Search_Prod_Req", AnalyticsHelper.getInstance().createEventMap().apply {
                            put("key_word", searchKey)
                        })
                    // The suit-product source searches through OrderShareHelper instead of
                    // SearchGoodsModel.
                    if (sourceName == "POSSuitProductsActivity") {
                        OrderShareHelper(transformer).searchSuitProducts(object : SuitProductCallback {
                            override fun onSuitProductListResult(res: SuitProductListRes?) {
                                runOnUiThread {
                                    // Only the reply for the text currently typed is shown.
                                    if (nameET?.text.toString().trim { it <= ' ' } == searchKey) {
                                        this@GoodsSearchActivity.onSuitProductListResult(res)
                                    }
                                }
                            }

                            // Failures are forwarded straight away, without the keyword check and
                            // without switching to the UI thread.
                            override fun onFailureState(s: String, z: Boolean) {
                                this@GoodsSearchActivity.onFailureState(s, z)
                            }
                        }, searchKey, 1)
                    } else {
                        // A new listener is built on each edit and captures that edit's searchKey,
                        // so each reply can be compared with the text current when it arrives.
                        val listener = object : SearchGoodsModel.SearchGoodsResultListener {
                            override fun onSearchGoodsResult(
                                response: GoodsSearchResponse?,
                                errMsg: String?
                            ) {
                                runOnUiThread {
                                    // Only the reply for the text currently typed is shown.
                                    if (nameET?.text.toString().trim { it <= ' ' } == searchKey) {
                                        this@GoodsSearchActivity.onSearchGoodsResult(response, errMsg)
                                    } else {
                                        // A stale reply still calls hideDialog even though its
                                        // data is dropped.
                                        hideDialog()
                                    }
                                }
                            }

                            override fun onSearchGoodsResultTJ(
                                response: GoodsSearchResponse?,
                                errMsg: String?
                            ) {
                                // Recommendation replies are not tied to a keyword, so they are
                                // forwarded without the check.
                                this@GoodsSearchActivity.onSearchGoodsResultTJ(response, errMsg)
                            }
                        }
                        searchListener = listener
                        // The same listener serves both calls; only the mode decides which one
                        // runs.
                        if (searchMode == 111) {
                            SearchGoodsModel.doSearchGoodsNew(
                                listener,
                                searchKey
                            );
                        } else {
                            SearchGoodsModel.doSearchGoodsOld(
                                listener,
                                searchKey
                            );
                        }
                    }
                } else {
                    findViewById<ImageView?>(R.id.clear_img)?.visibility = View.GONE
                    setRecordVisible(true)
                    // Clearing the adapter makes the empty view show, but resultRV is hidden by
                    // setRecordVisible(true) just above.
                    adapter!!.setNewData(arrayListOf())
                }
            }
        })

        // The screen opens on the history view, with no results shown.
        setRecordVisible(true)
    }

    @OnClick(
        R.id.backBTN,
        R.id.deleteLocalRecordTV,
        R.id.clear_img,
        R.id.esTabZH,
        R.id.esTabKC,
        R.id.esTabXS
    )
    /**
     * ButterKnife binds this to the six ids listed in the annotation; any other id falls through
     * to the empty else branch.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.backBTN -> {
                finish()
            }
            // Asks for confirmation first. Confirming clears the in-memory history, overwrites the
            // cached copy and hides the history section; cancelling does nothing.
            R.id.deleteLocalRecordTV -> {
                val dialogBuilder = ExtendedDialogBuilder(mActivity)
                dialogBuilder.setTitle("确认删除")
                dialogBuilder.setMessage("是否确认删除录入历史！")
                dialogBuilder.setPositiveText("确定")
                dialogBuilder.setCancelable(false)
                dialogBuilder.setNegativeText("取消")
                dialogBuilder.setPositiveListener {
                    historyList?.clear()
                    CacheStore.getInstance()
                        .setString("goods_search_history_new", "")
                    localRecordHeader?.visibility = View.GONE
                    localRecordContent?.visibility = View.GONE
                }
                dialogBuilder.setNegativeListener { }
                dialogBuilder.create().show()
            }
            R.id.clear_img -> {
                // Setting empty text runs afterTextChanged, which hides this icon and brings the
                // history back.
                nameET?.setText("")
            }
            // Each tab branch gives its own tab the black text and _sel icon, resets the other two
            // to colorPrimary and _nor icons, then requests recommendations. The reply comes to
            // onSearchGoodsResultTJ because this activity is passed as the listener.
            R.id.esTabZH -> {
                esTabZH?.setTextColor(ResourceUtils.getColor(R.color.black_333))
                esTabZH?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_zh_sel),
                    null,
                    null
                )
                esTabXS?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabXS?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_xs_nor),
                    null,
                    null
                )
                esTabKC?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabKC?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_kc_nor),
                    null,
                    null
                )
                // Category "1" for this tab; the other tabs pass "2" and "3".
                SearchGoodsModel.getGoodsTJ(this, "1")

                eventButtonClick("产品分类按钮", "综合")
            }
            R.id.esTabXS -> {
                esTabZH?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabZH?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_zh_nor),
                    null,
                    null
                )
                esTabXS?.setTextColor(ResourceUtils.getColor(R.color.black_333))
                esTabXS?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_xs_sel),
                    null,
                    null
                )
                esTabKC?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabKC?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_kc_nor),
                    null,
                    null
                )
                SearchGoodsModel.getGoodsTJ(this, "2")

                eventButtonClick("产品分类按钮", "销售TOP10")
            }
            R.id.esTabKC -> {
                esTabZH?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabZH?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_zh_nor),
                    null,
                    null
                )
                esTabXS?.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
                esTabXS?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_xs_nor),
                    null,
                    null
                )
                esTabKC?.setTextColor(ResourceUtils.getColor(R.color.black_333))
                esTabKC?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_es_kc_sel),
                    null,
                    null
                )
                SearchGoodsModel.getGoodsTJ(this, "3")

                eventButtonClick("产品分类按钮", "库存TOP10")
            }
            else -> {
            }
        }
    }

    /**
     * Moves the picked product to the front of the history, removing an equal entry first so it
     * appears only once, then trims to ten entries and persists them. Example: with ten entries
     * and a new product, adding at index 0 makes eleven, and subList(0, 10) drops the oldest. The
     * action after that depends on sourceName.
     */
    private fun saveAndOpenProduct(modelBean: ItemInventoryByCodeResponse.ModelBean) {
        if (historyList == null) {
            historyList = mutableListOf()
        } else if (historyList?.contains(modelBean)!!) {
            historyList?.remove(modelBean)
        }
        historyList?.add(0, modelBean)
        if (historyList?.size!! > 10) {
            historyList = historyList?.subList(0, 10)
        }
        CacheStore.getInstance()
            .setString("goods_search_history_new", Gson().toJson(historyList))
        // The keyboard is hidden before a dialog opens or the screen closes.
        KeyboardUtils.hideInputBord(mActivity)
        // Manual POS entry: after the item is added, the app returns to POSScanActivity. CLEAR_TOP
        // removes the activities above it, and this screen finishes. Cancelling keeps the user
        // here.
        if (sourceName == "POSManuallyActivity") {
            AddToCartDialog.newInstance(modelBean, object : AddToCartDialog.AddToCartListener {
                override fun onAdded() {
                    val intent = Intent(mActivity, POSScanActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }

                override fun onCancel() {

                }
            }).show(fragmentManager, "POSProductDialog")
        } else if (sourceName == "POSSuitProductsActivity") {
            // Suit-product source: same flow, using AddCartDialog and its onSuccess callback.
            AddCartDialog.newInstance(modelBean, object : AddCartDialog.AddCartListener {
                override fun onSuccess() {
                    val intent = Intent(mActivity, POSScanActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }

                override fun onCancel() {
                }
            }).show(fragmentManager, "POSSuitProductDialog")
        } else {
            // Every other caller gets the product name as searchKey and the code as code, through
            // the activity result.
            val intent = Intent()
            intent.putExtra("searchKey", modelBean.pName)
            intent.putExtra("code", modelBean.pCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Toggles between the history rows and the result list. Passing true rebuilds the rows from
     * historyList each time. Example: with eight saved entries, mode 111 stops after five rows,
     * while other modes show all eight.
     */
    private fun setRecordVisible(visible: Boolean) {
        if (visible) {
            if (historyList?.size == 0) {
                localRecordHeader?.visibility = View.GONE
                localRecordContent?.visibility = View.GONE
            } else {
                localRecordHeader?.visibility = View.VISIBLE
                localRecordContent?.visibility = View.VISIBLE
                localRecordContent?.removeAllViews()
                for (modelBean in historyList!!) {
                    localRecordContent?.addView(createHistoryView(modelBean))
                    if (searchMode == 111) {
                        //最新记录展示最多5条
                        if (localRecordContent?.childCount!! >= 5) {
                            break
                        }
                    }
                }
            }
            resultRV?.visibility = View.GONE
        } else {
            localRecordHeader?.visibility = View.GONE
            localRecordContent?.visibility = View.GONE
            resultRV?.visibility = View.VISIBLE
            // bringToFront raises the list within its parent's drawing order so it is drawn over
            // the sibling views.
            resultRV?.bringToFront()
        }
    }

    /**
     * Builds one history row. In the POS sources a click first searches again by pCode and opens
     * the fresh result, falling back to the stored bean in manual mode. In the suit source it
     * shows a toast when nothing is found. Other sources open the stored bean at once.
     */
    private fun createHistoryView(modelBean: ItemInventoryByCodeResponse.ModelBean): View {
        val view = layoutInflater.inflate(
            R.layout.item_goods_history,
            null
        )
        view.findViewById<TextView?>(R.id.itemCodeNoTV)?.text = modelBean.pCode ?: ""
        view.findViewById<TextView?>(R.id.itemNameTV)?.text = modelBean.pName ?: ""
        view.setOnClickListener {
            if (sourceName == "POSManuallyActivity") {
                // Both callbacks end in saveAndOpenProduct: the first search hit if there is one,
                // otherwise the stored bean.
                SearchGoodsModel.doSearchGoodsNew(object : SearchGoodsModel.SearchGoodsResultListener {
                    override fun onSearchGoodsResult(
                        response: GoodsSearchResponse?,
                        errMsg: String?
                    ) {
                        runOnUiThread {
                            val searchList = response?.model?.searchList
                            if (searchList != null && searchList.isNotEmpty()) {
                                saveAndOpenProduct(searchList[0])
                            } else {
                                saveAndOpenProduct(modelBean)
                            }
                        }
                    }

                    override fun onSearchGoodsResultTJ(
                        response: GoodsSearchResponse?,
                        errMsg: String?
                    ) {
                        runOnUiThread {
                            saveAndOpenProduct(modelBean)
                        }
                    }
                }, modelBean.pCode)
            } else if (sourceName == "POSSuitProductsActivity") {
                OrderShareHelper(transformer).searchSuitProducts(object : SuitProductCallback {
                    override fun onSuitProductListResult(res: SuitProductListRes?) {
                        runOnUiThread {
                            val models = res?.models
                            if (models != null && models.isNotEmpty()) {
                                saveAndOpenProduct(models[0])
                            } else {
                                ToastUtils.showLongToast("该产品不支持进行套装分拆销售录入操作")
                            }
                        }
                    }

                    // Failures of the suit re-query are ignored, so nothing opens and no message
                    // is shown.
                    override fun onFailureState(s: String, z: Boolean) {

                    }
                }, modelBean.pCode, 1)
            } else {
                saveAndOpenProduct(modelBean)
            }

            // Logged right after the click, before any re-query reply arrives.
            AnalyticsHelper.onEvent(
                mActivity,
                "APP_Prod_Record_Click",
                AnalyticsHelper.getInstance().createEventMap().apply {
                    put("product_code", modelBean.pCode)
                    put("product_name", modelBean.pName)
                    put("belong_area", "搜索历史记录")
                })
        }
        return view
    }

    /**
     * Rows for the recommendation sections use the history row layout but open the product
     * directly, with no re-query. The section title is recorded as belong_area.
     */
    private fun createSectionItemView(
        modelBean: ItemInventoryByCodeResponse.ModelBean,
        title: String
    ): View {
        val view = layoutInflater.inflate(
            R.layout.item_goods_history,
            null
        )
        view.findViewById<TextView?>(R.id.itemCodeNoTV)?.text = modelBean.pCode ?: ""
        view.findViewById<TextView?>(R.id.itemNameTV)?.text = modelBean.pName ?: ""
        view.setOnClickListener {
            saveAndOpenProduct(modelBean)

            AnalyticsHelper.onEvent(
                mActivity,
                "APP_Prod_Record_Click",
                AnalyticsHelper.getInstance().createEventMap().apply {
                    put("product_code", modelBean.pCode)
                    put("product_name", modelBean.pName)
                    put("belong_area", title)
                })
        }
        return view
    }

    /**
     * The item_goods_title layout's root view must be a TextView, or this cast throws.
     */
    private fun createSectionHeader(title: String): TextView {
        val view = layoutInflater.inflate(
            R.layout.item_goods_title,
            null
        ) as TextView
        view.text = title
        return view
    }

    /**
     * Keyword search reply. On success it takes models when non-empty, otherwise model.searchList
     * when non-empty, otherwise an empty list. Example: empty models and a searchList of two items
     * show those two. On failure it shows errMsg and keeps the previous results.
     */
    override fun onSearchGoodsResult(response: GoodsSearchResponse?, errMsg: String?) {
        runOnUiThread {
            hideDialog()
            if (response != null && response.success) {
                this.resultList =
                    if (response.models != null && response.models.isNotEmpty()) response.models else if (response.model?.searchList?.isNotEmpty() == true) response.model.searchList else arrayListOf()
                adapter?.setNewData(this.resultList)

                AnalyticsHelper.onEvent(
                    mActivity,
                    "APP_Search_Prod_Result",
                    AnalyticsHelper.getInstance().createEventMap().apply {
                        put("key_word", nameET?.text.toString().trim { it <= ' ' })
                        put("result_no", this@GoodsSearchActivity.resultList?.size.toString())
                    })
            } else {
                ToastUtils.showShortToast(errMsg)
            }
        }
    }

    /**
     * Suit search reply: there is no success flag to check here, and a null or empty reply shows
     * the adapter's empty view.
     */
    override fun onSuitProductListResult(suitProductListRes: SuitProductListRes?) {
        runOnUiThread {
            this.resultList = if (suitProductListRes?.models != null &&
                suitProductListRes.models.size > 0
            ) suitProductListRes.models else arrayListOf()
            adapter?.setNewData(this.resultList)

            AnalyticsHelper.onEvent(mActivity, "APP_Search_Prod_Result", AnalyticsHelper.getInstance().createEventMap().apply {
                put("key_word", nameET?.text.toString().trim { it <= ' ' })
                put("result_no", this@GoodsSearchActivity.resultList?.size.toString())
            })
        }
    }

    /**
     * Rebuilds the tab content from scratch. It adds up to five sections in a fixed order, each a
     * header followed by its rows, and skips null or empty lists. On failure it shows errMsg and
     * leaves the earlier content in place.
     */
    override fun onSearchGoodsResultTJ(response: GoodsSearchResponse?, errMsg: String?) {
        runOnUiThread {
            hideDialog()
            if (response != null && response.success) {
                esTabContent?.removeAllViews()

                if (response.model?.saleList != null && response.model.saleList.size > 0) {
                    esTabContent?.addView(createSectionHeader("最新销售记录"))
                    for (modelBean in response.model.saleList) {
                        esTabContent?.addView(createSectionItemView(modelBean, "最新销售记录"))
                    }
                }

                if (response.model?.inventoryList != null && response.model.inventoryList.size > 0) {
                    esTabContent?.addView(createSectionHeader("最近库存更新记录"))
                    for (modelBean in response.model.inventoryList) {
                        esTabContent?.addView(createSectionItemView(modelBean, "最近库存更新记录"))
                    }
                }

                if (response.model?.inList != null && response.model.inList.size > 0) {
                    esTabContent?.addView(createSectionHeader("最新进货记录"))
                    for (modelBean in response.model.inList) {
                        esTabContent?.addView(createSectionItemView(modelBean, "最新进货记录"))
                    }
                }

                if (response.model?.saleTopList != null && response.model.saleTopList.size > 0) {
                    esTabContent?.addView(createSectionHeader("专卖店销售数量TOP10"))
                    for (modelBean in response.model.saleTopList) {
                        esTabContent?.addView(createSectionItemView(modelBean, "专卖店销售数量TOP10"))
                    }
                }

                if (response.model?.inventoryTopList != null &&
                    response.model.inventoryTopList.size > 0
                ) {
                    esTabContent?.addView(createSectionHeader("专卖店库存数量TOP10"))
                    for (modelBean in response.model.inventoryTopList) {
                        esTabContent?.addView(
                            createSectionItemView(
                                modelBean,
                                "专卖店库存数量TOP10"
                            )
                        )
                    }
                }
            } else {
                ToastUtils.showShortToast(errMsg)
            }
        }
    }

    /**
     * Nothing is loaded here; searches start from typing and from tab clicks.
     */
    override fun requestData() {

    }
}
