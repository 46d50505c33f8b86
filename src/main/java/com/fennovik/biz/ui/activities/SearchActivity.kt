/*
 * Search screen that holds three fragments in flContent, namely order search, member search and a
 * member order list, and shows one at a time by hiding and showing them. The "From" extra picks
 * the first one shown: "love_vip_fragment" gives member search, "POS" gives the member order list,
 * and anything else gives order search. All three are given the same search EditText and clear
 * button. The chooser popup switches between order search and member search, and switchFragment
 * keeps currentFragment pointing at the visible one. After recreation, fragments that were already
 * added are found again by their class-name tag.
 */
package com.fennovik.biz.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.ui.fragment.OrderListFragment2
import com.fennovik.biz.ui.fragment.OrderSearchFragment
import com.fennovik.biz.ui.fragment.SearchMemberFragment
import popup.TopPopupWindow
import utils.KeyboardUtils
import resource.ResourceUtils

/**
 * 检索界面
 */

class SearchActivity : BaseActivity() {
    
    /**
     * Read from the "From" extra; it decides the starting fragment, the member-search hint and
     * whether the chooser is shown.
     */
    private var fromSource: String? = null//来源
    private var searchFragment: OrderSearchFragment? = null
    private var memberOrderFragment: OrderListFragment2? = null
    private var memberFragment: SearchMemberFragment? = null
    private var fragmentManager: FragmentManager? = null
    private var currentFragment: BaseFragment? = null
    private var chooseMenu: TopPopupWindow?=null
    /**
     * The "intent_data" int extra, 0 when absent; it is passed to both order fragments, and any
     * value above 0 replaces the search hint.
     */
    private var searchFlag = 0

    /**
     * A fresh list on each read; index 0 is order search and 1 is member search, the same order
     * selectTab expects.
     */
    private val chooseOptions: ArrayList<String>
        get() {
            val data = ArrayList<String>()
            data.add(ResourceUtils.getString(R.string.keywords_list_search))
            data.add(ResourceUtils.getString(R.string.keywords_list_search_member))
            return data
        }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun requestData() {
    }
    
