/*
 * Lets a user record shipping details for an order and submit them to the server through
 * OrderModel. The intent's delivery_type decides the mode: -1 or 0 shows the logistics layout and
 * submits only the order id and type, while any other value shows the express layout and needs a
 * courier company and a tracking number. requestData loads the courier list into companyList, and
 * the first tap on the company field builds a dropdown popup from that list. A tracking number can
 * be typed in or filled in by ScanLogisticsActivity. A successful submit posts a refresh event on
 * the message bus and closes the screen.
 */
package com.fennovik.biz.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.OnClick
import com.drabetia.common.view.ConstraintHeightListView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.order.LogisticsListResponse
import com.fennovik.biz.entity.order.LogisticsRequest
import com.fennovik.biz.entity.order.LogisticsResponse
import com.fennovik.biz.model.OrderModel
import eventbus.EventBus as MessageBus
import app.adapter.LogisticsAdapter
import app.util.ClickUtils
import app.util.ToastUtils
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

class InputLogisticsActivity : BaseActivity(), OrderModel.LogisticsListListener, OrderModel.LogisticsSubmitListener {
    /**
     * Read from the intent in initLayout and sent with every submit request.
     */
    private var orderId = 0
    private var orderType = 0
    /**
     * Defaults to 1 when the extra is absent, which selects the express mode.
     */
    private var deliveryType = 0
    /**
     * Set only by a tap on a popup row. Express-mode submission is refused while it is still null.
     */
    private var selectedCompany : LogisticsListResponse.ModelBean? = null
    private var popupWindow: PopupWindow? = null
    private var companyAdapter: LogisticsAdapter? = null
    /**
     * Assigned only when the server returns a non-empty list, so a failed or empty response leaves
     * any earlier value in place.
     */
    private var companyList: List<LogisticsListResponse.ModelBean>? = null

