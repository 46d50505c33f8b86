/*
 * Lets the user type a code that a camera scan would otherwise supply, and sends it to one of two
 * back ends. `onClick` validates the text against `inputType`. It then calls `InventoryModel` when
 * opened from the POS manual-entry flow, or `SaleEnterNewModel` otherwise. Each model reports back
 * through the matching listener callback, which switches to the UI thread, hides the progress
 * dialog and shows either a failure message or a result dialog. POS results go through
 * `handleInventoryResult` to an add-to-cart dialog, which returns to the POS scan screen once an
 * item is added.
 */
package com.fennovik.biz.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ScanEventManager
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.saleenter.SaleByBarCodeResponse
import com.fennovik.biz.entity.saleenter.SaleEnterResponse
import com.fennovik.biz.model.SaleEnterNewModel
import com.fennovik.biz.model.inventory.InventoryModel
import com.fennovik.biz.ui.activities.pos.POSScanActivity
import com.uuzuche.lib_zxing.zxing.ZXingView
import app.config.BaseInfo
import app.dialog.ConfirmDialogBuilder
import app.dialog.ExtendedDialogBuilder
import app.cart.dialog.AddToCartDialog
import utils.KeyboardUtils
import app.util.ClickUtils
import app.util.ToastUtils

/**
 * 扫描页手工录入
 */
class ManuallyActivity : BaseActivity(), SaleEnterNewModel.SaleScanListener, SaleEnterNewModel.SaleByBarCodeListener, InventoryModel.GetInventoryByBarCodeListener, InventoryModel.GetInventoryByQrCodeListener {

    /**
     * Holds the last accepted text; it is only overwritten when the field's text is non-null.
     */
    private var scanCode: String? = null
    private var inputType = 0  //0为扫二维码；1为扫条形码；
    /**
     * Compared against "POSManuallyActivity" to pick the inventory lookup; any other value,
     * including empty, picks the sale-entry path.
     */
    private var sourceFrom: String = ""

    override fun getLayoutId() = R.layout.activity_manually

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "手工录入"
        findViewById<TextView>(R.id.toolbar_right_text)?.text = "确定"
        if (intent.hasExtra("intent_from")) {
            sourceFrom = intent.getStringExtra("intent_from").toString()
        }
        // Defaults to 0, QR mode, when the extra is absent; only 0 and 1 lead to a request.
        inputType = intent.getIntExtra("intent_data", 0)
        if (inputType == 1) {
            findViewById<EditText>(R.id.manuallyET)?.hint = "请输入69开头的条形码编号"
        }
        // The keyboard Done action runs the same path as the confirm button, including its
        // fast-click guard.
        findViewById<EditText>(R.id.manuallyET)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(mActivity)
                findViewById<LinearLayout>(R.id.toolbar_next)?.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun requestData() {

    }

    @OnClick(R.id.toolbar_home, R.id.toolbar_next)
    fun onClick(view: View) {
        // Drops repeated taps so one code does not start two requests or two dialogs.
        if (ClickUtils.isFastClick())
            return

        when (view.id) {
            R.id.toolbar_home -> finish()
            R.id.toolbar_next -> {
                if (findViewById<EditText>(R.id.manuallyET).text != null) {
                    scanCode = findViewById<EditText>(R.id.manuallyET).text.toString()
                }
                if (!TextUtils.isEmpty(scanCode)) {
                    KeyboardUtils.hideKeyboard(mActivity)
                    // Any non-empty text is accepted here; no prefix check applies in QR mode.
                    if (inputType == 0) {//扫描二维码、以及扫描二维码兼容条形码
                        showDialog()
                        if (sourceFrom == "POSManuallyActivity") {
                            InventoryModel.doGetItemInventoryByQrcode(this, scanCode, null, "1")
                        } else {
                            SaleEnterNewModel.doPostScanSaleEnter(this, BaseInfo.holder.getInstance().storeContact, scanCode, null)
                        }
                        //埋点
                        ScanEventManager.getInstance().reportScan("5", scanCode, null)
                        return
                    } else if (inputType == 1 && scanCode != null && scanCode!!.startsWith("69")) {//扫描条形码
                        showDialog()
                        if (sourceFrom == "POSManuallyActivity") {
                            InventoryModel.doGetItemInventoryByBarcode(this, scanCode)
                        } else {
                            SaleEnterNewModel.doPostSaleByBarCode(this, scanCode)
                        }
                        return
                    }
                }
                // Reached for empty text, a barcode without the "69" prefix, or any other
                // `inputType`; the field's current hint doubles as the error text.
                ToastUtils.showLongToast(findViewById<EditText>(R.id.manuallyET)?.hint.toString())
            }
        }
    }

    /**
     *POS扫码获取产品回调
     */
    override fun onGetInventoryByBarcodeResult(rsp: ItemInventoryByCodeResponse?, message: String?) {
        // The type passed here, 1 for barcode and 2 for QR, is stored on the model before the
        // add-to-cart dialog opens.
        handleInventoryResult(rsp, message, 1)
    }

