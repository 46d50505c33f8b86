/*
 * A dialog fragment lets a POS user add one inventory item, found by code, to the cart by entering
 * a unit price, a quantity and, optionally, a whole-set count. newInstance puts the bean and
 * listener straight into fields. onStart sizes the window, then either dismisses or wires the
 * views once through initViews, guarded by viewsInitialized, which onDestroyView resets. All view
 * lookups go through findCachedView, a per-id cache that is cleared with the view. The confirm
 * button runs submitCart, which validates the inputs, builds a SkusBean, folds in counts from a
 * matching cart line and hands it to PosCartManager, whose callback toasts, notifies the listener
 * and dismisses.
 */
package app.cart.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.pos.CartInfoRes

import cart.PosCartManager
import base.BaseDialogFragment
import image.ImageLoader
import resource.ResourceUtils
import utils.ScreenUtils
import app.util.ClickUtils
import app.util.ToastUtils

/**
 * 文件描述：POS 商品添加到购物车
 */

class AddCartDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set only by newInstance and not written into the arguments Bundle, so onStart checks
     * isInitialized before anything reads it.
     */
    private lateinit var mBean: ItemInventoryByCodeResponse.ModelBean
    /**
     * Nullable callback; onCancel fires from the cancel button and from the enableSale rejection
     * in onStart, onSuccess from onAddSuccess.
     */
    private var listener: AddCartListener? = null

    /**
     * Whole-set mode, flipped by taoTitleView; submitCart reads and validates taoNumET only while
     * this is true, otherwise kitPackNum is sent as 0.
     */
    private var isCombo = false

    /**
     * onStart can run several times for one view, so this keeps listeners from being attached
     * twice; onDestroyView clears it so a recreated view is wired again.
     */
    private var viewsInitialized = false

    interface AddCartListener {
        fun onCancel()
        fun onSuccess()
    }


    /**
     * Returns early without a dialog. Touch-outside cancel is off and isBackKey swallows back and
     * menu, so the user closes the dialog with the buttons.
     */
    private fun initViews() {
        var config = dialog ?: return
        config.setCanceledOnTouchOutside(false)
        config.setOnKeyListener { dialog, keyCode, event -> this.isBackKey(dialog, keyCode, event) }

        findCachedView<RTextView>(R.id.sureBtn)?.setOnClickListener(this)
        findCachedView<RTextView>(R.id.cancelBtn)?.setOnClickListener(this)

        // Only the first picture is shown, requested at 100 by 100.
        if (!mBean.pPicLocations.isNullOrEmpty())
            ImageLoader.loadImage(findCachedView<SimpleDraweeView>(R.id.pImgView), mBean.pPicLocations[0], 100, 100)
        findCachedView<TextView>(R.id.pNameTV)?.setText(mBean.pCode + "-" + mBean.pName)
        // An empty suggested price leaves the label blank instead of showing the prefix.
        findCachedView<TextView>(R.id.pPriceTV)?.setText(if (TextUtils.isEmpty(mBean.suggestSalePrice)) ""
        else "建议零售单价(1套)：¥ " + mBean.suggestSalePrice)
        // PriceTextWatcher only toasts warnings and never changes the text; submitCart does the
        // real price check.
        findCachedView<REditText>(R.id.priceET)?.addTextChangedListener(PriceTextWatcher())

        val numET = findCachedView<REditText>(R.id.numET)
        if (numET != null) {
            // The text is set before the watcher is added, so the watcher does not run; the title
            // is filled in by hand to match it.
            numET.setText("1")
            findCachedView<TextView>(R.id.numTitleView)?.setText("购买数量（1/" + mBean.matchedQty + "）")
            numET.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    var s = findCachedView<REditText>(R.id.numET)!!.text.toString()

                    // Any text longer than three characters, such as "1000", shows the numInfoView
                    // hint.
                    if (s.length > 3) {
                        findCachedView<TextView>(R.id.numInfoView)?.setVisibility(View.VISIBLE)
                    } else {
                        findCachedView<TextView>(R.id.numInfoView)?.setVisibility(View.GONE)
                    }

                    findCachedView<TextView>(R.id.numTitleView)?.setText("购买数量（" + s + "/" + mBean.matchedQty +
                        "）")
                    // A leading zero is replaced, so "0" or "05" becomes "1". That setText runs
                    // this watcher again with "1", which does not start with "0", so the recursion
                    // stops after one pass; setSelection(1) puts the cursor after the digit.
                    if (s.startsWith("0")) {
                        numET.setText("1")
                        numET.setSelection(1)
                    }

                }
            })

            // An empty field is refilled with "1" when it loses focus; see onNumFocusChanged.
            numET.setOnFocusChangeListener({ view, b -> onNumFocusChanged(numET, view, b) })
        }

        findCachedView<RTextView>(R.id.numSubView)?.setOnClickListener(this)
        findCachedView<RTextView>(R.id.numAddView)?.setOnClickListener(this)
        findCachedView<TextView>(R.id.taoTitleView)?.setOnClickListener(this)
        findCachedView<RTextView>(R.id.taoSubView)?.setOnClickListener(this)
        findCachedView<RTextView>(R.id.taoAddView)?.setOnClickListener(this)

        val taoNumET = findCachedView<REditText>(R.id.taoNumET)
        if (taoNumET != null) {
            taoNumET.setText("1")
            taoNumET.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    val s = findCachedView<REditText>(R.id.taoNumET)!!.text.toString()
                    if (s.length > 3) {
                        findCachedView<TextView>(R.id.taoNumInfoView)?.setVisibility(View.VISIBLE)
                    } else {
                        findCachedView<TextView>(R.id.taoNumInfoView)?.setVisibility(View.GONE)
                    }
                    if (s.startsWith("0")) {
                        taoNumET.setText("1")
                        taoNumET.setSelection(1)
                    }
                }
            })
            taoNumET.setOnFocusChangeListener({ view, b -> onTaoNumFocusChanged(taoNumET, view, b) })
        }
    }

    /**
     * Runs only when focus is lost (b false). It reads the field through the cache, which returns
     * the same view as numET, and resets empty text to "1".
     */
    private fun onNumFocusChanged(numET: REditText, v: View, b: Boolean) {
        if (! b) {
            val numST = findCachedView<REditText>(R.id.numET)!!.text.toString()
            if (TextUtils.isEmpty(numST)) {
                numET.setText("1")
            }
        }
    }

    /**
     * Same rule as onNumFocusChanged, applied to the set-count field.
     */
    private fun onTaoNumFocusChanged(numET: REditText, v: View, b: Boolean) {
        if (! b) {
            val tao_numST = findCachedView<REditText>(R.id.taoNumET)!!.text.toString()
            if (TextUtils.isEmpty(tao_numST)) {
                numET.setText("1")
            }
        }
    }

    /**
     * Passed as the completion callback to changeProductInCart, so it runs only after the cart
     * manager reports the change.
     */
    private fun onAddSuccess() {
        ToastUtils.showLongToast("添加购物车成功")
        if (listener != null) {
            listener !!.onSuccess()
        }
        dismiss()
    }

    /**
     * Each failed check toasts and returns before the cart is touched. Order: price, quantity, set
     * count (combo only), duplicate unique code, then merging with an existing line.
     */
    private fun submitCart() {
        // Repeated rapid taps are dropped, so one tap cannot submit twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        var purPrice = findCachedView<EditText>(R.id.priceET)?.text.toString()
        if (TextUtils.isEmpty(purPrice)) {
            ToastUtils.showLongToast("请输入产品单价")
            return
        } else {
            // Splitting on the dot gives these cases: "1.2.3" has three parts and ".5" has an
            // empty integer part, so both fail; "5." has an empty fraction and fails; "12.345" has
            // three decimals and fails; "12.34" and "12" pass and are later parsed with toFloat.
            var dots = purPrice.split(".")
            if (dots.size > 2 || TextUtils.isEmpty(dots[0])) {
                ToastUtils.showLongToast("实际零售价格格式错误")
                return
            } else if (dots.size == 2) {
                if (TextUtils.isEmpty(dots[0]) || TextUtils.isEmpty(dots[1])) {
                    ToastUtils.showLongToast("实际零售价格格式错误")
                    return
                } else if (! TextUtils.isEmpty(dots[1]) && dots[1].length > 2) {
                    ToastUtils.showLongToast("实际零售价格小数点后最多两位小数")
                    return
                }
            }
        }

        // The quantity must parse as an Int of at least 1; it is used below for both goodsNum and
        // kitSellNum.
        var quiantityST = findCachedView<EditText>(R.id.numET)?.text.toString()
        if (TextUtils.isEmpty(quiantityST)) {
            ToastUtils.showLongToast("请输入购买数量")
            return
        } else if (quiantityST.toInt() < 1) {
            ToastUtils.showLongToast("购买数量不能小于1件")
            return
        }

        // Stays "0" outside combo mode and is parsed only when isCombo is true.
        var tao_packNum = "0"
        if (isCombo) {
            tao_packNum = findCachedView<EditText>(R.id.taoNumET)?.text.toString()
            if (TextUtils.isEmpty(tao_packNum)) {
                ToastUtils.showLongToast("请输入产品整套购买件数")
                return
            } else if (tao_packNum.toInt() < 1) {
                ToastUtils.showLongToast("产品整套购买件数不能小于1件")
                return
            }
        }

        // kitPack is set to 1, the same value both merge loops below require of an existing cart
        // line.
        val mItem = CartInfoRes.SkusBean()

        mItem.checkbox = 1
        var goodsPicUrl = ""
        if (!mBean.pPicLocations.isNullOrEmpty()) {
            goodsPicUrl = mBean.pPicLocations[0]
        }
        mItem.goodsPicUrl = goodsPicUrl
        mItem.goodsName = mBean.pName
        mItem.goodsNum = quiantityST.toInt()
        mItem.price = purPrice.toFloat()
        mItem.recordType = 11
        mItem.pCode = mBean.pCode
        mItem.kitPack = 1
        mItem.kitSellNum = quiantityST.toInt()
        // matchedQty is the same figure shown as the denominator in the quantity title.
        mItem.kitNum = mBean.matchedQty
        if (isCombo) {
            mItem.kitCheckbox = 1
            mItem.kitPackNum = tao_packNum.toInt()
        } else {
            mItem.kitCheckbox = 0
            mItem.kitPackNum = 0
        }
        // A unique code already present in the qrCodes of any cart line with kitPack 1 aborts the
        // add, so one coded unit cannot be added twice.
        if (mBean.productUniqueCode != null) {
            val list = PosCartManager.getInstance().cachedModel.cartItemDataList
            if (list != null) {
                for (item in list) {
                    if (item.qrCodes != null && item.kitPack == 1) {
                        for (qrCodeDto in item.qrCodes) {
                            if (mBean.productUniqueCode == qrCodeDto.qrCode) {
                                ToastUtils.showLongToast("唯一码关联产品已加入购物车，请问重复添加")
                                return
                            }
                        }
                    }
                }
            }
        }
        // The first cart line with the same barcode and kitPack 1 has its counts added in, so the
        // new item carries totals. Example: the line holds 3, the user enters 2, so goodsNum and
        // kitSellNum become 5. Lines with another kitPack are skipped and the search continues.
        // Set counts are summed only in combo mode, with a null existing count taken as 0.
        if (mBean.barcode != null) {
            val list = PosCartManager.getInstance().cachedModel.cartItemDataList
            if (list != null) {
                for (item in list) {
                    if (mBean.barcode == item.barCode) {
                        if (item.kitPack != 1) continue//不是套装模式
                        mItem.goodsNum = mItem.goodsNum + item.goodsNum
                        mItem.kitSellNum += item.kitSellNum
                        if (isCombo)
                            mItem.kitPackNum += item.kitPackNum ?: 0
                        break
                    }
                }
            }
        }

        // With neither barcode nor unique code, matching falls back to pCode, and only against
        // lines that have no barCode, qrCodes or qrCode. An item with a unique code but no barcode
        // is never merged.
        if (mBean.barcode == null) {
            if (mBean.productUniqueCode == null) {
                val list = PosCartManager.getInstance().cachedModel.cartItemDataList
                if (list != null) {
                    for (item in list) {
                        if (item.barCode == null && item.qrCodes == null && item.qrCode == null) {
                            if (mBean.pCode == item.pCode) {
                                if (item.kitPack != 1) continue//不是套装模式
                                mItem.goodsNum = mItem.goodsNum + item.goodsNum
                                mItem.kitSellNum += item.kitSellNum
                                if (isCombo)
                                    mItem.kitPackNum += item.kitPackNum ?: 0

                                break
                            }
                        }
                    }
                }
            }
        }
        // The built item goes to the cart manager, and success is handled in the callback rather
        // than straight away.
        PosCartManager.getInstance().changeProductInCart(mItem) { onAddSuccess() }


    }

    /**
     * Dispatches every button in the dialog; ids it does not list are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sureBtn -> submitCart()
            R.id.cancelBtn -> {
                if (listener != null) {
                    listener !!.onCancel()
                }
                dismiss()
            }
            // Empty text becomes "1"; otherwise the value goes up by one with no upper bound.
            R.id.numAddView -> {
                var numET = findCachedView<EditText>(R.id.numET) ?: return
                var oldnumST = numET.text.toString()
                if (TextUtils.isEmpty(oldnumST))
                    numET.setText("1")
                else {
                    numET.setText("" + (Integer.parseInt(oldnumST) + 1))
                }
            }
            // Decrements with a floor of 1: "5" becomes "4", while "1" or empty text becomes "1".
            R.id.numSubView -> {
                var numET = findCachedView<EditText>(R.id.numET) ?: return
                var oldnumST = numET.text.toString()
                if (!TextUtils.isEmpty(oldnumST) && "1" != oldnumST) {
                    var result = oldnumST.toInt() - 1
                    if (result < 1) {
                        result = 1
                    }
                    numET.setText("" + result)
                } else
                    numET.setText("1")

            }
            // Changes the check icon and shows or hides the set-count controls, then flips
            // isCombo. INVISIBLE keeps their layout space, so the dialog does not resize.
            R.id.taoTitleView -> {
                if (isCombo) {//切换为非整套但购买模式
                    val drawable = ResourceUtils.getDrawable(R.mipmap.ic_suit_check_off)
                    (v as TextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    findCachedView<RTextView>(R.id.taoSubView)?.setVisibility(View.INVISIBLE)
                    findCachedView<REditText>(R.id.taoNumET)?.setVisibility(View.INVISIBLE)
                    findCachedView<RTextView>(R.id.taoAddView)?.setVisibility(View.INVISIBLE)
                } else {//切换为整套购买模式
                    val drawable = ResourceUtils.getDrawable(R.mipmap.ic_suit_check_on)
                    (v as TextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    findCachedView<RTextView>(R.id.taoSubView)?.setVisibility(View.VISIBLE)
                    findCachedView<REditText>(R.id.taoNumET)?.setVisibility(View.VISIBLE)
                    findCachedView<RTextView>(R.id.taoAddView)?.setVisibility(View.VISIBLE)
                }
                isCombo = !isCombo
            }
            // Same increment rule as numAddView, applied to the set count.
            R.id.taoAddView -> {
                var taoNumET = findCachedView<EditText>(R.id.taoNumET) ?: return
                var oldnumST = taoNumET.text.toString()
                if (TextUtils.isEmpty(oldnumST))
                    taoNumET.setText("1")
                else
                    taoNumET.setText("" + (Integer.parseInt(oldnumST) + 1))
            }
            // Same floored decrement as numSubView, applied to the set count.
            R.id.taoSubView -> {
                var taoNumET = findCachedView<EditText>(R.id.taoNumET) ?: return
                var oldnumST = taoNumET.text.toString()
                if (!TextUtils.isEmpty(oldnumST) && "1" != oldnumST) {
                    var result = oldnumST.toInt() - 1
                    if (result < 1) {
                        result = 1
                    }
                    taoNumET.setText("" + result)
                } else
                    taoNumET.setText("1")

            }
        }
    }

    /**
     * The title feature is requested before the content is inflated, which Window requires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog ?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_add_cart_suit, container, false)

        return view
    }

    /**
     * The window is sized each time onStart runs: width is four fifths of the screen, so 1080 px
     * gives 864 px. It dismisses when the bean was never set. When enableSale is not 1, it toasts,
     * calls onCancel and dismisses without wiring views; otherwise initViews runs once per view.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setBackgroundDrawableResource(R.color.dialog_bg)
        val params = window.attributes
        params.width = ScreenUtils.getScreenWidth() * 4 / 5
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
        dialog.setCanceledOnTouchOutside(false)
        if (!::mBean.isInitialized) {
            dismiss()
            return
        }
        if (mBean.enableSale != 1) {//不支持套装分拆销售
            ToastUtils.showLongToast("该产品不支持进行套装分拆销售录入操作")
            if (listener != null)
                listener !!.onCancel()
            dismiss()
        } else if (!viewsInitialized) {
            viewsInitialized = true
            initViews()
        }
    }

    /**
     * Returning true consumes back and menu so they cannot close the dialog; every other key gets
     * default handling.
     */
    private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return false
    }

    /**
     * Gives warnings while the user types. Text without a dot is not checked, and unlike
     * submitCart a trailing dot such as "5." raises no warning, because the empty fraction passes
     * both tests.
     */
    private class PriceTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            val s = s.toString()

            if (s.contains(".")) {
                val dots = s.split(".")
                //长度大于2排除
                if (dots.size > 2 || TextUtils.isEmpty(dots[0])) {
                    ToastUtils.showLongToast("格式错误")
                } else if (!TextUtils.isEmpty(dots[1]) && dots[1].length > 2) {
                    ToastUtils.showLongToast("小数点后最多两位小数")
                }
            }
        }
    }


    companion object {
        /**
         * The arguments Bundle is left empty; the bean and listener live only in fields of this
         * instance.
         */
        fun newInstance(bean: ItemInventoryByCodeResponse.ModelBean, listener: AddCartListener?): AddCartDialog {
            var newInstance = AddCartDialog()
            newInstance.arguments = Bundle()
            newInstance.mBean = bean
            newInstance.listener = listener
            return newInstance
        }
    }

    //viewcache
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView so cached views from a destroyed hierarchy are not returned later.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A cached view is returned directly; otherwise the view is looked up in the current root and
     * cached only when found. It returns null before the view exists or when the id is missing,
     * and those misses are not cached. The cast to T is unchecked.
     */
    fun <T : View> findCachedView(resId: Int): T? {
        return viewCache[resId] as T? ?: this.view ?.findViewById<T>(resId) ?.also { viewCache[resId] = it }
    }

    /**
     * Clearing the cache and the init flag lets the next view be looked up fresh and wired again
     * in onStart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        viewsInitialized = false
    }

}
