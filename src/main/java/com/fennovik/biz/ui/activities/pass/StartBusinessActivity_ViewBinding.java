/*
 * Binds the activity's views: the constructor looks up nine views in source and stores them in the
 * activity's fields. It also puts click listeners on close and commit that forward to the
 * activity's onClick. findRequiredView and findRequiredViewAsType fail when an id is missing or
 * has the wrong type. unbind clears the fields and listeners, and a second call throws.
 */
package com.fennovik.biz.ui.activities.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartBusinessActivity_ViewBinding implements Unbinder {
    private StartBusinessActivity target;
    private View closeView;
    private View commitView;

    public StartBusinessActivity_ViewBinding(final StartBusinessActivity target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", LinearLayout.class);
        target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", RelativeLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
        target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
        target.rejectTv = Utils.findRequiredViewAsType(source, R.id.reject_tv, "field 'rejectTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on commit does not
        // post the request twice.
        View view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View commitButton = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
        this.commitView = commitButton;
        commitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StartBusinessActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitle = null;
        target.next = null;
        target.resultLayout = null;
        target.img = null;
        target.resultText = null;
        target.progressLayout = null;
        target.countdownTime = null;
        target.rejectTv = null;
        target.scrollView = null;
        // Removing the listeners stops the views from keeping a reference to the activity once
        // bindings are cleared.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
    }
}
