/*
 * Presents a single-choice list of Option label/value pairs as a full-screen popup, marking the
 * entry whose value equals selectedValue. The constructor configures the window and, when options
 * is non-null, binds them to OptionAdapter, sizes the list and scrolls to the current choice. A
 * tap updates selectedValue, rebinds the rows so convert re-marks the checked one, calls
 * IOptionSelectedCallback.onSelect and dismisses. On API 24 and above, showAsDropDown resizes the
 * window so it runs from the anchor's bottom edge down the screen.
 */
package app.popup;

import com.fennovik.biz.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.StatusBarHelper;

public class OptionPopup extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    private List<Option> options;
    private Activity activity;
    /**
     * Shared with the inner OptionAdapter, which compares it with each Option's value on every
     * bind.
     */
    private String selectedValue;
    private RecyclerView recyclerView;
    private LinearLayout dismissModelLayout;
    /**
     * Stays 0 when no option matches selectedValue, so the list then scrolls to the first row.
     */
    private int selectedIndex;
    private OptionAdapter adapter;

    public OptionPopup(Activity activity, List<Option> options, String selectedValue, IOptionSelectedCallback listener) {
        super(activity);
        this.activity = activity;
        this.selectedValue = selectedValue;
        this.options = options;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_option, null);
        dismissModelLayout = view.findViewById(R.id.select_modal);
        dismissModelLayout.setOnClickListener(this);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchInterceptor(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // With null options the window is still configured, but the list gets no layout manager or
        // adapter and no tap handler is wired.
        if (this.options == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OptionAdapter(activity, this.options);
        adapter.openLoadAnimation(1);
        recyclerView.setAdapter(adapter);
        // More than seven options cap the list at 260dp so it scrolls; seven or fewer let it wrap
        // its content.
        if (this.options == null || this.options.size() > 7) {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(260.0F)));
        } else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            if (position < 0 || position >= this.options.size()) {
                return;
            }
            // Assigned before notifyDataSetChanged so the rebind marks the tapped row. Matching
            // uses equals, so every option sharing that value shows as checked.
            this.selectedValue = this.options.get(position).getValue();
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(this.options.get(position));
            }
            this.dismiss();
        });

        for (int i = 0; i < options.size(); i++) {
            // A null selectedValue never matches. The first option with an equal value wins.
            if (this.selectedValue != null && this.selectedValue.equals(options.get(i).getValue())) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            recyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_modal) {
            this.dismiss();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            final Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Window height is the screen height minus the anchor's visible bottom, plus the
            // status bar height. Example: a 1920px screen, anchor bottom at 400px and a 60px
            // status bar give 1920 - 400 + 60 = 1580px. Below API 24 the MATCH_PARENT height from
            // the constructor is kept.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + StatusBarHelper.getStatusBarHeight(anchor.getContext());
            this.setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface IOptionSelectedCallback {
        void onSelect(Option data);
    }

    /**
     * Non-static so that convert can read the outer popup's current selectedValue on every bind.
     */
    public class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

        private Context context;

        public OptionAdapter(Context context, List<Option> data) {
            super(R.layout.item_options, data);
            this.context = context;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Option item) {
            TextView title = holder.getView(R.id.title);
            title.setText(item.getLabel());
            // Checks the box and uses common_blue for the selected option; every other row is
            // unchecked and uses common_text_4.
            if (selectedValue != null && selectedValue.equals(item.getValue())) {
                holder.setChecked(R.id.checkbox, true);
                title.setTextColor(context.getResources().getColor(R.color.common_blue));
            } else {
                holder.setChecked(R.id.checkbox, false);
                title.setTextColor(context.getResources().getColor(R.color.common_text_4));
            }
            // With this library's setGone(id, visible), row 0 hides its divide view and every
            // later row shows it.
            if (holder.getLayoutPosition() == 0) {
                holder.setGone(R.id.divide, false);
            } else {
                holder.setGone(R.id.divide, true);
            }
        }
    }


    public static class Option {
        public String value;
        public String label;

        public Option(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }


}
