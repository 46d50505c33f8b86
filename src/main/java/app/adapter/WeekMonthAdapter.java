/*
 * Lists weeks or months as rows with a number label and a dotted start-to-end date range, striping
 * rows by position. The label style follows mode, which starts as week and is changed with
 * setMode.
 */
package app.adapter;

import android.widget.LinearLayout;

import com.fennovik.biz.R;
import com.fennovik.biz.entity.etup.WeekMonthRes;

import resource.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.DateUtil;

public class WeekMonthAdapter extends BaseQuickAdapter<WeekMonthRes.WeekMonth, BaseViewHolder> {

    private int mode;//0周，1月

    public WeekMonthAdapter(int layoutResId) {
        super(layoutResId);
        mode = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekMonthRes.WeekMonth item) {
        if (mode == 0) {
            // Single-digit weeks get an extra space so labels line up: week 5 shows as "第  5 周",
            // week 12 as "第 12 周".
            if (item.weekYear < 10)
                helper.setText(R.id.tv_week, "第  " + item.weekYear + " 周");
            else
                helper.setText(R.id.tv_week, "第 " + item.weekYear + " 周");
        } else {
            if (item.financingMonth < 10)
                helper.setText(R.id.tv_week, " " + item.financingMonth + " 月");
            else
                helper.setText(R.id.tv_week, item.financingMonth + " 月");
        }
        helper.setText(R.id.tv_date, DateUtil.formatDotDate(item.startDate)
                + "-"
                + DateUtil.formatDotDate(item.endDate));

        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll);
        // Even layout positions get white, odd ones the alternate colour.
        if (helper.getLayoutPosition() % 2 == 0)
            ll.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        else
            ll.setBackgroundColor(ResourceUtils.getColor(R.color.fuck_bg));
    }

    /**
     * Does not rebind rows, so rows already on screen keep the old label style until the list is
     * refreshed.
     */
    public void setMode(int m) {
        mode = m;
    }
}
