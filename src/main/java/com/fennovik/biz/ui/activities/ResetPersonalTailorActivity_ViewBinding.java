/*
 * Looks up fourteen views of a ResetPersonalTailorActivity layout and stores them on the activity.
 * They cover contact details, address, the tag flow, service time, waiter, call number and the
 * brand/model rows. It then wires the contact-call text and the back and right buttons to the
 * activity's onClick. Lookups run in order and each must succeed, so a missing id stops
 * construction at that point. unbind clears all fourteen fields and all three listeners, and it
 * refuses a second call.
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

public class ResetPersonalTailorActivity_ViewBinding implements Unbinder {
    /**
     * Holding the activity here lets unbind reach its fields. Setting it to null marks the binding
     * as cleared.
     */
    private ResetPersonalTailorActivity target;
    private View viewCallContact;
    private View viewBack;
    private View viewRightBtn;

    public ResetPersonalTailorActivity_ViewBinding(ResetPersonalTailorActivity target,
                                                   View source) {
        // The click handlers read the constructor parameter rather than this field. That is why
        // unbind removes the listeners themselves instead of relying on this field being null.
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
                TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field " +
                "'mRightText'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'",
                TextView.class);
        target.mTelNum = Utils.findRequiredViewAsType(source, R.id.telnum, "field 'mTelNum'",
                TextView.class);
        View view;
        // A single lookup supplies both the mCallContact field and a click source, and the
        // description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.call_contact, "field 'mCallContact' and method " +
                "'onClick'");
        // castView throws, naming mCallContact, if the view found at call_contact is not a
        // TextView.
        target.mCallContact = Utils.castView(view, R.id.call_contact, "field 'mCallContact'",
                TextView.class);
        viewCallContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAddr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddr'",
                TextView.class);
        // The view at tag_flow_layout must be a TagFlowLayout; any other class makes the lookup
        // throw with the field name in the message.
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field"
                + " 'mTagFlowLayout'", TagFlowLayout.class);
        target.mServerTimeRl = Utils.findRequiredViewAsType(source, R.id.server_time_rl, "field "
                + "'mServerTimeRl'", RelativeLayout.class);
        target.mServerTime = Utils.findRequiredViewAsType(source, R.id.server_time, "field " +
                "'mServerTime'", TextView.class);
        target.mWaiterRl = Utils.findRequiredViewAsType(source, R.id.waiter_rl, "field " +
                "'mWaiterRl'", RelativeLayout.class);
        target.mWaiter = Utils.findRequiredViewAsType(source, R.id.waiter, "field 'mWaiter'",
                TextView.class);
        target.mCallNum = Utils.findRequiredViewAsType(source, R.id.call_num, "field 'mCallNum'",
                TextView.class);
        target.mBrandModelRl = Utils.findRequiredViewAsType(source, R.id.brand_model_rl, "field" +
                " 'mBrandModelRl'", RelativeLayout.class);
        target.mBrandModel = Utils.findRequiredViewAsType(source, R.id.brand_model, "field " +
                "'mBrandModel'", TextView.class);
        // view1 holds each button only while its listener is set, because neither button is
        // assigned to an activity field.
        View view1;
        view1 = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view1;
        // The debouncing listener swallows repeat taps until the main thread moves on, so rapid
        // taps on back call onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
        viewRightBtn = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPersonalTailorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRightText = null;
        target.mName = null;
        target.mTelNum = null;
        // mCallContact and viewCallContact refer to the same view. The field is nulled here, and
        // that view's listener is removed below.
        target.mCallContact = null;
        target.mAddr = null;
        target.mTagFlowLayout = null;
        target.mServerTimeRl = null;
        target.mServerTime = null;
        target.mWaiterRl = null;
        target.mWaiter = null;
        target.mCallNum = null;
        target.mBrandModelRl = null;
        target.mBrandModel = null;

        // Clearing each listener drops the anonymous handler and its reference to the activity.
        // Without this, the views would keep the activity reachable after unbind.
        viewCallContact.setOnClickListener(null);
        viewCallContact = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
