/*
 * Shows a centered dialog where an inventory item is priced and counted before it goes into the
 * POS cart. newInstance sets the item bean and listener before the dialog is shown. On the first
 * onStart the window is sized and initViews is scheduled one second later; it fills the views from
 * the bean, reads the stock and wires the quantity controls, which are locked to one for type 2
 * items. On confirm, onClick checks price and quantity, builds a SkusBean, refuses a unique code
 * already in the cart, adds any existing cart quantity for the same barcode or pCode, and hands
 * the result to PosCartManager. The success callback notifies the listener and dismisses the
 * dialog.
 */
package app.cart.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import app.util.ClickUtils
import app.util.ToastUtils
import cart.PosCartManager
import utils.ScreenUtils
import image.ImageLoader
import base.BaseDialogFragment

class AddToCartDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Stock shown to the user. initViews fills it from newQuantity, or from quantity when that is
     * null, and leaves it 0 if both are null; the quantity watcher compares entries against it.
     */
    private var stock = 0

    /**
     * Assigned only in newInstance; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBean: ItemInventoryByCodeResponse.ModelBean
    private var listener: AddToCartListener? = null
    /**
     * onStart runs each time the dialog returns to the foreground, so this flag makes sure
     * initViews is scheduled only once.
     */
    private var viewsInitialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A copy the system rebuilds has no mBean, so it is closed unshown before initViews reads it.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
        return inflater.inflate(R.layout.dialog_add_to_cart_info, container, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog == null) {
            return
        }
        val window = dialog!!.window ?: return
        window.setBackgroundDrawableResource(R.color.dialog_bg)
        val layoutParams = window.attributes
        // Integer math: on a 1080 px wide screen the dialog is 1080 * 4 / 5 = 864 px wide.
        layoutParams.width = ScreenUtils.getScreenWidth() * 4 / 5
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        // Together with onDialogKey, this leaves the cancel and confirm buttons as the only ways
        // to close the dialog from the UI.
        dialog!!.setCanceledOnTouchOutside(false)
        if (!viewsInitialized) {
            viewsInitialized = true
            // Runs initViews on the main thread after 1000 ms. Until then the views show their
            // layout defaults and no buttons have click listeners.
            Handler(Looper.getMainLooper()).postDelayed({ reloadViews() }, 1000)
        }
    }

    /**
     * Fills every view from mBean and attaches all listeners; stock is only set near the end,
     * after the quantity watcher is in place.
     */
    private fun initViews() {
        if (dialog == null) {
            return
        }

        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Delegates to onDialogKey, which consumes back and menu presses.
            setOnKeyListener { dialog, keyCode, event ->
                return@setOnKeyListener onDialogKey(dialog, keyCode, event)
            }
        }

        requireView().findViewById<RTextView>(R.id.sureBtn)?.apply {
            setOnClickListener(this@AddToCartDialog)
        }

        requireView().findViewById<RTextView>(R.id.cancelBtn)?.apply {
            setOnClickListener(this@AddToCartDialog)
        }

        mBean.let {
            if (it.pPicLocations!=null && !it.pPicLocations.isEmpty()) {
                val pImgView = requireView().findViewById<SimpleDraweeView>(R.id.pImgView)
                // Only the first picture location is shown, requested at 100 by 100.
                ImageLoader.display(pImgView, it.pPicLocations[0], 100, 100)
            }

            requireView().findViewById<TextView>(R.id.pNameTV)?.apply {
                // For example, pCode "A12" and pName "Shirt" give "A12-Shirt".
                text = "${it.pCode}-${it.pName}"
            }

            requireView().findViewById<TextView>(R.id.pPriceTV)?.apply {
                text = if (TextUtils.isEmpty(it.suggestSalePrice)) {
                    ""
                } else {
                    "建议零售单价（元）：${mBean.suggestSalePrice}"
                }
            }

            requireView().findViewById<REditText>(R.id.priceET)?.apply {
                // The price is prefilled before PriceTextWatcher is added, so the prefill itself
                // never triggers its toasts.
                setText(it.suggestSalePrice?:"")
            }

            requireView().findViewById<REditText>(R.id.priceET)?.apply {
                addTextChangedListener(PriceTextWatcher())
            }

            // Type 2 items carry a unique code, so the quantity is fixed at 1, the plus and minus
            // buttons are hidden and the code label shows the unique code.
            if (it.type == 2) {
                // 唯一码商品：数量固定为1
                requireView().findViewById<REditText>(R.id.numET)?.apply {
                    setText("1")
                    // The width is set in pixels converted from 106 dp.
                    layoutParams.width = ScreenUtils.dpToPx(106f)
                    isFocusable = false
                    isEnabled = false
                    isFocusableInTouchMode = false
                }

                requireView().findViewById<RTextView>(R.id.numSubView)?.apply {
                    visibility = View.GONE
                }

                requireView().findViewById<RTextView>(R.id.numAddView)?.apply {
                    visibility = View.GONE
                }

                if (TextUtils.isEmpty(it.productUniqueCode)) {
                    requireView().findViewById<TextView>(R.id.pCodeTV)?.apply {
                        // INVISIBLE keeps the label's space in the layout, unlike GONE.
                        visibility = View.INVISIBLE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.pCodeTV)?.apply {
                        text = "唯一码：${it.productUniqueCode}"
                    }
                }
            } else {
                val numET = requireView().findViewById<REditText>(R.id.numET)
                numET?.apply {
                    // "1" is set before the watcher is attached, so this initial value does not
                    // run the watcher.
                    setText("1")
                    addTextChangedListener(object :TextWatcher{
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable) {
                            requireView().findViewById<REditText>(R.id.numET).let {
                                val num = it.text.toString()
                                requireView().findViewById<TextView>(R.id.numInfoView)?.apply {
                                    // Entries longer than three characters, such as "1000", show
                                    // numInfoView.
                                    visibility = if (num.length>3) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                }

                                if (!TextUtils.isEmpty(num)) {
                                    // With stock 5, an entry of "6" shows the out-of-stock notice
                                    // and "5" hides it.
                                    val realNum = num.toInt()
                                    requireView().findViewById<TextView>(R.id.kcInfoView)?.apply {
                                        visibility = if (realNum > stock) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                    }
                                }

                                // "0" or "05" becomes "1" with the cursor after it. setText
                                // re-enters this watcher, which then sees "1" and stops.
                                if (num.startsWith("0")) {
                                    numET.setText("1")
                                    numET.setSelection(1)
                                }
                            }
                        }
                    })

                    // When focus leaves an empty field, onNumFocusChanged puts "1" back so the
                    // field is never left blank.
                    setOnFocusChangeListener { v, hasFocus ->
                        onNumFocusChanged(numET, v, hasFocus)
                    }
                }

                requireView().findViewById<RTextView>(R.id.numSubView)?.apply {
                    setOnClickListener(this@AddToCartDialog)
                }

                requireView().findViewById<RTextView>(R.id.numAddView)?.apply {
                    setOnClickListener(this@AddToCartDialog)
                }

                // Items that are not type 2 show their barcode in the code label instead.
                if (TextUtils.isEmpty(it.barcode)) {
                    requireView().findViewById<TextView>(R.id.pCodeTV)?.apply {
                        visibility = View.INVISIBLE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.pCodeTV)?.apply {
                        text = "条形码：${it.barcode}"
                    }
                }
            }

            if (it.newQuantity != null) {
                // newQuantity wins when present: with newQuantity 3 and quantity 10, stock is 3.
                stock = it.newQuantity.toInt()
            } else if (it.quantity != null) {
                stock = it.quantity.toInt()
            }

            // 库存
            requireView().findViewById<TextView>(R.id.kcNumView)?.apply {
                text = stock.toString()
            }

            // 显示超出库存
            requireView().findViewById<TextView>(R.id.kcInfoView)?.apply {
                // Shows the out-of-stock notice at the start when stock is below 1, for example 0.
                visibility = if (stock<1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun onNumFocusChanged(numEdit: REditText, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            requireView().findViewById<REditText>(R.id.numET).apply {
                val numStr = text.toString()

                if (TextUtils.isEmpty(numStr)) {
                    numEdit.setText("1")
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Every click is ignored while ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) {
            when (v.id) {
                R.id.numAddView -> {
                    requireView().findViewById<REditText>(R.id.numET)?.apply {
                        val numStr = text.toString()

                        if (TextUtils.isEmpty(numStr)) {
                            setText("1")
                            // Leaves onClick entirely, not just the apply block.
                            return@onClick
                        }

                        // "4" becomes "5". This setText runs the quantity watcher, which can show
                        // the stock and length notices.
                        setText((numStr.toInt() + 1).toString())
                    }
                }
                R.id.numSubView -> {
                    requireView().findViewById<REditText>(R.id.numET)?.apply {
                        val numStr = text.toString()

                        // Keeps the quantity at 1 or more: "1" stays "1" and "3" becomes "2".
                        if (TextUtils.isEmpty(numStr) || "1" == numStr) {
                            setText("1")
                            return@onClick
                        }

                        val result = numStr.toInt() - 1
                        setText(result.coerceAtLeast(1).toString())
                    }
                }
                R.id.sureBtn -> {
                    val priceET = requireView().findViewById<REditText>(R.id.priceET)
                    val priceStr = priceET?.text.toString()

                    if (TextUtils.isEmpty(priceStr)) {
                        ToastUtils.showLongToast("请输入产品单价")
                        return
                    }

                    // Traces: "12" and "12.5" pass. "12." fails the empty-decimal check. ".5" and
                    // "1.2.3" fail the outer check. "12.345" fails because it has more than two
                    // decimals.
                    val priceSplits = priceStr.split(".")
                    if (!(priceSplits.size > 2 || TextUtils.isEmpty(priceSplits[0]))) {
                        if (priceSplits.size==2) {
                            if (TextUtils.isEmpty(priceSplits[0]) || TextUtils.isEmpty(priceSplits[1])) {
                                ToastUtils.showLongToast("实际零售价格格式错误")
                                return
                            }

                            // 第二位小数
                            if (!TextUtils.isEmpty(priceSplits[1]) && priceSplits[1].length > 2) {
                                ToastUtils.showLongToast("实际零售价格小数点后最多两位小数")
                                return
                            }
                        }
                    } else {
                        ToastUtils.showLongToast("实际零售价格格式错误")
                        return
                    }

                    val numET = requireView().findViewById<REditText>(R.id.numET)
                    val numStr = numET?.text.toString()
                    if (TextUtils.isEmpty(numStr)) {
                        ToastUtils.showLongToast("请输入购买数量")
                        return
                    }

                    // Quantities below 1 are rejected before any cart lookup.
                    if (numStr.toInt() < 1) {
                        ToastUtils.showLongToast("购买数量不能小于1件")
                        return
                    }

                    val skusBean = CartInfoRes.SkusBean()
                    // The operateId comes from the cart model cached in PosCartManager.
                    skusBean.operateId = PosCartManager.getInstance().cachedModel.operateId
                    skusBean.barCode = mBean.barcode
                    skusBean.checkbox = 1
                    skusBean.goodsPicUrl = if (mBean.pPicLocations!=null && !mBean.pPicLocations.isEmpty()) {
                        mBean.pPicLocations[0]
                    } else {
                        ""
                    }
                    skusBean.goodsName = mBean.pName
                    skusBean.goodsNum = numStr.toInt()
                    skusBean.price = priceStr.toFloat()
                    // Maps the item type to a record type: 1 gives 5, 2 gives 1 and also attaches
                    // a QrCodeDTO for the unique code, and any other type gives 6.
                    skusBean.recordType = when (mBean.type) {
                        1 -> {
                            5
                        }
                        2 -> {
                            val qrCodeDTO = CartInfoRes.QrCodeDTO()
                            qrCodeDTO.qrCode = mBean.productUniqueCode
                            qrCodeDTO.codeType = mBean.codeType
                            qrCodeDTO.recordType = 1
                            skusBean.qrCode = qrCodeDTO

                            1
                        }
                        else -> {
                            6
                        }
                    }
                    skusBean.pCode = mBean.pCode

                    // 唯一码
                    if (mBean.type==2 && mBean.productUniqueCode!=null) {
                        // Blocks the add with a toast if any cart line whose kitPack is not 1
                        // already lists this unique code in its qrCodes.
                        PosCartManager.getInstance().cachedModel.cartItemDataList?.apply {
                            for (cart in this) {
                                if (cart.qrCodes!=null && (cart.kitPack==null || cart.kitPack!=1)) {
                                    for (code in cart.qrCodes) {
                                        if (mBean.productUniqueCode == code.qrCode) {
                                            ToastUtils.showLongToast("唯一码关联产品已加入购物车，请问重复添加")
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 条形码
                    if (mBean.barcode!=null) {
                        // The first cart line whose kitPack is not 1 and whose barcode matches
                        // adds its quantity. For example, 2 in the cart plus 3 entered gives a
                        // goodsNum of 5, so the request carries the combined total.
                        PosCartManager.getInstance().cachedModel.cartItemDataList?.apply {
                            for (item in this) {
                                if (mBean.barcode == item.barCode && (item.kitPack==null || item.kitPack!=1)) {
                                    skusBean.goodsNum = skusBean.goodsNum + item.goodsNum.toInt()
                                    break
                                }
                            }
                        }
                    }

                    // 自编码
                    if (mBean.barcode==null && mBean.productUniqueCode==null) {
                        // Items with neither a barcode nor a unique code are matched by pCode, and
                        // only against cart lines that also have no barcode, qrCodes or qrCode.
                        PosCartManager.getInstance().cachedModel.cartItemDataList?.apply {
                            for (item in this) {
                                if (item.barCode==null && item.qrCodes==null && item.qrCode==null) {
                                    if (mBean.pCode == item.pCode && (item.kitPack==null || item.kitPack!=1)) {
                                        skusBean.goodsNum = skusBean.goodsNum + item.goodsNum.toInt()
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Only the success path is passed in: the lambda runs onAddSuccess, which
                    // closes the dialog.
                    PosCartManager.getInstance().addProductToCart(skusBean) { onAddSuccess() }
                }
                R.id.cancelBtn -> {
                    // The listener is told before dismiss, while the dialog is still attached.
                    listener?.onCancel()
                    dismiss()
                }
            }
        }
    }

    /**
     * Shows a confirmation toast, notifies the listener, then dismisses the dialog.
     */
    private fun onAddSuccess() {
        ToastUtils.showLongToast("添加购物车成功")

        listener?.onAdded()
        dismiss()
    }

    /**
     * Target of the one-second delayed post from onStart.
     */
    private fun reloadViews() {
        initViews()
    }

    private fun onDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes back and menu presses so they cannot close the dialog; every
        // other key passes through.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            true
        } else false
    }

    /**
     * 检查价格小数点位数
     */
    class PriceTextWatcher: TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        /**
         * Only shows a toast and never changes the text, so a bad price stays in the field. For
         * example, "1.234" and ".5" each show a warning, and the confirm button repeats these
         * checks.
         */
        override fun afterTextChanged(s: Editable) {
            val str = s.toString()
            if (str.contains(".")) {
                val priceSplits = str.split(".")

                if (priceSplits.size > 2 || TextUtils.isEmpty(priceSplits[0])) {
                    ToastUtils.showLongToast("格式错误")
                    return
                }

                // 第二位小数
                if (!TextUtils.isEmpty(priceSplits[1]) && priceSplits[1].length > 2) {
                    ToastUtils.showLongToast("小数点后最多两位小数")
                }
            }
        }

    }

    /**
     * onCancel is called from the cancel button, and onAdded after a successful add to the cart.
     */
    interface AddToCartListener {
        fun onCancel()

        fun onAdded()
    }

    companion object Factory {
        /**
         * The bean and listener are stored in fields and the arguments bundle stays empty, so
         * neither comes back when the system recreates the fragment, and that copy is closed.
         */
        fun newInstance(bean: ItemInventoryByCodeResponse.ModelBean, listener: AddToCartListener?): AddToCartDialog {
            val dialog = AddToCartDialog()
            dialog.mBean = bean
            dialog.listener = listener

            val args = Bundle()
            dialog.arguments = args
            return dialog
        }
    }
}
