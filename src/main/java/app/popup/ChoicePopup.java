/*
 * Shows a full-width popup that lists strings in a single-choice ListView and reports the tapped
 * index to a listener. The constructor inflates the layout and wires item clicks and touch
 * dismissal, but the adapter is built only on the first show(), so the items are bound then.
 * showAsDropDown sets the height from the anchor's bottom edge down to the screen bottom, plus
 * extra, on API 24 and up.
 */
package app.popup;

import com.fennovik.biz.R;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.adapter.SelectableStringAdapter;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

public class ChoicePopup extends PopupWindow {

    private Context context;
    private ArrayList<String> items;
    private OnIndexSelectedListener listener;
    private boolean firstShow = true;
    private SelectableStringAdapter adapter;
    private LinearLayout container;
    private String title;
    private View contentView;
    private LayoutInflater inflater = null;

    private ListView listView;

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    public ChoicePopup(Context context, OnIndexSelectedListener listener,
                       ArrayList<String> items, String title) {
        inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.spinner_choice, null);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.title = title;
        setContentView(contentView);
        // -1 is MATCH_PARENT for both sides, so below API 24 the popup keeps the full-screen
        // height.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.CustomPopWindowStyle);
        // An alpha of 0x58 over black gives the translucent backdrop behind the list.
        ColorDrawable dw = new ColorDrawable(0x58000000);
        setBackgroundDrawable(dw);


        listView = (ListView) contentView
                .findViewById(R.id.spinner_choice_list);
        container = (LinearLayout) contentView
                .findViewById(R.id.spinner_choice_list_container);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection is marked and redrawn before the listener runs; the popup is not
                // dismissed here, so the caller decides whether to close it.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                listener.onIndexSelected(i);
            }
        });

        // Dismiss when a touch ends outside the list container
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release below the container's bottom or outside its left and right edges
                // dismisses; with left 0, right 1080 and bottom 800, an ACTION_UP at y 900 closes
                // the popup, one at y 500 inside that span does not.
                if (container != null) {
                    int b = container.getBottom();
                    int l = container.getLeft();
                    int r = container.getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > b || x < l || x > r) {
                            dismiss();
                        }
                    }
                }
                // Every touch is consumed, whether or not it dismissed the popup.
                return true;
            }
        });
    }

    public void show(View anchorView) {
        // The adapter is made once; later shows reuse it, so the selection marked on earlier taps
        // stays in place.
        if (firstShow) {
            firstShow = false;
            adapter = new SelectableStringAdapter(context, items, title, listener);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);
        }
        showAsDropDown(anchorView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Same sizing as StringListPopup, and applied only from API 24 (N). The height runs
            // from the anchor's bottom edge to the screen bottom plus the status bar height and 5 px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom
                    + StatusBarUtils.getStatusBarHeight(anchor.getContext()) + 5;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
