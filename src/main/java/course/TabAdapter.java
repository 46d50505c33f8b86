package course;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;
import com.fennovik.biz.manager.bean.CourseBean;

import image.ImageLoader;
import net.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The classroom's column tabs: the chosen tab shows its second name and picture. */
public class TabAdapter extends BaseQuickAdapter<CourseBean.CourseItem, BaseViewHolder> {

    private Context context;
    /** The first tab is the chosen one until another is tapped. */
    private int selectedPosition;

    public TabAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.CourseItem item) {
        boolean selected = selectedPosition == helper.getLayoutPosition();
        TextView title = helper.getView(R.id.item_title);
        title.setText(selected ? item.nameTwo : item.nameOne);
        title.setSelected(selected);
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_img),
                ApiUrls.resolveUrl(selected ? item.picTwo : item.picOne));
    }

    /** Back to the first tab, before a new list of tabs is shown. */
    public void clearSelection() {
        selectedPosition = 0;
    }

    public void selectTab(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
