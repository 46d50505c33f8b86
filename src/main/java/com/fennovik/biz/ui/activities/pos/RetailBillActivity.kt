/*
 * Lists the store's open carts and bills page by page, lets staff search them by member phone,
 * member name, member ID or product, and reopens a chosen cart in POSCartActivity. Searching is
 * driven by selectSearchType. It sets searchType and the field labels, then clicks searchBtn,
 * which goes through onClick and clearSearch to searchBills with pageNo reset to 1. onResume, the
 * scan result in onActivityResult, the search-type popup and the tip dialog all end on that path,
 * so each of them reloads the list from page 1. pageNo is shared by searchBills,
 * onLoadMoreRequested and the pull-to-refresh handler, and each of them moves it forward or back.
 */
package com.fennovik.biz.ui.activities.pos

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.api.CartService
import app.config.BaseInfo
import app.dialog.ExtendedDialogBuilder
import app.popup.SpacingItemDecoration
import app.util.ClickUtils
import app.util.ToastUtils
import butterknife.OnClick
import callback.ApiError
import callback.ResultCallback
import cart.PosCartManager
import com.ruffian.library.widget.RTextView
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.drabetia.common.widget.pullToRefresh.PullHeaderView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.manager.bean.pos.CarListRes
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import net.BaseApi
import popup.TopPopupWindow
import refresh.RefreshBeginListener
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.TreeMap

