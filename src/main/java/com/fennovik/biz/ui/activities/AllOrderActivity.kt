/*
 * Shows an order list screen that holds one ETupOrderFragment under the toolbar, titled from a
 * string resource. The toolbar's "next" item is hidden, and the back button closes the activity.
 */
package com.fennovik.biz.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.ui.fragment.ETupOrderFragment

class AllOrderActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_all_order
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.let {
            it.text = resources.getString(R.string.all_order_title)
        }
        findViewById<LinearLayout>(R.id.toolbar_next)?.let {
            it.visibility = View.GONE
        }
        // The fragment gets -1 under the "POSITION" key. Any other screen that hosts this fragment
        // passes its own value under the same key.
        val bundle = Bundle().apply {
            putInt("POSITION", -1)
        }
        // The fragment is added into all_orderFrame rather than replacing what is there, so each
        // call here stacks another instance.
        supportFragmentManager.beginTransaction()
            .add(R.id.all_orderFrame, ETupOrderFragment.newInstance(bundle))
            .commit()
    }

    override fun requestData() {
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
