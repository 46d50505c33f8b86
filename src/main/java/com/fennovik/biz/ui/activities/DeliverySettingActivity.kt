/*
 * Lets a store choose which pickup and delivery options it offers and set an amount for two of
 * them, loading and saving that choice through DeliverySettingModel. requestData fetches the
 * current list, and applyDeliveryTypes marks the matching option images selected and fills the
 * amount texts. The user then toggles options and flips each amount row between a read-only text
 * and an EditText. saveDeliveryTypes first closes any open editor so the texts hold the typed
 * amounts, then builds the request from the selected images. Both model callbacks post their work
 * with runOnUiThread before touching views.
 */
package com.fennovik.biz.ui.activities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.etup.DeliveryTypeRequest
import com.fennovik.biz.entity.etup.DeliveryTypeRsp
import com.fennovik.biz.model.DeliverySettingModel

import app.config.BaseInfo
import app.util.ToastUtils

class DeliverySettingActivity : BaseActivity(), DeliverySettingModel.DeliveryTypeListListener {

    override fun initLayout() {
        findViewById<TextView>(R.id.toolbar_title)?.text = "快递设置"
        findViewById<TextView>(R.id.toolbar_right_text)?.text = "保存"
    }

    @OnClick(R.id.toolbar_left_return, R.id.arrival_store, R.id.free_shipping, R.id.free_edit_and_complete, R.id.express_to_home
        , R.id.express_edit_and_complete, R.id.toolbar_right_text)
    /**
     * Routes each bound click. The two edit/complete buttons share one handler, which flips their
     * row between display and edit mode.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_left_return -> onBackPressed()

            R.id.toolbar_right_text -> saveDeliveryTypes()

            // Store pickup has no amount, so it passes no edit button to enable.
            R.id.arrival_store -> toggleOption(findViewById(R.id.arrival_store), null)

            R.id.free_shipping -> toggleOption(findViewById(R.id.free_shipping), findViewById(R.id.free_edit_and_complete))

            R.id.express_to_home -> toggleOption(findViewById(R.id.express_to_home), findViewById(R.id.express_edit_and_complete))

            R.id.free_edit_and_complete -> switchToComplete(findViewById(R.id.free_edit_and_complete),findViewById(R.id.free_limit_tv),
                findViewById(R.id.free_limit_ll),findViewById(R.id.free_limit_et))

            R.id.express_edit_and_complete -> switchToComplete(findViewById(R.id.express_edit_and_complete), findViewById(R.id.express_to_home_tv),
                findViewById(R.id.express_to_home_ll),findViewById(R.id.express_to_home_et))
        }
    }

    /**
     * Flips an option image's selected state and sets its edit button's enabled state to match. If
     * the image is null, the else branch still runs and enables the button.
     */
    private fun toggleOption(imageView: ImageView?, textView: TextView?){
        if (imageView?.isSelected == true) {
            imageView.isSelected = false
            textView?.isEnabled = false
        } else {
            imageView?.isSelected = true
            textView?.isEnabled = true
        }
    }

    /**
     * Picks the mode from the button's current label. On "编辑" it hides the amount text, shows the
     * edit row, copies the shown amount into the EditText and opens the keyboard. Any other label
     * goes to switchToEdit, which only commits when the label is "完成".
     */
    private fun switchToComplete(completeTv: TextView?, deliveryFee: TextView?, editLinear: LinearLayout?, editEt: EditText?) {
        when(completeTv?.text.toString().trim()) {
            "编辑" -> {
                completeTv?.text = "完成"

                deliveryFee?.visibility = View.GONE

                editLinear?.visibility = View.VISIBLE

                // Prefilled from the shown amount, so pressing the button again without typing
                // keeps the same value.
                editEt?.setText(deliveryFee?.text.toString().trim())

                showKeyboard(editEt)
            }
            else -> switchToEdit(completeTv, deliveryFee, editLinear, editEt)
        }
    }

    private fun switchToEdit(completeTv: TextView?, deliveryFee: TextView?, editLinear: LinearLayout?, editEt: EditText?) {
        // Acts only when the row is in edit mode, with the label "完成". Any other label changes
        // nothing, which lets saveDeliveryTypes call this on both rows whatever their state.
        when(completeTv!!.text.toString().trim()) {
            "完成" -> {
                completeTv.text = "编辑"

                // The typed amount becomes the displayed text, and saveDeliveryTypes later reads
                // that text as money.
                deliveryFee?.text = editEt?.text.toString().trim()

                deliveryFee?.visibility = View.VISIBLE

                editLinear?.visibility = View.GONE

                hideKeyboard()
            }
        }
    }

