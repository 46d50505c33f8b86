package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

public final class WorkOrderMeFragment_ViewBinding implements Unbinder {
    private com.fennovik.biz.ui.fragment.WorkOrderMeFragment target;

    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    public WorkOrderMeFragment_ViewBinding(final com.fennovik.biz.ui.fragment.WorkOrderMeFragment target, View source) {
        this.target = target;

        View view;
        view = c_2.b(source, 2131298121, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, 2131298124, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = c_2.b(source, 2131298227, "method 'onClick'");
        thirdClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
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
