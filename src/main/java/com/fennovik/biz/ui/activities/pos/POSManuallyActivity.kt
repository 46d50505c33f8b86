/*
 * Lists the manual-entry choices for POS and sends each tap to its own screen. Every product or
 * member option marks the launch with "intent_from" set to "POSManuallyActivity", so the target
 * screen can tell where it was opened from. Some options also pass an "intent_data" integer, and
 * the custom-product and exchange options share ManuallyActivity, told apart only by that extra.
 * Screens are opened with startActivity, so no result comes back here.
 */
package com.fennovik.biz.ui.activities.pos

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.ui.activities.ManuallyActivity
import com.fennovik.biz.ui.activities.MemberSearchActivity
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity
import app.util.ClickUtils

class POSManuallyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pos_manual_layout
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "POS手工录入"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
    }

    override fun requestData() {
    }

    /**
     * toolbar_next is bound here but hidden in initLayout and has no branch in onClick.
     */
    @OnClick(
        R.id.toolbar_back,
        R.id.toolbar_next,
        R.id.member_promotion,
        R.id.add_product,
        R.id.suit_product,
        R.id.customization_product,
        R.id.exchange_product
    )
    fun onClick(v: View) {
        // A fast second tap is ignored, which stops a target screen from being opened twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.toolbar_back -> {
                finish()
            }
            R.id.member_promotion -> {
                val intent = Intent(mActivity, MemberSearchActivity::class.java)
                intent.putExtra("intent_from","POSManuallyActivity")
                startActivity(intent)
            }
            R.id.add_product -> {
                val intent = Intent(mActivity, GoodsSearchActivity::class.java)
                // 111 is passed unchanged for GoodsSearchActivity to read; this screen does not
                // interpret it.
                intent.putExtra("intent_data", 111)
                intent.putExtra("intent_from","POSManuallyActivity")
                startActivity(intent)
            }
            R.id.customization_product -> {
                val intent = Intent(mActivity, ManuallyActivity::class.java)
                intent.putExtra("intent_data", 1)
                intent.putExtra("intent_from","POSManuallyActivity")
                startActivity(intent)
            }
            R.id.suit_product -> {
                startActivity(Intent(mActivity, POSSuitProductsActivity::class.java))
            }
            R.id.exchange_product -> {
                // Same target as customization_product, but without "intent_data", which is what
                // sets the two options apart.
                val intent = Intent(mActivity, ManuallyActivity::class.java)
                intent.putExtra("intent_from","POSManuallyActivity")
                startActivity(intent)
            }
        }
    }

    companion object
}
