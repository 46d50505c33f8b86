// Stand-in for UltraViewPager (banner pager widget): a ViewPager wrapper that can loop its pages endlessly,
// turn them automatically and show a row of page dots.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode { HORIZONTAL }

    public enum Orientation { HORIZONTAL }

    /** Pages offered per real page while looping, so the user can swipe far either way. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager pager;
    private PagerAdapter pagerAdapter;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    private boolean infiniteLoop;
    private int autoScrollMillis;
    private UltraViewPagerIndicator dots;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = loopAdapter.getCount();
            if (count > 1) {
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next < count ? next : 0, next < count);
            }
            postDelayed(this, autoScrollMillis);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (dots != null) {
                    dots.setCurrent(realPosition(position));
                }
            }
        });
    }

    /** Pages turn horizontally (the only mode). */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.unregisterDataSetObserver(loopAdapter.observer);
        }
        this.pagerAdapter = pagerAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(loopAdapter.observer);
        }
        pager.setAdapter(pagerAdapter == null ? null : loopAdapter);
        resetPosition(0);
    }

    public PagerAdapter getAdapter() {
        return pagerAdapter;
    }

    /** Looping: swiping past the last page shows the first again, and back from the first shows the last. */
    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop == infiniteLoop) {
            return;
        }
        int current = realPosition(pager.getCurrentItem());
        this.infiniteLoop = infiniteLoop;
        loopAdapter.notifyDataSetChanged();
        resetPosition(current);
    }

    /** Turns to the next page every intervalMillis. */
    public void setAutoScroll(int intervalMillis) {
        autoScrollMillis = intervalMillis;
        removeCallbacks(turnPage);
        if (intervalMillis > 0) {
            postDelayed(turnPage, intervalMillis);
        }
    }

    /** Adds the page dots at the bottom centre. */
    public void initIndicator() {
        if (dots == null) {
            dots = new UltraViewPagerIndicator(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            addView(dots, params);
            updateIndicator();
        }
    }

    public UltraViewPagerIndicator getIndicator() {
        return dots;
    }

    private void resetPosition(int realPosition) {
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        if (count > 0) {
            int start = looping() ? count * (LOOP_ROUNDS / 2) : 0;
            pager.setCurrentItem(start + Math.min(realPosition, count - 1), false);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (dots != null) {
            dots.setPages(pagerAdapter == null ? 0 : pagerAdapter.getCount(), realPosition(pager.getCurrentItem()));
        }
    }

    private boolean looping() {
        return infiniteLoop && pagerAdapter != null && pagerAdapter.getCount() > 1;
    }

    private int realPosition(int position) {
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pages hold still while a finger is on them.
        if (autoScrollMillis > 0) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, autoScrollMillis);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollMillis > 0) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, autoScrollMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /** Offers the caller's pages, repeated LOOP_ROUNDS times while looping. */
    private class LoopAdapter extends PagerAdapter {
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                updateIndicator();
            }
        };

        @Override
        public int getCount() {
            int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            return looping() ? count * LOOP_ROUNDS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pagerAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pagerAdapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pagerAdapter.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            pagerAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            pagerAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
