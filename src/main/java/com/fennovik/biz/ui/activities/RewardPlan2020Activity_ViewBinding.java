/*
 * Butter Knife binding for RewardPlan2020Activity that wires only clicks: the back icon layout and
 * the right icon layout both forward to the activity's onClick through debounced listeners. unbind
 * removes both listeners and throws if it is called again.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class RewardPlan2020Activity_ViewBinding implements Unbinder {


    private RewardPlan2020Activity target;
    
    private View viewBack;

    /**
     * Holds the right icon layout view, so unbind can clear its listener.
     */
    private View viewErrorLayout;



    public RewardPlan2020Activity_ViewBinding(final RewardPlan2020Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.icon_back_layout, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_right_layout, "method 'onClick'");
        viewErrorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RewardPlan2020Activity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewErrorLayout.setOnClickListener(null);
        viewErrorLayout = null;

    }
}
