/*
 * Shows the retail order management hub. requestData fetches the amount awaiting payment and, when
 * the reply has a model, writes it after a ¥ sign in black. Card taps open the matching order
 * screens.
 */
package com.fennovik.biz.ui.activities.pos

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.CartService
import app.util.ClickUtils
import app.util.ToastUtils
import butterknife.OnClick
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import resource.ResourceUtils

class RetailOrderActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_retail_order
    override fun initLayout() {
        // The toolbar's next button is hidden on this screen.
        findViewById<LinearLayout?>(R.id.toolbar_next)?.visibility = View.GONE
        findViewById<TextView?>(R.id.toolbar_title)?.text = "零售订单管理"
    }

    override fun requestData() {
        // On error nothing changes, so waitPayTV keeps the text and color from the layout.
        CartService.getWaitPayAmount(transformer, object : ResultCallback<EmptyRsp> {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(rsp: EmptyRsp?) {
                if (rsp != null) {
                    if (rsp.model != null) {
                        findViewById<TextView?>(R.id.waitPayTV)?.let {
                            it.text = "¥ " + rsp.model
                            it.setTextColor(ResourceUtils.getColor(R.color.black))
                        }
                    }
                }
            }

            override fun onError(error: ApiError?) {

            }
        })
    }

    @OnClick(
        R.id.backIV,
        R.id.pendingOrderCV,
        R.id.pendingAfterSaleCV,
        R.id.shippedCV,
        R.id.waitPayCV,
        R.id.accountCV
    )
    fun onClick(view: View) {
        // Quick repeat taps are dropped before any navigation happens.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.backIV -> {
                onBackPressed()
            }
            R.id.waitPayCV -> {
                val wait = Intent(mActivity, POSOrderListActivity::class.java)
                // POSOrderListActivity receives intent_data 1 for this card and 2 for
                // pendingOrderCV, while accountCV opens it with no extra.
                wait.putExtra("intent_data", 1)
                startActivity(wait)
            }
            R.id.pendingOrderCV -> {
                val wait = Intent(mActivity, POSOrderListActivity::class.java)
                wait.putExtra("intent_data", 2)
                startActivity(wait)
            }
            R.id.pendingAfterSaleCV -> {
                startActivity(Intent(mActivity, RetailAfterSaleActivity::class.java))
            }
            R.id.shippedCV -> {
                // The shipped card only shows a toast and opens no screen.
                ToastUtils.showLongToast("敬请期待")
            }
            R.id.accountCV -> {
                startActivity(Intent(mActivity, POSOrderListActivity::class.java))
            }
        }
    }
}
