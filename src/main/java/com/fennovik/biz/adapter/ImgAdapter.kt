package com.fennovik.biz.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import image.ImageLoader

/**
 * The pictures of a work-order form, in a grid. A null (or empty) entry is the add slot; the close button of a
 * picture shows only while the form is editable. Clicks on the picture (image) and its close button go to the
 * child-click listener.
 */
class ImgAdapter(data: MutableList<String?>) :
    BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_work_order_image, data) {

    private var selectable = false

    override fun convert(helper: BaseViewHolder, item: String?) {
        val image = helper.getView<SimpleDraweeView>(R.id.image)
        helper.addOnClickListener(R.id.image)
        if (item.isNullOrEmpty()) {
            helper.setVisible(R.id.close, false)
            image.setActualImageResource(R.mipmap.plus_gray_image)
        } else {
            helper.setVisible(R.id.close, selectable)
            helper.addOnClickListener(R.id.close)
            ImageLoader.load(image, item, 120, 120)
        }
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }
}
