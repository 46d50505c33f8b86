/*
 * Shows one equal-width TextView per title inside a rounded blue border and keeps one of them
 * current. setTabData rebuilds the tabs and keeps the current index if it still fits. A tap on a
 * tab, like an outside call, goes through setCurrentTab, which repaints every tab and tells the
 * listener whether the tab was newly selected or chosen again.
 */
package com.drabetia.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import tabs.TabSelectListener;

/**
 * A row of segments, one of them current. Tapping a segment, or setting the current one, makes it
 * current and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    /**
     * One colour serves for the border, the current tab's background and the other tabs' text.
     */
    private static final int COLOR = Color.parseColor("#2C7CF6");

    private int currentTab;
    private TabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), COLOR);
        border.setCornerRadius(dp(4));
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(6), dp(12), dp(6));
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 splits the row equally between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An index past the end of the new tabs falls back to 0; no listener call is made.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored, including any call while there are no tabs.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        boolean reselected = position == currentTab;
        currentTab = position;
        updateTabs();
        if (listener != null) {
            // Tapping the current tab again reports a reselection instead of a selection.
            if (reselected) {
                listener.onTabReselected(position);
            } else {
                listener.onTabSelected(position);
            }
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on the children being the TextViews that setTabData adds.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : COLOR);
            tab.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
