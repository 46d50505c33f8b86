/*
 * Collects a stock transfer out to a store in the user's team and submits it. A product is picked
 * through the search or scan screen, and the result sets productCode and runs queryCargo, which
 * fills the purchase and stock counts. Stores come from the TeamListRes in the launch intent and
 * fill the spinner, whose choice is kept in selectedIndex. Submit validates the form, asks for
 * confirmation and calls PosApi.transferProduct; on success the form is cleared by clicking
 * cleanBtn. The dirty flag tracks unsaved edits so the toolbar back button can ask before leaving.
 */
package com.fennovik.biz.ui.activities.inventory

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.api.PosApi
import butterknife.OnClick
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.manager.bean.CargoInfoRes
import com.fennovik.biz.manager.bean.TeamListRes
import com.fennovik.biz.ui.activities.logistics.GoodsSearchActivity
import app.cart.dialog.ConfirmDialog
import callback.ApiError
import callback.ResultCallback
import app.util.ToastUtils
import app.dialog.SimpleDialogBuilder

/**
 * 功能描述: 调货出库
 */

class CargoActivity : BaseActivity(), AdapterView.OnItemSelectedListener {
    private var spinnerAdapter: ArrayAdapter<String?>? = null
    private var selectedIndex = 0
    /**
     * Current stock from the last inventory query. The quantity watcher shows numInfoView when the
     * entered count exceeds it, e.g. stock 3 and count 5 shows the warning.
     */
    private var stockCount = 0
    /**
     * Set by edits to the quantity or note, by the +/- buttons, by opening product search and by
     * inventory results. Only cleanBtn clears it. toolbar_back reads it to decide whether to
     * confirm before finishing.
     */
    private var dirty = false
    /**
     * Empty until a search or scan returns, and submit stops while it is empty.
     */
    private var productCode = ""
    /**
     * Same order as the spinner entries, so a spinner position indexes straight into this list.
     */
    private val teamModels = ArrayList<TeamListRes.ModelsBean>()

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.apply { text= "调货出库" }
        findViewById<LinearLayout>(R.id.toolbar_next)?.apply{
            visibility = View.GONE
        }

