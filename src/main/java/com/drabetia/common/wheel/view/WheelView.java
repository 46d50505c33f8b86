/*
 * Draws a vertical picker, measured five rows tall where the parent allows, whose items come from
 * a WheelArrayAdapter; the item on the middle row is the chosen one. A single scroll offset,
 * scrollY, places every row. Touch events change it while dragging, then settleTo animates it to a
 * whole row, and onSettled turns that row into an item index, resets the offset and tells the
 * listener if the index changed. setCurrentItem jumps straight to an index without telling the
 * listener. With cyclic on, row numbers wrap round the item count; with it off, the offset is
 * clamped between the first and last item.
 */
package com.drabetia.common.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import wheel.WheelArrayAdapter;

/**
 * A vertical picker wheel: the item on the middle row is the chosen one. Dragging or flinging
 * scrolls the items and they settle on a row; tapping a row above or below brings it to the
 * middle. When the middle item changes this way the listener is told its index.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows shown at the measured height; onDraw also draws one extra row past each end, so rows
     * sliding in during a scroll are not blank.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private WheelArrayAdapter<?> adapter;
    private boolean cyclic = true;
    /**
     * Index last set or reported; onSettled compares against it, so the listener hears only of
     * changes.
     */
    private int selectedIndex;
    /** Distance scrolled in pixels: item i is on the middle row at i * itemHeight. */
    private float scrollY;
    /**
     * downY is where the press began, for the touch-slop test; lastY is the previous event's y, so
     * each move scrolls by its own delta only.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    /**
     * Running settle animation, cancelled by a new press or by setCurrentItem so it cannot move
     * the wheel afterwards.
     */
    private ValueAnimator settler;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#AAAAAA"));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelArrayAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the current index if the new adapter still has it, otherwise the last item; with
        // no items it falls to 0. E.g. index 7 with a 5-item adapter becomes min(7, 4) = 4.
        setCurrentItem(Math.min(selectedIndex, Math.max(0, count() - 1)));
    }

    public void setCurrentItem(int index) {
        // Cancelling first stops a running settle from overwriting this index when it ends; no
        // listener call is made here.
        if (settler != null) {
            settler.cancel();
        }
        selectedIndex = index;
        scrollY = index * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item index for a row number, or -1 past the ends of a wheel that does not wrap. */
    private int indexOf(int row) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // Wraps negative rows too: with 5 items, row -1 gives ((-1 % 5) + 5) % 5 = 4, and row
            // 7 gives 2.
            return ((row % count) + count) % count;
        }
        return row >= 0 && row < count ? row : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count() == 0) {
            return;
        }
        // The row nearest the middle gets the dark paint; e.g. with itemHeight 40 and scrollY 100,
        // round(2.5) = 3.
        int middleRow = Math.round(scrollY / itemHeight);
        // Moves the baseline by half of ascent plus descent, so each label is centred vertically
        // on its row's y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
        for (int row = middleRow - VISIBLE_ITEMS / 2 - 1; row <= middleRow + VISIBLE_ITEMS / 2 + 1; row++) {
            int index = indexOf(row);
            if (index < 0) {
                continue;
            }
            // Rows lie itemHeight apart and are shifted up by the scroll, so the row whose row *
            // itemHeight equals scrollY sits exactly on centerY.
            float y = centerY + row * itemHeight - scrollY;
            Paint paint = row == middleRow ? centerPaint : textPaint;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items the wheel returns false, so it does not take the gesture.
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settler != null) {
                    settler.cancel();
                }
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture once the wheel has the
                    // press.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves shorter than the touch slop are not scrolls, so a tap does not shift the
                // wheel before ACTION_UP treats it as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down lowers scrollY, bringing earlier items to the middle.
                    scrollY = clamp(scrollY - (event.getY() - lastY));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    // Velocity comes out in pixels per second; e.g. an upward fling of -1200 gives
                    // a target of scrollY + 200, five rows on at itemHeight 40.
                    velocityTracker.computeCurrentVelocity(1000);
                    // a fling carries on for about a sixth of a second at its release speed
                    target = scrollY - velocityTracker.getYVelocity() / 6f;
                } else {
                    // A tap scrolls by its distance from the middle: tapping 80 pixels below the
                    // centre with itemHeight 40 moves two rows on, while a tap inside the middle
                    // row rounds back to the same row.
                    target = scrollY + (event.getY() - getHeight() / 2f);
                }
                settleTo(Math.round(clamp(target) / itemHeight));
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest row and does not continue as a fling.
                settleTo(Math.round(scrollY / itemHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private float clamp(float value) {
        if (cyclic) {
            return value;
        }
        // Limits a non-wrapping wheel to offsets from row 0 to row count - 1.
        return Math.max(0, Math.min(value, (count() - 1) * itemHeight));
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(final int row) {
        // Animates from wherever scrollY is to the row's exact offset over 200 ms.
        settler = ValueAnimator.ofFloat(scrollY, row * itemHeight);
        settler.setDuration(200);
        settler.addUpdateListener(animation -> {
            scrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        settler.addListener(new AnimatorListenerAdapter() {
            // cancel() also triggers onAnimationEnd, so this flag keeps a cancelled settle from
            // selecting its row.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onSettled(row);
                }
            }
        });
        settler.start();
    }

    private void onSettled(int row) {
        int index = indexOf(row);
        // a wrapping wheel keeps its scroll small so the row numbers stay near the items
        scrollY = index * itemHeight;
        invalidate();
        // Settling back on the same item stays silent; only a real change reaches the listener.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
