/*
 * Shows the retail POS cart stored in PosCartManager's current order model and lets staff select,
 * edit and delete items, attach or remove a member, hold the order, or pay for the selected items.
 * Each onResume calls fetchCartModel, then bindCartView fills the member header and the adapter,
 * and updateTotals recomputes the price and the select-all state from the adapter's data. Item
 * edits from the adapter are sent back through changeProductWithCallback, and bulk changes go
 * through batchEditCart. Paying copies only the checked items into the model, commits the order,
 * resets the cached model and opens POSPayActivity.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import app.popup.SpacingItemDecoration as LinearDividerDecoration

import com.fennovik.biz.R
import com.fennovik.biz.app.AppController as App
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.personal.PersonalQrRsp
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import com.fennovik.biz.model.POSModel
import com.fennovik.biz.model.PersonalModel
import com.fennovik.biz.ui.activities.MemberCouponActivity

import app.dialog.ExtendedDialogBuilder
import app.dialog.SimpleDialogBuilder

import app.adapter.MultiTypeAdapter as POSCartAdapter

import cart.PosCartManager

import utils.ScreenUtils as DisplayUtil
import resource.ResourceUtils as ResUtil

import app.config.BaseInfo as UserSession

import util.CommonUtil
import app.util.ToastUtils as ToastUtil

import kotlinx.android.synthetic.main.activity_pos_cart.*

/**
 * 购物车
 */
class POSCartActivity : BaseActivity(), PersonalModel.PersonalQrListener {

    companion object

    // Created in initLayout and used as the one source for totals, deletion and order submission,
    // so every path reads the checked state from the adapter's current data.
    private var adapter: POSCartAdapter<CartInfoRes.SkusBean>? = null
    // True while the cart shows the delete button instead of the price and pay buttons; only
    // applyEditMode turns this flag into visible state.
    private var editMode = false
    // Mirrors whether every listed item is checked; updateTotals rewrites it after each change, so
    // the select-all button toggles from the real current state.
    private var selectAll = false
    // Holds the intent_from extra; the value "RetailBillActivity" changes back handling, hides the
    // hold button and is passed on to the scan screen.
    private var fromSource: String? = null

