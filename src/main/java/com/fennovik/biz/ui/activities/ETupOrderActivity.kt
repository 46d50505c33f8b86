/*
 * Shows a tabbed list of eTUP orders, with a search icon and an order-type picker in the toolbar.
 * initLayout connects the pager adapter to the tab layout. Selecting a tab, confirming the picker
 * and the initial setup all go through scheduleFragmentRefresh, which, after a delay, tells each
 * attached ETupOrderFragment whose status equals the tab position to reload. The picker choice is
 * stored in selectedIndex and shown in the toolbar's right text; it does not switch tabs.
 */
package com.fennovik.biz.ui.activities

import app.adapter.OnlineOrderPagerAdapter
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.android.material.tabs.TabLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.ui.fragment.ETupOrderFragment
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

class ETupOrderActivity : BaseActivity() {

    /**
     * Options offered by the type picker. The chosen index becomes selectedIndex. Tab titles come
     * from the pager adapter, not from this list.
     */
    private val titles = listOf("全部订单", "预售订单", "团购订单", "兑换订单", "普通订单")
    /**
     * Readable from outside but written only by the picker callback; it starts at 0.
     */
    var selectedIndex = 0
        private set
    private var sectionsPagerAdapter: OnlineOrderPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_etup_order
    }

    protected override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "eTUP订单"

        findViewById<ImageView>(R.id.toolbar_back_2)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.icon_order_search)
            layoutParams.width = ScreenUtils.dp2px(24f)
            layoutParams.height = ScreenUtils.dp2px(24f)
        }

        val rightText = findViewById<TextView>(R.id.toolbar_right_text)
        if (rightText != null) {
            rightText.text = "全部类型"
            rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ResourceUtils.getDrawable(R.mipmap.icon_order_type_arrow), null
            )
            (rightText.layoutParams as LinearLayout.LayoutParams).rightMargin = ScreenUtils.dp2px(12f)
        }

        val viewPager = findViewById<ViewPager>(R.id.online_viewpager)
        // ViewPager raises a limit below 1 to 1, so the neighbouring pages stay alive.
        viewPager?.offscreenPageLimit = 0

        if (viewPager != null) {
            sectionsPagerAdapter = OnlineOrderPagerAdapter(mActivity, supportFragmentManager)
            viewPager.adapter = sectionsPagerAdapter
        }

        val tabLayout = findViewById<TabLayout>(R.id.order_status_tab)
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager)

            // Only a newly selected tab triggers a reload; reselecting the current tab does
            // nothing.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    scheduleFragmentRefresh(tab.position)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        // Requests the first load for the first tab, position 0.
        scheduleFragmentRefresh(0)
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_back_2, R.id.toolbar_next)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            // toolbar_back_2 is the search icon set up in initLayout, so this opens search instead
            // of going back.
            R.id.toolbar_back_2 -> {
                val intent = Intent(mActivity, SearchActivity::class.java)
                intent.putExtra("From", "order_fragment")
                startActivity(intent)
            }
            R.id.toolbar_next -> {
                val rightText = findViewById<TextView>(R.id.toolbar_right_text)
                showStatusPicker(rightText, titles)
            }
        }
    }

    /**
     * On confirm, options1 is the index of the chosen entry. Choosing the third entry gives 2, so
     * selectedIndex becomes 2 and the text shows list[2]. The refresh then targets the currently
     * selected tab, not tab options1.
     */
    private fun showStatusPicker(view: TextView, list: List<String>) {
        KeyboardUtils.hideSoftInput(mActivity)
        val pvCustomOptions = OptionsPickerBuilder(
            mActivity
        ) { options1, _, _, _ ->
            selectedIndex = options1
            view.text = list[options1]

            val tabLayout = findViewById<TabLayout>(R.id.order_status_tab)
            tabLayout?.let {
                scheduleFragmentRefresh(it.selectedTabPosition)
            }
        }
            .setCancelColor(-13355980)
            .setSubmitColor(-13355980)
            .build<String>()

        pvCustomOptions.setPicker(list)
        pvCustomOptions.show()
    }

    /**
     * Nothing is fetched here; the fragments load orders through scheduleFragmentRefresh.
     */
    override fun requestData() {}

    /**
     * Does nothing if the pager view is missing. Fragments are matched by getStatus() == position,
     * so their status values must follow tab order. Selecting tab 2 reloads the fragment whose
     * status is 2, and every match reloads. The isAdded check skips detached fragments.
     */
    private fun scheduleFragmentRefresh(position: Int) {
        val viewPager = findViewById<ViewPager>(R.id.online_viewpager)
        // Reloads the attached order fragment of the given tab after 500 ms
        viewPager?.postDelayed({
            val fragmentManager = supportFragmentManager
            for (fragment in fragmentManager.fragments) {
                if (fragment is ETupOrderFragment && fragment.isAdded && fragment.getStatus() == position) {
                    fragment.loadOrders()
                }
            }
        }, 500)
    }
}
