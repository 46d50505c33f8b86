/*
 * Base class for work-order screens that keeps AppController's routeStack and currentRoute in step
 * with the screen on top. onCreate picks a route key from the class name and pushes it. The base
 * work-order route starts a fresh stack. onResume marks the key as current and wires the back,
 * close and menu buttons when the layout has them. Back pops the key and reopens the route beneath
 * it, or resets currentRoute when none is left.
 */
package com.fennovik.biz.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennovik.biz.R
import com.fennovik.biz.app.AppController
import com.fennovik.biz.manager.bean.MenuBean
import com.alibaba.android.arouter.launcher.ARouter
import app.cart.dialog.MenuDialog

abstract class BaseWorkOrderActivity : BaseActivity() {
    private var routeKey = ""
    /**
     * Example: with stack [/app/WorkOrder, /app/WorkOrderEdit], leaving the edit screen removes
     * its key and reopens /app/WorkOrder with CLEAR_TOP. This screen then finishes with no
     * animation.
     */
    private fun exitWorkOrder() {
        AppController.getInstance().routeStack.remove(routeKey)
        val stack = AppController.getInstance().routeStack
        if (stack.size > 0) {
            val route = stack[stack.size - 1]
            ARouter.getInstance()
                .build(route)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(0, 0)
                .navigation(getMActivity())
        } else {
            AppController.getInstance().currentRoute = "/app/WorkOrder"
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Null title or subtitle text becomes empty. Returns the subtitle view, or null when
     * statusView is null.
     */
    protected fun bindTitle(statusView: View?, title: String?, subtitle: String?): TextView? {
        val titleView = if (statusView==null) null else statusView.findViewById<TextView>(R.id.title)
        titleView?.setText(title ?: "")
        val subtitleView = if (statusView==null) null else statusView.findViewById<TextView>(R.id.content)
        subtitleView?.setText(subtitle ?: "")
        return subtitleView
    }

    override fun onBackPressed() {
        exitWorkOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentClsName = getLocalClassName()
        routeKey = if (currentClsName.contains("WorkOrderEditActivity")) "/app/WorkOrderEdit" else "/app/WorkOrder"
        // Entering the base route discards entries left from an earlier flow.
        if (routeKey == "/app/WorkOrder") {
            AppController.getInstance().routeStack.clear()
        }
        AppController.getInstance().routeStack.add(routeKey)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the lifecycle callbacks save the route of the screen actually
        // shown when the app goes to the background.
        AppController.getInstance().currentRoute = routeKey
        findViewById<LinearLayout>(R.id.woBackBtn)?.setOnClickListener { onBackButtonClicked(it) }
        findViewById<ImageView>(R.id.woCloseBtn)?.setOnClickListener { onCloseClicked(it) }
        findViewById<ImageView>(R.id.woMenuBtn)?.setOnClickListener { onMenuClicked(it) }
    }

    open fun getMenuItems(): ArrayList<MenuBean> {
        // The default menu has one entry; subclasses can override this and add more.
        val items = ArrayList<MenuBean>(4)
        items.add(MenuBean("20000", "重新进入", R.mipmap.icon_menu_reenter))
        return items
    }

    open fun getMenuCallback() : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener? {
        return null
    }

    private fun onBackButtonClicked(view: View) {
        exitWorkOrder()
    }

    /**
     * Goes to the main screen without popping the route stack or finishing this screen.
     */
    private fun onCloseClicked(view: View) {
        ARouter.getInstance()
            .build("/app/Main")
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withTransition(0, 0)
            .navigation(getMActivity())
    }

    private fun onMenuClicked(view: View) {
        val dialog = MenuDialog.create(getMenuItems(), getMenuCallback())
        dialog.show(getFragmentManager(), "WorkOrderMenuDialog")
    }
}