    private fun saveDeliveryTypes() {

        // Commits any row still in edit mode first; without this the request would carry the old
        // displayed amount instead of the one being typed.
        switchToEdit(findViewById<TextView>(R.id.free_edit_and_complete), findViewById<TextView>(R.id.free_limit_tv),
            findViewById<LinearLayout>(R.id.free_limit_ll), findViewById<EditText>(R.id.free_limit_et))
        switchToEdit(findViewById<TextView>(R.id.express_edit_and_complete), findViewById<TextView>(R.id.express_to_home_tv),
            findViewById<LinearLayout>(R.id.express_to_home_ll), findViewById<EditText>(R.id.express_to_home_et))

        // Type codes match applyDeliveryTypes: 0 is store pickup, 1 is express to home with its
        // amount, and 2 is free shipping with its limit. For example, with store pickup and free
        // shipping selected and the free limit showing 50, the list is [type 0, type 2 with money
        // "50"].
        val deliveryTypes = ArrayList<DeliveryTypeRsp.DeliveryType>()
        if (findViewById<ImageView>(R.id.arrival_store)?.isSelected == true) {
            deliveryTypes.add(DeliveryTypeRsp.DeliveryType().apply { type = 0 })
        }
        if (findViewById<ImageView>(R.id.free_shipping)?.isSelected == true) {
            deliveryTypes.add(DeliveryTypeRsp.DeliveryType().apply { type = 2
                money = findViewById<TextView>(R.id.free_limit_tv)!!.text.toString().trim()
            })
        }
        if (findViewById<ImageView>(R.id.express_to_home)?.isSelected == true) {
            deliveryTypes.add(DeliveryTypeRsp.DeliveryType().apply { type = 1
                money = findViewById<TextView>(R.id.express_to_home_tv)!!.text.toString().trim()
            })
        }

        // At least one option must be selected. An empty list is rejected with a toast before any
        // dialog or request.
        if (deliveryTypes.size == 0) {
            ToastUtils.showShortToast("请至少选择一种取货方式")
            return
        }

        val request = DeliveryTypeRequest()
        request.datas = deliveryTypes
        request.storeCode = BaseInfo.getInstance().storeCode

        // The dialog stays up until onUpdateDeliveryType reaches handleUpdateResult, which hides
        // it.
        showDialog()
        DeliverySettingModel.doUpdateDeliveryType(this, request)
    }

    override fun requestData() {
        showDialog()
        DeliverySettingModel.doGetDeliveryTypeList(this)
    }

    override fun onDeliveryTypeList(responseBean: DeliveryTypeRsp?, error: String?) {
        runOnUiThread {
            applyDeliveryTypes(responseBean, error) }
    }

    override fun onUpdateDeliveryType(responseBean: EmptyRsp?, error: String?) {
        runOnUiThread { handleUpdateResult(responseBean, error) }
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so no focused field is needed. If peekDecorView
        // returns null, nothing is hidden.
        window.peekDecorView()?.apply { inputMethodManager.hideSoftInputFromWindow(windowToken, 0) }
    }

    private fun showKeyboard(editText: EditText?) {
        // The EditText is focused first so the soft keyboard is shown for it.
        editText?.requestFocus()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delivery_setting
    }

    /**
     * Rebuilds the options from the server list. On success with a non-empty list it clears all
     * three images and disables both edit buttons, then re-selects and fills only the types
     * present. A successful but empty list leaves the screen as it was, and a failure shows the
     * error text as a toast.
     */
    private fun applyDeliveryTypes(responseBean: DeliveryTypeRsp?, error: String?) {
        hideDialog()
        if (null != responseBean && responseBean.success) {
            if (null != responseBean.models && responseBean.models.size > 0) {
                // Returns before any view is reset if the store pickup image is not in the current
                // layout.
                if (null == findViewById<ImageView>(R.id.arrival_store)) {
                    return
                }
                findViewById<ImageView>(R.id.arrival_store)?.isSelected = false
                findViewById<ImageView>(R.id.free_shipping)?.isSelected = false
                findViewById<ImageView>(R.id.express_to_home)?.isSelected = false
                findViewById<TextView>(R.id.free_edit_and_complete)?.isEnabled = false
                findViewById<TextView>(R.id.express_edit_and_complete)?.isEnabled = false
                for (deliveryType in responseBean.models) {
                    // Entries whose type is not 0, 1 or 2 are skipped.
                    when(deliveryType.type) {
                        0 -> findViewById<ImageView>(R.id.arrival_store)?.isSelected = true
                        1 ->  {
                            findViewById<ImageView>(R.id.express_to_home)?.isSelected = true
                            findViewById<TextView>(R.id.express_to_home_tv)?.text = deliveryType.money
                            findViewById<TextView>(R.id.express_edit_and_complete)?.isEnabled = true
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.free_shipping)?.isSelected = true
                            findViewById<TextView>(R.id.free_limit_tv)?.text = deliveryType.money
                            findViewById<TextView>(R.id.free_edit_and_complete)?.isEnabled = true
                        }
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(error)
        }
    }

    /**
     * Hides the dialog shown by saveDeliveryTypes and reports either success or the error text.
     */
    private fun handleUpdateResult(responseBean: EmptyRsp?, error: String?) {
        hideDialog()
        if (null != responseBean && responseBean.success) {
            ToastUtils.showShortToast("保存成功")
        } else {
            ToastUtils.showShortToast(error)
        }
    }
}
