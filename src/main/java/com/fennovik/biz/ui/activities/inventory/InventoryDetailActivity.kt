/*
 * Shows a paged list of inventory movement rows, filtered by an optional goods code, a movement
 * type and a time range. initLayout builds the list adapter and the fixed time options, then
 * requestData starts the first page fetch and the type dictionary request. Both results come back
 * through listener callbacks that switch to the UI thread. Every filter change goes through
 * resetList, which sets pageNo to 1, empties the adapter and fetches again: picking goods on the
 * search screen, pressing the clear button, or choosing from a popup. pageNo is shared by
 * load-more, the result callback and resetList: it is raised before a load-more fetch and lowered
 * again if that fetch fails.
 */
package com.fennovik.biz.ui.activities.inventory

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.popup.OptionPopup

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.GetDictResponse
import com.fennovik.biz.entity.inventory.InventoryDetailResponse
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity

import app.adapter.MultiTypeAdapter

import com.chad.library.adapter.base.BaseQuickAdapter

import app.util.AnalyticsHelper
import app.util.ToastUtils

import resource.ResourceUtils

import kotlinx.android.synthetic.main.activity_inventory_detail.*

class InventoryDetailActivity  : BaseActivity(), InventoryModel.GetInventoryDetailListener
    , BaseQuickAdapter.RequestLoadMoreListener, InventoryModel.GetAdjustTypeDictListener {
    // Assigned only inside the recyclerview null check in initLayout, yet every other method uses
    // it without a check.
    private lateinit var adapter:MultiTypeAdapter<InventoryDetailResponse.ModelsBean>
    private var typePopup:OptionPopup? = null
    private var timePopup:OptionPopup?=null
    private var selectedTime:OptionPopup.Option?=null
    private var selectedType:OptionPopup.Option?=null
    // Null means no goods filter; it is set from the "code" extra returned by the search screen.
    private var goodsCode:String? = null
    // Starts with the "-1" all-types entry, and dictionary entries are appended after it in
    // onGetAdjustTypeDictResult.
    private val typeOptions:MutableList<OptionPopup.Option> = mutableListOf()
    private val timeOptions:MutableList<OptionPopup.Option> = mutableListOf()
    // One-based page index sent with every fetch.
    private var pageNo:Int = 1
    override fun getLayoutId(): Int = R.layout.activity_inventory_detail
    override fun initLayout() {
        toolbar_title?.text="进销存明细"
        toolbar_next?.visibility = View.GONE
        if (recyclerview != null) {
            recyclerview.layoutManager = LinearLayoutManager(mActivity)
            adapter = MultiTypeAdapter(R.layout.item_inventory_detail)
            adapter.setOnLoadMoreListener(this)
            adapter.isFirstOnly(true)
            adapter.openLoadAnimation(1)
            adapter.setEmptyView(R.layout.layout_empty, recyclerview)
            recyclerview.adapter = this.adapter
        }
        goods_name_tv?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                goods_clear_img?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        timeOptions.add(
            OptionPopup.Option(
                "1",
                "当日"
            )
        )
        timeOptions.add(
            OptionPopup.Option(
                "2",
                "最近7天"
            )
        )
        timeOptions.add(
            OptionPopup.Option(
                "3",
                "最近30天"
            )
        )
        timeOptions.add(
            OptionPopup.Option(
                "4",
                "最近90天"
            )
        )
        // The default time filter is the second entry, value "2".
        selectedTime = timeOptions[1]
        // "-1" marks all types; fetchInventory sends it as a null type filter.
        typeOptions.add(OptionPopup.Option("-1", "全部类型"))
        selectedType = typeOptions[0]
    }

    // load more requested by the list adapter
    override fun onLoadMoreRequested() {
        // Waits 1000 ms before deciding whether to fetch the next page.
        recyclerview.postDelayed({

            // With no rows loaded, loadMoreEnd(false) is called instead of requesting another page.
            if (adapter.getData().size == 0) {
                adapter.loadMoreEnd(false)
            } else {
                // Raised before the fetch. If the fetch fails, the result callback lowers it
                // again, so a failed page 3 leaves pageNo at 2 and the next load-more asks for 3
                // again.
                pageNo++
                this.fetchInventory()
            }
        },1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 is the request code used when onClick starts GoodsSearchActivity. data!! assumes an
        // Intent always comes with an OK result.
        if (666==requestCode&&RESULT_OK==resultCode){
            goodsCode = data!!.getStringExtra("code")
            goods_name_tv?.text = data.getStringExtra("searchKey")
            // The list reset is posted 500 ms later instead of running inside onActivityResult.
            Handler().postDelayed(
                {
                    resetList()
                }, 500
            )
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
    private fun resetList(){
        pageNo = 1
        // Emptying the rows first makes the result callback take its replace branch, not the
        // append branch.
        adapter.setNewData(ArrayList())
        this.fetchInventory()
    }

    @OnClick(R.id.toolbar_back,R.id.query,R.id.goods_clear_img,R.id.time_tv,R.id.type_tv)
    fun onClick(view:View){
        when(view.id){
            R.id.toolbar_back->{
                finish()
            }
            R.id.query ->{
                val intent = Intent(mActivity, GoodsSearchActivity::class.java)
                intent.putExtra("intent_data", 111)
                intent.putExtra("intent_from", InventoryDetailActivity::class.java.canonicalName)
                startActivityForResult(intent, 666)
                AnalyticsHelper.onEvent(mActivity, "APP_Click_Search_Prod", AnalyticsHelper.getInstance().createEventMap())
            }
            R.id.goods_clear_img ->{
                goods_name_tv?.text = ""
                goodsCode = null
                resetList()
            }
            R.id.time_tv ->{
                // The popup is built on the first tap only. Later taps reuse it, so selectedTime
                // is passed as its initial value just once.
                if (timePopup==null){
                    timePopup = OptionPopup(mActivity, timeOptions, selectedTime?.value, object :
                        OptionPopup.IOptionSelectedCallback {
                        override fun onSelect(option: OptionPopup.Option) {
                            selectedTime = option
                            time_tv?.text = option.label
                            resetList()
                        }
                    })
                }
                // Highlights time_tv while the popup is open and restores it on dismiss.
                showPopWindow(timePopup as PopupWindow,time_tv)

            }
            R.id.type_tv ->{
                if (typePopup==null){
                    typePopup =OptionPopup(mActivity, typeOptions, selectedType?.value, object :
                        OptionPopup.IOptionSelectedCallback {
                        override fun onSelect(option: OptionPopup.Option) {
                            selectedType = option
                            type_tv?.text = option.label
                            resetList()
                        }
                    })
                }
                showPopWindow(typePopup as PopupWindow,type_tv)
            }
        }
    }
    // Ignored once the activity is finishing. On success each dictionary entry becomes a type
    // option, except the one whose dictName matches the excluded name; failures are dropped
    // without a message.
    override fun onGetAdjustTypeDictResult(response: GetDictResponse?, msg: String?) = runOnUiThread {
        if (isFinishing) return@runOnUiThread
        hideDialog()
        if (response != null && response.success) {
            if (response.models != null) {
                for (item in response.models) {
                    if ("会员积分扫码" != item.dictName) {
                        typeOptions.add(
                            OptionPopup.Option(
                                item.dictValue,
                                item.dictName
                            )
                        )
                    }
                }
            }
        }
    }

    // Handles both first pages and load-more pages; pageNo tells which one the response belongs
    // to.
    override fun onGetInventoryDetailResult(response: InventoryDetailResponse?, msg: String?) = runOnUiThread {
        if (isFinishing) return@runOnUiThread
        hideDialog()
        // On failure the message is shown, and the current rows stay as they are.
        if (response == null || !response.success) {
            ToastUtils.showShortToast(msg)
            // Only a load-more page rolls pageNo back; a failed first page keeps pageNo at 1.
            if (pageNo > 1) {
                pageNo--
                adapter.loadMoreComplete()
            }
        }else{
            if (response.models!=null){
                // Appends only when rows already exist and this is not page 1. After resetList,
                // pageNo is 1 and the adapter is empty, so the page replaces the data.
                if (adapter.getData().size != 0&& pageNo!=1) {
                    adapter.loadMoreComplete()
                    adapter.addData(response.models)
                } else
                    adapter.setNewData(response.models)

            }
            // A null or empty page calls loadMoreEnd even after the replace branch above.
            if (response.models==null||response.models!!.size==0){
                adapter.loadMoreEnd()
            }
        }
    }

    // Both requests are sent at once, so the first page can arrive before the dictionary has
    // filled typeOptions.
    override fun requestData() {
        this.fetchInventory()
        InventoryModel.doAdjustTypeDict(this)
    }

    // The dialog shown here is hidden by whichever callback answers. A null or "-1" type goes out
    // as null, while the time value is sent as it is.
    private fun fetchInventory() {
        showDialog()
        InventoryModel.doGetItemInventoryDetail(
            this, goodsCode, if (selectedType==null||"-1" == selectedType?.value) null else selectedType?.value,
            selectedTime?.value, pageNo
        )
    }
    // Marks the label as active with a blue colour and the "on" arrow, then anchors the popup
    // below item_layout. The dismiss listener is set again on each call and puts back the gray
    // colour and the plain arrow.
    override fun showPopWindow(popup: PopupWindow?, value: TextView?) {
        value!!.setTextColor(ResourceUtils.getColor(R.color.color_blue1))
        val up = ResourceUtils.getDrawable(R.drawable.ic_arrow_down_on)
        up!!.setBounds(0, 0, up.intrinsicWidth, up.intrinsicHeight)
        value.setCompoundDrawables(null, null, up, null)
        popup!!.showAsDropDown(item_layout)
        popup.setOnDismissListener {
            value.setTextColor(ResourceUtils.getColor(R.color.color_txt_4))
            val down = ResourceUtils.getDrawable(R.drawable.ic_arrow_down)
            down!!.setBounds(0, 0, down.intrinsicWidth, down.intrinsicHeight)
            value.setCompoundDrawables(null, null, down, null)
        }
    }
}
