package com.fennovik.biz.ui.fragment

import android.content.Context
import android.content.Intent
import com.fennovik.biz.base.BaseFragment

/** Placeholder until WP08's second half brings in the real BrowserFragment (the order tab's web page). */
class BrowserFragment : BaseFragment() {
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1
    override fun initLayout() {}
    override fun requestData() {}
    fun openDialog() {}
    fun closeCD() {}
    fun onBackPressed(): Boolean = false
    fun onFrgActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        fun createShoppingFragment(): BrowserFragment = BrowserFragment()
        fun clearCookies(context: Context?) {}
    }
}
