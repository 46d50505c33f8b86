/*
 * Adapts a title and two icon resources to the TabItem interface, so one tab shows a different
 * icon when selected.
 */
package com.fennovik.biz.manager.bean

import com.drabetia.common.tablayout.TabItem

/**
 * com.fennovik.biz.manager.bean.TabEntity
 *
 * @description 导航栏数据
 */
class TabEntity(var title:String, var selectedIcon: Int, var unSelectedIcon: Int) : TabItem {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int  = unSelectedIcon
}
