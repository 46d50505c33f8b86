/*
 * Fills a ResetCarnivalActivity's view fields from its inflated layout. It also connects three
 * clickable views, the contact-call text and the back and right buttons, to the activity's single
 * onClick. Every lookup is required, so a layout missing any listed id makes construction throw
 * rather than leave a field null. unbind nulls the same fields and listeners in one pass and
 * rejects a second call.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.widget.flowlayout.TagFlowLayout;
import com.fennovik.biz.R;

public class ResetCarnivalActivity_ViewBinding implements Unbinder {
    /**
     * The activity is held only until unbind. Setting it to null there also marks the binding as
     * already cleared.
     */
    private ResetCarnivalActivity target;
    /**
     * Each clickable view is remembered separately because unbind must remove its listener, and
     * the activity's fields don't cover the back and right buttons.
     */
    private View viewCallContact;
    private View viewBack;
    private View viewRightBtn;

    public ResetCarnivalActivity_ViewBinding(ResetCarnivalActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mTelNum = Utils.findRequiredViewAsType(source, R.id.telnum, "field 'mTelNum'", TextView.class);
        View view;
        // One lookup serves both as the mCallContact field and as a click source. The description
        // names both uses, so a failure message points at either.
        view = Utils.findRequiredView(source, R.id.call_contact, "field 'mCallContact' and method 'onClick'");
        // castView checks that the view already found is a TextView, and throws with this
        // description if it is not.
        target.mCallContact = Utils.castView(view, R.id.call_contact, "field 'mCallContact'", TextView.class);
        viewCallContact = view;
        // DebouncingOnClickListener ignores further taps until the main thread moves on, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAddr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddr'", TextView.class);
        target.mBaseInfoTitle = Utils.findRequiredViewAsType(source, R.id.base_info_title, "field 'mBaseInfoTitle'", RelativeLayout.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
        target.mServerTimeRl = Utils.findRequiredViewAsType(source, R.id.server_time_rl, "field 'mServerTimeRl'", RelativeLayout.class);
        target.mServerTime = Utils.findRequiredViewAsType(source, R.id.server_time, "field 'mServerTime'", TextView.class);
        target.mWaiterRl = Utils.findRequiredViewAsType(source, R.id.waiter_rl, "field 'mWaiterRl'", RelativeLayout.class);
        target.mWaiter = Utils.findRequiredViewAsType(source, R.id.waiter, "field 'mWaiter'", TextView.class);
        target.mCallNum = Utils.findRequiredViewAsType(source, R.id.call_num, "field 'mCallNum'", TextView.class);
        target.mBrandModelRl = Utils.findRequiredViewAsType(source, R.id.brand_model_rl, "field 'mBrandModelRl'", RelativeLayout.class);
        // The back and right buttons are not stored on the activity; the listener is their only
        // binding.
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
        ResetCarnivalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRightText = null;
        target.mName = null;
        target.mTelNum = null;
        // mCallContact is cleared with the other fields. Its listener is removed below through
        // viewCallContact, which refers to the same view.
        target.mCallContact = null;
        target.mAddr = null;
        target.mBaseInfoTitle = null;
        target.mTagFlowLayout = null;
        target.mServerTimeRl = null;
        target.mServerTime = null;
        target.mWaiterRl = null;
        target.mWaiter = null;
        target.mCallNum = null;
        target.mBrandModelRl = null;

        viewCallContact.setOnClickListener(null);
        viewCallContact = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
