/*
 * Watches the refund amount field and, after each edit, checks its decimal format. A second dot or
 * an empty integer part shows a format toast, and more than two decimals shows another; the typed
 * text is never changed.
 */
package com.fennovik.biz.ui.activities.pos

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import app.util.ToastUtils

class PriceInputWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val content = s.toString()
        //处理小数点
        content.apply {
            if (contains(".")) {
                val split = split(".")
                if (split.size > 2 || (TextUtils.isEmpty(split[0]))) {
                    ToastUtils.showShortToast("格式错误")
                    return
                }

                if (!TextUtils.isEmpty(split[1]) && split[1].length > 2) {
                    ToastUtils.showShortToast("小数点后最多两位小数")
                }
            }
        }
    }
}
