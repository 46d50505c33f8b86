/*
 * Renders a strip of text tabs each a quarter of the screen wide, with one highlighted at
 * selectedPosition; callers move the highlight through setSelectedPosition, which rebinds every
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovik.biz.R;

import utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first tab is highlighted before any call.
     */
    private int selectedPosition;

    public TabAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item);
        ViewGroup.LayoutParams parms = tvName.getLayoutParams();
        // Four tabs fill the screen width: on a 1080-pixel screen each is 270 pixels.
        parms.width = ScreenUtils.getScreenWidth() / 4;

        if (selectedPosition == helper.getLayoutPosition()) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Skips the full rebind when the position is unchanged.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
