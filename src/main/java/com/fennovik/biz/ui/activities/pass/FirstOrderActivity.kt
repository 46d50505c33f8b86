/*
 * Shows the store's first-order details. requestData opens a progress dialog and asks
 * FirstOrderModel for the data, passing this activity as the listener. onDataResult later fills in
 * the organ name, order time and amount, or shows the error as a toast. The back button returns
 * RESULT_OK to the caller before finishing.
 */
package com.fennovik.biz.ui.activities.pass

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.storepass.FirstOrderResponse
import com.fennovik.biz.model.storepass.FirstOrderModel

import java.text.SimpleDateFormat

import app.util.NumberUtils
import app.util.ToastUtils

class FirstOrderActivity : BaseActivity(), FirstOrderModel.FirstOrderListener {
    override fun getLayoutId(): Int {
        return R.layout.first_order_activity
    }

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "下首订"
        findViewById<LinearLayout>(R.id.toolbar_next)?.visibility = View.GONE
    }

    override fun requestData() {
        showDialog()
        FirstOrderModel.doGetFirstOrderData(this)
    }

    @OnClick(R.id.toolbar_back)
    fun onClick(view: View) {
        if (view.id == R.id.toolbar_back) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The result is handled inside runOnUiThread, so this callback can arrive on any thread. It is
     * dropped once the activity is finishing, and the dialog opened in requestData is hidden
     * before either branch runs.
     */
    override fun onDataResult(result: FirstOrderResponse?, error: String?) {

        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (result != null && result.success) {
                result.model?.let {
                    findViewById<TextView>(R.id.name_tv)?.text = it.organName
                    val df =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // A zero date counts as unset and leaves the time view as the layout shows it;
                    // any other Long is formatted as epoch milliseconds in the device's time zone.
                    if (it.pFirstorderDate != 0L) {
                        findViewById<TextView>(R.id.order_time)?.text =
                            (df.format(it.pFirstorderDate))
                    }
                    findViewById<TextView>(R.id.order_amount)?.text =
                        (NumberUtils.formatMoney(it.pFirstorderAmount))
                }
            } else {
                ToastUtils.showShortToast(error)
            }
        }
    }
}
