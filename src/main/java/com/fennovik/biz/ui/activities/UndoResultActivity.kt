/*
 * Shows the outcome of an undo. requestData reads an UndoResultRsp.ModelBean from "intent_data"
 * and fills in the image, product name, barcode or unique code, and stock count. The buttons go
 * back to the coupon scan screen or the main screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.fennovik.biz.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.UndoResultRsp
import image.ImageLoader
import kotlinx.android.synthetic.main.activity_undo_result.*

class UndoResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_undo_result
    }

    override fun initLayout() {
        toolbar_title?.text = "撤销结果"
        toolbar_next?.visibility = View.GONE
    }

    @OnClick(R.id.toolbar_back, R.id.undo_sure,R.id.btn_back_main)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.undo_sure -> {
                val intent = Intent(mActivity, SaleEnterScanCouponActivity::class.java)
                // With CLEAR_TOP, if the scan activity is already in the task, every activity
                // above it, this one included, is finished.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            R.id.btn_back_main ->{
                val intent = Intent(mActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)

            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun requestData() {
        // The extra must be present and of this type, or the cast throws.
        val modelsBean = intent.getSerializableExtra("intent_data") as UndoResultRsp.ModelBean
        // Only the first picture location is shown. A null or empty list leaves undoImage as laid
        // out.
        if (modelsBean.pPicLocations?.isNotEmpty() == true)
            ImageLoader.display(
                    undoImage,
                    modelsBean.pPicLocations[0], 250, 250
            )
        undoTitle?.text = "产品名称：" + modelsBean.pName
        // The barcode takes precedence. The unique code is shown only when the barcode is empty,
        // and if both are empty the text stays at its layout value.
        if (!TextUtils.isEmpty(modelsBean.barcode)) {
            undoDescTV?.text = "产品条形码：" + modelsBean.barcode
        } else if (!TextUtils.isEmpty(modelsBean.productUniqueCode)) {
            undoDescTV?.text = "产品唯一码：" + modelsBean.productUniqueCode
        }
        undoKCTV?.text = "产品库存数：" + modelsBean.newQuantity
    }
}
