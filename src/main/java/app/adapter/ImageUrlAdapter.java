package app.adapter;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import w4.b_2;
import w4.c_2;

public class ImageUrlAdapter extends b_2<String, c_2> {
    public ImageUrlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 holder, String s) {
        SimpleDraweeView draweeView = (SimpleDraweeView) holder.R(2131296987);

        // No image is set when the value is empty or the literal "0".
        if (!"0".equals(s) && !TextUtils.isEmpty(s)) {
            draweeView.setImageURI(s);
        }
    }
}
