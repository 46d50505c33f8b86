/*
 * Builds a popup holding a ListView of the given strings, rendered by PopupListAdapter with the
 * given alignment. A tap is forwarded to the listener when there is one, and then the popup
 * closes.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A drop-down list of years; picking one tells the listener and closes the list.
 */
public class YearPopupWindow extends PopupWindow {

    public YearPopupWindow(Activity activity, AdapterView.OnItemClickListener listener,
                           ArrayList<String> years, String align) {
        super(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new PopupListAdapter(activity, years, align));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            // Runs even with no listener, so any tap closes the list.
            dismiss();
        });
        setContentView(list);
        // Fixed 120 dp width, 360 pixels at density 3. The height follows the rows.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, activity.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back, as well as touches.
        setFocusable(true);
    }
}
