/*
 * Draws one equal-width cell per StepItem, with an icon centred at the top of each cell, the
 * step's name centred beneath it, and connectors drawn between neighbouring icons. State 1 picks
 * the complete icon, 0 the attention icon and any other state the default icon. State -1 picks the
 * uncompleted line and text colours, and every other state the completed ones. Each setter stores
 * its value and asks for a redraw. Text size changes also re-measure, because the height is built
 * from padding, icon, gap and text height.
 */
package com.fennovik.biz.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import step.StepItem;

/**
 * Steps spread evenly across the width: each an icon for its state (done, current, not reached)
 * with its title below, joined by lines that take the done colour up to the last reached step.
 */
public class HorizontalStepView extends View {

    private final List<StepItem> steps = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 18dp converted to pixels once at construction, e.g. 36 pixels at density 2.
     */
    private final int iconSize;
    private final int gap;
    private int completedLineColor = Color.WHITE;
    private int uncompletedLineColor = Color.parseColor("#CCCCCC");
    private int completedTextColor = Color.parseColor("#333333");
    private int uncompletedTextColor = Color.parseColor("#999999");
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = dp(18);
        gap = dp(6);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(12);
    }

    /**
     * The items are copied into the view's own list, so later changes to the caller's list are not
     * drawn.
     */
    public HorizontalStepView setStepItems(List<StepItem> items) {
        steps.clear();
        steps.addAll(items);
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setSteps(List<StepItem> items) {
        return setStepItems(items);
    }

    /** Title size in sp. */
    public HorizontalStepView setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setStepSize(int sp) {
        return setTextSize(sp);
    }

    public HorizontalStepView setCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setCompletedColor(int color) {
        return setCompletedLineColor(color);
    }

    public HorizontalStepView setUncompletedLineColor(int color) {
        uncompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setLineColor(int color) {
        return setUncompletedLineColor(color);
    }

    public HorizontalStepView setCompletedTextColor(int color) {
        completedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setActiveColor(int color) {
        return setCompletedTextColor(color);
    }

    public HorizontalStepView setUncompletedTextColor(int color) {
        uncompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setInactiveColor(int color) {
        return setUncompletedTextColor(color);
    }

    public HorizontalStepView setCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setActiveIcon(Drawable icon) {
        return setAttentionIcon(icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Text height is descent minus ascent, rounded up; resolveSize lets an exact or at-most
        // spec from the parent override the total.
        int height = getPaddingTop() + iconSize + gap + (int) Math.ceil(fm.descent - fm.ascent) + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        // For example, 300 inner pixels and 3 steps give 100-pixel cells with centres at 50, 150
        // and 250.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float iconCenterY = getPaddingTop() + iconSize / 2f;
        // Connectors are drawn before icons so the icons cover their ends. Each spans from the
        // right edge of icon i to the left edge of icon i + 1; e.g. 36-pixel icons in 100-pixel
        // cells give 68 to 132 for the first.
        for (int i = 0; i < count - 1; i++) {
            float startX = getPaddingLeft() + cellWidth * (i + 0.5f) + iconSize / 2f;
            float endX = getPaddingLeft() + cellWidth * (i + 1.5f) - iconSize / 2f;
            // A connector takes its colour from the step it leads into: it is uncompleted only
            // when that next step's state is -1.
            linePaint.setColor(steps.get(i + 1).getState() == -1 ? uncompletedLineColor : completedLineColor);
            canvas.drawLine(startX, iconCenterY, endX, iconCenterY, linePaint);
        }
        // The ascent is negative, so subtracting it sets the baseline one ascent below the gap,
        // putting the top of the text just under it.
        float textBaseline = getPaddingTop() + iconSize + gap - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            StepItem step = steps.get(i);
            float centerX = getPaddingLeft() + cellWidth * (i + 0.5f);
            Drawable icon = step.getState() == 1 ? completeIcon : step.getState() == 0 ? attentionIcon : defaultIcon;
            // Without the drawable for its state, the step gets a filled circle of icon size in
            // its line colour instead.
            if (icon != null) {
                icon.setBounds((int) (centerX - iconSize / 2f), getPaddingTop(), (int) (centerX + iconSize / 2f), getPaddingTop() + iconSize);
                icon.draw(canvas);
            } else {
                linePaint.setColor(step.getState() == -1 ? uncompletedLineColor : completedLineColor);
                canvas.drawCircle(centerX, iconCenterY, iconSize / 2f, linePaint);
            }
            textPaint.setColor(step.getState() == -1 ? uncompletedTextColor : completedTextColor);
            // A null name draws as an empty string.
            canvas.drawText(step.getName() == null ? "" : step.getName(), centerX, textBaseline, textPaint);
        }
    }

    /**
     * The cast drops any fraction, e.g. 6dp at density 1.5 gives 9 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
