/*
 * Shows each staff member's name with a status icon above it, picking the active or forbidden
 * drawable from the boolean storeEmployeeStatus.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.StaffManagerBean;

import resource.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class StaffStatusAdapter extends BaseQuickAdapter<StaffManagerBean.StaffContentBean, BaseViewHolder> {

    public StaffStatusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffManagerBean.StaffContentBean item) {
        TextView tv = (TextView) helper.getView(R.id.tv_name);
        tv.setText(item.storeEmployeeName);
        Drawable drawable = item.storeEmployeeStatus ? ResourceUtils.getDrawable(R.drawable.ic_staff_active)
                : ResourceUtils.getDrawable(R.drawable.ic_staff_forbidden);
        // The relative order is start, top, end, bottom, so the icon sits above the name;
        // intrinsic bounds keep its own size.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, drawable, null, null);
    }
}
