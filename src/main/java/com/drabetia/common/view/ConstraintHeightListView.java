package com.drabetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that grows with its rows up to 40% of the screen height, then scrolls; it suits a
 * drop-down whose window wraps its content.
 */
public class ConstraintHeightListView extends ListView {

    public ConstraintHeightListView(Context context) {
        super(context);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.4f);
        super.onMeasure(widthMeasureSpec, MaxHeights.limit(heightMeasureSpec, maxHeight));
    }
}
