/*
 * Binds one staff member per row: name, employee code behind a fixed prefix, and a status label
 * whose selected state and text follow the account flag.
 */
package app.adapter;

import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.StaffManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StaffListAdapter extends BaseQuickAdapter<StaffManagerBean.StaffContentBean, BaseViewHolder> {

    public StaffListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffManagerBean.StaffContentBean item) {
        helper.setText(R.id.tv_staff_name, item.storeEmployeeName);
        helper.setText(R.id.tv_code, "编号：" + item.storeEmployeeCode);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);

        // A true storeEmployeeStatus (active account) is shown as enabled and selected, false as stopped.
        if (item.storeEmployeeStatus) {
            tvStatus.setSelected(true);
            tvStatus.setText("启用中");
        } else {
            tvStatus.setSelected(false);
            tvStatus.setText("已停用");
        }

        // Registering the child id lets the screen receive taps on the whole content area together
        // with the row position.
        helper.addOnClickListener(R.id.rl_content);
    }
}
