/*
 * Runs a manual sale-entry screen: typed text drives a goods search shown in a RecyclerView, an
 * empty box shows up to five recently picked goods kept as JSON in CacheStore, and three tabs each
 * request a list that is drawn as sections into esTabContent. Tapping any item, from search,
 * history or a tab section, goes through showEnterSaleDialog, which records the pick and opens a
 * StockDialogBuilder dialog whose input is sent to EnterSaleDataByHandModel. The model listeners
 * come back through the three override callbacks, which switch to the UI thread before touching
 * views. historyList, searchResults, adapter and dialog are the state these paths share.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.logistics.GoodsSearchResponse
import com.fennovik.biz.model.inventory.EnterSaleDataByHandModel
import com.fennovik.biz.model.logistics.SearchGoodsModel
import app.adapter.ItemInventoryAdapter
import app.dialog.ExtendedDialogBuilder
import app.dialog.StockDialogBuilder
import net.CacheStore
import utils.KeyboardUtils
import resource.ResourceUtils
import app.util.JsonUtils
import app.util.ToastUtils
import kotlinx.android.synthetic.main.activity_enter_sale_value.*

class EnterSaleValueActivity : BaseActivity(), SearchGoodsModel.SearchGoodsResultListener,
    EnterSaleDataByHandModel.EnterSaleDataResultListener {

    // Set once in initLayout; the text watcher and onSearchGoodsResult reach the list through this
    // field, so it stays null until initLayout has run.
    private var adapter: ItemInventoryAdapter? = null
    // Holds only the most recent sale dialog, overwritten by each showEnterSaleDialog call, so
    // onEnterSaleDataResult can close the one the request came from.
    private var dialog: Dialog? = null
    // Most recent pick first, trimmed to five entries in showEnterSaleDialog; it is a var because
    // that trimming replaces it with a subList.
    private var historyList: MutableList<ItemInventoryByCodeResponse.ModelBean> = ArrayList(8)
    // The click listener indexes this list with the adapter position, so onSearchGoodsResult
    // assigns it together with adapter.setNewData to keep positions matching.
    private var searchResults: List<ItemInventoryByCodeResponse.ModelBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_sale_value
    }

    override fun initLayout() {
        (toolbar_title as? TextView)?.text = "手工录入销售"
        (toolbar_next as? LinearLayout)?.visibility = View.GONE

        //加载历史记录
        val historysJson = CacheStore.getInstance().getString("goods_sale_enter_history_new")
        // The delete action stores an empty string, so after a clear this check skips parsing and
        // the history starts empty.
        if (!TextUtils.isEmpty(historysJson)) {
            // The anonymous TypeToken subclass keeps the full List<ModelBean> generic type at
            // runtime, which a plain class literal would lose.
            val type = object : TypeToken<List<ItemInventoryByCodeResponse.ModelBean>>() {

            }.type
            historyList.addAll(JsonUtils.fromJson(historysJson, type))
        }

        (resultRV as? RecyclerView)?.apply {
            //初始化列表
            this.layoutManager = LinearLayoutManager(getMActivity())
            val adapter =
                ItemInventoryAdapter(
                    getMActivity(),
                    R.layout.item_sale_value_goods,
                    searchResults
                )
            // Footer-style empty view the adapter shows whenever its data is empty, telling the
            // user the product was not found for this store.
            val tv = TextView(getMActivity())
            tv.text =
                "产品不存在或专卖店并无该产品进货、销售记录\n\n\n如产品通过分销商完成订购及收货，请联系团队\n分销商或所属DFS员工处理调货完成入库"
            tv.setPadding(100, 200, 100, 200)
            tv.gravity = Gravity.CENTER_HORIZONTAL
            tv.setTextColor(ResourceUtils.getColor(R.color.color_999999))
            tv.textSize = 12f
            adapter.setEmptyView(tv)
            // Position i is looked up in searchResults rather than in the adapter, which is why
            // the two lists must be replaced together.
            adapter.setOnItemClickListener { _, _, i ->
                showEnterSaleDialog(searchResults[i])
            }
            // The RecyclerView's own adapter property is shadowed inside apply, so the activity
            // field is set through the qualified this.
            this@EnterSaleValueActivity.adapter = adapter
            this.adapter = adapter
        }

        (name_et as? EditText)?.apply {
            // afterTextChanged fires on every edit, so each keystroke in a non-empty box sends a
            // new search request.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The emptiness test uses the raw text, so a whitespace-only entry still takes
                    // this branch and searches with an empty string after trimming.
                    if (!TextUtils.isEmpty(s.toString())) {
                        (clear_img as? ImageView)?.visibility = View.VISIBLE
                        updateRecordVisibility(false)

                        // The trim lambda strips every char up to the space code, so " A12 " is
                        // sent as "A12".
                        SearchGoodsModel.doSearchGoodsNew(
                            this@EnterSaleValueActivity,
                            s.toString().trim { it <= ' ' }
                        )
                    } else {
                        (clear_img as? ImageView)?.visibility = View.GONE
                        // Clearing the box returns to history mode and empties the result list.
                        updateRecordVisibility(true)
                        adapter?.setNewData(arrayListOf())
                    }
                }

                // Left empty; only afterTextChanged matters, but TextWatcher requires all three
                // methods.
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        //刷新历史记录
        updateRecordVisibility(true)

        //切换tab
        (esTabZH as? TextView)?.performClick()
    }

    // Nothing to fetch here; the first tab request is triggered by the performClick at the end of
    // initLayout.
    override fun requestData() {

    }

    @OnClick
    @SuppressLint("NotifyDataSetChanged")
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }

            R.id.clear_img -> {
                (name_et as? EditText)?.setText("")
            }

            // The buttons are swapped: the negative button carries the confirm label and does the
            // clearing, while the positive one only closes.
            R.id.delete_img -> {
                val dialog = ExtendedDialogBuilder(getMActivity())

                dialog.setTitle("确认删除")
                dialog.setMessage("是否确认删除录入历史！")
                dialog.setNegativeText("确定")
                dialog.setCancelable(false)
                dialog.setPositiveText("取消")

                dialog.setNegativeListener {
                    historyList.clear()
                    // Writing an empty string rather than removing the key is what the isEmpty
                    // check in initLayout relies on.
                    CacheStore.getInstance().putString("goods_sale_enter_history_new", "")
                    (localRecordHeader as? RelativeLayout)?.visibility = View.GONE
                    (localRecordContent as? LinearLayout)?.visibility = View.GONE
                }

                dialog.setPositiveListener { }
                dialog.create().show()
            }

            // Each tab branch highlights its own text and icon, resets the other two, then asks
            // for its list: esTabZH sends "1", esTabXS "2", esTabKC "3"; the answer arrives in
            // onSearchGoodsResultTJ.
            R.id.esTabKC -> {
                (esTabZH as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabZH as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_zh),
                    null,
                    null
                )

                (esTabXS as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabXS as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_xs),
                    null,
                    null
                )

                (esTabKC as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.dialog_button_highlight))
                (esTabKC as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_kc_selected),
                    null,
                    null
                )

                SearchGoodsModel.getGoodsTJ(this, "3")

            }

            R.id.esTabXS -> {
                (esTabZH as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabZH as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_zh),
                    null,
                    null
                )

                (esTabXS as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.dialog_button_highlight))
                (esTabXS as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_xs_selected),
                    null,
                    null
                )

                (esTabKC as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabKC as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_kc),
                    null,
                    null
                )

                SearchGoodsModel.getGoodsTJ(this, "2")
            }

            R.id.esTabZH -> {
                (esTabZH as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.dialog_button_highlight))
                (esTabZH as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_zh_selected),
                    null,
                    null
                )

                (esTabXS as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabXS as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_xs),
                    null,
                    null
                )

                (esTabKC as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.sale_tab_normal))
                (esTabKC as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(R.mipmap.icon_sale_tab_kc),
                    null,
                    null
                )

                SearchGoodsModel.getGoodsTJ(this, "1")
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun createHistoryItemView(bean: ItemInventoryByCodeResponse.ModelBean): View {
        // Inflated with a null parent, so the item layout's root layout params are not applied;
        // the lint suppression covers that.
        val view = layoutInflater.inflate(R.layout.item_sale_value_goods, null)

        // Null pCode or pName shows as blank text instead of the word null.
        view.findViewById<TextView>(R.id.code_tv)?.text = bean.pCode ?: ""
        view.findViewById<TextView>(R.id.name_tv)?.text = bean.pName ?: ""

        view.setOnClickListener {
            showEnterSaleDialog(bean)
        }

        return view
    }

    @SuppressLint("InflateParams")
    private fun createSaleItemView(bean: ItemInventoryByCodeResponse.ModelBean): View {
        // Same row layout and click behaviour as the history rows, so a tab section entry opens
        // the same sale dialog.
        val view = layoutInflater.inflate(R.layout.item_sale_value_goods, null)

        view.findViewById<TextView>(R.id.code_tv)?.text = bean.pCode ?: ""
        view.findViewById<TextView>(R.id.name_tv)?.text = bean.pName ?: ""

        view.setOnClickListener {
            showEnterSaleDialog(bean)
        }

        return view
    }

    @SuppressLint("InflateParams")
    private fun createSectionHeader(msg: String): TextView {
        // The cast requires the section layout's root to be a TextView, otherwise it throws
        // ClassCastException.
        val textView = layoutInflater.inflate(R.layout.item_sale_value_section, null) as TextView
        textView.text = msg
        return textView
    }

    // true means history mode with the result list hidden; false hides history and shows search
    // results on top.
    private fun updateRecordVisibility(flag: Boolean) {
        if (flag) {
            if (historyList.size == 0) {
                (localRecordHeader as? RelativeLayout)?.visibility = View.GONE
                (localRecordContent as? LinearLayout)?.visibility = View.GONE
            } else {
                (localRecordHeader as? RelativeLayout)?.visibility = View.VISIBLE
                (localRecordContent as? LinearLayout)?.visibility = View.VISIBLE
                (localRecordContent as? LinearLayout)?.removeAllViews()
                // Rows are rebuilt from historyList each time after removeAllViews, so repeated
                // calls never duplicate entries.
                historyList.forEach {
                    (localRecordContent as? LinearLayout)?.addView(createHistoryItemView(it))
                }
            }

            (resultRV as? RecyclerView)?.visibility = View.GONE
        } else {
            (localRecordHeader as? RelativeLayout)?.visibility = View.GONE
            (localRecordContent as? LinearLayout)?.visibility = View.GONE

            (resultRV as? RecyclerView)?.visibility = View.VISIBLE
            (resultRV as? RecyclerView)?.bringToFront()
        }
    }

    // Every tap on any item list lands here, so the history always reflects the last items the
    // user opened a dialog for.
    private fun showEnterSaleDialog(item: ItemInventoryByCodeResponse.ModelBean) {
        //保存历史记录
        if (historyList.contains(item)) {
            // Removal relies on ModelBean equality; an equal item is moved to the front instead of
            // being listed twice.
            historyList.remove(item)
        }
        historyList.add(0, item)
        // Example: five stored items plus a new one at index 0 gives six, and subList(0, 5) drops
        // the oldest.
        if (historyList.size > 5) {
            historyList = historyList.subList(0, 5)
        }
        // The trimmed list is written back on every pick, so history survives leaving the screen.
        CacheStore.getInstance().putString("goods_sale_enter_history_new", Gson().toJson(historyList))

        KeyboardUtils.hideKeyboard(getMActivity())

        val builder = StockDialogBuilder(getMActivity())
        // Only the first picture location is shown; with none the dialog is built without an
        // image.
        if (!item.pPicLocations.isNullOrEmpty()) {
            builder.setImageUrl(item.pPicLocations[0])
        }
        builder.setContentText(item.pName)
        builder.setRightButtonText("确定")
        builder.setLeftButtonText("取消")
        builder.setCancelable(false)
        builder.setInputCallback {
            // The entered value is sent with the item's pCode; the result comes back in
            // onEnterSaleDataResult.
            EnterSaleDataByHandModel.doEnterSaleData(this, item.pCode, it)
        }
        builder.setCancelListener {

        }
        dialog = builder.create()
        dialog?.show()
    }

    // runOnUiThread makes the view updates below run on the main thread whatever thread the model
    // calls from.
    override fun onSearchGoodsResult(model: GoodsSearchResponse?, errorMsg: String?) {
        runOnUiThread {
            hideDialog()
            if (model != null && model.success) {
                // Prefers models, falls back to model.searchList, else an empty list; e.g. empty
                // models and a three-entry searchList give three rows.
                val list: List<ItemInventoryByCodeResponse.ModelBean> = if (model.models.isNullOrEmpty()) {
                    if (model.model?.searchList.isNullOrEmpty()) {
                        arrayListOf()
                    } else {
                        model.model.searchList
                    }
                } else {
                    model.models
                }
                searchResults = list
                adapter?.setNewData(list)
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    // Rebuilds esTabContent from scratch: up to five sections in fixed order (sales, inventory
    // updates, incoming, sales top, inventory top), each added only when its list is non-null and
    // non-empty, as a header followed by one clickable row per item.
    override fun onSearchGoodsResultTJ(model: GoodsSearchResponse?, errorMsg: String?) {
        runOnUiThread {
            hideDialog()
            if (model != null && model.success) {
                (esTabContent as? LinearLayout)?.apply {
                    // Clearing first keeps a tab switch from stacking the previous tab's sections
                    // under the new ones.
                    removeAllViews()

                    model.model?.let { it ->
                        it.saleList?.takeIf { it1 -> it1.size > 0 }?.let { it2 ->
                            addView(createSectionHeader("最新销售记录"))

                            it2.forEach {
                                addView(createSaleItemView(it))
                            }
                        }
                    }

                    model.model?.let { it ->
                        it.inventoryList?.takeIf { it1 -> it1.size > 0 }?.let { it2 ->
                            addView(createSectionHeader("最近库存更新记录"))

                            it2.forEach {
                                addView(createSaleItemView(it))
                            }
                        }
                    }

                    model.model?.let { it ->
                        it.inList?.takeIf { it1 -> it1.size > 0 }?.let { it2 ->
                            addView(createSectionHeader("最新进货记录"))

                            it2.forEach {
                                addView(createSaleItemView(it))
                            }
                        }
                    }

                    model.model?.let { it ->
                        it.saleTopList?.takeIf { it1 -> it1.size > 0 }?.let { it2 ->
                            addView(createSectionHeader("专卖店销售数量TOP10"))

                            it2.forEach {
                                addView(createSaleItemView(it))
                            }
                        }
                    }

                    model.model?.let { it ->
                        it.inventoryTopList?.takeIf { it1 -> it1.size > 0 }?.let { it2 ->
                            addView(createSectionHeader("专卖店库存数量TOP10"))

                            it2.forEach {
                                addView(createSaleItemView(it))
                            }
                        }
                    }
                }
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }

    // On success the sale dialog is dismissed only if still showing; on failure this callback
    // shows the error and leaves the dialog as it is.
    override fun onEnterSaleDataResult(model: BaseResponse?, errorMsg: String?) {
        runOnUiThread {
            hideDialog()
            if (model != null && model.success) {
                ToastUtils.showShortToast("录入成功！")

                dialog?.takeIf { it.isShowing }?.dismiss()
            } else {
                ToastUtils.showShortToast(errorMsg)
            }
        }
    }
}
