/*
 * Builds a work-order menu from the permission codes in BaseInfo's funControlJson and routes taps
 * to the work-order edit screen. Each of the two checked codes adds one MenuBean when present in
 * the split list, so the menu holds zero, one or two rows in a fixed order. A tap passes the row's
 * code to /app/WorkOrderEdit with intent_type true, while WorkOrderMeFragment opens the same route
 * with an item id and false.
 */
package com.fennovik.biz.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.manager.bean.MenuBean
import app.adapter.MultiTypeAdapter
import app.config.BaseInfo
import com.alibaba.android.arouter.launcher.ARouter
import app.util.ClickUtils
import app.util.StringUtils

class WorkOrderMenuFragment : BaseFragment() {
  override fun getLayoutId() = R.layout.fragment_work_order_menu

  override fun initLayout() {
    //物流工单、客服工单按权限可见
    val funControlJson = BaseInfo.getInstance().funControlJson
    // Splits the string into a list, and the checks below match whole entries with contains.
    var result = StringUtils.splitToList(funControlJson)
    if (result.contains("117010")) {
      menuItems.add(
        MenuBean(
          "117010",
          "物流工单",
          "",
          R.mipmap.ic_work_order_logistics
        )
      )
    }

    if (result.contains("117011")) {
      menuItems.add(
        MenuBean(
          "117011",
          "客服工单",
          "",
          R.mipmap.ic_work_order_service
        )
      )
    }
    view?.findViewById<RecyclerView?>(R.id.recyclerview)?.run {
      layoutManager = LinearLayoutManager(mActivity)
      val adapter = MultiTypeAdapter<MenuBean>(R.layout.item_multi_menu_layout)
        .apply {
          setEnableLoadMore(false)
          // The click handler indexes this same list, so a position maps straight to the tapped
          // MenuBean.
          setNewData(menuItems)
          setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick()) {
              return@setOnItemClickListener
            }
            // Only the two checked codes lead anywhere; any other code opens nothing.
            val code = menuItems[position].code
            if (code == "117010") {
              //物流工单
              ARouter
                .getInstance()
                .build("/app/WorkOrderEdit")
                .withString("intent_data", "117010")
                .withBoolean("intent_type", true)
                .withTransition(0, 0)
                .navigation(mActivity)
            } else if (code == "117011") {
              //客服工单
              ARouter
                .getInstance()
                .build("/app/WorkOrderEdit")
                .withString("intent_data", "117011")
                .withBoolean("intent_type", true)
                .withTransition(0, 0)
                .navigation(mActivity)
            }

          }
        }
      setAdapter(adapter)
    }
  }

  /**
   * Nothing is fetched here because the menu is built entirely in initLayout.
   */
  override fun requestData() {
  }

  companion object Factory {
    fun newInstance() = WorkOrderMenuFragment()
  }

  /**
   * Although it is declared last, this list is created at construction, before initLayout fills
   * it.
   */
  private val menuItems: MutableList<MenuBean> = mutableListOf()
}
