/*
 * Attaches click handlers to the back button and the top-right control of a
 * ReservationServerActivity layout, and both forward to the activity's onClick. No views are
 * stored on the activity. unbind detaches the handlers and can run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class ReservationServerActivity_ViewBinding implements Unbinder {
    private ReservationServerActivity target;
    private View viewBack;
    private View viewActionBarEdit;

    public ReservationServerActivity_ViewBinding(ReservationServerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view is kept in viewActionBarEdit only so that unbind can find it again and clear
        // its listener.
        view = Utils.findRequiredView(source, R.id.top_right_op, "method 'onClick'");
        viewActionBarEdit = view;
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

        // Clearing the listeners drops the anonymous handlers, which hold the activity through
        // target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewActionBarEdit.setOnClickListener(null);
        viewActionBarEdit = null;
    }
}
