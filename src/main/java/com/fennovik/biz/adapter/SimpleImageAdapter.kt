package com.fennovik.biz.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import image.ImageLoader

/** Picture addresses shown in the row layout given (its picture is the view image); a row click is an item click. */
class SimpleImageAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.load(helper.getView<SimpleDraweeView>(R.id.image), item, 120, 120)
    }
}
