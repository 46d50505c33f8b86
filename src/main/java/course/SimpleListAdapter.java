/*
 * Binds course items to rows of the given layout: title, subtitle, study count with a fixed label,
 * and a picture loaded through ImageLoader.
 */
package course;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseListBean;

import image.ImageLoader;
import net.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** A list of courses: picture, title, subtitle and how many have studied it. */
public class SimpleListAdapter extends BaseQuickAdapter<CourseListBean.CourseListItem, BaseViewHolder> {

    public SimpleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.CourseListItem item) {
        // The count is concatenated in front of the label, so a count of 12 shows as 12 followed
        // by the label.
        helper.setText(R.id.item_title, item.title)
                .setText(R.id.item_desc, item.subTitle)
                .setText(R.id.item_num, item.studyCount + "人已学习");
        // The picture path goes through ApiUrls.resolveUrl before loading.
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_img), ApiUrls.resolveUrl(item.pic));
    }
}
