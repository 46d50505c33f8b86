/*
 * Hosts a single fragment chosen by the "intent_code" extra and is reachable through the ARouter
 * path "/app/fragment". "PrivacyPolicyFragment" shows the privacy policy. "EXCEL" shows
 * DocumentViewerFragment and forwards the caller's "intent_data" string in its arguments. Any
 * other code leaves the container empty and the title at its layout default.
 */
package com.fennovik.biz.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.ui.fragment.DocumentViewerFragment
import com.fennovik.biz.ui.fragment.PrivacyPolicyFragment
import kotlinx.android.synthetic.main.activity_tup_fragment.*

/**
 * 只显示Fragment, 作为容器使用
 */
@Route(path = "/app/fragment")
class TupFragmentActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tup_fragment
    }

    override fun initLayout() {

        val intentCode = intent.getStringExtra("intent_code")

        when (intentCode) {
            "PrivacyPolicyFragment" -> {
                toolbar_title?.text = "隐私政策"
                toolbar_next?.visibility = View.GONE
                showFragment(PrivacyPolicyFragment())
            }

            "EXCEL" -> {
                toolbar_title?.text = "文件详情"
                toolbar_next?.visibility = View.GONE

                val excelFragment = DocumentViewerFragment()
                // The string is forwarded under the same key, so the fragment reads "intent_data"
                // from its arguments.
                excelFragment.arguments = Bundle().apply {
                    putString("intent_data", intent.getStringExtra("intent_data"))
                }

                showFragment(excelFragment)
            }

        }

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


    // replace removes any fragment already in activity_container, and a null fragment is ignored.
    // commit is asynchronous, so the fragment attaches after initLayout returns.
    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.activity_container, it)
                    .show(it)
                    .commit()
        }
    }
}
