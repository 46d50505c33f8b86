/*
 * Shows one of three order lists, chosen by the "intent_data" int extra: 0 for pending orders with
 * a staff filter, 1 for completed orders with field-based search, and 2 for cancelled orders.
 * initLayout fills chooseOptions for the chosen mode, then creates an OrderListFragment with the
 * matching "POSITION" and shows it. The chooseOptions list holds staff names in mode 0, where
 * picks go to applySearch, and search field labels in mode 1, where the picked index becomes
 * selectedIndex and is passed with the text to applyFilter. Scan results returning under request
 * code 333 fill the search box and trigger a new search.
 */
package com.fennovik.biz.ui.activities.pos

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.entity.StaffManagerBean
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.model.StaffManagerModel
import com.fennovik.biz.ui.fragment.OrderListFragment
import popup.TopPopupWindow
import app.config.BaseInfo
import app.util.ClickUtils
import utils.KeyboardUtils
import utils.ScreenUtils

class POSOrderListActivity : BaseActivity() {

    /**
     * Set once by initLayout. It stays null when the mode matches none of the branches, and then
     * every search or filter call does nothing.
     */
    private var currentFragment: OrderListFragment? = null
    /**
     * Popup items are taken from this list by position, so its order must match the order the
     * fragment expects for each index.
     */
    private val chooseOptions = ArrayList<String>()
    /**
     * In mode 1 this is the position in the field labels: 0 mobile, 1 name, 2 ID, 3 product, 4
     * maker. onActivityResult also reads it to pick which member field to insert.
     */
    private var selectedIndex = 0
    /**
     * Replaced on every popup click so that the item callback dismisses the popup that was just
     * shown.
     */
    private var popup: TopPopupWindow? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_order_list
    }

    override fun requestData() {
    }

    override fun initLayout() {
        // A null intent gives null here, no branch matches, and no fragment is shown.
        val index = intent?.getIntExtra("intent_data", 0)
        when (index) {
            0 -> {
                val titleTV = findViewById<TextView>(R.id.toolbar_title)
                titleTV?.text = "待结订单"
                val nextLayout = findViewById<LinearLayout>(R.id.toolbar_next)
                nextLayout?.visibility = View.GONE

                val topLayout = findViewById<LinearLayout>(R.id.waitPayTopLayout)
                topLayout?.visibility = View.VISIBLE

                // These are placeholder options until the staff list arrives; updateStaffOptions
                // rebuilds the same first entries when the list is not empty.
                chooseOptions.add("全部")
                chooseOptions.add(BaseInfo.getInstance().storeKeeper.toString())
                // The assistant entry is added only when the user is not a store manager.
                if (!BaseInfo.getInstance().isStoreManager) {
                    chooseOptions.add(BaseInfo.getInstance().storeAssistant.toString())
                }
                val makerTV = findViewById<RTextView>(R.id.makerTV)
                // The maker label starts from storeContact, not from an entry in chooseOptions.
                makerTV?.text = BaseInfo.getInstance().storeContact
                val bundle = Bundle()
                bundle.putInt("POSITION", 0)
                currentFragment = OrderListFragment.newInstance(bundle)
                showFragment(currentFragment)

                //请求拉取店员列表
                loadStaffList()
            }
            1 -> {
                val rightTV = findViewById<TextView>(R.id.toolbar_right_text)
                rightTV?.text = ""
                val rightIV = findViewById<ImageView>(R.id.toolbar_right_image)
                rightIV?.let {
                    it.setImageResource(R.mipmap.icon_switch_staff)
                    it.setPadding(0, ScreenUtils.dip2px(15f), 0, ScreenUtils.dip2px(15f))
                    it.visibility = View.VISIBLE
                }
                val titleTV = findViewById<TextView>(R.id.toolbar_title)
                titleTV?.text = "已完成"
                val topLayout = findViewById<LinearLayout>(R.id.completedTopLayout)
                topLayout?.visibility = View.VISIBLE
                chooseOptions.add("会员手机号")
                chooseOptions.add("会员名称")
                chooseOptions.add("会员ID")
                chooseOptions.add("产品信息")
                chooseOptions.add("开单人")
                // This sets the mobile label and hint, then clicks searchBtn, so the first search
                // goes through onClick and its fast-click check.
                applyChooseChoice(0)

                val editTV = findViewById<EditText>(R.id.searchET)
                editTV?.let { etv ->
                    etv.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            KeyboardUtils.hideSoftInput(mActivity)
                            val editTV = findViewById<EditText>(R.id.searchET)
                            // With an empty box the keyboard still closes and the action is still
                            // consumed, but no search runs.
                            if (!TextUtils.isEmpty(editTV?.text.toString())) {
                                search()
                            }
                            return@setOnEditorActionListener true
                        }
                        return@setOnEditorActionListener false
                    }
                    etv.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            // The clear button is visible only while the box has text.
                            findViewById<ImageView>(R.id.cancelInputBtn)?.let { iv ->
                                val editTV = findViewById<EditText>(R.id.searchET)
                                iv.visibility = if (editTV?.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }

                    })
                }

                val bundle = Bundle()
                bundle.putInt("POSITION", 1)
                currentFragment = OrderListFragment.newInstance(bundle)
                showFragment(currentFragment)
            }
            // Cancelled mode has no search bar or scan button, so chooseOptions stays empty here.
            2 -> {
                val titleTV = findViewById<TextView>(R.id.toolbar_title)
                titleTV?.text = "已取消"
                val nextLL = findViewById<LinearLayout>(R.id.toolbar_next)
                nextLL?.visibility = View.GONE
                val bundle = Bundle()
                bundle.putInt("POSITION", 2)
                currentFragment = OrderListFragment.newInstance(bundle)
                showFragment(currentFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 333 is the request code used when RetailScanActivity is opened from toolbar_next.
        if (requestCode == 333) {
            // A missing extra gives 0, and null data gives null; neither case matches, so the
            // result is ignored.
            val type = data?.getIntExtra("intent_type", 0)
            when (type) {
                1 -> {
                    // A product scan puts its pCode in the box and switches to index 3, the
                    // product entry, which also runs the search.
                    val modelBean = data!!.getSerializableExtra("intent_data") as ItemInventoryByCodeResponse.ModelBean
                    val editTV = findViewById<EditText>(R.id.searchET)
                    editTV?.setText(modelBean.pCode ?: "")
                    applyChooseChoice(3)
                }
                2 -> {
                    val memberBean = data!!.getSerializableExtra("intent_data") as MemberScanRes.ModelDTO
                    // For a member scan, the current selection decides the field: 1 inserts the
                    // name, 2 inserts the ID, and any other value inserts the mobile and resets to
                    // 0. For example, with selectedIndex 4 the mobile is inserted and
                    // selectedIndex becomes 0.
                    when (selectedIndex) {
                        1 -> {
                            val editTV = findViewById<EditText>(R.id.searchET)
                            editTV?.setText(memberBean.memberName ?: "")
                            applyChooseChoice(1)
                        }
                        2 -> {
                            val editTV = findViewById<EditText>(R.id.searchET)
                            editTV?.setText(memberBean.memberId.toString())
                            applyChooseChoice(2)
                        }
                        else -> {
                            val editTV = findViewById<EditText>(R.id.searchET)
                            // memberMobileTrue is preferred; memberMobile is used only when it is
                            // null or empty.
                            if (TextUtils.isEmpty(memberBean.memberMobileTrue)) {
                                editTV?.setText(memberBean.memberMobile ?: "")
                            } else {
                                editTV?.setText(memberBean.memberMobileTrue ?: "")
                            }
                            applyChooseChoice(0)
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_next, R.id.cancelInputBtn, R.id.searchBtn, R.id.searchET, R.id.chooseLayout, R.id.chooseMakerLayout)
    fun onClick(view: View) {
        // This drops taps that come too soon after the last one, including the performClick issued
        // by applyChooseChoice.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.cancelInputBtn -> {
                val editTV = findViewById<EditText>(R.id.searchET)
                // After clearing, applyFilter is called with empty text for the current field.
                editTV?.setText("")
                search()
            }
            R.id.chooseLayout -> {
                // The popup takes its width from the clicked layout; the tapped position indexes
                // chooseOptions and becomes the new search field.
                popup = TopPopupWindow(view.context, view.layoutParams.width, 0, { parent, _, position, _ ->
                    applyChooseChoice(position)
                    popup?.dismiss()
                }, chooseOptions, 3)
                popup?.showAt(findViewById<LinearLayout>(R.id.chooseLayout))
            }
            R.id.chooseMakerLayout -> {
                // This uses the same list and popup, but the pick goes to applyMakerChoice rather
                // than to the search field.
                popup = TopPopupWindow(view.context, view.layoutParams.width, 0, { parent, _, position, _ ->
                    applyMakerChoice(position)
                    popup?.dismiss()
                }, chooseOptions, 3)
                popup?.showAt(findViewById<LinearLayout>(R.id.chooseMakerLayout))
            }
            R.id.searchBtn -> search()
            R.id.searchET -> {
                // Tapping the field itself clears its text.
                KeyboardUtils.clearEditText(findViewById<EditText>(R.id.searchET))
            }
            R.id.toolbar_back -> finish()
            R.id.toolbar_next -> {
                //跳转扫码页
                val intent = Intent(mActivity, RetailScanActivity::class.java)
                intent.putExtra("intent_from", "POSOrderListActivity")
                startActivityForResult(intent, 333)
            }
        }
    }

    /**
     * index must be in range for chooseOptions, which means 0 to 4 in mode 1. The search runs
     * through searchBtn's click handler, not by calling search directly.
     */
    private fun applyChooseChoice(index: Int) {
        selectedIndex = index
        val chooseTitleTV = findViewById<TextView>(R.id.chooseTitleTV)
        chooseTitleTV?.text = chooseOptions[index]
        val editText = findViewById<EditText>(R.id.searchET)
        editText?.hint = "请输入" + chooseOptions[index]
        val searchBtn = findViewById<RTextView>(R.id.searchBtn)
        searchBtn?.performClick()
    }

    /**
     * The option text, not its index, goes to applySearch. Position 0 passes "全部".
     */
    private fun applyMakerChoice(index: Int) {
        val makerTV = findViewById<RTextView>(R.id.makerTV)
        makerTV?.text = chooseOptions[index]
        currentFragment?.applySearch(chooseOptions[index])
    }

    /**
     * The fragment is added only once; later calls just show it. commit is scheduled, not run
     * right away.
     */
    private fun showFragment(fragment: BaseFragment?) {
        fragment?.let { frag ->
            val transaction = supportFragmentManager.beginTransaction()
            if (!frag.isAdded) {
                transaction.add(R.id.fragmentContainer, frag)
            }
            transaction
                    .show(frag)
                    .commit()
        }
    }

    private fun loadStaffList() {
        // The dialog opened here is closed in updateStaffOptions, whatever the result.
        showDialog()
        StaffManagerModel.doGetStaffList(this::onStaffLoaded, BaseInfo.getInstance().storeId)
    }

    /**
     * Moves to the UI thread before changing views and chooseOptions; key is not used.
     */
    private fun onStaffLoaded(bean: StaffManagerBean?, key: String?) {
        mActivity.runOnUiThread { updateStaffOptions(bean) }
    }

    /**
     * A null bean or an empty model list leaves the placeholder options in place. The current
     * user's own entry is skipped by matching employeeCode, and makerTV is left as it is.
     */
    private fun updateStaffOptions(bean: StaffManagerBean?) {
        hideDialog()
        bean?.models?.also {
            if (it.size > 0) {
                chooseOptions.clear()
                chooseOptions.add("全部")
                chooseOptions.add(BaseInfo.getInstance().storeKeeper.toString())
                if (!BaseInfo.getInstance().isStoreManager) {
                    chooseOptions.add(BaseInfo.getInstance().storeAssistant.toString())
                }
                for (item in it) {
                    if (item.storeEmployeeCode != BaseInfo.getInstance().employeeCode) {
                        chooseOptions.add(item.storeEmployeeName)
                    }
                }
            }
        }
    }

    private fun search() {
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.searchET))
        currentFragment?.let {
            val editTV = findViewById<EditText>(R.id.searchET)
            // Sends the current field index and the box text, so in mode 1 it filters by whatever
            // label applyChooseChoice last chose.
            it.applyFilter(selectedIndex, editTV?.text.toString())
        }
    }
}
