/*
 * Wires five views of MemberSearchActivity, found by the ids left_back, return_layout,
 * reload_layout, search_choose and clear_search, to the activity's single onClick, and detaches
 * them in unbind. Each view is stored in its own field only so unbind can reach it again. The
 * activity gets no view fields from this binding, so it must tell the taps apart by id.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class MemberSearchActivity_ViewBinding implements Unbinder {
    private MemberSearchActivity target;
    private View viewLeftBack;
    private View viewSearchCancel;
    private View viewSearchTimeBt;
    private View viewSearchMemberBt;
    private View viewCheckbox;

    public MemberSearchActivity_ViewBinding(final MemberSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source, so a layout lacking any of the five
        // views fails when the binding is built. The listeners debounce rapid repeated taps before
        // forwarding to onClick.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_layout, "method 'onClick'");
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reload_layout, "method 'onClick'");
        viewSearchTimeBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_choose, "method 'onClick'");
        viewSearchMemberBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_search, "method 'onClick'");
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
        // Unbinding twice throws, and nulling target first marks the binding as spent. Listeners
        // and field references are then cleared in the same order they were set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchTimeBt.setOnClickListener(null);
        viewSearchTimeBt = null;
        viewSearchMemberBt.setOnClickListener(null);
        viewSearchMemberBt = null;
        viewCheckbox.setOnClickListener(null);
        viewCheckbox = null;
    }
}
