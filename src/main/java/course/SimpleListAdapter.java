package course;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseListBean;

import image.ImageLoader;
import net.ApiUrls;
import w4.b_2;
import w4.c_2;

/** A list of courses: picture, title, subtitle and how many have studied it. */
public class SimpleListAdapter extends b_2<CourseListBean.CourseListItem, c_2> {

    public SimpleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, CourseListBean.CourseListItem item) {
        helper.Y(R.id.item_title, item.title)
                .Y(R.id.item_desc, item.subTitle)
                .Y(R.id.item_num, item.studyCount + "人已学习");
        ImageLoader.loadImage((SimpleDraweeView) helper.R(R.id.item_img), ApiUrls.resolveUrl(item.pic));
    }
}
