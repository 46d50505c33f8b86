/*
 * Handles taps on menu items. Fast repeat taps and items that are not a MenuBean are ignored, and
 * only code "20015" shows its title as a short toast.
 */
package com.fennovik.biz.ui.activities

import android.view.View
import com.fennovik.biz.manager.bean.MenuBean
import app.util.ClickUtils as ClickUtil
import app.util.ToastUtils as ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter

class MenuItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Drops a tap whenever ClickUtil reports it as too fast.
        if (ClickUtil.isFastClick()) return
        val item = adapter?.getItem(position) as MenuBean? ?: return
        if (item.code == "20015") {
            ToastUtil.showShortToast(item.title)
        }
    }
}
