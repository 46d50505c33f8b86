/*
 * Keeps a cart SKU's goodsNum in step with its typed quantity: after every edit it parses the
 * field (empty text counts as 0), stores a changed value, refreshes the kit title and the line
 * total, and passes the bean to the adapter's operation listener with false.
 */
package app.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.ruffian.library.widget.REditText
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 商品数量输入监听器
 */
internal class GoodsNumWatcher(
    private val text: REditText,
    private val holder: BaseViewHolder,
    private val bean: CartInfoRes.SkusBean,
    private val view: TextView?,
    private val text1: REditText,
    private val adapter: MultiTypeAdapter<*>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        val content = text.text.toString()
        holder.setGone(R.id.input_layout_right_click, if (content.length <= 3) false else true)
        val value: Int = if (TextUtils.isEmpty(content)) 0 else content.toInt()
        if (bean.goodsNum == null || value != bean.goodsNum) {
            bean.goodsNum = value
            if (bean.kitPack != null && bean.kitPack == 1) {
                bean.kitSellNum = bean.goodsNum
                holder.setText(R.id.quantity_title, "购买数量（" + bean.goodsNum + "/" + bean.kitNum + "）")
            }
            view?.text = "¥ " + ClickUtils.formatPrice(bean.price * bean.goodsNum!!)
        }
        // A leading zero is replaced with "1". MultiTypeAdapter passes the same field as both text
        // and text1, so this setText runs the watcher again. Typing "05" first stores 5, then the
        // second run stores 1, and the listener is called twice.
        if (content.startsWith("0")) {
            text1.setText("1")
            text1.setSelection(1)
        }
        adapter.getOperationListener()?.onOperation(bean, false)
    }
}
