/*
 * Shows a tabbed pager whose toolbar title and pages depend on the "Title" extra. initLayout sets
 * the title, gives that extra to CoinGiftPagerAdapter, and then links the tab bar to the pager.
 */
package com.fennovik.biz.ui.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import app.adapter.CoinGiftPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity

class CoinGiftActivity : BaseActivity() {

    private var title : String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_coin_gift
    }

    override fun requestData() {
    }

    override fun initLayout() {
        val intent = intent
        title = intent.getStringExtra("Title")
        val nextView = findViewById<LinearLayout?>(R.id.toolbar_next)
        nextView?.visibility = View.GONE
        // Only "benefit" and "coupon" change the toolbar title; any other value leaves the
        // layout's title as it is.
        if ("benefit" == title) {
            val title = findViewById<TextView?>(R.id.toolbar_title)
            title?.text = resources.getString(R.string.tab_coin_gift)

        } else if ("coupon" == title) {
            val title = findViewById<TextView?>(R.id.toolbar_title)
            title?.text = resources.getString(R.string.tab_coupon)
        }

        val viewPager = findViewById<ViewPager?>(R.id.tab_viewpager)
        if (null != viewPager) {
            // When the extra is absent, title.toString() passes the string "null" to the adapter.
            val adapter = CoinGiftPagerAdapter(getSupportFragmentManager(), title.toString())
            viewPager.setAdapter(adapter)
        }
        val tabLayout = findViewById<TabLayout?>(R.id.tab_top_tab)
        if (null != tabLayout) {
            // Tabs are built from the pager adapter's pages, so this call must come after the
            // adapter is set.
            tabLayout.setupWithViewPager(findViewById(R.id.tab_viewpager))
        }
    }

    @OnClick(R.id.toolbar_back)
    fun onClick(view : View) {
        when(view.id) {
            R.id.toolbar_back -> finish()
        }
    }
}
