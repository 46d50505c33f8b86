/*
 * Supplies one TextView per string for a list. The constructor turns the align word into a gravity
 * once. getView styles a row (padding, size, colour, gravity) only when the list has no recycled
 * row to offer, then sets the row's text.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of text for a drop-down list; align is "left", "middle" or "right".
 */
public class PopupListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items;
    private final int gravity;

    public PopupListAdapter(Context context, ArrayList<String> items, String align) {
        this.context = context;
        // A null list is read as empty, so getCount gives 0 instead of failing.
        this.items = items == null ? new ArrayList<>() : items;
        if ("left".equals(align)) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("right".equals(align)) {
            gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else {
            // Any other word, including null or "middle", centres the text both ways.
            gravity = Gravity.CENTER;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews for the list to recycle.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 12 dp in pixels for this screen: at density 3 this is 36.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(gravity);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs for new and recycled rows alike, so a reused row never keeps an earlier item's
        // text.
        row.setText(getItem(position));
        return row;
    }
}
