/*
 * Wires the left and right toolbar images of MemberPrizeActivity to the activity's single onClick,
 * and undoes that wiring in unbind. The constructor looks up each view, which must exist in
 * source, and keeps it in a field so unbind can detach the listener later.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class MemberPrizeActivity_ViewBinding implements Unbinder {
    private MemberPrizeActivity target;
    private View viewLeftBack;
    private View viewRightImg;

    public MemberPrizeActivity_ViewBinding(final MemberPrizeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_left_image, "method 'onClick'");
        viewLeftBack = view;
        // The listener debounces rapid repeated taps and passes the tapped view on, so onClick
        // tells the two images apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
        viewRightImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; nulling target first marks the binding as spent before the
        // listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewRightImg.setOnClickListener(null);
        viewRightImg = null;
    }
}