    /**
     *POS扫码获取产品回调
     */
    override fun onGetInventoryByQrcodeResult(rsp: ItemInventoryByCodeResponse?, message: String?) {
        handleInventoryResult(rsp, message, 2)
    }

    /**
     * Shared by both POS callbacks; it hops to the UI thread because the dialogs below touch
     * views.
     */
    private fun handleInventoryResult(rsp: ItemInventoryByCodeResponse?, message: String?, type: Int) {
        runOnUiThread {
            // Skips the dialogs if the activity is already closing when the answer arrives.
            if (isFinishing) {
                return@runOnUiThread
            }
            hideDialog()
            if (rsp == null || !rsp.success) {//扫码失败
                val dialog = ExtendedDialogBuilder(mActivity)
                dialog.setTitle("扫码失败")
                dialog.setMessage(message)
                dialog.setPositiveText("确定")
                dialog.setPositiveListener {
                    // The safe call lets confirming do nothing when the layout has no scan view.
                    findViewById<ZXingView>(R.id.scanView)?.startSpot()
                }
                dialog.create().show()
            } else {//扫码成功
                //跳转到添加到购物车界面
                    rsp.model?.let {
                        it.type = type
                        showPosProductDialog(it)
                    }
            }
        }
    }

    /**
     * Cancelling leaves the user on this page to enter another code.
     */
    private fun showPosProductDialog(bean: ItemInventoryByCodeResponse.ModelBean) {
        AddToCartDialog.newInstance(bean, object : AddToCartDialog.AddToCartListener {
            override fun onAdded() {
                val intent = Intent(mActivity, POSScanActivity::class.java)
                // Clear-top brings an existing POS scan screen forward and removes the screens
                // above it, so this page and its chain are not left behind.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }

            override fun onCancel() {

            }
        }).show(fragmentManager, "POSProductDialog")
    }

    /**
     *Sale扫码获取产品回调
     */
    override fun onSaleByBarCodeResult(rsp: SaleByBarCodeResponse?, message: String?) {
        runOnUiThread {
            hideDialog()
            if (rsp == null || !rsp.success) {//扫描失败
                val dialog = ExtendedDialogBuilder(mActivity)
                dialog.setTitle("录入失败")
                dialog.setMessage(message)
                dialog.setPositiveText("确定")
                dialog.setPositiveListener {
                    findViewById<ZXingView>(R.id.scanView)?.startSpot()
                }
                dialog.create().show()
            } else {
                // Success without a product is reported only as a toast of the server message.
                if (rsp.model == null) {//返回成功但产品为空
                    ToastUtils.showShortToast(message)
                } else {
                    val dialogBuilder = ConfirmDialogBuilder(mActivity)
                    dialogBuilder.setTitleText("录入成功")
                    dialogBuilder.setContentText("产品名称：${rsp.model.pName}")
                    dialogBuilder.setFirstHintText("产品条形码：${rsp.model.barcode}")
                    dialogBuilder.setSecondHintText("产品库存数：${rsp.model.newQuantity}")
                    // Only the first picture is shown, and only when the list is non-empty.
                    if (rsp.model.pPicLocations != null && rsp.model.pPicLocations.size > 0) {
                        dialogBuilder.setImageUrl(rsp.model.pPicLocations[0])
                    }
                    dialogBuilder.setImageVisible(true)
                    dialogBuilder.setRightButtonText("继续扫码")
                    dialogBuilder.setLeftButtonText("退出")
                    // Not cancelable, so the user must choose to continue or to exit with
                    // `finish`.
                    dialogBuilder.isCancelable = false
                    dialogBuilder.setConfirmListener { findViewById<ZXingView>(R.id.scanView)?.startSpot() }
                    dialogBuilder.setCancelListener { finish() }
                    dialogBuilder.create().show()
                }
            }
        }
    }

    override fun onSaleScanResult(rsp: SaleEnterResponse?, message: String?) {
        runOnUiThread {
            hideDialog()
            // A missing model counts as failure here, unlike the barcode callback, so every
            // failure is a long toast with no dialog.
            if (rsp?.model == null || !rsp.success) {//扫描失败
                ToastUtils.showLongToast(message)
            } else {
                val dialogBuilder = ConfirmDialogBuilder(mActivity)
                dialogBuilder.setTitleText("录入成功")
                dialogBuilder.setContentText("产品名称：${rsp.model.productVO.productNameCn}")
                dialogBuilder.setFirstHintText("产品唯一码：${rsp.model.productUniqueVO.productUniqueCode}")
                dialogBuilder.setSecondHintText("产品库存数：${rsp.model.productVO.itemStock}")
                dialogBuilder.setImageUrl(rsp.model.productVO.productImage)
                dialogBuilder.setImageVisible(true)
                dialogBuilder.setRightButtonText("继续录入")
                dialogBuilder.setLeftButtonText("退出")
                dialogBuilder.isCancelable = false
                // Continuing adds no action, so the user stays on this page for the next entry.
                dialogBuilder.setConfirmListener { }
                dialogBuilder.setCancelListener { finish() }
                dialogBuilder.create().show()
            }
        }
    }
}
