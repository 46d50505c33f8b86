/*
 * Backs a list of plain strings where the entry equal to selectedItem is drawn in a distinct
 * colour with its icon selected. getView compares each row with selectedItem; when they match, it
 * records that row in checkedStates and selectedPosition. setSelectedPosition moves the selection
 * by index, rewrites selectedItem and asks the list to redraw, so the next getView pass highlights
 * the new row.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovik.biz.R;

import java.util.ArrayList;

import app.popup.ChoicePopup;

public class SelectableStringAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    private String selectedItem;

    private SparseBooleanArray checkedStates;
    private LayoutInflater inflater;
    /**
     * Starts at 0 before any row is bound, so setSelectedPosition(0) returns early until getView
     * or an earlier call has moved it.
     */
    private int selectedPosition = 0;

    public SelectableStringAdapter(Context context, ArrayList<String> items, String selectedItem, ChoicePopup.OnIndexSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        inflater = LayoutInflater.from(context);
        checkedStates = new SparseBooleanArray(items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        return items.get(i);
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, android.view.View view, android.view.ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A view is inflated and its ViewHolder stored as the tag only when the list passes none;
        // recycled views reuse the cached holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.selectable_item_string_list, null);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            holder.text = (TextView) view.findViewById(R.id.text);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String item = getItem(i);
        // A null selectedItem matches no row, so every row gets the plain colour.
        if (item != null && item.equals(selectedItem)) {
            holder.text.setTextColor(0xffec6868);
            holder.icon.setSelected(true);
            checkedStates.put(i, true);
            selectedPosition = i;
        } else {
            holder.text.setTextColor(0xff9b9b9b);
            holder.icon.setSelected(false);
        }
        holder.text.setText(item);

        return view;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        checkedStates.put(position, true);
        checkedStates.put(selectedPosition, false);
        // An index outside 0 to size-1 clears selectedItem to null, so no row is highlighted on
        // the next redraw.
        selectedItem = position >= 0 && position < items.size() ? items.get(position) : null;
        notifyDataSetChanged();
        selectedPosition = position;
    }

    private class ViewHolder {

        RelativeLayout container;
        TextView text;
        ImageView icon;

    }
}
