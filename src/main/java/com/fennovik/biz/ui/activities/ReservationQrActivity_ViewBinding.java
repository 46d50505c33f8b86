/*
 * Looks up the title, QR image and store-number views in an inflated layout and stores them on a
 * ReservationQrActivity. It then wires the back and right buttons so that taps reach the
 * activity's onClick. Each lookup is required, so the layout must already contain every listed id.
 * unbind reverses both steps and may be called only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fennovik.biz.R;

public class ReservationQrActivity_ViewBinding implements Unbinder {
    private ReservationQrActivity target;
    private View viewBack;
    private View viewRightBtn;

    public ReservationQrActivity_ViewBinding(ReservationQrActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mQrIcon = Utils.findRequiredViewAsType(source, R.id.qr_icon, "field 'mQrIcon'", SimpleDraweeView.class);
        target.mStoreNum = Utils.findRequiredViewAsType(source, R.id.store_num, "field 'mStoreNum'", TextView.class);
        View view;
        // Both buttons feed the same onClick, so the activity has to tell them apart by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
        viewRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReservationQrActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be undone only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mQrIcon = null;
        target.mStoreNum = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
