/*
 * Draws one bar per slot, with at least 12 slots. Each slot gets an equal share of the width with
 * equal gaps between, and each bar's height is value/max of the area above a 20dp label strip. A
 * touch-up over a slot marks it selected, redraws it in the selection paint and reports its index
 * to the listener. New data clears the selection.
 */
package com.fennovik.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A column chart, by default of 12 bars (the months): each bar's height is its value over the
 * given maximum, with its label below. Tapping a bar selects it (drawn darker) and tells the
 * listener its index.
 */
public class BarChartView extends View {

    public interface OnBarSelectedListener {
        void onBarSelected(int index);
    }

    private static final int DEFAULT_BAR_COUNT = 12;

    /** Gap left of each bar, and right of the last one, in pixels. */
    public final int BAR_SIDE_MARGIN;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textAreaHeight;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<Double> dataList = new ArrayList<>();
    private double maxValue;
    /**
     * -1 means no bar is selected.
     */
    private int selectedIndex = -1;
    private OnBarSelectedListener listener;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BAR_SIDE_MARGIN = dp(8);
        textAreaHeight = dp(20);
        barPaint.setColor(Color.parseColor("#9EC5FE"));
        selectedPaint.setColor(Color.parseColor("#2C7CF6"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setListener(OnBarSelectedListener listener) {
        this.listener = listener;
    }

    public void setBottomTextList(ArrayList<String> labels) {
        // A null list is kept as an empty one, so drawing never has to check for null.
        bottomTextList = labels == null ? new ArrayList<>() : labels;
        invalidate();
    }

    /** Values of the bars; a bar reaches the top of the chart at max. */
    public void setDataList(ArrayList<Double> values, double max) {
        dataList = values == null ? new ArrayList<>() : values;
        maxValue = max;
        selectedIndex = -1;
        invalidate();
    }

    private int barCount() {
        // There are never fewer than 12 slots. 15 values or 15 labels give 15 slots, and the
        // longer list sets the count.
        return Math.max(DEFAULT_BAR_COUNT, Math.max(dataList.size(), bottomTextList.size()));
    }

    public int getBarWidth() {
        int count = barCount();
        // Example: a width of 1000px, a gap of 16px and 12 slots give (1000 − 16×13) / 12 = 66px
        // per bar. A view too narrow for the gaps gives 0.
        return Math.max(0, (getWidth() - BAR_SIDE_MARGIN * (count + 1)) / count);
    }

    private int barLeft(int index) {
        // In that example, bar 0 starts at 16 and bar 1 at 16×2 + 66 = 98.
        return BAR_SIDE_MARGIN * (index + 1) + getBarWidth() * index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 160dp unless the parent fixes it or caps it lower.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(dp(160), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int barWidth = getBarWidth();
        int chartBottom = getHeight() - textAreaHeight;
        for (int i = 0; i < barCount(); i++) {
            int left = barLeft(i);
            // Bars are drawn only when max is above zero, which also avoids dividing by zero. A
            // null value draws as 0.
            if (i < dataList.size() && maxValue > 0) {
                double value = dataList.get(i) == null ? 0 : dataList.get(i);
                // Values above max are cut to max. For example, a chartBottom of 300, a value of
                // 50 and a max of 200 give a top of 225, a quarter of the height.
                float top = (float) (chartBottom - chartBottom * Math.min(value, maxValue) / maxValue);
                canvas.drawRect(left, top, left + barWidth, chartBottom, i == selectedIndex ? selectedPaint : barPaint);
            }
            if (i < bottomTextList.size()) {
                canvas.drawText(bottomTextList.get(i), left + barWidth / 2f, getHeight() - dp(5), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the ACTION_UP that selects
        // a bar.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX());
            if (index >= 0) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onBarSelected(index);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The bar under x, counting the gap left of each bar as part of it; -1 right of the last. */
    private int indexAt(float x) {
        int step = BAR_SIDE_MARGIN + getBarWidth();
        if (step <= 0 || x < 0) {
            return -1;
        }
        // With the 82px step from the example above, x 90 gives bar 1. x 990 gives 12, which is
        // past the last of 12 slots, so the result is -1.
        int index = (int) (x / step);
        return index < barCount() ? index : -1;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
