/*
 * A horizontal, determinate ProgressBar that stays hidden until start() animates it from 0 towards
 * 90% over 4 seconds. complete() runs it from wherever it got to up to the maximum in 200 ms, then
 * hides it. Each call cancels the running animation first, and detaching from the window cancels
 * it too.
 */
package com.fennovik.biz.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * A thin page-loading bar: start() shows it and creeps towards 90% while the page loads;
 * complete() runs it to the end and hides it.
 */
public class CoolIndicator extends ProgressBar {

    private ObjectAnimator animator;

    public CoolIndicator(Context context) {
        this(context, null);
    }

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setVisibility(GONE);
    }

    public void start() {
        cancelAnimation();
        setVisibility(VISIBLE);
        setProgress(0);
        // With ProgressBar's default max of 100, the target is 90. The decelerating curve makes
        // the bar slow down as it nears that value.
        animator = ObjectAnimator.ofInt(this, "progress", 0, getMax() * 9 / 10);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void complete() {
        cancelAnimation();
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), getMax());
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also calls onAnimationEnd. This flag keeps a cancelled run, for example one
            // replaced by a second complete(), from hiding the bar.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
