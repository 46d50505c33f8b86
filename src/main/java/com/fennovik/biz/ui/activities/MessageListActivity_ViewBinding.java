/*
 * The constructor finds the views with ids common_back and viewReloadBtn and stores them for
 * later. It gives each a debouncing listener that forwards to target.onClick, and unbind detaches
 * both and drops every reference.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Binds the back button and the reload button of MessageListActivity to its shared onClick.
 */
public final class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;
    private View viewLeftBack;
    private View viewCheckbox;

    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        View view;
        // A lookup throws if its id is absent from source, so both views must exist in the layout
        // bound to MessageListActivity.
        view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewReloadBtn, "method 'onClick'");
        viewCheckbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewCheckbox.setOnClickListener(null);
        viewCheckbox = null;
    }
}
