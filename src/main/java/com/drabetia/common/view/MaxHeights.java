package com.drabetia.common.view;

import android.view.View;

/**
 * Height measure specs capped at a maximum, for the lists that must not outgrow their screen.
 */
final class MaxHeights {

    private MaxHeights() {
    }

    static int limit(int heightSpec, int maxHeight) {
        int size = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            return View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        return heightSpec;
    }
}
