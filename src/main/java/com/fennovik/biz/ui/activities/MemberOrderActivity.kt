/*
 * Shows one member's orders in tabs. initLayout reads member_id, defaulting to -1, and passes it
 * to OrderPagerAdapter behind a ViewPager linked to the TabLayout. The search field cannot take
 * focus, so tapping it opens SearchActivity with the member id and a source chosen by the selected
 * tab. requestData loads nothing here, so any loading happens in the pager's pages.
 */
package com.fennovik.biz.ui.activities

import app.adapter.OrderPagerAdapter
import android.content.Intent
import android.view.View
import butterknife.OnClick
import com.google.android.material.tabs.TabLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import kotlinx.android.synthetic.main.activity_member_order.*

class MemberOrderActivity : BaseActivity() {
    private var pagerAdapter: OrderPagerAdapter? = null
    private var memberId: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_member_order
    }

    override fun initLayout() {
        toolbar_title?.text = "会员订单记录"
        toolbar_next?.visibility = View.GONE
        memberId = intent.getIntExtra("member_id", -1)
        // Turning off focus means a tap reaches onClick instead of raising the keyboard.
        search_et?.run {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        online_viewpager?.run {
            pagerAdapter = OrderPagerAdapter(mActivity, supportFragmentManager, memberId)
            adapter = pagerAdapter
        }
        order_status_tab?.run {
            // The tabs take their titles and switching from the pager adapter, so the listener
            // below adds no behaviour.
            setupWithViewPager(online_viewpager)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
    }

    @OnClick(R.id.toolbar_back, R.id.search_et)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.search_et -> {
                val tab = order_status_tab?.selectedTabPosition
                val intent = Intent(mActivity, SearchActivity::class.java)
                // memberId is always set by initLayout, so the 0 fallback applies only if onClick
                // ran before it.
                intent.putExtra("intent_data", memberId ?: 0)
                // The first tab searches regular orders, the others search POS orders
                if (tab != null && tab == 0) {
                    intent.putExtra("From", "order_fragment")
                } else {
                    intent.putExtra("From", "POS")
                }
                startActivity(intent)
            }
        }
    }

    override fun requestData() {
    }

    companion object
}
