package app.adapter;

import android.widget.TextView;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.StaffManagerBean;

import w4.b_2;
import w4.c_2;

public class StaffListAdapter extends b_2<StaffManagerBean.StaffContentBean, c_2> {

    public StaffListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void R(c_2 helper, StaffManagerBean.StaffContentBean item) {
        helper.Y(R.id.tv_staff_name, item.storeEmployeeName);
        helper.Y(R.id.tv_code, "编号：" + item.storeEmployeeCode);
        TextView tvStatus = (TextView) helper.R(R.id.tv_status);

        // A true storeEmployeeStatus (active account) is shown as enabled and selected, false as stopped.
        if (item.storeEmployeeStatus) {
            tvStatus.setSelected(true);
            tvStatus.setText("启用中");
        } else {
            tvStatus.setSelected(false);
            tvStatus.setText("已停用");
        }

        helper.O(R.id.rl_content);
    }
}
