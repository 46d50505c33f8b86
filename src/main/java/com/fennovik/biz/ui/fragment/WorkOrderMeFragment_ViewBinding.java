/*
 * Finds the order-type tab, the status tab and the search-clear button in the root view. Debounced
 * clicks on each go to the fragment's single onClick, which receives the clicked view so it can
 * tell them apart. No view is stored on the fragment, so the binding keeps its own references to
 * detach all three listeners in unbind. unbind clears the target first, so a repeat call throws
 * IllegalStateException.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class WorkOrderMeFragment_ViewBinding implements Unbinder {
    private com.fennovik.biz.ui.fragment.WorkOrderMeFragment target;

    /**
     * firstClickView, secondClickView and thirdClickView hold the order-type tab, the status tab
     * and the clear button, in the order the constructor looks them up.
     */
    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    public WorkOrderMeFragment_ViewBinding(final com.fennovik.biz.ui.fragment.WorkOrderMeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tabOrderTypeTV, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabStatusTV, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topSearchClearBtn, "method 'onClick'");
        thirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;
    }
}
