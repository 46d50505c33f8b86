/*
 * Shows one image per string item by loading the string as a URI into a Fresco SimpleDraweeView.
 */
package app.adapter;

import com.fennovik.biz.R;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImageUrlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageUrlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.group_person_img);

        // Null, empty and the literal "0" load nothing, so a recycled view keeps the image it
        // showed before.
        if (!"0".equals(s) && !TextUtils.isEmpty(s)) {
            draweeView.setImageURI(s);
        }
    }
}
