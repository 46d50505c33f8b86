// Stand-in for UltraViewPager (banner pager widget): its page indicator, a row of dots with the current page's
// dot filled.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class UltraViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int pages;
    private int current;

    public UltraViewPagerIndicator(Context context) {
        super(context);
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /** The dots run horizontally (the only orientation). */
    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        return this;
    }

    /** The dots' radius in pixels. */
    public UltraViewPagerIndicator g(int radiusPx) {
        radius = radiusPx;
        requestLayout();
        invalidate();
        return this;
    }

    void setPages(int pages, int current) {
        this.pages = pages;
        this.current = current;
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pages <= 1 ? 0 : pages * radius * 2 + (pages - 1) * radius * 2;
        setMeasuredDimension(width, pages <= 1 ? 0 : radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages <= 1) {
            return;
        }
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(radius + i * radius * 4, radius, radius, paint);
        }
    }
}
