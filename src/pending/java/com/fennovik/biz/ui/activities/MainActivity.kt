package com.fennovik.biz.ui.activities

import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.base.BaseFragment

// Placeholder until WP08 (main screen) brings in the real MainActivity.
abstract class MainActivity : BaseActivity() {
    fun getCurrentFragment(): BaseFragment? = null
    open fun removeClassTab() {}
    open fun removeBusinessTab() {}
    open fun removeOrderTab() {}
}
