package course;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseBean;

import image.ImageLoader;
import net.ApiUrls;
import w4.b_2;
import w4.c_2;

/** The secondary columns of the chosen classroom tab: picture and name; the whole row answers the tab's child click. */
public class SecondaryAdapter extends b_2<CourseBean.CourseItem, c_2> {

    public SecondaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, CourseBean.CourseItem item) {
        helper.Y(R.id.item_title, item.nameOne).O(R.id.item_layout);
        ImageLoader.loadImage((SimpleDraweeView) helper.R(R.id.item_img), ApiUrls.resolveUrl(item.picOne));
    }
}
