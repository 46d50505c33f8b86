/*
 * Copies a typed kit pack count into a cart SKU: after each edit it shows kit_pack_warn when the
 * text is longer than three characters, stores a changed value in kitPackNum (empty text counts as
 * 0) and passes the bean to PosCartManager.changeProduct.
 */
package app.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.ruffian.library.widget.REditText
import com.fennovik.biz.R
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import cart.PosCartManager
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 套装数量输入监听器
 */
internal class KitPackWatcher(
    private val text: REditText,
    private val holder: BaseViewHolder,
    private val bean: CartInfoRes.SkusBean,
    private val text1: REditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        val content = text.text.toString()
        holder.setGone(R.id.kit_pack_warn, if (content.length <= 3) false else true)
        val value: Int = if (TextUtils.isEmpty(content)) 0 else content.toInt()
        if (bean.kitPackNum == null || value != bean.kitPackNum) {
            bean.kitPackNum = value
            PosCartManager.instance.changeProduct(bean)
        }
        // The zero reset happens only while the kit is checked, because an unchecked kit
        // legitimately holds "0", which its checkbox writes.
        if (bean.kitCheckbox != null && bean.kitCheckbox == 1 && content.startsWith("0")) {
            text1.setText("1")
            text1.setSelection(1)
        }
    }
}
