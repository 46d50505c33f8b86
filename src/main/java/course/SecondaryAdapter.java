package course;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseBean;

import image.ImageLoader;
import net.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The secondary columns of the chosen classroom tab: picture and name; the whole row answers the tab's child click. */
public class SecondaryAdapter extends BaseQuickAdapter<CourseBean.CourseItem, BaseViewHolder> {

    public SecondaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.CourseItem item) {
        helper.setText(R.id.item_title, item.nameOne).addOnClickListener(R.id.item_layout);
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_img), ApiUrls.resolveUrl(item.picOne));
    }
}
