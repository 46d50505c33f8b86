/*
 * Builds one vertical cell per TabItem, a 24dp ImageView above a 12sp title, with the bar's width
 * shared equally. setTabData rebuilds every cell and keeps the current index while it still fits,
 * without calling the listener; taps and setCurrentTab repaint all cells through updateTabs and
 * then call the listener. updateTabs relies on the child views and the tabs list having the same
 * order and count, which setTabData keeps.
 */
package com.drabetia.common.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tablayout.OnTabSelectListener;

/**
 * A bottom bar of tabs, each an icon over a title; the current tab shows its selected icon.
 * Tapping a tab, or setting the current one, makes it current and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#2C7CF6");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<TabItem> tabs = new ArrayList<>();
    /**
     * Index into tabs of the current tab; starts at 0.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends TabItem> items) {
        tabs.clear();
        tabs.addAll(items);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(new ImageView(getContext()), new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 gives each cell an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An old index past the end of a shorter list would mark no tab as current, so it falls
        // back to the first.
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored without telling the listener; with no tabs every
        // position is.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // Choosing the current tab again calls onTabReselect instead of onTabSelect, so the
        // listener can tell a repeat tap from a change.
        boolean reselected = position == currentTab;
        currentTab = position;
        updateTabs();
        if (listener != null) {
            if (reselected) {
                listener.onTabReselect(position);
            } else {
                listener.onTabSelect(position);
            }
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            TabItem item = tabs.get(i);
            int icon = selected ? item.getTabSelectedIcon() : item.getTabUnselectedIcon();
            // An icon id of 0 means none; the image then keeps whatever it showed before.
            if (icon != 0) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icon);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setSelected(selected);
        }
    }
}