        findViewById<TextView>(R.id.itemKey0)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "出库产品")
        }
        findViewById<TextView>(R.id.itemKey1)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "本月进货数")
        }
        findViewById<TextView>(R.id.itemKey2)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "当前库存数")
        }
        findViewById<TextView>(R.id.itemKey3)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "入库专卖店")
        }
        findViewById<TextView>(R.id.itemKey4)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "调货数量")
        }
        findViewById<TextView>(R.id.itemKey5)?.apply{
            text = Html.fromHtml("<font color=#EC6868>*</font>" + "备注")
        }

        findViewById<REditText>(R.id.numET)?.run {
            // Set before the watcher is attached, so the initial 1 does not mark the form dirty.
            setText("1")
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    if (findViewById<REditText>(R.id.numET).text != null) {
                        val count = findViewById<REditText>(R.id.numET).text.toString()
                        this@CargoActivity.findViewById<TextView>(R.id.numInfoView)?.apply{
                            // Empty text hides the warning. While stockCount is still 0 before any
                            // query, any count of 1 or more shows it.
                            visibility = if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > stockCount)
                                View.VISIBLE
                            else
                                View.GONE
                        }
                        dirty = true
                    }
                }
            })
        }

        findViewById<TextView>(R.id.jinNumTV)?.apply{
            text = "0"
        }
        findViewById<TextView>(R.id.curNumTV)?.apply{
            text = "0"
        }
        // The launching screen must put a TeamListRes under intent_data.
        val teamListBean = intent.getSerializableExtra("intent_data") as TeamListRes

        teamListBean.models?.let {
            teamModels.addAll(it)
            
            // Each spinner label is a model's pOrganName2. When models is null the spinner stays
            // empty and submit stops at the store check.
            setupSpinner(Array(it.size) { i -> it[i].pOrganName2 })
        }


        findViewById<REditText>(R.id.maskET)?.apply{
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    dirty = true
                }
            })
        }

    }

    private fun setupSpinner(values: Array<String?>) {
        findViewById<Spinner>(R.id.spinnerView)?.apply {
            setPrompt("请选择团队内专卖店")
            spinnerAdapter = ArrayAdapter<String?>(mActivity, R.layout.item_spinner_select, values)
            spinnerAdapter?.setDropDownViewResource(R.layout.item_spinner_dropdown)
            adapter = spinnerAdapter
            // selectedIndex is 0 here, so the first store is preselected; later picks arrive
            // through onItemSelected.
            setSelection(selectedIndex)
            onItemSelectedListener = this@CargoActivity
        }
    }

    @OnClick(R.id.cargoProductET, R.id.scan_img,
            R.id.numSubBtn, R.id.numAddBtn, R.id.hintBtn, R.id.cleanBtn, R.id.submitBtn,
            R.id.toolbar_back)
    fun onClick(view: View) {
        when (view.id) {
            R.id.cargoProductET -> {
                //处理进入产品搜索页面
                dirty = true
                val intent = Intent(mActivity, GoodsSearchActivity::class.java)
                // Request code 666 is matched in onActivityResult, which reads the code and
                // searchKey extras.
                intent.putExtra("intent_data", 111)
                startActivityForResult(intent, 666)
            }
            R.id.scan_img -> {
                run {
                    val intent = Intent(mActivity, ScanEnterInventoryActivity::class.java)
                    intent.putExtra("intent_from", "CargoActivity")
                    // The scan result comes back under 1234 and is handled the same way as a
                    // search result.
                    startActivityForResult(intent, 1234)
                }
            }
            R.id.numSubBtn -> {
                dirty = true
                val nc = findViewById<REditText>(R.id.numET)?.text.toString()
                if (TextUtils.isEmpty(nc)) {
                    findViewById<REditText>(R.id.numET)?.setText("1")
                } else if ("1" == nc) {
                    findViewById<REditText>(R.id.numET)?.setText("1")
                } else {
                    // Decrements but never below 1, e.g. 5 becomes 4 and 0 becomes 1.
                    findViewById<REditText>(R.id.numET)?.setText((Integer.parseInt(nc) - 1).coerceAtLeast(1).toString())
                }
            }
            R.id.numAddBtn -> {
                dirty = true
                val nc = findViewById<REditText>(R.id.numET)?.text.toString()
                if (TextUtils.isEmpty(nc)) {
                    findViewById<REditText>(R.id.numET)?.setText("1")
                } else {
                    // Adds one with no upper bound against stock, e.g. 3 becomes 4.
                    findViewById<REditText>(R.id.numET)?.setText((Integer.parseInt(nc) + 1).toString())
                }
            }
            R.id.hintBtn -> {
                //重要提示
                run {
                    val dialog = ConfirmDialog(mActivity, "月份以财务月信息为准，具体可前往“我的-财务周/月查询”菜单处查看财务月信息")
                    dialog.setPositiveVisible(false).show()
                }
            }
            R.id.cleanBtn -> {
                //清空信息
                productCode = ""
                findViewById<RTextView>(R.id.cargoProductET)?.setText("")
                
                findViewById<TextView>(R.id.jinNumTV)?.setText("0")
                findViewById<TextView>(R.id.curNumTV)?.setText("0")

                findViewById<REditText>(R.id.numET)?.setText("1")
                
                findViewById<REditText>(R.id.maskET)?.setText("")
                findViewById<Spinner>(R.id.spinnerView)?.setSelection(0)

                // The resets above run the text watchers, which set dirty again. So the flag is
                // cleared afterwards, half a second later on the view's handler.
                view.postDelayed({ dirty = false }, 500)
            }
            R.id.submitBtn -> {
                //提交调货
                if (TextUtils.isEmpty(productCode)) {
                    ToastUtils.showLongToast("请输入产品编号或产品名称搜索查询")
                    return
                }
                val numStr = findViewById<REditText>(R.id.numET)?.text.toString()
                // Checks run in order (product, count of at least 1, note, store), and the first failure
                // shows its toast and stops.
                if (TextUtils.isEmpty(numStr) || Integer.parseInt(numStr) <= 0) {
                    ToastUtils.showLongToast("调货数量不能小于1件")
                    return
                }

                val maskStr = findViewById<REditText>(R.id.maskET)?.text.toString()
                if (TextUtils.isEmpty(maskStr)) {
                    ToastUtils.showLongToast("请输入备注")
                    return
                }
                // Stops here when the team list was empty, since selectedIndex is then 0 with no
                // entry behind it.
                if (selectedIndex !in teamModels.indices) {
                    ToastUtils.showLongToast("请选择团队内专卖店")
                    return
                }

                val dialogBuilder = SimpleDialogBuilder(mActivity)


                // Quantity and store name are shown in red in the HTML confirmation. Only the
                // confirm button calls submitTransfer; cancel just closes the dialog.
                val sb1 = "<br/>出库产品数量：<font color=#e6465a>$numStr</font>"
                val sb2 = "<br/>入库专卖店：<font color=#e6465a>${teamModels[selectedIndex].pOrganName2}</font>"

                val message = "请确认以下信息，库存管理将更新调货数据：".plus(sb1).plus(sb2)

                dialogBuilder.setMessage(Html.fromHtml(message))
                        .setSecondButtonText("取消").setFirstButtonText("确认").setSecondButtonListener({ onCancelConfirm(it) })
                        .setFirstButtonListener { submitTransfer(this, numStr, maskStr, it) }
                        .create().show()
            }
            // With unsaved edits it asks first: 是 finishes, 否 leaves the screen open.
            R.id.toolbar_back -> if (dirty) {
                SimpleDialogBuilder(mActivity).setMessage("尚未保存信息，是否确认返回")
                        .setSecondButtonText("否").setFirstButtonText("是")
                        .setSecondButtonListener { onBackCancel(it) }
                        .setFirstButtonListener { onBackConfirm(it) }
                        .create().show()
            } else {
                finish()
            }
            else -> {
            }
        }
    }

    private fun onCancelConfirm(it: View) {}

    private fun submitTransfer(activity: CargoActivity,numStr:String,maskStr:String,it: View) {
        // Sends the product, the selected store's pUid, and the quantity and note as they stood
        // when the user confirmed.
        PosApi.transferProduct(productCode, teamModels[selectedIndex].pUid, numStr, maskStr, getTransformer(), object : ResultCallback<EmptyRsp> {
            override fun onSuccess(res: EmptyRsp?) {
                if (null != res && res.success) {
                    ToastUtils.showLongToast("调货成功")
                    // Reuses cleanBtn's reset, leaving an empty form with dirty cleared.
                    activity.findViewById<RTextView>(R.id.cleanBtn)?.performClick()
                } else {
                    // A response without success shows its msg text after the failure prefix.
                    ToastUtils.showLongToast("调货失败：" + res?.msg)
                }
            }

            override fun onError(error: ApiError?) {
                ToastUtils.showLongToast("调货失败：" + error)
            }
        })
    }

    private fun onBackCancel(it: View) {}

    private fun onBackConfirm(it: View) {
        finish()
    }

    private fun queryCargo(productCode: String) {
        PosApi.getCargoInventory(productCode, getTransformer(), object : ResultCallback<CargoInfoRes> {
            override fun onSuccess(res: CargoInfoRes?) {
                if (res != null) {
                    // models holds counts by position: index 0 goes to jinNumTV, and index 1
                    // becomes stockCount and curNumTV. A shorter list leaves the missing fields
                    // unchanged.
                    if (res.models != null) {
                        val models = res.models
                        if (models.size > 0) {
                            findViewById<TextView>(R.id.jinNumTV)?.setText(models[0].toString())
                        }

                        if (models.size > 1) {
                            stockCount = models[1]
                            
                            findViewById<TextView>(R.id.curNumTV)?.setText(models[1].toString())
                        }

                        findViewById<REditText>(R.id.numET)?.run {
                            val nc = findViewById<REditText>(R.id.numET).text.toString()
                            // Setting the text to itself fires the watcher, so the over-stock
                            // warning is rechecked against the new stockCount; it also marks the
                            // form dirty.
                            setText(nc)
                        }
                    }
                }
            }

            // On failure, the shown counts and stockCount are reset to 0 and the warning is rechecked.
            override fun onError(error: ApiError?) {
                ToastUtils.showLongToast("查询库存失败：" + error)
                stockCount = 0
                findViewById<TextView>(R.id.jinNumTV)?.setText("0")
                findViewById<TextView>(R.id.curNumTV)?.setText("0")
                findViewById<REditText>(R.id.numET)?.run {
                    setText(text.toString())
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cargo
    }

    override fun requestData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Search (666) and scan (1234) results are handled the same way. The code extra
                // becomes productCode, searchKey is shown in the product field, and stock is
                // queried.
                666 -> {
                    productCode = data!!.getStringExtra("code").toString()
                    findViewById<RTextView>(R.id.cargoProductET)?.setText(data.getStringExtra("searchKey"))
                    queryCargo(productCode)
                }
                1234 -> {
                    productCode = data!!.getStringExtra("code").toString()
                    findViewById<RTextView>(R.id.cargoProductET)?.setText(data.getStringExtra("searchKey"))
                    queryCargo(productCode)
                }
                else -> {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only stores the position; submit validation and submitTransfer read teamModels at this
        // index.
        selectedIndex = position
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }

    companion object
}
