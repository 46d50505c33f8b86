/*
 * Holds a header view and a content view and moves both down together by a pull offset kept in a
 * PtrIndicator. dispatchTouchEvent sees every event; once a downward drag is allowed by
 * ScrollUtil.canRefresh, it cancels the children's gesture and shifts both views through movePos.
 * The status runs from INIT to PREPARE when the header first leaves zero, to LOADING when a
 * release lands past the refresh offset, to COMPLETE after refreshComplete(), and back to INIT
 * once the header is closed. Animations go through animateTo, and the UI handlers hear of each
 * status change and every position change.
 */
package com.drabetia.common.widget.pullToRefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import indicator.PtrIndicator;
import refresh.RefreshBeginListener;
import refresh.RefreshUIHandler;
import refresh.ScrollUtil;

/**
 * Pull-to-refresh container: a header above one content view. Pulling the content down while it
 * is at its top moves both; releasing past the refresh offset keeps the header shown and calls
 * the handler, and refreshComplete() moves it back.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** Finger distance per pixel the header moves. */
    private static final float RESISTANCE = 1.7f;
    /**
     * Close and open animation lengths, in milliseconds.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_HEADER = 300;

    private final PtrIndicator indicator = new PtrIndicator();
    /**
     * Each UI handler in the chain hears of prepare, begin, complete, reset and every position
     * change; ptrHandler alone is told to start loading.
     */
    private final ChainedPtrHandler uiHandlers = ChainedPtrHandler.create();
    private RefreshBeginListener ptrHandler;
    private View headerView;
    private View contentView;
    private byte status = PTR_STATUS_INIT;
    private boolean pullToRefresh = false;
    /**
     * underTouch tells the UI handlers whether a finger is down during a move; pulling marks a
     * gesture this layout has taken from its children.
     */
    private boolean underTouch;
    private boolean pulling;
    private float lastY;
    /**
     * The current open or close animation, cancelled before a new one starts and on detach.
     */
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(RefreshBeginListener handler) {
        ptrHandler = handler;
    }

    public void addUIHandler(RefreshUIHandler handler) {
        ChainedPtrHandler.addHandler(uiHandlers, handler);
    }

    public void setHeaderView(View header) {
        // Only a different header is removed, so setting the same view again keeps it in place.
        if (headerView != null && header != headerView) {
            removeView(headerView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Assigned before addView, so onViewAdded sees this child as the header and does not take
        // it for the content.
        headerView = header;
        if (header.getParent() != this) {
            addView(header);
        }
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        indicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    /**
     * True when the refresh starts while still pulling; this layout starts it on release.
     */
    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /**
     * Ends the refresh the handler was told of: the header closes and the UI handlers are reset.
     */
    public void refreshComplete() {
        // Ignored unless a refresh is running, so a second call, or a call after a short pull,
        // does nothing.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        uiHandlers.onUIRefreshComplete(this);
        animateTo(0, DURATION_TO_CLOSE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                continue;
            }
            // With no header set and more than one child, the first child becomes the header and a
            // later one the content (the last one, if there are several); a single child becomes
            // the content.
            if (headerView == null && getChildCount() > 1) {
                headerView = child;
            } else {
                contentView = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Covers a header set in code: the first other child added after it becomes the content.
        if (contentView == null && headerView != null && child != headerView) {
            contentView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size from the specs; the children are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            // The header height includes its margins; onLayout hides the header by this much above
            // the content.
            indicator.setHeaderHeight(headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            // The content always fills the padded area exactly, less its margins, whatever its own
            // params say.
            int width = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                    - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                    - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            contentView.measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applying the current pull offset here keeps a relayout during a pull or a refresh from
        // snapping the views back.
        int offset = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int headerLeft = left + lp.leftMargin;
            // The header sits just above the content's area: at offset 0 it lies wholly above the
            // top edge, and at an offset equal to its height it is fully shown.
            int headerTop = top + lp.topMargin + offset - indicator.getHeaderHeight();
            headerView.layout(headerLeft, headerTop, headerLeft + headerView.getMeasuredWidth(),
                    headerTop + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + offset;
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled, or without both views, events go to the children unchanged.
        if (!isEnabled() || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                underTouch = true;
                pulling = false;
                // The down event still reaches the children, but returning true keeps the rest of
                // the gesture coming to this layout even if no child took it.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header moves 1/RESISTANCE of the finger's distance: an 85 px drag moves it
                // 50 px.
                float offset = (e.getY() - lastY) / RESISTANCE;
                lastY = e.getY();
                // While loading, or while closing after completion, the header cannot be pulled,
                // and moves go to the children.
                if (status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offset > 0;
                boolean headerShown = indicator.getCurrentPos() > 0;
                // Takes the move when ScrollUtil.canRefresh allows a downward pull, or when the
                // finger pushes back up while the header still shows.
                if ((moveDown && ScrollUtil.canRefresh(this, contentView, headerView)) || (!moveDown && headerShown)) {
                    if (!pulling) {
                        pulling = true;
                        // On the first move taken, a copy of it as ACTION_CANCEL tells the
                        // children to drop the press or scroll they started.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int posBefore = indicator.getCurrentPos();
                    movePos(offset);
                    // movePos works in whole pixels, so part of each move can be lost; an
                    // unconsumed part under one pixel is given back to lastY so it counts in the
                    // next move. E.g. an offset of 0.6 at pos 10 moves nothing, and lastY goes
                    // back by 1.02. Larger leftovers, as when the header stops at 0, are dropped.
                    float unconsumed = offset - (indicator.getCurrentPos() - posBefore);
                    if (Math.abs(unconsumed) < 1) {
                        lastY -= unconsumed * RESISTANCE;
                    }
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                // A taken gesture ends here without reaching the children, which have already had
                // a cancel.
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void onRelease() {
        // Only a pull that started from idle, and so put the layout in PREPARE, is acted on.
        if (status != PTR_STATUS_PREPARE) {
            return;
        }
        // Past the refresh offset, the refresh starts and the header opens to its full height;
        // short of it, the header closes and resetIfClosed returns the status to INIT.
        if (indicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            uiHandlers.onUIRefreshBegin(this);
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
            animateTo(indicator.getHeaderHeight(), DURATION_TO_HEADER);
        } else {
            animateTo(0, DURATION_TO_CLOSE);
        }
    }

    private void movePos(float delta) {
        // Positions never go below 0, and the float is truncated to a whole pixel; e.g. pos 20
        // with a delta of -25.5 gives 0 and a change of -20.
        int to = Math.max(0, (int) (indicator.getCurrentPos() + delta));
        int change = to - indicator.getCurrentPos();
        if (change == 0) {
            return;
        }
        indicator.setCurrentPos(to);
        // When the indicator's last position was 0 and the new one is above it, an idle layout
        // enters PREPARE and the handlers are told.
        if (status == PTR_STATUS_INIT && indicator.getLastPos() == 0 && to > 0) {
            status = PTR_STATUS_PREPARE;
            uiHandlers.onUIRefreshPrepare(this);
        }
        // Shifts both views by the change instead of laying them out again; onLayout uses the same
        // position, so the two agree.
        headerView.offsetTopAndBottom(change);
        contentView.offsetTopAndBottom(change);
        invalidate();
        // underTouch tells the handlers whether a finger or an animation made the move.
        uiHandlers.onUIPositionChange(this, underTouch, status, indicator);
    }

    /**
     * Once the header is closed again after a pull or a finished refresh, the UI handlers reset.
     */
    private void resetIfClosed() {
        // A refresh that is still LOADING is not reset even at 0; only a pull or a finished
        // refresh returns to INIT.
        if (indicator.getCurrentPos() == 0 && (status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE)) {
            status = PTR_STATUS_INIT;
            uiHandlers.onUIReset(this);
        }
    }

    private void animateTo(final int to, int duration) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Already at the target: no animation runs, so the reset its end would do happens here.
        if (indicator.getCurrentPos() == to) {
            resetIfClosed();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(indicator.getCurrentPos(), to);
        animator.setDuration(duration);
        // Turns each absolute animated value into a delta for movePos.
        animator.addUpdateListener(animation -> movePos((int) animation.getAnimatedValue() - indicator.getCurrentPos()));
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also calls onAnimationEnd; this flag keeps a replaced or detached animation
            // from snapping to its target and resetting.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Snaps exactly to the target in case the last frame fell short, then resets
                    // if the header is closed.
                    movePos(to - indicator.getCurrentPos());
                    resetIfClosed();
                }
            }
        });
        scroller = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the views moving once detached; the cancelled flag then skips the end step.
        if (scroller != null) {
            scroller.cancel();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView converts other params through generateLayoutParams, so the MarginLayoutParams
        // casts for the header and the content hold.
        return p instanceof MarginLayoutParams;
    }
}