    override fun initLayout() {
        orderId = intent.getIntExtra("order_id", 0)
        orderType = intent.getIntExtra("order_type", -1)
        deliveryType = intent.getIntExtra("delivery_type", 1)
        // The same -1/0 test appears in submitLogistics, so the layout shown and the fields
        // checked on submit always match. For example, delivery_type 2 shows expressLayout and
        // hides logisticsLayout.
        if (deliveryType == -1 || deliveryType == 0) {
            findViewById<LinearLayout?>(R.id.expressLayout)?.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.logisticsLayout)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout?>(R.id.expressLayout)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.logisticsLayout)?.visibility = View.GONE
        }

        //添加焦点改变监听事件
        findViewById<EditText?>(R.id.logistics_no)?.setOnFocusChangeListener(View.OnFocusChangeListener { _, _ -> })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed to startActivityForResult for the scan screen.
        // Results that are cancelled or come from other requests are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            findViewById<EditText?>(R.id.logistics_no)?.setText(data!!.getStringExtra("intent_data"))
        }
    }
    
    @OnClick(R.id.ll_scan, R.id.submit, R.id.goto_return, R.id.choose_company_click)
    fun onClick(v: View){
        // When ClickUtils.isFastClick() reports true, the tap is dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v.id){
            R.id.goto_return -> {
                KeyboardUtils.hideSoftInput(mActivity)
                finish()
            }
            R.id.choose_company_click -> {
                // Without a loaded courier list there is nothing to show, so only a toast appears.
                if (!companyList.isNullOrEmpty()){
                    // The popup, its list view and its adapter are built only on the first open
                    // and reused afterwards, so the adapter keeps the list it was given then.
                    if (popupWindow == null) {
                        popupWindow = PopupWindow(mActivity)
                        var view = View.inflate(mActivity, R.layout.layout_supply_select_item, null) as ConstraintHeightListView
                        //适配器
                        var mAdapter = LogisticsAdapter(mActivity)
                        mAdapter.setModels(companyList!!)
                        companyAdapter = mAdapter
                        view.adapter = mAdapter
                        // Looks up the row through companyAdapter rather than companyList, then
                        // shows the chosen name in a darker colour to replace the hint text.
                        view.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                            selectedCompany = companyAdapter!!.getItem(position)
                            findViewById<TextView?>(R.id.logistics_company)?.text = selectedCompany?.cmpName
                            findViewById<TextView?>(R.id.logistics_company)?.setTextColor(ResourceUtils.getColor(R.color.black5))
                            popupWindow?.dismiss()
                        }
                        view.minimumHeight = ScreenUtils.dp2px(120f)
                        val pww = popupWindow
                        if (pww != null) {
                            pww.contentView = view
                            pww.animationStyle = 0
                            pww.setBackgroundDrawable(null)
                            // Matches the popup's width to the tap target so the dropdown lines up
                            // under it.
                            pww.width = findViewById<LinearLayout?>(R.id.choose_company_click)!!.width
                            pww.height = ViewGroup.LayoutParams.WRAP_CONTENT /*wrap_content*/
                            //设置pop外部可触摸
                            pww.isOutsideTouchable = true
                            //显示pop
                            pww.showAsDropDown(findViewById<LinearLayout?>(R.id.choose_company_click))
                            //设置pop消失事件改变图标
                            pww.setOnDismissListener(PopupWindow.OnDismissListener { findViewById<ImageView?>(R.id.arrowImgView)?.setImageResource(R.mipmap.down_arrow) })
                        }
                    }
                    popupWindow?.showAsDropDown(findViewById<LinearLayout?>(R.id.choose_company_click))
                    // Switches the arrow to point up while the list is open. The dismiss listener
                    // switches it back.
                    findViewById<ImageView?>(R.id.arrowImgView)?.setImageResource(R.mipmap.up_arrow)
                }else{
                    ToastUtils.showShortToast("暂无可选快递公司记录")
                }
            }

            R.id.submit -> {
                KeyboardUtils.hideSoftInput(mActivity)
                submitLogistics()
            }
            R.id.ll_scan -> {
                // Opens the scanner with request code 1. Its result comes back through
                // onActivityResult.
                val it = Intent(mActivity, ScanLogisticsActivity::class.java)
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(it, 1)
            }
        }
    }

    /**
     * The list callback may arrive off the main thread, so the update is posted to the UI thread,
     * where the click handler reads companyList. The error argument is not used here.
     */
    override fun onLogisticsListResult(resultboj: LogisticsListResponse?, error: String?) {
        runOnUiThread(Runnable {
            if (resultboj?.models != null && resultboj.models.size > 0) {
                companyList = resultboj.models
            }
        })
    }

    /**
     * Closes the progress dialog started in submitLogistics, on the UI thread. A null response
     * counts as failure and shows the server's error text.
     */
    override fun onSubmitLogisticsResult(resultboj: LogisticsResponse?, error: String?) {
        runOnUiThread(Runnable {
            hideDialog()
            if (resultboj == null) {
                ToastUtils.showShortToast(error)
            } else {
                ToastUtils.showShortToast("提交成功")
                // The event carries the "etup_status_refresh" string and the value 2 for
                // subscribers on the default bus.
                MessageBus.getDefault().post("etup_status_refresh", 2)
                finish()
            }
        })
    }

    override fun requestData() {
        OrderModel.doGetLogisticsList(this)
    }

    override fun getLayoutId() = R.layout.activity_input_logistics

    /**
     * 物流提交
     */
    private fun submitLogistics() {
        // The logistics mode needs no user input, so the request goes out at once with only
        // orderId and type.
        if (deliveryType == -1 || deliveryType == 0) {
            showDialog()
            val mItem = LogisticsRequest()
            mItem.orderId = orderId
            mItem.type = orderType
            OrderModel.doSubmitLogistics(this, mItem)
        } else {
            if (selectedCompany == null){
                ToastUtils.showShortToast("请选择或输入快递公司")
                return;
            }

            val tmp = findViewById<EditText?>(R.id.logistics_no)
            // The trim drops every character up to and including a space, including control
            // characters. Input like "  SF123 " becomes "SF123".
            val order_id = tmp?.text.toString().trim { it <= ' ' }
            // An empty value, or one equal to the placeholder text "请输入", counts as no tracking
            // number.
            if (TextUtils.isEmpty(order_id) || "请输入" == order_id) {
                ToastUtils.showShortToast("请输入快递单号")
            } else {
                showDialog()
                val mItem = LogisticsRequest()
                mItem.logisticsCmyId = selectedCompany?.cmpId
                mItem.logisticsCompany = selectedCompany?.cmpName
                mItem.logisticsNum = order_id
                mItem.orderId = orderId
                mItem.type = orderType
                OrderModel.doSubmitLogistics(this, mItem)
            }
        }
    }
}
