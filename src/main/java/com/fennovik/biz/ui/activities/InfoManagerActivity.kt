/*
 * Shows a fixed four-entry information menu and routes each tap by its position. Three entries
 * open web pages through BrowserActivity.openBrowser, and one opens ContractMenuActivity. Nothing
 * is fetched; the menu is built and bound entirely in initLayout.
 */
package com.fennovik.biz.ui.activities

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import app.adapter.MultiTypeAdapter
import resource.ResourceUtils
import app.popup.SpacingItemDecoration
import com.drabetia.common.view.StateView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.MenuBean

import com.chad.library.adapter.base.BaseQuickAdapter

class InfoManagerActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    override fun getLayoutId(): Int =
        R.layout.activity_etup_info_manager

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "信息管理"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
        // The state view stays hidden because this list never loads or fails.
        findViewById<StateView>(R.id.state_view)?.visibility = View.GONE

        // List order must match the positions handled in onItemClick(). Reordering or inserting items
        // requires updating that when block.
        val listData = ArrayList<MenuBean>()
        listData.add(MenuBean("1", "专卖店基本信息", "查看专卖店店铺信息、所属分销商、DFS/DM信息", R.drawable.ic_etup_supermarket))
        listData.add(MenuBean("2", "FWI", "查看专卖店FWI、专卖店图片", R.drawable.ic_etup_fwi))
        listData.add(MenuBean("3", "合同", "查看或签署电子合同，查询系统合同信息", R.drawable.ic_etup_contract))
        listData.add(MenuBean("4", "结业申请", "专卖店结业发起和进度查询", R.drawable.ic_etup_license_close))

        findViewById<RecyclerView>(R.id.recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            // Rows are separated by the spacing read from the qb_px_18 dimension.
            it.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.qb_px_18)))
            val mAdapter = MultiTypeAdapter<MenuBean>(R.layout.item_multi_menu_layout)
            mAdapter.setNewData(listData)
            mAdapter.setOnItemClickListener(this)
            it.adapter = mAdapter
        }
    }

    /**
     * Left empty because the menu needs no remote data.
     */
    override fun requestData() {

    }

    /**
     * Dispatches on adapter position, not on MenuBean fields. Position 0 is the store's basic
     * information, 1 is FWI, 2 is contracts and 3 is the closing application; any other position
     * does nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (position) {
            0 -> {
                BrowserActivity.openBrowser("mobile-hsy/index.html#/info")
            }
            1 -> {
                BrowserActivity.openBrowser("mobile-hsy/index.html#/fwi")
            }
            2 -> {
                val intent = Intent(mActivity, ContractMenuActivity::class.java)
                startActivity(intent)
            }
            3 -> {
                BrowserActivity.openBrowser("mobile-hsy/index.html#/completeApply")
            }
        }
    }

    @OnClick(R.id.toolbar_back)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
        }
    }
}