    override fun getLayoutId(): Int = R.layout.activity_pos_cart

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        toolbar_title?.text = "零售购物车"
        toolbar_right_text?.text = "挂单"
        if (intent.hasExtra("intent_from")) {
            fromSource = intent.getStringExtra("intent_from")
        }
        recyclerview?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            val baseAdapter = POSCartAdapter<CartInfoRes.SkusBean>(R.layout.item_pos_cart_goods)
            baseAdapter.isFirstOnly(false)
            it.addItemDecoration(LinearDividerDecoration(DisplayUtil.dp2px(0.5f), 4))
            baseAdapter.openLoadAnimation(1)
            baseAdapter.setEmptyView(R.layout.layout_cart_empty, recyclerview)
            val emptyView = baseAdapter.getEmptyView()
            // The adapter may have no empty view, so the hint text is only set when one exists.
            val hintText = if (emptyView == null) null else emptyView.findViewById<TextView>(R.id.emptyInfoView)
            hintText?.text = "购物车内商品信息如暂不需要编辑，可先进行挂单保存操作。\n购物车如果超过10分钟无操作，将会自动清空未挂单商品信息。"
            // Called by the adapter after a row changes. Totals are recomputed right away from
            // local data, and then the change is synced through PosCartManager. The loading dialog
            // is shown only when isCancelRequest is true and is hidden in the sync callback.
            baseAdapter.setOperationListener(object : POSModel.POSCartOperationListener {
                override fun onOperation(bean: CartInfoRes.SkusBean?, isCancelRequest: Boolean) {
                    runOnUiThread {
                        if (isCancelRequest) {
                            (mActivity as BaseActivity).showDialog()
                        }
                        updateTotals()
                        // A null bean ends the block after the totals update, so nothing is sent
                        // to PosCartManager.
                        PosCartManager.getInstance().changeProductWithCallback(bean ?: return@runOnUiThread) {
                            (mActivity as BaseActivity).hideDialog()
                        }
                    }
                }
            })
            adapter = baseAdapter
            it.adapter = baseAdapter
        }
        // Sets the initial non-edit layout and totals before any cart data has been bound.
        applyEditMode()
    }

    override fun requestData() {

    }

    override fun onBackPressed() {
        // When opened from the retail bill screen, the cached cart model is reset before the
        // screen closes, so the finish happens inside the reset callback rather than at once.
        if (fromSource == "RetailBillActivity") {
            PosCartManager.getInstance().resetCachedModel {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cart on every return to this screen, so edits made on the scan or member
        // screens show up here.
        refreshCart()
        if (fromSource == "RetailBillActivity") {
            toolbar_next?.visibility = View.INVISIBLE
        } else {
            toolbar_next?.visibility = View.VISIBLE
        }
        // The eTUP button starts greyed and unclickable on each resume. Only OnPersonalQrResult
        // can enable it, and that request is sent only when etupResultCode equals "9000".
        eTUPPayBtn?.helper?.setBackgroundColorNormal(Color.parseColor("#9a9595"))
        eTUPPayBtn?.isClickable = false
        eTUPPayBtn?.text = "未开通eTUP\n收款"
        if (UserSession.getInstance().etupResultCode == "9000") {
            showDialog()
            PersonalModel.getPersonalQr(this)
        }
    }

    @OnClick(
        R.id.addProductByScan, R.id.cartAddLayout, R.id.eTUPPayBtn, R.id.othersPayBtn, R.id.editBtn, R.id.toolbar_back, R.id.toolbar_next,
        R.id.cartCheckAllBtn, R.id.cartItemDelBtn, R.id.cartMemArrowImg, R.id.cartMemNameTV, R.id.cartMemPhoneTV, R.id.cartMemDelView
    )
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun onClick(view: View) {
        // A tap is dropped when CommonUtil.isFastDoubleClick returns true, which keeps one press
        // from opening two screens or dialogs.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.addProductByScan, R.id.cartAddLayout -> {
                val intent = Intent(mActivity, POSScanActivity::class.java)
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing POSScanActivity in the task is brought
                // forward and the activities above it are removed, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                fromSource?.let { intent.putExtra("intent_from", it) }
                startActivity(intent)
            }
            R.id.othersPayBtn, R.id.eTUPPayBtn -> {
                commitSelectedOrder(view)
            }
            R.id.editBtn -> {
                // Leaving edit mode needs no check, while entering it needs at least one cart
                // item; otherwise a toast is shown and the mode stays off.
                if (editMode) {
                    editMode = false
                    applyEditMode()
                } else {
                    val cartItemList = PosCartManager.getInstance().currentPosOrderResModel.cartItemDataList
                    if (cartItemList == null || cartItemList.size <= 0) {
                        ToastUtil.showToast("购物车没有商品可编辑")
                        return
                    }
                    editMode = !editMode
                    applyEditMode()
                }
            }
            R.id.cartItemDelBtn -> {
                val holdDialog = ExtendedDialogBuilder(mActivity)
                holdDialog.setTitle("提示")
                holdDialog.setMessage("确定要删除所选商品?")
                // The positive button is labelled as cancel and does nothing. The negative button
                // confirms and calls deleteSelectedItems.
                holdDialog.setPositiveText("取消")
                holdDialog.setPositiveListener { v: View ->
                    onCancelDelete(v)
                }
                holdDialog.setNegativeText("确定")
                holdDialog.setNegativeListener {
                    deleteSelectedItems()
                }
                holdDialog.create().show()
            }
            R.id.toolbar_back -> onBackPressed()
            R.id.toolbar_next -> {
                val hasCartItems = PosCartManager.getInstance().currentPosOrderResModel.cartItemDataList?.isNotEmpty() == true
                // A hold is offered when a member is attached or the cart has at least one item,
                // so a cart with only a member can still be held.
                if (!TextUtils.isEmpty(PosCartManager.getInstance().currentPosOrderResModel.memberId) || hasCartItems) {
                    // Non-empty: hold order
                    val simpleDialog = SimpleDialogBuilder(mActivity)
                    simpleDialog.setTitle("挂单提示")
                    simpleDialog.setMessage("将暂不进行交易的购物车挂起，后续继续操作，请从 首页-零售-开单信息 处找回原挂单信息")
                    simpleDialog.setSecondButtonText("返回")
                    simpleDialog.setFirstButtonText("确定")
                    simpleDialog.setSecondButtonListener { v: View ->
                        onCancelHold(v)
                    }
                    // Confirming starts holdOrder, and the callback then waits before leaving for
                    // the scan screen.
                    simpleDialog.setFirstButtonListener {
                        // Confirm hold, then go back to scan
                        confirmHold()
                    }
                    simpleDialog.create().show()
                } else {
                    // Empty: nothing to hold
                    val holdDialog = ExtendedDialogBuilder(mActivity)
                    holdDialog.setTitle("挂单提示")
                    holdDialog.setMessage("购物车空空如也，请添加商品和顾客会员信息")
                    holdDialog.setNegativeText("返回")
                    holdDialog.setCancelable(false)
                    holdDialog.setNegativeListener { v: View ->
                        onCancelClick(v)
                    }
                    holdDialog.create().show()
                }
            }
            R.id.cartMemDelView -> {
                val holdDialog = ExtendedDialogBuilder(mActivity)
                holdDialog.setTitle("提示")
                holdDialog.setMessage("是否删除会员信息")
                holdDialog.setPositiveText("否")
                holdDialog.setPositiveListener { v: View ->
                    onCancelDeleteMember(v)
                }
                holdDialog.setNegativeText("是")
                holdDialog.setNegativeListener {
                    deleteMember()
                }
                holdDialog.create().show()
            }
            R.id.cartCheckAllBtn -> {
                val cartItemList = PosCartManager.getInstance().currentPosOrderResModel.cartItemDataList
                if (cartItemList == null || cartItemList.size <= 0) {
                    ToastUtil.showToast("购物车没有商品可选中")
                    return
                }
                // The flag is toggled from its last value as kept by updateTotals. Example: with 2
                // of 3 items checked, selectAll is false, so a press checks all 3, and the total
                // is the sum of goodsNum × price over all of them.
                selectAll = !selectAll
                var totalTemp = 0f
                cartItemList.forEach {
                    it?.let { bean ->
                        if (selectAll) {
                            // 全选
                            bean.checkbox = 1
                            // The total is only collected when selecting; on deselect it stays 0,
                            // so the price label shows 0.
                            totalTemp += bean.goodsNum * bean.price
                        } else {
                            // 取消全选
                            bean.checkbox = 0
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
                showTotal(selectAll, totalTemp)
                // The whole list, with its new checkbox values, is sent in one batch, and the
                // callback is empty.
                PosCartManager.getInstance().batchEditCart(cartItemList) {
                }
            }
            R.id.cartMemArrowImg, R.id.cartMemNameTV, R.id.cartMemPhoneTV -> {
                val currentPosOrderResModel = PosCartManager.getInstance().currentPosOrderResModel
                val intent = Intent(mActivity, MemberCouponActivity::class.java)
                intent.putExtra("member_id", currentPosOrderResModel.memberId)
                intent.putExtra("intent_data", currentPosOrderResModel.memberName)
                // meStore defaults to 0 when the model has no value.
                intent.putExtra("intent_type", currentPosOrderResModel.meStore ?: 0)
                startActivity(intent)
            }
        }
    }

    // Passes the current memberId with true to updateMember. The callback clears the member
    // fields, shows the add-member layout and reloads the cart, so the header is rebuilt from the
    // server model.
    private fun deleteMember() {
        val currentModel = PosCartManager.getInstance().currentPosOrderResModel
        PosCartManager.getInstance().updateMember(currentModel.memberId, true) {
            ToastUtil.showToast("删除成功")
            cartMemNameTV?.text = ""
            cartMemPhoneTV?.text = ""
            cartMemDelView?.visibility = View.GONE
            cartAddLayout?.visibility = View.VISIBLE
            refreshCart()
        }
    }

    // Reads the adapter's rows: an item whose checkbox is 0 is kept and gets its deleteFlag
    // cleared, and every other item is marked with deleteFlag 1. Example: rows checked, unchecked,
    // checked send two items to delete and keep one.
    private fun deleteSelectedItems() {
        // 选中的商品标记删除，未选中的保留
        val selectedCartItemList = ArrayList<CartInfoRes.SkusBean?>()
        val notSelectedCartItemList = ArrayList<CartInfoRes.SkusBean?>()
        adapter?.let {
            it.getData()?.let { beans ->
                beans.forEach { bean ->
                    if (bean?.checkbox != 0) {
                        bean?.deleteFlag = 1
                        selectedCartItemList.add(bean)
                    } else {
                        bean?.deleteFlag = null
                        notSelectedCartItemList.add(bean)
                    }
                }
            }
        }
        // With nothing checked, no request is sent.
        if (selectedCartItemList.isEmpty()) {
            ToastUtil.showToast("没有选中的商品")
            return
        }
        // Only the rows marked for deletion are sent. After the callback the adapter shows just
        // the kept rows, without refetching the cart.
        PosCartManager.getInstance().batchEditCart(selectedCartItemList) {
            updateList(notSelectedCartItemList)
        }
    }

    private fun updateList(restCartItemList: ArrayList<CartInfoRes.SkusBean?>) {
        adapter?.setNewData(restCartItemList)
    }

    private fun refreshCart() {
        PosCartManager.getInstance().fetchCartModel {
            // bindCartView reads currentPosOrderResModel, so it must run only after fetchCartModel
            // has finished, which is why it sits in the callback.
            postCart()
        }
    }

    private fun postCart() {
        bindCartView()
    }

    private fun confirmHold() {
        showDialog()
        PosCartManager.getInstance().holdOrder(false) {
            showClearingDialog()
        }
    }

    // Keeps the loading dialog up for 3000 ms after the hold succeeds, then leaves. The delayed
    // task is posted on the window's decor view.
    private fun showClearingDialog() {
        showDialog()
        window.decorView.postDelayed({
            navigateToScanAfterClear()
        }, 3000)
    }

    // Reopens the scan screen with CLEAR_TOP and finishes this one, so the held cart screen is not
    // left in the back stack.
    private fun navigateToScanAfterClear() {
        hideDialog()
        ToastUtil.showToast("挂单成功")
        val intent = Intent(mActivity, POSScanActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun showTotal(isSelectAll: Boolean, total: Float) {
        // The select-all icon reflects the isSelectAll argument, not the flag field, so callers
        // must pass the state they want shown.
        val leftDrawableId = if (isSelectAll) R.mipmap.ic_cart_check_all_on else R.mipmap.ic_cart_check_all_off
        cartCheckAllBtn?.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(leftDrawableId), null, null, null)
        cartAllPriceTV?.text = "总价：¥ ${CommonUtil.formatMoney(total)}"
    }

    /**
     * 切换编辑状态
     */
    private fun applyEditMode() {
        // In edit mode the price and both pay buttons are hidden and the delete button is shown;
        // leaving edit mode reverses this.
        if (editMode) {
            editBtn?.text = "完成"
            cartAllPriceTV?.visibility = View.INVISIBLE
            othersPayBtn?.visibility = View.GONE
            eTUPPayBtn?.visibility = View.GONE
            cartItemDelBtn?.visibility = View.VISIBLE
        } else {
            editBtn?.text = "编辑"
            cartAllPriceTV?.visibility = View.VISIBLE
            othersPayBtn?.visibility = View.VISIBLE
            eTUPPayBtn?.visibility = View.VISIBLE
            cartItemDelBtn?.visibility = View.GONE
        }
        // Totals are recomputed on every mode switch, because the price label becomes visible
        // again when editing ends.
        updateTotals()
    }

    private fun onCancelHold(view: View?) {

    }

    private fun onCancelDelete(view: View?) {

    }

    private fun onCancelDeleteMember(view: View?) {

    }

    private fun onCancelClick(view: View?) {

    }

    private fun bindCartView() {
        val cartOrderResModel = PosCartManager.getInstance().currentPosOrderResModel
        // The member header is shown only when both name and mobile are non-empty; if either is
        // missing, the add-member layout is shown instead.
        if (TextUtils.isEmpty(cartOrderResModel.memberName) || TextUtils.isEmpty(cartOrderResModel.mobile)) {
            cartUserInfoLayout?.visibility = View.GONE
            cartAddLayout?.visibility = View.VISIBLE
        } else {
            cartUserInfoLayout?.visibility = View.VISIBLE
            cartMemNameTV?.text = cartOrderResModel.memberName
            cartMemPhoneTV?.text = cartOrderResModel.mobile
            cartAddLayout?.visibility = View.GONE
        }
        adapter?.setNewData(PosCartManager.getInstance().currentPosOrderResModel.cartItemDataList)
        updateTotals()
    }

    // Sums goodsNum × price over rows whose checkbox is not 0. isAllSelected is true only for a
    // non-empty list with no row checked 0. Example: rows (checked, 2, 3.5) and (checked, 1, 10)
    // give 17 and all selected; unchecking the second gives 7 and false. An empty list gives 0 and
    // false.
    private fun updateTotals() {
        var totalTemp = 0f
        var isAllSelected = false
        adapter?.getData()?.let {
            if (it.size > 0) {
                isAllSelected = true
                it.forEach { bean ->
                    if (bean?.checkbox == 0) {
                        isAllSelected = false
                    } else if (bean != null) {
                        totalTemp += bean.goodsNum * bean.price
                    }
                }
            }
        }
        showTotal(isAllSelected, totalTemp)
        selectAll = isAllSelected
    }

    override fun OnPersonalQrResult(response: PersonalQrRsp?, error: String?) {
        // The result may arrive off the main thread, so the UI update and hideDialog run through
        // runOnUiThread. The button is enabled only when the model exists and isEnble is 0;
        // otherwise it keeps the disabled look set in onResume.
        mActivity.runOnUiThread {
            hideDialog()
            if (response?.model != null && response.model.isEnble == 0) {
                // 已开通eTUP收款
                eTUPPayBtn?.helper?.setBackgroundColorNormal(Color.parseColor("#EC6868"))
                eTUPPayBtn?.isClickable = true
                eTUPPayBtn?.text = "eTUP收款"
            }
        }
    }

    // Checks each checked row before anything is sent. Because forEach and let are inline, the
    // return in a failed check leaves commitSelectedOrder itself, so one bad row stops the whole
    // submission.
    private fun commitSelectedOrder(view: View) {
        // 过滤掉未选中的商品，生成订单
        val commitCartItemList = ArrayList<CartInfoRes.SkusBean>()
        val notSelectedCartItemList = ArrayList<CartInfoRes.SkusBean>()
        adapter?.let {
            it.getData()?.let { beans ->
                beans.forEach { bean ->
                    bean?.let { cartBean ->
                        cartBean.kitPackNum = cartBean.kitPackNum ?: 0
                        if (cartBean.checkbox == 0) {
                            notSelectedCartItemList.add(cartBean)
                        } else {
                            if (cartBean.goodsNum <= 0) {
                                ToastUtil.showToast("商品购买数量不能小于1")
                                return
                            }
                            // For a kit item whose kit box is checked, the kit quantity must be at
                            // least 1, in addition to the goodsNum check above.
                            if (cartBean.kitPack == 1 && cartBean.checkbox == 1 && cartBean.kitCheckbox == 1 && cartBean.kitPackNum <= 0) {
                                ToastUtil.showToast("产品整套购买数量不能小于1")
                                return
                            }
                            commitCartItemList.add(cartBean)
                        }
                    }
                }
            }
        }
        if (commitCartItemList.isEmpty()) {
            ToastUtil.showToast("没有选中的商品")
            return
        }
        // The model's item list is replaced by the checked items only, and that model is what
        // commitOrder sends.
        PosCartManager.getInstance().currentPosOrderResModel.cartItemDataList = commitCartItemList
        POSModel.commitOrder(object : POSModel.POSCommitListener {
            override fun onCommitResult(res: POSOrderDetailRes?, errorMessage: String?) {
                App.runOnMainThread {
                    // On success the cached model is reset before going to payment; on failure the
                    // server message is shown, or the error text when there is none.
                    if (res?.success == true) {
                        PosCartManager.getInstance().resetCachedModel {
                            navigateToPay(this@POSCartActivity, res, view)
                        }
                    } else {
                        ToastUtil.showToast(res?.msg ?: errorMessage)
                    }
                }
            }
        }, PosCartManager.getInstance().currentPosOrderResModel)
    }

    // Rebinds the cart view from the reset model, then opens POSPayActivity with the order model.
    // intent_type is 1 when the eTUP button started the payment and 0 for the other pay button,
    // and this screen is finished.
    private fun navigateToPay(activity: POSCartActivity, res: POSOrderDetailRes?, view: View) {
        activity.bindCartView()
        val intent = Intent(activity.mActivity, POSPayActivity::class.java)
        intent.putExtra("intent_data", res?.model)
        intent.putExtra("intent_type", if (view.id == R.id.eTUPPayBtn) 1 else 0)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        activity.finish()
    }
}
