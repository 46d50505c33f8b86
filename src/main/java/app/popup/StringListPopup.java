/*
 * Shows a full-screen single-choice list of strings: tapping a row records it as selected,
 * redraws, reports the string and its index to the callback, and closes the popup. The selected
 * row is marked in convert() by comparing its layout position with selectedIndex, and the list
 * scrolls to the initial index when that index is valid. Taps on the container or outside the
 * window close the popup without a callback.
 */
package app.popup;

import com.fennovik.biz.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resource.ResourceUtils;
import statusbar.StatusBarUtils;
import utils.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StringListPopup
        extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    private LinearLayout container;
    private RecyclerView recyclerView;
    private Activity activity;
    private StringAdapter adapter;
    /**
     * Compared with each row's layout position in convert(); changed only by a row tap.
     */
    private int selectedIndex;
    private List<String> items;

    private OnStringSelectedListener callback;

    public StringListPopup(Activity activity, List<String> items, int selectedIndex,
                           OnStringSelectedListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.selectedIndex = selectedIndex;
        this.items = items;

        // Inflated without a parent, so the layout root's own size parameters are ignored and the
        // width and height set below decide the popup size.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_popup, null);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.container.setOnClickListener(this);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // The interceptor sends each popup touch to onTouch first, which acts only on
        // ACTION_OUTSIDE.
        setTouchInterceptor(this);
        setContentView(view);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);

        // With null items the popup has no adapter or row handling; only container taps and
        // outside touches act.
        if (this.items == null) {
            return;
        }

        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new StringAdapter(activity, this.items);
        BaseQuickAdapter.OnItemClickListener itemClickListener = (baseAdapter, itemView, position)
                -> onItemClick(callback, baseAdapter, itemView, position);
        this.adapter.openLoadAnimation(1);
        this.recyclerView.setAdapter(this.adapter);

        // Short lists wrap their content, longer ones get a fixed height
        if (this.items != null && this.items.size() <= 7) {
            // Eight or more rows switch to the fixed height ScreenUtils.dp2px(260.0F).
            this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(260.0F)));
        }

        // Row taps go through onItemClick with the callback given to the constructor.
        this.adapter.setOnItemClickListener(itemClickListener);

        // An out-of-range index, such as -1, skips the scroll and leaves no row marked in R.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            // Brings the initially selected row into view with an animated scroll.
            this.recyclerView.smoothScrollToPosition(selectedIndex);
        }

    }

    private void onItemClick(OnStringSelectedListener selectedListener, BaseQuickAdapter baseAdapter,
                             View view, int position) {
        // Positions outside the list are ignored, so items.get cannot throw
        // IndexOutOfBoundsException.
        if (position < 0 || position >= this.items.size()) {
            return;
        }

        // selectedIndex is updated before notifyDataSetChanged() and the callback, and the popup is dismissed last.
        this.selectedIndex = position;
        this.adapter.notifyDataSetChanged();
        // A null callback still lets the tap mark the row and close the popup.
        if (selectedListener != null) {
            selectedListener.onItemSelected(this.items.get(position), position);
        }

        this.dismiss();
    }

    /**
     * Taps on the container itself close the popup without a callback.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.container) {
            this.dismiss();
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // 4 is MotionEvent.ACTION_OUTSIDE
        if (event.getAction() == 4) {
            // The outside touch is consumed; other events return false and keep their default
            // handling.
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void showAsDropDown(View anchor) {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Applied only on API 24 and up. Example: heightPixels 1920, anchor bottom 400 and an
            // status bar height of 60 give 1920 - 400 + 60 + 5 = 1585.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom
                    + StatusBarUtils.getStatusBarHeight(anchor.getContext()) + 5;
            setHeight(h);
        }

        // Below API 24 the height stays -1, MATCH_PARENT, as set in the constructor.
        super.showAsDropDown(anchor);
    }

    public interface OnStringSelectedListener {
        void onItemSelected(String item, int index);
    }

    /**
     * Inner class so convert() can read the popup's current selectedIndex.
     */
    private final class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StringAdapter(Context context, List<String> dataSource) {
            super(R.layout.item_string_select, dataSource);
        }

        @Override
        protected void convert(BaseViewHolder holder, String data) {
            TextView tv = (TextView) holder.getView(R.id.label);
            tv.setText(data);
            // A row is marked only when holder.getLayoutPosition() equals selectedIndex. All other rows get the
            // line colour and no btnSelect.
            if (StringListPopup.this.selectedIndex == holder.getLayoutPosition()) {
                holder.setChecked(R.id.btnSelect, true);
                tv.setTextColor(ResourceUtils.getColor(R.color.dlg_text_color));
            } else {
                holder.setChecked(R.id.btnSelect, false);
                tv.setTextColor(ResourceUtils.getColor(R.color.dlg_line_color));
            }

            // Toggles the divider view depending on whether the row is the first one, at position
            // 0.
            holder.setGone(R.id.line, holder.getLayoutPosition() != 0);
        }

    }
}
