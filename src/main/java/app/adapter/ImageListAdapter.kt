/*
 * Shows a grid of image URLs in which an empty or null entry is drawn as an add placeholder. The
 * image raises child clicks, and for real images the delete button does too.
 */
package app.adapter

import android.text.TextUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import image.ImageLoader
import java.util.ArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ImageListAdapter(data: ArrayList<String?>) :
    BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_image, data) {

    private var selectable = false

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let {
            val img =  it.getView<SimpleDraweeView>(R.id.image)
            it.addOnClickListener(R.id.image)
            if (TextUtils.isEmpty(item)) {
                it.setVisible(R.id.delete, false)
                img.setActualImageResource(R.mipmap.plus_gray_image)
            } else{
                // Delete is shown only while selectable is on. setSelectable does not refresh the
                // list, so a change appears only as rows are next bound.
                it.setVisible(R.id.delete, selectable)
                it.addOnClickListener(R.id.delete)
                ImageLoader.load(img, item!!, 120, 120)
            }
        }
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }
}
