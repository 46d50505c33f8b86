package com.fennovik.biz.ui.fragment

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import com.fennovik.biz.base.BaseFragment

// Placeholder until WP13 (POS B) brings in the real OrderListFragment2.
class OrderListFragment2 : BaseFragment() {
    override fun getLayoutId(): Int = 0
    override fun initLayout() {}
    override fun requestData() {}
    fun setSearchViews(searchEdit: EditText?, clearIcon: ImageView?) {}

    companion object {
        fun newInstance(bundle: Bundle?): OrderListFragment2 = OrderListFragment2().also { it.arguments = bundle }
    }
}
