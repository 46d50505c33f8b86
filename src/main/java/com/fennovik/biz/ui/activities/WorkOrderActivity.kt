/*
 * Shows work-order screens as bottom tabs with one fragment per tab. initTabs picks the tabs from
 * the function-control list, and initLayout wires the tab bar and opens the last tab.
 * switchFragment hides and shows fragments rather than replacing them. An ORDER_LIST_refresh event
 * with code 111 reloads the 我的 fragment's list; the subscription is made in initLayout and removed
 * in onDestroy.
 */
package com.fennovik.biz.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.drabetia.common.tablayout.CommonTabLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.base.BaseWorkOrderActivity
import com.fennovik.biz.manager.bean.TabEntity
import com.fennovik.biz.ui.fragment.WorkOrderMenuFragment
import com.fennovik.biz.ui.fragment.WorkOrderMeFragment
import app.config.BaseInfo
import eventbus.Event
import eventbus.EventBus
import eventbus.EventBusSubscriber
import eventbus.ThreadMode
import tablayout.OnTabSelectListener
import com.drabetia.common.tablayout.TabItem
import app.util.StringUtils

/**
 * 功能描述: 工单模块分类页面
 */

@Route(path = "/app/WorkOrder")
class WorkOrderActivity : BaseWorkOrderActivity(),
        EventBusSubscriber.EventListener {
    private var orderListFragment: WorkOrderMenuFragment? = null
    private var meFragment: WorkOrderMeFragment? = null

    /**
     * Index into fragments of the tab on screen. It starts at 0 because initLayout first puts
     * fragments[0] in the container.
     */
    private var currentTab = 0

    private val tabEntities = ArrayList<TabItem>(4)
    private val fragments = ArrayList<BaseFragment>(4)

    override fun initLayout() {
        // Subscribes on the main thread to the tag and code pair that onMessageEvent matches.
        EventBus.getDefault().register(this, "ORDER_LIST_refresh", ThreadMode.MainThread, 111)
        findViewById<LinearLayout>(R.id.woBackBtn)?.apply {
            visibility = View.GONE
        }
        initTabs()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragments[0])
                .show(fragments[0]).commit()
        //绑定事件

        findViewById<CommonTabLayout>(R.id.main_tab)?.run{
            setTabData(tabEntities)

            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    switchFragment(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })

            // Opens the last tab. With both tabs, switchFragment(1) hides fragments[0] and adds
            // the me fragment; with one tab, index 0 equals currentTab and nothing changes.
            setCurrentTab(fragments.size - 1)
            switchFragment(fragments.size - 1)
        }
    }

    override fun requestData() {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this, "ORDER_LIST_refresh")
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_work_order
    }


    /**
     * 初始化tab和tab对应的fragment
     */
    private fun initTabs() {
        // Tabs are added only for the codes present, and in this order, so tabEntities and
        // fragments stay index-aligned with the tab bar positions.
        val functionList = StringUtils.split(BaseInfo.instance.funControlJson)
        if (functionList.contains("11701")) {
            tabEntities.add(TabEntity("发起工单", R.mipmap.ic_work_order_start_sel, R.mipmap.ic_work_order_start))
            orderListFragment = WorkOrderMenuFragment.newInstance()
            fragments.add(orderListFragment!!)
        }
        if (functionList.contains("11702")) {
            tabEntities.add(TabEntity("我的", R.mipmap.ic_work_order_me_sel, R.mipmap.ic_work_order_me))
            val bundle = Bundle()
            bundle.putBoolean("intent_data", false)
            meFragment = WorkOrderMeFragment.newInstance(bundle)
            fragments.add(meFragment!!)
        }
    }

    /**
     * With no super call, the back key leaves the activity open.
     */
    override fun onBackPressed() {
        // Do nothing.
    }


    /**
     * Adds the target to the container only the first time, so each tab keeps its state. Selecting
     * the tab already shown does nothing.
     */
    private fun switchFragment(tab: Int) {
        if (tab != currentTab) {
            supportFragmentManager.beginTransaction().apply {
                hide(fragments[currentTab])
                if (!fragments[tab].isAdded) {
                    add(R.id.container, fragments[tab])
                }
                show(fragments[tab]).commitAllowingStateLoss()
            }
            currentTab = tab
        }
    }

    override fun onMessageEvent(event: Event?) {
        if (event == null) {
            return
        }
        if ("ORDER_LIST_refresh" == event.tag.value()) {
            when (event.code) {
                111 ->
                    if (meFragment?.isAdded == true) {
                        meFragment?.reloadList()
                    }
            }
        }
    }

}
