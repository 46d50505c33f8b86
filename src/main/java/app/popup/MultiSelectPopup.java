/*
 * Shows a full-screen multi-select list: tapping a row toggles it in a working copy of the
 * selection, Clear empties that copy, and Confirm hands a fresh list to the listener and closes
 * the popup. The last confirmed list is kept and copied back into the working list on every
 * showAsDropDown, so changes left unconfirmed are dropped when the popup is dismissed and shown
 * again. Taps on the container or outside the window close it without reporting anything.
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

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MultiSelectPopup
        extends PopupWindow implements View.OnTouchListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private Activity activity;
    private LinearLayout container;
    private TextView clearButton;
    private TextView confirmButton;
    private ItemAdapter adapter;
    private List<SelectItem> items;
    /**
     * Working selection that row taps toggle and convert() reads to mark rows.
     */
    private List<SelectItem> selected;
    /**
     * Last list confirmed to the listener; until the first Confirm it is the caller's own list
     * object.
     */
    private List<SelectItem> confirmed;

    private OnMultiSelectListener listener;

    public MultiSelectPopup(Activity activity, List<SelectItem> items, List<SelectItem> selected,
                            OnMultiSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.items = items;
        // A copy of the caller's list is edited, so toggles and clear reach the caller only on
        // confirm; each show starts again from the last confirmed list.
        this.confirmed = selected;
        this.selected = selected == null ? null : new ArrayList<>(selected);

        View view = LayoutInflater.from(activity).inflate(R.layout.multiselect_popup, null);
        this.container = view.findViewById(R.id.container);
        this.container.setOnClickListener(this);
        // A non-null background, outside touchability and the touch interceptor together let
        // onTouch receive ACTION_OUTSIDE events.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(this);
        this.setContentView(view);
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);

        // With no items the popup shows an empty frame: no adapter or buttons are wired, and
        // showAsDropDown skips its reset.
        if (this.items == null) {
            return;
        }

        if (this.selected == null) {
            this.selected = new ArrayList<>();
        }

        this.recyclerView = view.findViewById(R.id.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new ItemAdapter(activity, this.items);
        this.adapter.openLoadAnimation(1);
        this.recyclerView.setAdapter(this.adapter);
        // Tapping an item toggles its selection
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SelectItem item = (SelectItem) baseQuickAdapter.getItem(position);
                // contains and remove use equals, which SelectItem leaves as identity, so
                // preselected entries must be the same objects as those in items to show as
                // selected.
                if (MultiSelectPopup.this.selected.contains(item)) {
                    MultiSelectPopup.this.selected.remove(item);
                } else {
                    MultiSelectPopup.this.selected.add(item);
                }

                MultiSelectPopup.this.adapter.notifyDataSetChanged();
            }
        });
        this.clearButton = view.findViewById(R.id.clear_button);
        this.confirmButton = view.findViewById(R.id.confirm_button);
        this.clearButton.setOnClickListener(v -> onClear(v));
        this.confirmButton.setOnClickListener(v -> onConfirm(v));

    }

    /**
     * Only the working copy is emptied; the confirmed list stays as it was until Confirm.
     */
    private void onClear(View v) {
        this.selected.clear();
        this.adapter.notifyDataSetChanged();
    }

    private void onConfirm(View v) {
        // Without a listener, Confirm does nothing and the popup stays open.
        if (this.listener == null) {
            return;
        }

        // value is always null here. The listener receives a copy that this popup no longer edits.
        this.confirmed = new ArrayList<>(this.selected);
        listener.onSelected(null, this.confirmed);
        this.dismiss();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.container) {
            this.dismiss();
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // 4 is MotionEvent.ACTION_OUTSIDE
        if (event.getAction() == 4) {
            // The outside touch is consumed after dismissing; any other event returns false so
            // normal handling continues.
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike StringListPopup no status bar height is added: with heightPixels 1920 and anchor
     * bottom 400 the height is 1520.
     */
    public void showAsDropDown(View anchor) {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // Discards unconfirmed toggles by reloading the working list from the last confirmed one;
        // a null confirmed list leaves it empty.
        if (this.adapter != null) {
            this.selected.clear();
            if (this.confirmed != null) {
                this.selected.addAll(this.confirmed);
            }
            this.adapter.notifyDataSetChanged();
        }

        super.showAsDropDown(anchor);
    }


    public interface OnMultiSelectListener {
        void onSelected(String value, List<SelectItem> selected);
    }

    /**
     * Holds the value and label of one row; only the label is displayed.
     */
    public final static class SelectItem {
        public String value;
        public String label;

        public SelectItem(String value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    public class ItemAdapter extends BaseQuickAdapter<SelectItem, BaseViewHolder> {
        private Context context;

        public ItemAdapter(Context context, List<SelectItem> dataSource) {
            super(R.layout.item_multi_select, dataSource);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, SelectItem item) {
            TextView tv = (TextView) holder.getView(R.id.label);
            tv.setText(item.label);

            View btnSel = holder.getView(R.id.btnSelect);
            // The select marker follows membership in the working list and is refreshed whenever
            // notifyDataSetChanged runs.
            btnSel.setSelected(MultiSelectPopup.this.selected.contains(item));
        }
    }
}