    /**
     * Extras are read here and used by onCreate after super.onCreate.
     */
    override fun initLayout() {
        fromSource = intent.getStringExtra("From")
        searchFlag = intent.getIntExtra("intent_data", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentManager = supportFragmentManager
        // Restored state: fragments already in the manager are reused by tag so they are not added
        // twice, and any that are missing are created again.
        if (savedInstanceState != null && fragmentManager != null) {
            searchFragment =
                    fragmentManager?.findFragmentByTag(OrderSearchFragment::class.java.name) as OrderSearchFragment?
                            ?: OrderSearchFragment.newInstance(Bundle().apply {
                                putString("intent_from", fromSource)
                                putInt("intent_data", searchFlag)
                            })
            memberFragment =
                    fragmentManager?.findFragmentByTag(SearchMemberFragment::class.java.name) as SearchMemberFragment?
                            ?: SearchMemberFragment.newInstance()
            // This one is only looked up, not created, so it stays null unless it was restored,
            // and the null-safe calls below skip it.
            memberOrderFragment =
                    fragmentManager?.findFragmentByTag(OrderListFragment2::class.java.name) as OrderListFragment2?
            val transaction = fragmentManager?.beginTransaction()
            transaction?.apply {
                // In the restored branch order search becomes visible whatever fromSource was, and
                // the other two are hidden.
                searchFragment?.let { if (it.isAdded) show(it) else add(R.id.flContent, it, it.javaClass.name) }
                memberFragment?.let { hide(it) }
                memberOrderFragment?.let { hide(it) }
            }
            transaction?.commit()
            // Recorded so the next switchFragment hides this one.
            currentFragment = searchFragment
        } else {
            searchFragment = OrderSearchFragment.newInstance(Bundle().apply {
                putString("intent_from", fromSource)
                putInt("intent_data", searchFlag)
            })

            memberFragment = SearchMemberFragment.newInstance()
            memberOrderFragment = OrderListFragment2.newInstance(Bundle().apply {
                putString("intent_from", "MemberOrderActivity")
                putInt("intent_data", searchFlag)
            })

            // First launch: all three are created, but only the chosen one is added through
            // switchFragment.
            if ("love_vip_fragment" == fromSource) {
                findViewById<EditText>(R.id.searchET)?.setHint(R.string.keywords_member_search)
                findViewById<TextView>(R.id.chooseTitleTV)?.text = ResourceUtils.getString(R.string.keywords_list_search_member)
                switchFragment(memberFragment!!)
            } else if ("POS" == fromSource) {
                switchFragment(memberOrderFragment!!)
            } else{
                switchFragment(searchFragment!!)
            }
        }

        // The chooser is hidden for "order_fragment" and "POS", so those entries cannot switch
        // fragments.
        findViewById<LinearLayout>(R.id.chooseLayout)?.visibility = if ("order_fragment" == fromSource || "POS" == fromSource) View.GONE else View.VISIBLE


        // Every fragment gets the same EditText and clear button, so whichever one is visible
        // works on the shared input.
        searchFragment?.bindViews(findViewById<EditText>(R.id.searchET), findViewById<ImageView>(R.id.cancelInputBtn))
        memberFragment?.bindViews(findViewById<EditText>(R.id.searchET), findViewById<ImageView>(R.id.cancelInputBtn))
        memberOrderFragment?.setSearchViews(findViewById<EditText>(R.id.searchET), findViewById<ImageView>(R.id.cancelInputBtn))
        // A positive flag overrides the hint chosen for any starting fragment.
        if (searchFlag > 0)
            findViewById<EditText>(R.id.searchET)?.hint = "请输入订单号、商品名称"
    }

    /**
     * The first show adds the fragment under its class name, the tag that the restored path looks
     * up; later shows just show it. The current one is hidden in the same transaction. Picking the
     * fragment that is already current hides and then shows it again, so it stays visible.
     */
    private fun switchFragment(fragment: BaseFragment) {
        if (fragmentManager == null) {
            fragmentManager = supportFragmentManager
        }
        val transaction = fragmentManager!!.beginTransaction()
        if (!fragment.isAdded) { // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).add(R.id.flContent, fragment, fragment.javaClass.name) // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.add(R.id.flContent, fragment, fragment.javaClass.name)
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment!!).show(fragment) // 隐藏当前的fragment，显示下一个
            } else {
                transaction.show(fragment)
            }
        }
        // Updated before commit so a following switch hides the fragment just shown.
        currentFragment = fragment
        transaction.commit()

    }

    @OnClick(R.id.img_back, R.id.cancelInputBtn, R.id.cancelBtn, R.id.chooseLayout)
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.searchET))
                finish()
            }
            R.id.cancelInputBtn -> findViewById<EditText>(R.id.searchET)?.setText("")
            R.id.cancelBtn -> KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.searchET))
            R.id.chooseLayout ->{
                // A new popup is built on each tap; picking a row switches the fragment and then
                // dismisses the popup.
                chooseMenu = TopPopupWindow(v.context, v.layoutParams.width, 0, AdapterView.OnItemClickListener { _, _, position, _ ->
                    selectTab(position)
                    chooseMenu!!.dismiss()
                }, chooseOptions, 3)
                chooseMenu!!.showAt(findViewById<LinearLayout>(R.id.chooseLayout))
            }
        }
    }

    /**
     * Positions 0 and 1 match chooseOptions; each updates the hint and chooser title before
     * switching, and any other position does nothing.
     */
    private fun selectTab(position: Int) {
        when (position) {
            0 -> {
                findViewById<EditText>(R.id.searchET)?.setHint(R.string.keywords_order_tip)
                findViewById<TextView>(R.id.chooseTitleTV)?.text = ResourceUtils.getString(R.string.keywords_list_search)
                switchFragment(searchFragment!!)
            }
            1 -> {
                findViewById<EditText>(R.id.searchET)?.setHint(R.string.keywords_member_search)
                findViewById<TextView>(R.id.chooseTitleTV)?.text = ResourceUtils.getString(R.string.keywords_list_search_member)
                switchFragment(memberFragment!!)
            }
        }
    }

}
