package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovik.biz.R;

import utils.ScreenUtils;
import w4.b_2;
import w4.c_2;

public class TabAdapter extends b_2<String, c_2> {

    private Context context;
    /**
     * Defaults to 0, so the first tab starts out selected.
     */
    private int selectedPosition;

    public TabAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void R(c_2 helper, String item) {
        TextView tvName = (TextView) helper.R(R.id.tv_name);
        tvName.setText(item);
        ViewGroup.LayoutParams parms = tvName.getLayoutParams();
        // The layout params are changed in place, so the new width takes effect on the next layout
        // pass.
        parms.width = ScreenUtils.getScreenWidth() / 4;

        if (selectedPosition == helper.j()) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // The list is redrawn only when the selection actually changes.
        if (position != selectedPosition) {
            selectedPosition = position;
            h();
        }
    }
}
