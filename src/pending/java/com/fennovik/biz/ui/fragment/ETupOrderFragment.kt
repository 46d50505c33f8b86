package com.fennovik.biz.ui.fragment

import android.os.Bundle
import com.fennovik.biz.base.BaseFragment

/** Placeholder until WP16 brings in the real ETupOrderFragment (an empty page). */
class ETupOrderFragment : BaseFragment() {
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun initLayout() {}

    override fun requestData() {}

    companion object {
        fun newInstance(bundle: Bundle?): ETupOrderFragment = ETupOrderFragment().also { it.arguments = bundle }
    }
}