class RetailBillActivity : BaseActivity(), RefreshBeginListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in initLayout and read by searchBills and onLoadMoreRequested. It stays null until
     * initLayout has run.
     */
    private var adapter: MultiTypeAdapter<CarListRes.ModelDTO>? = null

    /**
     * Page currently requested or shown. 1 means a fresh list and higher values append.
     * onLoadMoreRequested raises it, and a failed page lowers it again.
     */
    private var pageNo: Int = 1

    /**
     * Index into getSearchTypes that also picks the query key in searchBills: 0 is mobile, 1 is
     * memberName, 2 is memberId and 3 is goodsKey.
     */
    private var searchType: Int = 0
    private var popupWindow: TopPopupWindow? = null

    /**
     * Query parameter names for the cart list request. searchBills sets at most one of them per
     * request.
     */
    companion object {
        private const val TYPE_MOBILE = "mobile"
        private const val TYPE_MEMBER_NAME = "memberName"
        private const val TYPE_MEMBER_ID = "memberId"
        private const val TYPE_GOODS_KEY = "goodsKey"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_retail_bill
    }

    override fun initLayout() {
        val typeTV = findViewById<TextView>(R.id.toolbar_right_text)
        typeTV?.text = ""

        // The right toolbar icon gets 15 dp of padding above and below, converted to pixels.
        findViewById<ImageView>(R.id.toolbar_right_image)?.apply {
            setImageResource(R.mipmap.search)
            ScreenUtils.dp2px(15f).let {
                setPadding(0, it, 0, it)
            }
            visibility = View.VISIBLE
        }

        val txtView = findViewById<TextView>(R.id.toolbar_title)
        txtView?.text = "开单信息"

        val searchET = findViewById<EditText>(R.id.searchET)
        searchET?.run {
            // The keyboard search action hides the keyboard and starts a search only when the
            // field has text. The action is consumed either way, and other actions fall through.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(mActivity)
                    val text = this@RetailBillActivity.findViewById<EditText>(R.id.searchET)?.text.toString()
                    if (!TextUtils.isEmpty(text)) {
                        // 开始搜索
                        clearSearch()
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Keeps the clear button in step with the field: it is visible while the field
                // holds any text and gone once it is empty.
                override fun afterTextChanged(s: Editable) {
                    this@RetailBillActivity.findViewById<ImageView>(R.id.cancelInputBtn)?.apply {
                        val obj = this@RetailBillActivity.findViewById<EditText>(R.id.searchET)?.text
                        val b = obj != null && obj.isNotEmpty()
                        visibility = if (b) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            })
        }

        // Registers this activity so that a pull on the header calls onRefreshBegin.
        findViewById<PullHeaderView>(R.id.find_pull_refresh_header)?.setPtrHandler(this)

        findViewById<RecyclerView>(R.id.listRV)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimensionPixelSize(R.dimen.dimen_8dp), 2))


            val popupAdapter = MultiTypeAdapter<CarListRes.ModelDTO>(R.layout.item_retail_bill)
            popupAdapter.setOnLoadMoreListener(this@RetailBillActivity)
            // Inside apply, findViewById runs on the RecyclerView itself, which matches its own
            // id, so the adapter is bound to this same list.
            popupAdapter.bindToRecyclerView(findViewById(R.id.listRV))
            // Rows animate only the first time they appear, not each time they scroll back into
            // view.
            popupAdapter.isFirstOnly(true)
            popupAdapter.openLoadAnimation(1)
            // Inflated with no parent and zero padding, then added as the list header above the
            // cart rows.
            val headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_notice, null).apply {
                setPadding(0, 0, 0, 0)
            }
            headerView.findViewById<TextView>(R.id.noticeTV).text = "当前未能成交的挂单和购物车记录将在23点后自动清除"

            popupAdapter.addHeaderView(headerView)

            popupAdapter.setEmptyView(R.layout.empty_cart_item, findViewById<RecyclerView?>(R.id.listRV));
            val emptyView: View? = popupAdapter.getEmptyView()
            // The empty view's text is cleared, so an empty result shows the layout with no
            // message.
            emptyView?.findViewById<TextView>(R.id.empty)?.text = ""

            popupAdapter.setOnItemChildClickListener { quickAdapter, view, position ->
                run {
                    // Taps that come too soon after the previous one are ignored.
                    if (!ClickUtils.isFastClick()) {
                        val bean = quickAdapter?.getItem(position) as CarListRes.ModelDTO
                        when (view.id) {
                            R.id.tagLayout -> {
                                // If the tapped cart is the one already held in PosCartManager, no
                                // request is made and the cart screen is brought back. CLEAR_TOP
                                // finishes any activities above an existing POSCartActivity
                                // instead of stacking a new one.
                                if (PosCartManager.instance.cachedModel.operateId == bean.operateId) {
                                    // 购物车并非来源于其他时，只是重新打开购物车并回到购物车页面
                                    val intent = Intent(mActivity, POSCartActivity::class.java)
                                    // 设置FLAG_ACTIVITY_CLEAR_TOP标识
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.putExtra("intent_from", "RetailBillActivity")
                                    startActivity(intent)
                                } else {
                                    // 购物车来源于其他时，状态已被他人变更则需要进行提示
                                    val userId = BaseInfo.getInstance().storeContact
                                    // A cart with status "1" that was last updated by someone
                                    // other than the current store contact is refused with a tip.
                                    // Otherwise the member data is refreshed first and then the
                                    // cart is entered on the server.
                                    if (bean.updateByName != userId && "1" == bean.status) {
                                        showTipDialog("该购物车状态已发生变更，请返回刷新页面")
                                    } else {
                                        PosCartManager.instance.refreshMember {
                                            CartService.enterCart(bean.operateId, null, object :
                                                ResultCallback<CartInfoRes> {
                                                override fun onError(error: ApiError?) {
                                                    ToastUtils.showLongToast(
                                                        error?.message.toString()
                                                    )
                                                }

                                                override fun onSuccess(res: CartInfoRes?) {
                                                    // handleConflict decides first, and when it returns
                                                    // true nothing else happens here.
                                                    if (PosCartManager.instance.handleConflict(res)) {
                                                        return
                                                    }
                                                    if (res?.model != null) {
                                                        // A model with neither a member nor an item list is
                                                        // treated as a changed cart. Any other model
                                                        // replaces the cached cart before POSCartActivity
                                                        // opens, so that screen reads the new cart.
                                                        if (res.model.memberId == null && res.model.cartItemDataList == null) {
                                                            showTipDialog("该购物车状态已发生变更，请返回刷新页面")
                                                        } else {
                                                            PosCartManager.instance.cachedModel = res.model
                                                            val intent = Intent(
                                                                mActivity,
                                                                POSCartActivity::class.java
                                                            )
                                                            // 设置FLAG_ACTIVITY_CLEAR_TOP标识
                                                            intent.flags =
                                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                            intent.putExtra(
                                                                "intent_from",
                                                                "RetailBillActivity"
                                                            )
                                                            startActivity(intent)
                                                        }
                                                    } else {
                                                        // A null model shows the server message in the tip
                                                        // dialog, whose button reloads page 1.
                                                        showTipDialog(res?.msg.toString())
                                                    }
                                                }
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The first assignment keeps the activity's own reference. The second is resolved on
            // the RecyclerView receiver and sets the list's adapter.
            this@RetailBillActivity.adapter = popupAdapter
            adapter = popupAdapter
        }
    }

    /**
     * The dialog cannot be cancelled, so "确定" is the only way out, and it always reruns
     * searchBills from page 1.
     */
    private fun showTipDialog(msg: String) {
        val builder = ExtendedDialogBuilder(mActivity)
        builder.setTitle("提示")
        builder.setMessage(msg)
        builder.setNegativeText("确定")
        builder.setCancelable(false)
        builder.setNegativeListener {
            pageNo = 1
            searchBills()
        }
        builder.create().show()
    }

    /**
     * Left empty because the first load comes from onResume through selectSearchType.
     */
    override fun requestData() {

    }

    /**
     * Empties the shown rows at once, before any reply arrives, so old results are not left in
     * view while page 1 loads.
     */
    private fun clearSearch() {
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.searchET))
        adapter?.getData()?.clear()
        adapter?.notifyDataSetChanged()
        pageNo = 1
        searchBills()
    }

    /**
     * ButterKnife routes taps on these views here.
     */
    @OnClick(
        R.id.backIV,
        R.id.selectIV,
        R.id.chooseLayout,
        R.id.cancelInputBtn,
        R.id.searchBtn,
        R.id.searchET
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.backIV -> {
                onBackPressed()
            }
            R.id.selectIV -> {
                // Request code 1 is the one onActivityResult checks for.
                val scanIntent = Intent(mActivity, RetailScanActivity::class.java)
                scanIntent.putExtra("intent_from", "RetailBillActivity")
                startActivityForResult(scanIntent, 1)
            }
            R.id.chooseLayout -> {
                // The popup is as wide as the tapped layout. Picking an entry switches the search
                // type, which also reruns the search, and then closes the popup.
                popupWindow = TopPopupWindow(view.context,
                    view.layoutParams.width,
                    0,
                    { _, _, typeIndex, _ ->
                        run {
                            selectSearchType(typeIndex)
                            popupWindow!!.dismiss()
                        }
                    }, getSearchTypes(), 3
                )
                popupWindow?.showAt(findViewById(R.id.chooseLayout))
            }
            R.id.cancelInputBtn -> {
                // The text is cleared first, so the search that follows sends no query parameters
                // and lists every bill.
                findViewById<EditText>(R.id.searchET)?.setText("")
                clearSearch()
            }
            R.id.searchBtn -> {
                clearSearch()
            }
            R.id.searchET -> {
                KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.searchET))
            }
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        // After a 2000 ms delay, page 1 is requested and the pull indicator closes at once,
        // without waiting for the reply.
        frame.postDelayed({
            run {
                pageNo = 1
                searchBills()

                frame.refreshComplete()
            }
        }, 2000)
    }

    override fun onResume() {
        super.onResume()

        // Reapplying the current type reruns the search, so coming back to this screen reloads
        // page 1 with whatever is in the field.
        val searchId: Int = searchType
        selectSearchType(searchId)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            val type = data?.getIntExtra("intent_type", 0)
            if (type == 1) {
                val model =
                    data!!.getSerializableExtra("intent_data") as ItemInventoryByCodeResponse.ModelBean
                findViewById<EditText>(R.id.searchET)?.setText(model.pCode ?: "")
                selectSearchType(3)
            } else if (type == 2) {
                val model =
                    data!!.getSerializableExtra("intent_data") as MemberScanRes.ModelDTO
                when (searchType) {
                    1 -> {
                        findViewById<EditText>(R.id.searchET)?.setText(
                            model.memberName ?: ""
                        )
                        selectSearchType(1)
                    }
                    2 -> {
                        findViewById<EditText>(R.id.searchET)?.setText(
                            model.memberId.toString()
                        )
                        selectSearchType(2)
                    }
                    else -> {
                        if (TextUtils.isEmpty(model.memberMobileTrue)) {
                            findViewById<EditText>(R.id.searchET)?.setText(
                                model.memberMobile ?: ""
                            )
                        }
                        else {
                            findViewById<EditText>(R.id.searchET)?.setText(
                                model.memberMobileTrue ?: ""
                            )
                        }
                        selectSearchType(0)
                    }
                }
            }
        }
    }

    private fun searchBills() {
        // The blocking progress dialog is shown only for page 1, and both callbacks hide it.
        if (pageNo == 1) {
            showDialog()
        }
        val text = findViewById<EditText>(R.id.searchET)?.text.toString()
        // With an empty field the map stays null and the request carries no filter. For example,
        // searchType 1 with the text "abc" gives a map holding memberName = "abc". A searchType
        // outside 0 to 3 adds no key.
        var paramMap: TreeMap<String, Any?>? = null
        if (!TextUtils.isEmpty(text)) {
            paramMap = BaseApi.createParams()
            when (searchType) {
                0 -> {
                    paramMap[TYPE_MOBILE] = text
                }
                1 -> {
                    paramMap[TYPE_MEMBER_NAME] = text
                }
                2 -> {
                    paramMap[TYPE_MEMBER_ID] = text
                }
                3 -> {
                    paramMap[TYPE_GOODS_KEY] = text
                }
            }
        }
        // Captured so the reply can be matched to the page that asked for it.
        val requestPage = pageNo
        CartService.getCartList(
            paramMap,
            pageNo,
            transformer,
            object : ResultCallback<CarListRes> {
                override fun onSuccess(res: CarListRes?) {
                    hideDialog()
                    // A reply for a page that is no longer the current one is dropped.
                    if (requestPage != pageNo) return
                    if (res != null) {
                        if (res.models != null) {
                            // Page 1 goes to setNewData. Later pages go to addData, then loadMoreComplete.
                            if (pageNo == 1) {
                                adapter?.setNewData(res.models)
                            } else {
                                adapter?.addData(res.models)
                                adapter?.loadMoreComplete()
                            }
                            // 少于20条时不再加载更多
                            if (res.models.size < 20) {
                                // For example, a last page of 7 models ends paging. A full page of
                                // 20 leaves paging on, and if the next page comes back empty, 0 <
                                // 20 ends it then.
                                adapter?.loadMoreEnd(false)
                            }
                        }
                    }
                }

                override fun onError(error: ApiError?) {
                    hideDialog()
                    // A failed later page rolls pageNo back, so the next load-more asks for the
                    // same page again. If page 3 fails, pageNo drops to 2 and the retry raises it
                    // back to 3. A failed page 1 only hides the dialog.
                    if (pageNo > 1) {
                        pageNo -= 1
                        adapter?.loadMoreFail()
                    }
                }
            })
    }

    /**
     * Stores the type, shows its label in chooseTitleTV and uses the label in the field's hint,
     * then clicks searchBtn in code, which reaches clearSearch through onClick. typeIndex must be
     * 0 to 3, the range of getSearchTypes.
     */
    private fun selectSearchType(typeIndex: Int) {
        searchType = typeIndex
        findViewById<TextView>(R.id.chooseTitleTV)?.let {
            it.text = getSearchTypes()[typeIndex]
        }
        findViewById<EditText>(R.id.searchET)?.let {
            it.hint = "请输入" + getSearchTypes()[typeIndex]
        }
        findViewById<RTextView>(R.id.searchBtn)?.performClick()
    }

    /**
     * Builds a new list on each call. Its order fixes what each searchType means and matches the
     * key chosen in searchBills.
     */
    private fun getSearchTypes(): ArrayList<String> {
        return ArrayList<String>().apply {
            add("会员手机号")
            add("会员名称")
            add("会员ID")
            add("产品信息")
        }
    }

    // 上拉加载更多
    override fun onLoadMoreRequested() {
        // This runs 1000 ms later. With an empty list it calls loadMoreEnd(false) and sends no request.
        // Otherwise it asks for the next page.
        findViewById<RecyclerView?>(R.id.listRV)?.let {
            it.postDelayed({
                run {
                    val adapter = adapter!!
                    if (adapter.getData().size == 0) {
                        adapter.loadMoreEnd(false)
                    } else {
                        pageNo += 1;
                        searchBills()
                    }
                }
            }, 1000)
        }
    }
}
